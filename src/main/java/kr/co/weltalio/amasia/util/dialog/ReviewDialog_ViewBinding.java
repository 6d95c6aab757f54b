/*
 * Wires a ReviewDialog to its inflated layout. It fills the checkBox field, sends taps on the
 * checkbox area to onClickCheckboxArea, and sends taps on both review buttons to buttonClicked,
 * which tells them apart by view id. A missing id makes its lookup fail with the quoted field or
 * method name. The clickable views are held only so unbind can clear the references.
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

public class ReviewDialog_ViewBinding implements Unbinder {
  private View checkboxAreaView;

  private View leftButtonView;

  private View rightButtonView;

  @UiThread
  public ReviewDialog_ViewBinding(final ReviewDialog target, View source) {
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.review_dialog_check_box, "field 'checkBox'", CheckBox.class);
    checkboxAreaView = Utils.findRequiredView(source, R.id.checkbox_area, "method 'onClickCheckboxArea'");
    checkboxAreaView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCheckboxArea();
      }
    });
    // Both buttons share one handler, so buttonClicked must switch on the view id passed as v.
    leftButtonView = Utils.findRequiredView(source, R.id.review_dialog_left_btn, "method 'buttonClicked'");
    leftButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buttonClicked(v);
      }
    });
    rightButtonView = Utils.findRequiredView(source, R.id.review_dialog_right_btn, "method 'buttonClicked'");
    rightButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buttonClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clears only this object's references; the checkBox field set on the target stays in place.
    checkboxAreaView = null;
    leftButtonView = null;
    rightButtonView = null;
  }
}
