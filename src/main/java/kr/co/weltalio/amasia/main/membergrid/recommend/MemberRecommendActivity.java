/*
 * Shows members recommended by one method taken from the launching intent, with an optional strip
 * of category tabs that narrows the server query. onCreate reads the method and calls init, which
 * wires both lists and makes the first loadMembers call; each tab click reloads with the new tab.
 * Long-pressing a member opens a menu to follow, unfollow, chat, open the album, report or block;
 * blocking runs through BlockConfirmListener, BlockRequestCallback, startChat, ChatStartListener
 * and ChatStartRunnable, ending in removeUser. The extend button raises the list adapter's extend
 * count, charging grade 1 and grade 2 members 20 pins for it.
 */
package kr.co.weltalio.amasia.main.membergrid.recommend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ncanvas.daytalk.R;

import okhttp3.ResponseBody;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import kr.co.weltalio.amasia.common.album.open.OpenAlbumActivity;
import kr.co.weltalio.amasia.common.profile.ProfileActivity;
import kr.co.weltalio.amasia.common.publish.PublishActivity;
import kr.co.weltalio.amasia.main.chatlist.chatroom.ChatRoomActivity;
import kr.co.weltalio.amasia.main.followinglist.FollowingListManager;
import kr.co.weltalio.amasia.main.memberlist.MemberLongClickMenuDialog;
import kr.co.weltalio.amasia.main.memberlist.memberlistsubs.ReportActivity;
import kr.co.weltalio.amasia.main.myinfo.setting.block.BlockStore;
import kr.co.weltalio.amasia.model.BlockModel;
import kr.co.weltalio.amasia.model.FollowingModel;
import kr.co.weltalio.amasia.model.GlobalUserPool;
import kr.co.weltalio.amasia.model.PaymentModel;
import kr.co.weltalio.amasia.model.UserModel;
import kr.co.weltalio.amasia.network.AMResponse;
import kr.co.weltalio.amasia.network.ApiCallback;
import kr.co.weltalio.amasia.network.JsonRequestBody;
import kr.co.weltalio.amasia.network.RetrofitClient;
import kr.co.weltalio.amasia.payment.PurchasePinDialog;
import kr.co.weltalio.amasia.util.AMActivity;
import kr.co.weltalio.amasia.util.AppPreferences;
import kr.co.weltalio.amasia.util.ChatMessageSender;
import kr.co.weltalio.amasia.util.Gender;
import kr.co.weltalio.amasia.util.Grade;
import kr.co.weltalio.amasia.util.ToastUtils;
import kr.co.weltalio.amasia.util.dialog.BasicDialog;
import kr.co.weltalio.amasia.util.dialog.BasicDialogFactory;
import kr.co.weltalio.amasia.util.dialog.MemberExtendDialog;

import retrofit2.Response;

import app.session.AppSession;

/**
 * recommendMethod is fixed once in onCreate, while selectedTab changes with tab clicks and is read
 * later by extendWithPin and by the distance ordering in loadMembers.
 */
public class MemberRecommendActivity extends AMActivity {

    /**
     * Package-private so MemberRecommendActivity_ViewBinding can assign it.
     */
    @BindView(R.id.tabRecyclerView)
    RecyclerView tabRecyclerView;
    @BindView(R.id.listRecyclerView)
    RecyclerView listRecyclerView;

    /**
     * Created in init; the extend, block and reload paths all use it, so they rely on init having
     * run.
     */
    private UserListAdapter memberAdapter;
    private MemberCateTabAdapter tabAdapter;

    /**
     * Read from the intent extra; it supplies the tabs, the request type, the list header and the
     * payment record's method.
     */
    private MemberRecommendMethod recommendMethod;
    /**
     * Null means no category filter: loadMembers then leaves "data" out of the request and
     * extendWithPin falls back to recommendMethod.getMethod().
     */
    private RecommendTab selectedTab = null;

    /**
     * Passed to UserListAdapter in init as the handler for the extend button.
     */
    View.OnClickListener extendClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Holds a time in whole seconds, compared with currentTime below; 0 is taken as never
            // checked.
            int lastDialogCheckedTime = AppPreferences.getInstance().getInt2("MEMBER_EXTEND_SHOW_DIALOG_CHECKED");
            // Milliseconds divided by 1000 give seconds since the epoch, cast to int to match the
            // stored value.
            int currentTime = (int) (new Date().getTime() / 1000);

            // 60 * 60 * 24 is 86,400 seconds; with a stored 1,000,000 the notice shows again only
            // once the clock passes 1,086,400, and until then extendMembership runs without it.
            if(lastDialogCheckedTime == 0 || lastDialogCheckedTime + 60 * 60 * 24 < currentTime) {
                MemberExtendDialog dialog = new MemberExtendDialog(MemberRecommendActivity.this);
                dialog.setOkListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Extending starts only from the notice's OK button, so closing the dialog
                        // any other way extends nothing.
                        extendMembership();
                    }
                });
                dialog.show();
            }
            else {
                extendMembership();
            }
        }
    };

    /**
     * Handed to the tab adapter in init and attached to each tab row.
     */
    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The clicked row's layout position indexes the tab list, since tabs map one to one
            // onto rows.
            int position = tabRecyclerView.getChildLayoutPosition(v);
            tabAdapter.setSelectedPosition(position);
            selectedTab = tabAdapter.getItem(position);
            // Goes through SmoothLinearLayoutManager, which centers the clicked tab instead of
            // scrolling it just into view.
            tabRecyclerView.smoothScrollToPosition(position);

            // The tab is passed explicitly, though the field has already been updated above.
            MemberRecommendActivity.this.loadMembers(selectedTab);
        }
    };

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Rows map one to one onto adapter items, so the layout position picks the clicked
            // member.
            int position = listRecyclerView.getChildLayoutPosition(v);
            UserModel user = memberAdapter.getItem(position);

            Intent intent = new Intent(MemberRecommendActivity.this, ProfileActivity.class);
            // The profile screen receives only the user id under this key, not the whole model.
            intent.putExtra("INTENT_PROFILE_ACTIVITY", user.getUserId());
            startActivity(intent);
        }
    };

    /**
     * Opens the per-member action menu, which reports the chosen action back through menuListener.
     */
    private View.OnLongClickListener itemLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            int position = listRecyclerView.getChildLayoutPosition(v);
            UserModel user = memberAdapter.getItem(position);
            MemberLongClickMenuDialog menuDialog = new MemberLongClickMenuDialog(MemberRecommendActivity.this, user, menuListener);
            menuDialog.show();
            // Returning true consumes the long press.
            return true;
        }
    };

    /**
     * Each menu action maps to one handler; follow, unfollow and block go to the server, while
     * chat, album and report just open another screen.
     */
    private MemberLongClickMenuDialog.OnMenuItemSelectedListener menuListener = new MemberLongClickMenuDialog.OnMenuItemSelectedListener() {
        @Override
        public void onMenuItemSelected(MemberLongClickMenuDialog.MenuAction menuAction, UserModel user) {
            switch (menuAction) {
                case Follow: {
                    followUser(user);
                    break;
                }
                case UnFollow: {
                    unfollowUser(user);
                    break;
                }
                case Chat: {
                    // Opens the chat room directly by user id; the block path below reuses
                    // messaging separately through startChat.
                    ChatRoomActivity.start(MemberRecommendActivity.this, user.getUserId());
                    break;
                }
                case Album: {
                    Intent intent = new Intent(MemberRecommendActivity.this, OpenAlbumActivity.class);
                    // Unlike the profile and report screens, the album screen gets the whole user
                    // model.
                    intent.putExtra("INTENT_OPENALBUM_USER", user);
                    startActivity(intent);
                    break;
                }
                case Report: {
                    Intent intent = new Intent(MemberRecommendActivity.this, ReportActivity.class);
                    intent.putExtra("INTENT_REPORT_USERID", user.getUserId());
                    // Started for a result under request code 1018.
                    startActivityForResult(intent, 1018);
                    break;
                }
                case Block: {
                    blockUser(user);
                    break;
                }
            }
        }
    };

    /**
     * Three checks run in order before anything is sent: publisher accounts, master ids, then
     * users already blocked. Only when all pass is the confirm dialog shown, and its right button
     * hands off to BlockConfirmListener.
     */
    private void blockUser(UserModel user) {
        //Publisher
        if(BlockModel.isPublisherBlock(user.getUserId())){
            // Publisher accounts are not blocked here; the dialog's right button opens
            // PublishActivity for that user instead.
            BasicDialog pubBlockDialog = BasicDialogFactory.createConfirm(MemberRecommendActivity.this, getString(R.string.pub_block_info));
            pubBlockDialog.setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MemberRecommendActivity.this, PublishActivity.class);
                    intent.putExtra("PUB_USER", user.getUserId());
                    startActivity(intent);
                }
            });
            pubBlockDialog.show();

            return;
        }

        // Ids listed in the session's masterIds cannot be blocked; the user only gets a toast.
        if(AppSession.getInstance().masterIds.contains(user.getUserId())) {
            Toast.makeText(MemberRecommendActivity.this,
                    getString(R.string.masterid_block),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        final String targetUserId = user.getUserId();

        //이미 차단상태인지 확인
        if(BlockStore.getInstance().hasBlockedUser(targetUserId)){
            BasicDialogFactory.createAlert
                    (MemberRecommendActivity.this,
                            getString(R.string.block_already_blocked)).show();
            return;
        }

        // Session values are read now and stored in BlockConfirmListener, which sends them with
        // the addBlock request on confirmation.
        final String token = AppSession.getInstance().getToken();
        final String myUserId = AppSession.getInstance().currentUser.getUserId();
        final String myGender = AppSession.getInstance().currentUser.getGender().toString();
        final String targetNickname = user.getNickname();
        // The block_check text is a format string filled with the target's nickname.
        BasicDialog dialog = BasicDialogFactory.createConfirm(MemberRecommendActivity.this, String.format(getString(R.string.block_check), targetNickname));
        dialog.setRightClickListener(new BlockConfirmListener(this, token, myUserId, targetUserId, myGender, user));
        dialog.show();
    }

    /**
     * On success the returned FollowingModel goes into FollowingListManager, which is what lets
     * unfollowUser find the following id later. A reply with success false or a failed call shows
     * nothing.
     */
    private void followUser(UserModel user) {
        RetrofitClient.instance.getApiForActivity(this).addFollowee
                (AppSession.getInstance().getToken(), AppSession.getInstance().currentUser.getUserId(), user.getUserId())
                .enqueue(new ApiCallback<AMResponse<FollowingModel>>(this) {
                    @Override
                    public void onResponse(Response<AMResponse<FollowingModel>> response) {
                        if(response.body().success) {
                            FollowingModel model = response.body().data;
                            FollowingListManager.getInstance().addFollowing(model);

                            Toast.makeText(MemberRecommendActivity.this,
                                    String.format(MemberRecommendActivity.this.getString(R.string.following_start), user.getNickname()),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {

                    }
                });
    }

    /**
     * Grade 1 and grade 2 members pay 20 pins per extension; every other grade goes through
     * extendWithPin(0), which is free and needs no server call.
     */
    private void extendMembership() {
        UserModel currentUser = AppSession.getInstance().currentUser;
        //멤버 2+. 20포인트 있으면 사용함. 없으면 핀 추가 다이얼로그
        if( currentUser.getGrade() == Grade.GRADE1 ||
                currentUser.getGrade() == Grade.GRADE2 ) {

            // For example, a grade 2 member with 15 pins gets no extension here, while one with 25
            // pins is charged 20 and keeps 5.
            if(currentUser.getPin() < 20) {
                // Only male members are offered the pin purchase dialog; anyone else just gets a
                // toast and no extension.
                if(currentUser.getGender() == Gender.MALE) {
                    BasicDialog dialog = BasicDialogFactory.createConfirm(this, getString(R.string.member_extend_not_enough_pin));
                    //핀 구입으로 이동
                    dialog.setLeftText(getString(R.string.purchase_pin_for_free));
                    dialog.setLeftClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The free-pin button only shows a toast saying free pins are
                            // unavailable.
                            ToastUtils.showFreePinUnavailable(MemberRecommendActivity.this);
                        }
                    });
                    dialog.setRightText(getString(R.string.purchase_pin_title));
                    dialog.setRightClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The right button opens the pin purchase dialog; the extension is not
                            // retried after buying.
                            PurchasePinDialog dialog = new PurchasePinDialog(MemberRecommendActivity.this);
                            dialog.show();
                        }
                    });
                    dialog.show();
                }
                else {
                    Toast.makeText(MemberRecommendActivity.this, getString(R.string.multimsg_edit_dialog_hint), Toast.LENGTH_SHORT).show();
                }
                return;
            }

            extendWithPin(20);
        }
        else {
            extendWithPin(0);
        }
    }

    /**
     * A zero charge bumps the adapter's extend count at once. Any other amount is first recorded
     * as a payment on the server, and the local pin balance and extend count change only if the
     * server reports success.
     */
    private void extendWithPin(final int pin) {
        if(pin == 0) {
            int count = memberAdapter.getExtendCount() + 1;
            memberAdapter.setExtendCount(count);
            return;
        }

        showProgressDialog();

        // The amount is negative because it is a spend; extendWithPin(20) records -20 under
        // "userlist" with the current tab's method, or the recommend method when no tab is
        // selected.
        PaymentModel paymentModel = new PaymentModel(AppSession.getInstance().currentUser.getUserId(), "userlist", -pin, (selectedTab == null ? recommendMethod.getMethod() : selectedTab.getMethod()));
        RetrofitClient.instance.getApi().addPaymentRecord(AppSession.getInstance().getToken(), paymentModel)
            .enqueue(new ApiCallback<AMResponse<ResponseBody>>() {
                @Override
                public void onResponse(Response<AMResponse<ResponseBody>> response) {
                    if(response.body().success) {
                        dismissProgressDialog();

                        // Lowering the cached balance keeps the 20-pin check in extendMembership
                        // in step with the server without reloading the user.
                        AppSession.getInstance().currentUser.setPin(AppSession.getInstance().currentUser.getPin() - pin);
                        int count = memberAdapter.getExtendCount() + 1;
                        memberAdapter.setExtendCount(count);
                    }
                    else {
                        // A reply with success false only closes the progress dialog; pins and
                        // extend count stay as they were.
                        dismissProgressDialog();
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    dismissProgressDialog();
                }
            });

    }

    /**
     * Unfollowing needs the following id stored by followUser; a user not in FollowingListManager
     * yields -1 and nothing is sent.
     */
    private void unfollowUser(UserModel user) {
        long followingId = FollowingListManager.getInstance().getFollowingId(user.getUserId());
        if(followingId == -1) {
            return;
        }
        RetrofitClient.instance.getApiForActivity(this).removeFollowee
                (AppSession.getInstance().getToken(), followingId)
                .enqueue(
                        new ApiCallback<AMResponse<ResponseBody>>(this) {
                            @Override
                            public void onResponse(Response<AMResponse<ResponseBody>> response) {
                                if(response.body().success) {
                                    // The local record is removed only after the server confirms,
                                    // so a failed call leaves the user still listed as followed.
                                    FollowingListManager.getInstance().removeFollowing(user);

                                    Toast.makeText(MemberRecommendActivity.this,
                                            String.format(MemberRecommendActivity.this.getString(R.string.following_end), user.getNickname()),
                                            Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(Throwable t) {

                            }
                        }
                );
    }

    /**
     * Called by ChatStartRunnable as the last step of blocking.
     */
    final void removeUser(String userId){
        memberAdapter.removeItem(userId);
    }

    /**
     * Part of the block flow: the progress dialog opened here is closed by ChatStartRunnable once
     * ChatStartListener gets the reply to the blocked message.
     */
    final void startChat(UserModel withUser){
        showProgressDialog();
        ChatMessageSender sender = new ChatMessageSender(withUser.getUserId(), withUser.getChatPin(),
                new ChatStartListener(this, withUser));

        // sendBlocked(true) sends the blocked notice to this user through ChatMessageSender.
        sender.sendBlocked(true);

    }

    /**
     * Wires both lists and loads the first page, so it needs the bound views and recommendMethod,
     * both set in onCreate before it runs.
     */
    private void init() {
        tabAdapter = new MemberCateTabAdapter(this, recommendMethod);
        // The click listener is set before setAdapter, so every tab row the adapter creates gets
        // it.
        tabAdapter.setOnItemClickListener(tabClickListener);
        tabRecyclerView.setAdapter(tabAdapter);
        SmoothLinearLayoutManager tabLayoutManager = new SmoothLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        tabRecyclerView.setLayoutManager(tabLayoutManager);

        memberAdapter = new UserListAdapter(this, itemClickListener, itemLongClickListener, extendClickListener);
        listRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        listRecyclerView.setAdapter(memberAdapter);

        // HOT, NEW and ONLINE have no category filter; every other method starts on its first tab,
        // which matches the tab adapter's initial selection of 0, so those methods need at least
        // one tab.
        selectedTab = ((recommendMethod == MemberRecommendMethod.HOT ||
                        recommendMethod == MemberRecommendMethod.NEW ||
                        recommendMethod == MemberRecommendMethod.ONLINE) ? null : recommendMethod.getTabs().get(0));

        loadMembers(selectedTab);
    }

    /**
     * Queries members of the gender opposite to the current user for the current method, adding
     * the tab's method as "data" when a tab is given. The progress dialog opened here closes in
     * both callbacks.
     */
    public void loadMembers(RecommendTab selectedTab) {
        showProgressDialog();

        JsonRequestBody body = new JsonRequestBody();
        body.put("gender", AppSession.getInstance().currentUser.getGender().opposite());
        body.put("type", recommendMethod.getMethod());
        if(selectedTab != null) {
            body.put("data", selectedTab.getMethod());
        }
        RetrofitClient.instance.getApiForActivity(this).getMemberList
                (AppSession.getInstance().getToken(), body.toRequestBody())
                .enqueue(new ApiCallback<AMResponse<List<UserModel>>>(this) {
                    @Override
                    public void onResponse(Response<AMResponse<List<UserModel>>> response) {
                        // Only an HTTP success replaces the list; otherwise the previous members
                        // stay on screen.
                        if(response.isSuccessful()) {
                            List<UserModel> list = response.body().data;
                            // Distance results are sorted by meters, nearest first: 300, 50 and
                            // 1200 become 50, 300, 1200.
                            if(recommendMethod == MemberRecommendMethod.DISTANCE) {
                                Collections.sort(list, new DistanceComparator());

                                // This reads the field at reply time, not the parameter, and when
                                // the selected tab is Distance.M00 it flips the order to 1200,
                                // 300, 50.
                                if(MemberRecommendActivity.this.selectedTab == Distance.M00) {
                                    Collections.reverse(list);
                                }
                            }
                            memberAdapter.setHeaderType(recommendMethod.getHeaderType(MemberRecommendActivity.this));
                            // Every loaded user is stored in GlobalUserPool before being handed to
                            // the list.
                            GlobalUserPool.getInstance().putAll(list);
                            memberAdapter.setItems(list);
                            // Jumps back to the top so a newly chosen tab starts from its first
                            // member.
                            listRecyclerView.scrollToPosition(0);
                        }

                        dismissProgressDialog();
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        dismissProgressDialog();
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_recommend);

        Bundle bundle = getIntent().getExtras();
        // The launching intent must carry a MemberRecommendMethod under this key, since the value
        // is cast and used directly.
        recommendMethod = (MemberRecommendMethod) bundle.get("INTENT_RECOMMEND_METHOD");
        setBackTitle(recommendMethod.getTitle(this));

        if(recommendMethod == MemberRecommendMethod.DISTANCE) {
            // Latitude and longitude both exactly 0.0 are treated as no location fix, so the
            // distance list shows a GPS-permission toast and finishes.
            if(AppSession.getInstance().currentUser.getLatitude() == 0.0 &&
                    AppSession.getInstance().currentUser.getLongitude() == 0.0) {
                Toast.makeText(this, getString(R.string.permission_denied_gps), Toast.LENGTH_SHORT).show();
                finish();
            }
        }

        init();
    }

    /**
     * Orders members by getMeters ascending, using comparisons rather than subtraction, so the
     * result is always -1, 0 or 1.
     */
    class DistanceComparator implements Comparator<UserModel> {
        @Override
        public int compare(UserModel o1, UserModel o2) {
            return (o1.getMeters() < o2.getMeters()) ? -1 : (o1.getMeters() == o2.getMeters() ? 0 : 1);
        }
    }

    /**
     * Used only for the tab strip so that smoothScrollToPosition centers the target tab.
     */
    class SmoothLinearLayoutManager extends LinearLayoutManager {
        public SmoothLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            CenterSmoothScroller smoothScroller = new CenterSmoothScroller(recyclerView.getContext());
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }

        private class CenterSmoothScroller extends LinearSmoothScroller {

            CenterSmoothScroller(Context context) { super(context); }

            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                // Returns the shift that puts the view's center on the box's center; with a box
                // from 0 to 1000 and a view from 700 to 900 it returns 500 - 800 = -300, and
                // snapPreference is ignored.
                return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // 150 ms per inch of travel; at 480 dpi that is about 0.31 ms per pixel, so a
                // 600-pixel scroll takes about 190 ms.
                return 150f / displayMetrics.densityDpi;
            }
        }
    }
}
