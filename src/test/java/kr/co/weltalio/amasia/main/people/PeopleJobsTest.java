/*
 * Robolectric tests that drive the app's people screens end to end, checking both what the screens
 * show and what the server stores. Each test first signs up the women it needs and sets their
 * profile fields through Retrofit calls, then signedInMan starts the app as a new man, so those
 * women exist before his first member-list load. The tests tap views, confirm dialogs and wait on
 * conditions, then compare rows, toasts and the server's follow, block, pin and report data. All
 * helpers share one queue of started activities: started empties it, so a test reads nextStarted
 * only after any draining call.
 */
package kr.co.weltalio.amasia.main.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ncanvas.daytalk.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.session.AppSession;
import kr.co.weltalio.amasia.AppRunner;
import kr.co.weltalio.amasia.common.profile.ProfileActivity;
import kr.co.weltalio.amasia.main.MainActivity;
import kr.co.weltalio.amasia.main.followinglist.FollowingListFragment;
import kr.co.weltalio.amasia.main.memberlist.MemberListFragment;
import kr.co.weltalio.amasia.main.memberlist.MemberListTab;
import kr.co.weltalio.amasia.main.memberlist.MemberLongClickMenuDialog;
import kr.co.weltalio.amasia.main.memberlist.MemberTabAdapter;
import kr.co.weltalio.amasia.main.memberlist.memberlistsubs.ReportActivity;
import kr.co.weltalio.amasia.main.myinfo.setting.ETCActivity;
import kr.co.weltalio.amasia.main.myinfo.setting.block.BlockListActivity;
import kr.co.weltalio.amasia.main.search.SearchDetailActivity;
import kr.co.weltalio.amasia.main.search.SearchResultActivity;
import kr.co.weltalio.amasia.model.BlockModel;
import kr.co.weltalio.amasia.model.FollowingModel;
import kr.co.weltalio.amasia.network.ChatSocketManager;
import kr.co.weltalio.amasia.network.JsonRequestBody;
import kr.co.weltalio.amasia.network.RetrofitClient;
import kr.co.weltalio.amasia.ui.GuideImageActivity;
import kr.co.weltalio.amasia.ui.OtherPreferenceActivity;
import kr.co.weltalio.amasia.util.dialog.BasicDialog;

/** Section B of jobs.md (people, jobs 14-22): member list, search, profile, preferences, follow, block, report. */
@RunWith(RobolectricTestRunner.class)
public class PeopleJobsTest {

    /**
     * The rule from AppRunner.host() wraps every test in this class.
     */
    @Rule
    public final TestRule host = AppRunner.host();


    /**
     * Callback that lets signedInMan make server calls as the new member after sign-up but before
     * his account is saved and the app is started again. Tests pass lambdas that add a follow or a
     * block; null skips the step.
     */
    private interface Setup {
        void run(AppRunner.Member me) throws Exception;
    }

    /** A new man with pins, logged in through the app's start; setup runs on the server between sign-up and start. */
    private static Activity signedInMan(int pins, Setup setup) throws Exception {
        // The app is started twice. The second start comes after saveAccount, and the assertion
        // below expects that start to land on MainActivity.
        AppRunner.startToFirstScreen();
        AppRunner.Member me = AppRunner.signUp("M");
        // Zero or negative pins skip the server call, so the man keeps the pins sign-up gave him.
        // The preferences test passes 300.
        if (pins > 0) AppRunner.servers().givePins(me.userId, pins);
        // Runs before saveAccount and the second start, so the first load already reflects the
        // follow or block it adds.
        if (setup != null) setup.run(me);
        AppRunner.saveAccount(me);
        Activity main = AppRunner.startToFirstScreen();
        assertEquals(MainActivity.class, main.getClass());
        // The first load of the member list (T0) ends by opening the usage guide
        List<String> opened = new ArrayList<>();
        // Each poll takes every queued intent off the queue, so the names are gathered in opened
        // across polls. If each poll were checked on its own, a guide intent taken off by an
        // earlier poll would be lost.
        AppRunner.idleUntil("the usage guide after the first load",
                () -> {
                    opened.addAll(started(main));
                    return opened.contains(GuideImageActivity.class.getName());
                });
        return main;
    }

    /** Takes the activities started so far off the app's queue (one queue for all activities) and names them. */
    private static List<String> started(Activity any) {
        List<String> names = new ArrayList<>();
        // Each getNextStartedActivity call removes one intent, and the loop stops at null, so the
        // queue is always empty afterwards. Every started intent is expected to name a component
        // class.
        for (Intent i; (i = shadowOf(any).getNextStartedActivity()) != null; ) names.add(i.getComponent().getClassName());
        return names;
    }

    /** A member changes her profile, as her own app's settings screens do (updateUserInfo). */
    private static void update(AppRunner.Member m, String key, Object value) throws Exception {
        // Sends a body with one key, so each call changes a single field. Tests call this once per
        // field.
        JsonRequestBody body = new JsonRequestBody();
        body.put(key, value);
        // execute() runs the call synchronously on the test thread. The test fails at once if the
        // server answers with success false.
        assertTrue(RetrofitClient.instance.getApi().updateUserInfo(m.user.getToken(), m.userId, body.toRequestBody())
                .execute().body().success);
    }

    /** The chat socket is logged in once the RabbitMQ channel, opened after the login, is there. */
    private static void awaitChatConnection() throws InterruptedException {
        // The null check comes first, so the wait also covers the time before the manager exists.
        // All three conditions must hold together.
        AppRunner.idleUntil("the chat connection", () -> ChatSocketManager.getExistingInstance() != null
                && ChatSocketManager.getExistingInstance().isConnected() && ChatSocketManager.getExistingInstance().channel != null);
    }

    /**
     * Returns the first fragment of the given type among the activity's support fragments. If
     * there is none, it throws AssertionError with the type's name, so a missing tab fails the
     * test with a readable message.
     */
    private static <T extends Fragment> T tab(Activity main, Class<T> type) {
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    /**
     * Measures and lays out the view at an exact size so a RecyclerView binds rows as child views
     * that can be searched. The 20000-pixel height leaves room for many rows. Only rows that fit
     * inside it become children.
     */
    private static void layout(View v, int width) {
        v.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, width, 20000);
    }

    /** The row of a member list that shows this nickname, or null. */
    private static View row(RecyclerView list, String nickname) {
        // Only attached children are searched, so a member laid out beyond the 20000-pixel height
        // reads as null, the same as an absent one.
        layout(list, 1080);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.name_textview);
            // Children without name_textview, such as a title row, are skipped by the null check.
            if (name != null && nickname.equals(name.getText().toString())) return list.getChildAt(i);
        }
        return null;
    }

    private static String title(RecyclerView list) {
        layout(list, 1080);
        // The tab's title is read from the first child row. An empty list gives null, which never
        // equals a title, so showTab keeps waiting.
        return list.getChildCount() == 0 ? null
                : ((TextView) list.getChildAt(0).findViewById(R.id.item_title_textview)).getText().toString();
    }

    /** The member list of tab T0 once its first load has rows. */
    private static RecyclerView memberList(Activity main) throws InterruptedException {
        RecyclerView list = tab(main, MemberListFragment.class).getView().findViewById(R.id.member_recyclerview);
        // Waits until the adapter is set and holds at least one item. Callers rely on this before
        // they read titles or rows.
        AppRunner.idleUntil("the member list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list;
    }

    /** Taps the member-list tab and waits until the list shows that member under the tab's title. */
    private static View showTab(Activity main, MemberListTab which, AppRunner.Member member) throws InterruptedException {
        RecyclerView list = memberList(main);
        // Empties the started-activity queue, so a later nextStarted sees only what the tap on a
        // row opens.
        started(main);
        RecyclerView tabs = tab(main, MemberListFragment.class).getView().findViewById(R.id.tab_recyclerview);
        // The tab strip is laid out 20000 pixels wide so every tab is attached as a child and can
        // be found below.
        layout(tabs, 20000);
        MemberTabAdapter adapter = (MemberTabAdapter) tabs.getAdapter();
        View tabView = null;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // Maps each child to its adapter item through its layout position. If the wanted tab
            // is not attached, tabView stays null and the assertNotNull below fails with the tab's
            // name.
            if (adapter.getItem(tabs.getChildLayoutPosition(tabs.getChildAt(i))) == which) tabView = tabs.getChildAt(i);
        }
        assertNotNull("tab " + which, tabView);
        tabView.performClick();
        String title = which.getTitle(main);
        View[] found = new View[1];
        // The condition is short-circuited, so rows are searched only after the title matches. The
        // row goes into the found array because the lambda cannot assign a local variable. The
        // title check stops a row that was still showing from the previous tab from counting.
        AppRunner.idleUntil(member.user.getNickname() + " under " + title,
                () -> title.equals(title(list)) && (found[0] = row(list, member.user.getNickname())) != null);
        return found[0];
    }

    private static void waitForToast(String text) throws InterruptedException {
        // Only the latest toast is compared. If another toast follows before the check, the
        // expected one is missed and the wait does not succeed.
        AppRunner.idleUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Opens her profile as a tap on her row in the NEW tab does. */
    private static ProfileActivity openProfile(Activity main, AppRunner.Member her) throws Exception {
        // Tapping her row in the NEW tab starts a profile whose intent carries her user id under
        // the extra "INTENT_PROFILE_ACTIVITY". The assertion below checks that id.
        showTab(main, MemberListTab.NEW, her).performClick();
        Intent intent = AppRunner.nextStarted(main);
        assertEquals(her.userId, intent.getStringExtra("INTENT_PROFILE_ACTIVITY"));
        ProfileActivity profile = (ProfileActivity) AppRunner.open(intent);
        // Idling the main looper runs the work the profile posted while it was being created.
        shadowOf(Looper.getMainLooper()).idle();
        return profile;
    }

    private static List<FollowingModel> followings() throws Exception {
        // Asks the server as the session's current user, who is the man that signedInMan logged
        // in, and returns the data list of the response.
        return RetrofitClient.instance.getApi().followingList(AppSession.getInstance().getToken(),
                AppSession.getInstance().currentUser.getUserId()).execute().body().data;
    }

    private static List<BlockModel> blocks() throws Exception {
        return RetrofitClient.instance.getApi().blockList(AppSession.getInstance().getToken(),
                AppSession.getInstance().currentUser.getUserId()).execute().body().data;
    }

    // ---------------------------------------------------------------- job 14

    @Test
    public void memberListLoadsByTab() throws Exception {
        AppRunner.startToFirstScreen();
        AppRunner.Member thirty = AppRunner.signUp("F");
        AppRunner.Member fortyFive = AppRunner.signUp("F");
        // Only fortyFive is given age 45. thirty keeps the age sign-up gave her, and the test
        // expects her to be absent from the AGE40 tab.
        update(fortyFive, "age", 45);
        Activity main = signedInMan(0, null); // waits for the first load and the usage guide it opens

        RecyclerView list = memberList(main);
        // After showTab sees fortyFive under the AGE40 title, the same list is checked for
        // thirty's absence.
        showTab(main, MemberListTab.AGE40, fortyFive);
        assertNull(row(list, thirty.user.getNickname()));
    }

    // ---------------------------------------------------------------- job 15

    @Test
    public void searchFindsMembersByRegionAndAge() throws Exception {
        AppRunner.startToFirstScreen();
        AppRunner.Member her = AppRunner.signUp("F");
        update(her, "city", "Gangnam-gu");
        AppRunner.Member elsewhere = AppRunner.signUp("F");
        // The two women differ only in city. The test checks that her row appears and the other
        // row does not.
        update(elsewhere, "city", "Jung-gu");
        Activity main = signedInMan(0, null);

        main.findViewById(R.id.search_img_btn).performClick();
        Intent searchIntent = AppRunner.nextStarted(main);
        assertEquals(SearchDetailActivity.class.getName(), searchIntent.getComponent().getClassName());
        Activity search = AppRunner.open(searchIntent);
        shadowOf(Looper.getMainLooper()).idle();
        ((RadioButton) search.findViewById(R.id.search_choice_age2)).setChecked(true);
        search.findViewById(R.id.ok).performClick();

        Intent resultIntent = AppRunner.nextStarted(search);
        assertEquals(SearchResultActivity.class.getName(), resultIntent.getComponent().getClassName());
        RecyclerView list = AppRunner.open(resultIntent).findViewById(R.id.member_recyclerview);
        // The absence check below runs only after her row has appeared, so the results are known
        // to have loaded.
        AppRunner.idleUntil("her row", () -> row(list, her.user.getNickname()) != null);
        assertNull(row(list, elsewhere.user.getNickname()));
    }

    // ---------------------------------------------------------------- job 16

    @Test
    public void profileShowsTheMember() throws Exception {
        AppRunner.startToFirstScreen();
        AppRunner.Member her = AppRunner.signUp("F");
        update(her, "statusMessage", "Coffee after work?");
        // chatPin 40 is expected to show as "40P" in chat_pin_textview.
        update(her, "chatPin", 40);
        Activity main = signedInMan(0, null);

        ProfileActivity profile = openProfile(main, her);
        // The status loads after the screen opens, so the test waits for it. The nickname, pin and
        // report-button checks run after that wait.
        AppRunner.idleUntil("her status", () -> "Coffee after work?".equals(((TextView) profile.findViewById(R.id.desc_textview)).getText().toString()));
        View body = profile.findViewById(R.id.bottom_container);
        assertEquals(her.user.getNickname(), ((TextView) body.findViewById(R.id.name_textview)).getText().toString());
        assertEquals(her.user.getNickname(), ((TextView) profile.findViewById(R.id.back_name_textview)).getText().toString());
        assertEquals("40P", ((TextView) profile.findViewById(R.id.chat_pin_textview)).getText().toString());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.profile_report_layout).getVisibility());
    }

    // ---------------------------------------------------------------- job 17

    @Test
    public void paidPreferencesCostPinsOnce() throws Exception {
        AppRunner.startToFirstScreen();
        AppRunner.Member her = AppRunner.signUp("F");
        // Preferences are stored as a string that holds a JSON array of codes.
        update(her, "preferences", "[\"A00\",\"A01\",\"B00\",\"B01\",\"C00\",\"C01\",\"C02\"]");
        Activity main = signedInMan(300, null);
        String me = AppSession.getInstance().currentUser.getUserId();

        ProfileActivity profile = openProfile(main, her);
        View more = profile.findViewById(R.id.profile_more);
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        // Confirming the dialog pays for the view. The man starts with 300 pins and is expected to
        // hold 200 afterwards, so the look costs 100.
        AppRunner.dialog(BasicDialog.class).findViewById(R.id.basic_dialog_right_btn).performClick();
        Intent prefs = AppRunner.nextStarted(profile);
        assertEquals(OtherPreferenceActivity.class.getName(), prefs.getComponent().getClassName());
        // The server's count and the session's cached user must both show 200, so the app updates
        // its local copy too.
        assertEquals(200, AppRunner.servers().pinOf(me));
        assertEquals(200, AppSession.getInstance().currentUser.getPin());
        Activity shown = AppRunner.open(prefs);
        // The action bar's back_button shows pref_other_title formatted with her nickname.
        assertEquals(String.format(main.getString(R.string.pref_other_title), her.user.getNickname()),
                ((TextView) ((AppCompatActivity) shown).getSupportActionBar().getCustomView()
                        .findViewById(R.id.back_button)).getText().toString());

        // Paid once: the next look opens at once and costs nothing
        more.performClick();
        // The second tap starts the preferences screen directly. No BasicDialog is showing, and
        // the pins stay at 200, so the payment counts only once.
        assertEquals(OtherPreferenceActivity.class.getName(), AppRunner.nextStarted(profile).getComponent().getClassName());
        assertNull(AppRunner.showing(BasicDialog.class));
        assertEquals(200, AppRunner.servers().pinOf(me));
    }

    // ---------------------------------------------------------------- job 18

    @Test
    public void followFromListAndUnfollowFromProfile() throws Exception {
        AppRunner.startToFirstScreen();
        AppRunner.Member her = AppRunner.signUp("F");
        Activity main = signedInMan(0, null);

        // A long click on her row opens the member menu, where menu_following starts a follow.
        showTab(main, MemberListTab.NEW, her).performLongClick();
        AppRunner.dialog(MemberLongClickMenuDialog.class).findViewById(R.id.menu_following).performClick();
        waitForToast(String.format(main.getString(R.string.following_start), her.user.getNickname()));
        // She is the only followee, so she must be the first entry the server returns.
        assertEquals(her.userId, followings().get(0).getUser().getUserId());

        ProfileActivity profile = openProfile(main, her);
        // She is already followed, so heartBtn unfollows her. The following_end toast and an empty
        // server list confirm it.
        profile.heartBtn.performClick();
        waitForToast(String.format(main.getString(R.string.following_end), her.user.getNickname()));
        assertTrue(followings().isEmpty());
    }

    // ---------------------------------------------------------------- job 19

    @Test
    public void followedMembersTabListsAndUnfollows() throws Exception {
        AppRunner.startToFirstScreen();
        AppRunner.Member her = AppRunner.signUp("F");
        // The follow is added on the server before the account is saved, so the following tab's
        // first load already includes her.
        Activity main = signedInMan(0, me -> assertTrue(RetrofitClient.instance.getApi()
                .addFollowee(me.user.getToken(), me.userId, her.userId).execute().body().success));

        ((MainActivity) main).getTabLayout().getTabAt(1).select();
        // Idling lets the selected tab, at index 1, create its fragment before tab() looks it up.
        shadowOf(Looper.getMainLooper()).idle();
        FollowingListFragment following = tab(main, FollowingListFragment.class);
        // Men see the publishers first; the follow-list button shows the members they follow
        main.findViewById(R.id.followlist_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = null;
        // Only direct children of the fragment's root view are searched for the id recyclerview.
        for (int i = 0; i < ((ViewGroup) following.getView()).getChildCount(); i++) {
            View child = ((ViewGroup) following.getView()).getChildAt(i);
            if (child.getId() == R.id.recyclerview) list = (RecyclerView) child;
        }
        View row = row(list, her.user.getNickname());
        assertNotNull(row);

        row.performLongClick();
        Dialog menu = AppRunner.dialog(MemberLongClickMenuDialog.class);
        // Because she is already followed, the menu's label reads member_list_popup_unfollowing,
        // and the same menu_following button unfollows her.
        assertEquals(main.getString(R.string.member_list_popup_unfollowing),
                ((TextView) menu.findViewById(R.id.following_text_view)).getText().toString());
        menu.findViewById(R.id.menu_following).performClick();
        waitForToast(String.format(main.getString(R.string.following_end), her.user.getNickname()));
        assertNull(row(list, her.user.getNickname()));
        // After the unfollow, her row is gone, the empty view is visible and the server's list is
        // empty.
        assertEquals(View.VISIBLE, following.getView().findViewById(R.id.empty_view).getVisibility());
        assertTrue(followings().isEmpty());
    }

    // ---------------------------------------------------------------- job 20

    @Test
    public void blockFromListHidesTheMember() throws Exception {
        AppRunner.startToFirstScreen();
        AppRunner.Member her = AppRunner.signUp("F");
        Activity main = signedInMan(0, null);
        // The block tests wait for the chat connection before they block or unblock.
        awaitChatConnection();
        RecyclerView list = memberList(main);

        showTab(main, MemberListTab.NEW, her).performLongClick();
        AppRunner.dialog(MemberLongClickMenuDialog.class).findViewById(R.id.menu_block).performClick();
        // Blocking takes two steps: the menu entry, then confirming the BasicDialog.
        AppRunner.dialog(BasicDialog.class).findViewById(R.id.basic_dialog_right_btn).performClick();
        waitForToast(String.format(main.getString(R.string.block_blocked), her.user.getNickname()));
        assertNull(row(list, her.user.getNickname()));
        // The block is checked on the server as well as in the list that hides her row.
        assertEquals(her.userId, blocks().get(0).getUser().getUserId());
    }

    // ---------------------------------------------------------------- job 21

    @Test
    public void blockListUnblocks() throws Exception {
        AppRunner.startToFirstScreen();
        AppRunner.Member her = AppRunner.signUp("F");
        Activity main = signedInMan(0, me -> assertTrue(RetrofitClient.instance.getApi()
                .addBlock(me.user.getToken(), me.userId, her.userId, "M").execute().body().success));
        awaitChatConnection();

        // ETCActivity is opened directly from an intent rather than through the settings screens.
        Activity etc = AppRunner.open(new Intent(main, ETCActivity.class));
        etc.findViewById(R.id.etc_block).performClick();
        Intent blockIntent = AppRunner.nextStarted(etc);
        assertEquals(BlockListActivity.class.getName(), blockIntent.getComponent().getClassName());
        BlockListActivity blocked = (BlockListActivity) AppRunner.open(blockIntent);
        ListView listView = blocked.findViewById(R.id.setting_block_listview);
        assertEquals(1, listView.getAdapter().getCount());
        // Passing a null convertView makes the adapter build a new row, whose name view is then
        // read.
        View rowView = listView.getAdapter().getView(0, null, listView);
        assertEquals(her.user.getNickname(), ((TextView) rowView.findViewById(R.id.item_setting_block_user_name)).getText().toString());

        // Clicking the item asks for confirmation. After the unblocked toast, the adapter is
        // empty, setting_block_layout1 is visible and the server's list is empty.
        listView.performItemClick(rowView, 0, listView.getAdapter().getItemId(0));
        AppRunner.dialog(BasicDialog.class).findViewById(R.id.basic_dialog_right_btn).performClick();
        waitForToast(String.format(main.getString(R.string.block_unblocked), her.user.getNickname()));
        assertEquals(0, listView.getAdapter().getCount());
        assertEquals(View.VISIBLE, blocked.findViewById(R.id.setting_block_layout1).getVisibility());
        assertTrue(blocks().isEmpty());
    }

    // ---------------------------------------------------------------- job 22

    @Test
    public void reportFromListRemovesTheMember() throws Exception {
        AppRunner.startToFirstScreen();
        AppRunner.Member her = AppRunner.signUp("F");
        Activity main = signedInMan(0, null);
        RecyclerView list = memberList(main);

        showTab(main, MemberListTab.NEW, her).performLongClick();
        AppRunner.dialog(MemberLongClickMenuDialog.class).findViewById(R.id.menu_report).performClick();
        Intent reportIntent = AppRunner.nextStarted(main);
        assertEquals(ReportActivity.class.getName(), reportIntent.getComponent().getClassName());
        Activity report = AppRunner.open(reportIntent);
        RadioButton reason = report.findViewById(R.id.report_reason2);
        // The report is sent with the second reason and some typed text. The server is expected to
        // record the reason's label text as the only report against her.
        reason.setChecked(true);
        ((TextView) report.findViewById(R.id.report_content_edit)).setText("asks for money");
        report.findViewById(R.id.report_send_btn).performClick();
        AppRunner.dialog(BasicDialog.class).findViewById(R.id.basic_dialog_right_btn).performClick();
        // Confirming the send finishes the report activity, which sets the result that is handed
        // back below.
        assertTrue(report.isFinishing());
        assertEquals(Collections.singletonList(reason.getText().toString()), AppRunner.servers().reportsAgainst(her.userId));

        // Robolectric does not pass the result to the caller by itself. receiveResult gives the
        // report's result code and intent to main, and idling runs its handling, which removes her
        // row.
        shadowOf(main).receiveResult(reportIntent, shadowOf(report).getResultCode(), shadowOf(report).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(row(list, her.user.getNickname()));
    }
}
