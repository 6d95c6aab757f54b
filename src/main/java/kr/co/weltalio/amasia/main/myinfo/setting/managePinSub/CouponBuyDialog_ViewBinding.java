/*
 * Connects CouponBuyDialog's annotated fields to the views found under source, and sends taps on
 * the cancel button to cancelClicked through a debouncing listener. If a view is missing or has
 * the wrong type, the constructor throws, naming the field from its description string. unbind
 * undoes this by nulling the fields and removing the listener, and it may run only once.
 */
package kr.co.weltalio.amasia.main.myinfo.setting.managePinSub;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

public class CouponBuyDialog_ViewBinding implements Unbinder {
  private CouponBuyDialog target;

  /**
   * Kept so unbind can remove the click listener after the target's fields are cleared.
   */
  private View cancelBtnView;

  @UiThread
  public CouponBuyDialog_ViewBinding(final CouponBuyDialog target, View source) {
    this.target = target;

    View view;
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
    target.topInfo = Utils.findRequiredViewAsType(source, R.id.dialog_top_info, "field 'topInfo'", TextView.class);
    target.couponName = Utils.findRequiredViewAsType(source, R.id.dialog_coupon_name, "field 'couponName'", TextView.class);
    target.priceTextView = Utils.findRequiredViewAsType(source, R.id.dialog_price, "field 'priceTextView'", TextView.class);
    target.validDate = Utils.findRequiredViewAsType(source, R.id.dialog_valid_date, "field 'validDate'", TextView.class);
    target.okBtn = Utils.findRequiredViewAsType(source, R.id.dialog_ok_btn, "field 'okBtn'", Button.class);
    // Looked up without a type first, because the same view backs both the cancelBtn field and the
    // click binding.
    view = Utils.findRequiredView(source, R.id.dialog_cancel_btn, "field 'cancelBtn' and method 'cancelClicked'");
    target.cancelBtn = Utils.castView(view, R.id.dialog_cancel_btn, "field 'cancelBtn'", Button.class);
    cancelBtnView = view;
    // DebouncingOnClickListener ignores clicks that arrive right after one it has just handled, so
    // a double tap calls cancelClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponBuyDialog target = this.target;
    // A second call throws here, because target is set to null below before any field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.topInfo = null;
    target.couponName = null;
    target.priceTextView = null;
    target.validDate = null;
    target.okBtn = null;
    target.cancelBtn = null;

    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
  }
}
