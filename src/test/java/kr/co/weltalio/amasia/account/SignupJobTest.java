/*
 * Walks the whole sign-up path through real screens, from the intro's sign-up button to the
 * gender's info screen, using infoScreen. The male test then adds a photo and expects the main
 * screen, a signed-in session and the guide room. The female test checks that Next stays off until
 * both a recorded voice and a photo are present. Activity results from the age screen and the
 * gallery are delivered by hand through the Robolectric shadows. Ids and phones carry a
 * seven-digit clock suffix, so repeated runs do not collide.
 */
package kr.co.weltalio.amasia.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ncanvas.daytalk.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

import app.session.AppSession;
import kr.co.weltalio.amasia.AppRunner;
import kr.co.weltalio.amasia.common.gallery.GalleryActivity;
import kr.co.weltalio.amasia.common.profile.dialog.ProfileImageChangeDialog;
import kr.co.weltalio.amasia.main.MainActivity;
import kr.co.weltalio.amasia.main.chatlist.ChatListManager;
import kr.co.weltalio.amasia.main.chatlist.chatroom.voice.VoiceRecordingFragment;
import kr.co.weltalio.amasia.network.RetrofitClient;
import kr.co.weltalio.amasia.util.VoiceRecorder;
import kr.co.weltalio.amasia.util.dialog.BasicDialog;

/** Job 4: sign-up through every sign-up screen; a man lands on the main screen with the guide message, a woman needs a photo and a voice. */
@RunWith(RobolectricTestRunner.class)
public class SignupJobTest {

    @Rule
    public final TestRule host = AppRunner.host();

    @Test
    public void maleSignupReachesMainScreen() throws Exception {
        // Seven digits from the clock, shared with infoScreen. For example, 6789012 gives the id
        // acct6789012 and the phone 01086789012.
        String n = String.format("%07d", System.nanoTime() % 10_000_000);
        String userId = "acct" + n;
        Activity male = infoScreen(R.id.btn_male, n);
        assertEquals(SignupMaleInfoActivity.class, male.getClass());
        pickPhoto(male);
        // Next turns on only after the picked photo has been uploaded, so the test idles until
        // then.
        AppRunner.idleUntil("the uploaded photo", () -> male.findViewById(R.id.next_btn).isEnabled());
        male.findViewById(R.id.next_btn).performClick();

        Intent mainIntent = AppRunner.nextStarted(male);
        assertEquals(MainActivity.class.getName(), mainIntent.getComponent().getClassName());
        assertEquals(userId, AppSession.getInstance().currentUser.getUserId());
        // The age 34 comes from the digits 3 and 4 typed on the age screen.
        assertEquals(34, AppSession.getInstance().currentUser.getAge());
        // The profile image must be a file URL on the same API server.
        assertTrue(AppSession.getInstance().currentUser.getImageUrl().startsWith(RetrofitClient.apiUrl + "files/"));

        Activity main = AppRunner.open(mainIntent);
        // The new man's main screen opens with the etc_unblock_ok_title dialog.
        AppRunner.dialogSaying(main.getString(R.string.etc_unblock_ok_title));
        // Sign-up must also create a chat room with the channel id of the user id plus _admin3.
        AppRunner.idleUntil("the guide room", () -> ChatListManager.getInstance().findByChannelId(userId + "_admin3") != null);
    }

    /** Job 4, a woman: Next stays off until both her photo and her voice greeting are there. */
    @Test
    public void femaleNextWaitsForPhotoAndVoice() throws Exception {
        Activity female = infoScreen(R.id.btn_female, String.format("%07d", System.nanoTime() % 10_000_000));
        assertEquals(SignupFemaleInfoActivity.class, female.getClass());
        View next = female.findViewById(R.id.next_btn);
        // Next starts disabled before anything has been added.
        assertFalse(next.isEnabled());

        female.findViewById(R.id.record_view).performClick();
        AppRunner.idleUntil("the recorder", () -> female.findViewById(R.id.send_btn) != null);
        // The recorder lives in a private field of the fragment in fragment_container. Reflection
        // reaches it to find the file path, and a few bytes are written there so that a recording
        // file exists when send is pressed.
        Object recording = ((AppCompatActivity) female).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        Field recorder = VoiceRecordingFragment.class.getDeclaredField("recorder");
        recorder.setAccessible(true);
        Files.write(Paths.get(((VoiceRecorder) recorder.get(recording)).getFilePath()), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        Thread.sleep(1100); // she speaks for a second
        female.findViewById(R.id.send_btn).performClick();
        AppRunner.idleUntil("her recorded voice", () -> female.findViewById(R.id.voice_play_view).getVisibility() == View.VISIBLE);
        // A voice alone must not enable Next.
        assertFalse(next.isEnabled());

        pickPhoto(female);
        AppRunner.idleUntil("Next with her photo and voice", next::isEnabled);
    }

    /** From the launcher through terms, SMS, age, profile and style to the info screen of the gender that button picks. */
    private static Activity infoScreen(int genderButton, String n) throws Exception {
        String phone = "0108" + n, userId = "acct" + n;
        Activity intro = AppRunner.startToFirstScreen();
        intro.findViewById(R.id.id_intro_signup_button).performClick();

        Activity terms = next(intro);
        terms.findViewById(R.id.check_all_btn).performClick();
        Activity sms = next(terms);
        type(sms, R.id.sms_phone_editText, phone);
        sms.findViewById(R.id.send_code_btn).performClick();
        // Confirms the dialog that follows the code request; only then does the app move on to the
        // check screen.
        AppRunner.dialog(BasicDialog.class).findViewById(R.id.basic_dialog_right_btn).performClick();

        Activity check = next(sms);
        // The code is looked up under the country code kept in the signup session, not a fixed
        // one.
        String countryCode = AppSession.getInstance().signupUser.countryCode;
        type(check, R.id.certcode_edittext, AppRunner.servers().smsCode(countryCode, phone));
        check.findViewById(R.id.sms_check_checkout_btn).performClick();

        Activity info = next(check);
        info.findViewById(genderButton).performClick();
        info.findViewById(R.id.btn_10th_digit).performClick();
        // The tens-digit button starts the age screen for a result, and this request intent is
        // needed later to answer it.
        Intent ageRequest = AppRunner.nextStarted(info);
        Activity age = AppRunner.open(ageRequest);
        // The user types into the fields: one of them has the focus (Robolectric keeps it apart from the views).
        shadowOf(age).setCurrentFocus(age.findViewById(R.id.edit_text_ten));
        type(age, R.id.edit_text_ten, "3");
        type(age, R.id.edit_text_an, "4");
        // Typing both digits makes the age screen finish on its own with a result.
        assertTrue(age.isFinishing());
        // Robolectric does not return results between activities, so the age screen's result
        // intent is handed to the info screen by hand.
        shadowOf(info).receiveResult(ageRequest, Activity.RESULT_OK, shadowOf(age).getResultIntent());
        assertEquals(34, AppSession.getInstance().signupUser.age);
        info.findViewById(R.id.info_next_btn).performClick();

        Activity profile = next(info);
        type(profile, R.id.signup_id, userId);
        type(profile, R.id.signup_pwd, "pass1234");
        type(profile, R.id.signup_pwd_confirm, "pass1234");
        // The nickname reuses the first four digits of the suffix, so it also differs between
        // runs.
        type(profile, R.id.signup_nickname, "Kim" + n.substring(0, 4));
        profile.findViewById(R.id.profile_btn_next).performClick();

        Activity style = next(profile);
        style.findViewById(R.id.style_next_btn).performClick();
        // With no style chosen, the next screen is the info screen that matches the gender picked
        // earlier.
        return next(style);
    }

    /** The photo dialog's gallery choice, and the gallery handing back one picture. */
    private static void pickPhoto(Activity screen) throws Exception {
        screen.findViewById(R.id.profile_holder).performClick();
        AppRunner.dialog(ProfileImageChangeDialog.class).findViewById(R.id.menu_gallery).performClick();
        Intent galleryRequest = AppRunner.nextStarted(screen);
        assertEquals(GalleryActivity.class.getName(), galleryRequest.getComponent().getClassName());
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo(screen));
        // Hands back the one path in the same extra the gallery uses, as a gallery result would.
        shadowOf(screen).receiveResult(galleryRequest, Activity.RESULT_OK, new Intent().putExtra("INTENT_ALBUM_IMG_LIST", picked));
    }

    private static Activity next(Activity from) throws Exception {
        return AppRunner.open(AppRunner.nextStarted(from));
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** A small picture in the app's cache, as the gallery would hand it back. */
    private static String photo(Activity a) throws Exception {
        File f = new File(a.getCacheDir(), "face.png");
        Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getPath();
    }
}
