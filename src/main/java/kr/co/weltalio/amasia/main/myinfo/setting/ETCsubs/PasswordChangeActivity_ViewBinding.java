/*
 * Attaches PasswordChangeActivity's two edit texts, two checkboxes and two error labels by id. A
 * missing view, or one of the wrong type, fails with a message naming the field. Taps on the next
 * button are forwarded to clickedNextBtn through a debouncing listener. Only that button is kept
 * here, so unbind can detach it.
 */
package kr.co.weltalio.amasia.main.myinfo.setting.ETCsubs;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

public class PasswordChangeActivity_ViewBinding implements Unbinder {
  private View nextBtnView;

  @UiThread
  public PasswordChangeActivity_ViewBinding(final PasswordChangeActivity target, View source) {
    View view;
    // Every field is required. The activity's onCreate and validation methods use these views
    // right away, so each must be present in activity_password_change.
    target.pwdEditText1 = Utils.findRequiredViewAsType(source, R.id.password_change_edit_text1, "field 'pwdEditText1'", EditText.class);
    target.pwdEditText2 = Utils.findRequiredViewAsType(source, R.id.password_change_edit_text2, "field 'pwdEditText2'", EditText.class);
    target.pwdShow1 = Utils.findRequiredViewAsType(source, R.id.password_change_show_pwd_checkBox1, "field 'pwdShow1'", CheckBox.class);
    target.pwdShow2 = Utils.findRequiredViewAsType(source, R.id.password_change_show_pwd_checkBox2, "field 'pwdShow2'", CheckBox.class);
    target.pwdErrorInfo1 = Utils.findRequiredViewAsType(source, R.id.password_change_pwd_error1, "field 'pwdErrorInfo1'", TextView.class);
    target.pwdErrorInfo2 = Utils.findRequiredViewAsType(source, R.id.password_change_pwd_error2, "field 'pwdErrorInfo2'", TextView.class);
    // The button is bound only to a method, so no cast or field assignment is needed.
    view = Utils.findRequiredView(source, R.id.password_change_next_btn, "method 'clickedNextBtn'");
    nextBtnView = view;
    // Debouncing means a fast double tap produces one clickedNextBtn call, so at most one update
    // request per tap burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickedNextBtn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clears the listener, releasing its captured reference to the activity.
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
  }
}
