/*
 * Holds the main screen's reply and gives lists that are never null: missing events and random
 * users become empty lists. getUsers puts the recommended member first, then the random ones.
 * getNoticeMergedText joins the notice titles into one line of text.
 */
package kr.co.weltalio.amasia.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Content of the main grid screen: events, notices, the recommended member and a random sample
 * of members.
 */
public class MainInfoModel {
    private List<MainEventModel> events;
    private List<NoticeModel> notices;
    private UserModel recommendUser;
    private List<UserModel> randomUsers;

    public List<MainEventModel> getEvents() {
        return events == null ? new ArrayList<MainEventModel>() : events;
    }

    /**
     * The notice titles on one line, separated by wide gaps, for the scrolling notice bar.
     */
    public String getNoticeMergedText() {
        StringBuilder text = new StringBuilder();
        // Missing notices give an empty string.
        if (notices == null) return "";
        for (NoticeModel notice : notices) {
            // Null titles are skipped, and the ten-space gap goes only between titles; for example
            // ["A", null, "B"] gives "A", ten spaces, then "B".
            if (notice.getTitle() == null) continue;
            if (text.length() > 0) text.append("          ");
            text.append(notice.getTitle());
        }
        return text.toString();
    }

    public List<UserModel> getRandomUsers() {
        return randomUsers == null ? new ArrayList<UserModel>() : randomUsers;
    }

    public UserModel getRecommendUser() {
        return recommendUser;
    }

    /**
     * Every member in this info: the recommended one and the random ones.
     */
    public List<UserModel> getUsers() {
        List<UserModel> users = new ArrayList<>();
        // The recommended member is not removed from the random ones, so a member in both appears
        // twice.
        if (recommendUser != null) users.add(recommendUser);
        users.addAll(getRandomUsers());
        return users;
    }
}
