/*
 * Checks, under Robolectric, how the util classes behave. DateUtil reads server times in several
 * shapes as UTC and shows them in the device zone. Country looks codes up without regard to case
 * and keeps a consistent list. RootDetector judges a build by its tags. ImageUploader sends a file
 * that a plain HTTP client can then fetch back byte for byte. The date test and the upload test
 * change process-wide state: the default zone and locale, RetrofitClient.apiUrl and the session's
 * current user.
 */
package kr.co.weltalio.amasia.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

import app.security.RootDetector;
import app.session.AppSession;
import kr.co.weltalio.amasia.AppRunner;
import kr.co.weltalio.amasia.network.AMResponse;
import kr.co.weltalio.amasia.network.ApiCallback;
import kr.co.weltalio.amasia.network.RetrofitClient;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Response;

/** Rules of the util classes: server times, countries, the root check and the upload request. */
@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

    @Test
    public void serverTimesReadAsUtcAndShowInTheDeviceZone() {
        // The default zone and locale are process-wide, so they are saved here and put back in
        // finally; otherwise Seoul and US English would reach later tests.
        TimeZone savedZone = TimeZone.getDefault();
        Locale savedLocale = Locale.getDefault();
        try {
            // A zone nine hours ahead of UTC makes the server-to-device shift visible, and the US
            // locale fixes the English day name.
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Seoul"));
            Locale.setDefault(Locale.US);
            long millis = 1714577400000L; // 2024-05-01T15:30:00Z
            assertEquals(millis, DateUtil.parseMillis("2024-05-01T15:30:00.000Z"));
            assertEquals(millis, DateUtil.parseMillis("2024-05-01T15:30:00Z"));
            // The form with a space and no zone gives the same instant, so it is read as UTC, not
            // in the Seoul default.
            assertEquals(millis, DateUtil.parseMillis("2024-05-01 15:30:00"));
            assertEquals(millis, DateUtil.parseMillis(String.valueOf(millis)));
            // Unparseable text gives 0 rather than an exception, and format turns it into an empty
            // string.
            assertEquals(0, DateUtil.parseMillis("yesterday"));
            assertEquals("", DateUtil.format("yesterday", DateUtil.minPattern()));
            // 15:30 UTC is half past midnight the next day in Seoul.
            assertEquals("2024.05.02 00:30", DateUtil.format("2024-05-01T15:30:00.000Z", DateUtil.minPattern()));
            assertEquals("2024.05.02 Thursday", DateUtil.format("2024-05-01T15:30:00.000Z", DateUtil.dayPattern()));
        } finally {
            TimeZone.setDefault(savedZone);
            Locale.setDefault(savedLocale);
        }
    }

    @Test
    public void countriesByCodeWithCallingCodes() {
        // Lowercase input still finds the entry, and getCode gives the code upper-cased.
        Country korea = Country.fromCode("kr");
        assertEquals("KR", korea.getCode());
        assertEquals("82", korea.getDialCode());
        assertEquals("ko", korea.getLanguageCode());
        assertTrue(korea.isDomestic());
        assertTrue(korea.showsLocation());
        assertEquals("zh", Country.fromCode("TW").getLanguageCode());
        assertTrue(Country.fromCode("TW").isSearchEnabled());
        assertTrue(Country.fromCode("JP").isEmailRegion());
        Country us = Country.fromCode("US");
        assertTrue(us.isGlobal());
        assertFalse(us.isSearchEnabled());
        assertEquals("en", us.getLanguageCode());
        // An unknown code still yields a Country, whose calling code is empty.
        assertEquals("", Country.fromCode("XX").getDialCode());

        List<Country> all = Country.getAll();
        Set<String> iso = new HashSet<>(Arrays.asList(Locale.getISOCountries()));
        Set<String> seen = new HashSet<>();
        // Each listed code must be an ISO code the JVM knows and appear once, and its calling code
        // must be one to four digits with no leading zero: 82 passes, while 082 or an empty code
        // fails.
        for (Country c : all) {
            assertTrue("not an ISO country: " + c.getCode(), iso.contains(c.getCode()));
            assertTrue("listed twice: " + c.getCode(), seen.add(c.getCode()));
            assertTrue("calling code of " + c.getCode(), c.getDialCode().matches("[1-9][0-9]{0,3}"));
        }
    }

    @Test
    public void rootedWhenSignedWithTestKeys() {
        ShadowBuild.setTags("release-keys");
        assertFalse(RootDetector.isRooted());
        ShadowBuild.setTags("test-keys");
        assertTrue(RootDetector.isRooted());
    }

    @Test
    public void uploadSendsTheFileAsMultipartPartOfItsFolder() throws Exception {
        RetrofitClient.apiUrl = AppRunner.servers().apiUrl();
        AppSession.getInstance().currentUser = AppRunner.signUp("M").user;
        File file = File.createTempFile("voice", ".m4a");
        byte[] content = "not really audio".getBytes("UTF-8");
        Files.write(file.toPath(), content);
        // A one-slot array, because the anonymous callback may only capture effectively final
        // locals; the slot stays null until either callback runs.
        String[] url = new String[1];
        new ImageUploader().upload(file.getPath(), "audio", new ApiCallback<AMResponse<String>>() {
            @Override
            public void onResponse(Response<AMResponse<String>> response) {
                url[0] = response.body().data;
            }

            @Override
            public void onFailure(Throwable t) {
                // Failure fills the slot too, so the wait below ends and the assertion shows the
                // error as its message.
                url[0] = "failed: " + t;
            }
        });
        AppRunner.idleUntil("the upload", () -> url[0] != null);
        assertTrue(url[0], url[0].startsWith(AppRunner.servers().apiUrl() + "files/audio/"));
        assertTrue(url[0], url[0].endsWith("_" + file.getName()));
        // The file is fetched back with a plain OkHttp client, so the check is that the stored
        // bytes equal what was written.
        byte[] stored = new OkHttpClient().newCall(new Request.Builder().url(url[0]).build()).execute().body().bytes();
        assertArrayEquals(content, stored);
    }
}
