/*
 * Read-only pair from a following list: getId is the record's id, while the member's own id comes
 * from getUser().
 */
package kr.co.weltalio.amasia.model;

/**
 * One member the current user follows; id is the following record's id.
 */
public class FollowingModel {
    private long id;
    private UserModel user;

    public long getId() {
        return id;
    }

    public UserModel getUser() {
        return user;
    }
}
