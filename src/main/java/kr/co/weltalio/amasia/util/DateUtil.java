/*
 * Keeps the app's display patterns in one place and funnels every timestamp through parseMillis,
 * which turns any server form into epoch milliseconds. The format methods then print those
 * milliseconds, or the current time, in the device's time zone and language. Several methods are
 * aliases that return the same pattern or result.
 */
package kr.co.weltalio.amasia.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Reads the server's timestamps and formats them in the device's time zone and language.
 * The server writes UTC times in ISO 8601 ("2020-05-01T09:30:00.000Z", as JavaScript's
 * Date.toISOString does); the forms without milliseconds or with a space, and epoch milliseconds,
 * are read too.
 */
public final class DateUtil {

    /**
     * Tried in this order; all are read as UTC, the last one too although it carries no zone.
     */
    private static final String[] SERVER_PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd HH:mm:ss"};

    private DateUtil() {
    }

    /** Calendar day, for "is it today" checks and day labels. */
    public static String dateOnlyPattern() {
        return "yyyy.MM.dd";
    }

    public static String datePattern() {
        return dateOnlyPattern();
    }

    public static String getDayFormat() {
        return dateOnlyPattern();
    }

    /** Day separator in a chat. */
    public static String dayPattern() {
        return "yyyy.MM.dd EEEE";
    }

    /** Messages sent in the same minute share one time label. */
    public static String minPattern() {
        return "yyyy.MM.dd HH:mm";
    }

    public static String timePattern() {
        return "a h:mm";
    }

    public static String getTimeFormat() {
        return timePattern();
    }

    public static String fullDayPattern() {
        return "yyyy.MM.dd a h:mm";
    }

    public static String getDateTimeFormat() {
        return "yyyy.MM.dd HH:mm";
    }

    /**
     * Milliseconds since the epoch, or 0 for a null or unreadable time.
     */
    public static long parseMillis(String time) {
        if (time == null) return 0;
        String value = time.trim();
        // All digits means epoch milliseconds, as in "1588325400000"; a sign or a decimal point
        // falls through to the patterns and gives 0.
        if (value.matches("\\d+")) return Long.parseLong(value);
        for (String pattern : SERVER_PATTERNS) {
            // A new format for each attempt, because SimpleDateFormat is not thread-safe.
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            // Non-lenient parsing rejects out-of-range fields such as month 13 instead of rolling
            // them over. Example: "2020-05-01T09:30:00.000Z" matches the first pattern and gives
            // 1588325400000, while "2020-05-01T09:30:00Z" fails at the missing '.' and matches the
            // second.
            format.setLenient(false);
            try {
                return format.parse(value).getTime();
            } catch (ParseException e) {
                // try the next form
            }
        }
        return 0;
    }

    public static long toMillis(String time) {
        return parseMillis(time);
    }

    /**
     * A server time in the given pattern; "" when the time cannot be read.
     */
    public static String format(String time, String pattern) {
        long millis = parseMillis(time);
        // A timestamp of exactly 0 also prints "", as it cannot be told apart from a failed parse.
        return millis == 0 ? "" : new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    public static String formatDate(String time, String pattern) {
        return format(time, pattern);
    }

    /** The current time in the given pattern. */
    public static String format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    public static String formatNow(String pattern) {
        return format(pattern);
    }

    public static String getToday(String pattern) {
        return format(pattern);
    }
}
