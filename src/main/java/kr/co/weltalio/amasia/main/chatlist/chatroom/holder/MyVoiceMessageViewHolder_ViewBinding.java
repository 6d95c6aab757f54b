/*
 * Prepares a voice message holder by resolving its eight views and loading colours, drawables and
 * hint strings from the row's context in one pass. Four playback states, ready, playing, mute and
 * end, each get an icon and a hint text; the wave image has an off and an on drawable, and the
 * auto-delete icon uses the same on and off pair as the photo and video rows.
 */
package kr.co.weltalio.amasia.main.chatlist.chatroom.holder;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

public class MyVoiceMessageViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public MyVoiceMessageViewHolder_ViewBinding(MyVoiceMessageViewHolder target, View source) {
    super();
    // The parent is looked up as a FrameLayout; each lookup throws if the id is absent or the view
    // is of another type.
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent, 
        "field 'parentLayout'", FrameLayout.class);
    target.micImageView = Utils.findRequiredViewAsType(source, R.id.mic_imageview,
        "field 'micImageView'", ImageView.class);
    target.waveImageView = Utils.findRequiredViewAsType(source, R.id.wave_imageview,
        "field 'waveImageView'", ImageView.class);
    target.voiceTimeTextView = Utils.findRequiredViewAsType(source, R.id.voice_time_textview,
        "field 'voiceTimeTextView'", TextView.class);
    target.isReadTextView = Utils.findRequiredViewAsType(source, R.id.is_read_textview, "field 'isReadTextView'", TextView.class);
    target.timeTextView = Utils.findRequiredViewAsType(source, R.id.time_textview, "field 'timeTextView'", TextView.class);
    target.hintTextView = Utils.findRequiredViewAsType(source, R.id.hint_textview, "field 'hintTextView'", TextView.class);
    target.autoDeleteImageView = Utils.findRequiredViewAsType(source, R.id.auto_delete_imageview, "field 'autoDeleteImageView'", ImageView.class);

    Context context = source.getContext();
    Resources res = context.getResources();

    // ContextCompat.getColor returns packed ARGB ints, so these fields hold colour values rather
    // than resource ids.
    target.offColor = ContextCompat.getColor(context, R.color.greyish_brown);
    target.endColor = ContextCompat.getColor(context, R.color.text_distance);
    target.onColor = ContextCompat.getColor(context, R.color.on_color);

    // Loaded once here so the holder can swap icons per playback state without touching resources
    // again.
    target.readyIcon = ContextCompat.getDrawable(context, R.drawable.icon_chatroom_voice_play);
    target.playingIcon = ContextCompat.getDrawable(context, R.drawable.icon_chatroom_voice_mute_on);
    target.muteIcon = ContextCompat.getDrawable(context, R.drawable.icon_chatroom_voice_mute_off);
    target.endIcon = ContextCompat.getDrawable(context, R.drawable.icon_chatroom_voice_stop);

    target.waveOff = ContextCompat.getDrawable(context, R.drawable.icon_chatroom_voice_soundwave);
    target.waveOn = ContextCompat.getDrawable(context, R.drawable.icon_chatroom_voice_soundwave_on);

    target.autoDeleteOn = ContextCompat.getDrawable(context, R.drawable.icon_chatroom_bottommenu_autodelete_on);
    target.autoDeleteOff = ContextCompat.getDrawable(context, R.drawable.icon_chatroom_bottommenu_autodelete);

    // These hint strings pair with the four state icons above in the same order: ready, playing,
    // mute, end.
    target.readyText = res.getString(R.string.chat_room_voice_hint_ready);
    target.playingText = res.getString(R.string.chat_room_voice_hint_playing);
    target.muteText = res.getString(R.string.chat_room_voice_hint_mute);
    target.endText = res.getString(R.string.chat_room_voice_hint_end);
  }

  /**
   * Clears nothing; the fields keep their views and resources after unbind.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
