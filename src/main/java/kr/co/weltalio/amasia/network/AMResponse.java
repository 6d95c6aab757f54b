/*
 * Holds one server answer in public fields and turns its server time into milliseconds or a
 * calendar day. getServerTimeDayFix builds on getServerTimeMiils, which builds on
 * DateUtil.parseMillis, so every timestamp form that parser reads works here too.
 */
package kr.co.weltalio.amasia.network;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import kr.co.weltalio.amasia.util.DateUtil;

/**
 * Envelope of every REST answer: success flag, payload, the failure reasons and the server's clock
 * at the time of the answer.
 */
public class AMResponse<T> {
    public boolean success;
    public T data;
    /**
     * Short failure code, for example "limit", "invalid" or "notFindUser".
     */
    public String error;
    /**
     * Readable failure text.
     */
    public String errMessage;
    /**
     * Server time as a date string, in the same form as the other server timestamps.
     */
    private String serverTime;

    public String getServerTime() {
        return serverTime;
    }

    /**
     * Server time in milliseconds. An answer without serverTime falls back to the device clock.
     */
    public long getServerTimeMiils() {
        if (serverTime == null || serverTime.isEmpty()) {
            return System.currentTimeMillis();
        }
        // A non-empty but unreadable value gives 0 from the parser, not the device clock, so the
        // day below then comes out as "1970-01-01".
        return DateUtil.parseMillis(serverTime);
    }

    /**
     * The server's calendar day in Korean time (UTC+9), as yyyy-MM-dd. UserModel.getLastLoggedInDay
     * uses the same rule, so the two compare equal on the same Korean day.
     */
    public String getServerTimeDayFix() {
        // Locale.US keeps the digits ASCII in any device language. Example:
        // "2020-05-01T16:00:00.000Z" is 01:00 the next morning in Seoul, so the result is
        // "2020-05-02".
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));
        return format.format(new Date(getServerTimeMiils()));
    }
}
