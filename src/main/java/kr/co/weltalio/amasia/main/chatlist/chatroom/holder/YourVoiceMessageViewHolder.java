/*
 * Shows another user's voice message: sender name, profile picture, send time, and a voice block
 * whose icon, wave image, color, hint text and duration follow the message's voice status. A full
 * bind sets everything and wires the profile click. bindPayload reruns only updateVoiceView, so a
 * status change refreshes the block without rebinding the rest. The binding class fills the
 * drawables, strings and colors once per holder, and updateVoiceView swaps them in as the status
 * changes.
 */
package kr.co.weltalio.amasia.main.chatlist.chatroom.holder;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;

import com.ncanvas.daytalk.R;

import kr.co.weltalio.amasia.common.profile.ProfileActivity;
import kr.co.weltalio.amasia.model.MessageModel;
import kr.co.weltalio.amasia.model.UserModel;
import kr.co.weltalio.amasia.ui.GradeImageView;

/**
 * 상대방 음성메세지 채팅 뷰홀더
 */

public class YourVoiceMessageViewHolder extends ChatMessageViewHolder {

    /**
     * These views are found inside the wrapper when the base constructor binds, so each id must
     * exist in the inflated layout or binding fails.
     */
    @BindView(R.id.profile_imageview) GradeImageView profileImageView;
    @BindView(R.id.time_textview) TextView timeTextView;
    @BindView(R.id.name_textview) TextView nameTextView;
    @BindView(R.id.mic_imageview) ImageView micImageView;
    @BindView(R.id.wave_imageview) ImageView waveImageView;
    @BindView(R.id.voice_time_textview) TextView voiceTimeTextView;
    @BindView(R.id.hint_textview) TextView hintTextView;
    @BindView(R.id.auto_delete_imageview) ImageView autoDeleteImageView;

    /**
     * updateVoiceView picks one of these icons for each voice status case.
     */
    @BindDrawable(R.drawable.icon_chatroom_voice_play) Drawable readyIcon;
    @BindDrawable(R.drawable.icon_chatroom_voice_mute_on) Drawable playingIcon;
    @BindDrawable(R.drawable.icon_chatroom_voice_mute_off) Drawable muteIcon;
    @BindDrawable(R.drawable.icon_chatroom_voice_stop) Drawable endIcon;
    @BindDrawable(R.drawable.icon_chatroom_voice_soundwave) Drawable waveOff;
    @BindDrawable(R.drawable.icon_chatroom_voice_soundwave_on) Drawable waveOn;
    @BindDrawable(R.drawable.icon_chatroom_bottommenu_autodelete_on) Drawable autoDeleteOn;
    @BindDrawable(R.drawable.icon_chatroom_bottommenu_autodelete) Drawable autoDeleteOff;

    @BindString(R.string.chat_room_voice_hint_ready) String readyText;
    @BindString(R.string.chat_room_voice_hint_playing) String playingText;
    @BindString(R.string.chat_room_voice_hint_mute) String muteText;
    @BindString(R.string.chat_room_voice_hint_end) String endText;

    @BindColor(R.color.greyish_brown) int offColor;
    @BindColor(R.color.text_distance) int endColor;
    @BindColor(R.color.on_color) int onColor;

    public YourVoiceMessageViewHolder(@NonNull View view) {
        super(view);
    }

    private void updateVoiceView(MessageModel messageModel) {
        // Milliseconds are rounded up to whole seconds and clamped to 0..30. For example, 12300 ms
        // gives 13 and shows 00:13, 4000 ms shows 00:04, and 45000 ms is cut to 00:30.
        int time = (int)Math.ceil(messageModel.getVoiceTime() / 1000.0);

        if(time > 30)
            time = 30;
        if(time < 0)
            time = 0;

        // Pads one-digit seconds with a leading zero. Minutes are fixed at 00 because the clamp
        // keeps the value at or below 30 seconds.
        String newTime = time >= 10 ? String.valueOf(time): "0" + String.valueOf(time);
        voiceTimeTextView.setText("00:" + newTime);

        // There is no default branch, so a status outside these four cases leaves the icons,
        // colors and hint from whatever message this holder showed before.
        switch(messageModel.getVoiceStatus()) {
            case EXPIRED:
                micImageView.setImageDrawable(endIcon);
                waveImageView.setImageDrawable(waveOff);
                voiceTimeTextView.setTextColor(endColor);
                hintTextView.setText(endText);
                // Overwrites the duration set above, so an expired message always shows 00:00.
                voiceTimeTextView.setText("00:00");
                // Only the expired state uses the off auto-delete icon. Whether that icon is
                // visible at all is decided separately in bind.
                autoDeleteImageView.setImageDrawable(autoDeleteOff);
                break;
            case MUTE:
                micImageView.setImageDrawable(muteIcon);
                waveImageView.setImageDrawable(waveOn);
                voiceTimeTextView.setTextColor(onColor);
                hintTextView.setText(muteText);
                autoDeleteImageView.setImageDrawable(autoDeleteOn);
                break;
            case PLAYING:
                micImageView.setImageDrawable(playingIcon);
                waveImageView.setImageDrawable(waveOn);
                voiceTimeTextView.setTextColor(onColor);
                hintTextView.setText(playingText);
                autoDeleteImageView.setImageDrawable(autoDeleteOn);
                break;
            case READY:
                micImageView.setImageDrawable(readyIcon);
                waveImageView.setImageDrawable(waveOff);
                voiceTimeTextView.setTextColor(offColor);
                hintTextView.setText(readyText);
                autoDeleteImageView.setImageDrawable(autoDeleteOn);
                break;
        }
    }

    @NonNull
    @Override
    public View getNameView() { return nameTextView; }

    @NonNull
    @Override
    public View getProfileView() { return profileImageView; }

    @NonNull
    @Override
    public View getTimeView() { return timeTextView; }

    @Override
    public void bind(@NonNull MessageModel messageModel, @NonNull UserModel userModel) {
        timeTextView.setText(messageModel.getFormattedCreatedTime());
        nameTextView.setText(userModel.getNickname());
        profileImageView.loadProfileImage(userModel.getImageUrl(), null, null);
        // A new listener is set on every bind, so a click opens the profile of the user for the
        // current row rather than one bound earlier to this recycled holder.
        profileImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), ProfileActivity.class);
                // Passes the user's id under this key for the profile screen.
                intent.putExtra("INTENT_PROFILE_ACTIVITY", userModel.getUserId());
                v.getContext().startActivity(intent);
            }
        });
        // The auto-delete icon shows only for messages with an expiry set. bindPayload does not
        // touch this, so visibility changes only on a full bind.
        autoDeleteImageView.setVisibility(
                messageModel.isSetExpired() ? View.VISIBLE : View.GONE);
        updateVoiceView(messageModel);
    }

    @Override
    public void bindPayload(@NonNull MessageModel messageModel, @NonNull UserModel userModel) {
        // Refreshes just the voice block, for example when the status moves from READY to PLAYING.
        updateVoiceView(messageModel);
    }
}
