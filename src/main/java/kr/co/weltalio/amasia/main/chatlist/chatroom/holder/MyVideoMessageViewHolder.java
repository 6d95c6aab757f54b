package kr.co.weltalio.amasia.main.chatlist.chatroom.holder;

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

/**
 * Same layout and states as the photo holder, but the thumbnail is never blurred.
 */
public class MyVideoMessageViewHolder extends ChatMessageViewHolder {
    @BindView
    ImageView autoDeleteImageView;
    @BindDrawable
    Drawable autoDeleteOn;
    @BindDrawable
    Drawable autoDeleteOff;

    @BindView
    TextView isReadTextView;
    @BindView
    TextView timeTextView;
    @BindView
    TextView statusTextView;
    @BindView
    ImageView photoImageView;

    @BindString
    String readyText;
    @BindString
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

        // The icon shows only when auto-delete is set. The thumbnail loads the same way in both
        // cases.
        autoDeleteImageView.setVisibility(messageModel.isSetExpired() ? View.VISIBLE : View.GONE);
        Glide.with(photoImageView.getContext()).load(messageModel.getMessage()).centerCrop().into(photoImageView);
    }

    @Override
    public void bindPayload(MessageModel messageModel, UserModel otherUser) {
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
        // A highlighted item dims the thumbnail to half opacity.
        photoImageView.setAlpha(highlighted ? 0.5f : 1f);
    }
}
