package kr.co.weltalio.amasia.util.dialog;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.b.d_2;

import com.ncanvas.daytalk.R;

/**
 * Wires MyInfoPrefsDialog's layout to the dialog. The target's checkBox field and its three
 * handlers are reached directly, so none of them may be private.
 */
public class MyInfoPrefsDialog_ViewBinding implements Unbinder {
  private View checkboxAreaView;

  private View cancelButtonView;

  private View okButtonView;

  @UiThread
  public MyInfoPrefsDialog_ViewBinding(final MyInfoPrefsDialog target, View source) {
    target.checkBox = d_2.e(source, R.id.check_box, "field 'checkBox'", CheckBox.class);
    // The view is kept in a field next to the listener installed on it below.
    checkboxAreaView = d_2.d(source, R.id.checkbox_area, "method 'onClickCheckboxArea'");
    checkboxAreaView.setOnClickListener(new butterknife.b.b_2() {
      @Override
      public void a(View v) {
        target.onClickCheckboxArea();
      }
    });
    cancelButtonView = d_2.d(source, R.id.cancel_btn, "method 'cancelCB'");
    cancelButtonView.setOnClickListener(new butterknife.b.b_2() {
      @Override
      public void a(View v) {
        target.cancelCB();
      }
    });
    okButtonView = d_2.d(source, R.id.ok_btn, "method 'okCB'");
    okButtonView.setOnClickListener(new butterknife.b.b_2() {
      @Override
      public void a(View v) {
        target.okCB();
      }
    });
  }

}
