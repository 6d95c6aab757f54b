/*
 * Handles both buttons of the coupon purchase confirmation dialog that ItemClickListener opens.
 * Cancel, or a pin balance below the price, sets canPurchase on CouponBuyActivity back to true.
 * Otherwise it posts a purchase request to the endpoint for the user's region, and canPurchase
 * stays false until BuyResponseCallback finishes.
 */
package kr.co.weltalio.amasia.main.myinfo.setting.managePinSub;

import android.view.View;

import app.session.AppSession;

import com.ncanvas.daytalk.R;

import kr.co.weltalio.amasia.network.AMResponse;
import kr.co.weltalio.amasia.network.JsonRequestBody;
import kr.co.weltalio.amasia.network.RetrofitClient;
import kr.co.weltalio.amasia.util.dialog.BasicDialogFactory;

import retrofit2.Call;

class BuyClickListener implements View.OnClickListener {
	final ItemClickListener itemClickListener;
	/**
	 * The price already includes the commission, as computed by ItemClickListener; index is the
	 * coupon's position in the activity's coupons list.
	 */
	final int price;
	final int index;

	BuyClickListener(final ItemClickListener itemClickListener, final int price, final int index) {
		this.itemClickListener = itemClickListener;
		this.price = price;
		this.index = index;
	}

	@Override
	public void onClick(final View v) {
		// One listener serves both cancel and confirm, so the view id decides; every id other than
		// cancel is treated as confirm.
		if (v.getId() == R.id.dialog_cancel_btn) {
			itemClickListener.activity.canPurchase = true;
		} else if (AppSession.getInstance().currentUser.getPin() < price) {
			BasicDialogFactory.createAlert(itemClickListener.activity, itemClickListener.activity.getString(R.string.coufun_defeciency)).show();
			itemClickListener.activity.canPurchase = true;
		} else {
			final JsonRequestBody body = new JsonRequestBody();
			body.put("couponId", itemClickListener.activity.coupons.get(index).getCouponId());
			body.put("userId", AppSession.getInstance().currentUser.getUserId());
			body.put("phone", AppSession.getInstance().currentUser.getPhone());
			// The pin change is sent negated; for example, a price of 10500 is sent as -10500.
			body.put("pin", -price);
			final BuyResponseCallback buyResponseCallback = new BuyResponseCallback(this, itemClickListener.activity);
			Call<AMResponse<String>> call = null;
			// The region was set in CouponBuyActivity.onCreate; Korea, Japan and Taiwan each have
			// their own purchase call.
			if (itemClickListener.activity.region.isKorea()) {
				call = RetrofitClient.instance.getApiForActivity(itemClickListener.activity).buyInumber(AppSession.getInstance().getToken(), body.toRequestBody());
			} else if (itemClickListener.activity.region.isJapan()) {
				call = RetrofitClient.instance.getApiForActivity(itemClickListener.activity).buyInumberJP(AppSession.getInstance().getToken(), body.toRequestBody());
			} else if (itemClickListener.activity.region.isTaiwan()) {
				call = RetrofitClient.instance.getApiForActivity(itemClickListener.activity).buyInumberTW(AppSession.getInstance().getToken(), body.toRequestBody());
			} else {
				return;
			}
			call.enqueue(buyResponseCallback);
		}
	}
}
