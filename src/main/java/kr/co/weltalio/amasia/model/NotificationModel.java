/*
 * Pairs a notice type with its detail text; the class is Serializable and nothing in it changes
 * the two fields once they are filled.
 */
package kr.co.weltalio.amasia.model;

import java.io.Serializable;

/**
 * A notice kept for the member until it is shown once after login. message holds the detail:
 * the deleted item's text, the new grade level, or the publisher's name.
 */
public class NotificationModel implements Serializable {
    public enum Type {
        DELETED_ALBUM,
        DELETED_PROFILE_BG,
        DELETED_PROFILE_IMAGE,
        GRADE_CHANGED,
        SUBSCRIPTION_EXPIRED,
        SUBSCRIPTION_EXTENDED,
        /**
         * A type this version does not know; it is not shown.
         */
        UNKNOWN
    }

    private Type type;
    private String message;

    public String getMessage() {
        return message;
    }

    public Type getType() {
        // A missing type falls back to UNKNOWN, so callers can switch on the result without a null
        // check and skip the notices they cannot show.
        return type == null ? Type.UNKNOWN : type;
    }
}
