/*
 * Attaches EmailActivity's three fields to views found by id in the given source view. A required
 * view that is missing or of the wrong type fails with a message naming the field. Taps on the
 * next button are routed to clickedNextBtn through a debouncing listener. unbind detaches that
 * listener and drops the stored view, so it is meant to be called once.
 */
package kr.co.weltalio.amasia.main.myinfo.setting.ETCsubs;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

public class EmailActivity_ViewBinding implements Unbinder {
  private View nextBtnView;

  @UiThread
  public EmailActivity_ViewBinding(final EmailActivity target, View source) {
    View view;
    target.pwdEditText = Utils.findRequiredViewAsType(source, R.id.email_password_edit_text, "field 'pwdEditText'", EditText.class);
    target.pwdShow = Utils.findRequiredViewAsType(source, R.id.email_password_show_pwd_checkBox, "field 'pwdShow'", CheckBox.class);
    // The button is looked up once and used both for the field and the click handler, and the same
    // reference is kept in nextBtnView for unbind.
    view = Utils.findRequiredView(source, R.id.email_password_next_btn, "field 'nextBtn' and method 'clickedNextBtn'");
    target.nextBtn = Utils.castView(view, R.id.email_password_next_btn, "field 'nextBtn'", Button.class);
    nextBtnView = view;
    // The debouncing listener ignores a tap that arrives while the previous one is still being
    // handled, so a quick double tap runs clickedNextBtn once.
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
    // Clearing the listener releases the anonymous listener and with it the captured target
    // activity.
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
  }
}
