/*
 * Summarizes one publishing user for a list: the user, fan count, pin, a message base path and the
 * user's last post. The last-post fields, set together by setLastMsg, drive the preview text and
 * the timestamp, and they are packed into a PublishPostModel by getLastPost.
 */
package kr.co.weltalio.amasia.model;

import android.content.Context;

import com.ncanvas.daytalk.R;

import app.session.AppSession;

import java.io.Serializable;

import kr.co.weltalio.amasia.util.DateUtil;

public class PublishModel implements Serializable {
    private String userId;
    private String message = "";
    private int pin = 0;
    public UserModel user;

    private String lastPostType;
    private String lastPostMessage;
    private String lastPostCreatedTime;
    private int fanCount = 0;

    /**
     * Sets the same defaults the field initializers already give.
     */
    public PublishModel () {
        message = "";
        pin = 0;
        fanCount = 0;
    }

    public int getFanCount() {
        return fanCount;
    }

    /**
     * Media types become localized placeholder strings, a null type gives "", and any other type,
     * such as text, returns lastPostMessage as it is.
     */
    public String getLastMessageText(Context context) {
        if (lastPostType == null) {
            return "";
        } else if (lastPostType.equals("photo")) {
            return context.getString(R.string.chat_list_msg_photo);
        } else if (lastPostType.equals("voice")) {
            return context.getString(R.string.chat_list_msg_voice);
        } else if (lastPostType.equals("video")) {
            return context.getString(R.string.chat_list_msg_video);
        } else if (lastPostType.equals("emoticon")) {
            return context.getString(R.string.chat_list_msg_emoticon);
        } else {
            return lastPostMessage;
        }
    }

    /**
     * Uses this model's userId field as the post author, not user.getUserId().
     */
    public PublishPostModel getLastPost() {
        return new PublishPostModel(lastPostType, lastPostMessage, lastPostCreatedTime, userId);
    }

    /**
     * Lowercases the session user's language and maps ko, ja and zh to ko, jp and cn, with every
     * other language mapped to en. The code is then appended to message with ".html": a message of
     * "notice_" and a language of "JA" give "notice_jp.html".
     */
    public String getMessageURL() {
        String lang = AppSession.getInstance().currentUser.getLang().toLowerCase();
        if (lang.equals("ko")) {
            lang = "ko";
        } else if (lang.equals("ja")) {
            lang = "jp";
        } else if (lang.equals("zh")) {
            lang = "cn";
        } else {
            lang = "en";
        }
        return message + lang + ".html";
    }

    public int getPin() {
        return pin;
    }

    public UserModel getUser() {
        // Looks the user up in GlobalUserPool by the stored user's id rather than returning the
        // stored object, so user must be non-null.
        return GlobalUserPool.getInstance().get(user.getUserId());
    }

    /**
     * A post from today shows only its time, and an older post shows only its date. Both are
     * compared as dateOnlyPattern strings.
     */
    public String getformattedCreatedAt() {
       if (lastPostCreatedTime == null) {
           return "";
       }
       String today = DateUtil.formatNow(DateUtil.dateOnlyPattern());
       String timestampDate = DateUtil.format(lastPostCreatedTime, DateUtil.dateOnlyPattern());
       if (today.equals(timestampDate)) return DateUtil.format(lastPostCreatedTime, DateUtil.timePattern());
       else return timestampDate;
    }

    public void setLastMsg(String message, String type, String createdAt) {
        lastPostMessage = message;
        lastPostType = type;
        lastPostCreatedTime = createdAt;
    }
}
