/*
 * Represents the messages of a feedback thread and derives how they are shown. Category names come
 * through FeedbackType, status badges through Status, and day and minute labels through DateUtil.
 * A thread's status comes from its last message only: isEnd first, then who wrote it.
 * createFirstMsg builds a local greeting that is placed before the server's messages.
 */
package kr.co.weltalio.amasia.model;

import android.content.Context;
import android.graphics.Color;

import com.ncanvas.daytalk.R;

import java.io.Serializable;

import kr.co.weltalio.amasia.util.DateUtil;

/**
 * One message of a customer-service thread. qna is "Q" for the member's questions and "A" for the
 * operators' answers; messageType is "text" or "image" (message then holds the image URL). The
 * operators close a thread by marking its last message isEnd.
 */
public class FeedbackModel implements Serializable {
    /**
     * Categories in the order of the category buttons, so byInt takes the button index.
     */
    public enum FeedbackType {
        TYPE0(R.string.feedback_type0),
        TYPE1(R.string.feedback_type1),
        TYPE2(R.string.feedback_type2),
        TYPE3(R.string.feedback_type3),
        TYPE4(R.string.feedback_type4),
        TYPE5(R.string.feedback_type5),
        TYPE6(R.string.feedback_type6),
        TYPE7(R.string.feedback_type7),
        TYPE8(R.string.feedback_type8),
        TYPE9(R.string.feedback_type9),
        TYPE99(R.string.feedback_type99);

        private final int nameId;

        FeedbackType(int nameId) {
            this.nameId = nameId;
        }

        /**
         * Numbers outside the list give the last category, "other".
         */
        public static FeedbackType byInt(int type) {
            FeedbackType[] types = values();
            // The number is an index into the declaration order: byInt(3) gives TYPE3 and
            // byInt(10) gives TYPE99 by its position, while 11, 99 or -1 give TYPE99 by the
            // fallback. Inserting a constant before TYPE99 shifts every number after it.
            return type >= 0 && type < types.length ? types[type] : TYPE99;
        }

        public String toString(Context context) {
            return context.getString(nameId);
        }
    }

    /**
     * State of a thread, judged from its last message.
     */
    public enum Status {
        /**
         * Text colours are kept as hex strings and parsed on each getTextColor call.
         */
        WAITING(R.string.feedback_status_waiting, "#ef9564", R.drawable.bg_feedback_status_waiting),
        ANSWERED(R.string.feedback_status_answered, "#61cc75", R.drawable.bg_feedback_status_answered),
        END(R.string.feedback_status_end, "#9e9e9e", R.drawable.bg_feedback_status_end);

        private final int textId;
        private final String textColor;
        private final int backgroundDrawableId;

        Status(int textId, String textColor, int backgroundDrawableId) {
            this.textId = textId;
            this.textColor = textColor;
            this.backgroundDrawableId = backgroundDrawableId;
        }

        public int getBackgroundDrawableId() {
            return backgroundDrawableId;
        }

        public String getText(Context context) {
            return context.getString(textId);
        }

        public int getTextColor() {
            // Color.parseColor turns "#ef9564" into an ARGB int with full alpha, and it throws
            // IllegalArgumentException for text it cannot parse.
            return Color.parseColor(textColor);
        }
    }

    private String threadId;
    private int type;
    private String message;
    private String messageType;
    private String qna;
    private boolean isEnd;
    private String createdAt;

    /**
     * Used for messages built on the device: isEnd stays false and createdAt null, so the day and
     * minute labels are empty and hasCreatedAt is false.
     */
    public FeedbackModel(String threadId, int type, String message, String messageType, String qna) {
        this.threadId = threadId;
        this.type = type;
        this.message = message;
        this.messageType = messageType;
        this.qna = qna;
    }

    /**
     * The operators' greeting that opens every thread on screen. It is never sent; it has no thread
     * id and carries createdAt, which may be null for a new thread.
     */
    public static FeedbackModel createFirstMsg(Context context, String createdAt) {
        // With no thread id, type 0 and qna "A", the greeting reads as an operator answer, so
        // isQuestion is false for it.
        FeedbackModel first = new FeedbackModel(null, 0, context.getString(R.string.feedback_chat_first_msg), "text", "A");
        first.createdAt = createdAt;
        return first;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    /**
     * Day of the message; "" without createdAt.
     */
    public String getCreatedDay() {
        if (createdAt == null) return "";
        return DateUtil.format(createdAt, DateUtil.dayPattern());
    }

    /**
     * Time of the message to the minute; "" without createdAt.
     */
    public String getCreatedMins() {
        if (createdAt == null) return "";
        return DateUtil.format(createdAt, DateUtil.minPattern());
    }

    public String getMessage() {
        return message;
    }

    /**
     * WAITING while the last message is the member's question, ANSWERED after an answer, END once
     * the thread is closed. Call it on the thread's last message.
     */
    public Status getStatus() {
        // isEnd is checked first, so a closed thread shows END even when its last message is a
        // question.
        if (isEnd) return Status.END;
        return isQuestion() ? Status.WAITING : Status.ANSWERED;
    }

    public String getThreadId() {
        return threadId;
    }

    public int getType() {
        return type;
    }

    /**
     * The category's name.
     */
    public String getType(Context context) {
        // A type outside the list shows the name of the "other" category instead of failing.
        return FeedbackType.byInt(type).toString(context);
    }

    public boolean hasCreatedAt() {
        return createdAt != null;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public boolean isQuestion() {
        // The comparison is exact, so any other value, including null, counts as an answer, and
        // getStatus then gives ANSWERED.
        return "Q".equals(qna);
    }

    public boolean isText() {
        // Any other messageType, including null, is not text.
        return "text".equals(messageType);
    }
}
