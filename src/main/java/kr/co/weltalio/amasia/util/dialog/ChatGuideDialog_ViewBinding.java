/*
 * Injects the checkbox into ChatGuideDialog and wires the checkbox area and OK button to its
 * handlers through debouncing click listeners. A lookup throws, naming the handler, when the
 * inflated layout lacks the id.
 */
package kr.co.weltalio.amasia.util.dialog;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

public class ChatGuideDialog_ViewBinding implements Unbinder {

  private View checkboxAreaView;

  private View okButtonView;

  @UiThread
  public ChatGuideDialog_ViewBinding(final ChatGuideDialog target, View source) {
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.notice_dialog_check_box, "field 'checkBox'", CheckBox.class);
    View view;
    // The area view is kept only so unbind can release it; the dialog has no field for it.
    view = Utils.findRequiredView(source, R.id.checkbox_area, "method 'onClickCheckboxArea'");
    checkboxAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCheckboxArea();
      }
    });
    view = Utils.findRequiredView(source, R.id.ok_btn, "method 'onClickOk'");
    okButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOk();
      }
    });
  }

  @Override
  public void unbind() {
    // Clears only the two stored references; the listeners stay on the views.
    checkboxAreaView = null;
    okButtonView = null;
  }
}
