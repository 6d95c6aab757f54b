/*
 * Binds MultiMessageEditActivity's clear button, message field and character-count label to their
 * views by id, and fails if any of them is missing from the inflated layout. No listeners are
 * attached here, so unbind has nothing to release and leaves the fields set.
 */
package kr.co.weltalio.amasia.main.multimessage;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

public class MultiMessageEditActivity_ViewBinding implements Unbinder {
  @UiThread
  public MultiMessageEditActivity_ViewBinding(MultiMessageEditActivity target, View source) {
    target.xBtn = Utils.findRequiredViewAsType(source, R.id.mult_msg_edit_x_button, "field 'xBtn'", Button.class);
    target.msgEdit = Utils.findRequiredViewAsType(source, R.id.mult_msg_edit_text, "field 'msgEdit'", EditText.class);
    target.textViewCount = Utils.findRequiredViewAsType(source, R.id.mult_msg_edit_text_count, "field 'textViewCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
