/*
 * Hosts the signed-in main screen: four tabs in a view pager, each with a tab view and a fragment
 * at the same index, with index 2 always the chat list and index 3 always my info. onCreate must
 * run in order: log-in check, action bar views, fragments, tab views, then setTabs, because later
 * steps read views and arrays built earlier. The network receiver keeps the chat socket manager
 * connected, the local broadcast receiver refreshes the chat list tab, and onResume sends the
 * last-login update, which can grant a daily pin reward. Server calls go through Retrofit and
 * mostly ignore failures.
 */
package kr.co.weltalio.amasia.main;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.messaging.FirebaseMessaging;
import com.igaworks.IgawCommon;
import com.ncanvas.daytalk.R;

import app.locale.Brand;
import app.locale.BrandResolver;
import app.session.AppSession;

import okhttp3.ResponseBody;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kr.co.weltalio.amasia.account.SplashActivity;
import kr.co.weltalio.amasia.common.publish.MyFansActivity;
import kr.co.weltalio.amasia.common.publish.PublishInfoDialog;
import kr.co.weltalio.amasia.common.publish.SubscribeManager;
import kr.co.weltalio.amasia.main.chatlist.ChatListFragment;
import kr.co.weltalio.amasia.main.chatlist.ChatListManager;
import kr.co.weltalio.amasia.main.chatlist.chatroom.ChatRoomActivity;
import kr.co.weltalio.amasia.main.followinglist.FollowingListFragment;
import kr.co.weltalio.amasia.main.membergrid.MemberGridFragment;
import kr.co.weltalio.amasia.main.memberlist.MemberListFragment;
import kr.co.weltalio.amasia.main.memberlist.MemberViewFragment;
import kr.co.weltalio.amasia.main.memberlist.MyAlbumFragment;
import kr.co.weltalio.amasia.main.memberlist.PurchasedAlbumFragment;
import kr.co.weltalio.amasia.main.multimessage.MultiMessageActivity;
import kr.co.weltalio.amasia.main.myinfo.MyInfoFragment;
import kr.co.weltalio.amasia.main.myinfo.setting.CSsubs.NoticeActivity;
import kr.co.weltalio.amasia.main.search.SearchDetailActivity;
import kr.co.weltalio.amasia.model.ChatListModel;
import kr.co.weltalio.amasia.model.MessageModel;
import kr.co.weltalio.amasia.model.NotificationModel;
import kr.co.weltalio.amasia.model.PaymentModel;
import kr.co.weltalio.amasia.model.PopupNoticeModel;
import kr.co.weltalio.amasia.model.UserModel;
import kr.co.weltalio.amasia.network.AMResponse;
import kr.co.weltalio.amasia.network.ApiCallback;
import kr.co.weltalio.amasia.network.ChatSocketManager;
import kr.co.weltalio.amasia.network.JsonRequestBody;
import kr.co.weltalio.amasia.network.NetworkStateReceiver;
import kr.co.weltalio.amasia.network.RetrofitClient;
import kr.co.weltalio.amasia.util.AppPreferences;
import kr.co.weltalio.amasia.util.BaseFragment;
import kr.co.weltalio.amasia.util.GlobalApplication;
import kr.co.weltalio.amasia.util.Gender;
import kr.co.weltalio.amasia.util.Grade;
import kr.co.weltalio.amasia.util.HashUtil;
import kr.co.weltalio.amasia.util.RewardManager;
import kr.co.weltalio.amasia.util.dialog.BasicDialogFactory;
import kr.co.weltalio.amasia.util.dialog.CommonDialog;
import kr.co.weltalio.amasia.util.dialog.NoticeDialog;
import kr.co.weltalio.amasia.util.dialog.RewardEventDialog;

import retrofit2.Call;
import retrofit2.Response;
import com.bumptech.glide.Glide;

/**
 * The screen relies on onCreate having built tabViews and fragments, both of length four, before
 * any tab, red-dot or refresh method runs.
 */
public class MainActivity extends MainViewPagerActivity {

    /**
     * Tab fragments can implement this to receive the action bar list and more buttons; the
     * toolbar listener forwards the clicks only when the current tab's fragment implements it.
     */
    public interface FragmentCallback
    {
        void onListClicked();
        void onMoreClicked();
    }

    //--------------------------------------------------------------------------------------------------//
    //    Variables
    //--------------------------------------------------------------------------------------------------//
    private View[] tabViews;
    /**
     * Built once by createTabFragments; its order must match tabViews, and chatMessageReceiver
     * casts slot 2 to ChatListFragment.
     */
    private Fragment[] fragments;
    /**
     * Set only by updateTabSelection, so it always follows the page last selected; onResume and
     * the toolbar listener read it.
     */
    private int currentTab = 0;

    private TextView titleTextView;
    private ImageView titleImageView;

    /**
     * Assigned in onCreate and set to null in onDestroy; showPopupNotices reads the token through
     * it, so that call must come after the assignment.
     */
    private AppSession session;

    //--------------------------------------------------------------------------------------------------//
    //    Network
    //--------------------------------------------------------------------------------------------------//

    private NetworkStateReceiver networkReceiver = null;

    /**
     * Reconnects the shared chat socket when connectivity returns and drops it when it is lost,
     * adjusting the factory's recovery interval to match.
     */
    private NetworkStateReceiver.NetworkStateListener networkListener2 = new NetworkStateReceiver.NetworkStateListener() {
        @Override
        public void onNetworkAvailable() {

            // The connecting check keeps a second connect from starting while an earlier one is
            // still in progress.
            if(!ChatSocketManager.getExistingInstance().isConnected() && !ChatSocketManager.getExistingInstance().connecting){
                ChatSocketManager.getExistingInstance().connect();
            }
            // A shorter recovery interval (1000) is used while the network is up; onNetworkLost
            // raises it to 5000. The factory can be null, so the call is guarded.
            if(ChatSocketManager.getExistingInstance().factory != null){
                ChatSocketManager.getExistingInstance().factory.setNetworkRecoveryInterval(1000);
            }
        }

        @Override
        public void onNetworkLost() {

            // Unlike onNetworkAvailable, this does not guard against a missing instance, so the
            // chat socket manager must already exist; onCreate creates it before registering the
            // receiver.
            ChatSocketManager.getExistingInstance().disconnect();

            if(ChatSocketManager.getExistingInstance().factory != null){
                ChatSocketManager.getExistingInstance().factory.setNetworkRecoveryInterval(5000);
            }
        }
    };

    //--------------------------------------------------------------------------------------------------//
    //    ToolbarClickListener
    //--------------------------------------------------------------------------------------------------//

    private View.OnClickListener toolbarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            Intent intent;
            // Only the search and send buttons fall through to startActivity; the list and more
            // buttons and any other id return early without starting anything.
            if (v.getId() == R.id.search_img_btn) {

                intent = new Intent(MainActivity.this, SearchDetailActivity.class);

            } else if (v.getId() == R.id.send_img_btn) {

                // Publishers go to their fans list and other users go to the multi-message screen.
                // setupActionBarViews hides this button, so it is reachable only if something
                // makes it visible again.
                if (AppSession.getInstance().currentUser.isPublisher())
                    intent = new Intent(MainActivity.this, MyFansActivity.class);
                else
                    intent = new Intent(MainActivity.this, MultiMessageActivity.class);

            } else if (v.getId() == R.id.icon_list_btn) {
                // The click is dropped silently when the current fragment does not implement
                // FragmentCallback.
                if (fragments[currentTab] instanceof FragmentCallback) {
                    ((FragmentCallback) fragments[currentTab]).onListClicked();
                }
                return;
            } else if (v.getId() == R.id.icon_more_btn) {
                if (fragments[currentTab] instanceof FragmentCallback) {
                    ((FragmentCallback) fragments[currentTab]).onMoreClicked();
                }
                return;
            } else {
                return;
            }

            startActivity(intent);
        }
    };

    //--------------------------------------------------------------------------------------------------//
//    Lifecycle
//--------------------------------------------------------------------------------------------------//
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Later steps read currentUser, so the log-in check must come right after super; on
        // failure it has already started the splash screen, and the rest of setup is skipped.
        super.onCreate(savedInstanceState);

        if (!ensureLoggedIn()) {
            return;
        }

        // cancel notifications
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears every notification this app has posted, since the user is now looking at the app.
        nm.cancelAll();

        // set action bar
        setupBackActionBar(R.layout.actionbar_main, toolbarClickListener);
        // Must run after setupBackActionBar has installed the custom view it looks up, and before
        // initTabViews, whose updateTabSelection writes to titleTextView and titleImageView.
        setupActionBarViews();
        requestLocation();

        // build tabs
        initFragments();
        // initFragments runs first so that tab views and fragments exist before setTabs pairs them
        // by index.
        initTabViews();

        // create the chat socket manager
        ChatSocketManager.getInstance(this);

        // initialize members
        AppSession.getInstance();
        session = AppSession.getInstance();

        // set fragment tabs
        try {
            // Failures while attaching the tabs are only printed, so the screen can go on without
            // its pager content.
            setTabs(tabViews, fragments);
        } catch (Exception e) {
            e.printStackTrace();
        }

        getTabLayout().setBackgroundColor(Color.WHITE);
        getTabLayout().setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.maincolor));
        setTabLayoutHeight((int)getResources().getDimension(R.dimen.tab_height));
        addPageChangeListener(pageChangeListener);

        // Starts all four badges hidden; each index must be within 0 to 3 because tabViews has
        // four entries.
        setRedDot(0, 0, false);
        setRedDot(1, 0, false);
        setRedDot(2, 0, false);
        setRedDot(3, 0, false);

        // monitor network status
        networkReceiver = new NetworkStateReceiver();
        networkReceiver.setListener(networkListener2);
        // Registered here and unregistered in onDestroy, so it stays active for the whole life of
        // this activity, not only while it is visible.
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        initIGAWorks();

        // subscript fcm topic
        FirebaseMessaging.getInstance().subscribeToTopic(AppSession.getInstance().currentUser.getGender().toString());

        // onDebugStart has an empty body, so auto sign-in currently adds no behaviour.
        if (AppSession.getInstance().autoSignin) {
            onDebugStart();
        }

        // AppsFlyer Log
        Map<String, Object> eventValue = new HashMap<String, Object>();
        // The same event values go to the login event and to the gender-specific sign-in event
        // below.
        eventValue.put("userId", AppSession.getInstance().currentUser.getUserId());
        eventValue.put("gender", AppSession.getInstance().currentUser.getGender().toString());
        eventValue.put("age", AppSession.getInstance().currentUser.getAge());
        eventValue.put("country", AppSession.getInstance().currentUser.getCountry());
        AppsFlyerLib.getInstance().logEvent(this, "af_login", eventValue);

        // Every gender other than FEMALE, including MALE, is logged under the male event name.
        if (AppSession.getInstance().currentUser.getGender() == Gender.FEMALE) {
            AppsFlyerLib.getInstance().logEvent(this, "signin_f", eventValue);
        }
        else {
            AppsFlyerLib.getInstance().logEvent(this, "signin_m", eventValue);
        }

        // show notifications if needed
        showNotifications();

        // if this activity is opened first time after register,
        // then show a dialog for push notifications and send guide message
        if (getIntent().getBooleanExtra("fromRegister", false))
        {
            // Only the first launch after registration shows the marketing-consent result, sends
            // the guide message and, for male users, lists their subscriptions.
            String title = getString(R.string.etc_unblock_ok_title);
            String msg = null;

            // Both strings are formatted with the stored marketing choice date; only the wording
            // changes with notifyEnabled.
            if (AppSession.getInstance().notifyEnabled)
                msg = String.format(getString(R.string.etc_unblock_sms_ok), AppSession.getInstance().marketingChoiceDate);
            else
                msg = String.format(getString(R.string.etc_unblock_sms_reject), AppSession.getInstance().marketingChoiceDate);

            BasicDialogFactory.createTitledAlert(this, title, msg).show();

            // sendGuideMessage is asynchronous; the chat tab refreshes only after the server
            // accepts the message and the room list has been fetched again.
            sendGuideMessage();

            // showPublishInfo shows a dialog only when SubscribeManager already holds at least one
            // subscription.
            if (AppSession.getInstance().currentUser.getGender() == Gender.MALE)
                showPublishInfo();
        }

        // Needs the session field set above, because it reads the token through session rather
        // than through AppSession.getInstance().
        showPopupNotices();

        AppSession.getInstance().loadPublisherInfo(null);

        // set crashlytics user id
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().setUserId(AppSession.getInstance().currentUser.getUserId());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Set only by onBackPressed; once true, onPause, onResume, onStop and onDestroy return before
     * their super calls and cleanup.
     */
    private boolean exiting = false;

    /**
     * Pressing back ends the whole process rather than finishing the activity, so the rest of the
     * lifecycle sees exiting as true.
     */
    @Override
    public void onBackPressed() {

        exiting = true;
        System.exit(0);
    }

    @Override
    protected void onDestroy() {

        session = null;

        // Apart from clearing session, teardown is skipped once exiting is set.
        if (exiting) {
            return;
        }

        super.onDestroy();

        // Closes the chat socket manager's connection, disconnects and resets it, so the next
        // onCreate starts a new connection.
        if(ChatSocketManager.getExistingInstance() != null){
            ChatSocketManager.getExistingInstance().closeRabbit();
            ChatSocketManager.getExistingInstance().disconnect();
            ChatSocketManager.getExistingInstance().reset();
        }

        if(networkReceiver!=null)
            unregisterReceiver(networkReceiver);

        GlobalApplication.currentActivity = null;
    }

    @Override
    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);

        // Opening this activity again with type "chat" opens that sender's chat room; intents with
        // no type or another type change nothing.
        String type = intent.getStringExtra("type");

        if (type != null) {

            if (type.equals("chat")) {
                // If the socket is not connected, the chat room is not opened.
                if (ChatSocketManager.getExistingInstance().isConnected()) {
                    ChatRoomActivity.start(this, intent.getStringExtra("senderId"));
                }
            }
        }

    }

    @Override
    protected void onPause() {

        // Skips super and the cleanup below while the process is exiting.
        if (exiting) {
            return;
        }

        super.onPause();
        IgawCommon.endSession();
        ChatListManager.getInstance().refreshRoomList(null);
    }

    @Override
    protected void onResume() {

        if (exiting) {
            return;
        }

        super.onResume();
        // Checked again on every resume, because the session can be reset while the activity is in
        // the background.
        if (!ensureLoggedIn()) {
            return;
        }

        IgawCommon.startSession(this);

        // A pending duplicate-login notice takes priority over a pending suspension notice, and
        // either one skips the refreshes and the login update for this resume. Each flag is
        // cleared before notifying so the notice is shown only once.
        if (GlobalApplication.pendingDuplicateLogin) {
            GlobalApplication.pendingDuplicateLogin = false;
            GlobalApplication.notifyDuplicateLogin();
        }
        else if (GlobalApplication.pendingSuspended) {
            GlobalApplication.pendingSuspended = false;
            GlobalApplication.notifySuspended();
        }
        else {
            // The chat tab refreshes twice: right away with the cached list, and again when the
            // new room list arrives.
            ChatListManager.getInstance().refreshRoomList(new ChatListManager.RoomListCallback() {
                @Override
                public void onComplete() {
                    refreshFragment(2);
                }
            });

            refreshFragment(currentTab);

            // Avoids refreshing the chat tab twice when it is already the current tab.
            if (currentTab != 2) {
                refreshFragment(2);
            }

            // needsLoginUpdate starts true and is cleared here, then set back to true only when
            // the request answers or fails. While a request is in flight, later resumes do not
            // send another one.
            if (needsLoginUpdate) {
                needsLoginUpdate = false;

                updateLastLoggedInTime2();
            }
        }

        // Runs even after a duplicate-login or suspension notice; claimReward comes after show so
        // the dialog is created from the unclaimed state.
        RewardManager reward = new RewardManager();

        if (reward.shouldShowRewardDialog()) {
            reward.createRewardDialog(this).show();

            reward.claimReward();
        }

    }

    @Override
    protected void onStart() {

        super.onStart();

        // Listens for the chat socket manager's local broadcasts only between onStart and onStop.
        IntentFilter filter = new IntentFilter();
        filter.addAction("CHAT_SOCKET_BROADCASTER_KEY");

        LocalBroadcastManager.getInstance(this).registerReceiver(chatMessageReceiver, filter);
    }

    @Override
    protected void onStop() {

        if (exiting) {
            return;
        }

        super.onStop();

        // Paired with the registration in onStart; it is skipped only while exiting.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(chatMessageReceiver);
    }

    @Override
    protected void onLocationResult(boolean success, double latitude, double longitude) {

        super.onLocationResult(success, latitude, longitude);

        // A failed location lookup changes nothing. On success, the coordinates are stored on the
        // local user first, then sent to the server, and the server's reply is ignored.
        if (success) {

            if (!ensureLoggedIn()) {
                return;
            }

            AppSession.getInstance().currentUser.setLatitude(latitude);
            AppSession.getInstance().currentUser.setLongitude(longitude);

            // Only latitude and longitude are sent, so updateUserInfo receives a partial update.
            JsonRequestBody body = new JsonRequestBody();
            body.put("latitude", latitude);
            body.put("longitude", longitude);

            Call<AMResponse<UserModel>> call = RetrofitClient.instance.getApi().updateUserInfo(
                    AppSession.getInstance().getToken(),
                    AppSession.getInstance().currentUser.getUserId(),
                    body.toRequestBody());

            // The request's result is ignored, so a failed upload leaves the server's location out
            // of step with the local user.
            call.enqueue(new ApiCallback<AMResponse<UserModel>>() {
                @Override
                public void onResponse(Response<AMResponse<UserModel>> response) {
                }

                @Override
                public void onFailure(Throwable t) {
                }
            });
        }
    }

//--------------------------------------------------------------------------------------------------//
    //    Fragments
    //--------------------------------------------------------------------------------------------------//

    private Fragment[] createTabFragments()
    {
        // Each condition asks whether that brand's code equals "daytalk". If any of the six
        // matches, the layout is member list, following list, chat list and my info.
        if ("daytalk".equals(Brand.DATEGLOBE.getCode())
                || "daytalk".equals(Brand.DAYTALK.getCode())
                || "daytalk".equals(Brand.AHING.getCode())
                || "daytalk".equals(Brand.HOBBY_TALK.getCode())
                || "daytalk".equals(Brand.KMATE.getCode())
                || "daytalk".equals(Brand.YEOBO.getCode())) {
            // MemberListFragment receives whether this launch came from registration, read from
            // the same intent extra that onCreate uses.
            Bundle args = new Bundle(1);
            args.putBoolean("fromRegister", getIntent().getBooleanExtra("fromRegister", false));

            MemberListFragment fragment = new MemberListFragment();
            fragment.setArguments(args);

            return new Fragment[]{
                    fragment,
                    new FollowingListFragment(),

                    new ChatListFragment(),
                    new MyInfoFragment()
            };
        }
        else if ("daytalk".equals(Brand.PICTOK.getCode()))
        {
            // For Brand.PICTOK, male users get a member view and purchased albums, and everyone
            // else gets their own album and the member list. Chat list and my info keep slots 2
            // and 3.
            if (AppSession.getInstance().currentUser.getGender() == Gender.MALE) {
                return new Fragment[]{
                        new MemberViewFragment(),
                        new PurchasedAlbumFragment(),

                        new ChatListFragment(),
                        new MyInfoFragment()
                };
            }
            else {
                return new Fragment[]{
                        new MyAlbumFragment(),
                        new MemberListFragment(),

                        new ChatListFragment(),
                        new MyInfoFragment()
                };
            }
        }
        else
        {
            return new Fragment[] {
                    new MemberGridFragment(),
                    new FollowingListFragment(),

                    new ChatListFragment(),
                    new MyInfoFragment()
            };
        }
    }

    /**
     * Asks the server to create the admin guide message in the admin channel, then fetches the
     * room list again so the new room shows up in the chat tab.
     */
    private void sendGuideMessage() {

        JsonRequestBody body = new JsonRequestBody();
        // The channel and message come from the model factories; this method only wraps them in
        // the request body.
        body.put("channel", ChatListModel.createAdminChannel());

        JSONObject adminMessage = MessageModel.createAdminMessage(this);
        body.put("message", adminMessage);

        Call<AMResponse<ResponseBody>> call = RetrofitClient.instance.getApi()
                .createGuideMessage(AppSession.getInstance().getToken(), body.toRequestBody());

        call.enqueue(new ApiCallback<AMResponse<ResponseBody>>() {
            @Override
            public void onResponse(Response<AMResponse<ResponseBody>> response) {

                // Runs only on a response; a failure leaves the chat tab as it was.
                ChatListManager.getInstance().requestRoomList(new ChatListManager.RoomListCallback() {
                    @Override
                    public void onComplete() {
                        refreshFragment(2);
                    }
                });
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });
    }

//--------------------------------------------------------------------------------------------------//
    //    Authentification
//--------------------------------------------------------------------------------------------------//
    private boolean needsLoginUpdate = true;

    /**
     * Returns false and starts the splash screen in a new, cleared task when no user is signed in.
     * Callers must stop at once when it returns false, because the code after it reads
     * currentUser.
     */
    private boolean ensureLoggedIn()
    {
        if (AppSession.getInstance().currentUser == null) {
            AppSession.getInstance().reset();

            // no logged-in user: restart from the splash screen
            Intent intent = new Intent(GlobalApplication.getInstance(), SplashActivity.class);
            // The application context is used, so NEW_TASK is needed; CLEAR_TASK removes this
            // activity and everything above it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            GlobalApplication.getInstance().startActivity(intent);
            return false;
        }

        return true;
    }

//--------------------------------------------------------------------------------------------------//
    //    Layout
//--------------------------------------------------------------------------------------------------//

    private void setupActionBarViews()
    {
        // Depends on setupBackActionBar having installed actionbar_main as the custom view;
        // otherwise getCustomView finds no view.
        View viewActionBar = getSupportActionBar().getCustomView();
        titleTextView = viewActionBar.findViewById(R.id.title_textview);
        titleImageView = viewActionBar.findViewById(R.id.title_imageview);

        // The logo loads asynchronously into titleImageView, and clearing the load leaves the last
        // image in place.
        Glide.with(this)
                .load(BrandResolver.INSTANCE.getLogoUrl())
                .into(new com.bumptech.glide.request.target.CustomTarget<Drawable>() {
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {}

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                        titleImageView.setImageDrawable(resource);
                    }
                });

        // The search button is shown only when the user's locale allows search.
        if (AppSession.getInstance().currentUser.getLocale().isSearchEnabled() == false)
            findViewById(R.id.search_img_btn).setVisibility(View.GONE);
        else
            findViewById(R.id.search_img_btn).setVisibility(View.VISIBLE);

        findViewById(R.id.send_img_btn).setVisibility(View.GONE);
    }

    private void initFragments()
    {
        fragments = createTabFragments();
    }

    /**
     * Inflates one tab view per fragment; its four entries must stay in step with the four
     * fragments.
     */
    private void initTabViews()
    {
        tabViews = new View[]{
                (View)getLayoutInflater().inflate(R.layout.main_actionbar_tap, null),
                (View)getLayoutInflater().inflate(R.layout.main_actionbar_tap, null),
                (View)getLayoutInflater().inflate(R.layout.main_actionbar_tap, null),
                (View)getLayoutInflater().inflate(R.layout.main_actionbar_tap, null)
        };

        updateTabTitles();

        updateTabSelection(currentTab);
    }

    /**
     * Colours every tab title as unselected, then colours tabIndex with the main colour. It shows
     * the logo on tab 0 and a text title on tabs 1 to 3, and records tabIndex as currentTab. Any
     * index outside 0 to 3 throws on the tabViews lookup.
     */
    private void updateTabSelection(int tabIndex)
    {
        ((TextView)tabViews[0].findViewById(R.id.tap_titleview)).setTextColor(ContextCompat.getColor(this, R.color.greyish_brown));
        ((TextView)tabViews[1].findViewById(R.id.tap_titleview)).setTextColor(ContextCompat.getColor(this, R.color.greyish_brown));
        ((TextView)tabViews[2].findViewById(R.id.tap_titleview)).setTextColor(ContextCompat.getColor(this, R.color.greyish_brown));
        ((TextView)tabViews[3].findViewById(R.id.tap_titleview)).setTextColor(ContextCompat.getColor(this, R.color.greyish_brown));
        ((TextView)tabViews[tabIndex].findViewById(R.id.tap_titleview)).setTextColor(ContextCompat.getColor(this, R.color.maincolor));

        // Tab 0 clears the text and shows the image, so switching back from another tab removes
        // the old title.
        switch (tabIndex) {
            case 0:
                titleTextView.setVisibility(View.INVISIBLE);
                titleImageView.setVisibility(View.VISIBLE);
                titleTextView.setText(null);
                break;

            case 1:
                titleTextView.setText(getString(R.string.main_tab_interest_member_list));
                titleImageView.setVisibility(View.INVISIBLE);
                titleTextView.setVisibility(View.VISIBLE);
                break;

            case 2:
                titleTextView.setText(getString(R.string.main_tab_chat_list));
                titleImageView.setVisibility(View.INVISIBLE);
                titleTextView.setVisibility(View.VISIBLE);
                break;

            case 3:
                titleTextView.setText(getString(R.string.main_tab_my_info));
                titleImageView.setVisibility(View.INVISIBLE);
                titleTextView.setVisibility(View.VISIBLE);
                break;
        }

        // Updated last, so currentTab changes only after the tab lookup has succeeded.
        currentTab = tabIndex;
    }

    /**
     * The five-brand check uses the member list title for tab 0; every other brand uses the grid
     * title. Tabs 1 to 3 get the same titles either way.
     */
    private void updateTabTitles()
    {
        if ("daytalk".equals(Brand.DATEGLOBE.getCode())
                || "daytalk".equals(Brand.DAYTALK.getCode())
                || "daytalk".equals(Brand.AHING.getCode())
                || "daytalk".equals(Brand.KMATE.getCode())
                || "daytalk".equals(Brand.HOBBY_TALK.getCode()))
        {
            ((TextView)tabViews[0].findViewById(R.id.tap_titleview)).setText(getString(R.string.main_tab_member_list));
            ((TextView)tabViews[1].findViewById(R.id.tap_titleview)).setText(getString(R.string.main_tab_interest_member_list));
            ((TextView)tabViews[2].findViewById(R.id.tap_titleview)).setText(getString(R.string.main_tab_chat_list));
            ((TextView)tabViews[3].findViewById(R.id.tap_titleview)).setText(getString(R.string.main_tab_my_info));
        }
        else
        {
            ((TextView)tabViews[0].findViewById(R.id.tap_titleview)).setText(getString(R.string.main_tab_grid_member_list));
            ((TextView)tabViews[1].findViewById(R.id.tap_titleview)).setText(getString(R.string.main_tab_interest_member_list));
            ((TextView)tabViews[2].findViewById(R.id.tap_titleview)).setText(getString(R.string.main_tab_chat_list));
            ((TextView)tabViews[3].findViewById(R.id.tap_titleview)).setText(getString(R.string.main_tab_my_info));
        }
    }

    //--------------------------------------------------------------------------------------------------//
    //    Tab Callbacks
    //--------------------------------------------------------------------------------------------------//

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        // Keeps the title bar, the refresh and the fragment's selection hook in step with the page
        // the pager reports.
        @Override
        public void onPageSelected(int arg0) {
            updateTabSelection(arg0);
            refreshFragment(arg0);

            // The cast assumes every tab fragment extends BaseFragment.
            BaseFragment fragment = (BaseFragment)fragments[arg0];
            fragment.onTabSelected();

            // Only when Brand.PICTOK's code is "daytalk" do the list and more buttons change from
            // page to page.
            if ("daytalk".equals(Brand.PICTOK.getCode()))
            {
                int index = arg0;
                updateActionBarForGender(AppSession.getInstance().currentUser.getGender(), index);
            }
        }
    };

    /**
     * Any index outside 0 to 3, or a fragment that does not extend BaseFragment, throws here.
     */
    public void refreshFragment(int index) {

        final BaseFragment fragment = (BaseFragment)fragments[index];
        fragment.refreshTabs();
    }

    // whether the user qualifies for the daily login reward
    private boolean isProfileComplete() {
        // Reads the cost for the user's gender and grade; the reward counts only when it is
        // positive.
        UserModel currentUser = AppSession.getInstance().currentUser;
        int cost = AppSession.getInstance().getCost(currentUser.getGender(), currentUser.getGrade());

        // Male users qualify with a positive cost and a profile image other than the default male
        // image. Female users also need background images, a greeting message in both forms and a
        // status message.
        if (currentUser.getGender() == Gender.MALE && cost > 0 &&
                !currentUser.getImageUrl().equals("https://s3.ap-northeast-2.amazonaws.com/amasia-profile-images/default_male.png")) {
            return true;
        }
        else if (currentUser.getGender() == Gender.FEMALE && cost > 0 &&
                !currentUser.getImageUrl().equals("https://s3.ap-northeast-2.amazonaws.com/amasia-profile-images/default_female.png") && currentUser.getBgImages() != null &&
                currentUser.hasGreetingMsgBoth() && currentUser.hasStatusMessage()) {
            return true;
        }

        return false;
    }

    //--------------------------------------------------------------------------------------------------//
    //    Tab Buttons
    //--------------------------------------------------------------------------------------------------//

    public void setActionBarButtons(boolean richMenu) {
        View actionBar = getSupportActionBar().getCustomView();

        // Both buttons show or hide together; richMenu false gives GONE, so they take no space.
        actionBar.findViewById(R.id.icon_list_btn).setVisibility(richMenu == false ? View.GONE : View.VISIBLE);
        actionBar.findViewById(R.id.icon_more_btn).setVisibility(richMenu == false ? View.GONE : View.VISIBLE);
    }

    /**
     * Female users get the buttons only on tab 0, and everyone else on tabs 0 and 1. For example,
     * a male user on tab 1 sees them, and a female user on tab 1 does not.
     */
    private void updateActionBarForGender(Gender gender, int index)
    {
        boolean richMenu = false;

        if (gender == Gender.FEMALE) {
            if (index < 1) {
                richMenu = true;
            }
        } else {
            if (index < 2) {
                richMenu = true;
            }
        }

        setActionBarButtons(richMenu);
    }

    //--------------------------------------------------------------------------------------------------//
    //    Red dots & notifications
    //--------------------------------------------------------------------------------------------------//

    public void setRedDot(int index, int count, boolean isNofification) {

        // Non-positive counts hide the badge and the star. Positive counts show the number, capped
        // as text: 5 shows "5", 150 shows "99+".
        TextView chatDot = ((TextView) tabViews[index].findViewById(R.id.red_dot_textview));
        if (count > 0) {
            chatDot.setText(count > 99 ? "99+" : String.valueOf(count));
            chatDot.setVisibility(View.VISIBLE);

            // The star appears only with a positive count and the notification flag set.
            if (isNofification) {
                tabViews[index].findViewById(R.id.star_imageview).setVisibility(View.VISIBLE);
            }
            else {
                tabViews[index].findViewById(R.id.star_imageview).setVisibility(View.INVISIBLE);
            }

        } else {
            chatDot.setText(null);
            chatDot.setVisibility(View.GONE);
            tabViews[index].findViewById(R.id.star_imageview).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows the notifications held on the current user, then clears them. Deletion and grade
     * notices each get their own dialog; subscription expiries and extensions are collected into
     * one dialog apiece.
     */
    public void showNotifications() {

        List<String> publishInfoExpired = new ArrayList<>();
        List<String> publishInfoExtended = new ArrayList<>();

        // A null list returns before resetNotifications, so nothing is cleared.
        if (AppSession.getInstance().currentUser.getNotifications() == null) { return; }

        for (NotificationModel notification : AppSession.getInstance().currentUser.getNotifications()) {
            String message = notification.getMessage();
            logDebug(message);

            // Types not listed here are logged and otherwise ignored.
            switch (notification.getType()) {
                case DELETED_ALBUM: {
                    String contents = getString(R.string.commonDialog_one_btn_info3);
                    CommonDialog dialog = new CommonDialog(MainActivity.this);
                    dialog.setInfoTexts(contents, message);
                    dialog.show();
                    break;
                }
                case DELETED_PROFILE_BG: {
                    String contents = getString(R.string.commonDialog_one_btn_info2);
                    CommonDialog dialog = new CommonDialog(MainActivity.this);
                    dialog.setInfoTexts(contents, message);
                    dialog.show();
                    break;
                }
                case DELETED_PROFILE_IMAGE: {
                    String contents = getString(R.string.commonDialog_one_btn_info1);
                    CommonDialog dialog = new CommonDialog(MainActivity.this);
                    dialog.setInfoTexts(contents, message);
                    dialog.show();
                    break;
                }
                case GRADE_CHANGED: {
                    // The message must be a numeric grade level; a non-numeric message makes
                    // parseInt throw.
                    Grade grade = Grade.fromLevel(Integer.parseInt(message));
                    String gradeLabel = grade.getLabel(MainActivity.this);
                    logDebug(gradeLabel);
                    String contents = String.format(getString(R.string.commonDialog_two_btn_info1), gradeLabel);
                    String contents2 = getString(R.string.commonDialog_two_btn_info2);

                    CommonDialog dialog = new CommonDialog(MainActivity.this);
                    dialog.setInfoTexts(contents, contents2);
                    dialog.setOkListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
                    dialog.hideInfo2();
                    dialog.show();
                    break;
                }
                case SUBSCRIPTION_EXPIRED: {
                    publishInfoExpired.add(message);
                    break;
                }
                case SUBSCRIPTION_EXTENDED: {
                    publishInfoExtended.add(message);
                    break;
                }
            }
        }

        // Each list is copied into an array for PublishInfoDialog, in mode 2 for expiries and mode
        // 3 for extensions below.
        if (publishInfoExpired.size() > 0) {
            String[] array = new String[publishInfoExpired.size()];
            for (int i=0; i<publishInfoExpired.size(); i++) {
                array[i] = publishInfoExpired.get(i);
            }

            PublishInfoDialog expiredDialog = new PublishInfoDialog(this, 2, array);
            expiredDialog.show();
        }

        if (publishInfoExtended.size() > 0) {
            String[] array = new String[publishInfoExtended.size()];
            for (int i=0; i<publishInfoExtended.size(); i++) {
                array[i] = publishInfoExtended.get(i);
            }

            PublishInfoDialog extendedDialog = new PublishInfoDialog(this, 3, array);
            extendedDialog.show();
        }

        // Clearing the list stops the same dialogs from appearing on a later call.
        AppSession.getInstance().currentUser.resetNotifications();
    }

    /**
     * Stores the device language on the user and sends it with the last-login update. If the
     * server day differs from the user's last logged-in day and the profile is complete, it
     * records a "day_pin" payment and announces the reward.
     */
    private void updateLastLoggedInTime2()
    {
        // set user language
        String language = Locale.getDefault().getLanguage();
        if (language == "zh" && Locale.getDefault().getScript() == "Hant")
            language = language + "-TW";

        // The language is stored locally before the request, so it is kept even if the request
        // fails.
        AppSession.getInstance().currentUser.setLang(language);

        Call<AMResponse<ResponseBody>> call = RetrofitClient.instance.getApi().updateLastLoggedInTime(
                AppSession.getInstance().getToken(),
                AppSession.getInstance().currentUser.getUserId(),
                language
        );

        // The callback has no activity argument, unlike the payment call, so both outcomes re-arm
        // needsLoginUpdate.
        call.enqueue(new ApiCallback<AMResponse<ResponseBody>>() {
            @Override
            public void onResponse(Response<AMResponse<ResponseBody>> response) {
                // Users whose profile is not complete get no daily reward, but the login update
                // still counts.
                if (isProfileComplete()) {
                    logDebug("--------> server day: " + response.body().getServerTimeDayFix());
                    logDebug("--------> logged day: " + AppSession.getInstance().currentUser.getLastLoggedInDay());

                    // Compares the server's day with the stored last logged-in day; if they are
                    // equal, the reward was already given today.
                    if (!response.body().getServerTimeDayFix().equals(AppSession.getInstance().currentUser.getLastLoggedInDay())){

                        final Grade grade = AppSession.getInstance().currentUser.getGrade();
                        final int cost = AppSession.getInstance().getCost(AppSession.getInstance().currentUser.getGender(), grade);
                        // Records a payment of type "day_pin" for the current cost, with an empty
                        // last field.
                        PaymentModel payment = new PaymentModel(
                                AppSession.getInstance().currentUser.getUserId(),
                                "day_pin",
                                cost,
                                ""
                        );

                        Call<AMResponse<ResponseBody>> call2 = RetrofitClient.instance.getApiForActivity(MainActivity.this).addPaymentRecord(
                                AppSession.getInstance().getToken(),
                                payment
                        );

                        call2.enqueue(new ApiCallback<AMResponse<ResponseBody>>(MainActivity.this) {
                            @Override
                            public void onResponse(Response<AMResponse<ResponseBody>> response) {
                                // The local pin balance and last login time change only when the
                                // server reports success, so a failed record grants nothing
                                // locally.
                                if (response.body().success) {
                                    AppSession.getInstance().currentUser.setPin(AppSession.getInstance().currentUser.getPin() + cost);
                                    AppSession.getInstance().currentUser.setLastLoggedInTime(response.body().getServerTime());

                                    String message;
                                    if (AppSession.getInstance().currentUser.getGender() == Gender.FEMALE) {
                                        message = String.format(getString(R.string.day_reward_notice_f), cost);
                                    }
                                    else {
                                        // GRADE5 uses a message without a next grade. Lower grades
                                        // show the current grade, its cost, the next grade's label
                                        // and the next grade's cost, taken from grade.next().
                                        if (grade == Grade.GRADE5) {
                                            message = String.format(getString(R.string.day_reward_notice_m2), cost);
                                        }
                                        else {
                                            int nextGradeCost = AppSession.getInstance().getCost(
                                                    AppSession.getInstance().currentUser.getGender(), grade.next());
                                            message = String.format(getString(R.string.day_reward_notice_m),
                                                    grade.getLabel(MainActivity.this), cost, grade.next().getLabel(MainActivity.this), nextGradeCost);
                                        }
                                    }


                                    BasicDialogFactory.createAlert(MainActivity.this, message).show();
                                }
                            }

                            @Override
                            public void onFailure(Throwable t) { }
                        });
                    }
                }

                // Re-armed after every response, whether or not a reward was granted.
                needsLoginUpdate = true;
            }

            @Override
            public void onFailure(Throwable t) {
                // A failure re-arms the flag as well, so the next resume retries the update.
                needsLoginUpdate = true;
            }
        });
    }

    //--------------------------------------------------------------------------------------------------//
    //    IGAWorks
    //--------------------------------------------------------------------------------------------------//

    private void initIGAWorks()
    {
        // Passes the user id through HashUtil.base64Encode before it is given to IgawCommon as the
        // user id.
        IgawCommon.setUserId(MainActivity.this, HashUtil.base64Encode(
                AppSession.getInstance().currentUser.getUserId()));
    }


//--------------------------------------------------------------------------------------------------//
    //    BroadcastReceiver
    //--------------------------------------------------------------------------------------------------//

    private BroadcastReceiver chatMessageReceiver = new BroadcastReceiver() {
        // Each chat socket broadcast refreshes the chat list tab, which the cast of slot 2 to
        // ChatListFragment depends on.
        @Override
        public void onReceive(Context context, Intent intent) {

            logDebug("----BroadcastReceiver----");

            ( (ChatListFragment) fragments[2] ).refreshList();
        }
    };

    //--------------------------------------------------------------------------------------------------//
    //    PopipNotice
    //--------------------------------------------------------------------------------------------------//

    private void showPopupNotices()
    {
        // Asks for the popup notices that match the user's gender and locale code.
        Call<AMResponse<List<PopupNoticeModel>>> call = RetrofitClient.instance.getApi().getPopupNotices(
            session.getToken(),
            AppSession.getInstance().currentUser.getGender().toString(),
            AppSession.getInstance().currentUser.getLocale().getCode());

        call.enqueue(new ApiCallback<AMResponse<List<PopupNoticeModel>>>() {
            @Override
            public void onResponse(Response<AMResponse<List<PopupNoticeModel>>> response) {
                // Any number of notices can open at once, one dialog per notice not yet skipped.
                for (PopupNoticeModel popupNotice : response.body().data) {
                    // Each notice's skip flag is stored under "POPUP_ID" plus its id, so notice 7
                    // uses the key "POPUP_ID7".
                    String popupKey = "POPUP_ID" + popupNotice.getId();
                    boolean popupSkip = AppPreferences.getInstance().getBoolean2(popupKey);

                    // Only notices whose stored flag is false are shown.
                    if (popupSkip == false) {
                        NoticeDialog dialog = new NoticeDialog(MainActivity.this, popupNotice, new NoticeDialog.NoticeListener() {
                            @Override
                            public void onLinkClicked(String link) {
                                Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                                startActivity(intent2);
                            }

                            @Override
                            public void onClose() {
                                // 공지 보기
                                Intent intent2 = new Intent(MainActivity.this, NoticeActivity.class);
                                startActivity(intent2);
                            }
                        });

                        dialog.show();
                    }
                }

                // The profile prompt follows the notices for every setup unless Brand.AHING's code
                // is "daytalk"; it also depends on RewardManager.shouldPromptProfile.
                if (!"daytalk".equals(Brand.AHING.getCode())) {
                    RewardManager reward = new RewardManager();

                    if (reward.shouldPromptProfile()) {
                        RewardEventDialog rewardDialog = new RewardEventDialog(MainActivity.this);
                        rewardDialog.show();
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });
    }

    //--------------------------------------------------------------------------------------------------//
    //    PublishInfo Dialog
    //--------------------------------------------------------------------------------------------------//

    private void showPublishInfo() {
        // No dialog is shown when the user has no subscriptions; otherwise mode 1 lists the
        // publisher ids.
        if (SubscribeManager.getInstance().getSubscribes().size() > 0) {
            PublishInfoDialog publishInfoDialog = new PublishInfoDialog(this,
                    1, SubscribeManager.getInstance().getPublisherIds());
            publishInfoDialog.show();
        }
    }

    //--------------------------------------------------------------------------------------------------//
    //    Debug
    //--------------------------------------------------------------------------------------------------//

    private void onDebugStart() {
    }
}
