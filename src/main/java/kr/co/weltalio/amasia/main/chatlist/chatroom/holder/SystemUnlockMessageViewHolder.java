/*
 * Shows a fixed system notice with no per-message data. bind and bindPayload are empty and all
 * three view accessors return null, so nothing in the row depends on the MessageModel or the user.
 */
package kr.co.weltalio.amasia.main.chatlist.chatroom.holder;

import android.view.View;

import kr.co.weltalio.amasia.model.MessageModel;
import kr.co.weltalio.amasia.model.UserModel;

/**
 * System line telling that the room was unlocked. The layout holds the whole, fixed notice, so
 * nothing is bound per message.
 */
public class SystemUnlockMessageViewHolder extends ChatMessageViewHolder {

    public SystemUnlockMessageViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(MessageModel messageModel, UserModel otherUser) {

    }

    @Override
    public void bindPayload(MessageModel messageModel, UserModel otherUser) {

    }

    @Override
    public View getProfileView() {
        return null;
    }

    @Override
    public View getNameView() {
        return null;
    }

    /**
     * No time view either, so this row shows no sent time.
     */
    @Override
    public View getTimeView() {
        return null;
    }
}
