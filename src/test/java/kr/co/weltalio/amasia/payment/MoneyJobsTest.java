/*
 * Drives the app's money screens end to end under Robolectric: buying pins and stars, daily and
 * reward pins, the message price, pin history, exchange, bank and phone certification, gift cards
 * and referral codes. Each test signs a member in through AppRunner, taps real views, waits with
 * AppRunner.idleUntil, and then checks both the screen and the server's record. Balances are
 * checked in the session and on the server, through AppRunner.servers or the app's own Retrofit
 * API. Helpers that throw AssertionError on a timeout or a missing view make failures readable.
 */
package kr.co.weltalio.amasia.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.ncanvas.daytalk.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import app.billing.PurchaseVerifier;
import app.session.AppSession;
import kr.co.weltalio.amasia.AppRunner;
import kr.co.weltalio.amasia.main.MainActivity;
import kr.co.weltalio.amasia.main.MainViewPagerActivity;
import kr.co.weltalio.amasia.main.myinfo.MyInfoFragment;
import kr.co.weltalio.amasia.main.myinfo.RecommendCodeActivity;
import kr.co.weltalio.amasia.main.myinfo.setting.PinManagementActivity;
import kr.co.weltalio.amasia.main.myinfo.setting.managePinSub.AUTGuideActivity;
import kr.co.weltalio.amasia.main.myinfo.setting.managePinSub.CouponBuyActivity;
import kr.co.weltalio.amasia.main.myinfo.setting.managePinSub.CouponBuyDialog;
import kr.co.weltalio.amasia.main.myinfo.setting.managePinSub.ExchangeApplicationActivity;
import kr.co.weltalio.amasia.main.myinfo.setting.managePinSub.IdentitySubmitActivity;
import kr.co.weltalio.amasia.main.myinfo.setting.managePinSub.ManagePinAUTActivity;
import kr.co.weltalio.amasia.model.BankExchangeModel;
import kr.co.weltalio.amasia.model.RecommendCode;
import kr.co.weltalio.amasia.model.UserModel;
import kr.co.weltalio.amasia.model.preference.IPreference;
import kr.co.weltalio.amasia.model.preference.PreferenceGroup;
import kr.co.weltalio.amasia.network.JsonRequestBody;
import kr.co.weltalio.amasia.network.RetrofitClient;
import kr.co.weltalio.amasia.ui.MyPinSettingActivity;
import kr.co.weltalio.amasia.ui.PreferenceActivity;
import kr.co.weltalio.amasia.util.Gender;
import kr.co.weltalio.amasia.util.PhoneCertActivity;
import kr.co.weltalio.amasia.util.dialog.BasicDialog;
import kr.co.weltalio.amasia.util.dialog.ReviewDialog;
import kr.co.weltalio.amasia.util.dialog.RewardEventDialog;

/** Jobs 39-48: buying pins and stars, daily and reward pins, message price, pin history, exchange, identity, gift cards, referral. */
@RunWith(RobolectricTestRunner.class)
public class MoneyJobsTest {

    /**
     * JUnit applies this AppRunner rule around every test in the class.
     */
    @Rule
    public final TestRule host = AppRunner.host();

    /** A new member with pins already on the server when the app logs in (as after an earlier top-up). */
    private static Activity signedInWithPins(String gender, int pins) throws Exception {
        // The app is started once so signUp can run. The pins are then put on the server before
        // the account is saved and the app is started again, so the second login already carries
        // the balance. A pins value of 0 or less skips the top-up.
        AppRunner.startToFirstScreen();
        AppRunner.Member m = AppRunner.signUp(gender);
        if (pins > 0) AppRunner.servers().givePins(m.userId, pins);
        AppRunner.saveAccount(m);
        return AppRunner.startToFirstScreen();
    }

    private static String me() {
        return AppSession.getInstance().currentUser.getUserId();
    }

    /** The member's pin balance as the server keeps it. */
    private static int serverPins() {
        // The checked exception is wrapped in an AssertionError so the helper can be called inside
        // expressions and idleUntil lambdas without a throws clause.
        try {
            return AppRunner.servers().pinOf(me());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The member as the server keeps it, read through the app's own API. */
    private static UserModel serverRecord() throws Exception {
        return RetrofitClient.instance.getApi().userInfo(AppSession.getInstance().getToken(), me()).execute().body().data;
    }

    /** Saves profile fields as the My info screens do: on the server, then in the session. */
    private static void saveProfile(String... keysAndValues) throws Exception {
        // keysAndValues must alternate key and value; an odd count reads past the end of the
        // array. The server is updated first and must report success before the session copy is
        // changed.
        JsonRequestBody body = new JsonRequestBody();
        for (int i = 0; i < keysAndValues.length; i += 2) body.put(keysAndValues[i], keysAndValues[i + 1]);
        assertTrue(RetrofitClient.instance.getApi().updateUserInfo(AppSession.getInstance().getToken(), me(), body.toRequestBody()).execute().body().success);
        UserModel u = AppSession.getInstance().currentUser;
        for (int i = 0; i < keysAndValues.length; i += 2) {
            String v = keysAndValues[i + 1];
            switch (keysAndValues[i]) {
                case "imageUrl": u.setImageUrl(v); break;
                case "statusMessage": u.setStatusMessage(v); break;
                case "bgImages": u.setBgImages(v); break;
                // Only the three keys above are mirrored into the session. Any other key throws,
                // even though the server has already saved it.
                default: throw new IllegalArgumentException(keysAndValues[i]);
            }
        }
    }

    /** The user taps the My info tab; returns its fragment. */
    private static MyInfoFragment myInfoTab(Activity main) throws Exception {
        ((MainViewPagerActivity) main).getTabLayout().getTabAt(3).select();
        // The condition is already true, so this call serves only to let pending work from the tab
        // switch run before the fragment list is searched.
        AppRunner.idleUntil("the my info tab", () -> true);
        // The tab's fragment is found by type among the support fragments; if none is attached the
        // test fails.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof MyInfoFragment) return (MyInfoFragment) f;
        }
        throw new AssertionError("no MyInfoFragment");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Waits until a showing alert says exactly this. */
    private static void assertAlert(String expected) throws InterruptedException {
        // seen is rebuilt on every poll, so after a timeout it holds the texts of the last pass
        // only, and these are added to the failure message.
        List<String> seen = new ArrayList<>();
        try {
            AppRunner.idleUntil("the alert \"" + expected + "\"", () -> {
                seen.clear();
                for (Dialog d : ShadowDialog.getShownDialogs()) {
                    // getShownDialogs also lists dialogs that were shown earlier in the test, so
                    // dismissed ones are skipped, as are dialogs without the basic info text view.
                    View info = d.isShowing() ? d.findViewById(R.id.basic_dialog_info_text) : null;
                    if (info != null) seen.add(((TextView) info).getText().toString());
                }
                return seen.contains(expected);
            });
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; showing: " + seen);
        }
    }

    private static String str(int id, Object... args) {
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    private static Activity openFromMain(Activity main) throws Exception {
        // Opens whichever activity the main screen started last.
        return AppRunner.open(AppRunner.nextStarted(main));
    }

    /** Female member's My info → Pin management tile. */
    private static PinManagementActivity pinManagement(Activity main) throws Exception {
        myInfoTab(main).getView().findViewWithTag("setting_pin_info").performClick();
        PinManagementActivity pm = (PinManagementActivity) openFromMain(main);
        ListView list = pm.findViewById(R.id.manage_pin_listview);
        // The screen counts as ready only once the history list has at least one row, so the
        // callers must have pins on the server.
        AppRunner.idleUntil("the pin history", () -> list.getAdapter().getCount() > 0);
        return pm;
    }

    private static void clickRight(Dialog d) {
        // The right button is the one these tests use to accept a BasicDialog.
        d.findViewById(R.id.basic_dialog_right_btn).performClick();
    }

    @Test
    public void job39_buyPinsWithoutStoreAddsNoPins() throws Exception {
        Activity main = AppRunner.signedIn("M");
        int before = serverPins();
        // Without store billing, the tap must end without crediting anything.
        myInfoTab(main).getView().findViewById(R.id.purchase_pin).performClick();
        PurchasePinDialog dialog = AppRunner.dialog(PurchasePinDialog.class);
        View first = dialog.findViewById(R.id.purchase_pin_layout1);
        assertEquals(View.VISIBLE, first.getVisibility());
        assertEquals("100", ((TextView) first.findViewWithTag("pin")).getText().toString());
        // The first pack shows 100 pins for ₩1,200 before it is tapped.
        assertEquals("₩1,200", ((TextView) first.findViewWithTag("Price")).getText().toString());

        first.performClick();
        // purchasing going false marks the end of the attempt, whatever its outcome; both the
        // server and the session balance must be unchanged.
        AppRunner.idleUntil("the purchase to end", () -> !dialog.purchasing);
        assertEquals(before, serverPins());
        assertEquals(before, AppSession.getInstance().currentUser.getPin());
    }

    /** The store's answer for a purchase, as Play would hand it to the app's billing listener. */
    private static void storeReportsPurchase(String sku, String token) throws Exception {
        // The billing listener is read from PurchaseVerifier's private billingController field by
        // reflection, so the test can hand it a purchase as if it came from Play.
        Field f = PurchaseVerifier.class.getDeclaredField("billingController");
        f.setAccessible(true);
        PurchasesUpdatedListener listener = (PurchasesUpdatedListener) f.get(PurchaseVerifier.Companion.getInstance());
        // The Purchase is built from its JSON form and a signature. purchaseState 0 and response
        // code 0 (BillingResponseCode.OK) make it a successful, purchased result, and the token
        // becomes part of the orderId.
        Purchase purchase = new Purchase("{\"orderId\":\"GPA." + token + "\",\"productId\":\"" + sku
                + "\",\"purchaseState\":0,\"purchaseToken\":\"" + token + "\",\"purchaseTime\":1}", "sig");
        listener.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(0).build(), Collections.singletonList(purchase));
    }

    @Test
    public void job39_receiptIsCreditedOnlyWhenTheServerFindsItPaid() throws Exception {
        Activity main = AppRunner.signedIn("M");
        MyInfoFragment myInfo = myInfoTab(main);
        myInfo.getView().findViewById(R.id.purchase_pin).performClick();
        PurchasePinDialog dialog = AppRunner.dialog(PurchasePinDialog.class);
        // The purchase is reported only after the dialog's own billing setup has finished,
        // signalled by purchasing turning false.
        AppRunner.idleUntil("billing setup", () -> !dialog.purchasing);

        // A token the server was never told about is a receipt it does not find paid, so the
        // balance stays 0.
        storeReportsPurchase("pin_500", "unpaid-" + me());
        AppRunner.idleUntil("the receipt check", () -> !dialog.purchasing);
        assertEquals(0, serverPins());

        // Only after the server approves this token does the same product credit pins. The asserts
        // show pin_500 ending at 550 on the server, in the session and in the My info text, and
        // the purchase dialog closing.
        AppRunner.servers().approvePurchase("paid-" + me());
        storeReportsPurchase("pin_500", "paid-" + me());
        AppRunner.idleUntil("the pins", () -> serverPins() == 550);
        assertAlert(str(R.string.pin_buy_done, "550"));
        assertEquals(550, AppSession.getInstance().currentUser.getPin());
        assertFalse(dialog.isShowing());
        assertEquals("550 P ", text(myInfo.getView(), R.id.pin_textview));
    }

    @Test
    public void job40_buyStarsWithPinsOrBeOfferedPins() throws Exception {
        // The member starts with 1000 pins, enough for the second star pack but not the third.
        Activity main = signedInWithPins("M", 1000);
        MyInfoFragment myInfo = myInfoTab(main);
        myInfo.getView().findViewById(R.id.purchase_star).performClick();
        Dialog stars = AppRunner.dialog(PurchaseStarDialog.class);

        stars.findViewById(R.id.star_layout3).performClick();      // 50 + 10 stars for 5000 pins: too dear
        // The first BasicDialog confirms the chosen pack. Accepting it with too few pins brings a
        // second BasicDialog that offers pins, and accepting that opens the pin shop, which is
        // closed here.
        clickRight(AppRunner.dialog(BasicDialog.class));
        Dialog offer = AppRunner.dialog(BasicDialog.class);
        assertEquals(str(R.string.star_dialog_need_more_info), text(offer.getWindow().getDecorView(), R.id.basic_dialog_info_text));
        clickRight(offer);
        AppRunner.dialog(PurchasePinDialog.class).dismiss();

        myInfo.getView().findViewById(R.id.purchase_star).performClick();
        AppRunner.dialog(PurchaseStarDialog.class).findViewById(R.id.star_layout2).performClick();   // 10 + 1 stars for 1000 pins
        clickRight(AppRunner.dialog(BasicDialog.class));
        // The 1000-pin pack spends the whole balance, so the server keeps 11 stars and 0 pins and
        // the session shows 0 pins as well.
        assertAlert(str(R.string.star_buy_done, "11"));
        UserModel stored = serverRecord();
        assertEquals(11, stored.getStar());
        assertEquals(0, stored.getPin());
        assertEquals(0, AppSession.getInstance().currentUser.getPin());
    }

    @Test
    public void job41_firstResumeOfTheDayPaysLoginPinsOnce() throws Exception {
        AppRunner.signedIn("M");
        saveProfile("imageUrl", RetrofitClient.apiUrl + "files/me.png");   // men with their own photo earn login pins
        // The login answered with the member's last login; put it on the previous Korean day.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        AppSession.getInstance().currentUser.setLastLoggedInTime(f.format(new Date(System.currentTimeMillis() - 86_400_000L)));
        UserModel user = AppSession.getInstance().currentUser;
        // The expected payment is the cost table entry for a man of this grade. It must be
        // positive, or the balance check below would prove nothing.
        int cost = AppSession.getInstance().getCost(Gender.MALE, user.getGrade());
        assertTrue(cost > 0);

        Intent mainIntent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        // Opening MainActivity again brings a resume with the old last-login time, which is what
        // triggers the payment.
        AppRunner.open(mainIntent);
        AppRunner.idleUntil("the login pins", () -> serverPins() == cost);
        // The notice names the current grade and its pins, then the next grade and the pins it
        // would pay.
        assertAlert(str(R.string.day_reward_notice_m, user.getGrade().getLabel(RuntimeEnvironment.getApplication()), cost,
                user.getGrade().next().getLabel(RuntimeEnvironment.getApplication()),
                AppSession.getInstance().getCost(Gender.MALE, user.getGrade().next())));
        assertEquals(cost, AppSession.getInstance().currentUser.getPin());

        AppRunner.open(mainIntent);                                   // same day again: nothing more
        AppRunner.idleUntil("the second resume", () -> true);
        // The sleep gives a second payment, if one were sent, time to reach the server before the
        // balance is checked.
        Thread.sleep(300);
        AppRunner.idleUntil("the second resume", () -> true);
        assertEquals(cost, serverPins());
    }

    @Test
    public void job42_rewardEventPromptsThenPaysOnceForPreferencesAndProfile() throws Exception {
        Activity main = AppRunner.signedIn("M");
        // The reward event prompt must appear right after sign-in.
        AppRunner.dialog(RewardEventDialog.class);

        // First save of preferences from My info pays 300 pins.
        MyInfoFragment myInfo = myInfoTab(main);
        myInfo.getView().findViewById(R.id.style_btn).performClick();
        Intent prefIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        PreferenceActivity prefs = (PreferenceActivity) AppRunner.open(prefIntent);
        RecyclerView rv = prefs.findViewById(R.id.recycler_view);
        List<IPreference> all = PreferenceGroup.getAll(Gender.MALE);
        // Adapter positions are the PreferenceGroup.getAll index plus 2. The taps pick A, then B,
        // then position all.size()+1, after which the activity finishes, so the session ends with
        // exactly 2 preferences.
        for (int position : new int[]{all.indexOf(PreferenceGroup.A) + 2, all.indexOf(PreferenceGroup.B) + 2, all.size() + 1}) {
            rv.scrollToPosition(position);
            AppRunner.idleUntil("preference row " + position, () -> rv.findViewHolderForAdapterPosition(position) != null);
            rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        }
        AppRunner.idleUntil("the preference reward", () -> prefs.isFinishing());
        assertEquals(300, serverPins());
        assertEquals(300, AppSession.getInstance().currentUser.getPin());
        assertEquals(2, AppSession.getInstance().currentUser.getPreferences().size());
        // The OK result is delivered to the main screen by hand, since Robolectric does not route
        // it, and the main screen then shows the pref_ok alert.
        shadowOf(main).receiveResult(prefIntent, Activity.RESULT_OK, null);
        assertAlert(str(R.string.pref_ok_toast));

        // A complete profile (message and background set, as DescriptionActivity and
        // ProfileBackgroundImageChangeActivity save them) shows the reward once and claims it.
        saveProfile("imageUrl", RetrofitClient.apiUrl + "files/me.png", "statusMessage", "Hello",
                "bgImages", "[\"" + RetrofitClient.apiUrl + "files/bg.png\"]");
        AppRunner.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        assertAlert(str(R.string.reward_complete_male));
        // The second 300 pins arrive only with the claim, bringing the server balance to 600 and
        // setting isReward on both sides.
        AppRunner.idleUntil("the claim", () -> AppSession.getInstance().currentUser.isReward());
        assertTrue(serverRecord().isReward());
        assertEquals(600, serverPins());
    }

    @Test
    public void job43_femaleSetsHerMessagePrice() throws Exception {
        Activity main = AppRunner.signedIn("F");
        myInfoTab(main).getView().findViewById(R.id.pin).performClick();
        MyPinSettingActivity setting = (MyPinSettingActivity) openFromMain(main);
        ((SeekBar) setting.findViewById(R.id.seekBar)).setProgress(47);
        assertEquals(str(R.string.multimsg_pin2, 70), text(setting.getWindow().getDecorView(), R.id.pin_textview));
        setting.findViewById(R.id.ok_btn).performClick();
        // The change_ok toast marks the save as finished; only then are the session and server
        // prices compared.
        AppRunner.idleUntil("the saved price", () -> str(R.string.change_ok).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(70, AppSession.getInstance().currentUser.getChatPin());
        assertEquals(70, serverRecord().getChatPin());
    }

    @Test
    public void job44_pinHistoryShowsIncomeAndTheExpenseTab() throws Exception {
        Activity main = signedInWithPins("F", 12345);
        PinManagementActivity pm = pinManagement(main);
        // The header uses the session's formatted balance followed by P.
        assertEquals(AppSession.getInstance().currentUser.getFormattedPin() + "P", text(pm.getWindow().getDecorView(), R.id.manage_pin_text));
        ListView list = pm.findViewById(R.id.manage_pin_listview);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(str(R.string.payment_type_iab), text(row, R.id.manage_pin_listview_item_topic));
        // The single income row is the server-side top-up of 12,345 pins, listed as an in-app
        // purchase with grouped digits.
        assertEquals("12,345P", text(row, R.id.manage_pin_listview_item_pin));

        pm.findViewById(R.id.manage_pin_use_btn).performClick();
        // The expense tab has no rows for this member, so the list is hidden and the second info
        // text is shown.
        AppRunner.idleUntil("the expense list", () -> list.getVisibility() == View.GONE);
        assertEquals(str(R.string.manage_pin_list_info2), text(pm.getWindow().getDecorView(), R.id.manage_pin_list_info));
    }

    @Test
    public void job45_exchangeNeedsAnAcceptedBankThenSendsTheRequest() throws Exception {
        Activity main = signedInWithPins("F", 20000);
        PinManagementActivity pm = pinManagement(main);
        pm.findViewById(R.id.manage_pin_exchange_layout).performClick();
        // Without an accepted bank the tile only shows the no_auth toast, so this screen is closed
        // and a fresh one is opened once the bank is accepted.
        assertEquals(str(R.string.manage_pin_no_auth), ShadowToast.getTextOfLatestToast());
        pm.finish();

        AppRunner.servers().acceptBank(me(), "Example Bank", "123-456", "Kim");
        pm = pinManagement(main);
        pm.findViewById(R.id.manage_pin_exchange_layout).performClick();
        ExchangeApplicationActivity ex = (ExchangeApplicationActivity) AppRunner.open(shadowOf(pm).getNextStartedActivity());
        assertEquals("Example Bank", text(ex.getWindow().getDecorView(), R.id.exchange_bank_name));
        ((EditText) ex.findViewById(R.id.exchange_pin_edit)).setText("10000");
        ex.findViewById(R.id.exchange_ok_btn).performClick();
        // The charge is the grade rate applied to the requested amount and truncated to an int. At
        // a rate of 0.15 it is 1,500, leaving 20,000 − 10,000 − 1,500 = 8,500 pins.
        int charge = (int) (10000 * AppSession.getInstance().currentUser.getGrade().getRate());
        clickRight(AppRunner.dialog(BasicDialog.class));
        AppRunner.idleUntil("the exchange", ex::isFinishing);
        assertEquals(str(R.string.exchange_application_confirm_toast), ShadowToast.getTextOfLatestToast());
        assertEquals(20000 - 10000 - charge, serverPins());
        assertEquals(20000 - 10000 - charge, AppSession.getInstance().currentUser.getPin());
        BankExchangeModel bank = RetrofitClient.instance.getApi().getBankInfo(AppSession.getInstance().getToken(), me()).execute().body().data;
        // The stored exchange request holds the requested 10,000 pins, not counting the charge.
        assertEquals(10000, bank.getExchange().getPin());
    }

    @Test
    public void job46_bankStatusAndPhoneCertification() throws Exception {
        Activity main = signedInWithPins("F", 100);
        AppRunner.servers().acceptBank(me(), "Example Bank", "123-456", "Kim");
        PinManagementActivity pm = pinManagement(main);
        pm.findViewById(R.id.manage_pin_authentication_layout).performClick();
        ManagePinAUTActivity aut = (ManagePinAUTActivity) AppRunner.open(shadowOf(pm).getNextStartedActivity());
        assertEquals("123-456", text(aut.getWindow().getDecorView(), R.id.manage_pin_aut_account_number));
        // With the bank accepted, the screen shows the account number and the info5_2 status text,
        // and its change button leads to IdentitySubmitActivity.
        assertEquals(str(R.string.manage_pin_aut_info5_2), text(aut.getWindow().getDecorView(), R.id.info1_textview));
        aut.findViewById(R.id.manage_pin_aut_change_btn).performClick();
        assertEquals(IdentitySubmitActivity.class.getName(), shadowOf(aut).getNextStartedActivity().getComponent().getClassName());

        // Gift cards ask for the phone certification first (AUTGuideActivity, as PinManagementActivity opens it).
        AUTGuideActivity guide = (AUTGuideActivity) AppRunner.open(new Intent(pm, AUTGuideActivity.class));
        // The first pass certifies a number other than the member's and must be refused. The
        // second pass uses the member's own phone and must succeed.
        for (String phone : new String[]{"01000000000", AppSession.getInstance().currentUser.getPhone()}) {
            guide.findViewById(R.id.aut_guide_next_btn).performClick();
            Intent certIntent = shadowOf(guide).getNextStartedActivityForResult().intent;
            PhoneCertActivity cert = (PhoneCertActivity) AppRunner.open(certIntent);
            WebView web = findWebView(cert.getWindow().getDecorView());
            assertEquals(RetrofitClient.instance.getCertificationUrl(me()), shadowOf(web).getLastLoadedUrl());
            String result = RetrofitClient.apiUrl + "certification/result?success=true&gender=F&phone=" + phone + "&birthday=1990-01-01";
            // The result URL is fed straight to the WebViewClient. Returning true means the page
            // intercepted it, and the certification screen must finish with a result.
            assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, result));
            assertTrue(cert.isFinishing());
            // The result is passed back to the guide by hand, since Robolectric does not deliver
            // activity results between the shadows itself.
            shadowOf(guide).receiveResult(certIntent, shadowOf(cert).getResultCode(), shadowOf(cert).getResultIntent());
            if (phone.equals("01000000000")) {
                assertAlert(str(R.string.certification_phone_err));
                // After the refused pass the server holds no certified info for the member.
                assertNull(RetrofitClient.instance.getApi().getCertifiedInfo(AppSession.getInstance().getToken(), me()).execute().body().data);
            }
        }
        AppRunner.idleUntil("the certification", guide::isFinishing);
        assertEquals(str(R.string.certification_ok), ShadowToast.getTextOfLatestToast());
        assertTrue(RetrofitClient.instance.getApi().getCertifiedInfo(AppSession.getInstance().getToken(), me()).execute().body().data.isCertified());
    }

    private static WebView findWebView(View v) {
        // A depth-first search of the view tree returns the first WebView found, or null if there
        // is none.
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
    public void job47_giftCardForPins() throws Exception {
        Activity main = signedInWithPins("F", 3000);
        PinManagementActivity pm = pinManagement(main);
        pm.findViewById(R.id.manage_pin_giftcard_layout).performClick();   // a new member waits 15 days
        // The date in the alert comes from getStringByPayPermDate(15) for this member.
        assertAlert(str(R.string.pin_management_dialog_15days, AppSession.getInstance().currentUser.getStringByPayPermDate(15)));

        // The shop is opened directly with INTENT_HAS_BANK false, as the tile refuses a new
        // member.
        Intent intent = new Intent(pm, CouponBuyActivity.class).putExtra("INTENT_HAS_BANK", false);
        CouponBuyActivity shop = (CouponBuyActivity) AppRunner.open(intent);
        ListView list = shop.findViewById(R.id.coupon_listview);
        AppRunner.idleUntil("the gift cards", () -> list.getAdapter().getCount() == 2);
        // The card costs 500 plus 500 times the grade rate plus 0.05, truncated. At a rate of 0.15
        // that is 500 + 100 = 600, leaving 2,400 pins.
        int price = (int) (500 + 500 * (AppSession.getInstance().currentUser.getGrade().getRate() + 0.05));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Dialog confirm = AppRunner.dialog(CouponBuyDialog.class);
        confirm.findViewById(R.id.dialog_ok_btn).performClick();
        AppRunner.idleUntil("the bought card", () -> AppSession.getInstance().currentUser.getPin() == 3000 - price);
        assertEquals(3000 - price, serverPins());
        Dialog bought = AppRunner.dialog(CouponBuyDialog.class);
        // After the purchase a second, separate CouponBuyDialog appears without a cancel button,
        // and its OK opens one more dialog.
        assertNotSame(confirm, bought);
        assertEquals(View.GONE, bought.findViewById(R.id.dialog_cancel_btn).getVisibility());
        bought.findViewById(R.id.dialog_ok_btn).performClick();
        AppRunner.dialog(ReviewDialog.class);
    }

    @Test
    public void job48_referralCodeIsMadeOnceAndShown() throws Exception {
        Activity main = AppRunner.signedIn("F");
        myInfoTab(main).getView().findViewWithTag("setting_recommend").performClick();
        RecommendCodeActivity rc = (RecommendCodeActivity) openFromMain(main);
        TextView code = rc.findViewById(R.id.code_textview);
        // The code counts as shown once the view holds 7 characters.
        AppRunner.idleUntil("the code", () -> code.getText().length() == 7);
        RecommendCode stored = RetrofitClient.instance.getApi().getRecommendCode(AppSession.getInstance().getToken(), me()).execute().body().data;
        assertEquals(stored.getCode(), code.getText().toString());
        // A new code has 0 referrals.
        assertEquals(str(R.string.recommend_code_count, 0), text(rc.getWindow().getDecorView(), R.id.count_textview));

        // A second visit must show the same stored code rather than making a new one.
        RecommendCodeActivity again = (RecommendCodeActivity) AppRunner.open(new Intent(main, RecommendCodeActivity.class));
        TextView code2 = again.findViewById(R.id.code_textview);
        AppRunner.idleUntil("the code again", () -> code2.getText().length() == 7);
        assertEquals(stored.getCode(), code2.getText().toString());
    }
}
