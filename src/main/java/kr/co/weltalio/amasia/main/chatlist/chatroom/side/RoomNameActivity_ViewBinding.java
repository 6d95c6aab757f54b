/*
 * Butter Knife binder that looks up edit_text and count_textview in the source view and assigns
 * them to the activity. The lookup throws if either id is missing or has the wrong type. unbind
 * releases nothing.
 */
package kr.co.weltalio.amasia.main.chatlist.chatroom.side;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

public class RoomNameActivity_ViewBinding implements Unbinder {

    @UiThread
    public RoomNameActivity_ViewBinding(RoomNameActivity target, View source) {
        target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EditText.class);
        target.countTextView = Utils.findRequiredViewAsType(source, R.id.count_textview, "field 'countTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
    }
}
