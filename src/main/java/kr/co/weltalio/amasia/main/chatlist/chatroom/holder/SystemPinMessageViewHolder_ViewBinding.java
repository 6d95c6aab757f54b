/*
 * Stores the pin-change row's three text views in the holder, mapping text1, text2 and text3 to
 * the description, pin and time fields.
 */
package kr.co.weltalio.amasia.main.chatlist.chatroom.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

public class SystemPinMessageViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public SystemPinMessageViewHolder_ViewBinding(SystemPinMessageViewHolder target, View source) {
    super();
    // A missing id or a non-TextView at any of these ids throws immediately.
    target.descTextview = Utils.findRequiredViewAsType(source, R.id.text1, "field 'descTextview'", TextView.class);
    target.pinTextview = Utils.findRequiredViewAsType(source, R.id.text2, "field 'pinTextview'", TextView.class);
    target.timeTextview = Utils.findRequiredViewAsType(source, R.id.text3, "field 'timeTextview'", TextView.class);
  }

  /**
   * Nothing to release; the fields keep their views after unbind.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
