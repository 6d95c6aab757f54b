/*
 * Assigns the four view fields of YourEmoticonMessageViewHolder from the inflated row, with the
 * profile image typed as a GradeImageView. Each lookup throws, naming the field, when the id is
 * missing or the view has another type. No click handlers are attached here, because the holder
 * sets its own in bind.
 */
package kr.co.weltalio.amasia.main.chatlist.chatroom.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

import kr.co.weltalio.amasia.ui.GradeImageView;

public class YourEmoticonMessageViewHolder_ViewBinding implements Unbinder {
    @UiThread
    public YourEmoticonMessageViewHolder_ViewBinding(YourEmoticonMessageViewHolder target, View source) {
        target.profileImageView = Utils.findRequiredViewAsType(source, R.id.profile_imageview, "field 'profileImageView'", GradeImageView.class);
        target.messageImageView = Utils.findRequiredViewAsType(source, R.id.message_imageview, "field 'messageImageView'", ImageView.class);
        target.timeTextView = Utils.findRequiredViewAsType(source, R.id.time_textview, "field 'timeTextView'", TextView.class);
        target.nameTextView = Utils.findRequiredViewAsType(source, R.id.name_textview, "field 'nameTextView'", TextView.class);
    }

    @Override
    public void unbind() {

    }
}
