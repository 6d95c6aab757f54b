/*
 * Chat-room list entry that keeps separate male-side and female-side copies of its room name,
 * block flag and last message. Most setters and getters choose a side from the session user's
 * gender. setLastMessageModel stores the message on the session user's side and bumps the unread
 * counters; star messages are counted only when the session user is not male. getLastMessageModel
 * reads the male side first, and most last-message getters dereference its result without a null
 * check. createAdminChannel and set(PublishModel) build entries without server data: one builds a
 * JSON room with an admin id, the other builds a publisher-post room.
 */
package kr.co.weltalio.amasia.model;

import android.content.Context;

import com.ncanvas.daytalk.R;

import app.session.AppSession;

import java.io.Serializable;

import kr.co.weltalio.amasia.main.myinfo.setting.block.BlockStore;
import kr.co.weltalio.amasia.model.MessageModel.MessageType;
import kr.co.weltalio.amasia.util.DateUtil;
import kr.co.weltalio.amasia.util.Gender;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatListModel implements Serializable {

    private String channelId;
    private String maleId;
    private String femaleId;
    private String mRoomName;
    private String fRoomName;
    private int pin;

    private MessageModel maleLastMessageJoin;
    private MessageModel femaleLastMessageJoin;

    private String roomColor;
    private int unReadMessageCount;
    private int unReadStarMessageCount;

    private String listColor;

    private boolean mIsBlocked;
    private boolean fIsBlocked;

    private boolean isForPublisherPost = false;

    UserModel maleJoin;
    UserModel femaleJoin;

    /**
     * Puts the session user in its own gender's slot and an admin id in the other slot, then joins
     * them as maleId_femaleId. For a male user "u1" the channel is "u1_admin3"; for a female user
     * "u2" it is "admin_u2". The room starts with one unread message and pin 0.
     */
    public static JSONObject createAdminChannel() {
        String unKnownUser = AppSession.getInstance().currentUser.getUserId();
        String unKnownAdmin77 = "admin";

        Gender sessionUserGender = AppSession.getInstance().currentUser.getGender();

        String maleId = sessionUserGender == Gender.MALE ? unKnownUser : unKnownAdmin77;
        String femaleId = sessionUserGender == Gender.MALE ? "admin3" : unKnownUser;

        String chatRoomId = maleId + "_" + femaleId;

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("channelId", chatRoomId);
            jsonObject.put("unReadMessageCount", 1);
            jsonObject.put("pin", 0);
            jsonObject.put("maleId", maleId);
            jsonObject.put("femaleId", femaleId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    public void addStarmessageCount() {
        unReadStarMessageCount ++;
    }

    public void addUnreadMessageCount() {
        unReadMessageCount ++;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getFemaleId() {
        return femaleId;
    }

    /**
     * Turns the last message type into a list label: photo, voice, video and emoticon types use
     * fixed strings whichever side sent them. SYSTEM_STAR fills the message text into the "send"
     * wording for male users and the "receive" wording for others. A null or other type shows the
     * raw message text. A last message must exist.
     */
    public String getLastMessage(Context context) {
        if (getLastMessageModel().getType() != null && (getLastMessageModel().getType().equals(MessageType.MY_PHOTO) || getLastMessageModel().getType().equals(MessageType.YOUR_PHOTO))) {
            return context.getString(R.string.chat_list_msg_photo);
        } else if (getLastMessageModel().getType() != null && (getLastMessageModel().getType().equals(MessageType.MY_VOICE) || getLastMessageModel().getType().equals(MessageType.YOUR_VOICE))) {
            return context.getString(R.string.chat_list_msg_voice);
        } else if (getLastMessageModel().getType() != null && (getLastMessageModel().getType().equals(MessageType.MY_VIDEO) || getLastMessageModel().getType().equals(MessageType.YOUR_VIDEO))) {
            return context.getString(R.string.chat_list_msg_video);
        } else if (getLastMessageModel().getType() != null && (getLastMessageModel().getType().equals(MessageType.MY_EMOTICON) || getLastMessageModel().getType().equals(MessageType.YOUR_EMOTICON))) {
            return context.getString(R.string.chat_list_msg_emoticon);
        } else if (getLastMessageModel().getType() != null && getLastMessageModel().getType().equals(MessageType.SYSTEM_STAR)) {

            if(AppSession.getInstance().currentUser.getGender() == Gender.MALE){
                return String.format(context.getString(R.string.chat_list_msg_star_send), getLastMessageModel().getMessage() );
            }else{
                return String.format(context.getString(R.string.chat_list_msg_star_receive), getLastMessageModel().getMessage() );
            }
        } else if (getLastMessageModel().getType()!= null && getLastMessageModel().getType().equals(MessageType.SYSTEM_ALBUM_BUY)) {
            return context.getString(R.string.chat_list_msg_album);
        } else if (getLastMessageModel().getType()!= null && getLastMessageModel().getType().equals(MessageType.SYSTEM_UNSUPPORTED)) {
            return context.getString(R.string.chat_list_unsupported);
        } else {

            return getLastMessageModel().getMessage();
        }
    }

    public String getLastMessageId() {
        return getLastMessageModel().getId();
    }

    public MessageModel getLastMessageModel() {
        // The male-side message wins whenever it is set; the female side is used only when the
        // male side is null, and null comes back when both are null.
        return maleLastMessageJoin != null ? maleLastMessageJoin : femaleLastMessageJoin != null ? femaleLastMessageJoin : null;
    }

    public String getLastMessageSender() {
        return getLastMessageModel().getSenderId();
    }

    /**
     * Compares day strings. A message from today shows only its time in DateUtil's time format; an
     * older one shows its day string.
     */
    public String getLastMessageTime() {
        String today = DateUtil.getToday(DateUtil.getDayFormat());
        String date = DateUtil.formatDate(getLastMessageModel().getCreatedTime(), DateUtil.getDayFormat());
        if (today.equals(date)) {
            return DateUtil.formatDate(getLastMessageModel().getCreatedTime(), DateUtil.getTimeFormat());
        } else {
            return date;
        }
    }

    /**
     * The only last-message getter that tolerates a missing message: it returns 0 instead of
     * throwing.
     */
    public long getLastMessageTimeMills() {
        if (getLastMessageModel() == null)
            return 0;

        return DateUtil.parseMillis(getLastMessageModel().getCreatedTime());
    }

    public MessageType getLastMessageType() {
        return getLastMessageModel().getType();
    }

    public String getListColor() {
        return listColor;
    }

    public String getMaleId() {
        return maleId;
    }

    public int getPin() {
        return pin;
    }

    public UserModel getReceiverInfo() {
        // Uses femaleJoin when it is set and otherwise maleJoin, and returns the GlobalUserPool
        // entry for that id rather than the joined object itself.
        return femaleJoin == null ? GlobalUserPool.getInstance().get(maleJoin.getUserId()) : GlobalUserPool.getInstance().get(femaleJoin.getUserId());
    }

    public String getRoomColor() {
        return roomColor;
    }

    public String getRoomName() {
        // Each gender keeps its own room name, so both participants can name the same room
        // differently.
        return AppSession.getInstance().currentUser.getGender() == Gender.MALE ? mRoomName : fRoomName;
    }

    public String getRoomNameForUI() {
        // With no name stored for the session user's side, the receiver's nickname is shown
        // instead.
        if (getRoomName() == null) {
            return getReceiverInfo().getNickname();
        } else {
            return getRoomName();
        }
    }

    public int getUnReadMessageCount() {
        // Returns 0 when the session user sent the last message or BlockStore lists its sender;
        // otherwise it returns the stored count.
        if (getLastMessageSender().equals(AppSession.getInstance().currentUser.getUserId())) return 0;
        if (BlockStore.getInstance().hasBlockedUser(getLastMessageSender())) return 0;
        return unReadMessageCount;
    }

    public int getUnReadStarMessageCount() {
        if (BlockStore.getInstance().hasBlockedUser(getLastMessageSender())) return 0;
        return unReadStarMessageCount;
    }

    public boolean hasStar() {
        // Always false for male session users. For others, it is true when the star count, which
        // already reads 0 for a blocked sender, is above zero.
        if ( AppSession.getInstance().currentUser.getGender() == Gender.MALE) {
            return false;
        }
        return (getUnReadStarMessageCount() > 0) ? true: false;
    }

    public boolean isBlocked() {
        // A male session user reads fIsBlocked, and setBlockedByReceiver writes that same field
        // for a male user, so the flag that is set is the flag that is read back.
        return AppSession.getInstance().currentUser.getGender() == Gender.MALE ? fIsBlocked : mIsBlocked;
    }

    public boolean isForPublisherPost() {
        return isForPublisherPost;
    }

    public void resetIsRead() {
        unReadMessageCount = 0;
        unReadStarMessageCount = 0;
    }

    /**
     * Builds a publisher-post entry. The session user goes in maleId, the post's user goes in
     * femaleId and femaleJoin, and the last post becomes the male-side message, which
     * getLastMessageModel reads first.
     */
    public void set(PublishModel model) {
        this.maleId = AppSession.getInstance().currentUser.getUserId();
        this.femaleId = model.getUser().getUserId();
        this.maleLastMessageJoin = new MessageModel(model.getLastPost());
        this.femaleJoin = model.getUser();
        isForPublisherPost = true;
    }

    public void setBlockedByReceiver(boolean isBlocked) {
        if ( AppSession.getInstance().currentUser.getGender() == Gender.MALE) {
            fIsBlocked = isBlocked;
        } else {
            mIsBlocked = isBlocked;
        }
    }

    public void setLastMessageModel(MessageModel lastMessageModel) {
        // Null clears only the session user's side, so a message stored on the other side can
        // still be returned by getLastMessageModel.
        if (lastMessageModel == null) {

            if ( AppSession.getInstance().currentUser.getGender() == Gender.MALE) {
                maleLastMessageJoin = null;
            } else {
                femaleLastMessageJoin = null;
            }

        } else {

            // Each call with an incoming unread message adds one, with no check for duplicates:
            // passing the same unread message twice raises the count by 2.
            if (!lastMessageModel.isMy() && !lastMessageModel.isRead()) {
                addUnreadMessageCount();
            }
            if ( AppSession.getInstance().currentUser.getGender() == Gender.MALE) {
                maleLastMessageJoin = lastMessageModel;
            } else {
                femaleLastMessageJoin = lastMessageModel;

                // On the non-male side, an unread SYSTEM_STAR message from someone else raises
                // both the star count and the unread count.
                if (lastMessageModel.getType() == MessageType.SYSTEM_STAR && !lastMessageModel.isRead()) {
                    addStarmessageCount();
                }
            }
        }
    }

    public void setListColor(String listColor) {
        this.listColor = listColor;
    }

    public void setPin(int pin) {
        this.pin = pin;
    }

    public void setRoomColor(String roomColor) {
        this.roomColor = roomColor;
    }

    public void setRoomName(String roomName) {
        // Writes only the session user's side, matching the side that getRoomName reads.
        if ( AppSession.getInstance().currentUser.getGender() == Gender.MALE) {
            mRoomName = roomName;
        } else {
            fRoomName = roomName;
        }
    }
}
