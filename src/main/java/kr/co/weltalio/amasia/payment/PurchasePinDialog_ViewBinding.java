/*
 * Binds a PurchasePinDialog to its inflated view. It looks up the balance text view and the close
 * button, routes close clicks through a debounced listener to onClickCloseBtn, and collects the
 * eight product layouts in slot order. Every lookup is required and throws if an id is missing or
 * has the wrong type.
 */
package kr.co.weltalio.amasia.payment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

public class PurchasePinDialog_ViewBinding implements Unbinder {
  /**
   * Keeps the close button that received the listener.
   */
  private View viewCloseBtn;

  @UiThread
  public PurchasePinDialog_ViewBinding(final PurchasePinDialog target, View source) {
    View view;

    target.userPinView = Utils.findRequiredViewAsType(source, R.id.user_pin, "field 'userPinView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close_btn, "method 'onClickCloseBtn'");
    viewCloseBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
          target.onClickCloseBtn();
      }
    });
    // Only the layouts are collected here, with no click listeners; PurchasePinDialog.onCreate
    // attaches one to each layout that has a product.
    target.purchasePinLayous = Utils.listFilteringNull(new LinearLayout[]{
      Utils.findRequiredViewAsType(source, R.id.purchase_pin_layout1, "field 'purchasePinLayous'", LinearLayout.class),
      Utils.findRequiredViewAsType(source, R.id.purchase_pin_layout2, "field 'purchasePinLayous'", LinearLayout.class),
      Utils.findRequiredViewAsType(source, R.id.purchase_pin_layout3, "field 'purchasePinLayous'", LinearLayout.class),
      Utils.findRequiredViewAsType(source, R.id.purchase_pin_layout4, "field 'purchasePinLayous'", LinearLayout.class),
      Utils.findRequiredViewAsType(source, R.id.purchase_pin_layout5, "field 'purchasePinLayous'", LinearLayout.class),
      Utils.findRequiredViewAsType(source, R.id.purchase_pin_layout6, "field 'purchasePinLayous'", LinearLayout.class),
      Utils.findRequiredViewAsType(source, R.id.purchase_pin_layout7, "field 'purchasePinLayous'", LinearLayout.class),
      Utils.findRequiredViewAsType(source, R.id.purchase_pin_layout8, "field 'purchasePinLayous'", LinearLayout.class)
    });
  }

  @Override
  @CallSuper
  public void unbind() {
  
  }
}
