/*
 * Chat row for the user's own emoticon message. It shows the emoticon image, the send time and the
 * read marker. It returns null for name and profile views, since these rows show neither.
 * bindPayload refreshes only the read marker, so a read-state change does not redraw the image.
 */
package kr.co.weltalio.amasia.main.chatlist.chatroom.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ncanvas.daytalk.R;

import kr.co.weltalio.amasia.model.Emoticon;
import kr.co.weltalio.amasia.model.MessageModel;
import kr.co.weltalio.amasia.model.UserModel;

/**
 * Holder for the user's own emoticon message. The message text is the raw emoticon value.
 */
public class MyEmoticonMessageViewHolder extends ChatMessageViewHolder {
    @BindView(R.id.message_imageview)
    ImageView messageImageView;
    @BindView(R.id.is_read_textview)
    TextView isReadTextView;
    @BindView(R.id.time_textview)
    TextView timeTextView;

    public MyEmoticonMessageViewHolder(View rootView) {
        super(rootView);
    }

    /**
     * Null because the user's own messages show no sender name.
     */
    @Override
    public View getNameView() {
        return null;
    }

    /**
     * Null because the user's own messages show no profile image.
     */
    @Override
    public View getProfileView() {
        return null;
    }

    @Override
    public View getTimeView() {
        return timeTextView;
    }

    @Override
    public void bind(MessageModel message, UserModel user) {
        // Turns the stored raw value into an Emoticon and draws its bitmap.
        messageImageView.setImageBitmap(Emoticon.byRawValue(message.getMessage()).getImage(messageImageView.getContext()));
        timeTextView.setText(message.getFormattedCreatedTime());
        isReadTextView.setText(message.isReadToString());
    }

    /**
     * A partial update that touches only the read marker; the image and time stay as bind left
     * them.
     */
    @Override
    public void bindPayload(MessageModel message, UserModel user) {
        isReadTextView.setText(message.isReadToString());
    }
}
