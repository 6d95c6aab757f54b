/*
 * Binds the coupon purchase screen's views into a CouponEloadBuyActivity and wires its click
 * handling. The constructor looks up each required view by id and assigns it to the target's
 * fields. It then attaches debouncing listeners to four views, all of which forward to the
 * target's single OnClickeBtn handler. unbind releases the references this object keeps to those
 * listener-bearing views.
 */
package kr.co.weltalio.amasia.main.myinfo.setting.managePinSub;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

/**
 * Lives from binding until unbind; it writes into the target's package-visible fields, so those
 * fields must keep the names and types used here.
 */
public class CouponEloadBuyActivity_ViewBinding implements Unbinder {

  @UiThread
  public CouponEloadBuyActivity_ViewBinding(CouponEloadBuyActivity target, View source) {
    // findRequiredViewAsType fails with a message naming the field when the id is missing or the
    // view has a different type, so layout changes must keep these ids.
    target.pinTextView = Utils.findRequiredViewAsType(source, R.id.coupon_pin, "field 'pinTextView'", TextView.class);
    target.couponeListView = Utils.findRequiredViewAsType(source, R.id.coupon_listview, "field 'couponeListView'", ListView.class);
    View view;
    // Each of the three ranking buttons is looked up once and used twice: it is cast into the
    // target's Button field and it gets a click listener.
    view = Utils.findRequiredView(source, R.id.coupon_hot_ranking_btn, "field 'hotRankingBtn' and method 'OnClickeBtn'");
    target.hotRankingBtn = Utils.castView(view, R.id.coupon_hot_ranking_btn, "field 'hotRankingBtn'", Button.class);
    // Kept so unbind can drop the reference; the listener closes over target, not over this field.
    hotRankingBtnView = view;
    // All four listeners call the same OnClickeBtn with the clicked view, so the target must tell
    // the buttons apart by view id. DebouncingOnClickListener ignores a second click that arrives
    // too soon after the first.
    hotRankingBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.OnClickeBtn(source);
      }
    });
    view = Utils.findRequiredView(source, R.id.coupon_height_ranking_btn, "field 'heightRankingBtn' and method 'OnClickeBtn'");
    target.heightRankingBtn = Utils.castView(view, R.id.coupon_height_ranking_btn, "field 'heightRankingBtn'", Button.class);
    heightRankingBtnView = view;
    heightRankingBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.OnClickeBtn(source);
      }
    });
    view = Utils.findRequiredView(source, R.id.coupon_low_price_ranking_btn, "field 'lowPriceRankingBtn' and method 'OnClickeBtn'");
    target.lowPriceRankingBtn = Utils.castView(view, R.id.coupon_low_price_ranking_btn, "field 'lowPriceRankingBtn'", Button.class);
    lowPriceRankingBtnView = view;
    lowPriceRankingBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.OnClickeBtn(source);
      }
    });
    // The three underline views are bound as plain View and get no listener; the target only
    // changes their state.
    target.hotBtnLine = Utils.findRequiredView(source, R.id.coupon_hot_btn_line, "field 'hotBtnLine'");
    target.heightBtnLine = Utils.findRequiredView(source, R.id.coupon_height_btn_line, "field 'heightBtnLine'");
    target.priceBtnLine = Utils.findRequiredView(source, R.id.coupon_price_btn_line, "field 'priceBtnLine'");
    // The top button has no target field; it is only looked up so it can forward clicks.
    topBtnView = Utils.findRequiredView(source, R.id.coupon_top_btn, "method 'OnClickeBtn'");
    topBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.OnClickeBtn(source);
      }
    });
  }

  /**
   * Reference to the view carrying the hot-ranking listener, held until unbind.
   */
  private View hotRankingBtnView;

  private View heightRankingBtnView;

  private View lowPriceRankingBtnView;

  private View topBtnView;

  /**
   * Nulls only this object's four view references; the target's fields and the listeners already
   * set on the views are left as they are.
   */
  @Override
  @CallSuper
  public void unbind() {
    hotRankingBtnView = null;
    heightRankingBtnView = null;
    lowPriceRankingBtnView = null;
    topBtnView = null;
  }
}
