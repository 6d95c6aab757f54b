/*
 * Binds the single time field of SystemUnsupportedViewHolder to the view with id text3. It fails
 * at once if that view is absent or is not a TextView.
 */
package kr.co.weltalio.amasia.main.chatlist.chatroom.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

public class SystemUnsupportedViewHolder_ViewBinding implements Unbinder {
    @UiThread
    public SystemUnsupportedViewHolder_ViewBinding(SystemUnsupportedViewHolder target, View source) {
        target.timeTextview = Utils.findRequiredViewAsType(source, R.id.text3, "field 'timeTextview'", TextView.class);
    }

    @Override
    public void unbind() {

    }
}
