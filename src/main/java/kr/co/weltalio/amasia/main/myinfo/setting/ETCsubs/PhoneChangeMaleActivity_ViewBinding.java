/*
 * Connects PhoneChangeMaleActivity to its layout. The constructor looks up the phone field, check
 * icon and send button in the source view and stores them in the activity's fields, failing if one
 * is missing or of the wrong type. It routes send-button clicks to clickedSendCodeBtn through a
 * debouncing listener. unbind removes that click listener and drops the held button reference.
 */
package kr.co.weltalio.amasia.main.myinfo.setting.ETCsubs;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

public class PhoneChangeMaleActivity_ViewBinding implements Unbinder {
  private View sendBtnView;

  @UiThread
  public PhoneChangeMaleActivity_ViewBinding(final PhoneChangeMaleActivity target, View source) {
    target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phoneEdit'", EditText.class);
    target.checkImage = Utils.findRequiredViewAsType(source, R.id.check_image, "field 'checkImage'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.send_btn, "field 'sendBtn' and method 'clickedSendCodeBtn'");
    target.sendBtn = Utils.castView(view, R.id.send_btn, "field 'sendBtn'", Button.class);
    // Kept only so unbind can detach the click listener later.
    sendBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickedSendCodeBtn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    sendBtnView.setOnClickListener(null);
    sendBtnView = null;
  }
}
