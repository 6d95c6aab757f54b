/*
 * Holds one block entry made of an id, a creation time and the blocked user. Its static check
 * treats a subscribed publisher as blocked, but only for session users whose gender is not FEMALE.
 */
package kr.co.weltalio.amasia.model;

import app.session.AppSession;

import kr.co.weltalio.amasia.common.publish.SubscribeManager;
import kr.co.weltalio.amasia.util.Gender;

public class BlockModel {
    private long id;
    private String createdAt;
    UserModel user;

    public static boolean isPublisherBlock(String id) {
        if ( AppSession.getInstance().currentUser.getGender() == Gender.FEMALE) {
            return false;
        }
        // A subscribed publisher counts as blocked for male users
       return ( GlobalUserPool.getInstance().get(id).isPublisher() && SubscribeManager.getInstance().isSubscribed(id));
    }

    public long getId() {
        return id;
    }

    public UserModel getUser() {
        return user;
    }
}
