/*
 * End-to-end chat tests in which a new member signs in through the app's start. A Partner stands
 * in for the other member's phone, with its own socket.io connection and an AMQP queue bound to
 * the fanout exchange named by her user id. Tests drive the real screens by taps and long presses,
 * then check both the partner's queue and the server's API. meetHer sets the her field, which
 * channel(), openRoom and the tests read, and the @After method closes her connections. Lists are
 * read through rows(), which lays a RecyclerView out on a fixed large area so that no window is
 * needed.
 */
package kr.co.weltalio.amasia.main.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;
import com.google.firebase.messaging.RemoteMessage;
import com.ncanvas.daytalk.R;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;
import com.rabbitmq.client.GetResponse;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.session.AppSession;
import kr.co.weltalio.amasia.AppRunner;
import kr.co.weltalio.amasia.account.SplashActivity;
import kr.co.weltalio.amasia.common.profile.ProfileActivity;
import kr.co.weltalio.amasia.main.MainActivity;
import kr.co.weltalio.amasia.main.chatlist.ChatListFragment;
import kr.co.weltalio.amasia.main.chatlist.ChatListLongClickMenuDialog;
import kr.co.weltalio.amasia.main.chatlist.ChatListManager;
import kr.co.weltalio.amasia.main.chatlist.chatroom.AutoDeleteActivity;
import kr.co.weltalio.amasia.main.chatlist.chatroom.ChatPhotoImageActivity;
import kr.co.weltalio.amasia.main.chatlist.chatroom.ChatRoomActivity;
import kr.co.weltalio.amasia.main.chatlist.chatroom.MessageCache;
import kr.co.weltalio.amasia.main.chatlist.chatroom.side.ColorChoiceActivity;
import kr.co.weltalio.amasia.main.chatlist.chatroom.side.RoomNameActivity;
import kr.co.weltalio.amasia.main.memberlist.MemberListFragment;
import kr.co.weltalio.amasia.main.memberlist.MemberLongClickMenuDialog;
import kr.co.weltalio.amasia.main.memberlist.memberlistsubs.ReportActivity;
import kr.co.weltalio.amasia.main.multimessage.MultiMessageActivity;
import kr.co.weltalio.amasia.main.multimessage.MultiMessageEditActivity;
import kr.co.weltalio.amasia.model.GlobalUserPool;
import kr.co.weltalio.amasia.model.MessageModel;
import kr.co.weltalio.amasia.network.AMResponse;
import kr.co.weltalio.amasia.network.ChatSocketManager;
import kr.co.weltalio.amasia.network.JsonRequestBody;
import kr.co.weltalio.amasia.network.RetrofitClient;
import kr.co.weltalio.amasia.network.api.API;
import kr.co.weltalio.amasia.payment.PurchasePinDialog;
import kr.co.weltalio.amasia.ui.ChatPinSettingActivity;
import kr.co.weltalio.amasia.ui.EmoticonDialog;
import kr.co.weltalio.amasia.ui.SendStarDialog;
import kr.co.weltalio.amasia.util.AMFirebaseMessagingService;
import kr.co.weltalio.amasia.util.AppPreferences;
import kr.co.weltalio.amasia.util.dialog.BasicDialog;
import retrofit2.Call;

/** Section C of jobs.md (chat, jobs 23-32) and job 70 (the realtime connection). */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    @Rule
    public final TestRule host = AppRunner.host();

    private Partner her;

    /** Her device goes away with the test. */
    @After
    public void closeHerDevice() {
        // Closing her socket and AMQP connection here stops them from outliving the test that
        // opened them.
        if (her != null) her.close();
    }

    /** The other member's device: her socket.io connection and AMQP queue, used as her app uses them. */
    private static final class Partner {
        final AppRunner.Member member;
        final Socket socket;
        final Connection amqp;
        final Channel queue;

        Partner(AppRunner.Member member) throws Exception {
            this.member = member;
            IO.Options opt = new IO.Options();
            // forceNew gives her a socket.io connection of her own instead of reusing a manager
            // for the same URL, such as the app's.
            opt.forceNew = true;
            socket = IO.socket(RetrofitClient.chatUrl, opt);
            socket.connect();
            ConnectionFactory f = new ConnectionFactory();
            // The AMQP credentials come from the startup info the app has loaded, and the broker
            // is reached on the API host.
            f.setUri("amqp://" + AppSession.getInstance().startup.getAmqp() + "@" + RetrofitClient.apiHost);
            amqp = f.newConnection();
            queue = amqp.createChannel();
            // A durable fanout exchange named by her user id, bound to her durable queue
            // userId_queue with an empty routing key, which fanout ignores; events sent to her
            // exchange collect there for next().
            queue.exchangeDeclare(member.userId, "fanout", true);
            queue.queueDeclare(member.userId + "_queue", true, false, false, null);
            queue.queueBind(member.userId + "_queue", member.userId, "");
            // Once her socket is connected she buys as many stars as the digits of her id read as
            // a number; an id whose digits are 12 buys 12 stars for 1200 pins.
            AppRunner.idleUntil("her socket", socket::connected);
            // more stars than any earlier member: the member list's HOT tab (most stars first) shows her
            buyStars(member, Integer.parseInt(member.userId.replaceAll("\\D", "")));
        }

        /** Her app (she is the woman) joining the room with him and sending a text; waits for her echo. */
        void say(String maleId, String text) throws Exception {
            // A plain message has type text.
            send(maleId, "text", text);
        }

        /** Her app joining the room with him and sending a message of that type; waits for her echo. */
        void send(String maleId, String type, String text) throws Exception {
            // The room id is maleId_femaleId, so a man 7 and a woman 9 meet in 7_9; the join is
            // sent before the message, as her app does.
            String channelId = maleId + "_" + member.userId, token = member.user.getToken();
            socket.emit("chat_join", new JSONObject().put("channelId", channelId).put("userId", member.userId)
                    .put("maleId", maleId).put("femaleId", member.userId).put("token", token)
                    .put("defaultPin", member.user.getChatPin()).put("isSecret", false));
            // pin 0: her own message costs her nothing; sentTime is her clock in milliseconds.
            socket.emit("chat_message", new JSONObject().put("message", text).put("type", type).put("token", token)
                    .put("senderId", member.userId).put("receiverId", maleId).put("channelId", channelId).put("gender", "F")
                    .put("sentTime", System.currentTimeMillis()).put("pin", 0).put("nickname", member.user.getNickname()));
            // Waits for the server to fan her own message back to her queue, so it has been
            // handled before send returns.
            next("socket_type_msg");
        }

        /** The next event of that socket_type in her queue, skipping others. */
        JSONObject next(String socketType) throws Exception {
            // A one-element array lets the lambda hand the matching event out of the wait.
            JSONObject[] found = new JSONObject[1];
            AppRunner.idleUntil(socketType + " for " + member.userId, () -> {
                try {
                    // basicGet with autoAck true takes each waiting message off the queue for
                    // good; an event of another socket_type is dropped, so a later next() for that
                    // type will not see it.
                    for (GetResponse r; (r = queue.basicGet(member.userId + "_queue", true)) != null; ) {
                        found[0] = new JSONObject(new String(r.getBody(), StandardCharsets.UTF_8));
                        if (socketType.equals(found[0].getString("socket_type"))) return true;
                    }
                    return false;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
            // The wait returns once a matching event has been stored here.
            return found[0];
        }

        /** The room's messages as her app loads them. */
        List<MessageModel> messages(String channelId) {
            // Loaded with her token and her gender, so the read flags show what he has read.
            return call(api().messageList(member.user.getToken(), channelId, member.user.getGender().toString(), 0));
        }

        void close() {
            // The socket goes first; an error from closing AMQP is swallowed so teardown does not
            // fail the test.
            socket.disconnect();
            try {
                amqp.close();
            } catch (Exception ignored) {
            }
        }
    }

    private static API api() {
        return RetrofitClient.instance.getApi();
    }

    /**
     * A synchronous request; a failed response fails the test with the server's error, and an
     * IOException is rethrown as a RuntimeException.
     */
    private static <T> T call(Call<AMResponse<T>> call) {
        try {
            AMResponse<T> r = call.execute().body();
            assertTrue(String.valueOf(r.error), r.success);
            return r.data;
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Stars bought with pins through the app's API, as its star purchase does. */
    private static void buyStars(AppRunner.Member m, int stars) throws Exception {
        // Each star costs 100 pins, so the pins are granted first: 10 stars need 1000 pins, which
        // the star update then charges.
        AppRunner.servers().givePins(m.userId, stars * 100);
        JsonRequestBody body = new JsonRequestBody();
        body.put("star", stars);
        body.put("pin", stars * 100);
        body.put("userId", m.userId);
        call(api().updateStarInfo(m.user.getToken(), body.toRequestBody()));
    }

    /** The partner (her) and a new member of the other gender with pins and stars, logged in by the app's start. */
    private Activity meetHer(String herGender, int pins, int stars) throws Exception {
        // She is signed up first; signedIn then signs up and logs in the member of the other
        // gender, so the app's user can meet her.
        AppRunner.startToFirstScreen();
        her = new Partner(AppRunner.signUp(herGender));
        return signedIn(herGender.equals("F") ? "M" : "F", pins, stars);
    }

    private static Activity signedIn(String gender, int pins, int stars) throws Exception {
        AppRunner.startToFirstScreen();
        AppRunner.Member me = AppRunner.signUp(gender);
        // Pins are given even when the count is zero; stars are bought only for a positive count.
        AppRunner.servers().givePins(me.userId, pins);
        if (stars > 0) buyStars(me, stars);
        // After the account is saved, the restart brings the app up signed in as this member.
        AppRunner.saveAccount(me);
        Activity main = AppRunner.startToFirstScreen();
        // Tests send and expect events only after the app's chat socket is connected and its
        // channel field is set.
        AppRunner.idleUntil("the chat connection", () -> ChatSocketManager.getExistingInstance() != null
                && ChatSocketManager.getExistingInstance().isConnected() && ChatSocketManager.getExistingInstance().channel != null);
        return main;
    }

    private static String me() {
        return AppSession.getInstance().currentUser.getUserId();
    }

    /** Idles until the activity starts one of that class (others, such as a first-run guide, are passed over). */
    private static Intent started(Activity from, Class<?> type) throws InterruptedException {
        Intent[] next = new Intent[1];
        AppRunner.idleUntil(type.getSimpleName() + " started", () -> {
            // Drains the started-intent queue while waiting, discarding non-matching intents; the
            // assignment inside the return stores the match and yields true.
            for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (type.getName().equals(i.getComponent().getClassName())) return (next[0] = i) != null;
            }
            return false;
        });
        return next[0];
    }

    /** The list of the main screen's tab of that type. */
    private static RecyclerView tab(Activity main, Class<?> type, int listId) {
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            // The fragment's view holds the list; if no tab fragment is of that type, an
            // AssertionError ends the test.
            if (type.isInstance(f)) return f.getView().findViewById(listId);
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    private static RecyclerView list(Activity a) {
        return a.findViewById(R.id.recyclerview);
    }

    /** The rows of the list (laid out) in which that view shows. */
    private static List<View> rows(RecyclerView list, int id) {
        // An exact 1080 by 20000 pixel measure and layout makes the list bind as many rows as that
        // height holds, with no window attached.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            // Keeps rows whose view with that id is a visible TextView; rows without it, or hiding
            // it, are skipped.
            if (v instanceof TextView && v.getVisibility() == View.VISIBLE) rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (View r : rows(list, id)) texts.add(((TextView) r.findViewById(id)).getText().toString());
        return texts;
    }

    private static View row(RecyclerView list, int id, String text) {
        // The first row whose text equals the given one, or null when none shows it.
        for (View r : rows(list, id)) if (((TextView) r.findViewById(id)).getText().toString().equals(text)) return r;
        return null;
    }

    /** Long-presses the chat row of that name and returns its menu. */
    private static Dialog menu(RecyclerView rooms, String name) throws InterruptedException {
        row(rooms, R.id.name_textview, name).performLongClick();
        return AppRunner.dialog(ChatListLongClickMenuDialog.class);
    }

    /** A tap (ButterKnife takes one tap per main-looper turn); on a compound view it reaches the child that listens. */
    private static void click(View v) {
        // Idling first lets the previous tap's posted work run before this one.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tapped(v).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View tapped(View v) {
        // Depth-first: stops at v if it has a listener or no children; otherwise returns the first
        // descendant with a listener, or v itself if none has one.
        for (int i = 0; !v.hasOnClickListeners() && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View inner = tapped(((ViewGroup) v).getChildAt(i));
            if (inner.hasOnClickListeners()) return inner;
        }
        return v;
    }

    private static void clickRight() throws InterruptedException {
        // The right button of a BasicDialog confirms it.
        click(AppRunner.dialog(BasicDialog.class).findViewById(R.id.basic_dialog_right_btn));
    }

    /** Opens the room with her as the user does: the member list's long-press menu, "chat". */
    private ChatRoomActivity openRoom(Activity main) throws Exception {
        // Her row appears once the member list has loaded her; her star count puts her ahead of
        // earlier members on the HOT tab.
        RecyclerView list = tab(main, MemberListFragment.class, R.id.member_recyclerview);
        String nick = her.member.user.getNickname();
        AppRunner.idleUntil("her in the member list", () -> row(list, R.id.name_textview, nick) != null);
        row(list, R.id.name_textview, nick).performLongClick();
        click(AppRunner.dialog(MemberLongClickMenuDialog.class).findViewById(R.id.menu_chat));
        ChatRoomActivity room = (ChatRoomActivity) AppRunner.open(started(main, ChatRoomActivity.class));
        // The send button becoming enabled is taken as the room being ready.
        AppRunner.idleUntil("the room ready to send", () -> room.findViewById(R.id.send_btn).isEnabled());
        return room;
    }

    private static void send(Activity room, String text) {
        ((EditText) room.findViewById(R.id.message_edittext)).setText(text);
        // The text is typed straight into the field and then sent by the button.
        click(room.findViewById(R.id.send_btn));
    }

    private String channel() {
        // Room ids put the man first: if she is the woman the id is me_her, else her_me; a man 7
        // and a woman 9 give 7_9.
        return her.member.user.getGender().toString().equals("F") ? me() + "_" + her.member.userId : her.member.userId + "_" + me();
    }

    // ------------------------------------------------------------------ jobs

    /** Job 70: the main screen connects socket and AMQP consumer; her join and message arrive as local broadcasts. */
    @Test
    public void realtimeConnectionDeliversBroadcasts() throws Exception {
        // Neither pins nor stars are needed, since he only receives.
        meetHer("F", 0, 0);
        List<String> heard = new ArrayList<>();
        // Collects the data extra of every local broadcast under the chat key; the join key then
        // shows up inside that data.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent i) {
                heard.add(i.getStringExtra("data"));
            }
        }, new IntentFilter("CHAT_SOCKET_BROADCASTER_KEY"));
        // The join and the message she sends reach him through the app's realtime connection.
        her.say(me(), "are you there");
        AppRunner.idleUntil("her message as a broadcast", () -> heard.toString().contains("are you there"));
        // The join she sent before her message has also been broadcast.
        assertTrue(heard.toString().contains("CHAT_SOCKET_BROADCASTER_KEY_JOIN"));
        // The chat list manager has picked up her room by its channel id.
        AppRunner.idleUntil("her room in the chat list", () -> ChatListManager.getInstance().findByChannelId(channel()) != null);
    }

    /** Job 70: when the network drops and returns, the socket reconnects and rejoins the open room. */
    @Test
    public void reconnectRejoinsTheOpenRoom() throws Exception {
        Activity main = meetHer("F", 0, 0);
        openRoom(main);
        // Consumes his first join, so the next join read is the rejoin.
        her.next("socket_type_join");
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo up = cm.getActiveNetworkInfo();
        // A fake wifi network in the DISCONNECTED state, then a connectivity broadcast that the
        // app reacts to by closing the socket.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppRunner.idleUntil("the socket closed", () -> !ChatSocketManager.getExistingInstance().isConnected());
        // The saved network comes back, and a second broadcast announces it.
        shadowOf(cm).setActiveNetworkInfo(up);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        JSONObject rejoin = her.next("socket_type_join");
        assertEquals(me(), rejoin.getString("userId"));
        // isCreated false: he rejoined a room that already existed.
        assertFalse(rejoin.getBoolean("isCreated"));
    }

    /** Job 23: the chat tab shows her room with its unread count, refreshed live as her messages arrive; app badge. */
    @Test
    public void chatListShowsRoomsLive() throws Exception {
        Activity main = meetHer("F", 0, 0);
        RecyclerView rooms = tab(main, ChatListFragment.class, R.id.recyclerview);
        her.say(me(), "first");
        // Waits until the chat list holds her room with one unread message.
        AppRunner.idleUntil("her new room loaded", () -> ChatListManager.getInstance().getTotalUnreadCount() == 1);
        ((MainActivity) main).getTabLayout().getTabAt(2).select();
        // Tab index 2, the chat list, is selected; its single row shows 1 unread.
        assertEquals(Arrays.asList("1"), texts(rooms, R.id.unread_textview));
        her.say(me(), "second");
        AppRunner.idleUntil("her row with two unread", () -> texts(rooms, R.id.unread_textview).contains("2"));
        assertEquals(Arrays.asList(her.member.user.getNickname()), texts(rooms, R.id.name_textview));
        assertEquals(Arrays.asList("second"), texts(rooms, R.id.lastmsg_textview));
        // The badge preference holds the total unread count, 2.
        assertEquals(2, AppPreferences.getInstance().getInt2("PREF_NOTI_APP_BADGE"));
    }

    /** Job 24: the row's long-press menu: follow, rename, report, leave and block, each stored by the server. */
    @Test
    public void chatListRowActions() throws Exception {
        Activity main = meetHer("F", 0, 0);
        RecyclerView rooms = tab(main, ChatListFragment.class, R.id.recyclerview);
        String token = AppSession.getInstance().getToken(), nick = her.member.user.getNickname();
        her.say(me(), "hi");
        AppRunner.idleUntil("her new room loaded", () -> ChatListManager.getInstance().getTotalUnreadCount() == 1);
        ((MainActivity) main).getTabLayout().getTabAt(2).select();

        // Each menu() call long-presses the row again for a fresh menu.
        click(menu(rooms, nick).findViewById(R.id.menu_following));
        AppRunner.idleUntil("the follow stored", () -> call(api().followingList(token, me())).size() == 1);

        click(menu(rooms, nick).findViewById(R.id.menu_room));
        Activity naming = AppRunner.open(started(main, RoomNameActivity.class));
        ((EditText) naming.findViewById(R.id.edit_text)).setText("Sunny");
        click(naming.findViewById(R.id.ok));
        AppRunner.idleUntil("the room renamed", naming::isFinishing);
        // Back on the main screen, the rename is checked both on the server and on the row.
        AppRunner.backTo(main);
        // The room list is loaded for his gender, M; index 0 is his only room, the one with her.
        assertEquals("Sunny", call(api().roomList(token, me(), "M")).get(0).getRoomName());
        AppRunner.idleUntil("the new name on the row", () -> row(rooms, R.id.name_textview, "Sunny") != null);

        click(menu(rooms, "Sunny").findViewById(R.id.menu_report));
        // The report screen receives her id.
        assertEquals(her.member.userId, started(main, ReportActivity.class).getStringExtra("INTENT_REPORT_USERID"));

        click(menu(rooms, "Sunny").findViewById(R.id.menu_exit));
        // The right button confirms leaving the room.
        clickRight();
        AppRunner.idleUntil("the room left", () -> texts(rooms, R.id.name_textview).isEmpty());
        assertTrue(call(api().roomList(token, me(), "M")).isEmpty());

        // Two new messages from her bring the room back, and the test expects it to keep the name
        // Sunny.
        her.say(me(), "come back");
        her.say(me(), "please");
        AppRunner.idleUntil("her row again", () -> row(rooms, R.id.name_textview, "Sunny") != null);
        click(menu(rooms, "Sunny").findViewById(R.id.menu_block));
        clickRight();
        // She hears of the block as a system event of type system_blocked.
        assertEquals("system_blocked", her.next("socket_type_system").getString("type"));
        assertEquals(her.member.userId, call(api().blockList(token, me())).get(0).getUser().getUserId());
        AppRunner.idleUntil("the blocked row hidden", () -> texts(rooms, R.id.name_textview).isEmpty());
    }

    /** Job 25: entering a room joins it on the socket, shows her earlier message and marks it read on the server. */
    @Test
    public void enterRoomJoinsAndLoadsMessages() throws Exception {
        // Her three messages are sent before he opens the room.
        Activity main = meetHer("F", 0, 0);
        her.say(me(), "welcome");
        her.say(me(), "how are you");
        her.say(me(), "still there?");
        ChatRoomActivity room = openRoom(main);
        // The join event carries his id and the room price, 30 pins, which the test expects as her
        // default.
        JSONObject join = her.next("socket_type_join");
        assertEquals(me(), join.getString("userId"));
        assertEquals(30, join.getInt("pin"));
        List<String> earlier = Arrays.asList("welcome", "how are you", "still there?");
        // texts() reads the rows top to bottom after layout, so the list must equal the order she
        // sent them.
        AppRunner.idleUntil("her messages in the room, oldest at the top", () -> texts(list(room), R.id.message_textview).equals(earlier));
        assertEquals(her.member.user.getNickname(), ((TextView) room.findViewById(R.id.user2_name_textview)).getText().toString());
        assertEquals("30P", ((TextView) room.findViewById(R.id.pin_textview)).getText().toString());
        // Opening the room marked her first message as read on the server, as her side sees it.
        assertTrue(her.messages(channel()).get(0).isRead());
        her.say(me(), "hello again");
        AppRunner.idleUntil("her live message below them", () -> texts(list(room), R.id.message_textview)
                .equals(Arrays.asList("welcome", "how are you", "still there?", "hello again")));

        // She changes her photo; his look at her profile from the room fetches it, and the room's rows follow.
        JsonRequestBody photo = new JsonRequestBody();
        photo.put("imageUrl", RetrofitClient.apiUrl + "files/her-new.png");
        // Her photo changes only on the server; the app's copy of her still holds the old one.
        call(api().updateUserInfo(her.member.user.getToken(), her.member.userId, photo.toRequestBody()));
        click(room.findViewById(R.id.user2_layout));
        AppRunner.open(started(room, ProfileActivity.class));
        // Opening her profile fetches her record into GlobalUserPool with the new photo.
        AppRunner.idleUntil("her new photo fetched", () -> GlobalUserPool.getInstance().get(her.member.userId).getImageUrl().endsWith("her-new.png"));
        AppRunner.backTo(room);
        her.say(me(), "new photo!");
        AppRunner.idleUntil("her message after the new photo", () -> texts(list(room), R.id.message_textview).contains("new photo!"));
    }

    /** Job 26: a text and an emoticon go through the socket and the broker to her; each costs him the room's pin. */
    @Test
    public void sendTextAndEmoticon() throws Exception {
        // He starts with 300 pins.
        ChatRoomActivity room = openRoom(meetHer("F", 300, 0));
        send(room, "hello there");
        assertEquals("hello there", her.next("socket_type_msg").getString("message"));
        click(room.findViewById(R.id.emoticon_btn));
        Dialog emoticons = AppRunner.dialog(EmoticonDialog.class);
        // The emoticon page fills in asynchronously; img0 is looked up until it exists.
        AppRunner.idleUntil("the emoticon page", () -> emoticons.findViewById(R.id.img0) != null);
        click(emoticons.findViewById(R.id.img0));
        assertEquals("emoticon", her.next("socket_type_msg").getString("type"));
        // Two sends at 30 pins each: 300 − 60 = 240 for him, and she gains the 60.
        assertEquals(240, AppRunner.servers().pinOf(me()));
        assertEquals(60, AppRunner.servers().pinOf(her.member.userId));
        assertEquals(240, AppSession.getInstance().currentUser.getPin());
        assertTrue(texts(list(room), R.id.message_textview).contains("hello there"));
    }

    /** Job 26: without pins for the room the pin purchase opens; a banned word is not sent and locks sending. */
    @Test
    public void sendingNeedsPinsAndNoBannedWords() throws Exception {
        // 30 pins pay for exactly one 30-pin message, so the second send is refused.
        ChatRoomActivity room = openRoom(meetHer("F", 30, 0));
        send(room, "one");
        her.next("socket_type_msg");
        send(room, "two");
        assertEquals(room.getString(R.string.chat_room_not_enough_pin),
                ((TextView) AppRunner.dialog(BasicDialog.class).findViewById(R.id.basic_dialog_info_text)).getText().toString());
        // Confirming the dialog opens the pin purchase dialog.
        clickRight();
        AppRunner.dialog(PurchasePinDialog.class);
        // This text contains a banned word; the warning toast is formatted with 60.
        send(room, "my Telegram is sunny77");
        assertEquals(String.format(room.getString(R.string.toast_chatting_badword), 60), ShadowToast.getTextOfLatestToast());
        AppRunner.idleUntil("sending locked", () -> !room.findViewById(R.id.send_btn).isEnabled());
        // Only the first message reached her, and his pins are 0 after paying 30.
        assertEquals(1, her.messages(channel()).size());
        assertEquals(0, AppRunner.servers().pinOf(me()));
    }

    /** Job 27: delete one message, delete all (his side only), and the auto-delete settings. */
    @Test
    public void manageMessages() throws Exception {
        ChatRoomActivity room = openRoom(meetHer("F", 300, 0));
        String token = AppSession.getInstance().getToken();
        // Each send waits for her copy, so the three reach the room in order.
        for (String text : Arrays.asList("one", "two", "three")) {
            send(room, text);
            her.next("socket_type_msg");
        }
        // A long press on the message's info area offers deletion, confirmed by the right button.
        row(list(room), R.id.message_textview, "one").findViewById(R.id.info_layout).performLongClick();
        clickRight();
        AppRunner.idleUntil("the message deleted", () -> texts(list(room), R.id.message_textview).equals(Arrays.asList("two", "three")));
        // The rows below it moved up: a long press still deletes the message that it shows.
        row(list(room), R.id.message_textview, "two").findViewById(R.id.info_layout).performLongClick();
        clickRight();
        AppRunner.idleUntil("the next one deleted", () -> texts(list(room), R.id.message_textview).equals(Arrays.asList("three")));
        // His side on the server, gender M, keeps one message.
        assertEquals(1, call(api().messageList(token, channel(), "M", 0)).size());

        click(room.findViewById(R.id.delete_all_btn));
        clickRight();
        AppRunner.idleUntil("all deleted", () -> texts(list(room), R.id.message_textview).isEmpty());
        assertTrue(call(api().messageList(token, channel(), "M", 0)).isEmpty());
        // Deleting all clears his side only; her side still lists all three.
        assertEquals(3, her.messages(channel()).size());

        click(room.findViewById(R.id.autodelete_btn));
        Activity settings = AppRunner.open(started(room, AutoDeleteActivity.class));
        click(settings.findViewById(R.id.switch_camera));   // photos: on by default, now off
        assertFalse(AppPreferences.getInstance().getBoolean2("PREF_AUTO_DELETE_PHOTO"));
        assertTrue(AppPreferences.getInstance().getBoolean2("PREF_AUTO_DELETE_VOICE"));
        AppRunner.backTo(room);
        // The bottom menu's auto-delete icon is checked by the resource it was created from.
        assertEquals(R.drawable.icon_chatroom_bottommenu_autodelete, shadowOf(((ImageView)
                room.findViewById(R.id.gallery_auto_delete_imageview)).getDrawable()).getCreatedFromResId());

        // Her auto-delete photo opens once; then it shows as expired and does not open again.
        her.send(me(), "photo", new JSONObject().put("url", RetrofitClient.apiUrl + "files/her.png").put("setExpired", true).toString());
        // The status texts for a photo not yet opened and for one that has expired.
        String ready = room.getString(R.string.chat_room_touch_check), expired = room.getString(R.string.chat_room_photo_expired);
        AppRunner.idleUntil("her photo", () -> row(list(room), R.id.status_textview, ready) != null);
        // Tapping the unopened photo starts the photo screen.
        click(row(list(room), R.id.status_textview, ready).findViewById(R.id.info_layout));
        started(room, ChatPhotoImageActivity.class);
        AppRunner.idleUntil("the photo expired", () -> row(list(room), R.id.status_textview, expired) != null);
        click(row(list(room), R.id.status_textview, expired).findViewById(R.id.info_layout));
        // Drains every intent started since the second tap; none may be the photo screen.
        for (Intent i; (i = shadowOf(room).getNextStartedActivity()) != null; ) {
            assertNotEquals(ChatPhotoImageActivity.class.getName(), i.getComponent().getClassName());
        }
    }

    /** Job 28: she (the app's user) sets the room colour, the room name and her price; he hears colour and price. */
    @Test
    public void customizeRoom() throws Exception {
        ChatRoomActivity room = openRoom(meetHer("M", 0, 0));   // the partner is a man here
        String token = AppSession.getInstance().getToken();

        click(room.findViewById(R.id.choice_room_color_btn));
        // The room started the colour screen for a result; that result is handed back with this
        // same intent.
        Intent ask = started(room, ColorChoiceActivity.class);
        Activity colors = AppRunner.open(ask);
        click(colors.findViewById(R.id.color3));
        click(colors.findViewById(R.id.ok));
        // The room reacts to the colour result by telling her through a system event.
        shadowOf(room).receiveResult(ask, Activity.RESULT_OK, shadowOf(colors).getResultIntent());
        JSONObject colour = her.next("socket_type_system");
        assertEquals("system_color_room", colour.getString("type"));
        // The test expects color3 to stand for #f0f8e2, both in her event and in the server's room
        // info.
        assertEquals("#f0f8e2", colour.getString("message"));
        assertEquals("#f0f8e2", call(api().channelInfo(token, channel(), "F")).getRoomColor());

        click(room.findViewById(R.id.make_roomname_btn));
        ask = started(room, RoomNameActivity.class);
        Activity naming = AppRunner.open(ask);
        ((EditText) naming.findViewById(R.id.edit_text)).setText("Tiger");
        click(naming.findViewById(R.id.ok));
        AppRunner.idleUntil("the name saved", naming::isFinishing);
        // The naming screen's result carries no data intent; the room's title then reads Tiger.
        shadowOf(room).receiveResult(ask, Activity.RESULT_OK, null);
        assertEquals("Tiger", ((TextView) room.findViewById(R.id.back_button)).getText().toString());

        click(room.findViewById(R.id.pin_change_area));
        ask = started(room, ChatPinSettingActivity.class);
        Activity price = AppRunner.open(ask);
        ((SeekBar) price.findViewById(R.id.seekBar)).setProgress(45);
        click(price.findViewById(R.id.ok_btn));
        AppRunner.idleUntil("the price saved", price::isFinishing);
        shadowOf(room).receiveResult(ask, Activity.RESULT_OK, shadowOf(price).getResultIntent());
        JSONObject notice = her.next("socket_type_msg");
        assertEquals("system_pin", notice.getString("type"));
        // The test expects seekbar progress 45 to save a price of 50 pins, sent to him as a
        // system_pin message and shown as 50P.
        assertEquals("50", notice.getString("message"));
        assertEquals(50, call(api().channelInfo(token, channel(), "F")).getPin());
        AppRunner.idleUntil("the new price shown", () -> "50P".equals(((TextView) room.findViewById(R.id.pin_textview)).getText().toString()));
    }

    /** Job 29: her Korean message shows with its translation into his language from the translation API. */
    @Test
    public void translateHerMessage() throws Exception {
        AppRunner.startToFirstScreen();
        her = new Partner(AppRunner.signUp("F"));
        // The last-login update records ko as her language, which becomes the source language of
        // the translation.
        call(api().updateLastLoggedInTime(her.member.user.getToken(), her.member.userId, "ko"));   // her app's language
        Activity main = signedIn("M", 0, 0);
        // Her message is sent before he opens the room, so it arrives with the earlier messages.
        her.say(me(), "안녕하세요");
        ChatRoomActivity room = openRoom(main);
        // The expected text marks source and target languages before the word, e.g. [ko>en] hello
        // when his language is en.
        String expected = "[ko>" + AppSession.getInstance().currentUser.getLang() + "] hello";
        AppRunner.idleUntil("the translation", () -> texts(list(room), R.id.translate_textview).contains(expected));
        String id = MessageCache.getInstance().getMessages(channel()).get(0).getId();
        // The same translation is also stored in preferences under the message's id.
        assertEquals(expected, AppPreferences.getInstance().getString2(id));
    }

    /** Job 30: he sends five of his ten stars; she receives a star message worth 500 pins. */
    @Test
    public void sendStars() throws Exception {
        // He starts with 10 stars and no pins.
        ChatRoomActivity room = openRoom(meetHer("F", 0, 10));
        int herPins = AppRunner.servers().pinOf(her.member.userId);
        click(room.findViewById(R.id.star_btn));
        Dialog stars = AppRunner.dialog(SendStarDialog.class);
        assertEquals("10", ((TextView) stars.findViewById(R.id.star_textview)).getText().toString());
        click(stars.findViewById(R.id.star5));
        clickRight();
        JSONObject gift = her.next("socket_type_msg");
        assertEquals("system_star", gift.getString("type"));
        assertEquals("5", gift.getString("message"));
        // Five stars at 100 pins each: she gains 500, and his stars drop from 10 to 5.
        assertEquals(herPins + 500, AppRunner.servers().pinOf(her.member.userId));
        assertEquals(5, call(api().userInfo(AppSession.getInstance().getToken(), me())).getStar());
    }

    /** Job 31: a group message to the newest woman of his age choice; he pays the group price once. */
    @Test
    public void multiMessage() throws Exception {
        Activity main = meetHer("F", 300, 0);
        click(main.findViewById(R.id.send_img_btn));
        Activity choice = AppRunner.open(started(main, MultiMessageActivity.class));
        click(choice.findViewById(R.id.choice_option3));   // recent joins
        click(choice.findViewById(R.id.choice_age1));      // off: 20s
        click(choice.findViewById(R.id.choice_age2));      // on: 30s
        ((SeekBar) choice.findViewById(R.id.seekbar)).setProgress(0);   // one member
        click(choice.findViewById(R.id.next_btn));
        Activity edit = AppRunner.open(started(choice, MultiMessageEditActivity.class));
        // A banned word is refused on send, and the clear button still clears it.
        EditText text = edit.findViewById(R.id.mult_msg_edit_text);
        // A banned phrase: ok is refused with the warning toast.
        text.setText("hello from the admin");
        click(edit.findViewById(R.id.ok));
        assertEquals(edit.getString(R.string.restrict_word_warning), ShadowToast.getTextOfLatestToast());
        // The x button still clears the field after the refusal.
        click(edit.findViewById(R.id.mult_msg_edit_x_button));
        assertEquals("", text.getText().toString());
        text.setText("hello everyone");
        click(edit.findViewById(R.id.ok));
        assertEquals("hello everyone", her.next("socket_type_msg").getString("message"));
        // The group price is read from the session's multiMessagePin and paid once; a price of 50
        // would leave 250.
        int left = 300 - AppSession.getInstance().multiMessagePin;
        AppRunner.idleUntil("his pins updated", () -> AppSession.getInstance().currentUser.getPin() == left);
        assertEquals(left, AppRunner.servers().pinOf(me()));
    }

    /** Job 32: a push for her message while the app is closed; tapping it starts the app and opens her room. */
    @Test
    public void pushOpensTheChat() throws Exception {
        Activity main = meetHer("F", 0, 0);
        her.say(me(), "miss you");
        // The app is closed before the push arrives.
        AppRunner.closeApp();

        Map<String, String> data = new HashMap<>();
        data.put("senderId", her.member.userId);
        data.put("senderNickname", her.member.user.getNickname());
        data.put("message", "miss you");
        // The messaging service is set up on its own and handed a push with her id, nickname and
        // text.
        Robolectric.setupService(AMFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
        // Notification id 0; its text joins her nickname and the message with " : ".
        Notification shown = shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertEquals(her.member.user.getNickname() + " : miss you", shadowOf(shown).getContentText().toString());
        // The tap intent starts the splash screen, a fresh start of the app.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());

        // Opening the splash screen leads to the main screen.
        Activity main2 = AppRunner.open(started(AppRunner.open(tap), MainActivity.class));
        Intent[] chat = new Intent[1];
        AppRunner.idleUntil("the app asking for her chat", () -> {
            // The request for her chat is an intent of type chat started from the application
            // context; it is delivered to the main screen as a new intent.
            while ((chat[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if ("chat".equals(chat[0].getStringExtra("type"))) return true;
            }
            return false;
        });
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main2, chat[0]);
        ChatRoomActivity room = (ChatRoomActivity) AppRunner.open(started(main2, ChatRoomActivity.class));
        // The room is opened for her as the receiver.
        assertEquals(her.member.userId, room.getIntent().getStringExtra("INTENT_CHAT_ROOM_RECEIVER"));
        AppRunner.idleUntil("her message in the room", () -> texts(list(room), R.id.message_textview).contains("miss you"));
    }
}
