/*
 * Holds the list of chat notices that Gson fills from the "messageNotices" key, exposed read-only
 * and printed for logs.
 */
package kr.co.weltalio.amasia.model.response;

import com.google.gson.annotations.SerializedName;

import kotlin.collections.CollectionsKt;

import java.util.List;

public final class ChatNoticesResponse {

    @SerializedName("messageNotices")
    private final List<ChatNoticeResponse> messageNotices = CollectionsKt.emptyList();

    public final List<ChatNoticeResponse> getMessageNotices() {
        return this.messageNotices;
    }

    @Override
    public String toString() {
        return "ChatNoticesResponse(messageNotices=" + this.messageNotices + ")";
    }
}
