package kr.co.weltalio.amasia.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.ncanvas.daytalk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import app.session.AppSession;
import kr.co.weltalio.amasia.AppRunner;
import kr.co.weltalio.amasia.common.gallery.GalleryActivity;
import kr.co.weltalio.amasia.main.MainActivity;
import kr.co.weltalio.amasia.main.chatlist.ChatListManager;
import kr.co.weltalio.amasia.network.RetrofitClient;

/** Job 4: a man signs up through every sign-up screen and lands on the main screen with the guide message. */
@RunWith(RobolectricTestRunner.class)
public class SignupJobTest {

    @Test
    public void maleSignupReachesMainScreen() throws Exception {
        String n = String.format("%07d", System.nanoTime() % 10_000_000);
        String phone = "0108" + n, userId = "acct" + n;
        Activity intro = AppRunner.startToFirstScreen();
        intro.findViewById(R.id.id_intro_signup_button).performClick();

        Activity terms = next(intro);
        terms.findViewById(R.id.check_all_btn).performClick();
        Activity sms = next(terms);
        type(sms, R.id.sms_phone_editText, phone);
        sms.findViewById(R.id.send_code_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.basic_dialog_right_btn).performClick();

        Activity check = next(sms);
        String countryCode = AppSession.getInstance().signupUser.countryCode;
        type(check, R.id.certcode_edittext, AppRunner.servers().smsCode(countryCode, phone));
        check.findViewById(R.id.sms_check_checkout_btn).performClick();

        Activity info = next(check);
        info.findViewById(R.id.btn_male).performClick();
        info.findViewById(R.id.btn_10th_digit).performClick();
        Intent ageRequest = AppRunner.nextStarted(info);
        Activity age = AppRunner.open(ageRequest);
        // The user types into the fields: one of them has the focus (Robolectric keeps it apart from the views).
        shadowOf(age).setCurrentFocus(age.findViewById(R.id.edit_text_ten));
        type(age, R.id.edit_text_ten, "3");
        type(age, R.id.edit_text_an, "4");
        assertTrue(age.isFinishing());
        shadowOf(info).receiveResult(ageRequest, Activity.RESULT_OK, shadowOf(age).getResultIntent());
        assertEquals(34, AppSession.getInstance().signupUser.age);
        info.findViewById(R.id.info_next_btn).performClick();

        Activity profile = next(info);
        type(profile, R.id.signup_id, userId);
        type(profile, R.id.signup_pwd, "pass1234");
        type(profile, R.id.signup_pwd_confirm, "pass1234");
        type(profile, R.id.signup_nickname, "Kim" + n.substring(0, 4));
        profile.findViewById(R.id.profile_btn_next).performClick();

        Activity style = next(profile);
        style.findViewById(R.id.style_next_btn).performClick();
        Activity male = next(style);
        assertEquals(SignupMaleInfoActivity.class, male.getClass());
        male.findViewById(R.id.profile_holder).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.menu_gallery).performClick();
        Intent galleryRequest = AppRunner.nextStarted(male);
        assertEquals(GalleryActivity.class.getName(), galleryRequest.getComponent().getClassName());
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo(male));
        shadowOf(male).receiveResult(galleryRequest, Activity.RESULT_OK, new Intent().putExtra("INTENT_ALBUM_IMG_LIST", picked));
        AppRunner.idleUntil("the uploaded photo", () -> male.findViewById(R.id.next_btn).isEnabled());
        male.findViewById(R.id.next_btn).performClick();

        Intent mainIntent = AppRunner.nextStarted(male);
        assertEquals(MainActivity.class.getName(), mainIntent.getComponent().getClassName());
        assertEquals(userId, AppSession.getInstance().currentUser.getUserId());
        assertEquals(34, AppSession.getInstance().currentUser.getAge());
        assertTrue(AppSession.getInstance().currentUser.getImageUrl().startsWith(RetrofitClient.apiUrl + "files/"));

        Activity main = AppRunner.open(mainIntent);
        Dialog welcome = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.findViewById(R.id.basic_dialog_title_text) != null && main.getString(R.string.etc_unblock_ok_title)
                        .equals(((TextView) d.findViewById(R.id.basic_dialog_title_text)).getText().toString()))
                .findFirst().orElse(null);
        assertNotNull(welcome);
        AppRunner.idleUntil("the guide room", () -> ChatListManager.getInstance().findByChannelId(userId + "_admin3") != null);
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
