/*
 * Drives the main screen's My-info tab under Robolectric against the servers AppRunner hosts, one
 * test per job. Each test signs a new member up through myInfo, taps the tab's controls, then
 * checks both what the screen shows and the member as the server stores him. open taps a control,
 * finds the Intent it started and opens that screen, keeping the Intent in opened so returnResult
 * can later hand the screen's result back to main; returnResult therefore only works after open.
 * stored re-reads the member over Retrofit with the session token, so server-side effects are
 * checked apart from the UI. Gallery picks and microphone recordings come from writing the PNG and
 * RECORDING bytes where the app reads them.
 */
package kr.co.weltalio.amasia.main.myinfo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.ncanvas.daytalk.R;

import okio.Okio;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.session.AppSession;
import kr.co.weltalio.amasia.common.profile.dialog.ProfileImageChangeDialog;
import kr.co.weltalio.amasia.AppRunner;
import kr.co.weltalio.amasia.AppRunner.Member;
import kr.co.weltalio.amasia.common.album.purchased.PurchasedAlbumActivity;
import kr.co.weltalio.amasia.common.gallery.GalleryActivity;
import kr.co.weltalio.amasia.common.profile.ProfileBackgroundImageChangeActivity;
import kr.co.weltalio.amasia.main.chatlist.chatroom.voice.VoiceRecordingFragment;
import kr.co.weltalio.amasia.main.myinfo.setting.CSActivity;
import kr.co.weltalio.amasia.main.myinfo.setting.CSsubs.faq.FaqActivity;
import kr.co.weltalio.amasia.main.myinfo.setting.ETCActivity;
import kr.co.weltalio.amasia.main.myinfo.setting.NotiSettingActivity;
import kr.co.weltalio.amasia.main.myinfo.setting.PinManagementActivity;
import kr.co.weltalio.amasia.main.myinfo.setting.PushMessageViewActivity;
import kr.co.weltalio.amasia.main.myinfo.setting.block.BlockListActivity;
import kr.co.weltalio.amasia.model.PushModel;
import kr.co.weltalio.amasia.model.UserModel;
import kr.co.weltalio.amasia.model.preference.IPreference;
import kr.co.weltalio.amasia.model.preference.PreferenceGroup;
import kr.co.weltalio.amasia.network.RetrofitClient;
import kr.co.weltalio.amasia.ui.GuideImageActivity;
import kr.co.weltalio.amasia.ui.PreferenceActivity;
import kr.co.weltalio.amasia.util.AMFirebaseMessagingService;
import kr.co.weltalio.amasia.util.AppPreferences;
import kr.co.weltalio.amasia.util.Gender;
import kr.co.weltalio.amasia.util.VoiceRecorder;
import kr.co.weltalio.amasia.util.dialog.BasicDialog;

/** Jobs 55-63: the My-info tab and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class MyInfoJobsTest {

    @Rule
    public final TestRule host = AppRunner.host();

    /** A 1x1 PNG, and the start of an .m4a file: what the gallery and the microphone leave on the phone. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
    /**
     * job59 writes these bytes over the recorder's output file and later compares the stored voice
     * greeting's download with them byte for byte, so this array is both sides of that check.
     */
    private static final byte[] RECORDING = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'M', '4', 'A', ' '};

    /**
     * Set by myInfo. stored() queries the server with its userId, so stored() must not run before
     * myInfo.
     */
    private Member member;
    /**
     * The main screen myInfo started. started() reads the Intents it launched, and returnResult
     * delivers results to it.
     */
    private AppCompatActivity main;
    /** The Intent of the screen last opened from the tab, to hand its result back. */
    private Intent opened;


    /** A new member signed in: the view of the main screen's My-info tab. */
    private View myInfo(String gender) throws Exception {
        // The app is started once before sign-up and again after saveAccount. Only the second
        // start's activity is cast to AppCompatActivity and searched for MyInfoFragment.
        AppRunner.startToFirstScreen();
        member = AppRunner.signUp(gender);
        AppRunner.saveAccount(member);
        main = (AppCompatActivity) AppRunner.startToFirstScreen();
        // Returns the view of the first MyInfoFragment among the attached fragments. If none is
        // attached, the AssertionError below fails the test.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyInfoFragment) return f.getView();
        }
        throw new AssertionError("no MyInfoFragment");
    }

    /** A tap: the click, then the frame it belongs to (ButterKnife takes one click per frame). */
    private static void tap(View view) {
        view.performClick();
        // Idling the main looper runs the frame, so the next tap counts as a new click instead of
        // being dropped.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view and opens the screen of that type that it starts. */
    private Activity open(View button, Class<? extends Activity> screen) throws Exception {
        // opened is set before the screen opens, so a later returnResult answers the Intent that
        // launched this screen.
        tap(button);
        opened = started(main, screen);
        return AppRunner.open(opened);
    }

    /** The Intent with which the activity starts a screen of that type (others, such as the first-start guide, are passed over). */
    private static Intent started(Activity from, Class<? extends Activity> screen) throws Exception {
        // A one-element array lets the lambda store the match, since captured locals must be
        // effectively final.
        Intent[] found = new Intent[1];
        // The check is handed to AppRunner.idleUntil together with a description naming the screen
        // being waited for.
        AppRunner.idleUntil(screen.getSimpleName() + " started", () -> {
            // Drains started Intents in order until one names the wanted class. Intents that don't
            // match are consumed, so a later started() call on the same activity won't see them.
            for (Intent i; found[0] == null && (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                // Intents without a component are passed over rather than compared.
                if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Hands the finished screen's result back to the main screen, as the system does. */
    private void returnResult(Activity screen) {
        // Must follow open, whose Intent is in opened. It uses the result code and data the screen
        // set before finishing.
        shadowOf(main).receiveResult(opened, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /**
     * The OK button is looked up in the action bar's custom view. A screen without a support
     * action bar or custom view throws a NullPointerException here.
     */
    private static void clickOk(Activity screen) {
        ((AppCompatActivity) screen).getSupportActionBar().getCustomView().findViewById(R.id.ok).performClick();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The member as the server now has it. */
    private UserModel stored() {
        try {
            // Each call is a synchronous request with the current session token, so it shows the
            // server at that moment. An IOException is rethrown as an AssertionError, so lambdas
            // passed to idleUntil can call this without declaring it.
            return RetrofitClient.instance.getApi().userInfo(AppSession.getInstance().getToken(), member.userId).execute().body().data;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The gallery's answer: the path of a picture chosen on the phone. */
    private static Intent picked(String name) throws Exception {
        // Writes the PNG into the app's cache directory. It returns an Intent whose
        // INTENT_ALBUM_IMG_LIST extra is an ArrayList of that one path. Reusing a name overwrites
        // the earlier file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), PNG);
        return new Intent().putExtra("INTENT_ALBUM_IMG_LIST", new ArrayList<>(Collections.singletonList(file.getPath())));
    }

    private static byte[] download(String url) throws Exception {
        // Reads the whole response into memory through Okio. try-with-resources closes the stream
        // even when reading fails.
        try (InputStream in = new URL(url).openStream()) {
            return Okio.buffer(Okio.source(in)).readByteArray();
        }
    }

    @Test
    public void job55_settingEntriesOpenTheirScreens() throws Exception {
        // Checks the tab's header against the signed-up member before opening any entry.
        View info = myInfo("F");
        assertEquals(member.user.getNickname(), text(info, R.id.name_textview));
        assertEquals(member.userId, text(info, R.id.id_textview));
        // tags and screens are parallel: tags[i] must open screens.get(i). The tag is the
        // assertion message, so a failure names the entry.
        String[] tags = {"setting_cs", "setting_faq", "setting_guide", "setting_noti", "setting_album", "setting_etc", "setting_push",
                "setting_pin_info", "setting_block", "setting_recommend"};
        List<Class<? extends Activity>> screens = Arrays.asList(CSActivity.class, FaqActivity.class, GuideImageActivity.class,
                NotiSettingActivity.class, PurchasedAlbumActivity.class, ETCActivity.class, PushMessageViewActivity.class,
                PinManagementActivity.class, BlockListActivity.class, RecommendCodeActivity.class);
        for (int i = 0; i < tags.length; i++) {
            assertEquals(tags[i], screens.get(i), open(info.findViewWithTag(tags[i]), screens.get(i)).getClass());
            // Returns to main after each screen, so the next tag is found on the tab and started()
            // reads main's Intents.
            AppRunner.backTo(main);
        }
    }

    @Test
    public void job56_profilePhotoFromTheGallery() throws Exception {
        View info = myInfo("M");
        // The edit button shows ProfileImageChangeDialog, and its gallery item starts
        // GalleryActivity. That activity is never opened: its result goes straight to main.
        tap(info.findViewById(R.id.profile_img_edit_btn));
        tap(AppRunner.dialog(ProfileImageChangeDialog.class).findViewById(R.id.menu_gallery));
        shadowOf(main).receiveResult(started(main, GalleryActivity.class), Activity.RESULT_OK, picked("me.png"));
        // The upload is asynchronous. The test waits until the session's user has an image URL
        // containing the picked file name, then checks that the server holds the same URL and
        // serves exactly the PNG bytes.
        AppRunner.idleUntil("the new photo", () -> AppSession.getInstance().currentUser.getImageUrl().contains("me.png"));
        String url = AppSession.getInstance().currentUser.getImageUrl();
        assertEquals(url, stored().getImageUrl());
        assertArrayEquals(PNG, download(url));
    }

    @Test
    public void job57_backgroundImageFromTheGallery() throws Exception {
        View info = myInfo("F");
        Activity edit = open(info.findViewById(R.id.edit_background_btn), ProfileBackgroundImageChangeActivity.class);
        RecyclerView grid = edit.findViewById(R.id.recyclerview);
        // The grid fills asynchronously, so its first cell only exists once the child count is
        // above zero.
        AppRunner.idleUntil("the grid", () -> grid.getChildCount() > 0);
        // The first cell's plus button starts the gallery from the edit screen, not from main, so
        // started() reads edit.
        tap(grid.getChildAt(0).findViewById(R.id.plus_btn));
        Intent gallery = started(edit, GalleryActivity.class);
        // The gallery must be asked to allow up to 9 pictures.
        assertEquals(9, gallery.getIntExtra("INTENT_GALLERY_ACTIVITY_MAX_NUM", 0));
        shadowOf(edit).receiveResult(gallery, Activity.RESULT_OK, picked("beach.png"));
        clickOk(edit);
        // Finishing is the signal that OK's save has completed.
        AppRunner.idleUntil("the saved backgrounds", edit::isFinishing);
        String[] stored = stored().getBgImages();
        assertEquals(1, stored.length);
        // The stored background must sit under the server's files/background/ path.
        assertTrue(stored[0], stored[0].startsWith(RetrofitClient.apiUrl + "files/background/"));
        assertTrue(download(stored[0]).length > 0); // the picture re-encoded as JPEG
        // The session's copy must equal the server's list element by element.
        assertArrayEquals(stored, AppSession.getInstance().currentUser.getBgImages());
    }

    @Test
    public void job58_statusMessageRefusesRestrictedWords() throws Exception {
        View info = myInfo("M");
        // The first text must be refused with the restrict_word_warning toast while the screen
        // stays open. The second is accepted and saved.
        Activity edit = open(info.findViewById(R.id.edit_msg_btn), DescriptionActivity.class);
        EditText message = edit.findViewById(R.id.description_edit_text);
        message.setText("Ask the daytalk team");
        clickOk(edit);
        assertEquals(edit.getString(R.string.restrict_word_warning), ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        // The text is replaced in the same screen, so the second OK goes through and finishes the
        // screen.
        message.setText("Coffee and long walks");
        clickOk(edit);
        AppRunner.idleUntil("the saved message", edit::isFinishing);
        assertEquals("Coffee and long walks", stored().getStatusMessage());
        // The tab's status text is checked only after the result is handed back to main.
        returnResult(edit);
        assertEquals("Coffee and long walks", text(info, R.id.profile_message_textview));
    }

    @Test
    public void job59_greetingTextAndVoice() throws Exception {
        View info = myInfo("F");
        // The text greeting and the voice greeting are set on one screen and saved together by a
        // single OK.
        Activity edit = open(info.findViewById(R.id.first_msg), MyInfoChangeFirstMsgActivity.class);
        ((EditText) edit.findViewById(R.id.myinfo_change_first_msg_edit)).setText("Hello, nice to meet you");
        // Tapping record_view brings up the recording fragment. Its send button appearing marks it
        // as ready.
        tap(edit.findViewById(R.id.record_view));
        AppRunner.idleUntil("the recorder", () -> edit.findViewById(R.id.send_btn) != null);
        // the microphone's recording, in the file the recorder writes
        Object recording = ((AppCompatActivity) edit).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The fragment's recorder field is read by reflection to learn the VoiceRecorder's file
        // path. RECORDING is then written over that file.
        Field recorder = VoiceRecordingFragment.class.getDeclaredField("recorder");
        recorder.setAccessible(true);
        Files.write(Paths.get(((VoiceRecorder) recorder.get(recording)).getFilePath()), RECORDING);
        Thread.sleep(1100); // the member speaks for a second
        tap(edit.findViewById(R.id.send_btn));
        // The play view becoming visible marks the recording as attached to the greeting.
        AppRunner.idleUntil("the recorded voice", () -> edit.findViewById(R.id.voice_play_view).getVisibility() == View.VISIBLE);

        clickOk(edit);
        AppRunner.idleUntil("the saved greeting", edit::isFinishing);
        assertEquals(edit.getString(R.string.change_ok), ShadowToast.getTextOfLatestToast());
        UserModel stored = stored();
        assertEquals("Hello, nice to meet you", stored.getTextGreetingMessage());
        // The stored voice greeting is a JSON string. The file at its url field must be exactly
        // RECORDING.
        assertArrayEquals(RECORDING, download(new JSONObject(stored.getVoiceGreetingMessage()).getString("url")));
    }

    @Test
    public void job60_locationFromGpsAndByHand() throws Exception {
        // the phone's last GPS fix, which the main screen sends at start
        LocationManager gps = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The fix is registered before myInfo, so it is already the last known location when the
        // main screen starts.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(35.1796);
        fix.setLongitude(129.0756);
        fix.setTime(System.currentTimeMillis());
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(gps).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        View info = myInfo("M");
        // Waits until the server holds exactly these coordinates. Because == is used, the values
        // must round-trip unchanged. Each check makes two server calls.
        AppRunner.idleUntil("the position on the server", () -> stored().getLatitude() == 35.1796 && stored().getLongitude() == 129.0756);

        Activity edit = open(info.findViewById(R.id.edit_location_btn), MyInfoChangeLocationActivity.class);
        Spinner province = edit.findViewById(R.id.spinner_province), city = edit.findViewById(R.id.spinner_city);
        // Idling after the province choice lets it take effect before a city is picked, so index 1
        // is read from the city list as it stands after that choice.
        province.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        city.setSelection(1);
        // The expected text is the province and city joined by one space. It is read from the
        // spinners, so the check holds whatever their lists contain.
        String place = province.getSelectedItem() + " " + city.getSelectedItem();
        tap(edit.findViewById(R.id.myinfo_change_location_ok_btn));
        AppRunner.idleUntil("the saved location", edit::isFinishing);
        assertEquals(place, stored().getLocation());
        returnResult(edit);
        // The tab's location text is checked only after the result reaches main.
        assertEquals(place, text(info, R.id.location_textview));
    }

    @Test
    public void job61_preferences() throws Exception {
        View info = myInfo("M");
        Activity prefs = open(info.findViewById(R.id.style_btn), PreferenceActivity.class);
        RecyclerView list = prefs.findViewById(R.id.recycler_view);
        List<IPreference> all = PreferenceGroup.getAll(Gender.MALE);
        // row 0 is the header: the first choices of groups A and B, then the footer's OK
        int a = all.indexOf(PreferenceGroup.A) + 2, b = all.indexOf(PreferenceGroup.B) + 2;
        for (int row : new int[]{a, b, all.size() + 1}) {
            list.scrollToPosition(row);
            // Scrolls, then lets 100 ms of looper time pass, so the row is bound before its view
            // holder is looked up.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            tap(list.findViewHolderForAdapterPosition(row).itemView);
        }
        AppRunner.idleUntil("the saved preferences", prefs::isFinishing);
        // The server's preferences must be exactly the two tapped entries, in this order.
        assertEquals(Arrays.asList(all.get(a - 1), all.get(b - 1)), stored().getPreferences());
        returnResult(prefs);
        // After the result returns, main shows a BasicDialog whose info text is pref_ok_toast.
        assertEquals(prefs.getString(R.string.pref_ok_toast), text(AppRunner.dialog(BasicDialog.class).getWindow().getDecorView(), R.id.basic_dialog_info_text));
    }

    @Test
    public void job62_notificationSettingsShapeThePushes() throws Exception {
        View info = myInfo("M");
        // The settings screen is opened from the tab's setting_noti entry.
        Activity noti = open(info.findViewWithTag("setting_noti"), NotiSettingActivity.class);
        assertEquals(View.VISIBLE, noti.findViewById(R.id.bottom_view).getVisibility()); // on since the first start
        // Taps the sound option and then the no option. They must leave PREF_NOTI_MODE at 1.
        tap(noti.findViewById(R.id.noti_setting_sound));
        tap(noti.findViewById(R.id.noti_setting_no));
        assertEquals(1, AppPreferences.getInstance().getInt2("PREF_NOTI_MODE")); // sound only

        // a chat push now names no sender and no text
        NotificationManager shown = (NotificationManager) noti.getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears earlier notifications so that index 0 below is the one this push produced.
        shown.cancelAll();
        // setupService creates the service. onMessageReceived is then called directly with a
        // RemoteMessage built from the data map.
        AMFirebaseMessagingService push = Robolectric.setupService(AMFirebaseMessagingService.class);
        Map<String, String> chat = new HashMap<>();
        chat.put("senderId", "someone");
        chat.put("senderNickname", "Mina");
        chat.put("message", "Are you free tonight?");
        push.onMessageReceived(new RemoteMessage(chat));
        Notification n = shadowOf(shown).getNotification(0);
        // With the mode just chosen, the text must be noti_messge_from_hidden rather than the
        // sender and message.
        assertEquals(noti.getString(R.string.noti_messge_from_hidden), n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // switched off: no more notifications
        tap(noti.findViewById(R.id.switch_btn).findViewById(R.id.layout));
        assertEquals(View.GONE, noti.findViewById(R.id.bottom_view).getVisibility());
        shown.cancelAll();
        push.onMessageReceived(new RemoteMessage(chat));
        // The same chat push must now post nothing at all.
        assertEquals(0, shadowOf(shown).size());
    }

    @Test
    public void job63_adminPushHistory() throws Exception {
        View info = myInfo("M");
        // Three operator pushes: one with a null target, one to this member and one to another id.
        // The history must list the first two and leave out the third.
        AppRunner.servers().sendAdminPush(null, "Maintenance tonight at 2 am");
        AppRunner.servers().sendAdminPush(member.userId, "Your report was handled");
        AppRunner.servers().sendAdminPush("someone-else", "Not for you");
        ListView list = open(info.findViewWithTag("setting_push"), PushMessageViewActivity.class).findViewById(R.id.listview);
        // The adapter is set once the history has loaded, so its presence marks the end of the
        // load.
        AppRunner.idleUntil("the pushes", () -> list.getAdapter() != null);
        List<String> messages = new ArrayList<>();
        // Collects each PushModel's message. containsAll ignores order and extra entries.
        for (int i = 0; i < list.getAdapter().getCount(); i++) messages.add(((PushModel) list.getAdapter().getItem(i)).getMessage());
        assertTrue(messages.toString(), messages.containsAll(Arrays.asList("Maintenance tonight at 2 am", "Your report was handled")));
        assertFalse(messages.contains("Not for you"));
    }
}
