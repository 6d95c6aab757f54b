/*
 * Connects DescriptionActivity's four view fields to the views in its layout by id. Each lookup is
 * required, so a missing view or one of the wrong type ends binding with an exception that names
 * the field. No listeners or views are kept here, so unbind has nothing to clear.
 */
package kr.co.weltalio.amasia.main.myinfo;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

public class DescriptionActivity_ViewBinding implements Unbinder {
  @UiThread
  public DescriptionActivity_ViewBinding(DescriptionActivity target, View source) {
    target.descriptionEdit = Utils.findRequiredViewAsType(source, R.id.description_edit_text, "field 'descriptionEdit'", EditText.class);
    target.textCount = Utils.findRequiredViewAsType(source, R.id.description_text_count, "field 'textCount'", TextView.class);
    target.okBtn = Utils.findRequiredViewAsType(source, R.id.description_ok_btn, "field 'okBtn'", Button.class);
    target.xBtn = Utils.findRequiredViewAsType(source, R.id.description_x_button, "field 'xBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
