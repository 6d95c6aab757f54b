/*
 * Binds CouponBuyActivity's views and click handlers for Butter Knife. The balance text, the list
 * and the three underline views are assigned straight to the activity's fields. The three sort
 * buttons are both assigned and wired, and a top button is only wired, all to OnClickeBtn through
 * debouncing listeners. Each wired view is kept in a field here so that unbind can remove its
 * listener.
 */
package kr.co.weltalio.amasia.main.myinfo.setting.managePinSub;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

public class CouponBuyActivity_ViewBinding implements Unbinder {
    private View hotRankingBtnView;
    private View heightRankingBtnView;
    private View lowPriceRankingBtnView;
    /**
     * Kept only for unbinding; the activity has no field for this view.
     */
    private View topBtnView;

    @UiThread
    public CouponBuyActivity_ViewBinding(final CouponBuyActivity target, View source) {
        View view;
        // Every lookup is required, so a layout that lacks any of these ids fails at bind time,
        // not later.
        target.pinTextView = Utils.findRequiredViewAsType(source, R.id.coupon_pin, "field 'pinTextView'", TextView.class);
        target.couponeListView = Utils.findRequiredViewAsType(source, R.id.coupon_listview, "field 'couponeListView'", ListView.class);
        view = source;
        // The raw view is stored for unbinding before castView checks that it is a Button and
        // assigns it to the activity.
        target.hotRankingBtn = Utils.castView(hotRankingBtnView = Utils.findRequiredView(view, R.id.coupon_hot_ranking_btn, "field 'hotRankingBtn' and method 'OnClickeBtn'"), R.id.coupon_hot_ranking_btn, "field 'hotRankingBtn'", Button.class);
        hotRankingBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View view) {
                target.OnClickeBtn(view);
            }
        });
        view = source;
        target.heightRankingBtn = Utils.castView(heightRankingBtnView = Utils.findRequiredView(view, R.id.coupon_height_ranking_btn, "field 'heightRankingBtn' and method 'OnClickeBtn'"), R.id.coupon_height_ranking_btn, "field 'heightRankingBtn'", Button.class);
        heightRankingBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View view) {
                target.OnClickeBtn(view);
            }
        });
        view = source;
        target.lowPriceRankingBtn = Utils.castView(lowPriceRankingBtnView = Utils.findRequiredView(view, R.id.coupon_low_price_ranking_btn, "field 'lowPriceRankingBtn' and method 'OnClickeBtn'"), R.id.coupon_low_price_ranking_btn, "field 'lowPriceRankingBtn'", Button.class);
        lowPriceRankingBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View view) {
                target.OnClickeBtn(view);
            }
        });
        target.hotBtnLine = Utils.findRequiredView(source, R.id.coupon_hot_btn_line, "field 'hotBtnLine'");
        target.heightBtnLine = Utils.findRequiredView(source, R.id.coupon_height_btn_line, "field 'heightBtnLine'");
        target.priceBtnLine = Utils.findRequiredView(source, R.id.coupon_price_btn_line, "field 'priceBtnLine'");
        // All four listeners call OnClickeBtn with the clicked view, and OnClickeBtn chooses by
        // id.
        topBtnView = Utils.findRequiredView(source, R.id.coupon_top_btn, "method 'OnClickeBtn'");
        topBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View view) {
                target.OnClickeBtn(view);
            }
        });
    }

    @Override
    public void unbind() {
        // 등록한 클릭 리스너 해제
        if (topBtnView == null)
            return;
        hotRankingBtnView.setOnClickListener(null);
        hotRankingBtnView = null;
        heightRankingBtnView.setOnClickListener(null);
        heightRankingBtnView = null;
        lowPriceRankingBtnView.setOnClickListener(null);
        lowPriceRankingBtnView = null;
        // Only the click listeners are removed; the activity's fields still hold their views.
        topBtnView.setOnClickListener(null);
        topBtnView = null;
    }
}
