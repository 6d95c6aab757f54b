/*
 * Connects a chat room screen to the chat socket: it joins and leaves the room's channel, turns
 * incoming socket payloads into message list updates on the UI thread, and builds and sends chat,
 * greeting, event and photo messages. An outgoing chat message is added to the adapter at once,
 * stamped with a sentTime, and the server's echo is matched back to it by that value through
 * updateSentMessage. The greetingPending flag links onUserJoined, which sets it, to sendGreetings,
 * which clears it. Queued photos are uploaded one at a time, each sent as a photo message and then
 * removed from the room's selected image list until that list is empty.
 */
package kr.co.weltalio.amasia.main.chatlist.chatroom;

import android.util.Log;
import android.view.View;

import com.ncanvas.daytalk.R;

import app.session.AppSession;
import kr.co.weltalio.amasia.main.myinfo.setting.block.BlockStore;
import kr.co.weltalio.amasia.model.Emoticon;
import kr.co.weltalio.amasia.model.MessageModel;
import kr.co.weltalio.amasia.network.ApiCallback;
import kr.co.weltalio.amasia.network.AMResponse;
import kr.co.weltalio.amasia.network.ChatSocketManager;
import kr.co.weltalio.amasia.payment.PurchasePinDialog;
import kr.co.weltalio.amasia.util.AppPreferences;
import kr.co.weltalio.amasia.util.Gender;
import kr.co.weltalio.amasia.util.ImageUploader;
import kr.co.weltalio.amasia.util.ToastUtils;
import kr.co.weltalio.amasia.util.Translator;
import kr.co.weltalio.amasia.util.dialog.BasicDialog;
import kr.co.weltalio.amasia.util.dialog.BasicDialogFactory;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class ChatMessageSender {
    private ChatRoomActivity chatRoom;
    private String channelId, myUserId, partnerId;
    private Gender userGender;
    /**
     * Set only by onUserJoined, and cleared by sendGreetings before it sends, so one setting
     * yields at most one round of greetings.
     */
    private boolean greetingPending = false;

    public ChatMessageSender(ChatRoomActivity chatRoom, String channelId, String myUserId, String partnerId, Gender userGender) {
        this.chatRoom = chatRoom;
        this.channelId = channelId;
        this.myUserId = myUserId;
        this.partnerId = partnerId;
        this.userGender = userGender;
    }

    /**
     * Used only for greetings. Sender is partnerId, receiver is myUserId, gender is always FEMALE,
     * and the nickname is the receiver's. A JSONException leaves a partly filled object.
     */
    private JSONObject buildMessageJson(String type, String message) {
        JSONObject messageJson = new JSONObject();
        try {
            messageJson.put("message", message);
            messageJson.put("type", type);
            messageJson.put("token", AppSession.getInstance().getToken());
            messageJson.put("senderId", partnerId);
            messageJson.put("receiverId", myUserId);
            messageJson.put("channelId", channelId);
            messageJson.put("gender", Gender.FEMALE.toString());
            messageJson.put("pin", chatRoom.getChatListModel().getPin());
            messageJson.put("nickname", chatRoom.getReceiver().getNickname());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return messageJson;
    }

    /**
     * Also called by sendMessage when the socket reports no channel id, so a message sent before
     * joining joins first.
     */
    protected void enterRoom() {
        // No room is joined when the partner is blocked or has withdrawn.
        if (BlockStore.getInstance().hasBlockedUser(partnerId) || chatRoom.getReceiver().isWithdraw()) return;

        // 채팅방 입장
        ChatSocketManager.getExistingInstance().joinChatRoom(
                channelId,
                partnerId,
                chatRoom.getReceiver().getChatPin(),
                false
        );
    }

    protected void log(String text) {
        Log.d(ChatMessageSender.class.getName(), text);
    }

    protected void leaveRoom() {
        // Returns when no socket manager instance exists, so leaving never needs a connection.
        if (ChatSocketManager.getExistingInstance() == null) return;
        ChatSocketManager.getExistingInstance().leaveChatRoom(channelId);
    }

    protected void onMessageReceived(String messageText) {
        JSONObject messageJson = null;
        try {
            messageJson = new JSONObject(messageText);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final MessageModel message = new MessageModel(messageJson);
        // Only messages for this room's channelId are shown; a message for any other channel
        // returns here.
        if (!message.getChannelId().equals(channelId)) return;
        chatRoom.logDebug("test:"+message.getId());
        chatRoom.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An echo of the user's own message updates the copy sendMessage already added,
                // matched by sentTime, instead of listing it twice.
                if(message.isMy()) {
                    chatRoom.messageAdapter.updateSentMessage(message);
                } else {
                    chatRoom.messageAdapter.addMessage(message);
                    if (message.getType() == MessageModel.MessageType.YOUR) {
                        boolean sameLang = AppSession.getInstance().currentUser.getLang().equals(chatRoom.getReceiver().getLang());

                        // With translation off and the two users' languages different, any saved
                        // translation for this message id is cleared.
                        if (!chatRoom.isTranslateEnabled() && !sameLang) {
                            // 번역 삭제
                            Translator translator = new Translator(chatRoom);
                            translator.clearSavedTranslation(message.getId());
                        }
                    }
                }
                // A SYSTEM_PIN message carries the room's pin value as its text, which sendMessage
                // later compares and charges; "30" becomes 30 before the pin label is redrawn.
                if (message.getType() == MessageModel.MessageType.SYSTEM_PIN && chatRoom.getChatListModel() != null) {
                    chatRoom.getChatListModel().setPin(Integer.parseInt(message.getMessage()));
                    chatRoom.updatePinText();
                }
                // Scrolls to the last item after every received message, whether it was added or
                // updated.
                chatRoom.recyclerView.smoothScrollToPosition(chatRoom.messageAdapter.getItemCount() - 1);
            }
        });
    }

    protected void onSystemReceived(String messageText) {
        JSONObject messageJson = null;
        try {
            messageJson = new JSONObject(messageText);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String type, message;
        try {
            // The return happens before anything is posted, so other channels' system messages
            // change nothing.
            if (!messageJson.getString("channelId").equals(channelId)) return;
            type = messageJson.getString("type");
            message = messageJson.getString("message");
            log(type + " : " + message);
            chatRoom.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    switch (type) {
                        case "system_expired":
                            chatRoom.applyTextFilter(message);
                            break;
                        case "system_blocked":
                            // Boolean.parseBoolean gives true only for "true" in any letter case;
                            // any other text marks the room as not blocked by the receiver.
                            if (chatRoom.getChatListModel() != null) chatRoom.getChatListModel().setBlockedByReceiver(Boolean.parseBoolean(message));
                            break;
                        case "system_color_room":
                            chatRoom.setRecyclerColor(message);
                            break;
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected void onUserJoined(String messageText) {
        JSONObject messageJson = null;
        try {
            messageJson = new JSONObject(messageText);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String joinedUserId;
        final boolean isCreated;
        try {
            joinedUserId = messageJson.getString("userId");
            isCreated = messageJson.getBoolean("isCreated");
            log("joined : " + joinedUserId);
            log("isCreated : " + isCreated);
            // send greeting message in case of the man entering empty room
            if (isCreated && userGender == Gender.MALE && chatRoom.getReceiver().hasGreetingMsg()) {
                greetingPending = true;
            }
            // When someone other than the partner joins and the room info is not loaded yet, the
            // info is fetched again.
            if (!joinedUserId.equals(partnerId) && chatRoom.getChatListModel() == null) {
                chatRoom.refreshChatInfo();
            }
            // A partner join marks every message read; any other join sends photos queued while
            // images changed.
            chatRoom.runOnUiThread(joinedUserId.equals(partnerId) ? new Runnable() {
                @Override
                public void run() {
                    // 모든 메세지 읽음 표시 (채팅방에 들어왔으므로)
                    chatRoom.messageAdapter.markAllRead();
                }
            } : new Runnable() {
                @Override
                public void run() {
                    if (chatRoom.imagesChanged) {
                        // The flag is reset before sending, so a later join does not send the same
                        // batch again.
                        chatRoom.imagesChanged = false;
                        sendPendingPhotos();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Order: connection check, join if needed, pin check and charge, build JSON, show locally,
     * then send over the socket.
     */
    protected void sendMessage(String type, String message) {
        if (!ChatSocketManager.getExistingInstance().isConnected()) {
            showNetworkError();
            return;
        }
        if (ChatSocketManager.getExistingInstance().getChannelId() == null) {
            enterRoom();
        }
        // The pin charge is skipped for system_star messages and for users whose id is in masterIds.
        if (!type.equals("system_star") && !AppSession.getInstance().masterIds.contains(AppSession.getInstance().currentUser.getUserId())) {
            // Only male users are checked; for example a user pin of 10 against a room pin of 30
            // fails, so a purchase dialog opens and nothing is sent.
            if (AppSession.getInstance().currentUser.getGender() == Gender.MALE && AppSession.getInstance().currentUser.getPin() < chatRoom.getChatListModel().getPin()) {
                // Clearing the queue means the next sendPendingPhotos call finds it empty and
                // stops the upload loop.
                chatRoom.selectedImages.clear();

                BasicDialog dialog = BasicDialogFactory.createConfirm(chatRoom, chatRoom.getString(R.string.chat_room_not_enough_pin));
                dialog.setLeftText(chatRoom.getString(R.string.purchase_pin_for_free));
                dialog.setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtils.showFreePinUnavailable(chatRoom);
                    }
                });
                dialog.setRightText(chatRoom.getString(R.string.purchase_pin_title));
                dialog.setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PurchasePinDialog purchasePinDialog = new PurchasePinDialog(chatRoom);
                        purchasePinDialog.show();
                    }
                });
                dialog.show();
                return;
            }

            if (AppSession.getInstance().currentUser.getGender() == Gender.MALE) {
                // The room pin is taken from the session user's count before sending; 50 pins with
                // a room pin of 30 leaves 20.
                AppSession.getInstance().currentUser.addPin(-chatRoom.getChatListModel().getPin());
            }
        }

        // The same time goes into the JSON and the local model, and updateSentMessage later finds
        // this entry by it.
        long time = System.currentTimeMillis();

        JSONObject messageJson = new JSONObject();
        try {
            messageJson.put("message", message);
            messageJson.put("type", type);
            messageJson.put("token", AppSession.getInstance().getToken());
            messageJson.put("senderId", myUserId);
            messageJson.put("receiverId", partnerId);
            messageJson.put("channelId", channelId);
            messageJson.put("gender", userGender.toString());
            messageJson.put("sentTime", time);
            if (AppSession.getInstance().masterIds.contains(AppSession.getInstance().currentUser.getUserId())) {
                // Users whose id is in masterIds send with pin 0.
                messageJson.put("pin", 0);
            } else {
                messageJson.put("pin", chatRoom.getChatListModel().getPin());
            }
            messageJson.put("nickname", AppSession.getInstance().currentUser.getNickname());
            if (chatRoom.getChatListModel().isBlocked()) {
                // The isBlocked key is written only when the room is blocked; otherwise it is left
                // out entirely.
                messageJson.put("isBlocked", true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The local entry is added and scrolled to before the socket send result is known.
        MessageModel message2 = new MessageModel(messageJson);
        message2.setSentTime(time);
        chatRoom.messageAdapter.addMessage(message2);
        chatRoom.recyclerView.smoothScrollToPosition(chatRoom.messageAdapter.getItemCount() - 1);

        if (!ChatSocketManager.getExistingInstance().sendChatMessage(messageJson)) {
            showNetworkError();
        }
    }

    protected void sendEmoticon(Emoticon emoticon) {
        // The emoticon's string form is the message body, with type "emoticon".
        sendMessage("emoticon", emoticon.toString());
    }

    protected void sendGreetings() {
        // The connection check comes before the flag check, so a call while disconnected leaves
        // greetingPending set.
        if (!ChatSocketManager.getExistingInstance().isConnected()) {
            showNetworkError();
            return;
        }
        if (!greetingPending) return;
        greetingPending = false;

        // Text and voice greetings are sent separately when present, and each failed send shows
        // its own error dialog.
        if (chatRoom.getReceiver().getTextGreetingMessage() != null) {
            JSONObject messageJson = buildMessageJson("text", chatRoom.getReceiver().getTextGreetingMessage());
            if (!ChatSocketManager.getExistingInstance().sendGreeting(messageJson)) {
                showNetworkError();
            }
        }
        if (chatRoom.getReceiver().getVoiceGreetingMessage() != null) {
            JSONObject messageJson = buildMessageJson("voice", chatRoom.getReceiver().getVoiceGreetingMessage());
            if (!ChatSocketManager.getExistingInstance().sendGreeting(messageJson)) {
                showNetworkError();
            }
        }
    }

    protected void sendPendingPhotos() {
        // The send button stays disabled until the queue is empty; the empty branch is the only
        // place it is enabled again.
        chatRoom.sendBtn.setEnabled(false);
        if (chatRoom.selectedImages.size() == 0) {
            chatRoom.hideBottomView();
            chatRoom.sendBtn.setEnabled(true);
            return;
        }

        // upload image and remove it from list on successful transfer
        ImageUploader uploader = new ImageUploader(chatRoom);
        // Only the first queued image is uploaded; each success or failure calls this method again
        // for the next step.
        uploader.upload(chatRoom.selectedImages.get(0), "chatting", new ApiCallback<AMResponse<String>>(chatRoom) {
            @Override
            public void onFailure(Throwable t) {
                // A failure drops the rest of the queue, so the recursive call below hits the
                // empty branch and enables the button.
                chatRoom.selectedImages.clear();
                BasicDialog dialog = BasicDialogFactory.createAlert(chatRoom, chatRoom.getString(R.string.upload_image_fail));
                dialog.show();
                sendPendingPhotos();
            }

            @Override
            public void onResponse(Response<AMResponse<String>> response) {
                if (response.body().success) {
                    JSONObject jobject = new JSONObject();
                    try {
                        jobject.put("url", response.body().data);
                        // setExpired follows the auto-delete photo preference at the time of
                        // sending.
                        jobject.put("setExpired", AppPreferences.getInstance().getBoolean2("PREF_AUTO_DELETE_PHOTO"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    sendMessage("photo", jobject.toString());
                    // sendMessage may already have cleared the queue when pins were short, hence
                    // the size check before removing.
                    if (chatRoom.selectedImages.size() > 0) {
                        chatRoom.selectedImages.remove(0);
                    }
                    sendPendingPhotos();
                } else {
                    // A reply whose body reports no success takes the same path as a transport
                    // failure.
                    onFailure(new Throwable("upload image failed"));
                }
            }
        });
    }

    /**
     * Like greetings, events go from partnerId to myUserId, but they carry no token and are not
     * added to the message list.
     */
    protected void sendEvent(String type, String message) {
        if (!ChatSocketManager.getExistingInstance().isConnected()) {
            showNetworkError();
            return;
        }
        JSONObject messageJson = new JSONObject();
        try {
            messageJson.put("message", message);
            messageJson.put("type", type);
            messageJson.put("senderId", partnerId);
            messageJson.put("receiverId", myUserId);
            messageJson.put("channelId", channelId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!ChatSocketManager.getExistingInstance().sendSystemMessage(messageJson)) {
            showNetworkError();
        }
    }

    protected void showNetworkError() {
        BasicDialog dialog = BasicDialogFactory.createAlert(chatRoom, chatRoom.getString(R.string.network_error));
        // The right button finishes the activity, so confirming this alert leaves the chat room.
        dialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chatRoom.finish();
            }
        });
        dialog.show();
    }
}
