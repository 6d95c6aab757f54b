/*
 * Connects a MyInfoPrefsDialog to its inflated layout. It stores the checkbox in the target's
 * field and routes clicks on the checkbox area, the cancel button and the OK button to
 * onClickCheckboxArea, cancelCB and okCB. Each lookup fails with an error naming the quoted field
 * or method if its id is absent from source. The three clickable views are kept only so unbind can
 * drop the references.
 */
package kr.co.weltalio.amasia.util.dialog;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.ncanvas.daytalk.R;

public class MyInfoPrefsDialog_ViewBinding implements Unbinder {
  private View checkboxAreaView;

  private View cancelButtonView;

  private View okButtonView;

  @UiThread
  public MyInfoPrefsDialog_ViewBinding(final MyInfoPrefsDialog target, View source) {
    // The quoted text only labels the error thrown when the view is missing or is not a CheckBox.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", CheckBox.class);
    checkboxAreaView = Utils.findRequiredView(source, R.id.checkbox_area, "method 'onClickCheckboxArea'");
    // ButterKnife's DebouncingOnClickListener drops clicks that follow too closely on a prior one
    // before doClick forwards to the target.
    checkboxAreaView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCheckboxArea();
      }
    });
    cancelButtonView = Utils.findRequiredView(source, R.id.cancel_btn, "method 'cancelCB'");
    cancelButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelCB();
      }
    });
    okButtonView = Utils.findRequiredView(source, R.id.ok_btn, "method 'okCB'");
    okButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.okCB();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    checkboxAreaView = null;
    cancelButtonView = null;
    okButtonView = null;
  }
}
