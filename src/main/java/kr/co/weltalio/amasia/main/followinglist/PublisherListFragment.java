/*
 * Shows the publishers fetched from the server in a RecyclerView and lets the user act on each
 * row. A tap opens that user's profile. A long press opens a menu whose choice goes to follow,
 * unfollow, chat, album, report, or block and unblock. Follow and unfollow results update the
 * shared FollowingListManager list. A block or unblock the server accepts sends a chat message
 * through ChatMessageSender; when that message is reported, BlockStore or AppSession is updated.
 * Setup in onActivityCreated runs only when a current user exists: it creates the adapter and
 * starts loadPublishers.
 */
package kr.co.weltalio.amasia.main.followinglist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ncanvas.daytalk.R;

import app.ui.binding.PublisherListBinding;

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
import kr.co.weltalio.amasia.model.GlobalUserPool;
import kr.co.weltalio.amasia.model.MessageModel;
import kr.co.weltalio.amasia.model.PublishModel;
import kr.co.weltalio.amasia.model.UserModel;
import kr.co.weltalio.amasia.network.AMResponse;
import kr.co.weltalio.amasia.network.ApiCallback;
import kr.co.weltalio.amasia.network.RetrofitClient;
import kr.co.weltalio.amasia.util.BaseFragment;
import kr.co.weltalio.amasia.util.ChatMessageSender;
import kr.co.weltalio.amasia.util.dialog.BasicDialog;
import kr.co.weltalio.amasia.util.dialog.BasicDialogFactory;

import app.session.AppSession;

import retrofit2.Response;

public class PublisherListFragment extends BaseFragment {

    /**
     * The last publisher list from the server, kept so onPageShown can refill the adapter. It
     * stays null until the first load returns.
     */
    private List<PublishModel> publishers;
    private PublishListAdapter publisherAdapter;

    /**
     * Must be assigned by the host before the follow-list button is clicked, because hide() calls
     * it directly.
     */
    public HideListener hideListener;

    public interface HideListener {
        void hide();
    }

    private PublisherListBinding binding;
    @BindView(R.id.recyclerview) RecyclerView recyclerView;
    
    @Override
    public void onPageHidden() {
        super.onPageHidden();
    }
    
    @Override
    public void onPageShown() {
        super.onPageShown();
        // publishers is set only by loadPublishers, which runs only after the adapter was created,
        // so a non-null list means the adapter exists too.
        if (publishers != null)
            publisherAdapter.updateItems(publishers);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With no logged-in user nothing is set up: the adapter stays null and no load starts.
        if (AppSession.getInstance().currentUser == null) {

        }
        else {
            // The adapter and its listeners must exist before loadPublishers, whose reply is
            // written into the adapter.
            publisherAdapter = new PublishListAdapter();
            publisherAdapter.setOnItemClickListener(profileClickListener);
            publisherAdapter.setOnItemLongClickListener(longClickListener);
            binding.recyclerView.setAdapter(publisherAdapter);

            loadPublishers();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // binding is created here because onActivityCreated, which runs after this, reads
        // binding.recyclerView.
        binding = PublisherListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * The block flow refuses publisher accounts and master ids first. Otherwise the user confirms,
     * the server records the block, the returned block goes into BlockStore, and a block message
     * is sent to the target.
     */
    private void blockUser(final UserModel user) {

        // 발행자 계정은 차단하지 않고 안내 후 발행자 화면으로 이동
        if (BlockModel.isPublisherBlock(user.getUserId())) {
            final BasicDialog confirmDialog = BasicDialogFactory.createConfirm(getActivity(), getString(R.string.pub_block_info));
            confirmDialog.setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), PublishActivity.class);
                    // The publisher's user id travels in the "PUB_USER" extra.
                    intent.putExtra("PUB_USER", user.getUserId());
                    startActivity(intent);
                }
            });

            confirmDialog.show();
            return;
        }

        // Ids in the session's master list can't be blocked; only a short toast is shown.
        if(AppSession.getInstance().masterIds.contains(user.getUserId())) {
            Toast.makeText(getActivity(), getString(R.string.masterid_block),Toast.LENGTH_SHORT).show();
            return;
        }

        // These values are captured when the dialog opens, and the click listener sends them later
        // unchanged.
        final String token  = AppSession.getInstance().getToken();
        final String targetUserId = user.getUserId();
        final String myUserId = AppSession.getInstance().currentUser.getUserId();
        final String myGender = AppSession.getInstance().currentUser.getGender().toString();
        final String blockedName = user.getNickname();
        // block_check is a format string that takes the nickname, so the prompt names the user
        // being blocked.
        final String message = String.format(getString(R.string.block_check), blockedName);
        final BasicDialog confirmBlock = BasicDialogFactory.createConfirm(getActivity(), message);
        confirmBlock.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                RetrofitClient.instance
                        .getApiForFragment(PublisherListFragment.this)
                        .addBlock(token, myUserId, targetUserId, myGender)
                        .enqueue(new ApiCallback<AMResponse<BlockModel>>(PublisherListFragment.this) {
                            @Override
                            public void onResponse(Response<AMResponse<BlockModel>> response) {
                                // With no block in the reply, neither BlockStore nor the chat
                                // message is touched, and the user stays unblocked locally.
                                if (response.body().data == null) {
                                    return;
                                }
                                // Local store
                                BlockStore.getInstance().addBlock(response.body().data);
                                sendBlockMessage(user);
                            }

                            @Override
                            public void onFailure(Throwable throwable) {

                            }
                        });

            }
        });

        confirmBlock.show();
    }

    private void followUser(final UserModel user) {
        String token = AppSession.getInstance().getToken();
        String followerId = AppSession.getInstance().currentUser.getUserId();
        String followeeId = user.getUserId();
        RetrofitClient.instance
                .getApiForFragment(PublisherListFragment.this)
                .addFollowee(token, followerId, followeeId)
                .enqueue(new ApiCallback<AMResponse<FollowingModel>>(PublisherListFragment.this) {
                    @Override
                    public void onResponse(Response<AMResponse<FollowingModel>> response) {
                        // Only a reply flagged success adds the returned following to the shared
                        // list. addFollowing also re-sorts that list and logs the analytics event.
                        if (response.body().success) {
                            FollowingListManager.getInstance().addFollowing(response.body().data);
                            Toast.makeText(getActivity(), String.format(getString(R.string.following_start), user.getNickname()), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {

                    }
                });
    }

    private void unblockUser(final UserModel user) {
        final String token  = AppSession.getInstance().getToken();
        // Looks up the block id kept in BlockStore for this user. removeBlock receives it together
        // with both user ids and the current user's gender.
        final long blockId =  BlockStore.getInstance().findBlockIdByUserId(user.getUserId());
        final String myUserId = AppSession.getInstance().currentUser.getUserId();
        final String targetUserId = user.getUserId();
        final String myGender = AppSession.getInstance().currentUser.getGender().toString();

        RetrofitClient.instance
                .getApiForFragment(PublisherListFragment.this)
                .removeBlock(token, blockId, myUserId, targetUserId, myGender)
                .enqueue(new ApiCallback<AMResponse<ResponseBody>>() {

                    @Override
                    public void onResponse(Response<AMResponse<ResponseBody>> response) {
                        if (response.body().success) {
                            // On success the loading indicator is left to sendUnblockMessage,
                            // which shows it and later hides it.
                            sendUnblockMessage(user);
                        } else {
                            hideLoading();
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // The failure and refusal paths hide loading here. On success,
                        // sendUnblockMessage shows and hides it.
                        hideLoading();
                    }
                });
    }

    /**
     * Fetches every publisher, puts their users into the global pool, and then stores and shows
     * the list. It also runs again after an unblock to refresh the rows.
     */
    private void loadPublishers() {
        String token = AppSession.getInstance().getToken();
        RetrofitClient.instance
                .getApiForFragment(PublisherListFragment.this)
                .getAllPublishers(token)
                .enqueue(new ApiCallback<AMResponse<List<PublishModel>>>(PublisherListFragment.this) {
                    @Override
                    public void onResponse(Response<AMResponse<List<PublishModel>>> response) {
                        // Global user pool
                        GlobalUserPool.getInstance().putAll(response.body().data);
                        // publishers is kept so that a later onPageShown shows this same list
                        // again.
                        publishers = response.body().data;
                        publisherAdapter.updateItems(response.body().data);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {

                    }
                });
    }

    private void unfollowUser(final UserModel user) {
        // -1 means the user isn't in the shared following list, so there is no following id to
        // send and no request is made.
        long id = FollowingListManager.getInstance().getFollowingId(user.getUserId());

        if (id  == -1)
            return;

        String token = AppSession.getInstance().getToken();
        RetrofitClient.instance
                .getApiForFragment(PublisherListFragment.this)
                .removeFollowee(token, id)
                .enqueue(new ApiCallback<AMResponse<ResponseBody>>(PublisherListFragment.this) {
                    @Override
                    public void onResponse(Response<AMResponse<ResponseBody>> response) {
                        if (response.body().success) {
                            // The local entry is removed only after the server confirms, and it is
                            // matched by user id.
                            FollowingListManager.getInstance().removeFollowing(user);
                            Toast.makeText(getActivity(), String.format(getString(R.string.following_end), user.getNickname()), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {

                    }
                });
    }

    /**
     * The binding class calls this when the follow-list button is clicked.
     */
    @OnClick(R.id.followlist_btn)
    void hide() {
        hideListener.hide();
    }


    // Profile activity onclick   유저 프로필 화면으로 이동
    private View.OnClickListener profileClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tapped row's layout position is used directly as the adapter index, so the item
            // lookup relies on the two matching.
            int viewPosition = binding.recyclerView.getChildLayoutPosition(view);
            UserModel user = publisherAdapter.getItem(viewPosition).getUser();

            Intent intent = new Intent(getContext(), ProfileActivity.class);
            intent.putExtra("INTENT_PROFILE_ACTIVITY", user.getUserId());
            startActivity(intent);
        }
    };

    private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            int viewPosition = binding.recyclerView.getChildLayoutPosition(view);
            UserModel user = publisherAdapter.getItem(viewPosition).getUser();
            // The dialog reports the chosen action and the user back through menuListener.
            MemberLongClickMenuDialog dialog = new MemberLongClickMenuDialog(getContext(), user, menuListener);
            dialog.show();
            // Returning true reports the long press as consumed.
            return true;
        }
    };

    private MemberLongClickMenuDialog.OnMenuItemSelectedListener menuListener = new MemberLongClickMenuDialog.OnMenuItemSelectedListener() {

        @Override
        public void onMenuItemSelected(MemberLongClickMenuDialog.MenuAction menuAction, UserModel user) {
            Intent intent;
            switch (menuAction) {
                case Follow:
                    followUser(user);
                    break;
                case UnFollow:
                    unfollowUser(user);
                    break;
                case Chat:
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
                    startActivity(intent);
                    break;
                case Block:
                    // Block works as a toggle: a user already in BlockStore is unblocked, and any
                    // other user is blocked.
                    if (BlockStore.getInstance().hasBlockedUser(user.getUserId()))
                        unblockUser(user);
                    else
                        blockUser(user);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Sends the blocked chat message to the target. The showLoading here is paired with the
     * hideLoading in the UI-thread branch below.
     */
    final void sendBlockMessage(final UserModel user) {
        showLoading();
        new ChatMessageSender(user.getUserId(), user.getChatPin(), new ChatMessageSender
                .MessageListener() {
            @Override
            public void onMessage(MessageModel model) {
                // The send callback is not assumed to arrive on the main thread, so UI work is
                // posted to it. A detached fragment only records the blocked id.
                final Activity activity = getActivity();
                if (activity == null) {
                    AppSession.getInstance().recentIds.add(user.getUserId());
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // block_blocked is a format string that takes the nickname.
                        String s = String.format(getString(R.string.block_blocked),
                                user.getNickname());
                        Toast.makeText(getActivity(), s, Toast.LENGTH_SHORT).show();
                        hideLoading();

                        //Store the blocked user
                        AppSession.getInstance().recentIds.add(user.getUserId());
                    }
                });
            }
        }).sendBlocked(true);
    }

    /**
     * Sends the unblocked chat message. When it is reported, the BlockStore entry is removed, and
     * on an attached fragment the publisher list is reloaded.
     */
    private void sendUnblockMessage(final UserModel user) {
        showLoading();
        new ChatMessageSender(user.getUserId(), user.getChatPin(), new ChatMessageSender
                .MessageListener() {
            @Override
            public void onMessage(MessageModel model) {
                // A detached fragment only drops the local block entry.
                final Activity activity = getActivity();
                if (activity == null) {
                    BlockStore.getInstance().removeBlockByUserId(user.getUserId());
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String s = String.format(getString(R.string.block_unblocked), user.getNickname());
                        Toast.makeText(getContext(), s, Toast.LENGTH_SHORT).show();
                        hideLoading();

                        BlockStore.getInstance().removeBlockByUserId(user.getUserId());
                        // Runs after the local block entry is dropped, so the reload happens with
                        // BlockStore already updated.
                        loadPublishers();
                    }
                });
            }
        }).sendBlocked(false);
    }



}
