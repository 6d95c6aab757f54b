/*
 * Shows the current user's followed members in a RecyclerView and lets a long-press menu unfollow,
 * chat, open an album, report, or block and unblock a member. loadFollowingList stores the
 * server's list in the FollowingListManager singleton, and refreshList copies that cached list
 * into the adapter and toggles the empty view. A successful unfollow removes the entry from the
 * manager and redraws the list the same way. Block and unblock each call the server and then send
 * a chat notice through ChatMessageSender. A block is added to BlockStore before its notice is
 * sent, while an unblock leaves BlockStore only once the notice callback fires. For male users a
 * PublisherListFragment is laid over the list; its hide listener refreshes the list and hides it
 * again.
 */
package kr.co.weltalio.amasia.main.followinglist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.ncanvas.daytalk.R;

import app.session.AppSession;
import app.ui.binding.FollowedListBinding;

import okhttp3.ResponseBody;

import java.util.List;

import kr.co.weltalio.amasia.common.album.open.OpenAlbumActivity;
import kr.co.weltalio.amasia.common.profile.ProfileActivity;
import kr.co.weltalio.amasia.common.publish.PublishActivity;
import kr.co.weltalio.amasia.main.chatlist.chatroom.ChatRoomActivity;
import kr.co.weltalio.amasia.main.memberlist.MemberLongClickMenuDialog;
import kr.co.weltalio.amasia.main.memberlist.memberlistsubs.ReportActivity;
import kr.co.weltalio.amasia.main.myinfo.setting.block.BlockStore;
import kr.co.weltalio.amasia.model.BlockModel;
import kr.co.weltalio.amasia.model.FollowingModel;
import kr.co.weltalio.amasia.model.MessageModel;
import kr.co.weltalio.amasia.model.UserModel;
import kr.co.weltalio.amasia.network.AMResponse;
import kr.co.weltalio.amasia.network.ApiCallback;
import kr.co.weltalio.amasia.network.RetrofitClient;
import kr.co.weltalio.amasia.util.BaseFragment;
import kr.co.weltalio.amasia.util.ChatMessageSender;
import kr.co.weltalio.amasia.util.Gender;
import kr.co.weltalio.amasia.util.dialog.BasicDialog;
import kr.co.weltalio.amasia.util.dialog.BasicDialogFactory;

import retrofit2.Response;

public class FollowingListFragment extends BaseFragment {

    /**
     * Set in onCreateView and used for every view access below, so those methods may only run
     * after the view is created.
     */
    private FollowedListBinding binding;
    /**
     * Created in onActivityCreated only when a user is logged in; refreshList and both item
     * listeners dereference it.
     */
    private FollowingMemberListAdapter adapter;
    /**
     * Stays null unless the current user is male; refreshTabs checks for null, but
     * showPublisherContainer does not.
     */
    private PublisherListFragment publisherFragment;

    /**
     * These fields are filled by FollowingListFragment_ViewBinding, while the methods in this
     * class reach the same views through binding.
     */
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;
    @BindView(R.id.empty_message)
    TextView emptyMessageTextView;
    @BindString(R.string.following_empty)
    String emptyMessage;
    @BindView(R.id.publisher_fragment_container)
    FrameLayout publisherContainer;
    @BindView(R.id.tab_container)
    View tabContainer;
    /**
     * FollowingListFragment_ViewBinding attaches this to the publish_btn view; it relies on
     * publisherFragment having already been created by showPublisherFragment.
     */
    @OnClick
    void changeToPublishers() {
        showPublisherContainer();
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Maps the tapped row view back to its adapter position, e.g. the third row in the
            // layout gives 2, which selects adapter item 2.
            int pos = binding.recyclerview.getChildLayoutPosition(v);
            UserModel user = adapter.getItem(pos).getUser();

            Intent intent = new Intent(getContext(), ProfileActivity.class);
            intent.putExtra("INTENT_PROFILE_ACTIVITY", user.getUserId());
            startActivity(intent);
        }
    };

    private View.OnLongClickListener itemLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            int pos = binding.recyclerview.getChildLayoutPosition(v);
            final UserModel user = adapter.getItem(pos).getUser();

            MemberLongClickMenuDialog dialog =
                    new MemberLongClickMenuDialog(getContext(), user, menuListener);
            dialog.show();

            // Returning true consumes the long press, so the plain click listener does not also
            // open the profile.
            return true;
        }
    };

    private MemberLongClickMenuDialog.OnMenuItemSelectedListener menuListener =
            new MemberLongClickMenuDialog.OnMenuItemSelectedListener() {
        @Override
        public void onMenuItemSelected(MemberLongClickMenuDialog.MenuAction action,
                                       UserModel userModel) {
            Intent intent;
            switch (action) {
                case UnFollow:
                    unfollowUser(userModel);
                    break;
                case Chat:
                    ChatRoomActivity.start(getActivity(), userModel.getUserId());
                    break;
                case Album:
                    intent = new Intent(getActivity(), OpenAlbumActivity.class);
                    intent.putExtra("INTENT_OPENALBUM_USER", userModel);
                    startActivity(intent);
                    break;
                case Report:
                    intent = new Intent(getContext(), ReportActivity.class);
                    intent.putExtra("INTENT_REPORT_USERID", userModel.getUserId());
                    startActivity(intent);
                    break;
                case Block:
                    // One menu entry toggles the block state: an already blocked user is unblocked
                    // at once with no confirmation, and any other user gets a confirmation dialog
                    // first.
                    if (BlockStore.getInstance().hasBlockedUser(userModel.getUserId())) {
                        unblockUser(userModel);
                    } else {
                        showBlockDialog(userModel);
                    }
                    break;
            }
        }
    };

    private PublisherListFragment.HideListener publisherHideListener =
            new PublisherListFragment.HideListener() {
        @Override
        public void hide() {
            hidePublisherContainer();
        }
    };

    /**
     * The list is refreshed before it is revealed, so changes made while the publisher list
     * covered it are shown.
     */
    private void hidePublisherContainer() {
        refreshList();
        binding.publisherFragmentContainer.setVisibility(View.GONE);
    }

    @Override
    public void onTabDeselected() {
        super.onTabDeselected();
    }

    /**
     * Redraws from the cached manager list without a network call and passes the refresh on to the
     * publisher list when one exists.
     */
    @Override
    public void refreshTabs() {
        super.refreshTabs();
        refreshList();

        if (publisherFragment != null) {
            publisherFragment.refreshTabs();
        }
    }

    private void unfollowUser(UserModel user) {
        // A result of -1 means the manager has no follow entry for this user, and the method
        // returns silently without a request.
        long followingId = FollowingListManager.getInstance().getFollowingId(user.getUserId());

        if (followingId == -1) {
            return;
        }

        String sessionKey = AppSession.getInstance().getToken();

        // The callback receives the fragment and user explicitly because UnfollowCallback is a
        // static class.
        RetrofitClient.instance.getApiForFragment(this)
                .removeFollowee(sessionKey, followingId)
                .enqueue(new UnfollowCallback(FollowingListFragment.this, user));
    }

    /**
     * On a successful server response the unblock notice is sent, and its callback removes the
     * local BlockStore entry and reloads the list; a failure or an unsuccessful response only
     * dismisses the progress dialog.
     */
    private void unblockUser(UserModel user) {
        String sessionKey = AppSession.getInstance().getToken();
        // The server identifies the block by the id that BlockStore recorded when the block was
        // added.
        long blockId = BlockStore.getInstance()
                .findBlockIdByUserId(user.getUserId());
        String myUserId = AppSession.getInstance().currentUser.getUserId();
        String targetUserId = user.getUserId();
        String myGender = AppSession.getInstance().currentUser.getGender().toString();
        RetrofitClient.instance.getApiForFragment(FollowingListFragment.this)
                .removeBlock(sessionKey, blockId, myUserId, targetUserId, myGender)
                .enqueue(new ApiCallback<AMResponse<ResponseBody>>() {
                    @Override
                    public void onFailure(Throwable t) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onResponse(Response<AMResponse<ResponseBody>> response) {
                        // block 통신 성공하면 여기로 넘어옴.
                        // 성공한경우 성공메시지를 상대방에게 전송한다.
                        if (response.body().success) {
                            sendUnblockMessage(user);
                        } else {
                            dismissProgressDialog();
                        }
                    }
                });
    }

    /**
     * Publisher accounts get an info dialog whose confirm button opens PublishActivity, and master
     * ids get a toast. Only other users reach the confirmation dialog that sends the block
     * request.
     */
    private void showBlockDialog(final UserModel user) {
        if (BlockModel.isPublisherBlock(user.getUserId())) {
            BasicDialog dialog = BasicDialogFactory.createConfirm(getActivity(),
                    getString(R.string.pub_block_info));
            dialog.setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), PublishActivity.class);
                    intent.putExtra("PUB_USER", user.getUserId());
                    startActivity(intent);
                }
            });
            dialog.show();

            return;
        }

        // 마스터아이디는 차단할 수 없음.
        if (AppSession.getInstance().masterIds.contains(user.getUserId())) {
            Toast.makeText(getActivity(),
                    getString(R.string.masterid_block),
                    Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        // These values are read now and captured by BlockClickListener, so the request uses the
        // session state from when the dialog opened, not from when it is confirmed.
        String sessionKey = AppSession.getInstance().getToken();
        String myUserId = AppSession.getInstance().currentUser.getUserId();
        String targetUserId = user.getUserId();
        String myGender = AppSession.getInstance().currentUser.getGender().toString();
        String nickname = user.getNickname();
        // The block_check string is formatted with the nickname as its only argument.
        String message = String.format(getString(R.string.block_check), nickname);
        BasicDialog dialog = BasicDialogFactory.createConfirm(getActivity(), message);
        dialog.setRightClickListener(new BlockClickListener(sessionKey, myUserId, targetUserId,
                myGender, user));
        dialog.show();
    }

    /**
     * As an inner class, its fragment field simply holds the enclosing FollowingListFragment
     * instance.
     */
    private class BlockClickListener implements View.OnClickListener {

        private final FollowingListFragment fragment;
        private final String sessionKey;
        private final String myUserId;
        private final String targetUserId;
        private final String myGender;
        private final UserModel user;

        BlockClickListener(String sessionKey, String myUserId, String targetUserId,
                           String myGender,
                           UserModel user) {
            this.sessionKey = sessionKey;
            this.myUserId = myUserId;
            this.targetUserId = targetUserId;
            this.myGender = myGender;
            this.user = user;
            this.fragment = FollowingListFragment.this;
        }

        @Override
        public void onClick(View v) {
            RetrofitClient.instance.getApiForFragment(fragment)
                    .addBlock(sessionKey, myUserId, targetUserId, myGender)
                    .enqueue(new BlockCallback(fragment));
        }

        private class BlockCallback extends ApiCallback<AMResponse<BlockModel>> {

            BlockCallback(BaseFragment fragment) {
                super(fragment);
            }

            @Override
            public void onFailure(Throwable t) {

            }

            @Override
            public void onResponse(Response<AMResponse<BlockModel>> response) {
                // Null data means the server created no block, so nothing is stored and no notice
                // is sent.
                if (response.body().data == null) {
                    return;
                }
                // The block is stored locally before the chat notice goes out, so BlockStore
                // reflects it even if the notice callback never arrives.
                BlockStore.getInstance().addBlock(response.body().data);
                BlockClickListener.this.fragment.sendBlockMessage(user);
            }
        }
    }

    /**
     * Holds the fragment through an explicit field instead of an implicit outer reference.
     */
    private static class UnfollowCallback extends ApiCallback<AMResponse<ResponseBody>> {
        private final FollowingListFragment fragment;
        private final UserModel user;

        UnfollowCallback(FollowingListFragment fragment, UserModel user) {
            super(fragment);
            this.fragment = fragment;
            this.user = user;
        }

        @Override
        public void onFailure(Throwable t) {

        }

        @Override
        public void onResponse(Response<AMResponse<ResponseBody>> response) {
            // Only a successful response changes anything; an unsuccessful one and onFailure both
            // leave the list untouched.
            boolean success = response.body().success;
            if (success) {
                // The user is removed from the shared manager first, so the refreshList that
                // follows redraws without that row.
                FollowingListManager.getInstance().removeFollowing(user);
                fragment.refreshList();
                Toast.makeText(fragment.getActivity(),
                        String.format(fragment.getString(R.string.following_end), this.user.getNickname()),
                        Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    private void sendUnblockMessage(final UserModel user) {
        // The progress dialog is dismissed only inside the notice callback's UI-thread path.
        showProgressDialog();

        ChatMessageSender sender = new ChatMessageSender(user.getUserId(), user.getChatPin(),
                new ChatMessageSender.MessageListener() {
                    @Override
                    public void onMessage(MessageModel message) {
                        // The message callback may run off the main thread, so the UI updates are
                        // posted to the UI thread. A detached fragment only drops the local block
                        // entry.
                        final Activity activity = getActivity();
                        if (activity == null) {
                            BlockStore.getInstance().removeBlockByUserId(user.getUserId());
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String msg = String.format(getString(R.string.block_unblocked),
                                        user.getNickname());
                                Toast.makeText(FollowingListFragment.this.getContext(),
                                        msg,
                                        Toast.LENGTH_SHORT).show();
                                FollowingListFragment.this.dismissProgressDialog();

                                // remove current user from blocked list
                                BlockStore.getInstance().removeBlockByUserId(user.getUserId());

                                // reload the following list
                                FollowingListFragment.this.loadFollowingList();
                            }
                        });
                    }
                });
        // The argument is false here and true in sendBlockMessage, which tells the two notices
        // apart.
        sender.sendBlocked(false);
    }

    /**
     * Package-private so BlockCallback can call it after the server confirms the block.
     */
    final void sendBlockMessage(final UserModel user) {
        showProgressDialog();

        ChatMessageSender sender = new ChatMessageSender(user.getUserId(), user.getChatPin(),
                new ChatMessageSender.MessageListener() {
                    @Override
                    public void onMessage(MessageModel message) {
                        // The UI work is posted to the main thread for the same reason as in
                        // sendUnblockMessage. A detached fragment only records the blocked id.
                        final Activity activity = getActivity();
                        if (activity == null) {
                            // The blocked id is added to recentIds on both the detached path and
                            // the UI-thread path.
                            AppSession.getInstance().recentIds.add(user.getUserId());
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String msg = String.format(getString(R.string.block_blocked),
                                        user.getNickname());
                                Toast.makeText(FollowingListFragment.this.getActivity(),
                                        msg,
                                        Toast.LENGTH_SHORT).show();
                                FollowingListFragment.this.dismissProgressDialog();
                                // 상대방 아이디를 blockId에 추가한다.
                                AppSession.getInstance().recentIds.add(user.getUserId());
                            }
                        });
                    }
                });
        sender.sendBlocked(true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // With no logged-in user nothing is set up and the adapter stays null.
        if (AppSession.getInstance().currentUser == null) {
            return;
        }

        adapter = new FollowingMemberListAdapter();
        adapter.setItemClickListener(itemClickListener);
        adapter.setItemLongClickListener(itemLongClickListener);
        binding.recyclerview.setAdapter(adapter);

        // Only male users see the tab container, and the publisher list is shown over the
        // following list from the start.
        if (AppSession.getInstance().currentUser.getGender() == Gender.MALE) {
            showPublisherFragment();
            binding.tabContainer.setVisibility(View.VISIBLE);
        } else {
            binding.tabContainer.setVisibility(View.GONE);
        }
    }

    private void showEmptyText() {
        // The following_empty resource is parsed as HTML, so markup inside it is rendered rather
        // than shown as text.
        binding.emptyMessage.setText(Html.fromHtml(getString(R.string.following_empty)));
    }

    private void showPublisherFragment() {
        publisherFragment = new PublisherListFragment();
        publisherFragment.hideListener = publisherHideListener;

        // The child is added to the container through the activity's fragment manager, not the
        // fragment's own child manager.
        FragmentTransaction tx = getActivity().getSupportFragmentManager().beginTransaction();
        tx.add(R.id.publisher_fragment_container, publisherFragment);
        tx.commit();

        // The container is made visible right after the commit that adds the publisher list.
        showPublisherContainer();
    }

    private void showPublisherContainer() {
        // The publisher list is refreshed every time it is shown, not only when it is first
        // created.
        publisherFragment.refreshTabs();
        binding.publisherFragmentContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery attaches the returned root view
        // itself.
        binding = FollowedListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * A failure sets the manager's list to null and does not call refreshList, so the adapter
     * keeps its previous items.
     */
    public void loadFollowingList() {
        String sessionKey = AppSession.getInstance().getToken();
        String userId = AppSession.getInstance().currentUser.getUserId();

        RetrofitClient.instance.getApiForFragment(FollowingListFragment.this)
                .followingList(sessionKey, userId)
                .enqueue(new ApiCallback<AMResponse<List<FollowingModel>>>(FollowingListFragment.this) {
                    @Override
                    public void onFailure(Throwable t) {
                        // ERROR GETTING user list
                        FollowingListManager.getInstance().setFollowings(null);

                    }

                    @Override
                    public void onResponse(Response<AMResponse<List<FollowingModel>>> response) {
                        // The cached list is replaced before refreshList, because refreshList
                        // reads from the manager rather than from the response.
                        FollowingListManager.getInstance().setFollowings(response.body().data);
                        refreshList();
                    }
                });
    }

    public void refreshList() {
        adapter.setItems(FollowingListManager.getInstance().getFollowings());
        // An empty list shows the empty view along with its text; a list of 3 follows hides it.
        if (FollowingListManager.getInstance().getFollowings().size() == 0) {
            binding.emptyView.setVisibility(View.VISIBLE);
            showEmptyText();
        } else {
            binding.emptyView.setVisibility(View.GONE);
        }
    }
}
