/*
 * Fills the four TextView fields of SystemStarMessageViewHolder from its inflated layout, so the
 * layout must contain all four. Each lookup throws an exception naming the field if the id is
 * missing or the view is not a TextView.
 */
package kr.co.weltalio.amasia.main.chatlist.chatroom.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

public class SystemStarMessageViewHolder_ViewBinding implements Unbinder {
    @UiThread
    public SystemStarMessageViewHolder_ViewBinding(SystemStarMessageViewHolder target, View source) {
        target.starTextView = Utils.findRequiredViewAsType(source, R.id.star_textview, "field 'starTextView'", TextView.class);
        target.messageTextView = Utils.findRequiredViewAsType(source, R.id.message_textview, "field 'messageTextView'", TextView.class);
        target.timeTextView = Utils.findRequiredViewAsType(source, R.id.time_textview, "field 'timeTextView'", TextView.class);
        target.isReadTextView = Utils.findRequiredViewAsType(source, R.id.is_read_textview, "field 'isReadTextView'", TextView.class);
    }

    /**
     * Does nothing, so the holder's fields stay assigned after unbinding.
     */
    @Override
    public void unbind() {

    }
}
