/*
 * Fills the photo holder's views, icons and strings from its row view. Views are looked up by id
 * and checked for type, while the two auto-delete drawables and the ready and expired texts are
 * loaded once from the row's context, so every later bind only swaps these preloaded values.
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

public class MyPhotoMessageViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public MyPhotoMessageViewHolder_ViewBinding(MyPhotoMessageViewHolder target, View source) {
    super();
    // Throws when an id is absent or the found view has another type, so the layout must contain
    // all five views.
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

    // bind and bindPayload switch the auto-delete icon between these two drawables according to
    // isExpired.
    target.autoDeleteOn = ContextCompat.getDrawable(context, R.drawable.icon_chatroom_bottommenu_autodelete_on);
    target.autoDeleteOff = ContextCompat.getDrawable(context, R.drawable.icon_chatroom_bottommenu_autodelete);
    target.readyText = res.getString(R.string.chat_room_touch_check);
    target.expiredText = res.getString(R.string.chat_room_photo_expired);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
