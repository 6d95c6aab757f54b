/*
 * Holds one member's profile, balances and status as the server sends them, and derives display
 * values from the raw fields on each call. JSON text fields are parsed on demand through
 * parseStringArray, VideoModel or JSONObject, so nothing is cached and bad text gives null or an
 * empty list instead of an exception. Time checks compare parsed timestamps either with the device
 * clock or with a server time passed in; the suspension is always counted against that server
 * time. The setters let edit screens write the same JSON shapes back.
 */
package kr.co.weltalio.amasia.model;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.format.DateUtils;

import com.ncanvas.daytalk.R;

import java.io.Serializable;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import kr.co.weltalio.amasia.model.preference.IPreference;
import kr.co.weltalio.amasia.model.preference.Preference;
import kr.co.weltalio.amasia.model.preference.PreferenceGroup;
import kr.co.weltalio.amasia.util.Country;
import kr.co.weltalio.amasia.util.DateUtil;
import kr.co.weltalio.amasia.util.Gender;
import kr.co.weltalio.amasia.util.Grade;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A member as the server sends it. Several profile parts are JSON text, stored as the edit screens
 * send them: bgImages (array of URLs), bgVideo (a VideoModel), styles and preferences (arrays of raw
 * values) and greetingMessage ({"text": ..., "voice": voice JSON}).
 */
public class UserModel implements Serializable {
    /**
     * A long, so days * DAY_MILLIS is computed in long; 30 days is 2,592,000,000 ms, past the int
     * maximum.
     */
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;
    /**
     * Members count as new for this many days after signing up.
     */
    private static final int NEW_USER_DAYS = 7;

    private String userId;
    private String password;
    private String token;
    private String nickname;
    /**
     * "M" or "F", read with Gender.fromCode.
     */
    private String gender;
    private int age;
    /**
     * Country code, read with Country.fromCode.
     */
    private String country;
    /**
     * Dialling code that goes in front of phone.
     */
    private String countryCode;
    private String phone;
    private String province;
    private String city;
    private String lang;
    private double latitude;
    private double longitude;
    /**
     * Distance from the viewer as the server measured it.
     */
    private int meters;
    private String imageUrl;
    private String bgImages;
    /**
     * Stored as VideoModel JSON text; an empty string counts as no video, like null.
     */
    private String bgVideo;
    private String statusMessage;
    private String greetingMessage;
    private String styles;
    private String preferences;
    /**
     * chatPin, pin and star are plain counts; addPin and addStar change only this object.
     */
    private int chatPin;
    private int pin;
    private int star;
    /**
     * Grade level 1 to 5, read with Grade.fromLevel.
     */
    private int grade;
    /**
     * Rank among members; 0 means unranked.
     */
    private int ranking;
    /**
     * Parsed with DateUtil.parseMillis by every time-based getter; null means the time is unknown,
     * and each getter handles that case itself.
     */
    private String lastLoggedInTime;
    /**
     * Signup time text; getStringByPayPermDate, isNewUser and isValidSinceSignupByDays read it,
     * and each handles null its own way.
     */
    private String createdAt;
    private boolean isPublisher;
    private boolean isWithdraw;
    private boolean isForcedWithdraw;
    private boolean isReward;
    private boolean isSelfie;
    /**
     * Identity check done. Defaults to true, as in SignupUserModel, when the server omits it.
     */
    public boolean isCert = true;
    /**
     * Read only through getSuspendedModel and isSuspended, both of which need a server time.
     */
    private SuspendedModel suspended;
    private List<AlbumModel> albums;
    /**
     * Pending notices; resetNotifications drops them by setting null, so getNotifications may
     * return null.
     */
    private List<NotificationModel> notifications;

    public void addPin(int pin) {
        // Adds the amount as given, with no range check, and changes only this object.
        this.pin += pin;
    }

    public void addStar(int star) {
        this.star += star;
    }

    public int getAge() {
        return age;
    }

    public String getAgeString(Context context) {
        // age fills the placeholder of the age_format string.
        return String.format(context.getString(R.string.age_format), age);
    }

    /**
     * Background image URLs, or null when the member has none.
     */
    public String[] getBgImages() {
        // Null and "" both mean no images; checking before parsing avoids a JSONException for
        // empty text.
        if (bgImages == null || bgImages.isEmpty()) return null;
        try {
            JSONArray array = new JSONArray(bgImages);
            // An empty array also gives null rather than a zero-length array, so getMainBgImage
            // can take index 0 without a length check.
            if (array.length() == 0) return null;
            String[] urls = new String[array.length()];
            for (int i = 0; i < array.length(); i++) {
                urls[i] = array.getString(i);
            }
            return urls;
        } catch (JSONException e) {
            e.printStackTrace();
            // Bad text is treated as no images after the stack trace is printed.
            return null;
        }
    }

    /**
     * The background video, or null when there is none.
     */
    public VideoModel getBgVideo() {
        if (!hasBgVideo()) return null;
        // Parses bgVideo on every call, so each call returns a new VideoModel.
        return new VideoModel(bgVideo);
    }

    public int getChatPin() {
        return chatPin;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    /**
     * Whole kilometres, e.g. 1,999 m gives "1 km"; 999,999 km or more reads as unknown.
     */
    public String getDistance(Context context) {
        // Integer division drops the remainder; e.g. 999,999,000 m is 999,999 km and reads as
        // unknown, as does any larger value.
        int distance = meters / 1000;
        if (distance >= 999999) return context.getString(R.string.unknown);
        // Locale.US keeps the comma separator whatever the device language, e.g. "12,345 km".
        return NumberFormat.getNumberInstance(Locale.US).format(distance) + " km";
    }

    /**
     * Pins with thousands separators, e.g. 12345 gives "12,345".
     */
    public String getFormattedPin() {
        // Locale.US fixes the separator to a comma in every device language; getFormattedStar does
        // the same for star.
        return NumberFormat.getNumberInstance(Locale.US).format(pin);
    }

    public String getFormattedStar() {
        return NumberFormat.getNumberInstance(Locale.US).format(star);
    }

    public Gender getGender() {
        // A missing code gives null without calling Gender.fromCode, so callers must handle null.
        return gender == null ? null : Gender.fromCode(gender);
    }

    public Grade getGrade() {
        return Grade.fromLevel(grade);
    }

    /**
     * The stored greeting, or null when none is set.
     */
    public String getGreetingMessage() {
        // An empty string is turned into null, so every greeting reader has only one empty case to
        // check.
        if (greetingMessage == null || greetingMessage.isEmpty()) return null;
        return greetingMessage;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLang() {
        return lang;
    }

    /**
     * Korean calendar day (UTC+9) of the last login, as yyyy-MM-dd; the server day from
     * AMResponse.getServerTimeDayFix uses the same rule.
     */
    public String getLastLoggedInDay() {
        // No login time gives null rather than a day text.
        if (lastLoggedInTime == null) return null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // The zone is fixed so the day does not move with the device zone; e.g. a login at 16:00
        // UTC already falls on the next day in Seoul.
        format.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));
        // A fresh formatter is built on each call, so no formatter is shared between calls or
        // threads.
        return format.format(new Date(getLastLoggedInTimeMills()));
    }

    /**
     * The raw last-login timestamp, which sorts in time order as text.
     */
    public String getLastLoggedInTime() {
        return lastLoggedInTime;
    }

    /**
     * How long ago the member last logged in, e.g. "5 minutes ago".
     */
    public String getLastLoggedInTime(Context context) {
        if (lastLoggedInTime == null) return context.getString(R.string.unknown);
        // Measured against the device clock, not the server time, with the span shown in minutes
        // at the finest.
        return DateUtils.getRelativeTimeSpanString(getLastLoggedInTimeMills(), System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS).toString();
    }

    /**
     * A small dot in the colour of getLastLoggedInTimeTextColor.
     */
    public Drawable getLastLoggedInTimeDrawable(Context context) {
        // Converts 8 dp to pixels, e.g. density 2.0 gives a 16 px dot; Math.round keeps fractional
        // densities whole, so 1.5 gives 12.
        int size = Math.round(8 * context.getResources().getDisplayMetrics().density);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(getLastLoggedInTimeTextColor(context));
        dot.setSize(size, size);
        return dot;
    }

    public long getLastLoggedInTimeMills() {
        // A missing time gives 0, the epoch, which callers must not take as a real login.
        if (lastLoggedInTime == null) return 0;
        return DateUtil.parseMillis(lastLoggedInTime);
    }

    /**
     * Green within the last hour, orange within the last day, grey after that.
     */
    public int getLastLoggedInTimeTextColor(Context context) {
        // With no login time, elapsed spans the whole epoch; the null checks below still send that
        // case to the last colour.
        long elapsed = System.currentTimeMillis() - getLastLoggedInTimeMills();
        // E.g. 30 minutes takes this branch, 5 hours the next and 2 days falls through. A login
        // time ahead of the device clock gives a negative elapsed value and also lands here.
        if (lastLoggedInTime != null && elapsed < DateUtils.HOUR_IN_MILLIS) {
            return Color.parseColor("#61cc75");
        } else if (lastLoggedInTime != null && elapsed < DateUtils.DAY_IN_MILLIS) {
            return Color.parseColor("#ef9564");
        }
        return Color.parseColor("#9e9e9e");
    }

    public double getLatitude() {
        return latitude;
    }

    public Country getLocale() {
        // Passes country straight through, so a null country reaches Country.fromCode as null.
        return Country.fromCode(country);
    }

    /**
     * Province and city, e.g. "Seoul Gangnam-gu". Abroad the province holds the country and the city
     * is empty.
     */
    public String getLocation() {
        StringBuilder location = new StringBuilder();
        // A null province is skipped and the space goes only between two parts, so a city alone
        // gives "Gangnam-gu" with no leading space, and no parts give "".
        if (province != null) location.append(province);
        if (city != null && !city.isEmpty()) {
            if (location.length() > 0) location.append(' ');
            location.append(city);
        }
        return location.toString();
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * The first background image, or null when there is none.
     */
    public String getMainBgImage() {
        String[] images = getBgImages();
        // Index 0 always exists here, because getBgImages returns null instead of an empty array.
        return images == null ? null : images[0];
    }

    public int getMeters() {
        return meters;
    }

    public String getNickname() {
        return nickname;
    }

    public List<NotificationModel> getNotifications() {
        return notifications;
    }

    public String getPassword() {
        return password;
    }

    public String getPhone() {
        return phone;
    }

    public int getPin() {
        return pin;
    }

    /**
     * The member's first chosen item of the group, or null.
     */
    public Preference getPreferenceByGroup(PreferenceGroup group) {
        // Walks the list in stored order and returns on the first match, so later items of the
        // same group are ignored. The group of each item depends on the member's gender, which may
        // be null.
        for (Preference preference : getPreferences()) {
            if (preference.getGroup(getGender()) == group) {
                return preference;
            }
        }
        return null;
    }

    /**
     * The names of the first six chosen items joined with ", ", or null when none is chosen.
     */
    public String getPreferenceInfo(Context context) {
        List<Preference> list = getPreferences();
        // An empty list gives null rather than "".
        if (list.isEmpty()) return null;
        StringBuilder info = new StringBuilder();
        // E.g. eight chosen items show only the first six, with five separators.
        for (int i = 0; i < list.size() && i < 6; i++) {
            if (i > 0) info.append(", ");
            info.append(list.get(i).getUIName(context));
        }
        return info.toString();
    }

    /**
     * The chosen items in stored order; raw values that no Preference knows are skipped.
     */
    public List<Preference> getPreferences() {
        List<Preference> list = new ArrayList<>();
        // Parses on every call. A raw value that Preference.byRawValue returns null for is
        // dropped, so the list can be shorter than the stored array.
        for (String rawValue : parseStringArray(preferences)) {
            Preference preference = Preference.byRawValue(rawValue);
            if (preference != null) list.add(preference);
        }
        return list;
    }

    public String getProvince() {
        return province;
    }

    public int getRanking() {
        return ranking;
    }

    public int getStar() {
        return star;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    /**
     * The date on which the member may first pay out: signup day plus days.
     */
    public String getStringByPayPermDate(int days) {
        // Without a signup time, the count starts from the device's current time.
        long signup = createdAt == null ? System.currentTimeMillis() : DateUtil.parseMillis(createdAt);
        long date = signup + days * DAY_MILLIS;
        // Formatted with the device's default locale and zone, unlike getLastLoggedInDay, which
        // fixes Seoul time.
        return new SimpleDateFormat(DateUtil.datePattern(), Locale.getDefault()).format(new Date(date));
    }

    public int getStyleCount() {
        // Parses styles anew on each call; bad text counts as zero.
        return getStyles().size();
    }

    public List<String> getStyles() {
        // Returns the raw values as stored, e.g. "sexy"; Style.getRawValueList gives their full
        // set.
        return parseStringArray(styles);
    }

    /**
     * The suspension with its remaining days counted from serverTime, or null when there is none.
     */
    public SuspendedModel getSuspendedModel(long serverTime) {
        if (suspended == null) return null;
        // Writes the day count into the shared suspended object, so every holder of it sees the
        // count from the latest call; getDay stays stale until this runs.
        suspended.day = suspended.getRemainingDays(serverTime);
        return suspended;
    }

    /**
     * The text part of the greeting. A greeting stored as plain text, not JSON, is all text.
     */
    public String getTextGreetingMessage() {
        String greeting = getGreetingMessage();
        if (greeting == null) return null;
        try {
            JSONObject json = new JSONObject(greeting);
            // A JSON greeting without a text key gives null, so a voice-only greeting has no text.
            return json.has("text") ? json.getString("text") : null;
        } catch (JSONException e) {
            // Parsing failed, so the whole stored value is taken as text, e.g. "hello" gives
            // "hello".
            return greeting;
        }
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * The voice part of the greeting as its JSON text ({"url", "time", "setExpired"}), or null.
     */
    public String getVoiceGreetingMessage() {
        String greeting = getGreetingMessage();
        if (greeting == null) return null;
        try {
            JSONObject json = new JSONObject(greeting);
            // getString returns the voice value as text, so a nested voice object comes back as
            // its JSON text.
            return json.has("voice") ? json.getString("voice") : null;
        } catch (JSONException e) {
            // A plain-text greeting has no voice part.
            return null;
        }
    }

    public boolean hasAlbum() {
        // Null and an empty list both mean no albums.
        return albums != null && !albums.isEmpty();
    }

    public boolean hasBgVideo() {
        return bgVideo != null && !bgVideo.isEmpty();
    }

    /**
     * True when the greeting has a text or a voice part.
     */
    public boolean hasGreetingMsg() {
        // A plain-text greeting counts as text, so it alone makes this true.
        return getTextGreetingMessage() != null || getVoiceGreetingMessage() != null;
    }

    /**
     * True when the greeting has both a text and a voice part.
     */
    public boolean hasGreetingMsgBoth() {
        // A plain-text greeting never has a voice part, so it makes this false.
        return getTextGreetingMessage() != null && getVoiceGreetingMessage() != null;
    }

    public boolean hasNewAlbum() {
        if (albums == null) return false;
        for (AlbumModel album : albums) {
            // One album for which isNew is true is enough; the rest are not looked at.
            if (album.isNew()) return true;
        }
        return false;
    }

    public boolean hasPreference(PreferenceGroup group) {
        // True only when some chosen item maps to the group for the member's gender.
        return getPreferenceByGroup(group) != null;
    }

    public boolean hasRanking() {
        // 0 and negative ranks both count as unranked.
        return ranking > 0;
    }

    public boolean hasStatusMessage() {
        return statusMessage != null && !statusMessage.isEmpty();
    }

    public boolean isForcedWithdraw() {
        return isForcedWithdraw;
    }

    /**
     * Signed up less than seven days ago.
     */
    public boolean isNewUser() {
        // A missing signup time means not new. E.g. 6 days 23 hours after signup,
        // isValidSinceSignupByDays(7) is false, so the member is new.
        return createdAt != null && !isValidSinceSignupByDays(NEW_USER_DAYS);
    }

    public boolean isPublisher() {
        return isPublisher;
    }

    public boolean isReward() {
        return isReward;
    }

    public boolean isSelfie() {
        return isSelfie;
    }

    /**
     * True while the suspension lasts at serverTime.
     */
    public boolean isSuspended(long serverTime) {
        // Recounts from serverTime without touching suspended.day; a suspension with no end time
        // counts as over, since getRemainingDays gives 0.
        return suspended != null && suspended.getRemainingDays(serverTime) > 0;
    }

    /**
     * True once at least days whole days have passed since signup.
     */
    public boolean isValidSinceSignupByDays(int days) {
        if (createdAt == null) return false;
        // Compares against the device clock; e.g. with days 3 this turns true once 259,200,000 ms
        // have passed.
        return System.currentTimeMillis() - DateUtil.parseMillis(createdAt) >= days * DAY_MILLIS;
    }

    public boolean isWithdraw() {
        return isWithdraw;
    }

    /**
     * Creation time of the newest album, or "" when there is none, so sorting never meets null.
     */
    public String lastAlbumCreatedAt() {
        // Starting from "" means any non-null time compares greater, so the first one found
        // replaces it.
        String last = "";
        if (albums == null) return last;
        for (AlbumModel album : albums) {
            // Plain text comparison, which matches time order only while every createdAt uses the
            // same fixed-width format.
            if (album.createdAt != null && album.createdAt.compareTo(last) > 0) {
                last = album.createdAt;
            }
        }
        return last;
    }

    public void removeBgVideo() {
        // Same effect as setBgVideo(null): hasBgVideo becomes false.
        bgVideo = null;
    }

    public void resetNotifications() {
        // Afterwards getNotifications returns null, not an empty list.
        notifications = null;
    }

    public void setAlbums(List<AlbumModel> albums) {
        this.albums = albums;
    }

    /**
     * bgImages is the JSON array text of the image URLs.
     */
    public void setBgImages(String bgImages) {
        this.bgImages = bgImages;
    }

    public void setBgVideo(VideoModel bgVideo) {
        // Stored as VideoModel's JSON text so getBgVideo can read it back; null clears the video.
        this.bgVideo = bgVideo == null ? null : bgVideo.toJSONString();
    }

    public void setChatPin(int chatPin) {
        this.chatPin = chatPin;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setGreetingMessage(String greetingMessage) {
        this.greetingMessage = greetingMessage;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setLastLoggedInTime(String lastLoggedInTime) {
        this.lastLoggedInTime = lastLoggedInTime;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPin(int pin) {
        this.pin = pin;
    }

    public void setPreferences(List<IPreference> preferences) {
        // Stored as the text form from Preference.toStringArray, which getPreferences reads back
        // with parseStringArray.
        this.preferences = Preference.toStringArray(preferences);
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setReward(boolean reward) {
        isReward = reward;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    /**
     * styles is the JSON array text of the raw style values.
     */
    public void setStyles(String styles) {
        this.styles = styles;
    }

    /**
     * Reads a JSON array text of strings; null or bad text gives an empty list.
     */
    private static List<String> parseStringArray(String json) {
        List<String> list = new ArrayList<>();
        // Null or empty text gives an empty list, never null.
        if (json == null || json.isEmpty()) return list;
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (JSONException e) {
            // Entries read before a failure stay in the list, so a broken array can return a
            // partial list.
            e.printStackTrace();
        }
        return list;
    }
}
