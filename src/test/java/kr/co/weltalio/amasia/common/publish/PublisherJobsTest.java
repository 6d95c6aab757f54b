/*
 * Drives the publisher features end to end: men finding publishers, subscribing and unsubscribing,
 * reading posts from the chat list, a publisher posting to fans and following one, and account
 * notices at launch. Every test first calls start, or sets up its members by hand, which creates
 * both members through the API and then launches the app as one of them. Other phones are played
 * by direct API calls, logged in with login, and by socket.io clients on the servers' chat URL.
 * Rows are found by nickname with row and findRow, and started skips over unrelated launches to
 * find the screen a tap opened.
 */
package kr.co.weltalio.amasia.common.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;
import com.ncanvas.daytalk.R;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.session.AppSession;
import kr.co.weltalio.amasia.AppRunner;
import kr.co.weltalio.amasia.AppRunner.Member;
import kr.co.weltalio.amasia.common.profile.ProfileActivity;
import kr.co.weltalio.amasia.main.chatlist.ChatListFragment;
import kr.co.weltalio.amasia.main.followinglist.FollowingListManager;
import kr.co.weltalio.amasia.main.followinglist.PublisherListFragment;
import kr.co.weltalio.amasia.main.memberlist.MemberLongClickMenuDialog;
import kr.co.weltalio.amasia.network.ChatSocketManager;
import kr.co.weltalio.amasia.network.JsonRequestBody;
import kr.co.weltalio.amasia.network.RetrofitClient;
import kr.co.weltalio.amasia.util.HashUtil;
import kr.co.weltalio.amasia.util.dialog.BasicDialog;
import kr.co.weltalio.amasia.util.dialog.CommonDialog;

/** Jobs 49-54: publishers, subscriptions, posts, fans and the account notices at start. */
@RunWith(RobolectricTestRunner.class)
public class PublisherJobsTest {

    @Rule
    public final TestRule host = AppRunner.host();

    /** A woman whom the operators made a publisher (100 pins a month), and a man with 500 pins. */
    private Member publisher;
    /**
     * Signed up by start, or directly by job54, and given 500 pins by start.
     */
    private Member man;
    /**
     * Cast to AppCompatActivity for its fragment manager and its custom action bar.
     */
    private AppCompatActivity main;


    /** The publisher (having posted the texts) and the man (subscribed to her if asked); the app then starts signed in as `who`. */
    private void start(boolean subscribed, String who, String... posts) throws Exception {
        // The app is started before the sign-ups and again at the end, so that the second start
        // comes up as the saved account.
        AppRunner.startToFirstScreen();
        publisher = AppRunner.signUp("F");
        AppRunner.servers().makePublisher(publisher.userId, 100, null);
        for (String text : posts) post(text);
        man = AppRunner.signUp("M");
        AppRunner.servers().givePins(man.userId, 500);
        if (subscribed) {
            // The subscription costs 100 pins for 30 days, which leaves the man 400 of his 500
            // pins. It is made with a fresh login token, as another phone would.
            JsonRequestBody body = body("userId", man.userId, "publisherId", publisher.userId, "pin", 100, "days", 30);
            assertTrue(RetrofitClient.instance.getApi().subscribe(login(man), body.toRequestBody()).execute().body().success);
        }
        // who is "M" for the man; any other value starts the app as the publisher.
        AppRunner.saveAccount(who.equals("M") ? man : publisher);
        main = (AppCompatActivity) AppRunner.startToFirstScreen();
    }

    private static JsonRequestBody body(Object... kv) {
        JsonRequestBody body = new JsonRequestBody();
        // Keys sit at even indexes and values at the odd index after them; an odd-length argument
        // list overruns the array.
        for (int i = 0; i < kv.length; i += 2) body.put((String) kv[i], kv[i + 1]);
        return body;
    }

    /** Logs the member in through the API, as another phone would; returns the session token. */
    private static String login(Member m) throws Exception {
        // The password is sent SHA-256 hashed, as the login body expects; each call logs in
        // afresh.
        JsonRequestBody body = body("userId", m.userId, "password", HashUtil.sha256(m.password));
        return RetrofitClient.instance.getApi().userLogin(body.toRequestBody()).execute().body().data.getToken();
    }

    /** The publisher posts a text from her phone (the REST call PublisherChatroomActivity makes). */
    private void post(String text) throws Exception {
        JsonRequestBody body = body("type", "text", "message", text, "userId", publisher.userId, "nickname", publisher.user.getNickname());
        // Each post logs the publisher in again, so it needs no session of its own.
        assertTrue(RetrofitClient.instance.getApi().addPublishPost(login(publisher), body.toRequestBody()).execute().body().success);
    }

    private static JSONObject json(String... kv) {
        Map<String, String> map = new HashMap<>();
        // Values must be strings; a repeated key keeps its last value.
        for (int i = 0; i < kv.length; i += 2) map.put(kv[i], kv[i + 1]);
        return new JSONObject(map);
    }

    private <T extends Fragment> RecyclerView list(Class<T> tab) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Picks the first attached fragment of that type; a tab that has not been created yet
            // fails the test.
            if (tab.isInstance(f)) return f.getView().findViewById(R.id.recyclerview);
        }
        throw new AssertionError("no " + tab.getSimpleName());
    }

    /** The row of the list whose name text reads the nickname, once the list shows it. */
    private static View row(RecyclerView list, String nickname) throws Exception {
        // Waits until some row shows the nickname, then looks it up again to return the laid-out
        // view.
        AppRunner.idleUntil("a row for " + nickname, () -> findRow(list, nickname) != null);
        return findRow(list, nickname);
    }

    /** The row whose name text reads the nickname, scrolled into view; null if the list has none. */
    private static View findRow(RecyclerView list, String nickname) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            // The forced layout makes the children reflect the scroll before they are read. Every
            // child is checked, so the first visible match is returned.
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            for (int c = 0; c < list.getChildCount(); c++) {
                TextView name = list.getChildAt(c).findViewById(R.id.name_textview);
                if (name != null && nickname.equals(name.getText().toString())) return list.getChildAt(c);
            }
        }
        return null;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The Intent with which the activity starts a screen of that type (others, such as the first-start guide, are passed over). */
    private static Intent started(Activity from, Class<? extends Activity> screen) throws Exception {
        Intent[] found = new Intent[1];
        // The one-element array lets the lambda record the match. Intents for other screens are
        // consumed and dropped while the wait polls.
        AppRunner.idleUntil(screen.getSimpleName() + " started", () -> {
            for (Intent i; found[0] == null && (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static void clickRight() throws Exception {
        // Unlike the album tests' click, this does not run the looper; the callers' waits do that.
        AppRunner.dialog(BasicDialog.class).findViewById(R.id.basic_dialog_right_btn).performClick();
    }

    @Test
    public void job49_menSeePublishersInTheFollowingTab() throws Exception {
        start(false, "M");
        row(list(PublisherListFragment.class), publisher.user.getNickname()).performClick();
        // The profile screen receives the publisher's user id as a string extra.
        assertEquals(publisher.userId, started(main, ProfileActivity.class).getStringExtra("INTENT_PROFILE_ACTIVITY"));
    }

    @Test
    public void job50_subscribeThenUnsubscribe() throws Exception {
        start(false, "M");
        row(list(PublisherListFragment.class), publisher.user.getNickname()).performClick();
        Activity profile = AppRunner.open(started(main, ProfileActivity.class));
        profile.findViewById(R.id.publish_image_button).performClick();
        Activity publish = AppRunner.open(started(profile, PublishActivity.class));
        TextView days30 = publish.findViewById(R.id.days30textview);
        // The prices arrive from the server, so the text is awaited before being checked against
        // 100 pins for 30 days.
        AppRunner.idleUntil("the prices", () -> days30.getText().length() > 0);
        assertEquals(publish.getString(R.string.publish_30days, 100), days30.getText().toString());

        publish.findViewById(R.id.days30).performClick();
        clickRight();
        AppRunner.idleUntil("the subscription", () -> SubscribeManager.getInstance().isSubscribed(publisher.userId));
        // 500 − 100 = 400 for the man, and the publisher receives the 100.
        assertEquals(400, AppRunner.servers().pinOf(man.userId));
        assertEquals(100, AppRunner.servers().pinOf(publisher.userId));
        assertEquals(publish.getString(R.string.publish_dialog_title_start), text(AppRunner.dialog(PublishInfoDialog.class).getWindow().getDecorView(), R.id.title_textview));
        AppRunner.dialog(PublishInfoDialog.class).dismiss();

        // the action bar's unsubscribe button
        ((AppCompatActivity) publish).getSupportActionBar().getCustomView().findViewById(R.id.unsubscribe_btn).performClick();
        clickRight();
        AppRunner.idleUntil("the unsubscription", () -> !SubscribeManager.getInstance().isSubscribed(publisher.userId));
        assertEquals(publish.getString(R.string.publish_unsubscribe_ok), ShadowToast.getTextOfLatestToast());
        assertEquals(0, RetrofitClient.instance.getApi().subscribeList(AppSession.getInstance().getToken(), man.userId)
                .execute().body().data.size());
    }

    @Test
    public void job51_subscriberReadsPostsFromTheChatList() throws Exception {
        start(true, "M", "Hello fans");
        RecyclerView chats = list(ChatListFragment.class);
        View row = row(chats, publisher.user.getNickname());
        assertEquals("Hello fans", text(row, R.id.lastmsg_textview));
        // "N" marks the unread post on the chat list row.
        assertEquals("N", text(row, R.id.unread_textview));

        // a new post while the list is open: the REST call, then the live relay from the publisher's phone
        AppRunner.idleUntil("the chat socket", () -> ChatSocketManager.getExistingInstance().isConnected());
        post("Second post");
        Socket phone = IO.socket(AppRunner.servers().chatUrl());
        // The phone logs in on the socket and only then relays the post, both inside the connect
        // handler so they follow the connection.
        phone.on(Socket.EVENT_CONNECT, a -> {
            phone.emit("chatSocketLogin", json("userId", publisher.userId));
            phone.emit("publisher_post", json("userId", publisher.userId, "message", "Second post", "type", "text"));
        });
        phone.connect();
        try {
            AppRunner.idleUntil("the live post in the chat list", () -> findRow(chats, publisher.user.getNickname()) != null
                    && "Second post".equals(text(findRow(chats, publisher.user.getNickname()), R.id.lastmsg_textview)));
        } finally {
            // Disconnected in finally so that a timed-out wait does not leave the socket open.
            phone.disconnect();
        }

        findRow(chats, publisher.user.getNickname()).performClick();
        Activity posts = AppRunner.open(started(main, PublishPostActivity.class));
        PublishMessageAdapter adapter = (PublishMessageAdapter) ((RecyclerView) posts.findViewById(R.id.recyclerview)).getAdapter();
        AppRunner.idleUntil("the posts", () -> adapter.getItemCount() == 2);
        assertEquals("Hello fans", adapter.getMessage(0).getMessage());
        assertEquals("Second post", adapter.getMessage(1).getMessage());
        // Opening the posts marks the publisher's last post as read in SubscribeManager.
        assertTrue(SubscribeManager.getInstance().findSubscribe(publisher.userId).getPublisher().getLastPost().isRead());
    }

    @Test
    public void job52_publisherPostsToFans() throws Exception {
        // the fan's phone, listening in the publisher's room
        BlockingQueue<Object> live = new LinkedBlockingQueue<>();
        // The fan's socket is made before start, and connects only after the handlers are
        // attached.
        Socket fan = IO.socket(AppRunner.servers().chatUrl());
        start(true, "F");
        fan.on(Socket.EVENT_CONNECT, a -> fan.emit("publisher_post_join", json("roomId", publisher.userId + "_room")));
        // Each relayed post's first argument is queued for the test thread to poll.
        fan.on("publisher_post", a -> live.add(a[0]));
        fan.connect();
        AppRunner.idleUntil("the chat socket", () -> ChatSocketManager.getExistingInstance().isConnected());

        // The publisher's own room appears in her chat list under the string formatted with 1.
        row(list(ChatListFragment.class), main.getString(R.string.publish_chatlist, 1)).performClick();
        Activity room = AppRunner.open(started(main, PublisherChatroomActivity.class));
        ((EditText) room.findViewById(R.id.message_edittext)).setText("First post");
        room.findViewById(R.id.send_btn).performClick();
        PublishPreviewAdapter adapter = (PublishPreviewAdapter) ((RecyclerView) room.findViewById(R.id.recyclerview)).getAdapter();
        AppRunner.idleUntil("the post in the list", () -> adapter.getItemCount() == 1);
        assertEquals("First post", adapter.getMessage(0).getMessage());
        // Waits up to 10 seconds for the relay; the socket is closed before the assertions, so a
        // failure still disconnects it.
        Object relayed = live.poll(10, TimeUnit.SECONDS);
        fan.disconnect();
        assertNotNull("the fan heard no live post", relayed);
        assertEquals("First post", ((JSONObject) relayed).getString("message"));
    }

    @Test
    public void job53_publisherSeesAndFollowsAFan() throws Exception {
        start(true, "F");
        // the action bar's send button (hidden by MainActivity.setupActionBarViews in this version)
        main.getSupportActionBar().getCustomView().findViewById(R.id.send_img_btn).performClick();
        Activity fans = AppRunner.open(started(main, MyFansActivity.class));
        // A long click, not a tap, opens the member menu that has the follow item.
        row(fans.findViewById(R.id.recyclerview), man.user.getNickname()).performLongClick();
        AppRunner.dialog(MemberLongClickMenuDialog.class).findViewById(R.id.menu_following).performClick();
        // Following is confirmed through FollowingListManager, then by the toast naming the fan.
        AppRunner.idleUntil("the follow", () -> FollowingListManager.getInstance().isFollowing(man.userId));
        assertEquals(fans.getString(R.string.following_start, man.user.getNickname()), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void job54_accountNoticesShowOnceAtStart() throws Exception {
        AppRunner.startToFirstScreen();
        publisher = AppRunner.signUp("F");
        man = AppRunner.signUp("M");
        // The notices are left before the account is saved, so the launch that follows is the
        // first to see them.
        AppRunner.servers().leaveNotice(man.userId, "DELETED_PROFILE_IMAGE", "It showed another person.");
        AppRunner.servers().leaveNotice(man.userId, "SUBSCRIPTION_EXPIRED", publisher.userId);
        AppRunner.saveAccount(man);
        Activity main = AppRunner.startToFirstScreen();

        View removed = AppRunner.dialog(CommonDialog.class).getWindow().getDecorView();
        assertEquals(main.getString(R.string.commonDialog_one_btn_info1), text(removed, R.id.info1));
        // The removal notice shows its reason text in info3.
        assertEquals("It showed another person.", text(removed, R.id.info3));
        View expired = AppRunner.dialog(PublishInfoDialog.class).getWindow().getDecorView();
        // The expired-subscription notice carries only the publisher's id, so its text fills in
        // later, once her nickname is known.
        AppRunner.idleUntil("the expired publisher", () -> text(expired, R.id.info_textview).length() > 0);
        assertEquals(main.getString(R.string.publish_dialog_title_expired), text(expired, R.id.title_textview));
        assertEquals(main.getString(R.string.publish_dialog_expired, publisher.user.getNickname(), 1), text(expired, R.id.info_textview));
        // shown once: the next login brings no notices
        JsonRequestBody again = body("userId", man.userId, "password", HashUtil.sha256(man.password));
        // A second login returns no notifications, showing that the server hands each notice out
        // only once.
        assertTrue(RetrofitClient.instance.getApi().userLogin(again.toRequestBody()).execute().body().data.getNotifications().isEmpty());
    }
}
