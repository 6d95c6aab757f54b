package kr.co.weltalio.amasia.main.myinfo.setting.managePinSub;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.b.b_2;
import butterknife.b.d_2;

import com.ncanvas.daytalk.R;

/**
 * Connects the layout of CouponEloadBuyActivity to its fields and click handler; every id used
 * here must exist in that layout.
 */
public class CouponEloadBuyActivity_ViewBinding implements Unbinder {

  @UiThread
  public CouponEloadBuyActivity_ViewBinding(CouponEloadBuyActivity target, View source) {
    target.pinTextView = d_2.e(source, R.id.coupon_pin, "field 'pinTextView'", TextView.class);
    target.couponeListView = d_2.e(source, R.id.coupon_listview, "field 'couponeListView'", ListView.class);
    View view;
    view = d_2.d(source, R.id.coupon_hot_ranking_btn, "field 'hotRankingBtn' and method 'OnClickeBtn'");
    target.hotRankingBtn = d_2.c(view, R.id.coupon_hot_ranking_btn, "field 'hotRankingBtn'", Button.class);
    hotRankingBtnView = view;
    // All four clickable views call the same OnClickeBtn, so that method has to tell them apart by
    // the id of the view it receives.
    hotRankingBtnView.setOnClickListener(new b_2() {
      @Override
      public void a(View source) {
        target.OnClickeBtn(source);
      }
    });
    view = d_2.d(source, R.id.coupon_height_ranking_btn, "field 'heightRankingBtn' and method 'OnClickeBtn'");
    target.heightRankingBtn = d_2.c(view, R.id.coupon_height_ranking_btn, "field 'heightRankingBtn'", Button.class);
    heightRankingBtnView = view;
    heightRankingBtnView.setOnClickListener(new b_2() {
      @Override
      public void a(View source) {
        target.OnClickeBtn(source);
      }
    });
    view = d_2.d(source, R.id.coupon_low_price_ranking_btn, "field 'lowPriceRankingBtn' and method 'OnClickeBtn'");
    target.lowPriceRankingBtn = d_2.c(view, R.id.coupon_low_price_ranking_btn, "field 'lowPriceRankingBtn'", Button.class);
    lowPriceRankingBtnView = view;
    lowPriceRankingBtnView.setOnClickListener(new b_2() {
      @Override
      public void a(View source) {
        target.OnClickeBtn(source);
      }
    });
    // The underline views are bound as plain View, so any view type in the layout fits.
    target.hotBtnLine = d_2.d(source, R.id.coupon_hot_btn_line, "field 'hotBtnLine'");
    target.heightBtnLine = d_2.d(source, R.id.coupon_height_btn_line, "field 'heightBtnLine'");
    target.priceBtnLine = d_2.d(source, R.id.coupon_price_btn_line, "field 'priceBtnLine'");
    // The top button gets a listener but no field on the target; only this binding keeps a
    // reference to it.
    topBtnView = d_2.d(source, R.id.coupon_top_btn, "method 'OnClickeBtn'");
    topBtnView.setOnClickListener(new b_2() {
      @Override
      public void a(View source) {
        target.OnClickeBtn(source);
      }
    });
  }

  private View hotRankingBtnView;

  private View heightRankingBtnView;

  private View lowPriceRankingBtnView;

  private View topBtnView;
}
