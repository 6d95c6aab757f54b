/*
 * Two public lists with no initial value, so either stays null when not filled; check before
 * iterating.
 */
package kr.co.weltalio.amasia.model;

import java.util.List;

/**
 * A member-list tab as the server sends it: the tab's members and, for the HOT tab, the
 * recommended ones.
 */
public class RecommendUserListModel {
    public List<UserModel> normalList;
    public List<RecommendUser> recommendList;
}
