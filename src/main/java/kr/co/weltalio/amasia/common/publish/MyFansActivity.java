/*
 * Shows the current user's fans in a growing list and lets the user act on each one. onCreate
 * wires the adapter and the swipe layout, then calls loadFans. loadFans asks for a batch keyed by
 * the number of fans already held and appends the results to both the fans list and the adapter. A
 * tap opens the fan's profile, and a long press opens a menu whose choice is sent to follow,
 * unfollow, report, block or unblock, chat or album. Blocking waits for a confirm dialog and
 * BlockClickListener; both block and unblock end by sending a chat notice before BlockStore or
 * session state is updated.
 */
package kr.co.weltalio.amasia.common.publish;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ncanvas.daytalk.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import okhttp3.ResponseBody;

import java.util.ArrayList;
import java.util.List;

import kr.co.weltalio.amasia.common.album.open.OpenAlbumActivity;
import kr.co.weltalio.amasia.common.profile.ProfileActivity;
import kr.co.weltalio.amasia.main.chatlist.chatroom.ChatRoomActivity;
import kr.co.weltalio.amasia.main.followinglist.FollowingListManager;
import kr.co.weltalio.amasia.main.memberlist.MemberLongClickMenuDialog;
import kr.co.weltalio.amasia.main.memberlist.memberlistsubs.ReportActivity;
import kr.co.weltalio.amasia.main.myinfo.setting.block.BlockStore;
import kr.co.weltalio.amasia.model.FanModel;
import kr.co.weltalio.amasia.model.FollowingModel;
import kr.co.weltalio.amasia.model.GlobalUserPool;
import kr.co.weltalio.amasia.model.MessageModel;
import kr.co.weltalio.amasia.model.UserModel;
import kr.co.weltalio.amasia.network.AMResponse;
import kr.co.weltalio.amasia.network.ApiCallback;
import kr.co.weltalio.amasia.network.RetrofitClient;
import kr.co.weltalio.amasia.util.AMActivity;
import kr.co.weltalio.amasia.util.ChatMessageSender;
import kr.co.weltalio.amasia.util.dialog.BasicDialog;
import kr.co.weltalio.amasia.util.dialog.BasicDialogFactory;

import app.session.AppSession;

import retrofit2.Response;

public class MyFansActivity extends AMActivity {

    /**
     * Fans loaded so far. Its size is the value loadFans sends as page, so it must grow and clear
     * in step with the adapter.
     */
    private List<FanModel> fans = new ArrayList<>();
    private MyFansAdapter adapter;

    @BindView(R.id.recyclerview)          RecyclerView recyclerView;
    @BindView(R.id.swipy)                 SwipyRefreshLayout refreshLayout;

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The row's layout position is used as an index into the adapter, so it relies on the
            // adapter holding fans in the order the rows are shown.
            int position = recyclerView.getChildLayoutPosition(v);
            UserModel model = adapter.getFan(position).getUser();
            Intent intent = new Intent(MyFansActivity.this, ProfileActivity.class);
            intent.putExtra("INTENT_PROFILE_ACTIVITY", model.getUserId());
            startActivity(intent);
        }
    };

    private View.OnLongClickListener itemLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            int position = recyclerView.getChildLayoutPosition(v);
            UserModel model = adapter.getFan(position).getUser();
            new MemberLongClickMenuDialog(MyFansActivity.this, model, menuListener).show();
            // Returning true consumes the long press, so the ordinary click listener does not also
            // open the profile.
            return true;
        }
    };

    private MemberLongClickMenuDialog.OnMenuItemSelectedListener menuListener = new MemberLongClickMenuDialog.OnMenuItemSelectedListener() {
        @Override
        public void onMenuItemSelected(MemberLongClickMenuDialog.MenuAction action, UserModel model) {
            switch (action) {
                case Follow: {
                    follow(model);
                    break;
                }
                case UnFollow: {
                    unfollow(model);
                    break;
                }
                case Report: {
                    // 유저 신고 화면
                    Intent intent = new Intent(MyFansActivity.this, ReportActivity.class);
                    intent.putExtra("INTENT_REPORT_USERID", model.getUserId());
                    startActivity(intent);
                    break;
                }
                case Block: {
                    // The Block item toggles: if BlockStore already holds a block for this user,
                    // it unblocks instead of blocking.
                    if (BlockStore.getInstance().hasBlockedUser(model.getUserId())) {
                        unblockUser(model);
                    } else {
                        blockUser(model);
                    }
                    break;
                }
                case Chat: {
                    ChatRoomActivity.start(MyFansActivity.this, model.getUserId());
                    break;
                }
                case Album: {
                    Intent intent = new Intent(MyFansActivity.this, OpenAlbumActivity.class);
                    intent.putExtra("INTENT_OPENALBUM_USER", model);
                    startActivity(intent);
                    break;
                }
            }
        }
    };

    private void blockUser(UserModel model) {
        // IDs in the session's masterIds cannot be blocked. The user only sees a toast, and no request
        // is made.
        if (AppSession.getInstance().masterIds.contains(model.getUserId())) {
            Toast.makeText(this, getString(R.string.masterid_block), Toast.LENGTH_SHORT).show();

        } else {
            // The values are captured now and passed to BlockClickListener, so the request goes
            // out only if the user presses the dialog's right button.
            final String targetUserId = model.getUserId();
            String token = AppSession.getInstance().getToken();
            String myUserId = AppSession.getInstance().currentUser.getUserId();
            String gender = AppSession.getInstance().currentUser.getGender().toString();
            String targetUserNickname = model.getNickname();

            BasicDialog dialog = BasicDialogFactory.createConfirm(this, String.format(getString(R.string.block_check), targetUserNickname));
            dialog.setRightClickListener(new BlockClickListener(this, token, myUserId, targetUserId, gender, model));
            dialog.show();
        }
    }

    private void follow(final UserModel model) {
        String token = AppSession.getInstance().getToken();
        String userId = AppSession.getInstance().currentUser.getUserId();

        RetrofitClient.instance.getApiForActivity(this)
                .addFollowee(token, userId, model.getUserId())
                .enqueue(new ApiCallback<AMResponse<FollowingModel>>(this) {
                    @Override
                    public void onFailure(Throwable t) {

                    }

                    @Override
                    public void onResponse(Response<AMResponse<FollowingModel>> response) {
                        // Only a successful reply records the returned following in
                        // FollowingListManager and shows a toast with the fan's nickname. A
                        // failure is silent.
                        if (response.body().success) {
                            FollowingModel following = response.body().data;
                            FollowingListManager.getInstance().addFollowing(following);
                            Toast.makeText(MyFansActivity.this, String.format(getString(R.string.following_start), model.getNickname()), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void unblockUser(final UserModel model) {
        String token = AppSession.getInstance().getToken();
        // Removing a block needs the id stored when the block was added, which is looked up in
        // BlockStore by the target user id.
        long blockId = BlockStore.getInstance().findBlockIdByUserId(model.getUserId());
        String userId = AppSession.getInstance().currentUser.getUserId();
        String targetUserId = model.getUserId();
        String gender = AppSession.getInstance().currentUser.getGender().toString();

        RetrofitClient.instance.getApiForActivity(this)
                .removeBlock(token, blockId, userId, targetUserId, gender)
                .enqueue(new ApiCallback<AMResponse<ResponseBody>>() {
                    @Override
                    public void onFailure(Throwable t) {
                        // The progress dialog is dismissed on failure and on an unsuccessful
                        // reply. On success it is left to notifyUnblocked, which shows it and
                        // dismisses it once the notice is sent.
                        dismissProgressDialog();
                    }

                    @Override
                    public void onResponse(Response<AMResponse<ResponseBody>> response) {
                        if (response.body().success) {
                            notifyUnblocked(model);
                        } else {
                            dismissProgressDialog();
                        }
                    }
                });
    }

    /**
     * Requests the next batch of fans and appends it. The page value is the count already held: 0
     * on the first load, and 20 after a first batch of 20 arrived.
     */
    private void loadFans() {
        String token = AppSession.getInstance().getToken();
        String userId = AppSession.getInstance().currentUser.getUserId();
        int page = fans.size();

        RetrofitClient.instance.getApiForActivity(this)
                .getMyFans(token, userId, page)
                .enqueue(new ApiCallback<AMResponse<List<FanModel>>>(this) {

                    @Override
                    public void onFailure(Throwable t) {
                        refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onResponse(Response<AMResponse<List<FanModel>>> response) {
                        // A null data list leaves everything unchanged. Otherwise the fans are
                        // also put into GlobalUserPool and appended to both the fans list and the
                        // adapter. The spinner is stopped on every outcome.
                        if (response.body().data != null) {
                            GlobalUserPool.getInstance().putAll(response.body().data);
                            fans.addAll(response.body().data);
                            adapter.addFans(response.body().data);
                        }
                        refreshLayout.setRefreshing(false);
                    }
                });
    }

    private void unfollow(UserModel model) {
        long followId = FollowingListManager.getInstance().getFollowingId(model.getUserId());
        // -1 means FollowingListManager has no following for this user, so there is nothing to
        // remove and no request is sent.
        if (followId == -1) return;

        RetrofitClient.instance.getApiForActivity(this)
                .removeFollowee(AppSession.getInstance().getToken(), followId)
                .enqueue(new ApiCallback<AMResponse<ResponseBody>>(this) {
                    @Override
                    public void onFailure(Throwable t) {

                    }

                    @Override
                    public void onResponse(Response<AMResponse<ResponseBody>> response) {
                        if (response.body().success) {
                            // FollowingListManager is updated only after the server confirms the
                            // removal.
                            FollowingListManager.getInstance().removeFollowing(model);
                            Toast.makeText(MyFansActivity.this, String.format(getString(R.string.following_end), model.getNickname()), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Shows progress and sends an unblock notice through ChatMessageSender with
     * sendBlocked(false). When the sender reports the message, the UI work is posted with
     * runOnUiThread: a toast, then closing progress, removing the block from BlockStore and
     * reloading fans.
     */
    private void notifyUnblocked(final UserModel model) {
        showProgressDialog();

        ChatMessageSender sender = new ChatMessageSender(model.getUserId(), model.getChatPin(), new ChatMessageSender.MessageListener() {
            @Override
            public void onMessage(MessageModel msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String message = String.format(getString(R.string.block_unblocked), model.getNickname());
                        Toast.makeText(MyFansActivity.this, message, Toast.LENGTH_SHORT).show();
                        dismissProgressDialog();
                        BlockStore.getInstance().removeBlockByUserId(model.getUserId());
                        // Reloads with the current fans count as the page value, since the list is
                        // not cleared here.
                        loadFans();
                    }
                });
            }
        });
        sender.sendBlocked(false);
    }

    /**
     * Called by BlockResponseCallback after the new block is stored, which is why it is
     * package-visible. It shows progress and sends a block notice with sendBlocked(true). When the
     * sender reports the message, it shows a toast on the UI thread, hides progress and adds the
     * user id to the session's recentIds.
     */
    final void notifyBlocked(final UserModel model) {
        showProgressDialog();
        ChatMessageSender sender = new ChatMessageSender(model.getUserId(), model.getChatPin(), new ChatMessageSender.MessageListener() {
            @Override
            public void onMessage(MessageModel msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String message = String.format(getString(R.string.block_blocked), model.getNickname());
                        Toast.makeText(MyFansActivity.this, message, Toast.LENGTH_SHORT).show();
                        dismissProgressDialog();
                        AppSession.getInstance().recentIds.add(model.getUserId());
                    }
                });
            }
        });
        sender.sendBlocked(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myfans);
        setBackTitleResource(R.string.publish_myfans);

        // The adapter and its listeners must be set before the first loadFans, because the
        // response callback appends to this adapter.
        adapter = new MyFansAdapter();
        adapter.setOnItemClickListener(itemClickListener);
        adapter.setOnItemLongClickListener(itemLongClickListener);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // A pull from the top clears both lists, so the next request starts again at 0. A
                // pull from the bottom keeps them and asks for the batch after the current count.
                if (direction == SwipyRefreshLayoutDirection.TOP) {
                    fans.clear();
                    adapter.clear();
                }
                loadFans();
            }
        });
        // First load, with an empty list, so the request sends 0.
        loadFans();
    }
}
