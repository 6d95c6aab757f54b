/*
 * Shows one publisher's posts as a chat-style list and lets the user page back through older
 * posts, open media, start a chat or send stars. onCreate reads the publisher id from the intent,
 * takes the user from GlobalUserPool, sets the title with the remaining subscription days, builds
 * the adapter and loads the first page. Pulling from the top loads the next older page, using the
 * adapter's current item count as the offset. onResume closes the screen once the publisher is no
 * longer subscribed. Sending stars goes through a block check, a SendStarDialog and
 * ChatMessageSender, with purchase dialogs reachable when the user asks to buy.
 */
package kr.co.weltalio.amasia.common.publish;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ncanvas.daytalk.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.Collections;
import java.util.List;

import app.session.AppSession;
import kr.co.weltalio.amasia.main.chatlist.chatroom.ChatPhotoImageActivity;
import kr.co.weltalio.amasia.main.chatlist.chatroom.ChatRoomActivity;
import kr.co.weltalio.amasia.main.chatlist.chatroom.ChatRoomListener;
import kr.co.weltalio.amasia.main.myinfo.setting.block.BlockStore;
import kr.co.weltalio.amasia.model.GlobalUserPool;
import kr.co.weltalio.amasia.model.MessageModel;
import kr.co.weltalio.amasia.model.PublishPostModel;
import kr.co.weltalio.amasia.model.SubscribeModel;
import kr.co.weltalio.amasia.model.UserModel;
import kr.co.weltalio.amasia.model.VideoModel;
import kr.co.weltalio.amasia.network.AMResponse;
import kr.co.weltalio.amasia.network.ApiCallback;
import kr.co.weltalio.amasia.network.RetrofitClient;
import kr.co.weltalio.amasia.payment.PurchasePinDialog;
import kr.co.weltalio.amasia.payment.PurchaseStarDialog;
import kr.co.weltalio.amasia.ui.SendStarDialog;
import kr.co.weltalio.amasia.util.AMActivity;
import kr.co.weltalio.amasia.util.ChatMessageSender;
import kr.co.weltalio.amasia.util.dialog.BasicDialogFactory;
import kr.co.weltalio.amasia.util.video.AMVideoActivity;

import retrofit2.Call;
import retrofit2.Response;

public class PublishPostActivity extends AMActivity {

    @BindView(R.id.swipy) SwipyRefreshLayout refreshLayout;
    @BindView(R.id.recyclerview) RecyclerView recyclerView;

    /**
     * Set in onCreate and read by most handlers. The id passed in the intent must already be in
     * GlobalUserPool.
     */
    private UserModel publisher;
    protected PublishMessageAdapter adapter;

    /**
     * The title button closes the screen; the settings button opens PublishActivity for this
     * publisher under the PUB_USER extra.
     */
    private View.OnClickListener actionBarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.title_btn) {
                finish();
            } else if (view.getId() == R.id.publish_setting_btn) { // setting button clicked
                Intent intent = new Intent(PublishPostActivity.this, PublishActivity.class);
                intent.putExtra("PUB_USER", publisher.getUserId());
                startActivity(intent);
            }
        }
    };

    /**
     * Fetches one page of posts, passing the number of items already shown as the offset. count is
     * captured before the request so the callback can tell a first load from a later page.
     */
    private void loadPublishPosts() {
        String token = AppSession.getInstance().getToken();
        String userId = publisher.getUserId();
        final int count = adapter.getItemCount();

        Call<AMResponse<List<PublishPostModel>>> call = RetrofitClient.instance.getApiForActivity(this)
                .publishPostList(token, userId, count);

        call.enqueue(new ApiCallback<AMResponse<List<PublishPostModel>>>(this) {
            @Override
            public void onResponse(Response<AMResponse<List<PublishPostModel>>> response) {
                refreshLayout.setRefreshing(false);

                List<PublishPostModel> messages = response.body().data;

                // The received order is reversed and the page is inserted above the existing
                // items, because older pages belong at the top of a list stacked from the end.
                Collections.reverse(messages);

                adapter.prependMessages(messages);

                // Only the first load, when count was 0 and something arrived, scrolls to the last
                // item; later pages do not scroll.
                if (count == 0 && adapter.getItemCount() > 0) {
                    recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
                }

                // After any successful load, marks the publisher's last post as read in the
                // SubscribeManager record.
                SubscribeManager.getInstance().findSubscribe(userId)
                        .getPublisher().getLastPost().setIsRead(true);
            }

            @Override
            public void onFailure(Throwable t) {
                // Stops the spinner on failure as well, otherwise the refresh indicator would stay
                // visible.
                refreshLayout.setRefreshing(false);
            }
        });
    }

    private void initViews() {
        adapter = new PublishMessageAdapter();
        adapter.setClickListener(messageClickListener);
        recyclerView.setAdapter(adapter);
        ((LinearLayoutManager) recyclerView.getLayoutManager()).setStackFromEnd(true);

        refreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // Only a pull at the top loads more posts.
                if (direction == SwipyRefreshLayoutDirection.TOP) {
                    loadPublishPosts();
                }
            }
        });

    }

    /**
     * Builds the title from the nickname followed by the remaining days formatted into
     * publish_chatlist_days. It expects SubscribeManager to hold a subscription for this
     * publisher.
     */
    private void updateTitle() {
        SubscribeModel subscribeModel = SubscribeManager.getInstance().findSubscribe(publisher.getUserId());
        String top = String.format(getString(R.string.publish_chatlist_days), subscribeModel.getRemainDaysInt());
        String text = publisher.getNickname() + top;

        // set title
        Button titleButton = findViewById(R.id.title_btn);

        titleButton.setText(text);
    }

    private View.OnClickListener messageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Maps the clicked row back to its adapter position and acts by message type. Photos
            // open full screen with the current user passed as receiver, voice messages play
            // through chatRoomListener and refresh that row, and videos open the video player;
            // other types do nothing.
            int pos = recyclerView.getChildLayoutPosition(view);
            MessageModel message = adapter.getMessage(pos);
            MessageModel.MessageType type = message.getType();

            if (type == MessageModel.MessageType.YOUR_PHOTO) {
                Intent chatImageIntent = new Intent(PublishPostActivity.this, ChatPhotoImageActivity.class);
                chatImageIntent.putExtra("INTENT_CHAT_IMAGE_MESSAGE_DATA", message);
                chatImageIntent.putExtra("INTENT_CHAT_IMAGE_RECEIVER_DATA", AppSession.getInstance().currentUser);
                startActivity(chatImageIntent);
            } else if (type == MessageModel.MessageType.YOUR_VOICE) {
                chatRoomListener.playVoice(message, pos);
                adapter.notifyItemChanged(pos);
            } else if (type == MessageModel.MessageType.YOUR_VIDEO) {
                VideoModel videoModel = new VideoModel(message.getVideoURL(), message.getMessage());
                AMVideoActivity.startVideo(PublishPostActivity.this, videoModel);
            }

        }
    };

    @OnClick
    void chatBtnCB() {
        logDebug("chat");
        ChatRoomActivity.start(this, publisher.getUserId());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_post);
        setupBackActionBar(R.layout.actionbar_publish_post, actionBarClickListener);

        // The steps below must run in this order: updateTitle and initViews need publisher, and
        // loadPublishPosts needs the adapter that initViews creates.
        String pubId = getIntent().getStringExtra("publisherId");

        publisher = GlobalUserPool.getInstance().get(pubId);

        updateTitle();

        initViews();

        loadPublishPosts();
    }

    @Override
    protected void onResume() {
        super.onResume();


        // Checked on every resume, including on return from the settings screen, so an ended
        // subscription closes this screen.
        if (!SubscribeManager.getInstance().isSubscribed(publisher.getUserId())) {
            finish();
        }
    }

    @OnClick
    void sendStarBtnCB() {
        logDebug("send star");

        // A blocked publisher gets an alert instead of the star dialog.
        BlockStore store = BlockStore.getInstance();
        String userId = publisher.getUserId();
        boolean isBlockedUser = store.hasBlockedUser(userId);
        if(isBlockedUser) {
            BasicDialogFactory.createAlert(PublishPostActivity.this, getString(R.string.block_info)).show();
            return;
        }

        SendStarDialog dialog = new SendStarDialog(this, new SendStarDialog.SendStarListener() {
            @Override
            public void onSendConfirmed(final int amount) {
                showProgressDialog();
                // A sender is built for each confirmation with the publisher's id and chat pin.
                // When it reports the message, the local star balance drops by the amount and
                // then, on the UI thread, the progress dialog is hidden and a toast is shown. Only
                // that callback dismisses the progress dialog.
                ChatMessageSender sender = new ChatMessageSender(publisher.getUserId(),
                        publisher.getChatPin(), new ChatMessageSender.MessageListener() {
                    @Override
                    public void onMessage(MessageModel message) {
                        AppSession.getInstance().currentUser.addStar(-amount);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                final String message = String.format(getString(R.string.chat_room_sent_star),
                                        publisher.getNickname(), String.valueOf(amount));
                                dismissProgressDialog();
                                Toast.makeText(PublishPostActivity.this,
                                        message, Toast.LENGTH_SHORT).show();
                            }
                        });

                    }
                });

                sender.sendStar(amount);
            }

            @Override
            public void onPurchaseRequested() {
                // Buying stars opens PurchaseStarDialog, whose buy request in turn opens
                // PurchasePinDialog through purchaseStarListener.
                PurchaseStarDialog purchaseDialog = new PurchaseStarDialog(PublishPostActivity.this);
                purchaseDialog.setListener(purchaseStarListener);
                purchaseDialog.show();
            }

            @Override
            public void onNotEnoughStars() {
            }
        });
        dialog.show();
    }

    private PurchaseStarDialog.StarPurchaseListener purchaseStarListener = new PurchaseStarDialog.StarPurchaseListener() {
        @Override
        public void onStarPurchased(int starAmount) {

        }

        @Override
        public void onBuyRequested() {
            PurchasePinDialog pinDialog = new PurchasePinDialog(PublishPostActivity.this);
            pinDialog.setPurchaseListener(new PurchasePinDialog.PurchaseListener() {
                @Override
                public void onPurchased(int pinAmount) {

                }
            });
            pinDialog.show();
        }
    };

    /**
     * Lets voice playback refresh a row by position. The refresh is posted to the UI thread
     * because the listener may be called from another thread.
     */
    private ChatRoomListener chatRoomListener = new ChatRoomListener() {
        @Override
        public void onItemChanged(final int position) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyItemChanged(position);
                    }
                });
        }

        @Override
        public void onMessageExpired(MessageModel message) {
        }
    };
}
