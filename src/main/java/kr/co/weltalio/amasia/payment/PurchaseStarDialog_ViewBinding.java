/*
 * Connects PurchaseStarDialog's annotated fields and click handlers to its inflated layout, which
 * ButterKnife.bind does in onCreate. The constructor looks up each required view from source and
 * assigns userStarView and the eight-row list into the dialog. It also wires the close button and
 * each star row to a debounced listener that calls onClickCloseBtn or starBtnClick. Every wired
 * view is kept so unbind can detach the listeners and clear the dialog's references, and unbind
 * can run only once.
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

public class PurchaseStarDialog_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null target marks the bindings as already released.
   */
  private PurchaseStarDialog target;

  /**
   * Views that hold listeners, kept only so unbind can remove those listeners.
   */
  private View viewCloseBtn;

  private View viewStarLayout1;

  private View viewStarLayout2;

  private View viewStarLayout3;

  private View viewStarLayout4;

  private View viewStarLayout5;

  private View viewStarLayout6;

  private View viewStarLayout7;

  private View viewStarLayout8;

  @UiThread
  public PurchaseStarDialog_ViewBinding(final PurchaseStarDialog target, View source) {
    this.target = target;

    View view;
    // The findRequiredView lookups throw if an id is missing from source, and the quoted string
    // names the field or method in that error.
    target.userStarView = Utils.findRequiredViewAsType(source, R.id.user_star, "field 'userStarView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close_btn, "method 'onClickCloseBtn'");
    viewCloseBtn = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap on close or on a
    // row runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCloseBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.star_layout1, "method 'starBtnClick'");
    viewStarLayout1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view so starBtnClick can switch on its id.
        target.starBtnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.star_layout2, "method 'starBtnClick'");
    viewStarLayout2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.starBtnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.star_layout3, "method 'starBtnClick'");
    viewStarLayout3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.starBtnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.star_layout4, "method 'starBtnClick'");
    viewStarLayout4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.starBtnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.star_layout5, "method 'starBtnClick'");
    viewStarLayout5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.starBtnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.star_layout6, "method 'starBtnClick'");
    viewStarLayout6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.starBtnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.star_layout7, "method 'starBtnClick'");
    viewStarLayout7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.starBtnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.star_layout8, "method 'starBtnClick'");
    viewStarLayout8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.starBtnClick(v);
      }
    });
    // This order fixes list indices 0-7 to star_layout1-8, which onCreate pairs with starPurchases
    // entries; listFilteringNull builds the list and drops any null.
    target.purchaseStarLayous = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.star_layout1, "field 'purchaseStarLayous'", LinearLayout.class), Utils.findRequiredViewAsType(source, R.id.star_layout2, "field 'purchaseStarLayous'", LinearLayout.class), Utils.findRequiredViewAsType(source, R.id.star_layout3, "field 'purchaseStarLayous'", LinearLayout.class), Utils.findRequiredViewAsType(source, R.id.star_layout4, "field 'purchaseStarLayous'", LinearLayout.class), Utils.findRequiredViewAsType(source, R.id.star_layout5, "field 'purchaseStarLayous'", LinearLayout.class), Utils.findRequiredViewAsType(source, R.id.star_layout6, "field 'purchaseStarLayous'", LinearLayout.class), Utils.findRequiredViewAsType(source, R.id.star_layout7, "field 'purchaseStarLayous'", LinearLayout.class), Utils.findRequiredViewAsType(source, R.id.star_layout8, "field 'purchaseStarLayous'", LinearLayout.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchaseStarDialog target = this.target;
    // A second unbind fails fast instead of running on fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userStarView = null;
    target.purchaseStarLayous = null;

    // Listeners are removed before the fields are nulled, so the views no longer reach back to the
    // dialog through them.
    viewCloseBtn.setOnClickListener(null);
    viewCloseBtn = null;
    viewStarLayout1.setOnClickListener(null);
    viewStarLayout1 = null;
    viewStarLayout2.setOnClickListener(null);
    viewStarLayout2 = null;
    viewStarLayout3.setOnClickListener(null);
    viewStarLayout3 = null;
    viewStarLayout4.setOnClickListener(null);
    viewStarLayout4 = null;
    viewStarLayout5.setOnClickListener(null);
    viewStarLayout5 = null;
    viewStarLayout6.setOnClickListener(null);
    viewStarLayout6 = null;
    viewStarLayout7.setOnClickListener(null);
    viewStarLayout7 = null;
    viewStarLayout8.setOnClickListener(null);
    viewStarLayout8 = null;
  }
}
