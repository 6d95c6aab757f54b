/*
 * Runs a one-to-one chat room. It loads messages from a cache or the server into a MessageAdapter,
 * sends new ones through a ChatMessageSender, and reacts to socket events that arrive as local
 * broadcasts. The room id is built in onCreate from both user ids and keys the cache, the chat
 * list entry, room preferences and most server calls. onStart registers the broadcast receivers
 * and onStop removes them; onResume enters the room when the socket is connected and syncs or
 * loads messages, and onPause leaves the room and stops voice playback. Side actions such as
 * block, follow, colour, pin, exit and delete use REST calls whose handlers update shared managers
 * and, where needed, send a system event.
 */
package kr.co.weltalio.amasia.main.chatlist.chatroom;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDimen;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.ncanvas.daytalk.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import okhttp3.ResponseBody;

import java.util.ArrayList;
import java.util.List;

import app.core.BannedWordFilter;
import app.locale.Brand;
import app.session.AppSession;

import kr.co.weltalio.amasia.common.album.open.OpenAlbumActivity;
import kr.co.weltalio.amasia.common.gallery.GalleryDetailSingleChoiceActivity;
import kr.co.weltalio.amasia.common.profile.ProfileActivity;
import kr.co.weltalio.amasia.main.MainActivity;
import kr.co.weltalio.amasia.main.chatlist.ChatListManager;
import kr.co.weltalio.amasia.main.chatlist.chatroom.bottom.ChatRoomBottomView;
import kr.co.weltalio.amasia.main.chatlist.chatroom.side.ColorChoiceActivity;
import kr.co.weltalio.amasia.main.chatlist.chatroom.side.RoomNameActivity;
import kr.co.weltalio.amasia.main.chatlist.chatroom.voice.VoiceRecordingFragment;
import kr.co.weltalio.amasia.main.followinglist.FollowingListManager;
import kr.co.weltalio.amasia.main.memberlist.memberlistsubs.ReportActivity;
import kr.co.weltalio.amasia.main.myinfo.setting.block.BlockStore;
import kr.co.weltalio.amasia.model.ChatListModel;
import kr.co.weltalio.amasia.model.Emoticon;
import kr.co.weltalio.amasia.model.FollowingModel;
import kr.co.weltalio.amasia.model.GlobalUserPool;
import kr.co.weltalio.amasia.model.MessageModel;
import kr.co.weltalio.amasia.model.UserModel;
import kr.co.weltalio.amasia.model.VideoModel;
import kr.co.weltalio.amasia.network.AMResponse;
import kr.co.weltalio.amasia.network.ApiCallback;
import kr.co.weltalio.amasia.network.ChatSocketManager;
import kr.co.weltalio.amasia.network.JsonRequestBody;
import kr.co.weltalio.amasia.network.RetrofitClient;
import kr.co.weltalio.amasia.payment.PurchasePinDialog;
import kr.co.weltalio.amasia.payment.PurchaseStarDialog;
import kr.co.weltalio.amasia.ui.ChatPinSettingActivity;
import kr.co.weltalio.amasia.ui.EmoticonDialog;
import kr.co.weltalio.amasia.ui.SendStarDialog;
import kr.co.weltalio.amasia.util.AMActivity;
import kr.co.weltalio.amasia.util.AppPreferences;
import kr.co.weltalio.amasia.util.BaseAsyncTask;
import kr.co.weltalio.amasia.util.GlobalApplication;
import kr.co.weltalio.amasia.util.Gender;
import kr.co.weltalio.amasia.util.dialog.BasicDialog;
import kr.co.weltalio.amasia.util.dialog.BasicDialogFactory;
import kr.co.weltalio.amasia.util.dialog.ChatGuideDialog;
import kr.co.weltalio.amasia.util.video.AMVideoActivity;
import kr.co.weltalio.amasia.util.video.VideoEncoder;
import kr.co.weltalio.amasia.util.video.VideoRecordingUtil;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Chat room activity.
 */
public class ChatRoomActivity extends AMActivity implements ChatRoomBottomView.BottomViewListener {
    @BindView(R.id.back_button)
    Button backBtn;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.send_btn)
    Button sendBtn;
    @BindView(R.id.message_edittext)
    EditText msgEditText;
    @BindView(R.id.custom_view_container)
    FrameLayout customViewContainer;
    @BindView(R.id.bottom_view)
    ChatRoomBottomView bottomView;
    /**
     * Full height the bottom panel opens to. A height of 0 means the panel is closed, which
     * onBackPressed, onClickPlusBtn and hideBottomView all rely on.
     */
    @BindDimen(R.dimen.chat_bottom_height)
    int bottomViewHeight;
    @BindView(R.id.edit_text_area)
    LinearLayout editTextArea;

    @BindView(R.id.user1_imageview)
    ImageView user1ImageView;
    @BindView(R.id.user1_name_textview)
    TextView user1NameTextView;
    @BindView(R.id.user2_imageview)
    ImageView user2ImageView;
    @BindView(R.id.user2_name_textview)
    TextView user2NameTextView;
    @BindView(R.id.heart_btn)
    ImageButton heartBtn;
    /**
     * The two heart drawables are swapped by updateFollowButton according to whether the receiver
     * is in the local following list.
     */
    @BindDrawable(R.drawable.icon_top_favorite_on)
    Drawable heartOn;
    @BindDrawable(R.drawable.icon_top_favorite)
    Drawable heartOff;
    /**
     * Applied in onCreate, together with greyed text, to the two colour options for users who are
     * not female.
     */
    @BindDrawable(R.drawable.icon_chatroom_menu_deactive)
    Drawable lock;
    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;
    @BindView(R.id.pin_textview)
    TextView pinTextView;
    @BindView(R.id.nav_gallery_btn)
    Button navGalleryButton;
    @BindView(R.id.gallery_imageview)
    ImageView navGalleryImageView;
    @BindView(R.id.gallery_new_imageview)
    ImageView navGalleryNewImageView;
    /**
     * blockView and blockCancelView cover the room while the receiver is in the local block list;
     * updateBlockView shows or hides both together.
     */
    @BindView(R.id.block_view)
    View blockView;
    @BindView(R.id.block_cancel_view)
    View blockCancelView;
    @BindView(R.id.swipy)
    SwipyRefreshLayout refreshLayout;
    /**
     * Visible only while translation is enabled for this room; updateUserViews and the translate
     * dialog keep it in step with the stored preference.
     */
    @BindView(R.id.on)
    View translateSwitchView;
    @BindView(R.id.translate_bottom_line)
    View translateBottomLineView;
    @BindView(R.id.translate_textview)
    TextView translateTextView;
    @BindView(R.id.translate_view)
    View translateView;

    private Gender myGender;
    private String myUserId;
    /**
     * Peer's user id from the start intent. getReceiver looks it up in GlobalUserPool on every
     * call, so it returns the newer model once the user-info request stores one.
     */
    private String receiverId;
    /**
     * For a male user "u1" whose receiver is "u2" this is "u1_u2"; for a female user "u2" whose
     * receiver is "u1" it is also "u1_u2".
     */
    private String chatRoomId;
    /**
     * Holds the file path passed to onCameraCaptured; onActivityResult adds it to selectedImages
     * when the camera result (request 1001) is OK.
     */
    private String pendingText;
    /**
     * Created once in onCreate; sends messages and events and receives the join, message and
     * system payloads from socketReceiver.
     */
    private ChatMessageSender presenter;
    /**
     * Replaced with a new instance only when absent or no longer running, so a cooldown in
     * progress is not restarted.
     */
    private SendCountdown sendCountdown;
    protected MessageAdapter messageAdapter;
    /**
     * Fragment shown in fragmentContainer; set by onVoiceClicked and removed by
     * removeVoiceFragment.
     */
    private Fragment currentFragment;
    /**
     * Image paths waiting to be sent. While it is non-empty, onClickSendBtn sends photos instead
     * of text, and the text input is disabled.
     */
    protected ArrayList<String> selectedImages = new ArrayList<>();
    /**
     * Set to true when images arrive from the album or camera result.
     */
    protected boolean imagesChanged = false;

    /**
     * Parse transmitted time value from message id.
     */
    private long parseMessageTime(String messageId) {
        // Reads the digits after the last underscore, e.g. "abc_123" gives 123. An id without an
        // underscore is parsed whole because lastIndexOf returns -1, and a non-numeric tail throws
        // NumberFormatException.
        int lastIndex = messageId.lastIndexOf("_");
        int endIndex = messageId.length();
        return Long.parseLong(messageId.substring(lastIndex + 1, endIndex));
    }

    /**
     * Receives translation.
     */
    public BroadcastReceiver translateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both receivers listen for the same action, so each broadcast reaches both; this one
            // acts only on payloads carrying the translation key.
            if (!intent.hasExtra("data")) {
                return;
            }

            try {
                JSONObject json = new JSONObject(intent.getStringExtra("data"));
                if (json.has("CHAT_SOCKET_BROADCASTER_KEY")) {
                    String messageId = json.getString("messageId");
                    String channelId = json.getString("channelId");
                    String translatedText = json.getString("translatedText");
                    // Translations for other rooms arrive through the same action and are ignored
                    // by this channel check.
                    if (chatRoomId.equals(channelId)) {
                        messageAdapter.setTranslation(messageId, translatedText);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Traces chat events.
     */
    public BroadcastReceiver socketReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!intent.hasExtra("data")) {
                return;
            }

            try {
                JSONObject json = new JSONObject(intent.getStringExtra("data"));
                // Only the first matching key is handled, checked in the order join, message,
                // system message, connected.
                if (json.has("CHAT_SOCKET_BROADCASTER_KEY_JOIN")) {
                    presenter.onUserJoined(json.getString("CHAT_SOCKET_BROADCASTER_KEY_JOIN"));
                } else if (json.has("CHAT_SOCKET_BROADCASTER_KEY_MSG")) {
                    presenter.onMessageReceived(json.getString("CHAT_SOCKET_BROADCASTER_KEY_MSG"));
                } else if (json.has("CHAT_SOCKET_BROADCASTER_KEY_SYS_MSG")) {
                    presenter.onSystemReceived(json.getString("CHAT_SOCKET_BROADCASTER_KEY_SYS_MSG"));
                } else if (json.has("CHAT_SOCKET_BROADCASTER_KEY_CONNECTED")) {
                    // After a connect the room reloads: from the cache when the list is empty and
                    // the cache holds this room, otherwise from the server.
                    refreshMessages();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            logError("focus : " + hasFocus);
            // Gaining focus collapses the bottom panel and re-enables input; losing focus hides
            // the soft keyboard for this view's window.
            if (hasFocus) {
                hideBottomView();
            } else {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    };

    private VoiceRecordingFragment.OnVoiceRecordListener voiceListener = new VoiceRecordingFragment.OnVoiceRecordListener() {
        @Override
        public void onVoiceRecorded(String voiceUrl, long voiceTime) {
            // The recorder fragment is removed before sending, in both the recorded and the
            // cancelled outcome.
            removeVoiceFragment();

            JSONObject json = new JSONObject();
            try {
                json.put("url", voiceUrl);
                json.put("time", voiceTime);
                // setExpired follows the user's auto-delete preference for voice. If a put fails,
                // the JSON is still sent with whatever fields were set before the failure.
                json.put("setExpired", AppPreferences.getInstance().getBoolean2("PREF_AUTO_DELETE_VOICE"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            presenter.sendMessage("voice", json.toString());
        }

        @Override
        public void onVoiceRecordCancelled() {
            removeVoiceFragment();
        }
    };

    private View.OnClickListener messageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The item view's tag holds its view holder.
            int position = ((RecyclerView.ViewHolder) view.getTag()).getAdapterPosition();
            MessageModel message = messageAdapter.getMessage(position);
            MessageModel.MessageType type = message.getType();

            // Photo and video taps share one rule: an expired message does nothing, and a peer's
            // message with setExpired is reported expired on the first open but is still shown
            // that time.
            if (type == MessageModel.MessageType.MY_PHOTO || type == MessageModel.MessageType.YOUR_PHOTO) {
                if (message.isExpired()) {
                    return;
                }

                if (type == MessageModel.MessageType.YOUR_PHOTO && message.isSetExpired()) {
                    // Photo messages can be expired only when viewing peer's photo.
                    markExpired(message);
                }

                Intent intent = new Intent(ChatRoomActivity.this, ChatPhotoImageActivity.class);
                intent.putExtra("INTENT_CHAT_IMAGE_MESSAGE_DATA", message);
                // The viewer receives the sender's model: the current user for own photos, the
                // receiver for the peer's.
                intent.putExtra("INTENT_CHAT_IMAGE_RECEIVER_DATA",
                        type == MessageModel.MessageType.MY_PHOTO ?
                                AppSession.getInstance().currentUser : getReceiver());
                startActivity(intent);
            } else if (type == MessageModel.MessageType.MY_VOICE || type == MessageModel.MessageType.YOUR_VOICE) {
                // Playback goes through messageActionListener with the tapped position, and then
                // the row is rebound.
                messageActionListener.playVoice(message, position);
                messageAdapter.notifyItemChanged(position);
            } else if (type == MessageModel.MessageType.MY_VIDEO || type == MessageModel.MessageType.YOUR_VIDEO) {
                if (message.isExpired()) {
                    return;
                }

                if (type == MessageModel.MessageType.YOUR_VIDEO && message.isSetExpired()) {
                    // Video messages can be expired only when viewing peer's video.
                    markExpired(message);
                }

                // The VideoModel is built from the message's video URL and its message text.
                VideoModel video = new VideoModel(message.getVideoURL(), message.getMessage());
                AMVideoActivity.startVideo(ChatRoomActivity.this, video);
            }
        }
    };

    private View.OnLongClickListener messageLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            final int position = ((RecyclerView.ViewHolder) v.getTag()).getAdapterPosition();
            final MessageModel message = messageAdapter.getMessage(position);
            // System messages cannot be deleted; returning false leaves the long press unconsumed.
            if (message.isSystemMessage()) {
                return false;
            }

            BasicDialog dialog = BasicDialogFactory.createTitledConfirm(ChatRoomActivity.this,
                    getString(R.string.chat_room_delete_msg_dialog_title),
                    getString(R.string.chat_room_delete_msg_dialog_info));
            dialog.setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is captured when the dialog opens, and deleteMessage2 removes
                    // that adapter position after the server responds.
                    deleteMessage2(message.getId(), position);
                }
            });

            dialog.show();
            // Returning true consumes the long press, so the view's normal click
            // handling does not run on release.
            return true;
        }
    };

    private SendStarDialog.SendStarListener sendStarListener = new SendStarDialog.SendStarListener() {
        @Override
        public void onSendConfirmed(int numStars) {
            // The star balance is lowered locally before the system_star message is sent; e.g.
            // sending 5 stars calls addStar(-5).
            AppSession.getInstance().currentUser.addStar(-numStars);
            presenter.sendMessage("system_star", String.valueOf(numStars));
        }

        @Override
        public void onNotEnoughStars() {
        }

        @Override
        public void onPurchaseRequested() {
            // A purchase request from the send dialog opens the star purchase dialog.
            onClickStarBtn();
        }
    };

    private PurchaseStarDialog.StarPurchaseListener purchaseStarListener = new PurchaseStarDialog.StarPurchaseListener() {
        @Override
        public void onStarPurchased(int numStars) {
        }

        @Override
        public void onBuyRequested() {
            // A buy request from the star purchase dialog opens the pin purchase dialog.
            onPinClicked();
        }
    };

    /**
     * Listens for specific events on an item inside the adapter.
     */
    private ChatRoomListener messageActionListener = new ChatRoomListener() {
        @Override
        public void onItemChanged(final int adapterPosition) {
            // runOnUiThread runs the refresh at once when already on the UI thread and posts it
            // otherwise, so the adapter is only touched there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    messageAdapter.refreshMediaItem(adapterPosition);
                }
            });
        }

        @Override
        public void onMessageExpired(MessageModel message) {
            // Expiry reported by the adapter takes the same server update and event path as a
            // tapped photo or video.
            ChatRoomActivity.this.markExpired(message);
        }
    };

    /**
     * Sends message expiry to the server.
     * @param message Message to expire
     */
    private void markExpired(final MessageModel message) {
        // The server marks the message expired first; the system_expired event carrying the
        // message id is sent only once a response arrives, so a failed call sends nothing.
        RetrofitClient.instance.getApi().updateIsExpired(
                AppSession.getInstance().getToken(), message.getId()).enqueue(new ApiCallback<AMResponse<ResponseBody>>() {
            @Override
            public void onResponse(Response<AMResponse<ResponseBody>> response) {
                presenter.sendEvent("system_expired", message.getId());
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    /**
     * Tells the server which message is now last in this room for the current user's gender; "-1"
     * is passed when the room is emptied or left. With exit true, finish runs only in onResponse,
     * so closing waits for the server reply.
     */
    private void sendLastMessage(String messageId, final boolean exit) {
        RetrofitClient.instance.getApi().updateLastMessage(
                AppSession.getInstance().getToken(), chatRoomId, messageId,
                AppSession.getInstance().currentUser.getGender().toString()).enqueue(new ApiCallback<AMResponse<ResponseBody>>() {
            @Override
            public void onResponse(Response<AMResponse<ResponseBody>> response) {
                if (exit) {
                    finish();
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    /**
     * Blocks a user.
     */
    private void blockUser(final UserModel user) {
        // Users whose id is in the session's masterIds cannot be blocked.
        if (AppSession.getInstance().masterIds.contains(user.getUserId())) {
            Toast.makeText(ChatRoomActivity.this, getString(R.string.masterid_block),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        String blockingUserId = user.getUserId();
        // Check if already blocked
        if (BlockStore.getInstance().hasBlockedUser(blockingUserId)) {
            BasicDialogFactory.createAlert(ChatRoomActivity.this,
                    getString(R.string.block_already_blocked)).show();
            return;
        }

        // The request fields are collected now, but the request is sent only if the user taps the
        // confirm button.
        String token = AppSession.getInstance().getToken();
        String userId = AppSession.getInstance().currentUser.getUserId();
        String gender = AppSession.getInstance().currentUser.getGender().toString();
        String name = user.getNickname();
        // The receiver's nickname is inserted into the confirm text with String.format.
        BasicDialog dialog = BasicDialogFactory.createConfirm(ChatRoomActivity.this,
                String.format(getString(R.string.block_check), name));
        dialog.setRightClickListener(new BlockClickListener(this, token, userId, blockingUserId, gender, user));
        dialog.show();
    }

    /**
     * Follows a user.
     */
    private void followUser(final UserModel user) {
        RetrofitClient.instance.getApiForActivity(this).addFollowee(
                AppSession.getInstance().getToken(),
                AppSession.getInstance().currentUser.getUserId(),
                user.getUserId()).enqueue(new ApiCallback<AMResponse<FollowingModel>>(this) {
            @Override
            public void onResponse(Response<AMResponse<FollowingModel>> response) {
                // The local following list, the heart icon and the toast change only when the
                // server reports success.
                if (response.body().success) {
                    FollowingListManager.getInstance().addFollowing(response.body().data);
                    updateFollowButton();
                    Toast.makeText(ChatRoomActivity.this,
                            String.format(getString(R.string.following_start),
                                    getReceiver().getNickname()), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    /**
     * Unfollows a user.
     */
    private void unfollowUser(final UserModel user) {
        // The relation is removed by its follow id, not by the user id.
        long followId = FollowingListManager.getInstance().getFollowingId(user.getUserId());
        if (followId == -1) {
            // Following relation is not stored. No removal needed.
            return;
        }

        RetrofitClient.instance.getApiForActivity(this).removeFollowee(
                AppSession.getInstance().getToken(), followId).enqueue(new ApiCallback<AMResponse<ResponseBody>>(this) {
            @Override
            public void onResponse(Response<AMResponse<ResponseBody>> response) {
                if (response.body().success) {
                    FollowingListManager.getInstance().removeFollowing(user);
                    updateFollowButton();
                    Toast.makeText(ChatRoomActivity.this,
                            String.format(getString(R.string.following_end),
                                    getReceiver().getNickname()), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    /**
     * Changes color.
     * @param color The color code
     * @param type Changes the main color or list color
     */
    private void changeChatColor(final String color, final String type) {
        // type is "room" or "list". After the server replies, the matching system_color_room or
        // system_color_list event is sent with the colour.
        JsonRequestBody body = new JsonRequestBody();
        body.put("type", type);
        body.put("color", color);
        RetrofitClient.instance.getApi().updateChatColor(
                AppSession.getInstance().getToken(), chatRoomId, body.toRequestBody()).enqueue(new ApiCallback<AMResponse<ResponseBody>>() {
            @Override
            public void onResponse(Response<AMResponse<ResponseBody>> response) {
                presenter.sendEvent(type.equals("room") ? "system_color_room" : "system_color_list", color);
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    /**
     * Marks the channel read when unread messages remain.
     */
    private void updateUnreadState() {
        List<MessageModel> messages = messageAdapter.getMessages();
        boolean hasUnreads = false;
        // First pass: any received message not yet read counts as unread.
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (!messages.get(i).isMy() && !messages.get(i).isRead()) {
                hasUnreads = true;
                break;
            }
        }

        // Second pass, only when the latest message came from the peer: any own message not marked
        // read also triggers markAsRead. E.g. [own unread, peer read] gives nothing in the first
        // pass but true here.
        MessageModel currentMessage = messageAdapter.getLastMessage();
        if (currentMessage != null && !currentMessage.isMy()) {
            for (int i = messages.size() - 1; i >= 0; i--) {
                if (messages.get(i).isMy() && !messages.get(i).isRead()) {
                    hasUnreads = true;
                    break;
                }
            }
        }

        if (hasUnreads) {
            markAsRead();
        }
    }

    /**
     * Deletes a message.
     * @param id Message id
     * @param position Adapter position
     */
    private void deleteMessage2(final String id, final int position) {
        RetrofitClient.instance.getApi().deleteMessage(
                AppSession.getInstance().getToken(), id,
                AppSession.getInstance().currentUser.getGender().toString()).enqueue(new ApiCallback<AMResponse<ResponseBody>>() {
            @Override
            public void onResponse(Response<AMResponse<ResponseBody>> response) {
                // The message is removed locally first, so getLastMessage returns the message that
                // is last after the deletion.
                messageAdapter.removeMessage(position);
                MessageModel message = messageAdapter.getLastMessage();
                if (message != null) {
                    // Is last message to delete?
                    long lastMessageTime = parseMessageTime(message.getId());
                    long deletedMessageTime = parseMessageTime(id);
                    if (lastMessageTime < deletedMessageTime) {
                        sendLastMessage(message.getId(), false);
                        ChatListManager.getInstance().applyMessage(message);
                    }
                } else {
                    // With no messages left, "-1" tells the server there is no last message and
                    // the room leaves the local chat list.
                    sendLastMessage("-1", false);
                    ChatListManager.getInstance().removeByChannelId(chatRoomId);
                }
                // The cache is updated on every successful delete, so a later load from cache does
                // not bring the message back.
                MessageCache.getInstance().removeMessage(chatRoomId, id);
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    /**
     * Deletes all messages.
     */
    private void deleteAll() {
        RetrofitClient.instance.getApi().deleteAllMessage(
                AppSession.getInstance().getToken(), chatRoomId,
                AppSession.getInstance().currentUser.getGender().toString()).enqueue(new ApiCallback<AMResponse<ResponseBody>>() {
            @Override
            public void onResponse(Response<AMResponse<ResponseBody>> response) {
                // The list, drawer, chat list entry and cache are all cleared before room info is
                // requested again.
                messageAdapter.clearMessages();
                drawer.closeDrawer(Gravity.END);
                ChatListManager.getInstance().removeByChannelId(chatRoomId);
                MessageCache.getInstance().clearChannel(chatRoomId);
                // refreshChatInfo adds the room back to the chat list from the server reply and
                // sends greetings.
                refreshChatInfo();
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    /**
     * Blocks next messages for cool down.
     */
    class SendCountdown {
        /**
         * The button shows remainingMillis / 1000 before each step, and then intervalMillis is
         * subtracted.
         */
        private long remainingMillis;
        private long intervalMillis;
        private Handler handler;
        private Runnable tickRunnable;
        /**
         * Becomes true only when the first tick runs, which is posted with zero delay after start.
         */
        private boolean running = false;

        public SendCountdown(long millisInFuture, long countDownInterval) {
            this.remainingMillis = millisInFuture;
            this.intervalMillis = countDownInterval;
        }

        public boolean isRunning() {
            return running;
        }

        public void start() {
            // A Handler created with no arguments binds to the calling thread's looper, so start
            // must run on the UI thread for the ticks to touch sendBtn.
            handler = new Handler();
            tickRunnable = new Runnable() {
                @Override
                public void run() {
                    // E.g. 3000 ms at 1000 ms shows 3, 2 and 1, then re-enables the button on the
                    // fourth tick; a zero start re-enables it on the first tick.
                    if (remainingMillis <= 0) {
                        running = false;

                        sendBtn.setEnabled(true);
                        sendBtn.setText(R.string.chat_room_send);
                        sendBtn.setBackground(getDrawable(R.drawable.selector_common_btn));
                    } else {
                        running = true;

                        sendBtn.setEnabled(false);
                        long remainingSec = remainingMillis / 1000;
                        sendBtn.setText(Long.toString(remainingSec));
                        sendBtn.setBackgroundColor(Color.GRAY);
                        remainingMillis -= intervalMillis;
                        handler.postDelayed(this, intervalMillis);
                    }
                }
            };
            handler.postDelayed(tickRunnable, 0);
        }
    }

    private void startSendCooldown() {
        if (sendCountdown == null || !sendCountdown.isRunning()) {
            // The length is the startup getRestrictMaxSecond value in seconds, times 1000; e.g. 30
            // gives a 30000 ms countdown ticking each second.
            long restrictPeriod = AppSession.getInstance().startup.getRestrictMaxSecond() * 1000;
            sendCountdown = new SendCountdown(restrictPeriod, 1000);
            sendCountdown.start();
        }
    }

    /**
     * Shows cached messages or loads them from the server.
     */
    private void refreshMessages() {
        // The cache is used only when the list is empty and holds this room. Otherwise, including
        // a pull-to-refresh with messages shown, the server is asked for more.
        if (messageAdapter.getItemCount() == 0 && MessageCache.getInstance().hasChannel(chatRoomId)) {
            refreshLayout.setRefreshing(false);
            messageAdapter.setMessages(MessageCache.getInstance().getMessages(chatRoomId));
            if (messageAdapter.getItemCount() > 0) {
                // Scrolling runs only when there is a row, since position -1 is not valid.
                recyclerView.smoothScrollToPosition(messageAdapter.getItemCount() - 1);
            }
            updateUnreadState();
        } else {
            fetchMessagesFromServer();
        }
    }

    /**
     * Fetch messages from server.
     */
    private void fetchMessagesFromServer() {
        showLockedProgressDialog();
        // The current item count is passed to loadMessages, and on success the room's messages
        // from the cache are prepended to the list.
        MessageCache.getInstance().loadMessages(chatRoomId, messageAdapter.getItemCount(), new MessageCache.MessageLoadCallback() {
            @Override
            public void onSuccess() {
                refreshLayout.setRefreshing(false);
                messageAdapter.prependMessages(MessageCache.getInstance().getMessages(chatRoomId));
                updateUnreadState();
                dismissProgressDialog();
            }

            @Override
            public void onFailure() {
                // If another activity is current, the failure is dropped without touching this
                // screen's progress dialog or refresh state.
                if (GlobalApplication.currentActivity != ChatRoomActivity.this) {
                    return;
                }

                dismissProgressDialog();
                refreshLayout.setRefreshing(false);
                presenter.showNetworkError();
            }
        });
    }

    /**
     * Entry point for other screens. CLEAR_TOP closes any activities above an existing chat room
     * instance in the task before delivering the intent.
     */
    public static void start(Activity activity, String receiverId) {
        Intent intent = new Intent(activity, ChatRoomActivity.class);
        intent.putExtra("INTENT_CHAT_ROOM_RECEIVER", receiverId);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    private void removeVoiceFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Expects currentFragment to have been set by onVoiceClicked.
        transaction.remove(currentFragment);
        transaction.commit();
        fragmentContainer.setVisibility(View.GONE);
    }

    final void exitAfterBlock(final UserModel peerUser) {
        showProgressDialog();
        // A separate sender, built from the peer's id and chat pin, sends the block notice; the
        // room is left only after that sender reports a message back.
        kr.co.weltalio.amasia.util.ChatMessageSender messageSender = new kr.co.weltalio.amasia.util.ChatMessageSender(peerUser.getUserId(), peerUser.getChatPin(), new kr.co.weltalio.amasia.util.ChatMessageSender.MessageListener() {
            @Override
            public void onMessage(MessageModel message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String blockToast = String.format(
                                getString(R.string.block_blocked), peerUser.getNickname());
                        Toast.makeText(ChatRoomActivity.this, blockToast, Toast.LENGTH_SHORT).show();
                        dismissProgressDialog();

                        // The peer's id is added to the session's recentIds before returning to
                        // the main screen.
                        AppSession.getInstance().recentIds.add(peerUser.getUserId());
                        Intent intent = new Intent(ChatRoomActivity.this, MainActivity.class);
                        // NEW_TASK with CLEAR_TASK starts MainActivity in a fresh task, which
                        // removes this room from the back stack.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    }
                });
            }
        });

        messageSender.sendBlocked(true);
    }

    private void sendVideo(String videoPath) {
        // The bounds 1 and 10 are passed to the encoder and repeated in the duration error text,
        // so both places must change together.
        new VideoEncoder().encodeVideo(this, videoPath, 1, 10,
                new VideoEncoder.EncodeCallback() {
            @Override
            public void onEncodingStarted() {
                showProgressDialog();
                updateProgressMessage(getString(R.string.recording_video_step));
            }

            @Override
            public void onInvalidDuration(long videoTime) {
                dismissProgressDialog();
                String alertMsg = String.format(getString(R.string.video_min_max_time_err),
                        1, 10);
                BasicDialog dialog = BasicDialogFactory.createTitledAlert(ChatRoomActivity.this,
                        getString(R.string.video_sending_err), alertMsg);
                dialog.show();
            }

            @Override
            public void onError(String s) {
                dismissProgressDialog();
            }

            @Override
            public void onVideoReady(final VideoModel video) {
                dismissProgressDialog();
                JSONObject json = new JSONObject();
                try {
                    // "video" holds the VideoModel's JSON as a nested string, and setExpired
                    // follows the auto-delete preference for video.
                    json.put("video", video.toJSONString());
                    json.put("setExpired", AppPreferences.getInstance().getBoolean2("PREF_AUTO_DELETE_VIDEO"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                presenter.sendMessage("video", json.toString());
            }
        });
    }

    final void updateBlockView() {
        // The listeners are set again on each call. Tapping blockView explains the block and
        // closes the room on confirm; tapping blockCancelView closes it directly.
        if (BlockStore.getInstance().hasBlockedUser(receiverId)) {
            blockView.setVisibility(View.VISIBLE);
            blockView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BasicDialog dialog = BasicDialogFactory.createAlert(ChatRoomActivity.this,
                            getString(R.string.block_info));
                    dialog.setRightClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ChatRoomActivity.this.finish();
                        }
                    });
                    dialog.show();
                }
            });
            blockCancelView.setVisibility(View.VISIBLE);
            blockCancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChatRoomActivity.this.finish();
                }
            });
        } else {
            blockView.setVisibility(View.GONE);
            blockCancelView.setVisibility(View.GONE);
        }
    }

    private void refreshRoomInfo() {
        // Sending is enabled only once the room exists in the chat list; updatePinText needs that
        // entry to be non-null.
        boolean enabled = false;
        ChatListModel chatListModel = getChatListModel();
        if (chatListModel != null) {
            String roomColor = getChatListModel().getRoomColor();
            if (roomColor != null) {
                setRecyclerColor(roomColor);
            }

            updatePinText();
            updateRoomTitle();
            enabled = true;
        }
        sendBtn.setEnabled(enabled);
    }

    private void updateFollowButton() {
        heartBtn.setImageDrawable(FollowingListManager.getInstance().isFollowing(receiverId)
                ? heartOn : heartOff);
    }

    private void setInputEnabled(boolean enabled) {
        if (enabled) {
            msgEditText.setEnabled(true);
            msgEditText.setBackgroundColor(Color.parseColor("#00000000"));
        } else {
            msgEditText.setEnabled(false);
            msgEditText.setBackgroundColor(Color.parseColor("#FFCCCCCC"));
        }
    }

    public void hideInputIfWithdrawn() {
        // This only hides the input area; nothing in this class shows it again.
        if (getReceiver().isWithdraw()) {
            editTextArea.setVisibility(View.GONE);
        }
    }

    /**
     * Marks as all messages read.
     */
    protected void markAsRead() {
        // The chat list is marked read locally before the server call, so the list changes even if
        // the request fails.
        ChatListManager.getInstance().markChannelRead(chatRoomId);
        RetrofitClient.instance.getApi().updateIsRead(
                AppSession.getInstance().getToken(), chatRoomId).enqueue(new ApiCallback<AMResponse<ResponseBody>>() {
            @Override
            public void onResponse(Response<AMResponse<ResponseBody>> response) {
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    // BottomView override methods
    @Override
    public void sendImages(ArrayList<String> pathList) {
        // Text input is disabled while any image is selected; an empty list re-enables it. The
        // selection is copied rather than kept by reference.
        setInputEnabled(pathList.size() == 0);
        selectedImages.clear();
        selectedImages.addAll(pathList);
    }

    @Override
    public void onPinClicked() {
        PurchasePinDialog purchasePinDialog = new PurchasePinDialog(ChatRoomActivity.this);
        purchasePinDialog.show();
    }

    @Override
    public void onVoiceClicked() {
        // Each tap adds a new VoiceRecordingFragment and overwrites currentFragment.
        currentFragment = new VoiceRecordingFragment();
        ((VoiceRecordingFragment) currentFragment).setListener(voiceListener);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_container, currentFragment);
        transaction.commit();
        fragmentContainer.setVisibility(View.VISIBLE);
    }

    protected void hideBottomView() {
        setInputEnabled(true);
        // Collapses the panel by setting its height to 0. The cast requires the panel's parent to
        // be a LinearLayout.
        ViewGroup.LayoutParams params = bottomView.getLayoutParams();
        LinearLayout.LayoutParams llParams = (LinearLayout.LayoutParams) params;
        llParams.height = 0;
        bottomView.setLayoutParams(llParams);
        bottomView.removeGalleryView();
    }

    @OnClick
    void clickedReportBtn(View view) {
        Intent intent;
        switch (view.getId()) {
            // Block goes through the checks in blockUser; report opens ReportActivity for the
            // receiver with source "chatRoom" and request code 1018.
            case R.id.chat_room_block_btn:
                blockUser(getReceiver());
                break;
            case R.id.chat_room_report_btn:
                intent = new Intent(this, ReportActivity.class);
                intent.putExtra("INTENT_REPORT_USERID", getReceiver().getUserId());
                intent.putExtra("INTENT_REPORT_REPORT_TO", "chatRoom");
                startActivityForResult(intent, 1018);
                break;
        }
    }

    @Override
    public void onGalleryClicked() {
        // Without storage permission this only requests it; the gallery then opens from
        // onRequestPermissionsResult once every requested permission is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        } else {
            bottomView.showGalleryView();
        }
    }

    @Override
    public void onVideoClicked() {
        // Recording uses the same 1 and 10 bounds and builds the same JSON as sendVideo before
        // sending through the presenter.
        new VideoRecordingUtil().startRecording(this, 1, 10, new VideoRecordingUtil.RecordingCallback() {
            @Override
            public void onEncodingStarted() {
                showProgressDialog();
                updateProgressMessage(getString(R.string.recording_video_step));
            }

            @Override
            public void onInvalidDuration(long videoTime) {
                dismissProgressDialog();
                String alertMsg = String.format(getString(R.string.video_min_max_time_err),
                        1, 10);
                BasicDialog dialog = BasicDialogFactory.createTitledAlert(ChatRoomActivity.this,
                        getString(R.string.video_sending_err), alertMsg);
                dialog.show();
            }

            @Override
            public void onError(String s) {
                dismissProgressDialog();
            }

            @Override
            public void onVideoReady(final VideoModel video) {
                dismissProgressDialog();
                JSONObject json = new JSONObject();
                try {
                    json.put("video", video.toJSONString());
                    json.put("setExpired", AppPreferences.getInstance().getBoolean2("PREF_AUTO_DELETE_VIDEO"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                presenter.sendMessage("video", json.toString());
            }
        });
    }

    // Reload chat room info from server
    public void refreshChatInfo() {
        // Room info is requested for the current user's gender. The reply is added to the chat
        // list, then the room views refresh and greetings are sent.
        RetrofitClient.instance.getApi().channelInfo(
                AppSession.getInstance().getToken(), chatRoomId, myGender.toString()).enqueue(new ApiCallback<AMResponse<ChatListModel>>() {
            @Override
            public void onResponse(Response<AMResponse<ChatListModel>> response) {
                ChatListManager.getInstance().addChat(response.body().data);
                refreshRoomInfo();
                presenter.sendGreetings();
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });
    }

    @Override
    public void onUploadClicked() {
        // With at least one stored video, the picker may select up to that many. Its result
        // returns under request code 1019, where only the first path is sent.
        ArrayList<String> mediaPathList = VideoEncoder.getVideoPaths(this);
        int size = mediaPathList.size();
        if (size > 0) {
            Intent intent = new Intent(this, GalleryDetailSingleChoiceActivity.class);
            intent.putExtra("INTENT_GALLERY_ACTIVITY_MAX_NUM", mediaPathList.size());
            intent.putExtra("INTENT_DETAIL_GALLERY_ACTIVITY_TITLE", getString(R.string.gallery_title_video));
            intent.putExtra("INTENT_DETAIL_GALLERY_ACTIVITY_VIDEOS", mediaPathList);
            startActivityForResult(intent, 1019);
        } else {
            BasicDialog dialog = BasicDialogFactory.createAlert(ChatRoomActivity.this, getString(R.string.no_exist_video_file));
            dialog.show();
        }
    }

    @Override
    public void onCameraCaptured(String filePath) {
        pendingText = filePath;
        logDebug(filePath);
    }

    protected ChatListModel getChatListModel() {
        return ChatListManager.getInstance().findByChannelId(chatRoomId);
    }

    public UserModel getReceiver() {
        return GlobalUserPool.getInstance().get(receiverId);
    }

    protected boolean isTranslateEnabled() {
        return !AppPreferences.getInstance().getBoolean2(chatRoomId + "translate_disabled");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for 1008 return before super.onActivityResult, so neither this method nor the
        // base class handles them.
        if (requestCode == 1008) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            // An album result replaces the whole selection, while a camera result adds one path to
            // it.
            if (requestCode == 1003) {
                // From album
                selectedImages = (ArrayList<String>) data.getSerializableExtra("INTENT_ALBUM_IMG_LIST");
                hideBottomView();
                imagesChanged = true;
            } else if (requestCode == 1006) {
                // From color code to change the main color
                String selectedColor = data.getStringExtra("INTENT_CHAT_ROOM_COLOR");
                logDebug("selected room color : " + selectedColor);
                changeChatColor(selectedColor, "room");
            } else if (requestCode == 1007) {
                // From color code to change the list color
                String selectedColor = data.getStringExtra("INTENT_CHAT_ROOM_COLOR");
                logDebug("selected list color : " + selectedColor);
                changeChatColor(selectedColor, "list");
            } else if (requestCode == 1015) {
                // From pin setting activity.
                int pin = data.getIntExtra("INTENT_PIN", 10);
                presenter.sendMessage("system_pin", String.valueOf(pin));
            } else if (requestCode == 1019) {
                // Only the first chosen video is sent, through sendVideo.
                ArrayList<String> videoPaths = (ArrayList<String>) data.getSerializableExtra("INTENT_ALBUM_IMG_LIST");
                hideBottomView();
                sendVideo(videoPaths.get(0));
            }
        }

        // Camera and room-name results are checked apart from the data check, so they count when
        // the result is OK even if the result Intent is null.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            // From camera
            selectedImages.add(pendingText);
            hideBottomView();
            imagesChanged = true;
        }

        if (requestCode == 1016 &&
                resultCode == Activity.RESULT_OK) {
            // From room name activity.
            updateRoomTitle();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the innermost open element first: an active voice recorder (stopped, not
        // removed), then a custom view, then the bottom panel, then the drawer, and only then the
        // screen.
        if (fragmentContainer.getChildCount() > 0) {
            if (currentFragment instanceof VoiceRecordingFragment) {
                ((VoiceRecordingFragment) currentFragment).stopRecording();
            }
        } else if (customViewContainer.getChildCount() > 0) {
            customViewContainer.removeView(customViewContainer.getChildAt(0));
        } else if (bottomView.getLayoutParams().height != 0) {
            onClickPlusBtn();
        } else if (drawer.isDrawerOpen(Gravity.END)) {
            drawer.closeDrawer(Gravity.END);
        } else {
            super.onBackPressed();
        }
    }

    @OnClick
    void onClickBackBtn() {
        finish();
    }

    @OnClick
    void onClickChangePin() {
        // A withdrawn receiver stops this and the other settings actions with a toast.
        if (getReceiver().isWithdraw()) {
            Toast.makeText(this, getString(R.string.chat_room_withrawed), Toast.LENGTH_SHORT).show();
            return;
        }

        // Only female users can open pin settings, once the room is in the chat list; otherwise
        // the tap does nothing.
        if (AppSession.getInstance().currentUser.getGender() == Gender.FEMALE && getChatListModel() != null) {
            Intent intent = new Intent(this, ChatPinSettingActivity.class);
            intent.putExtra("INTENT_PIN_CHANGE_CHATLIST_MODEL", getChatListModel());
            intent.putExtra("INTENT_PIN_CHANGE_RECEIVER_MODEL", getReceiver());
            startActivityForResult(intent, 1015);
        }
    }

    @OnClick
    void onClickChoiceRoomColorBtn() {
        if (getReceiver().isWithdraw()) {
            Toast.makeText(this, getString(R.string.chat_room_withrawed), Toast.LENGTH_SHORT).show();
            return;
        }

        // Male users only get a toast naming the receiver; other users reach the colour picker.
        if (myGender == Gender.MALE) {
            Toast.makeText(this,
                    String.format(getString(R.string.chat_room_request_color_change), getReceiver().getNickname()),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent(this, ColorChoiceActivity.class);
        intent.putExtra("INTENT_COLOR_CHOICE_TITLE", getString(R.string.color_choice_room_title));
        if (getChatListModel() != null && getChatListModel().getRoomColor() != null) {
            // The current room colour, if any, is passed as the selected value.
            intent.putExtra("INTENT_COLOR_CHOICE_SELECTED", getChatListModel().getRoomColor());
        }
        // The result returns as 1006 and is applied as the room colour in onActivityResult.
        startActivityForResult(intent, 1006);
        drawer.closeDrawer(Gravity.END);
    }

    @OnClick
    void onClickChoiceRoomNameColorBtn() {
        if (getReceiver().isWithdraw()) {
            Toast.makeText(this, getString(R.string.chat_room_withrawed), Toast.LENGTH_SHORT).show();
            return;
        }

        if (myGender == Gender.MALE) {
            Toast.makeText(this,
                    String.format(getString(R.string.chat_room_request_color_change), getReceiver().getNickname()),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent(this, ColorChoiceActivity.class);
        intent.putExtra("INTENT_COLOR_CHOICE_TITLE", getString(R.string.color_choice_list_title));
        if (getChatListModel() != null && getChatListModel().getListColor() != null) {
            intent.putExtra("INTENT_COLOR_CHOICE_SELECTED", getChatListModel().getListColor());
        }
        // The result returns as 1007 and is applied as the list colour.
        startActivityForResult(intent, 1007);
        drawer.closeDrawer(Gravity.END);
    }

    @OnClick
    void onClickDeleteAllBtn() {
        String dialogTitle = getString(R.string.chat_room_delete_all_title);
        String dialogInfo = getString(R.string.chat_room_delete_all_info);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteAll();
            }
        };

        // Nothing is deleted until the confirm button is tapped.
        BasicDialog confirmDialog = BasicDialogFactory.createTitledConfirm(this, dialogTitle, dialogInfo);
        confirmDialog.setRightClickListener(listener);
        confirmDialog.show();
    }

    @OnClick
    void onClickEmoticonBtn() {
        new EmoticonDialog(this, new EmoticonDialog.EmoticonSelectListener() {
            @Override
            public void onEmoticonSelected(Emoticon emoticon) {
                presenter.sendEmoticon(emoticon);
            }
        }).show();
    }

    @OnClick
    void onClickExitBtn() {
        String title = getString(R.string.chat_room_exit_room_title);
        String info = getString(R.string.chat_room_exit_room_info);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The room leaves the local chat list at once, but the activity finishes only
                // after the server replies to last message "-1".
                ChatListManager.getInstance().removeByChannelId(chatRoomId);
                sendLastMessage("-1", true);
            }
        };

        BasicDialog dialog = BasicDialogFactory.createTitledConfirm(this, title, info);
        dialog.setRightClickListener(listener);
        dialog.show();
    }

    @OnClick
    void onClickHeartBtn() {
        if (getReceiver().isWithdraw()) {
            Toast.makeText(this, getString(R.string.chat_room_withrawed), Toast.LENGTH_SHORT).show();
            return;
        }

        // The tap toggles: it unfollows when the receiver is followed and follows otherwise.
        if (FollowingListManager.getInstance().isFollowing(receiverId)) {
            unfollowUser(getReceiver());
        } else {
            followUser(getReceiver());
        }
    }

    @OnClick
    void onClickMakeRoomNameBtn() {
        if (getReceiver().isWithdraw()) {
            Toast.makeText(this, getString(R.string.chat_room_withrawed), Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent(this, RoomNameActivity.class);
        intent.putExtra("INTENT_CHANGE_ROOMNAME_RECEIVER_NAME", getReceiver().getNickname());
        intent.putExtra("INTENT_CHANGE_ROOMNAME_CHANNEL_ID", chatRoomId);
        if (getChatListModel() != null) {
            intent.putExtra("INTENT_CHANGE_ROOMNAME_CURRENT_ROOMNAME", getChatListModel().getRoomName());
        }
        // The result returns as 1016 and refreshes the title in onActivityResult.
        startActivityForResult(intent, 1016);
    }

    @OnClick
    void onClickNavGalleryBtn() {
        // If either brand code matches the literal, a toast is shown and the album is not opened.
        if ("daytalk".equals(Brand.AMASIA.getCode()) ||
                "daytalk".equals(Brand.AMASIA_ONESTORE.getCode())) {
            Toast.makeText(this, getString(R.string.album_limit_info1), Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(this, OpenAlbumActivity.class);
            intent.putExtra("INTENT_OPENALBUM_USER", getReceiver());
            startActivity(intent);
        }
    }

    @OnClick
    void onClickNaviBtn() {
        drawer.openDrawer(Gravity.END);
    }

    @OnClick
    void onClickPlusBtn() {
        logDebug("plus btn");
        final ViewGroup.LayoutParams params = bottomView.getLayoutParams();
        final LinearLayout.LayoutParams llParams = (LinearLayout.LayoutParams) params;
        // A height of 0 means closed. Opening clears the edit text focus, which hides the keyboard
        // through focusListener, then passes a delay of 200 to runDelayed if the field was
        // focused, or 0 otherwise. After that delay the panel grows to bottomViewHeight with a
        // fade-in.
        if (llParams.height == 0) {
            int emulatorPixel = 0;
            if (msgEditText.isFocused()) {
                emulatorPixel = 200;
            }

            msgEditText.clearFocus();

            BaseAsyncTask.runDelayed(this, emulatorPixel, new Runnable() {
                @Override
                public void run() {
                    llParams.height = bottomViewHeight;
                    bottomView.setLayoutParams(llParams);
                    Animation stickerAnimation = AnimationUtils.loadAnimation(bottomView.getContext(), android.R.anim.fade_in);
                    bottomView.startAnimation(stickerAnimation);
                }
            });
        } else {
            // Closing resets the panel, the gallery view and the text input, and drops any
            // selected images.
            llParams.height = 0;
            bottomView.setLayoutParams(llParams);
            bottomView.removeGalleryView();
            setInputEnabled(true);
            selectedImages.clear();
        }
    }

    @OnClick
    void onClickSendBtn() {
        // Selected images take priority; typed text is left in the field and is not sent.
        if (selectedImages.size() > 0) {
            presenter.sendPendingPhotos();
        } else {
            if (msgEditText.getText().length() == 0) {
                return;
            }

            String text = msgEditText.getText().toString();
            // The banned-word check applies only when the restriction length is non-zero. A match
            // shows the warning, starts the cooldown and drops the text; otherwise the text is
            // sent as "text". The field is cleared in both cases.
            if (AppSession.getInstance().startup.getRestrictMaxSecond() != 0 && BannedWordFilter.INSTANCE.containsBannedWord(text)) {
                String warningText = String.format(getString(R.string.toast_chatting_badword),
                        AppSession.getInstance().startup.getRestrictMaxSecond());
                Toast.makeText(this, warningText, Toast.LENGTH_SHORT).show();
                startSendCooldown();
            } else {
                presenter.sendMessage("text", text);
            }
            msgEditText.setText(null);
        }
    }

    @OnClick
    void onClickSendStarBtn() {
        SendStarDialog sendStarDialog = new SendStarDialog(this, sendStarListener);
        sendStarDialog.show();
    }

    @Override
    public void onClickStarBtn() {
        PurchaseStarDialog dialog = new PurchaseStarDialog(this);
        dialog.setListener(purchaseStarListener);
        dialog.show();
    }

    @OnClick
    void onClickUserLayout(View view) {
        Intent intent;
        UserModel user;
        // Both rows open ProfileActivity, for the current user or the receiver; any other view id
        // returns.
        switch (view.getId()) {
            case R.id.user1_layout:
                user = AppSession.getInstance().currentUser;
                intent = new Intent(this, ProfileActivity.class);
                break;
            case R.id.user2_layout:
                user = getReceiver();
                intent = new Intent(this, ProfileActivity.class);
                break;
            default:
                return;
        }

        intent.putExtra("INTENT_PROFILE_ACTIVITY", user.getUserId());
        intent.putExtra("INTENT_IMAGE_ACTIVITY_FROM_CHATROOM", true);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a session user the screen closes before any view is set.
        if (AppSession.getInstance().currentUser == null) {
            finish();
            return;
        }

        setContentView(R.layout.activity_chat_room);
        // FLAG_SECURE keeps the window out of screenshots and off displays that are not secure.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        receiverId = getIntent().getStringExtra("INTENT_CHAT_ROOM_RECEIVER");
        myGender = AppSession.getInstance().currentUser.getGender();
        myUserId = AppSession.getInstance().currentUser.getUserId();
        // getReceiver must already be in GlobalUserPool here, because its id is read at once.
        chatRoomId = myGender == Gender.MALE
                ? myUserId + "_" + getReceiver().getUserId()
                : getReceiver().getUserId() + "_" + myUserId;

        // The presenter and refreshRoomInfo come before the adapter exists; refreshRoomInfo uses
        // only the chat list entry.
        presenter = new ChatMessageSender(this, chatRoomId, myUserId, receiverId, myGender);
        refreshRoomInfo();

        messageAdapter = new MessageAdapter(getReceiver().getUserId());
        messageAdapter.setItemClickListener(messageClickListener);
        messageAdapter.setItemLongClickListener(messageLongClickListener);
        recyclerView.setAdapter(messageAdapter);

        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Stacking from the end keeps a short list at the bottom, next to the input.
        manager.setStackFromEnd(true);

        bottomView.setBottomViewListener(this);
        msgEditText.setOnFocusChangeListener(focusListener);

        // Female users lose the star button; other users see the lock icon and greyed text on the
        // colour options.
        if (AppSession.getInstance().currentUser.getGender() == Gender.FEMALE) {
            findViewById(R.id.star_btn).setVisibility(View.GONE);
        } else {
            ((ImageView) findViewById(R.id.nav_unlock_imageview1)).setImageDrawable(lock);
            ((ImageView) findViewById(R.id.nav_unlock_imageview2)).setImageDrawable(lock);
            ((TextView) findViewById(R.id.color_textview1)).setTextColor(
                    ContextCompat.getColor(this, R.color.text_distance));
            ((TextView) findViewById(R.id.color_textview2)).setTextColor(
                    ContextCompat.getColor(this, R.color.text_distance));
        }
        updateBlockView();
        hideInputIfWithdrawn();
        updateUserViews();
        refreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // Only a pull from the top loads messages.
                if (direction == SwipyRefreshLayoutDirection.TOP) {
                    refreshMessages();
                }
            }
        });

        // Request user info
        RetrofitClient.instance.getApi()
                .userInfo(AppSession.getInstance().getToken(), receiverId)
                .enqueue(new ApiCallback<AMResponse<UserModel>>() {
            @Override
            public void onResponse(Response<AMResponse<UserModel>> response) {
                // The fresh model replaces the pool entry first, so getReceiver below returns it.
                // The destroyed check then skips view work for a closed screen.
                GlobalUserPool.getInstance().put(receiverId, response.body().data);
                if (Build.VERSION.SDK_INT >= 17 && isDestroyed()) {
                    return;
                }
                updateUserViews();
                // A withdrawn receiver makes the presenter leave the room and hides the input.
                if (getReceiver().isWithdraw()) {
                    presenter.leaveRoom();
                    hideInputIfWithdrawn();
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });

        // Check chat dialog guide
        if (!AppPreferences.getInstance().getBoolean2("CHAT_ROOM_GUIDE_CHECKED")) {
            // The guide shows whenever the CHAT_ROOM_GUIDE_CHECKED preference is false.
            ChatGuideDialog guideDialog = new ChatGuideDialog(this);
            guideDialog.show();
        }

        // The translation hint shows once per room, only when the languages differ. The chatRoomId
        // + "_enter" flag is stored before the toast.
        boolean sameLang = getReceiver().getLang().equals(AppSession.getInstance().currentUser.getLang());
        if (!sameLang && !AppPreferences.getInstance().getBoolean2(chatRoomId + "_enter")) {
            AppPreferences.getInstance().putBoolean(chatRoomId + "_enter", true);
            Toast.makeText(this, getString(R.string.chat_translate_first_info), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // presenter is null when onCreate ended early for a missing session user.
        if (presenter != null) {
            presenter.leaveRoom();
        }

        if (messageActionListener != null) {
            messageActionListener.stopVoice();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (grantResults.length > 0) {
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, getString(R.string.permission_denied_external_storage), Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            bottomView.showGalleryView();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A missing session user or socket manager closes the room.
        if (AppSession.getInstance().currentUser == null || ChatSocketManager.getExistingInstance() == null) {
            finish();
            return;
        }

        updateFollowButton();
        bottomView.refreshAutoDeleteIcons();

        if (ChatSocketManager.getExistingInstance().isConnected()) {
            // The room is entered only when the socket is connected; a later connect broadcast
            // triggers refreshMessages.
            presenter.enterRoom();
        }

        String lastNotifiedId = AppPreferences.getInstance().getString2("PREF_NOTI_LAST_SENDER_ID");
        // The cancel runs only when the last notification came from this receiver, and it then
        // cancels all of the app's notifications.
        if (receiverId.equals(lastNotifiedId)) {
            // Cancel notification if any is being shown.
            NotificationManager notificationManager =
                    (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancelAll();
        }

        // After the first load, resume only merges new messages for the room and scrolls to the
        // end if any came; before it, a full refresh runs.
        if (messageAdapter.isLoaded()) {
            if (messageAdapter.loadNewMessages(chatRoomId)) {
                logDebug("synced ok");
                recyclerView.smoothScrollToPosition(messageAdapter.getItemCount() - 1);
                updateUnreadState();
            } else {
                logDebug("synced no");
            }
        } else {
            logDebug("get data");
            refreshMessages();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each receiver gets its own filter for the same action; both are removed in onStop, so
        // broadcasts are handled only between start and stop.
        IntentFilter filter = new IntentFilter();
        filter.addAction("CHAT_SOCKET_BROADCASTER_KEY");
        LocalBroadcastManager.getInstance(this).registerReceiver(socketReceiver, filter);

        filter = new IntentFilter();
        filter.addAction("CHAT_SOCKET_BROADCASTER_KEY");
        LocalBroadcastManager.getInstance(this).registerReceiver(translateReceiver, filter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(socketReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(translateReceiver);
    }

    protected void applyTextFilter(String messageId) {
        // Filtering a message expires it in the adapter by id.
        messageAdapter.expireMessage(messageId);
    }

    protected void updateUserViews() {
        ((RequestBuilder) ((RequestBuilder) Glide.with(this)
                .load(AppSession.getInstance().currentUser.getImageUrl())
                .centerCrop()).circleCrop())
                .into(user1ImageView);
        ((RequestBuilder) ((RequestBuilder) Glide.with(this)
                .load(getReceiver().getImageUrl())
                .centerCrop()).circleCrop())
                .into(user2ImageView);

        user1NameTextView.setText(AppSession.getInstance().currentUser.getNickname());
        user2NameTextView.setText(getReceiver().getNickname());

        if (getReceiver().hasAlbum()) {
            navGalleryButton.setVisibility(View.VISIBLE);
            navGalleryImageView.setVisibility(View.VISIBLE);
            if (getReceiver().hasNewAlbum()) {
                navGalleryNewImageView.setVisibility(View.VISIBLE);
            }
        }

        // Translation controls appear only when the two users' languages differ; otherwise the
        // click listener is cleared.
        if (getReceiver().getLang().equals(AppSession.getInstance().currentUser.getLang())) {
            translateView.setVisibility(View.GONE);
            translateBottomLineView.setVisibility(View.GONE);
            translateView.setOnClickListener(null);
        } else {
            translateView.setVisibility(View.VISIBLE);
            translateBottomLineView.setVisibility(View.VISIBLE);
            String translateText = String.format(
                    getString(R.string.chat_translate_onoff), AppSession.getInstance().currentUser.getLang());
            translateTextView.setText(translateText);
            if (isTranslateEnabled()) {
                translateSwitchView.setVisibility(View.VISIBLE);
            } else {
                translateSwitchView.setVisibility(View.GONE);
            }
            translateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String title = getString(isTranslateEnabled()
                            ? R.string.chat_translate_off_title
                            : R.string.chat_translate_on_title);

                    String info = getString(isTranslateEnabled()
                            ? R.string.chat_translate_off_info
                            : R.string.chat_translate_on_info);

                    String confirmText = getString(isTranslateEnabled()
                            ? R.string.chat_translate_off_confirm
                            : R.string.chat_translate_on_confirm);

                    BasicDialog dialog = BasicDialogFactory.createConfirmWithOkText(
                            ChatRoomActivity.this, title, info, confirmText);
                    dialog.setRightClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The toggle flips the stored preference, then sets the switch view
                            // from the new value.
                            setTranslateEnabled(!isTranslateEnabled());
                            translateSwitchView.setVisibility(
                                    isTranslateEnabled() ? View.VISIBLE : View.GONE);
                        }
                    });
                    dialog.show();
                }
            });
        }
    }

    protected void updatePinText() {
        // Requires a chat list entry; shows the pin count with a "P" suffix, e.g. 10 becomes
        // "10P".
        pinTextView.setText(String.valueOf(getChatListModel().getPin()) + ("P"));
    }

    protected void setRecyclerColor(String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        recyclerView.setBackgroundColor(Color.parseColor(color));
    }

    protected void updateRoomTitle() {
        // Without a chat list entry the title is left unchanged.
        if (getChatListModel() != null) backBtn.setText(getChatListModel().getRoomNameForUI());
    }

    protected void setTranslateEnabled(boolean enable) {
        // Stored as a disabled flag under chatRoomId + "translate_disabled", so a missing
        // preference means enabled. The adapter is then fully rebound.
        AppPreferences.getInstance().putBoolean(chatRoomId + "translate_disabled", !enable);
        messageAdapter.notifyDataSetChanged();
    }
}
