/*
 * Attaches EmailChangeActivity's email field to its view by id. Taps on the email-change next
 * button are forwarded to clickedOkBtn through a debouncing listener. The button is not stored in
 * the activity, only here, so unbind can detach it.
 */
package kr.co.weltalio.amasia.main.myinfo.setting.ETCsubs;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

public class EmailChangeActivity_ViewBinding implements Unbinder {
  private View okBtnView;

  @UiThread
  public EmailChangeActivity_ViewBinding(final EmailChangeActivity target, View source) {
    View view;
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.email_change_edit_text, "field 'emailEditText'", EditText.class);
    // Only a method is bound to this id, so the view is fetched without a cast to a widget type.
    view = Utils.findRequiredView(source, R.id.email_change_next_btn, "method 'clickedOkBtn'");
    okBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickedOkBtn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Removing the listener drops the captured target, so the button no longer references the
    // activity after unbind.
    okBtnView.setOnClickListener(null);
    okBtnView = null;
  }
}
