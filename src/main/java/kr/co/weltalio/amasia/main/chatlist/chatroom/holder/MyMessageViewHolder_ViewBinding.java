/*
 * Fills the holder's message, read-state and time text fields from views found in the row by id.
 */
package kr.co.weltalio.amasia.main.chatlist.chatroom.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

public class MyMessageViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public MyMessageViewHolder_ViewBinding(MyMessageViewHolder target, View source) {
    super();
    // A missing id or a view that is not a TextView throws here rather than leaving the field
    // null.
    target.messageTextView = Utils.findRequiredViewAsType(source, R.id.message_textview, 
        "field 'messageTextView'", TextView.class);
    target.isReadTextView = Utils.findRequiredViewAsType(source, R.id.is_read_textview, "field 'isReadTextView'", TextView.class);
    target.timeTextView = Utils.findRequiredViewAsType(source, R.id.time_textview, "field 'timeTextView'", TextView.class);
  }

  /**
   * Releases nothing; the holder keeps its views after unbind.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
