/*
 * Keeps a suspension's end time and reason lines, and turns the end time into a day count for a
 * given server time. UserModel stores that count in day before the screen reads it.
 */
package kr.co.weltalio.amasia.model;

import java.io.Serializable;

import kr.co.weltalio.amasia.util.DateUtil;

/**
 * A member's suspension: the time it ends and two lines of reason for the restriction screen. A
 * permanent suspension ends far in the future, so it shows 10000 days or more.
 */
public class SuspendedModel implements Serializable {
    /**
     * Kept as a long so the day arithmetic stays in long: 86,400,000 ms per day.
     */
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private String until;
    private String message1;
    private String message2;
    /**
     * Remaining days, set by UserModel.getSuspendedModel from the server time.
     */
    int day;

    /**
     * Holds whatever the last getSuspendedModel call set; 0 until then.
     */
    public int getDay() {
        return day;
    }

    public String getMessage1() {
        return message1;
    }

    public String getMessage2() {
        return message2;
    }

    /**
     * The end date for display; "" when there is none.
     */
    public String getUntil() {
        if (until == null) return "";
        return DateUtil.format(until, DateUtil.datePattern());
    }

    /**
     * Whole days left at serverTime, counting a started day as one; 0 once the end has passed or
     * when there is no end.
     */
    int getRemainingDays(long serverTime) {
        if (until == null) return 0;
        long remain = DateUtil.parseMillis(until) - serverTime;
        if (remain <= 0) return 0;
        // Rounds up: 1 ms left gives 1 day, exactly 86,400,000 ms gives 1, and one more
        // millisecond gives 2. The min caps a far-off end at Integer.MAX_VALUE before the cast.
        return (int) Math.min(Integer.MAX_VALUE, (remain + DAY_MILLIS - 1) / DAY_MILLIS);
    }
}
