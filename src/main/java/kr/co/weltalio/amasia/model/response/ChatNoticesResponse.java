package kr.co.weltalio.amasia.model.response;

import a.d.d.v.c_2;

import d.u.i_2;

import java.util.List;

public final class ChatNoticesResponse {

    @c_2("messageNotices")
    private final List<ChatNoticeResponse> messageNotices = i_2.e();

    /**
     * Returns the stored list reference, not a copy.
     */
    public final List<ChatNoticeResponse> getMessageNotices() {
        return this.messageNotices;
    }

    @Override
    public String toString() {
        return "ChatNoticesResponse(messageNotices=" + this.messageNotices + ")";
    }
}
