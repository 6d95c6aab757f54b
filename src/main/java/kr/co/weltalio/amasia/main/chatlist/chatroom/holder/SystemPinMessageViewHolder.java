/*
 * Renders a system row announcing a pin change: a sentence naming the female participant, the pin
 * amount and the full creation date. bind does all the work; payload updates are ignored and no
 * profile, name or time view is exposed.
 */
package kr.co.weltalio.amasia.main.chatlist.chatroom.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ncanvas.daytalk.R;

import kr.co.weltalio.amasia.model.MessageModel;
import kr.co.weltalio.amasia.model.UserModel;
import kr.co.weltalio.amasia.util.Gender;
import app.session.AppSession;

public class SystemPinMessageViewHolder extends ChatMessageViewHolder {
    @BindView(R.id.text1)
    TextView descTextview;
    @BindView(R.id.text2)
    TextView pinTextview;
    @BindView(R.id.text3)
    TextView timeTextview;

    public SystemPinMessageViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(MessageModel messageModel, UserModel otherUser) {

        // The nickname shown is always the female participant's
        UserModel femaleUser = AppSession.getInstance().currentUser.getGender() == Gender.FEMALE ? AppSession.getInstance().currentUser : otherUser;

        String desc = String.format(getRootView().getContext().getString(R.string.chat_room_changed_pin), femaleUser.getNickname());
        descTextview.setText(desc);
        // The message text itself carries the pin amount; a message of 50 shows as 50P.
        pinTextview.setText(messageModel.getMessage() + "P");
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
