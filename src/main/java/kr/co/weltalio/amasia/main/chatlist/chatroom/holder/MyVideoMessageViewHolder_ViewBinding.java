/*
 * Fills the video holder's five views, two auto-delete drawables and two status strings from its
 * row view. Lookups are by id with a type check, and resources come from the row's context, so the
 * holder can switch values during bind without further lookups.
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

public class MyVideoMessageViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public MyVideoMessageViewHolder_ViewBinding(MyVideoMessageViewHolder target, View source) {
    super();
    // A missing id or a view of another class throws, so the row layout must hold every one of
    // these views.
    target.photoImageView = Utils.findRequiredViewAsType(source, R.id.photo_imageview, 
        "field 'photoImageView'", ImageView.class);
    target.isReadTextView = Utils.findRequiredViewAsType(source, R.id.is_read_textview, 
        "field 'isReadTextView'", TextView.class);
    target.timeTextView = Utils.findRequiredViewAsType(source, R.id.time_textview, 
        "field 'timeTextView'", TextView.class);
    target.statusTextView = Utils.findRequiredViewAsType(source, R.id.status_textview, 
        "field 'statusTextView'", TextView.class);
    target.autoDeleteImageView = Utils.findRequiredViewAsType(source, R.id.auto_delete_imageview, "field 'autoDeleteImageView'", ImageView.class);

    Context context = source.getContext();
    Resources res = context.getResources();

    target.autoDeleteOn = ContextCompat.getDrawable(context, R.drawable.icon_chatroom_bottommenu_autodelete_on);
    target.autoDeleteOff = ContextCompat.getDrawable(context, R.drawable.icon_chatroom_bottommenu_autodelete);
    // The ready and expired texts use the same string resources as the photo row.
    target.readyText = res.getString(R.string.chat_room_touch_check);
    target.expiredText = res.getString(R.string.chat_room_photo_expired);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
