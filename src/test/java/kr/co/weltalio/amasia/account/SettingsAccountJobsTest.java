package kr.co.weltalio.amasia.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.ncanvas.daytalk.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.session.AppSession;
import kr.co.weltalio.amasia.AppRunner;
import kr.co.weltalio.amasia.main.myinfo.setting.ETCActivity;
import kr.co.weltalio.amasia.main.myinfo.setting.ETCsubs.EmailActivity;
import kr.co.weltalio.amasia.main.myinfo.setting.ETCsubs.EmailChangeActivity;
import kr.co.weltalio.amasia.main.myinfo.setting.ETCsubs.FemaleUnregisterActivity;
import kr.co.weltalio.amasia.main.myinfo.setting.ETCsubs.PasswordActivity;
import kr.co.weltalio.amasia.main.myinfo.setting.ETCsubs.PasswordChangeActivity;
import kr.co.weltalio.amasia.main.myinfo.setting.ETCsubs.UnregisterActivity;
import kr.co.weltalio.amasia.model.UserModel;
import kr.co.weltalio.amasia.network.AMResponse;
import kr.co.weltalio.amasia.network.JsonRequestBody;
import kr.co.weltalio.amasia.network.RetrofitClient;
import kr.co.weltalio.amasia.util.AppPreferences;
import kr.co.weltalio.amasia.util.HashUtil;

/** Jobs 8 to 13: the account settings (ETC) of a signed-in member. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAccountJobsTest {

    @Rule
    public final TestRule host = AppRunner.host();
    /**
     * Set by signedInSettings; JUnit makes a new instance for each test, so it always holds that
     * test's own member.
     */
    private AppRunner.Member member;

    @Test
    public void logoutReturnsToIntroAndEndsSession() throws Exception {
        Activity etc = signedInSettings("M");
        // The token is kept before logout so the server can be asked afterwards whether it still
        // accepts it.
        String token = AppSession.getInstance().getToken();
        click(etc, R.id.etc_logout);
        // Logout goes through two dialogs in a row, and both need their right button.
        rightButton(AppRunner.dialogSaying(etc.getString(R.string.etc_logout_title)));
        rightButton(AppRunner.dialogSaying(etc.getString(R.string.etc_logout_info1)));
        awaitStart(IntroActivity.class);
        assertNull(AppSession.getInstance().currentUser);
        assertNull(AppPreferences.getInstance().getString2(AppSession.getInstance().userIdKey));
        // After logout, the old token must get status 456 from the user info call instead of a
        // normal reply.
        assertEquals(456, RetrofitClient.instance.getApi().userInfo(token, member.userId).execute().code());
    }

    @Test
    public void femaleWithdrawMarksAccountWithdrawn() throws Exception {
        Activity etc = signedInSettings("F");
        click(etc, R.id.etc_withdrawal);
        Activity female = AppRunner.open(awaitStart(FemaleUnregisterActivity.class));
        // A new female member's withdrawal screen must show the pin text 0P.
        assertEquals("0P", text(female, R.id.female_unregister_pin));
        click(female, R.id.female_unregister_btn);
        Activity unregister = AppRunner.open(awaitStart(UnregisterActivity.class));
        click(unregister, R.id.unregister_unregister_btn);
        rightButton(AppRunner.dialogSaying(etc.getString(R.string.etc_unregister_dialog_info1_female)));
        rightButton(AppRunner.dialogSaying(etc.getString(R.string.etc_unregister_dialog_info2)));
        awaitStart(IntroActivity.class);
        // Withdrawal leaves the account in place, so login still answers, but with the withdrawn
        // flag set.
        assertTrue(login(member.userId, member.password).data.isWithdraw());
    }

    @Test
    public void changePassword() throws Exception {
        Activity etc = signedInSettings("M");
        click(etc, R.id.etc_change_pw);
        Activity check = AppRunner.open(awaitStart(PasswordActivity.class));
        type(check, R.id.password_edit_text, "wrong");
        click(check, R.id.password_next_btn);
        // A wrong current password must produce the etc_email_pwd_wrong dialog, and the flow stays
        // on the check screen for a second try.
        rightButton(AppRunner.dialogSaying(etc.getString(R.string.etc_email_pwd_wrong)));
        type(check, R.id.password_edit_text, member.password);
        click(check, R.id.password_next_btn);

        Activity change = AppRunner.open(awaitStart(PasswordChangeActivity.class));
        type(change, R.id.password_change_edit_text1, "changed42");
        type(change, R.id.password_change_edit_text2, "changed42");
        click(change, R.id.password_change_next_btn);
        rightButton(AppRunner.dialogSaying(etc.getString(R.string.etc_pw_change_change)));
        // After the change is confirmed, the flow returns to ETCActivity.
        awaitStart(ETCActivity.class);
        // The new password must be accepted by the server and the old one refused.
        assertTrue(login(member.userId, "changed42").success);
        assertFalse(login(member.userId, member.password).success);
    }

    @Test
    public void changeEmail() throws Exception {
        Activity etc = signedInSettings("M");
        click(etc, R.id.etc_change_email);
        Activity check = AppRunner.open(awaitStart(EmailActivity.class));
        type(check, R.id.email_password_edit_text, member.password);
        click(check, R.id.email_password_next_btn);

        Activity change = AppRunner.open(awaitStart(EmailChangeActivity.class));
        type(change, R.id.email_change_edit_text, "not-an-email");
        click(change, R.id.email_change_next_btn);
        // An address without email form is refused before anything is saved.
        rightButton(AppRunner.dialogSaying(etc.getString(R.string.etc_email_invalid)));
        type(change, R.id.email_change_edit_text, "kim@example.com");
        click(change, R.id.email_change_next_btn);
        rightButton(AppRunner.dialogSaying(etc.getString(R.string.etc_email_change_done)));
        awaitStart(ETCActivity.class);
    }

    @Test
    public void changePhoneBySms() throws Exception {
        Activity etc = signedInSettings("M");
        click(etc, R.id.etc_change_phone);
        Activity sms = AppRunner.open(awaitStart(SignupSmsActivity.class));
        assertEquals(member.user.getPhone(), text(sms, R.id.sms_phone_editText));
        // Builds a fresh 11-digit number from the clock. For example, a nanoTime of 123456789012
        // gives 6789012 and so 01096789012.
        String phone = String.format("0109%07d", System.nanoTime() % 10_000_000);
        type(sms, R.id.sms_phone_editText, phone);
        click(sms, R.id.send_code_btn);
        // The confirmation dialog must show the new number before the code is sent.
        rightButton(AppRunner.dialogSaying(phone));

        Activity check = AppRunner.open(awaitStart(SignupSmsCheckActivity.class));
        type(check, R.id.certcode_edittext, AppRunner.servers().smsCode("82", phone));
        click(check, R.id.sms_check_checkout_btn);
        // The change is confirmed only by a change_ok toast, so the test idles until the latest
        // toast has that text.
        AppRunner.idleUntil("the change toast", () -> check.getString(R.string.change_ok).equals(ShadowToast.getTextOfLatestToast()));
        // The server must now hold the new phone for the member.
        assertEquals(phone, RetrofitClient.instance.getApi().userInfo(AppSession.getInstance().getToken(), member.userId)
                .execute().body().data.getPhone());
    }

    @Test
    public void marketingSmsToggle() throws Exception {
        Activity etc = signedInSettings("M");
        boolean before = AppSession.getInstance().notifyEnabled;
        click(etc, R.id.etc_marketing_sms);
        // The dialog texts depend on the current setting. If notifications were on, the block
        // texts are expected and the setting ends up off; if they were off, the unblock texts are
        // expected.
        rightButton(AppRunner.dialogSaying(etc.getString(before ? R.string.etc_block_sms_title : R.string.etc_unblock_sms_title)));
        AppRunner.dialogSaying(etc.getString(before ? R.string.etc_block_ok_title : R.string.etc_unblock_ok_title));
        assertEquals(!before, AppSession.getInstance().notifyEnabled);
    }

    // ---- helpers

    /** A new member signed in through the app's start with the saved account, on the account settings screen. */
    private Activity signedInSettings(String gender) throws Exception {
        // Runs a start first, then signs up and saves the account. The second start signs in with
        // the saved account, and ETCActivity is then opened directly instead of being reached
        // through menus.
        AppRunner.startToFirstScreen();
        member = AppRunner.signUp(gender);
        AppRunner.saveAccount(member);
        Activity main = AppRunner.startToFirstScreen();
        return AppRunner.open(new Intent(main, ETCActivity.class));
    }

    /**
     * Same direct API login as the screens would do, with the SHA-256 of the password, but it
     * returns the whole reply so tests can read the user data. A reply with an unsuccessful HTTP
     * status has a null body.
     */
    private static AMResponse<UserModel> login(String userId, String password) throws Exception {
        JsonRequestBody body = new JsonRequestBody();
        body.put("userId", userId);
        body.put("password", HashUtil.sha256(password));
        return RetrofitClient.instance.getApi().userLogin(body.toRequestBody()).execute().body();
    }

    /** Idles until the app starts an activity of that class (others started meanwhile are passed over). */
    private static Intent awaitStart(Class<? extends Activity> type) throws InterruptedException {
        Intent[] found = new Intent[1];
        AppRunner.idleUntil("a start of " + type.getSimpleName(), () -> {
            Intent i;
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** A click, then the looper runs once (ButterKnife's click debounce is lifted by a posted task). */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Without this idle, the next click on the screen could be swallowed while the debounce is
        // still active.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void rightButton(Dialog d) {
        d.findViewById(R.id.basic_dialog_right_btn).performClick();
        // Idles so that whatever the dialog's button posts, such as a follow-up dialog or a start,
        // happens before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
