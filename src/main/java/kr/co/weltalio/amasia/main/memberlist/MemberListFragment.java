/*
 * Shows recommended members in a list under a horizontal tab strip, loading each tab through
 * RecommendUserListUtil, or from the session's recent users in guest mode. Tab clicks, the refresh
 * button, the refresh row and a top swipe all go through loadMembers, which clears the loading and
 * swipe indicators when the result arrives. A long press opens a menu to follow, unfollow, chat,
 * open an album, report or block a member. Blocking runs through BlockClickListener,
 * BlockCallback, openChat, ChatCallback and ChatSuccessRunnable, which ends in removeMemberById;
 * reports come back through onActivityResult under request code 1018. onActivityCreated creates
 * both adapters, which every listener and loadMembers rely on.
 */
package kr.co.weltalio.amasia.main.memberlist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ncanvas.daytalk.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import okhttp3.ResponseBody;

import java.util.ArrayList;
import java.util.List;

import kr.co.weltalio.amasia.common.album.open.OpenAlbumActivity;
import kr.co.weltalio.amasia.common.profile.ProfileActivity;
import kr.co.weltalio.amasia.common.publish.PublishActivity;
import kr.co.weltalio.amasia.main.chatlist.chatroom.ChatRoomActivity;
import kr.co.weltalio.amasia.main.followinglist.FollowingListManager;
import kr.co.weltalio.amasia.main.memberlist.memberlistsubs.ReportActivity;
import kr.co.weltalio.amasia.main.myinfo.setting.block.BlockStore;
import kr.co.weltalio.amasia.model.BlockModel;
import kr.co.weltalio.amasia.model.FollowingModel;
import kr.co.weltalio.amasia.model.GlobalUserPool;
import kr.co.weltalio.amasia.model.RecommendUserListUtil;
import kr.co.weltalio.amasia.model.UserModel;
import kr.co.weltalio.amasia.network.AMResponse;
import kr.co.weltalio.amasia.network.ApiCallback;
import kr.co.weltalio.amasia.network.RetrofitClient;
import kr.co.weltalio.amasia.ui.GuideImageActivity;
import kr.co.weltalio.amasia.util.AppPreferences;
import kr.co.weltalio.amasia.util.BaseFragment;
import kr.co.weltalio.amasia.util.ChatMessageSender;
import kr.co.weltalio.amasia.util.Gender;
import kr.co.weltalio.amasia.util.dialog.BasicDialog;
import kr.co.weltalio.amasia.util.dialog.BasicDialogFactory;

import retrofit2.Response;

import app.locale.Brand;
import app.session.AppSession;

public class MemberListFragment extends BaseFragment {
    /**
     * Shared by every instance. When true, loadMembers skips the server and shows
     * AppSession.recentUsers, onActivityCreated hides the refresh button, hint and tabs, and
     * ChatSuccessRunnable queues blocked ids in recentIds.
     */
    public static boolean isGuestMode;

    /**
     * Filled by MemberListFragment_ViewBinding and set back to null by its unbind, so these views
     * are usable only between those two calls.
     */
    @BindView(R.id.member_recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.tab_recyclerview)
    RecyclerView tabRecyclerView;
    @BindView(R.id.refresh_btn)
    ImageButton refreshBtn;
    @BindView(R.id.refresh_hint_textview)
    TextView refreshHintTextView;
    @BindView(R.id.tab_container)
    View tabContainer;

    @BindView(R.id.swipy)
    SwipyRefreshLayout refreshLayout;

    /**
     * Created in onActivityCreated; the click listeners, loadMembers and removeMemberById assume
     * it is set, while refresh() checks it for null.
     */
    private MemberListAdapter memberAdapter;
    private MemberTabAdapter tabAdapter;

    /**
     * Tab whose list loadMembers requests; it starts at HOT and changes only when a tab is
     * clicked.
     */
    private MemberListTab selectedTab = MemberListTab.HOT;


    /**
     * Maps the clicked tab view back to its adapter position, marks that tab selected, stores it,
     * and centers it through SmoothLinearLayoutManager. selectedTab must be assigned before
     * loadMembers, which reads it to choose the list.
     */
    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = tabRecyclerView.getChildLayoutPosition(v);
            tabAdapter.selectTab(position);

            selectedTab = tabAdapter.getItem(position);

            tabRecyclerView.smoothScrollToPosition(position);
            loadMembers(true);
        }
    };

    /**
     * A single listener serves three kinds of views, chosen by view id: the refresh row clears the
     * list and reloads, the main holder opens the current user's own profile, and any other view
     * opens the profile of the member at its position.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.refresh_imageview) {
                // Setting an empty list first keeps the old members from showing while the reload
                // runs.
                ArrayList<UserModel> userList = new ArrayList<>();
                memberAdapter.setUsers(userList);

                hideRefreshHint();
                loadMembers(true);
            } else if(v.getId() == R.id.main_holder){
                Intent intent = new Intent(getContext(), ProfileActivity.class);
                intent.putExtra("INTENT_PROFILE_ACTIVITY", AppSession.getInstance().currentUser.getUserId());
                startActivity(intent);
            }else {
                // The position comes from the view's layout position in recyclerView, so this
                // branch fits only views that are direct item children of that list.
                int position = recyclerView.getChildLayoutPosition(v);
                UserModel user = memberAdapter.getUserAt(position);

                Intent intent = new Intent(getContext(), ProfileActivity.class);
                intent.putExtra("INTENT_PROFILE_ACTIVITY", user.getUserId());
                startActivity(intent);
            }
        }
    };

    /**
     * Opens the member menu for the pressed item; returning true consumes the long press, so the
     * item's normal click does not also fire.
     */
    private View.OnLongClickListener itemLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            int position = recyclerView.getChildLayoutPosition(v);
            UserModel user = memberAdapter.getUserAt(position);

            MemberLongClickMenuDialog dialog = new MemberLongClickMenuDialog(getContext(), user, menuListener);
            dialog.show();
            return true;
        }
    };

    /**
     * Dispatches the chosen menu action for the user; the intent variable is shared by the album
     * and report cases.
     */
    private MemberLongClickMenuDialog.OnMenuItemSelectedListener menuListener = (action, user) -> {
        Intent intent;
        switch (action) {
            case Follow:
                followUser(user);
                break;

            case UnFollow:
                unfollowUser(user);
                break;

            case Chat:
                // Chat opens the room directly by user id, while the block flow reaches chat
                // through ChatMessageSender instead.
                ChatRoomActivity.start(getActivity(), user.getUserId());
                break;

            case Album:
                intent = new Intent(getActivity(), OpenAlbumActivity.class);
                intent.putExtra("INTENT_OPENALBUM_USER", user);
                startActivity(intent);
                break;

            case Report:
                intent = new Intent(getContext(), ReportActivity.class);
                intent.putExtra("INTENT_REPORT_USERID", user.getUserId());
                // 1018 is the request code that onActivityResult matches to drop the reported user
                // from the list.
                startActivityForResult(intent, 1018);
                break;
            case Block:
                blockUser(user);
                break;
        }
    };


    /**
     * Chooses how a block request proceeds. Publisher accounts get a confirm dialog that opens
     * PublishActivity instead, ids in AppSession.masterIds only get a toast, and users already in
     * BlockStore get an alert. Anyone else gets a confirm dialog whose right button is a
     * BlockClickListener carrying the session token, both ids, the current user's gender and the
     * target user.
     */
    private void blockUser(UserModel user) {
        if (BlockModel.isPublisherBlock(user.getUserId())) {
            BasicDialog dialog = BasicDialogFactory.createConfirm(getActivity(), getString(R.string.pub_block_info));
            dialog.setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), PublishActivity.class);
                    intent.putExtra("PUB_USER", user.getUserId());
                    startActivity(intent);
                }
            });
            dialog.show();
        } else {
            if (AppSession.getInstance().masterIds.contains(user.getUserId())) {
                Toast.makeText(getActivity(), getString(R.string.masterid_block), Toast.LENGTH_SHORT).show();
            } else {
                String targetUserId = user.getUserId();
                if (BlockStore.getInstance().hasBlockedUser(targetUserId)) {
                    BasicDialog dialog = BasicDialogFactory.createAlert(getActivity(), getActivity().getString(R.string.block_already_blocked));
                    dialog.show();
                } else {
                    String token = AppSession.getInstance().getToken();
                    String myUserId = AppSession.getInstance().currentUser.getUserId();
                    String gender = AppSession.getInstance().currentUser.getGender().toString();
                    String nickname = user.getNickname();
                    String msg = String.format(getString(R.string.block_check), nickname);

                    BasicDialog dialog = BasicDialogFactory.createConfirm(getActivity(), msg);
                    dialog.setRightClickListener(new BlockClickListener(this, token, myUserId, targetUserId, gender, user));
                    dialog.show();
                }
            }
        }
    }


    /**
     * Sends addFollowee with the session token, the current user id and the target id. When the
     * body reports success, the returned FollowingModel is added to FollowingListManager and a
     * toast names the followed user.
     */
    private void followUser(UserModel user) {
        RetrofitClient.instance.getApiForFragment(this)
                .addFollowee(
                        AppSession.getInstance().getToken(),
                        AppSession.getInstance().currentUser.getUserId(),
                        user.getUserId())
                .enqueue(new ApiCallback<AMResponse<FollowingModel>>(this) {
                    @Override
                    public void onResponse(Response<AMResponse<FollowingModel>> response) {

                        if (response.body().success) {
                            FollowingListManager.getInstance().addFollowing(response.body().data);

                            String nickname = user.getNickname();
                            String msg = String.format(getString(R.string.following_start), nickname);
                            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {

                    }
                });
    }

    /**
     * Unfollowing needs the follow record id rather than the user id, so a user missing from
     * FollowingListManager returns before any request; on success the local list drops the user
     * and a toast names them.
     */
    private void unfollowUser(UserModel user) {
        // 팔로잉 목록에 없으면 -1
        long followId = FollowingListManager.getInstance().getFollowingId(user.getUserId());
        if (followId == -1L) return;

        RetrofitClient.instance.getApiForFragment(this)
                .removeFollowee(
                        AppSession.getInstance().getToken(),
                        followId)
                .enqueue(new ApiCallback<AMResponse<ResponseBody>>(this) {
                    @Override
                    public void onResponse(Response<AMResponse<ResponseBody>> response) {

                        if (response.body().success) {
                            FollowingListManager.getInstance().removeFollowing(user);

                            String nickname = user.getNickname();
                            String msg = String.format(getString(R.string.following_end), nickname);
                            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {

                    }
                });
    }

    /**
     * showLoading only decides whether the loading overlay appears here. Every finishing path also
     * stops the swipe indicator, because a top swipe calls this with false while that indicator is
     * already spinning.
     */
    private void loadMembers(boolean showLoading) {

        // 해당 프래그먼트가 현재 액티비티에서 사라졌다면 스톱
        if (!this.isAdded()) {
            // The swipe indicator is cleared even on this early exit, because a pull may have
            // started the call.
            refreshLayout.setRefreshing(false);
            return;
        }

        // 게스트 모드일때는 서버에 데이터 요청을 하지 않고 recentUsers 를 사용.
        if (isGuestMode) {
            refreshLayout.setRefreshing(false);
            hideLoading();
            // Guest mode ignores selectedTab, lists the session's recent users and also registers
            // them in GlobalUserPool.
            memberAdapter.setUsers(AppSession.getInstance().recentUsers);
            GlobalUserPool.getInstance().putAll(AppSession.getInstance().recentUsers);
            return;
        }

        if (showLoading) showLoading();

        // The title is read now and captured by the callbacks, which pass it to setSelectedUserId
        // once the list arrives.
        final String title = selectedTab.getTitle(getActivity());

        // When either brand code equals "daytalk", RecommendUserListUtil is always used, and the
        // guide goes only to female users. Otherwise a global locale uses RecommendUserListUtil
        // and any other locale uses it as well. onActivityCreated picks tab lists with the same
        // branches, and the two must stay in step.
        if ("daytalk".equals(Brand.DATEGLOBE.getCode()) || "daytalk".equals(Brand.AHING.getCode())) {
            // Each branch builds a RecommendUserListUtil for selectedTab. On success its listener
            // replaces the adapter's users and scrolls to the top; on success or failure it clears
            // both indicators.
            new RecommendUserListUtil(selectedTab, new RecommendUserListUtil.RecommendListListener() {
                @Override
                public void onGetList(List<UserModel> userModels, MemberListTab tab) {
                    memberAdapter.setUsers(userModels);
                    recyclerView.scrollToPosition(0);
                    memberAdapter.setSelectedUserId(title);

                    hideLoading();
                    refreshLayout.setRefreshing(false);

                    // 가이드는 여성 회원에게만 한 번 보여준다
                    if (!AppPreferences.getInstance().getBoolean2("IS_CHECKED_GUIDE")
                            && AppSession.getInstance().currentUser.getGender().equals(Gender.FEMALE)) {
                        // The flag is stored before the activity starts, so the guide opens at
                        // most once for as long as this preference is kept.
                        AppPreferences.getInstance().putBoolean("IS_CHECKED_GUIDE", true);

                        startActivity(new Intent(getActivity(), GuideImageActivity.class));
                        // Passing 0, 0 shows the guide without a transition animation.
                        getActivity().overridePendingTransition(0, 0);
                    }
                }

                @Override
                public void onFailure() {
                    hideLoading();
                    refreshLayout.setRefreshing(false);
                }
            });
        } else {
            if (isGlobalLocale()) {
                new RecommendUserListUtil(selectedTab, new RecommendUserListUtil.RecommendListListener() {
                    @Override
                    public void onGetList(List<UserModel> userModels, MemberListTab tab) {
                        memberAdapter.setUsers(userModels);
                        recyclerView.scrollToPosition(0);
                        memberAdapter.setSelectedUserId(title);

                        hideLoading();
                        refreshLayout.setRefreshing(false);

                        // Unlike the brand branch, this check has no gender condition, so any user
                        // sees the guide on the first successful load.
                        if (AppPreferences.getInstance().getBoolean2("IS_CHECKED_GUIDE")) return;

                        AppPreferences.getInstance().putBoolean("IS_CHECKED_GUIDE", true);

                        startActivity(new Intent(getActivity(), GuideImageActivity.class));
                        getActivity().overridePendingTransition(0, 0);
                    }

                    @Override
                    public void onFailure() {
                        hideLoading();
                        refreshLayout.setRefreshing(false);
                    }
                });
            } else {
                new RecommendUserListUtil(selectedTab, new RecommendUserListUtil.RecommendListListener() {
                    @Override
                    public void onGetList(List<UserModel> userModels, MemberListTab tab) {
                        memberAdapter.setUsers(userModels);
                        recyclerView.scrollToPosition(0);
                        memberAdapter.setSelectedUserId(title);

                        hideLoading();
                        refreshLayout.setRefreshing(false);

                        // Same first-load guide rule as the global-locale branch, with no gender
                        // check.
                        if (AppPreferences.getInstance().getBoolean2("IS_CHECKED_GUIDE")) return;

                        AppPreferences.getInstance().putBoolean("IS_CHECKED_GUIDE", true);

                        startActivity(new Intent(getActivity(), GuideImageActivity.class));
                        getActivity().overridePendingTransition(0, 0);
                    }

                    @Override
                    public void onFailure() {
                        hideLoading();
                        refreshLayout.setRefreshing(false);
                    }
                });
            }
        }
    }

    /**
     * Reads the locale of AppSession.currentUser, which must be non-null whenever this runs.
     */
    private boolean isGlobalLocale() {
        return AppSession.getInstance().currentUser.getLocale().isGlobal() ? true : false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            arguments.getBoolean("fromRegister", false);
        }

        return inflater.inflate(R.layout.fragment_member_list, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without a logged-in user nothing is set up: the adapters stay null and no load starts.
        if (AppSession.getInstance().currentUser == null) return;

        // The hint stays visible until hideRefreshHint stores REFRESH_BTN_CLICKED.
        if (!AppPreferences.getInstance().getBoolean2("REFRESH_BTN_CLICKED")) refreshHintTextView.setVisibility(View.VISIBLE);

        if (isGuestMode) {
            refreshBtn.setVisibility(View.GONE);
            refreshHintTextView.setVisibility(View.GONE);
            tabContainer.setVisibility(View.GONE);
        }

        // The adapter must exist before loadMembers runs, since every path in loadMembers fills
        // it.
        memberAdapter = new MemberListAdapter(isGuestMode);
        memberAdapter.setOnItemClickListener(itemClickListener);
        memberAdapter.setOnItemLongClickListener(itemLongClickListener);
        recyclerView.setAdapter(memberAdapter);

        showLoading();
        loadMembers(true);

        // Only pulls from the top reload, and they pass false because the swipe layout already
        // shows its own indicator.
        refreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                if (direction == SwipyRefreshLayoutDirection.TOP) {
                    loadMembers(false);
                }
            }
        });

        // Every branch passes RecommendUserListUtil.getTabList(), and the branches follow the same
        // conditions loadMembers checks.
        if ("daytalk".equals(Brand.DATEGLOBE.getCode()) || "daytalk".equals(Brand.AHING.getCode())) {
            tabAdapter = new MemberTabAdapter(getActivity(), RecommendUserListUtil.getTabList());
        } else {
            if (isGlobalLocale()) {
                tabAdapter = new MemberTabAdapter(getActivity(), RecommendUserListUtil.getTabList());
            } else {
                tabAdapter = new MemberTabAdapter(getActivity(), RecommendUserListUtil.getTabList());
            }
        }

        tabAdapter.setItemClickListener(tabClickListener);
        tabRecyclerView.setAdapter(tabAdapter);

        // This layout manager makes smoothScrollToPosition bring the clicked tab to the center of
        // the strip.
        SmoothLinearLayoutManager smoothLinearLayoutManager = new SmoothLinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        tabRecyclerView.setLayoutManager(smoothLinearLayoutManager);

    }  //onActivityCreated


    /**
     * tab 스크롤 조정하는 custom Lauoutmanager
     */
    class SmoothLinearLayoutManager extends LinearLayoutManager {
        public SmoothLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        /**
         * Replaces the default scroller with CenterSmoothScroller, so
         * tabRecyclerView.smoothScrollToPosition centers the target.
         */
        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            RecyclerView.SmoothScroller smoothScroller = new CenterSmoothScroller(recyclerView.getContext());
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }

        //This class name obviously describes it, makes the target item be scrolled to the center.
        private class CenterSmoothScroller extends LinearSmoothScroller {

            CenterSmoothScroller(Context context) {
                super(context);
            }

            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                // Returns the gap between the box center and the view center, ignoring
                // snapPreference. Example: a box of 0..1000 and a view at 1200..1400 give 500 -
                // 1300 = -800, moving the view left until its center sits at 500.
                return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
            }

            @Override
            protected float calculateSpeedPerPixel
                    (DisplayMetrics displayMetrics) {
                // The value is milliseconds per pixel, so a larger number scrolls more slowly; at
                // 480 dpi each pixel takes 150 / 480 = 0.3125 ms.
                return 150f / displayMetrics.densityDpi;
            }
        }
    }


    /**
     *  신고가 끝나면 해당 user 를 member list 에서 뺀다.
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the report flow uses 1018. On RESULT_OK the returned intent is read for the
        // reported id under "userId".
        if (requestCode == 1018) {
            // 신고 끝나면
            if(resultCode == Activity.RESULT_OK) {
                String userId = data.getStringExtra("userId");
                removeMemberById(userId);
            }
        }
    }

    /**
     * Drops withdrawn users and redraws. It then removes every id queued in AppSession.recentIds,
     * such as those ChatSuccessRunnable adds in guest mode, and clears the queue so each id is
     * handled once.
     */
    @Override
    public void refresh() {
        super.refresh();
        if(memberAdapter != null) {
            memberAdapter.removeWithdrawnUsers();
            memberAdapter.notifyDataSetChanged();

            if (AppSession.getInstance().recentIds.size() > 0) {
                for (final String id : AppSession.getInstance().recentIds) {
                    removeMemberById(id);
                }
                AppSession.getInstance().recentIds.clear();
            }
        }
    }

    /**
     * Bound to refresh_btn by MemberListFragment_ViewBinding; it hides the hint for good and
     * reloads with the loading overlay.
     */
    @OnClick(R.id.refresh_btn)
    void onClickRefresh() {
        hideRefreshHint();
        loadMembers(true);
    }

    /**
     * Package-visible so ChatSuccessRunnable can remove a blocked member; it requires
     * memberAdapter to be set.
     */
    final void removeMemberById(String userId) {
        memberAdapter.removeUser(userId);
    }

    /**
     * Storing the flag keeps onActivityCreated from showing the hint again.
     */
    private void hideRefreshHint() {
        refreshHintTextView.setVisibility(View.GONE);
        AppPreferences.getInstance().putBoolean("REFRESH_BTN_CLICKED", true);
    }

    /**
     * Called by BlockCallback once the block is stored. It shows progress and calls
     * sendBlocked(true) on a ChatMessageSender for that user's id and chat pin, and ChatCallback
     * then finishes by updating the list.
     */
    final void openChat(UserModel user) {
        showProgress();
        new ChatMessageSender(user.getUserId(), user.getChatPin(), new ChatCallback(this, user)).sendBlocked(true);
    }
}
