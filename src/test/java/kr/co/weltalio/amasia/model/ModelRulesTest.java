/*
 * Checks the model rules the screens depend on, using JSON parsed by a plain Gson the way the app
 * receives it. Most time rules take a server time as an argument, so the tests pass fixed instants
 * through t. Album newness reads the device clock, so those inputs are built relative to now with
 * iso. Tests that touch the AppSession or GlobalUserPool singletons restore or reset them so the
 * other tests are not affected.
 */
package kr.co.weltalio.amasia.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import app.session.AppSession;
import kr.co.weltalio.amasia.network.AMResponse;
import kr.co.weltalio.amasia.util.DateUtil;
import kr.co.weltalio.amasia.util.Gender;
import kr.co.weltalio.amasia.util.Grade;

/** The model rules the screens rest on, read from JSON as the app's Retrofit (plain Gson) reads it. */
@RunWith(RobolectricTestRunner.class)
public class ModelRulesTest {
    private static final Gson GSON = new Gson();
    /**
     * One hour in milliseconds, used for the 48-hour purchase window and the 24-hour newness
     * window.
     */
    private static final long HOUR = 3600_000L;

    private static UserModel user(String json) {
        return GSON.fromJson(json, UserModel.class);
    }

    /**
     * Parses an ISO timestamp with the app's own DateUtil, so the expected values come from the
     * same parser the models use.
     */
    private static long t(String iso) {
        return DateUtil.parseMillis(iso);
    }

    @Test
    public void loginAnswerMapsWithItsServerTime() {
        // 2024-05-01 16:00 UTC is already 2 May in Korea.
        String json = "{\"success\":true,\"serverTime\":\"2024-05-01T16:00:00.000Z\",\"serverTimeMiils\":1,"
                + "\"data\":{\"userId\":\"mina\",\"gender\":\"F\",\"age\":27,\"grade\":4,\"isPublisher\":true,"
                + "\"lastLoggedInTime\":\"2024-05-01T14:59:00.000Z\",\"suspended\":null,"
                + "\"albums\":[{\"id\":1,\"createdAt\":\"2024-04-01T00:00:00.000Z\"},{\"id\":2,\"createdAt\":\"2024-04-20T00:00:00.000Z\"}]}}";
        // The TypeToken keeps the generic UserModel argument, which a plain class literal would
        // lose to erasure, so data is filled as a UserModel.
        AMResponse<UserModel> r = GSON.fromJson(json, new TypeToken<AMResponse<UserModel>>() { }.getType());
        UserModel u = r.data;
        // The numeric serverTimeMiils field of 1 in the JSON does not win: the getter must equal
        // the parsed serverTime string.
        assertEquals(t("2024-05-01T16:00:00.000Z"), r.getServerTimeMiils());
        assertEquals("2024-05-02", r.getServerTimeDayFix());
        // Last login at 23:59 on 1 May in Korea: a new day for the daily reward.
        assertEquals("2024-05-01", u.getLastLoggedInDay());
        assertEquals(Gender.FEMALE, u.getGender());
        assertEquals(Grade.GRADE4, u.getGrade());
        assertTrue(u.isPublisher());
        assertTrue("isCert defaults to true when the server omits it", u.isCert);
        // A JSON null for suspended means not suspended, and no suspension model is returned.
        assertFalse(u.isSuspended(r.getServerTimeMiils()));
        assertNull(u.getSuspendedModel(r.getServerTimeMiils()));
        // Of the two albums, the result is the second one's createdAt, which is both the later
        // date and the last entry.
        assertEquals("2024-04-20T00:00:00.000Z", u.lastAlbumCreatedAt());
        assertEquals("27 years old", u.getAgeString(RuntimeEnvironment.getApplication()));
        // A level the server does not know falls back to the first grade.
        assertEquals(Grade.GRADE1, user("{\"grade\":0}").getGrade());
    }

    @Test
    public void suspensionCountsDaysFromTheServersClock() {
        // The ban ends 60 hours after the server time. The asserts below read that as 3 days, one
        // hour before the end as 1 day, not suspended at the end itself, and 0 days twelve hours
        // later rather than a negative count.
        UserModel u = user("{\"suspended\":{\"until\":\"2020-01-03T12:00:00.000Z\",\"message1\":\"spam\"}}");
        long server = t("2020-01-01T00:00:00.000Z");
        // The device clock is years later; only the server time counts.
        assertTrue(u.isSuspended(server));
        assertEquals(3, u.getSuspendedModel(server).getDay());
        assertEquals(1, u.getSuspendedModel(t("2020-01-03T11:00:00.000Z")).getDay());
        assertFalse(u.isSuspended(t("2020-01-03T12:00:00.000Z")));
        assertEquals(0, u.getSuspendedModel(t("2020-01-04T00:00:00.000Z")).getDay());
        // A permanent suspension reads as 10000 days or more (UsageRestrictionActivity shows no date then).
        UserModel forever = user("{\"suspended\":{\"until\":\"2999-01-01T00:00:00.000Z\"}}");
        assertTrue(forever.getSuspendedModel(server).getDay() >= 10000);
    }

    @Test
    public void gradeRateDependsOnTheMembersCountry() {
        // currentUser is a shared singleton field, so it is saved and put back in finally. getRate
        // reads the member's country from it, and a leftover fake user would change the rate seen
        // by other tests.
        UserModel saved = AppSession.getInstance().currentUser;
        try {
            AppSession.getInstance().currentUser = user("{\"country\":\"KR\"}");
            assertEquals(0.15, Grade.GRADE1.getRate(), 1e-9);
            assertEquals(0.10, Grade.GRADE5.getRate(), 1e-9);
            // A lowercase country code still selects a rate, here 0.35 for the first grade instead
            // of Korea's 0.15.
            AppSession.getInstance().currentUser = user("{\"country\":\"jp\"}");
            assertEquals(0.35, Grade.GRADE1.getRate(), 1e-9);
        } finally {
            AppSession.getInstance().currentUser = saved;
        }
    }

    @Test
    public void boughtAlbumStaysOpenFor48HoursOfServerTime() {
        OpenAlbumModel open = GSON.fromJson("{\"album\":{\"id\":5}}", OpenAlbumModel.class);
        long bought = t("2024-05-01T00:00:00.000Z");
        // Without a purchasedAlbum entry the album is LOCK whatever the time.
        assertEquals(PurchasedAlbumModel.Status.LOCK, open.getStatus(bought));
        open = GSON.fromJson("{\"album\":{\"id\":5},\"purchasedAlbum\":{\"purchasedAt\":\"2024-05-01T00:00:00.000Z\"}}", OpenAlbumModel.class);
        // One minute short of 48 hours after purchasedAt is still PURCHASED, and exactly 48 hours
        // is EXPIRED, so the end of the window is exclusive.
        assertEquals(PurchasedAlbumModel.Status.PURCHASED, open.getStatus(bought + 48 * HOUR - 60_000));
        assertEquals(PurchasedAlbumModel.Status.EXPIRED, open.getStatus(bought + 48 * HOUR));

        // isNew uses the device clock, so createdAt is built relative to now. At 23 hours old the
        // album is new and at 25 hours it is not, which puts the limit between them.
        AlbumModel fresh = GSON.fromJson("{\"createdAt\":\"" + iso(System.currentTimeMillis() - 23 * HOUR) + "\"}", AlbumModel.class);
        AlbumModel old = GSON.fromJson("{\"createdAt\":\"" + iso(System.currentTimeMillis() - 25 * HOUR) + "\"}", AlbumModel.class);
        assertTrue(fresh.isNew());
        assertFalse(old.isNew());
        // The first album has no createdAt, yet hasNewAlbum still finds the second, fresh one.
        assertTrue(user("{\"albums\":[{\"id\":1},{\"createdAt\":\"" + iso(System.currentTimeMillis()) + "\"}]}").hasNewAlbum());
    }

    @Test
    public void albumPicturesFromPhotoAndVideoJson() {
        // images is a JSON string inside the JSON. For a photo album it holds an array of URLs;
        // the first one is the thumb, and the album has room for 9 pictures.
        AlbumModel photos = GSON.fromJson("{\"images\":\"[\\\"a.jpg\\\",\\\"b.jpg\\\"]\"}", AlbumModel.class);
        assertEquals(Arrays.asList("a.jpg", "b.jpg"), Arrays.asList(photos.getImages()));
        assertEquals("a.jpg", photos.getThumb());
        assertEquals(9, photos.getMaxCount());
        // With type video the same field holds an object instead. getImages then yields only
        // thumbURL, the maximum drops to 1, and videoURL goes to the video model.
        AlbumModel video = GSON.fromJson("{\"type\":\"video\",\"images\":\"{\\\"videoURL\\\":\\\"v.mp4\\\",\\\"thumbURL\\\":\\\"v.jpg\\\"}\"}", AlbumModel.class);
        assertEquals(Arrays.asList("v.jpg"), Arrays.asList(video.getImages()));
        assertEquals(1, video.getMaxCount());
        assertEquals("v.mp4", video.getVideoModel().getVideoURL());
    }

    @Test
    public void userPoolKeepsTheNewestCopyOfEachMember() {
        GlobalUserPool pool = GlobalUserPool.getInstance();
        // The pool is a singleton, so it is emptied first to keep entries left by other tests out.
        pool.reset();
        UserModel first = user("{\"userId\":\"a\",\"pin\":1}");
        UserModel newer = user("{\"userId\":\"a\",\"pin\":2}");
        AlbumModel album = GSON.fromJson("{\"user\":{\"userId\":\"b\"}}", AlbumModel.class);
        ChatListModel room = GSON.fromJson("{\"maleJoin\":{\"userId\":\"c\"},\"femaleJoin\":{\"userId\":\"d\"}}", ChatListModel.class);
        // putAll takes a mixed list. A UserModel is stored by userId, an album gives its user, and
        // a chat room gives both joined members. A plain string or an album with no user is
        // skipped without error. The later copy of member a replaces the earlier one.
        pool.putAll(Arrays.asList(first, album, room, "not a member", new AlbumModel(), newer));
        assertSame(newer, pool.get("a"));
        assertEquals("b", pool.get("b").getUserId());
        assertEquals("c", pool.get("c").getUserId());
        assertEquals("d", pool.get("d").getUserId());
        // Putting null for a known id leaves the stored member in place.
        pool.put("a", null);
        assertSame(newer, pool.get("a"));
        pool.reset();
        assertNull(pool.get("a"));
    }

    private static String iso(long millis) {
        // Formats millis in UTC with milliseconds and a literal Z, matching the server strings the
        // models parse; Locale.US keeps the digits ASCII.
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", java.util.Locale.US);
        f.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        return f.format(new java.util.Date(millis));
    }
}
