/*
 * Holds one chat message, built from a server JSON object, from a published post, or empty for
 * cloning. getType turns the raw type string and the sender into a view category, and most
 * accessors consult it to decide how to read the message field. For photo, voice and video
 * messages, message holds a JSON payload whose url, video, time, pin or setExpired keys are parsed
 * again on every call; for the other types it is shown as plain text. Direction (mine or theirs)
 * is judged against AppSession's current user, so a session user must exist before getType or isMy
 * runs on text and media messages.
 */
package kr.co.weltalio.amasia.model;

import android.content.Context;

import com.ncanvas.daytalk.R;

import app.session.AppSession;

import java.io.Serializable;

import kr.co.weltalio.amasia.util.DateUtil;
import kr.co.weltalio.amasia.util.Gender;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageModel implements Serializable, Cloneable {
    /**
     * Raw type strings as the server sends them; getType compares type against these with equals,
     * so only an exact, case-sensitive match gets a specific category.
     */
    public static String TYPE_TEXT = "text";
    public static String TYPE_PHOTO = "photo";
    public static String TYPE_VOICE = "voice";
    public static String TYPE_VIDEO = "video";
    public static String TYPE_SYSTEM_STAR = "system_star";
    public static String TYPE_SYSTEM_UNLOCK = "system_unlock";
    public static String TYPE_SYSTEM_ALBUM_BUY = "system_album_buy";
    public static String TYPE_SYSTEM_PIN = "system_pin";
    public static String TYPE_EMOTICON = "emoticon";

    protected String id;
    protected String type;
    protected String message;
    protected String createdTime;
    protected String senderId;
    protected String receiverId;
    protected boolean isRead;
    protected String channelId;
    /**
     * Stays 0 when the JSON has no sentTime key and when setSentTime is never called.
     */
    protected long sentTime = 0;

    /**
     * Local flag changed only through setExpired, separate from the payload's setExpired key that
     * isSetExpired reads; getVoiceStatus reports EXPIRED while it is true unless the status is
     * PLAYING or MUTE.
     */
    protected boolean isExpired;

    // voice message
    protected VoiceStatus voiceStatus;
    /**
     * Snapshot of message taken on the first addVoiceTime call; resetVoiceTime copies it back into
     * message.
     */
    protected String originalVoiceMessage;

    /**
     * Set only through setTranslatedText, and clone does not copy it, so a copy starts with null
     * here.
     */
    protected String translatedText;


    public enum PhotoStatus {
        READY,
        EXPIRED
    }

    /**
     * PLAYING and MUTE are stored through setVoiceStatus and take priority over expiry in
     * getVoiceStatus.
     */
    public enum VoiceStatus {
        READY,
        PLAYING,
        MUTE,
        EXPIRED
    }

    /**
     * byOrdinalNum maps 0 to 14 onto these constants in declaration order, so byOrdinalNum(n)
     * equals values()[n] for those numbers; reordering the constants breaks that match, and NOTICE
     * (15) comes back as SYSTEM_UNSUPPORTED.
     */
    public enum MessageType {
        MY, MY_PHOTO, MY_VOICE,
        YOUR, YOUR_PHOTO, YOUR_VOICE,
        SYSTEM_STAR, SYSTEM_UNLOCK, SYSTEM_PIN, SYSTEM_ALBUM_BUY, MY_VIDEO, YOUR_VIDEO, MY_EMOTICON,
        YOUR_EMOTICON, SYSTEM_UNSUPPORTED, NOTICE
    }

    /**
     * message, type, senderId, receiverId and channelId are required keys. Because every read
     * shares one try block, a missing required key stops parsing there: a JSON without senderId
     * leaves receiverId, createdTime and channelId null, isRead false and id null. The exception
     * is only printed, and a missing type or message leaves those fields null as well.
     */
    public MessageModel(JSONObject json) {
        try {
            this.message = json.getString("message");
            this.type = json.getString("type");
            this.senderId = json.getString("senderId");
            this.receiverId = json.getString("receiverId");
            this.createdTime = json.has("createdTime") ? json.getString("createdTime") : null;
            this.isRead = json.has("isRead") ? json.getBoolean("isRead") : false;
            this.sentTime = json.has("sentTime") ? json.getLong("sentTime") : 0;
            // A missing id becomes an empty string, not null.
            this.id = json.has("id") ? json.getString("id") : "";
            this.channelId = json.getString("channelId");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the JSON for a guide message from an admin account to the current user, shaped so the
     * JSON constructor can read it back. A male user gets channel "<userId>_admin3" with sender
     * admin3; any other gender gets "admin_<userId>" with sender admin. For example, male user
     * "u1" gets channel "u1_admin3". No createdTime, sentTime or id is put, so parsing gives them
     * their defaults.
     */
    public static JSONObject createAdminMessage(Context context) {
        String user = AppSession.getInstance().currentUser.getUserId();
        Gender userGender = AppSession.getInstance().currentUser.getGender();
        String admin = "admin";
        String admin3 = "admin3";
        String channel = "";
        if (userGender == Gender.MALE) {
            channel = user + "_" + admin3;
        } else {
            channel = admin + "_" + user;
        }
        String friend = "";
        friend = userGender == Gender.MALE ? admin3 : admin;
        String message = "";
        message = context.getString(userGender == Gender.MALE ? R.string.guide_msg_for_male : R.string.guide_msg_for_female);
        JSONObject json = new JSONObject();
        try {
            // Using "text", which equals TYPE_TEXT, makes the parsed message come out as YOUR,
            // because the sender is never the current user.
            json.put("type", "text");
            json.put("message", message);
            json.put("isRead", false);
            json.put("senderId", friend);
            json.put("receiverId", user);
            json.put("channelId", channel);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

    /**
     * Sets the direction from the current user's gender. For a male user the post's author is the
     * sender and he is the receiver, so isMy is false unless he wrote the post himself. For other
     * users the roles swap. channelId and id stay null, and the message starts as read.
     */
    public MessageModel(PublishPostModel model) {
        UserModel currentUser = AppSession.getInstance().currentUser;
        this.message = model.getMessage();
        this.type = model.getType();
        this.senderId = currentUser.getGender() == Gender.MALE ? model.getUserId() : currentUser.getUserId();
        this.receiverId = currentUser.getGender() == Gender.MALE ? currentUser.getUserId() : model.getUserId();
        this.createdTime = model.getCreatedAt();
        this.isRead = true;
    }

    public MessageModel() {
    }

    public static MessageType byOrdinalNum(int viewType) {
        switch (viewType) {
            case 0:
                return MessageType.MY;
            case 1:
                return MessageType.MY_PHOTO;
            case 2:
                return MessageType.MY_VOICE;
            case 3:
                return MessageType.YOUR;
            case 4:
                return MessageType.YOUR_PHOTO;
            case 5:
                return MessageType.YOUR_VOICE;
            case 6:
                return MessageType.SYSTEM_STAR;
            case 7:
                return MessageType.SYSTEM_UNLOCK;
            case 8:
                return MessageType.SYSTEM_PIN;
            case 9:
                return MessageType.SYSTEM_ALBUM_BUY;
            case 10:
                return MessageType.MY_VIDEO;
            case 11:
                return MessageType.YOUR_VIDEO;
            case 12:
                return MessageType.MY_EMOTICON;
            case 13:
                return MessageType.YOUR_EMOTICON;
            default:
                return MessageType.SYSTEM_UNSUPPORTED;
        }
    }

    /**
     * The snapshot is taken before the type check, so even non-voice messages record their first
     * message. The method adds sec to the payload's time key: a time of 12 with sec 3 becomes 15.
     * Repeated calls add up until resetVoiceTime. A payload without time is left unchanged.
     */
    public void addVoiceTime(int sec) {
        if (originalVoiceMessage == null) originalVoiceMessage = message;
        if (getType() != MessageType.MY_VOICE && getType() != MessageType.YOUR_VOICE)
            return;
        try {
            JSONObject jsonObject = new JSONObject(message);
            long voiceTime = jsonObject.getLong("time");
            jsonObject.put("time", voiceTime + sec);
            message = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public MessageModel clone() {
        // Builds the copy through the empty constructor, then assigns each field except
        // translatedText.
        MessageModel m = new MessageModel();
        m.id = id;
        m.type = type;
        m.message = message;
        m.createdTime = createdTime;
        m.senderId = senderId;
        m.receiverId = receiverId;
        m.isRead = isRead;
        m.isExpired = isExpired;
        m.channelId = channelId;
        m.voiceStatus = voiceStatus;
        m.originalVoiceMessage = originalVoiceMessage;
        m.sentTime = sentTime;
        return m;
    }

    /**
     * Reads pin from the payload without checking the type; it returns 0 if message is not JSON or
     * has no pin key.
     */
    public int getAlbumMessagePin() {
        int pin = 0;
        try {
            JSONObject jsonObject = new JSONObject(message);
            pin = jsonObject.getInt("pin");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return pin;
    }

    /**
     * Reads url from the payload whatever the type; it returns "" when parsing fails.
     */
    public String getAlbumMessageUrl() {
        String url = "";
        try {
            JSONObject jsonObject = new JSONObject(message);
            url = jsonObject.getString("url");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return url;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    /**
     * These four formatters return "" for a null createdTime and differ only in the DateUtil
     * pattern they pass.
     */
    public String getFormattedCreatedDay() {
        if (createdTime == null) return "";
        return DateUtil.format(createdTime, DateUtil.dayPattern());
    }

    public String getFormattedCreatedMin() {
        if (createdTime == null) return "";
        return DateUtil.format(createdTime, DateUtil.minPattern());
    }

    public String getFormattedCreatedTime() {
        if (createdTime == null) return "";
        return DateUtil.format(createdTime, DateUtil.timePattern());
    }

    public String getFormattedFullCreatedDay() {
        if (createdTime == null) return "";
        return DateUtil.format(createdTime, DateUtil.fullDayPattern());
    }

    public String getId() {
        return id;
    }

    /**
     * Voice and photo messages return the payload's url. Video messages return the thumbnail URL
     * of a VideoModel built from the payload's video string, which is built from "" if parsing
     * fails. Every other type returns message as stored.
     */
    public String getMessage() {
        if (getType() == MessageType.MY_VOICE || getType() == MessageType.YOUR_VOICE
                || getType() == MessageType.MY_PHOTO || getType() == MessageType.YOUR_PHOTO) {
            String url = "";
            try {
                JSONObject jsonObject = new JSONObject(message);
                url = jsonObject.getString("url");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return url;
        } else if (getType() == MessageType.MY_VIDEO || getType() == MessageType.YOUR_VIDEO) {
            String videoString = "";
            try {
                JSONObject jsonObject = new JSONObject(message);
                videoString = jsonObject.getString("video");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            VideoModel videoModel = new VideoModel(videoString);
            return videoModel.getThumbURL();
        }
        return message;
    }

    /**
     * Returns the server's string, unlike getType, which converts it and depends on the session
     * user.
     */
    public String getRawType() {
        return type;
    }

    public String getSenderId() {
        return senderId;
    }

    public long getSentTime() {
        return sentTime;
    }

    public String getTranslatedText() {
        return translatedText;
    }

    /**
     * System types are checked first and need no sender. Text, photo, voice, video and emoticon
     * are split by isMy. Unknown strings give SYSTEM_UNSUPPORTED, but a null type throws
     * NullPointerException on the first equals.
     */
    public MessageType getType() {
        if (type.equals(TYPE_SYSTEM_STAR)) {
            return MessageType.SYSTEM_STAR;
        } else if (type.equals(TYPE_SYSTEM_UNLOCK)) {
            return MessageType.SYSTEM_UNLOCK;
        } else if (type.equals(TYPE_SYSTEM_PIN)) {
            return MessageType.SYSTEM_PIN;
        } else if (type.equals(TYPE_TEXT)) {
            return isMy() ? MessageType.MY : MessageType.YOUR;
        } else if (type.equals(TYPE_PHOTO)) {
            return isMy() ? MessageType.MY_PHOTO : MessageType.YOUR_PHOTO;
        } else if (type.equals(TYPE_VOICE)) {
            return isMy() ? MessageType.MY_VOICE : MessageType.YOUR_VOICE;
        } else if (type.equals(TYPE_VIDEO)) {
            return isMy() ? MessageType.MY_VIDEO : MessageType.YOUR_VIDEO;
        } else if (type.equals(TYPE_SYSTEM_ALBUM_BUY)) {
            return MessageType.SYSTEM_ALBUM_BUY;
        } else if (type.equals(TYPE_EMOTICON)) {
            return isMy() ? MessageType.MY_EMOTICON : MessageType.YOUR_EMOTICON;
        } else {
            return MessageType.SYSTEM_UNSUPPORTED;
        }
    }

    /**
     * Non-video messages fall back to getMessage, so photo and voice give their url and text gives
     * the text itself.
     */
    public String getVideoURL() {
        if (getType() == MessageType.MY_VIDEO || getType() == MessageType.YOUR_VIDEO) {
            String videoString = "";
            try {
                JSONObject jsonObject = new JSONObject(message);
                videoString = jsonObject.getString("video");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            VideoModel video = new VideoModel(videoString);
            return video.getVideoURL();
        } else {
            return getMessage();
        }
    }

    /**
     * Precedence is PLAYING or MUTE first, then expiry, then the stored value, with a null value
     * set to READY. EXPIRED is returned but never stored, so clearing isExpired brings back the
     * earlier status.
     */
    public VoiceStatus getVoiceStatus() {
        if (voiceStatus == VoiceStatus.PLAYING) {
            return voiceStatus;
        } else if (voiceStatus == VoiceStatus.MUTE) {
            return voiceStatus;
        }

        if (isExpired) {
            return VoiceStatus.EXPIRED;
        }
        if (voiceStatus == null) {
            voiceStatus = VoiceStatus.READY;
        }
        return voiceStatus;
    }

    /**
     * Returns 0 for non-voice messages, for a payload that is not JSON, and for a payload without
     * time.
     */
    public long getVoiceTime() {
        if (getType() != MessageType.MY_VOICE && getType() != MessageType.YOUR_VOICE)
            return 0;
        long time = 0;
        try {
            JSONObject jsonObject = new JSONObject(message);
            time = jsonObject.getLong("time");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return time;
    }

    public boolean isExpired() {
        return isExpired;
    }

    /**
     * Returns false when either id is null. Otherwise it compares only senderId with the session
     * user's id, so receiverId is only checked for null.
     */
    public boolean isMy() {
        if (senderId == null || receiverId == null) {
            return false;
        }
        UserModel myInfo = AppSession.getInstance().currentUser;
        return myInfo.getUserId().equals(senderId);
    }

    public boolean isRead() {
        return isRead;
    }

    /**
     * Unread gives "1" and read gives an empty string.
     */
    public String isReadToString() {
        return isRead ? "" : "1";
    }

    /**
     * The payload flag is read only for photo, voice and video types; every other type, a missing
     * key or an unparsable payload gives false.
     */
    public boolean isSetExpired() {
        boolean setExpired = false;
        if (getType() == MessageType.MY_PHOTO || getType() == MessageType.YOUR_PHOTO
                || getType() == MessageType.MY_VOICE || getType() == MessageType.YOUR_VOICE
                || getType() == MessageType.MY_VIDEO || getType() == MessageType.YOUR_VIDEO) {

            try {
                JSONObject jsonObject = new JSONObject(message);
                if (jsonObject.has("setExpired")) {
                    setExpired = jsonObject.getBoolean("setExpired");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return setExpired;
    }

    /**
     * SYSTEM_UNSUPPORTED counts as a system message, so any unknown raw type is treated as one.
     */
    public boolean isSystemMessage() {
        return (getType() == MessageType.SYSTEM_PIN || getType() == MessageType.SYSTEM_STAR || getType() == MessageType.SYSTEM_UNLOCK || getType() == MessageType.SYSTEM_ALBUM_BUY
                || getType() == MessageType.SYSTEM_UNSUPPORTED);
    }

    /**
     * Checks only that message is non-null; a JSON constructor that failed on its first key leaves
     * message null, so this returns false.
     */
    public boolean isValidate() {
        return message != null;
    }

    /**
     * Copies the snapshot back, so it expects an earlier addVoiceTime call; without one, message
     * becomes null.
     */
    public void resetVoiceTime() {
        message = originalVoiceMessage;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public void setExpired(boolean expired) {
        isExpired = expired;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public void setTranslatedText(String translatedText) {
        this.translatedText = translatedText;
    }

    public void setVoiceStatus(VoiceStatus voiceStatus) {
        this.voiceStatus = voiceStatus;
    }
}
