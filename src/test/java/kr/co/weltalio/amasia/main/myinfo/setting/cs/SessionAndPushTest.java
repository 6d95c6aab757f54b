/*
 * Checks how the app reacts when the server rejects its session, and how incoming pushes become
 * notifications. The app runs under Robolectric against AppRunner's servers. main signs up a
 * member, saves the account and restarts to the main screen, keeping the member in a static field
 * that is needed to log in again from elsewhere. Screens are opened through
 * SupportJobsTest.openSetting, so each server request goes through the app's own code. push
 * creates a new AMFirebaseMessagingService for every message.
 */
package kr.co.weltalio.amasia.main.myinfo.setting.cs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;
import com.ncanvas.daytalk.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import app.session.AppSession;
import kr.co.weltalio.amasia.AppRunner;
import kr.co.weltalio.amasia.model.UserModel;
import kr.co.weltalio.amasia.network.AMResponse;
import kr.co.weltalio.amasia.network.JsonRequestBody;
import kr.co.weltalio.amasia.network.RetrofitClient;
import kr.co.weltalio.amasia.util.AMFirebaseMessagingService;
import kr.co.weltalio.amasia.util.AppPreferences;
import kr.co.weltalio.amasia.util.HashUtil;

/** Jobs 71 (session enforcement) and 72 (push notifications). */
@RunWith(RobolectricTestRunner.class)
public class SessionAndPushTest {

    @Rule
    public final TestRule host = AppRunner.host();

    /**
     * Static because main is static. Each call to main overwrites it.
     */
    private static AppRunner.Member member;

    private static Activity main(String gender) throws Exception {
        AppRunner.startToFirstScreen();
        member = AppRunner.signUp(gender);
        AppRunner.saveAccount(member);
        return AppRunner.startToFirstScreen();
    }

    @Test
    public void unknownTokenIsUnauthorisedAndLoginOnAnotherDeviceLogsThisOneOutWith456() throws Exception {
        Activity main = main("M");
        // A token that the server never issued is answered 401.
        Field token = UserModel.class.getDeclaredField("token");
        token.setAccessible(true);
        Object issued = token.get(AppSession.getInstance().currentUser);
        token.set(AppSession.getInstance().currentUser, "never-issued");
        // Opening the FAQ makes a request with the swapped token. The answer must surface as the
        // signup_ip_restricted dialog.
        Activity faq = SupportJobsTest.openSetting(main, "setting_faq");
        AppRunner.dialogSaying(faq.getString(R.string.signup_ip_restricted));
        token.set(AppSession.getInstance().currentUser, issued);
        AppRunner.backTo(main);

        // Logs the same member in directly over Retrofit with another deviceToken and the SHA-256
        // of the password. This bypasses the app on this device.
        JsonRequestBody login = new JsonRequestBody();
        login.put("userId", member.userId);
        login.put("password", HashUtil.sha256(member.password));
        login.put("deviceToken", "another-device");
        AMResponse<?> other = RetrofitClient.instance.getApi().userLogin(login.toRequestBody()).execute().body();
        assertTrue(other.success);
        // The member's next request on this device carries the old session: the server answers 456.
        Activity cs = SupportJobsTest.openSetting(main, "setting_faq");
        AppRunner.dialogSaying(cs.getString(R.string.force_logout_text));
    }

    @Test
    public void operatorsForcedLogoutEndsTheSessionAtTheNextRequest() throws Exception {
        Activity main = main("F");
        // The logout is applied on the server only. The phone learns of it at its next request.
        AppRunner.servers().forceLogout(member.userId);
        Activity cs = SupportJobsTest.openSetting(main, "setting_cs");
        cs.findViewById(R.id.cs_notice).performClick();
        // The notice screen opened from CS makes the request that must be answered with
        // force_logout_text.
        AppRunner.open(AppRunner.nextStarted(cs));
        AppRunner.dialogSaying(cs.getString(R.string.force_logout_text));
    }

    private static void push(Map<String, String> data) {
        // Each push gets its own service, created through its lifecycle. What carries over between
        // pushes, such as the badge and the last sender, lives in AppPreferences.
        AMFirebaseMessagingService service = Robolectric.buildService(AMFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage(data));
    }

    @Test
    public void chatPushNotifiesOutsideTheMainScreenAndCountsOnTheBadge() throws Exception {
        Activity main = main("F");
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager notifications = shadowOf(nm);
        Map<String, String> chat = new HashMap<>();
        chat.put("senderNickname", "Minho");
        chat.put("senderId", "minho1");
        chat.put("message", "hello there");

        // On the main screen the chat list shows it: no notification.
        push(chat);
        assertEquals(0, notifications.size());

        // Leaving main for the CS screen is what makes the next chat push post a notification.
        SupportJobsTest.openSetting(main, "setting_cs");
        push(chat);
        Notification n = notifications.getNotification(0);
        assertEquals(main.getString(R.string.app_name), n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Minho : hello there", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
        // The notification's content intent carries the sender's id as the senderId extra.
        assertEquals("minho1", shadowOf(n.contentIntent).getSavedIntent().getStringExtra("senderId"));
        // After both chat pushes the badge preference must be 1, and the last-sender preference
        // must hold the sender's id.
        assertEquals(1, AppPreferences.getInstance().getInt2("PREF_NOTI_APP_BADGE"));
        assertEquals("minho1", AppPreferences.getInstance().getString2("PREF_NOTI_LAST_SENDER_ID"));

        // Operators' messages are shown on every screen.
        Map<String, String> admin = new HashMap<>();
        // isAdmin "true" marks an operator message. It must add a second notification while CS is
        // still in front.
        admin.put("isAdmin", "true");
        admin.put("title", "Maintenance");
        admin.put("message", "Tonight 2-4 am");
        push(admin);
        assertEquals(2, notifications.size());
    }
}
