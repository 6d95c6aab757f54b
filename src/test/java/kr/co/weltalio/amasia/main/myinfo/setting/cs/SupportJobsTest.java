/*
 * Walks the support features reached from settings, under Robolectric: notices, main-screen popup
 * notices, FAQ, one-to-one feedback, the terms page, the usage guide and version info. Each test
 * signs a member up through main, then moves on with openSetting or tap. openSetting selects the
 * fourth tab and clicks a tagged settings item; tap clicks a view. Both open the screen that was
 * started next. Lists load asynchronously from the server, so loaded and storedFeedback poll
 * through AppRunner.idleUntil before reading. SessionAndPushTest reuses the static helpers.
 */
package kr.co.weltalio.amasia.main.myinfo.setting.cs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;


import com.ncanvas.daytalk.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.locale.TermsUrls;
import app.session.AppSession;
import kr.co.weltalio.amasia.AppRunner;
import kr.co.weltalio.amasia.account.SignupAgreementDetailActivity;
import kr.co.weltalio.amasia.main.MainActivity;
import kr.co.weltalio.amasia.main.myinfo.setting.CSActivity;
import kr.co.weltalio.amasia.main.myinfo.setting.CSsubs.NoticeActivity;
import kr.co.weltalio.amasia.main.myinfo.setting.CSsubs.faq.FaqActivity;
import kr.co.weltalio.amasia.main.myinfo.setting.CSsubs.feedback.FeedbackActivity;
import kr.co.weltalio.amasia.main.myinfo.setting.CSsubs.feedback.FeedbackChatActivity;
import kr.co.weltalio.amasia.model.FeedbackModel;
import kr.co.weltalio.amasia.network.RetrofitClient;
import kr.co.weltalio.amasia.ui.GuideImageActivity;
import kr.co.weltalio.amasia.util.AppPreferences;
import kr.co.weltalio.amasia.util.dialog.NoticeDialog;

/** Jobs 64-69 (support): notices, popup notices, FAQ, 1:1 feedback, terms, usage guide, version info. */
@RunWith(RobolectricTestRunner.class)
public class SupportJobsTest {

    @Rule
    public final TestRule host = AppRunner.host();

    /** Signs a new member up and starts the app with the saved account: the main screen. */
    static Activity main(String gender) throws Exception {
        AppRunner.startToFirstScreen();
        AppRunner.saveAccount(AppRunner.signUp(gender));
        return AppRunner.startToFirstScreen();
    }

    /** Taps the item of the my-info tab's settings grid that has this tag, and opens the screen it starts. */
    static Activity openSetting(Activity main, String tag) throws Exception {
        ((MainActivity) main).getTabLayout().getTabAt(3).select();
        View[] item = new View[1];
        AppRunner.idleUntil("setting " + tag, () -> (item[0] = main.getWindow().getDecorView().findViewWithTag(tag)) != null);
        item[0].performClick();
        // nextStarted takes the next Intent main started, and AppRunner.open starts that screen.
        // No check is made that it is the screen the item should open.
        return AppRunner.open(AppRunner.nextStarted(main));
    }

    /**
     * Like openSetting, but for any view on any screen. The caller checks which screen came back.
     */
    static Activity tap(Activity from, int id) throws Exception {
        from.findViewById(id).performClick();
        return AppRunner.open(AppRunner.nextStarted(from));
    }

    static ExpandableListAdapter loaded(ExpandableListView list) throws Exception {
        // The adapter is only set once the server's answer arrives, so its presence marks the
        // load.
        AppRunner.idleUntil("list from the server", () -> list.getExpandableListAdapter() != null);
        return list.getExpandableListAdapter();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Every text a dialog shows. */
    static String texts(Dialog dialog) {
        // Breadth-first walk from the decor view: the list works as a queue, so texts come out
        // level by level, each followed by a newline. Buttons are TextViews, so their labels are
        // included.
        StringBuilder sb = new StringBuilder();
        List<View> views = new ArrayList<>();
        views.add(dialog.getWindow().getDecorView());
        while (!views.isEmpty()) {
            View v = views.remove(0);
            if (v instanceof TextView) sb.append(((TextView) v).getText()).append('\n');
            if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) views.add(((ViewGroup) v).getChildAt(i));
        }
        return sb.toString();
    }

    /** Waits until the server keeps n feedback messages of the signed-in member, and returns them. */
    static List<FeedbackModel> storedFeedback(int n) throws Exception {
        // Each poll fetches the whole list and puts it at index 0, which is the one returned,
        // since the lambda cannot reassign a local. The wait ends only at exactly n messages, so
        // more than n keeps waiting until idleUntil gives up.
        List<List<FeedbackModel>> stored = new ArrayList<>();
        AppRunner.idleUntil(n + " feedback messages stored", () -> {
            try {
                stored.add(0, RetrofitClient.instance.getApi().feedbackList(AppSession.getInstance().getToken(),
                        AppSession.getInstance().currentUser.getUserId()).execute().body().data);
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
            return stored.get(0).size() == n;
        });
        return stored.get(0);
    }

    @Test
    public void noticesFromSupportMenu() throws Exception {
        Activity cs = openSetting(main("M"), "setting_cs");
        assertEquals(CSActivity.class, cs.getClass());
        Activity notices = tap(cs, R.id.cs_notice);
        assertEquals(NoticeActivity.class, notices.getClass());
        ExpandableListView list = notices.findViewById(R.id.notice_expandable_ListView);
        ExpandableListAdapter adapter = loaded(list);
        // Exactly two notices are expected. Group and child views are built straight from the
        // adapter, without the list laying them out.
        assertEquals(2, adapter.getGroupCount());
        View group = adapter.getGroupView(0, false, null, list);
        assertEquals("Welcome to DAYTALK", text(group, R.id.notice_group_view_segment_title));
        View child = adapter.getChildView(0, 0, true, null, list);
        assertEquals("Be kind to each other. Reports are read every day.", text(child, R.id.notice_list_child_text));
    }

    @Test
    public void popupNoticeAtMainScreenLeadsToNotices() throws Exception {
        AppRunner.startToFirstScreen();
        AppRunner.saveAccount(AppRunner.signUp("F"));
        // Posts a popup for gender F and region KR with an image and no link. finally removes it
        // again, so later tests don't meet it. Its id also forms the preference key checked below.
        long id = AppRunner.servers().postPopup("F", "KR", AppRunner.servers().apiUrl() + "files/popup.png", null);
        try {
            Activity main = AppRunner.startToFirstScreen();
            NoticeDialog popup = AppRunner.dialog(NoticeDialog.class);
            // A tap on a popup without a link opens the notices.
            popup.findViewById(R.id.notice_dialog_image).performClick();
            assertEquals(NoticeActivity.class.getName(), AppRunner.nextStarted(main).getComponent().getClassName());
            // "Don't show again" is remembered for this popup.
            popup.findViewById(R.id.notice_dialog_left_btn).performClick();
            assertFalse(popup.isShowing());
            assertTrue(AppPreferences.getInstance().getBoolean2("POPUP_ID" + id));
        } finally {
            AppRunner.servers().removePopup(id);
        }
    }

    @Test
    public void faqListsTheMembersQuestions() throws Exception {
        Activity faq = openSetting(main("M"), "setting_faq");
        assertEquals(FaqActivity.class, faq.getClass());
        ExpandableListView list = faq.findViewById(R.id.faq_expandable_ListView);
        ExpandableListAdapter adapter = loaded(list);
        List<String> titles = new ArrayList<>();
        // FAQ groups reuse the notice group layout, so titles are read from its title id.
        for (int i = 0; i < adapter.getGroupCount(); i++) titles.add(text(adapter.getGroupView(i, false, null, list), R.id.notice_group_view_segment_title));
        assertTrue(titles.toString(), titles.contains("What are pins?"));
        assertFalse("a women-only answer shown to a man", titles.contains("How do I exchange pins?"));
    }

    @Test
    public void feedbackQuestionReachesTheServerAndListsAsThread() throws Exception {
        Activity cs = openSetting(main("F"), "setting_cs");
        Activity feedback = tap(cs, R.id.cs_feedback);
        assertEquals(FeedbackActivity.class, feedback.getClass());
        Activity chat = tap(feedback, R.id.new_btn);
        assertEquals(FeedbackChatActivity.class, chat.getClass());
        EditText input = chat.findViewById(R.id.message_edittext);
        input.setText("abcd");
        chat.findViewById(R.id.send_btn).performClick();
        // Four characters are refused with feedback_chat_too_short.
        assertEquals(chat.getString(R.string.feedback_chat_too_short), ShadowToast.getTextOfLatestToast());
        // The condition is always true: this only runs the looper once before the second send.
        AppRunner.idleUntil("debounce", () -> true);
        input.setText("My pins did not arrive");
        chat.findViewById(R.id.send_btn).performClick();
        AppRunner.idleUntil("the question sent", () -> chat.getString(R.string.feedback_chat_ok).equals(ShadowToast.getTextOfLatestToast()));

        String me = AppSession.getInstance().currentUser.getUserId();
        List<FeedbackModel> stored = storedFeedback(1);
        assertEquals("My pins did not arrive", stored.get(0).getMessage());
        assertTrue(stored.get(0).isQuestion());
        // The thread id must begin with the member's id and an underscore.
        assertTrue(stored.get(0).getThreadId().startsWith(me + "_"));

        // A fresh FeedbackActivity started from cs loads the stored thread. It must show one row
        // with the waiting status.
        Activity list = AppRunner.open(new Intent(cs, FeedbackActivity.class));
        ListView rows = list.findViewById(R.id.listview);
        AppRunner.idleUntil("the thread listed", () -> rows.getAdapter().getCount() == 1);
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("My pins did not arrive", text(row, R.id.message_textview));
        assertEquals(list.getString(R.string.feedback_status_waiting), text(row, R.id.status_textview));

        // Opening the thread continues it: the greeting, the question, then a follow-up in the same thread.
        rows.performItemClick(row, 0, 0);
        Activity thread = AppRunner.open(AppRunner.nextStarted(list));
        // Two items must be shown before the follow-up is sent.
        assertEquals(2, ((RecyclerView) thread.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        ((EditText) thread.findViewById(R.id.message_edittext)).setText("Any news about my pins?");
        thread.findViewById(R.id.send_btn).performClick();
        stored = storedFeedback(2);
        // storedFeedback(2) waits for the follow-up to be stored, and both rows must share one
        // thread id.
        assertEquals(stored.get(0).getThreadId(), stored.get(1).getThreadId());
    }

    @Test
    public void feedbackPhotoIsUploadedAndSentAsImage() throws Exception {
        Activity chat = tap(tap(openSetting(main("M"), "setting_cs"), R.id.cs_feedback), R.id.new_btn);
        chat.findViewById(R.id.gallery_btn).performClick();
        Intent gallery = AppRunner.nextStarted(chat);
        // A temporary file with three bytes is the picked photo. Delivering it as the gallery
        // result makes the chat upload and send it without another tap.
        File photo = File.createTempFile("receipt", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        Intent picked = new Intent().putExtra("INTENT_ALBUM_IMG_LIST", new ArrayList<>(Arrays.asList(photo.getPath())));
        shadowOf(chat).receiveResult(gallery, Activity.RESULT_OK, picked);
        List<FeedbackModel> stored = storedFeedback(1);
        assertFalse(stored.get(0).isText());
        // The message must not be text, and it must be the uploaded file's URL under files/other/.
        assertTrue(stored.get(0).getMessage(), stored.get(0).getMessage().startsWith(AppRunner.servers().apiUrl() + "files/other/"));
    }

    @Test
    public void termsPageLoadsItsUrl() throws Exception {
        Activity intro = AppRunner.startToFirstScreen();
        // Reaches the terms through the intro's signup button and the agreement's privacy button,
        // without a member signed in.
        Activity agreement = tap(intro, R.id.id_intro_signup_button);
        Activity detail = tap(agreement, R.id.provision_private_btn);
        assertEquals(SignupAgreementDetailActivity.class, detail.getClass());
        WebView web = findWebView(detail.getWindow().getDecorView());
        assertNotNull(web);
        // The WebView must have last loaded the privacy terms URL from TermsUrls.
        assertEquals(TermsUrls.instance.getPrivacyTermsUrl(), shadowOf(web).getLastLoadedUrl());
    }

    static WebView findWebView(View v) {
        // Depth-first search: returns the first WebView found, or null if the tree has none.
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = findWebView(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    @Test
    public void usageGuidePagesThroughTheMansImagesAndClosesOnTheLast() throws Exception {
        Activity guide = openSetting(main("M"), "setting_guide");
        assertEquals(GuideImageActivity.class, guide.getClass());
        ViewPager pager = guide.findViewById(R.id.viewpager);
        // A male member's guide must have eight pages.
        assertEquals(8, pager.getAdapter().getCount());
        AppRunner.idleUntil("pages", () -> pager.getChildCount() > 0);
        View image = pager.getChildAt(0).findViewById(R.id.imageview);
        // Tapping the first page's image keeps the guide open. After an unanimated jump to the
        // last page, a tap on that same image view must finish it.
        image.performClick();
        assertFalse(guide.isFinishing());
        pager.setCurrentItem(7, false);
        image.performClick();
        assertTrue(guide.isFinishing());
    }

    @Test
    public void versionInfoShowsTheInstalledVersion() throws Exception {
        Activity main = main("M");
        Activity cs = openSetting(main, "setting_cs");
        cs.findViewById(R.id.cs_check_update).performClick();
        Dialog dialog = AppRunner.dialog(CSActivity.UpdateDialog.class);
        // The update dialog must show 1.0 as the installed version.
        assertEquals("1.0", text(dialog.getWindow().getDecorView(), R.id.uptate_dialog_text_info2));
        AppRunner.idleUntil("debounce", () -> true);
        // The OK tap comes after one looper pass and must dismiss the dialog.
        dialog.findViewById(R.id.uptate_dialog_ok).performClick();
        assertFalse(dialog.isShowing());
    }
}
