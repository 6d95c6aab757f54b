/*
 * Holds a push message and its raw sending time, and formats the time only when it is read.
 */
package kr.co.weltalio.amasia.model;

import kr.co.weltalio.amasia.util.DateUtil;

/**
 * A push message the operators sent to the member.
 */
public class PushModel {
    private String message;
    private String createdAt;

    /**
     * The sending time for display; "" when it is missing.
     */
    public String getCreatedAt() {
        // Checked first so DateUtil.format is never handed null.
        if (createdAt == null) return "";
        return DateUtil.format(createdAt, DateUtil.datePattern());
    }

    public String getMessage() {
        return message;
    }
}
