package kr.co.weltalio.amasia.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ncanvas.daytalk.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import java.time.Duration;
import java.util.ArrayList;

import app.session.AppSession;
import kr.co.weltalio.amasia.AppRunner;
import kr.co.weltalio.amasia.account.findAccount.FindAccountChangePwdActivity;
import kr.co.weltalio.amasia.account.findAccount.FindAccountIdListActivity;
import kr.co.weltalio.amasia.account.findAccount.FindAccountSmsCheckActivity;
import kr.co.weltalio.amasia.main.MainActivity;
import kr.co.weltalio.amasia.main.myinfo.setting.CSsubs.feedback.FeedbackActivity;
import kr.co.weltalio.amasia.network.JsonRequestBody;
import kr.co.weltalio.amasia.network.RetrofitClient;
import kr.co.weltalio.amasia.util.AppPreferences;
import kr.co.weltalio.amasia.util.HashUtil;

/** Jobs 3, 5, 6 and 7 (log in by hand, find the id, reset the password, suspended account) and the root check. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Rule
    public final TestRule host = AppRunner.host();

    @Test
    public void loginByHandReachesMainScreenAndWrongPasswordIsRefused() throws Exception {
        Activity intro = AppRunner.startToFirstScreen();
        AppRunner.Member m = AppRunner.signUp("M");
        intro.findViewById(R.id.id_intro_login_button).performClick();
        // nextStarted gives the intent the intro just started, and open turns it into a live
        // LoginActivity.
        Activity login = AppRunner.open(AppRunner.nextStarted(intro));

        type(login, R.id.login_id, m.userId);
        type(login, R.id.login_password, m.password + "x");
        login.findViewById(R.id.login_button).performClick();
        // The wrong password is the real one with an x appended. The refusal shows up only as the
        // warning layout becoming visible, after the network reply has been processed.
        AppRunner.idleUntil("the login warning", () -> login.findViewById(R.id.login_warning_layout).getVisibility() == View.VISIBLE);
        // A refused login must not start any activity.
        assertNull(shadowOf(login).getNextStartedActivity());

        type(login, R.id.login_password, m.password);
        login.findViewById(R.id.login_button).performClick();
        Intent main = AppRunner.nextStarted(login);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(m.userId, AppSession.getInstance().currentUser.getUserId());
        // A successful login also remembers the id in preferences under the session's userIdKey,
        // which is what a later start reads back.
        assertEquals(m.userId, AppPreferences.getInstance().getString2(AppSession.getInstance().userIdKey));
        assertEquals(View.GONE, login.findViewById(R.id.login_warning_layout).getVisibility());
    }

    @Test
    public void findIdBySms() throws Exception {
        Activity find = openFindAccount();
        AppRunner.Member m = AppRunner.signUp("M");
        String phone = m.user.getPhone();
        type(find, R.id.find_id_phone_edit, phone);
        find.findViewById(R.id.find_id_ok_btn).performClick();
        Activity check = AppRunner.open(AppRunner.nextStarted(find));

        // Picks a code that surely differs from the real one: if the server's code happens to be
        // 000000, 111111 is typed instead.
        String wrong = "000000".equals(code(phone)) ? "111111" : "000000";
        type(check, R.id.certcode_edittext, wrong);
        check.findViewById(R.id.find_id_verify_btn).performClick();
        AppRunner.dialogSaying(check.getString(R.string.profile_SMS_recheck_code));

        type(check, R.id.certcode_edittext, code(phone));
        check.findViewById(R.id.find_id_verify_btn).performClick();
        Intent next = AppRunner.nextStarted(check);
        assertEquals(FindAccountIdListActivity.class.getName(), next.getComponent().getClassName());
        ArrayList<String> ids = next.getStringArrayListExtra("datas");
        // The phone comes from a freshly signed-up member, so exactly one id is expected for it.
        assertEquals(1, ids.size());
        assertEquals(m.userId, ids.get(0));
        Activity list = AppRunner.open(next);
        ListView rows = list.findViewById(R.id.find_account_user_List_view);
        // Asks the adapter for row 0 directly with no recycled view, so the row exists without the
        // ListView being laid out.
        View row = rows.getAdapter().getView(0, null, rows);
        // Ids are shown masked: the first three characters stay and every other character becomes
        // a star. For example, acct1234567 is shown as acc followed by eight stars.
        assertEquals(m.userId.substring(0, 3) + m.userId.substring(3).replaceAll(".", "*"),
                ((TextView) row.findViewById(R.id.find_account_user_List_item_text)).getText().toString());
    }

    @Test
    public void resetPasswordBySms() throws Exception {
        Activity find = openFindAccount();
        AppRunner.Member m = AppRunner.signUp("F");
        ((RadioButton) find.findViewById(R.id.radio_btn_2)).setChecked(true);
        type(find, R.id.find_pwd_id_edit, m.userId);
        type(find, R.id.find_pwd_phone_edit, m.user.getPhone());
        find.findViewById(R.id.find_pwd_ok_btn).performClick();
        Activity check = AppRunner.open(AppRunner.nextStarted(find));
        assertEquals(FindAccountSmsCheckActivity.class, check.getClass());

        type(check, R.id.certcode_edittext, code(m.user.getPhone()));
        check.findViewById(R.id.find_id_verify_btn).performClick();
        Activity change = AppRunner.open(AppRunner.nextStarted(check));
        assertEquals(FindAccountChangePwdActivity.class, change.getClass());
        type(change, R.id.password_change_edit_text1, "renewed77");
        type(change, R.id.password_change_edit_text2, "renewed77");
        change.findViewById(R.id.password_change_next_btn).performClick();
        // Confirming the change dialog must send the user back to the login screen.
        AppRunner.dialogSaying(change.getString(R.string.etc_pw_change_change)).findViewById(R.id.basic_dialog_right_btn).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(change).getNextStartedActivity().getComponent().getClassName());

        // The new password must work on the server and the old one must fail.
        assertTrue(login(m.userId, "renewed77"));
        assertFalse(login(m.userId, m.password));
    }

    @Test
    public void suspendedAccountStartsOnRestrictionScreen() throws Exception {
        AppRunner.startToFirstScreen();
        AppRunner.Member m = AppRunner.signUp("M");
        // The saved account makes the next start sign in on its own, which is how the suspension
        // is met.
        AppRunner.saveAccount(m);
        AppRunner.servers().suspend(m.userId, 3, "Spam messages");

        Activity first = AppRunner.startToFirstScreen();
        assertEquals(UsageRestrictionActivity.class, first.getClass());
        assertEquals("Spam messages", text(first, R.id.usage_restriction_info4));
        // The 3 days passed to suspend must reappear at the start of the restriction text.
        assertTrue(text(first, R.id.usage_restriction_info2).startsWith("The restriction lasts 3 days"));
        first.findViewById(R.id.usage_restriction_q_btn).performClick();
        assertEquals(FeedbackActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rootedDeviceDoesNotStart() throws Exception {
        // Adding test-keys to Build.TAGS is what this test relies on to make the start show the
        // root_user dialog.
        ShadowBuild.setTags("release-keys,test-keys");
        Activity splash = AppRunner.launchApp();
        Dialog alert = AppRunner.dialogSaying(splash.getString(R.string.root_user));
        // Lets delayed main-looper tasks run for three seconds, to prove the splash never moves on
        // while the alert is up.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(splash).getNextStartedActivity());
        alert.findViewById(R.id.basic_dialog_right_btn).performClick();
        // The alert's right button must close the splash rather than continue the start.
        assertTrue(splash.isFinishing());
    }

    // ---- helpers

    /** Intro → login → "find account", with the stand-ins running. */
    private static Activity openFindAccount() throws Exception {
        Activity intro = AppRunner.startToFirstScreen();
        intro.findViewById(R.id.id_intro_login_button).performClick();
        Activity login = AppRunner.open(AppRunner.nextStarted(intro));
        login.findViewById(R.id.login_find_pwd).performClick();
        return AppRunner.open(AppRunner.nextStarted(login));
    }

    private static String code(String phone) throws Exception {
        return AppRunner.servers().smsCode("82", phone);
    }

    /**
     * Logs in by calling the API with the password hashed by HashUtil.sha256, bypassing every
     * screen, and returns the server's success flag. Retrofit leaves body() null for an
     * unsuccessful HTTP status, so such a reply throws rather than returning false.
     */
    private static boolean login(String userId, String password) throws Exception {
        JsonRequestBody body = new JsonRequestBody();
        body.put("userId", userId);
        body.put("password", HashUtil.sha256(password));
        return RetrofitClient.instance.getApi().userLogin(body.toRequestBody()).execute().body().success;
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
