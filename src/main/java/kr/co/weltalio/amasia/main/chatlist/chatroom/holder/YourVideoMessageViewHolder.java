/*
 * Renders a video message from another user, using the same view ids as the photo row. bind writes
 * the time and nickname, loads the profile picture with a tap that opens the sender's profile, and
 * sets the status text and auto-delete icon from whether the message has expired. The icon is
 * shown only when an expiry is set, and Glide loads the message text as an image source into the
 * preview, always center-cropped. bindPayload refreshes only the status and icon.
 */
package kr.co.weltalio.amasia.main.chatlist.chatroom.holder;

import com.ncanvas.daytalk.R;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;

import kr.co.weltalio.amasia.common.profile.ProfileActivity;
import kr.co.weltalio.amasia.model.MessageModel;
import kr.co.weltalio.amasia.model.UserModel;
import kr.co.weltalio.amasia.ui.GradeImageView;

public class YourVideoMessageViewHolder extends ChatMessageViewHolder {
    @BindView(R.id.profile_imageview)
    GradeImageView profileImageView;
    /**
     * Holds the video's preview image, which Glide loads from the message text.
     */
    @BindView(R.id.photo_imageview)
    ImageView photoImageView;

    @BindView(R.id.status_textview)
    TextView statusTextView;
    @BindView(R.id.time_textview)
    TextView timeTextView;
    @BindView(R.id.name_textview)
    TextView nameTextView;

    @BindView(R.id.auto_delete_imageview)
    ImageView autoDeleteImageView;

    @BindDrawable(R.drawable.icon_chatroom_bottommenu_autodelete)
    Drawable autoDeleteOff;
    @BindDrawable(R.drawable.icon_chatroom_bottommenu_autodelete_on)
    Drawable autoDeleteOn;
    @BindString(R.string.chat_room_touch_check)
    String readyText;
    @BindString(R.string.chat_room_photo_expired)
    String expiredText;

    public YourVideoMessageViewHolder(View rootView) {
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

    /**
     * Each bind sets a new profile click listener that replaces the previous one.
     */
    @Override
    public void bind(MessageModel message, final UserModel user) {
        timeTextView.setText(message.getFormattedCreatedTime());
        nameTextView.setText(user.getNickname());
        profileImageView.loadProfileImage(user.getImageUrl(), null, null);
        profileImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), ProfileActivity.class);
                intent.putExtra("INTENT_PROFILE_ACTIVITY", user.getUserId());
                v.getContext().startActivity(intent);
            }
        });

        // Expired messages get the expired text and the off icon; all others get the ready text
        // and the on icon.
        if(message.isExpired()) {
            statusTextView.setText(expiredText);
            autoDeleteImageView.setImageDrawable(autoDeleteOff);
        } else {
            statusTextView.setText(readyText);
            autoDeleteImageView.setImageDrawable(autoDeleteOn);
        }

        // Unlike the photo row, an expiry changes only the icon's visibility, and the preview is
        // never blurred.
        if( message.isSetExpired() ) {
            autoDeleteImageView.setVisibility(View.VISIBLE);
        } else {
            autoDeleteImageView.setVisibility(View.GONE);
        }

        ((RequestBuilder) Glide.with(photoImageView.getContext())
                .load(message.getMessage())
                .centerCrop())
                .into(photoImageView);
    }
    /**
     * Reapplies only the expiry state, so a status change does not reload the preview or the
     * profile picture.
     */
    @Override
    public void bindPayload(MessageModel message, UserModel fromUser) {
        if(message.isExpired()) {
            statusTextView.setText(expiredText);
            autoDeleteImageView.setImageDrawable(autoDeleteOff);
        } else {
            statusTextView.setText(readyText);
            autoDeleteImageView.setImageDrawable(autoDeleteOn);
        }
    }
}
