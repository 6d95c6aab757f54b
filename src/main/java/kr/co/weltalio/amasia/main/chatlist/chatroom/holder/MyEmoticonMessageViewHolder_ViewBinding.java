/*
 * Looks up the emoticon image, read-state text and time text in a row view and stores them in the
 * holder's fields, ready for the holder to fill.
 */
package kr.co.weltalio.amasia.main.chatlist.chatroom.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

public class MyEmoticonMessageViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public MyEmoticonMessageViewHolder_ViewBinding(MyEmoticonMessageViewHolder target, View source) {
    super();
    // Each lookup throws if the id is missing or the view is not of the given class, so a layout
    // without all three views fails here instead of leaving a field null.
    target.messageImageView = Utils.findRequiredViewAsType(source, R.id.message_imageview, 
        "field 'messageImageView'", ImageView.class);
    target.isReadTextView = Utils.findRequiredViewAsType(source, R.id.is_read_textview, "field 'isReadTextView'", TextView.class);
    target.timeTextView = Utils.findRequiredViewAsType(source, R.id.time_textview, "field 'timeTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
