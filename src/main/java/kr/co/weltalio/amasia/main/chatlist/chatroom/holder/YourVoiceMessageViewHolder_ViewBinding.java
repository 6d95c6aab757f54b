/*
 * Fills the annotated fields of a YourVoiceMessageViewHolder from a row view and its resources.
 * Its constructor is what ButterKnife.bind runs from the ChatMessageViewHolder constructor. It
 * finds eight views by id inside the given view, then loads three colors, eight drawables and four
 * strings from that view's context. The field names and resource ids here must match the
 * annotations on the holder.
 */
package kr.co.weltalio.amasia.main.chatlist.chatroom.holder;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

import kr.co.weltalio.amasia.ui.GradeImageView;

public class YourVoiceMessageViewHolder_ViewBinding implements Unbinder {
    @UiThread
    public YourVoiceMessageViewHolder_ViewBinding(YourVoiceMessageViewHolder target, View view) {
        // Each lookup throws if the id is missing or the view is not of the given class. The
        // quoted field name appears in that error message.
        target.profileImageView = Utils.findRequiredViewAsType(view, R.id.profile_imageview, "field 'profileImageView'", GradeImageView.class);
        target.timeTextView = Utils.findRequiredViewAsType(view, R.id.time_textview, "field 'timeTextView'", TextView.class);
        target.nameTextView = Utils.findRequiredViewAsType(view, R.id.name_textview, "field 'nameTextView'", TextView.class);
        target.micImageView = Utils.findRequiredViewAsType(view, R.id.mic_imageview, "field 'micImageView'", ImageView.class);
        target.waveImageView = Utils.findRequiredViewAsType(view, R.id.wave_imageview, "field 'waveImageView'", ImageView.class);
        target.voiceTimeTextView = Utils.findRequiredViewAsType(view, R.id.voice_time_textview, "field 'voiceTimeTextView'", TextView.class);
        target.hintTextView = Utils.findRequiredViewAsType(view, R.id.hint_textview, "field 'hintTextView'", TextView.class);
        target.autoDeleteImageView = Utils.findRequiredViewAsType(view, R.id.auto_delete_imageview, "field 'autoDeleteImageView'", ImageView.class);

        // Resources come from the row view's context, so the colors and drawables follow that
        // context's theme and configuration.
        Context context = view.getContext();
        Resources resources = context.getResources();

        target.offColor = ContextCompat.getColor(context, R.color.greyish_brown);
        target.endColor = ContextCompat.getColor(context, R.color.text_distance);
        target.onColor = ContextCompat.getColor(context, R.color.on_color);

        // updateVoiceView later swaps these drawables into the mic and wave images according to
        // the voice status.
        target.readyIcon = ContextCompat.getDrawable(context, R.drawable.icon_chatroom_voice_play);
        target.playingIcon = ContextCompat.getDrawable(context, R.drawable.icon_chatroom_voice_mute_on);
        target.muteIcon = ContextCompat.getDrawable(context, R.drawable.icon_chatroom_voice_mute_off);
        target.endIcon = ContextCompat.getDrawable(context, R.drawable.icon_chatroom_voice_stop);
        target.waveOff = ContextCompat.getDrawable(context, R.drawable.icon_chatroom_voice_soundwave);
        target.waveOn = ContextCompat.getDrawable(context, R.drawable.icon_chatroom_voice_soundwave_on);

        // The auto-delete pair is used only by updateVoiceView: the off icon for expired messages
        // and the on icon for every other listed status.
        target.autoDeleteOn = ContextCompat.getDrawable(context, R.drawable.icon_chatroom_bottommenu_autodelete_on);
        target.autoDeleteOff = ContextCompat.getDrawable(context, R.drawable.icon_chatroom_bottommenu_autodelete);

        target.readyText = resources.getString(R.string.chat_room_voice_hint_ready);
        target.playingText = resources.getString(R.string.chat_room_voice_hint_playing);
        target.muteText = resources.getString(R.string.chat_room_voice_hint_mute);
        target.endText = resources.getString(R.string.chat_room_voice_hint_end);
    }

    /**
     * Clears nothing, so the holder keeps its view and resource references after unbind.
     */
    @Override
    @CallSuper
    public void unbind() {
    }
}
