/*
 * Placeholder row for a message that cannot be rendered. bind writes only the full creation day
 * into the text3 view, and bindPayload does nothing, so partial updates never change the row.
 */
package kr.co.weltalio.amasia.main.chatlist.chatroom.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ncanvas.daytalk.R;

import kr.co.weltalio.amasia.model.MessageModel;
import kr.co.weltalio.amasia.model.UserModel;

/**
 * Fallback line for a message type this version cannot show. The layout carries the fixed notice
 * text; only the date is filled in.
 */
public class SystemUnsupportedViewHolder extends ChatMessageViewHolder {
    /**
     * The date is written here, yet getTimeView still returns null, so this view is not exposed as
     * the row's time view.
     */
    @BindView(R.id.text3)
    TextView timeTextview;

    public SystemUnsupportedViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(MessageModel messageModel, UserModel otherUser) {
        timeTextview.setText(messageModel.getFormattedFullCreatedDay());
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

    @Override
    public View getTimeView() {
        return null;
    }
}
