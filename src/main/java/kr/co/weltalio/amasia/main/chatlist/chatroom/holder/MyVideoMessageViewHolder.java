/*
 * Displays a video message row with the same time, read-state, status and auto-delete handling as
 * the photo row, reusing the same status strings. bind fills every view and loads getMessage()
 * with Glide into the image view, center-cropped and never blurred; bindPayload refreshes only the
 * status text and icon. Highlighting dims the image, and the row offers no profile or name view.
 */
package kr.co.weltalio.amasia.main.chatlist.chatroom.holder;

import com.ncanvas.daytalk.R;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;

import com.bumptech.glide.Glide;

import kr.co.weltalio.amasia.model.MessageModel;
import kr.co.weltalio.amasia.model.UserModel;

public class MyVideoMessageViewHolder extends ChatMessageViewHolder {
    /**
     * Its drawable follows isExpired and its visibility follows isSetExpired, each set
     * independently.
     */
    @BindView(R.id.auto_delete_imageview)
    ImageView autoDeleteImageView;
    @BindDrawable(R.drawable.icon_chatroom_bottommenu_autodelete_on)
    Drawable autoDeleteOn;
    @BindDrawable(R.drawable.icon_chatroom_bottommenu_autodelete)
    Drawable autoDeleteOff;

    @BindView(R.id.is_read_textview)
    TextView isReadTextView;
    @BindView(R.id.time_textview)
    TextView timeTextView;
    @BindView(R.id.status_textview)
    TextView statusTextView;
    @BindView(R.id.photo_imageview)
    ImageView photoImageView;

    @BindString(R.string.chat_room_touch_check)
    String readyText;
    @BindString(R.string.chat_room_photo_expired)
    String expiredText;

    public MyVideoMessageViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(MessageModel messageModel, UserModel otherUser) {
        timeTextView.setText(messageModel.getFormattedCreatedTime());
        isReadTextView.setText(messageModel.isReadToString());

        if(messageModel.isExpired()) {
            statusTextView.setText(expiredText);
            autoDeleteImageView.setImageDrawable(autoDeleteOff);
        } else {
            statusTextView.setText(readyText);
            autoDeleteImageView.setImageDrawable(autoDeleteOn);
        }

        // Unlike the photo row, auto-delete only toggles this icon; the image load below is the
        // same either way.
        autoDeleteImageView.setVisibility(messageModel.isSetExpired() ? View.VISIBLE : View.GONE);
        Glide.with(photoImageView.getContext()).load(messageModel.getMessage()).centerCrop().into(photoImageView);
    }

    @Override
    public void bindPayload(MessageModel messageModel, UserModel otherUser) {
        // Payload updates change status and icon only; the image and the icon's visibility stay as
        // the last full bind left them.
        if(messageModel.isExpired()) {
            statusTextView.setText(expiredText);
            autoDeleteImageView.setImageDrawable(autoDeleteOff);
        } else {
            statusTextView.setText(readyText);
            autoDeleteImageView.setImageDrawable(autoDeleteOn);
        }
    }

    @Override
    public View getProfileView() {
        // Returns null because no profile view is bound for this row.
        return null;
    }

    @Override
    public View getNameView() {
        return null;
    }

    @Override
    public View getTimeView() {
        return timeTextView;
    }

    @Override
    public void setHighlighted(boolean highlighted) {
        super.setHighlighted(highlighted);
        photoImageView.setAlpha(highlighted ? 0.5f : 1f);
    }
}
