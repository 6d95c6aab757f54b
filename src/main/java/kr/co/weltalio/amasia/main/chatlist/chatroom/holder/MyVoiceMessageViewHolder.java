/*
 * Renders the user's own voice-message bubble. bind sets the sent time, the read label and the
 * auto-delete icon's visibility, then calls updateVoiceView, which derives the duration text and
 * picks the icon, wave, color and hint from the playback status. bindPayload repeats only the read
 * label and the voice state, so a status change redraws without touching the sent time.
 * setHighlighted dims the whole bubble. All drawables, strings and colors are bound once from
 * resources and only selected per status here.
 */
package kr.co.weltalio.amasia.main.chatlist.chatroom.holder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;

import com.ncanvas.daytalk.R;

import kr.co.weltalio.amasia.model.MessageModel;
import kr.co.weltalio.amasia.model.UserModel;

/**
 * 내 음성메세지 채팅 뷰홀더
 */

public class MyVoiceMessageViewHolder extends ChatMessageViewHolder {

    @BindView(R.id.parent) FrameLayout parentLayout;
    @BindView(R.id.mic_imageview) ImageView micImageView;
    @BindView(R.id.wave_imageview) ImageView waveImageView;
    @BindView(R.id.voice_time_textview) TextView voiceTimeTextView;
    @BindView(R.id.is_read_textview) TextView isReadTextView;
    @BindView(R.id.time_textview) TextView timeTextView;
    @BindView(R.id.hint_textview) TextView hintTextView;
    @BindView(R.id.auto_delete_imageview) ImageView autoDeleteImageView;

    /**
     * Mic icons per status: READY uses readyIcon, PLAYING playingIcon, MUTE muteIcon and EXPIRED
     * endIcon. The wave is off for READY and EXPIRED, and the auto-delete icon shows off only once
     * expired.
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

    /**
     * offColor is used for READY, onColor for PLAYING and MUTE, and endColor for EXPIRED.
     */
    @BindColor(R.color.greyish_brown) int offColor;
    @BindColor(R.color.text_distance) int endColor;
    @BindColor(R.color.on_color) int onColor;

    public MyVoiceMessageViewHolder(@NonNull View view) {
        super(view);
    }

    /**
     * Same states as the other side's voice holder: length rounded up to whole seconds and kept
     * within 0..30, then icon, wave, color and hint per playback status.
     */
    private void updateVoiceView(MessageModel messageModel) {
        // The voice time is divided as milliseconds by 1000.0 so the division is floating point
        // and ceil can round up. 12300 gives 13 seconds where integer division would give 12, and
        // 30001 gives 31, which the clamp below turns into 30.
        int time = (int)Math.ceil(messageModel.getVoiceTime() / 1000.0);

        if(time > 30)
            time = 30;
        if(time < 0)
            time = 0;

        // Pads to two digits: 7 becomes "00:07" and 25 becomes "00:25". Minutes are always 00
        // because the value never exceeds 30.
        String newTime = time >= 10 ? String.valueOf(time): "0" + String.valueOf(time);
        voiceTimeTextView.setText("00:" + newTime);

        // Each case sets every view because the holder is reused for other messages. A case that
        // skipped one would keep the previous message's look.
        switch(messageModel.getVoiceStatus()) {
            case EXPIRED:
                micImageView.setImageDrawable(endIcon);
                waveImageView.setImageDrawable(waveOff);
                voiceTimeTextView.setTextColor(endColor);
                hintTextView.setText(endText);
                // An expired message always shows 00:00, overwriting the duration written above.
                voiceTimeTextView.setText("00:00");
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

    @Override
    public View getNameView() { return null; }

    @Override
    public View getProfileView() { return null; }

    @NonNull
    @Override
    public View getTimeView() { return timeTextView; }

    @Override
    public void bind(@NonNull MessageModel messageModel, @NonNull UserModel userModel) {
        timeTextView.setText(messageModel.getFormattedCreatedTime());
        isReadTextView.setText(messageModel.isReadToString());
        // Visibility is set on both branches so a reused holder never keeps the previous message's
        // icon state.
        autoDeleteImageView.setVisibility(
                messageModel.isSetExpired() ? View.VISIBLE : View.GONE);
        updateVoiceView(messageModel);
    }

    @Override
    public void bindPayload(@NonNull MessageModel messageModel, @NonNull UserModel userModel) {
        // Refreshes only the read label and playback state; the sent time and auto-delete
        // visibility keep what bind set.
        isReadTextView.setText(messageModel.isReadToString());
        updateVoiceView(messageModel);
    }

    @Override
    public void setHighlighted(boolean highlighted) {
        super.setHighlighted(highlighted);
        // Half opacity on the bubble marks the highlighted message. super runs first so the base
        // class's own highlight handling still applies.
        parentLayout.setAlpha(highlighted ? 0.5f : 1f);
    }
}
