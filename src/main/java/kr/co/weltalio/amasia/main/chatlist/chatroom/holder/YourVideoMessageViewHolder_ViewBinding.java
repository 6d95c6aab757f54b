/*
 * Wires YourVideoMessageViewHolder to its row with six required view lookups, each throwing with
 * the field name if the id is absent or the view has another type. It then reads the two
 * auto-delete drawables and the ready and expired strings from the row's context into the holder's
 * fields. These strings are the same resources the photo holder uses, including
 * chat_room_photo_expired.
 */
package kr.co.weltalio.amasia.main.chatlist.chatroom.holder;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

import kr.co.weltalio.amasia.ui.GradeImageView;

public class YourVideoMessageViewHolder_ViewBinding implements Unbinder {
    @UiThread
    public YourVideoMessageViewHolder_ViewBinding(YourVideoMessageViewHolder target, View source) {
        target.profileImageView = Utils.findRequiredViewAsType(source, R.id.profile_imageview, "field 'profileImageView'", GradeImageView.class);
        target.photoImageView = Utils.findRequiredViewAsType(source, R.id.photo_imageview, "field 'photoImageView'", ImageView.class);
        target.timeTextView = Utils.findRequiredViewAsType(source, R.id.time_textview, "field 'timeTextView'", TextView.class);
        target.nameTextView = Utils.findRequiredViewAsType(source, R.id.name_textview, "field 'nameTextView'", TextView.class);
        target.statusTextView = Utils.findRequiredViewAsType(source, R.id.status_textview, "field 'statusTextView'", TextView.class);
        target.autoDeleteImageView = Utils.findRequiredViewAsType(source, R.id.auto_delete_imageview, "field 'autoDeleteImageView'", ImageView.class);

        Context context = source.getContext();
        Resources res = context.getResources();
        // autoDeleteOn is the _on icon and autoDeleteOff the plain one. The holder shows
        // autoDeleteOn while the message has not expired.
        target.autoDeleteOn = ContextCompat.getDrawable(context, R.drawable.icon_chatroom_bottommenu_autodelete_on);
        target.autoDeleteOff = ContextCompat.getDrawable(context, R.drawable.icon_chatroom_bottommenu_autodelete);
        target.readyText = res.getString(R.string.chat_room_touch_check);
        target.expiredText = res.getString(R.string.chat_room_photo_expired);
    }

    /**
     * Empty, so the holder's fields stay assigned.
     */
    @Override
    public void unbind() {

    }
}
