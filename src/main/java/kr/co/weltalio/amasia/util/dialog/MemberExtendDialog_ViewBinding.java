/*
 * Injects MemberExtendDialog's checkbox and wires the checkbox area, OK and Cancel views to its
 * handlers with debouncing click listeners. OK passes the clicked view to onClickOk, which hands
 * it to the dialog's listener. The three views are kept in fields only so unbind can release them.
 */
package kr.co.weltalio.amasia.util.dialog;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

public class MemberExtendDialog_ViewBinding implements Unbinder {

  private View checkboxAreaView;

  private View okButtonView;

  private View cancelButtonView;

  @UiThread
  public MemberExtendDialog_ViewBinding(final MemberExtendDialog target, View source) {
    // Throws if the layout has no check_box view or it isn't a CheckBox, so a mismatched layout
    // fails at bind time.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", CheckBox.class);
    View view;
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
        target.onClickOk(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_btn, "method 'onClickCancel'");
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCancel();
      }
    });
  }

  @Override
  public void unbind() {
    checkboxAreaView = null;
    okButtonView = null;
    cancelButtonView = null;
  }
}
