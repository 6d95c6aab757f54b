/*
 * Renders a system chat row announcing stars sent by a user. bind fills the announcement, its time
 * and a star label from the message, and sets read status depending on the signed-in user's
 * gender. formatStarMessage picks a string template by the sender's gender and fills it with the
 * nickname and the message text.
 */
package kr.co.weltalio.amasia.main.chatlist.chatroom.holder;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import app.session.AppSession;

import butterknife.BindView;

import com.ncanvas.daytalk.R;

import kr.co.weltalio.amasia.model.MessageModel;
import kr.co.weltalio.amasia.model.UserModel;
import kr.co.weltalio.amasia.util.Gender;

public class SystemStarMessageViewHolder extends ChatMessageViewHolder {
    @BindView(R.id.star_textview)
    TextView starTextView;
    @BindView(R.id.message_textview)
    TextView messageTextView;
    @BindView(R.id.time_textview)
    TextView timeTextView;
    @BindView(R.id.is_read_textview)
    TextView isReadTextView;

    public SystemStarMessageViewHolder(View rootView) {
        super(rootView);
    }

    /**
     * These three accessors return null, so this row offers no name, profile or time view to its
     * callers.
     */
    @Override
    public View getNameView() {
        return null;
    }

    @Override
    public View getProfileView() {
        return null;
    }

    @Override
    public View getTimeView() {
        return null;
    }

    @Override
    public void bind(MessageModel message, UserModel user) {
        // The message text is used twice: as the span inside the formatted sentence, and on its
        // own in the star label below.
        messageTextView.setText(formatStarMessage(user.getNickname(), user.getGender(), message.getMessage()));
        timeTextView.setText(message.getFormattedFullCreatedDay());
        starTextView.setText(message.getMessage());

        //현재 사용자가 남성일 때만 읽음 여부를 표시
        if(AppSession.getInstance().currentUser.getGender() == Gender.MALE) {
            isReadTextView.setText(message.isReadToString());
        } else {
            // Set to null rather than left alone, so text from any earlier bind of this holder is
            // removed.
            isReadTextView.setText(null);
        }
    }

    @Override
    public void bindPayload(MessageModel message, UserModel user) {
    }

    public String formatStarMessage(String nickname, Gender gender, String span) {
        Resources res = getRootView().getContext().getResources();
        // FEMALE selects chat_room_sent_star2, while MALE, any other value and null select
        // chat_room_sent_star_f2.
        String template = gender == Gender.FEMALE ? res.getString(R.string.chat_room_sent_star2) : res.getString(R.string.chat_room_sent_star_f2);
        // The template gets three arguments: the nickname, the raw span, and the span with two
        // zeros appended. For example, span "5" yields "5" and "500".
        return String.format(template, nickname, span, (span+"00"));
    }
}
