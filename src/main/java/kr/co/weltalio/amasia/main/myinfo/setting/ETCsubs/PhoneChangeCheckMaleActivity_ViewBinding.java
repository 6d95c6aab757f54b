package kr.co.weltalio.amasia.main.myinfo.setting.ETCsubs;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

/**
 * Attaches PhoneChangeCheckMaleActivity's code field, check icon, two buttons and timer label by
 * id. A required view that is missing or of the wrong type fails with a message naming the field.
 * Taps on the resend and check buttons go to clickedResendBtn and clickedOnInfoNext through
 * debouncing listeners. Each button is kept in its own field so unbind can detach both.
 */
public class PhoneChangeCheckMaleActivity_ViewBinding implements Unbinder {
  private View resendBtnView;

  private View checkBtnView;

  @UiThread
  public PhoneChangeCheckMaleActivity_ViewBinding(final PhoneChangeCheckMaleActivity target,
      View source) {
    View view;
    // The code field must exist before onCreate attaches the text watcher to it.
    target.certEditText = Utils.findRequiredViewAsType(source, R.id.certcode_edittext, "field 'certEditText'", EditText.class);
    target.imageViewCheck = Utils.findRequiredViewAsType(source, R.id.check_image, "field 'imageViewCheck'", ImageView.class);
    // The resend button is typed as a Button because the countdown enables it when time runs out.
    view = Utils.findRequiredView(source, R.id.resend_btn, "field 'resendBtn' and method 'clickedResendBtn'");
    target.resendBtn = Utils.castView(view, R.id.resend_btn, "field 'resendBtn'", Button.class);
    resendBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickedResendBtn();
      }
    });
    // The local view is reused for the second button. Its reference is saved separately in
    // checkBtnView, so the resend button's reference stays in resendBtnView.
    view = Utils.findRequiredView(source, R.id.check_btn, "field 'checkoutBtn' and method 'clickedOnInfoNext'");
    target.checkoutBtn = Utils.castView(view, R.id.check_btn, "field 'checkoutBtn'", Button.class);
    checkBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickedOnInfoNext();
      }
    });
    // The timer label is bound last, but still before onCreate, whose countdown writes to it on
    // the first tick.
    target.chronometerTextView = Utils.findRequiredViewAsType(source, R.id.chronometer_text, "field 'chronometerTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Both listeners are removed so neither button keeps the activity reachable.
    resendBtnView.setOnClickListener(null);
    resendBtnView = null;
    checkBtnView.setOnClickListener(null);
    checkBtnView = null;
  }
}
