/*
 * Renders an emoticon message from another user. bind maps the message text to an emoticon image,
 * writes the time and sender nickname, loads the sender's profile picture and makes a tap on it
 * open that sender's profile. The name, profile and time accessors hand these bound views to
 * callers.
 */
package kr.co.weltalio.amasia.main.chatlist.chatroom.holder;

import com.ncanvas.daytalk.R;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import kr.co.weltalio.amasia.common.profile.ProfileActivity;
import kr.co.weltalio.amasia.model.Emoticon;
import kr.co.weltalio.amasia.model.MessageModel;
import kr.co.weltalio.amasia.model.UserModel;
import kr.co.weltalio.amasia.ui.GradeImageView;

public class YourEmoticonMessageViewHolder extends ChatMessageViewHolder {
    @BindView(R.id.profile_imageview)
    GradeImageView profileImageView;
    @BindView(R.id.message_imageview)
    ImageView messageImageView;
    @BindView(R.id.time_textview)
    TextView timeTextView;
    @BindView(R.id.name_textview)
    TextView nameTextView;

    public YourEmoticonMessageViewHolder(View rootView) {
        super(rootView);
    }

    @Override
    public View getNameView() {
        return nameTextView;
    }

    @Override
    public View getProfileView() {
        return profileImageView;
    }

    @Override
    public View getTimeView() {
        return timeTextView;
    }

    @Override
    public void bind(MessageModel message, final UserModel user) {
        // The message text is the emoticon's raw value: byRawValue turns it into an Emoticon,
        // whose bitmap is drawn using the image view's context.
        messageImageView.setImageBitmap(Emoticon.byRawValue(message.getMessage()).getImage(messageImageView.getContext()));
        timeTextView.setText(message.getFormattedCreatedTime());
        nameTextView.setText(user.getNickname());
        profileImageView.loadProfileImage(user.getImageUrl(), null, null);
        // A new listener is set on each bind and replaces the previous one, so a tap always opens
        // the profile of the user from the latest bind.
        profileImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), ProfileActivity.class);
                intent.putExtra("INTENT_PROFILE_ACTIVITY", user.getUserId());
                v.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public void bindPayload(MessageModel message, UserModel fromUser) {

    }
}
