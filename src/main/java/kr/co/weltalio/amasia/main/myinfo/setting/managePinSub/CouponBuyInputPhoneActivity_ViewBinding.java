/*
 * Connects CouponBuyInputPhoneActivity's fields to the views under source, and sends taps on the
 * send button to sendBtnClicked along with the tapped view. A missing or wrongly typed view makes
 * the constructor throw. unbind clears the fields and the listener, and throws if it is called a
 * second time.
 */
package kr.co.weltalio.amasia.main.myinfo.setting.managePinSub;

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

public class CouponBuyInputPhoneActivity_ViewBinding implements Unbinder {
  private CouponBuyInputPhoneActivity target;

  /**
   * Held so unbind can detach the click listener.
   */
  private View sendBtnView;

  @UiThread
  public CouponBuyInputPhoneActivity_ViewBinding(final CouponBuyInputPhoneActivity target,
      View source) {
    this.target = target;

    View view;
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.coupon_buy_edit_phone, "field 'editPhone'", EditText.class);
    target.imagePhoneChecked = Utils.findRequiredViewAsType(source, R.id.coupon_buy_imageview_check, "field 'imagePhoneChecked'", ImageView.class);
    // Fetched without a type because it backs both the sendBtn field and the click binding.
    view = Utils.findRequiredView(source, R.id.coupon_buy_send_btn, "field 'sendBtn' and method 'sendBtnClicked'");
    target.sendBtn = Utils.castView(view, R.id.coupon_buy_send_btn, "field 'sendBtn'", Button.class);
    sendBtnView = view;
    // Debounced, so a quick double tap produces a single result and a single finish.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendBtnClicked(v);
      }
    });
    target.textViewBody = Utils.findRequiredViewAsType(source, R.id.coupon_buy_textview, "field 'textViewBody'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponBuyInputPhoneActivity target = this.target;
    // target is cleared before the fields, so a repeated call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editPhone = null;
    target.imagePhoneChecked = null;
    target.sendBtn = null;
    target.textViewBody = null;

    sendBtnView.setOnClickListener(null);
    sendBtnView = null;
  }
}
