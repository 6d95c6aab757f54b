/*
 * Receives the outcome of a coupon purchase started by BuyClickListener. A success flag with data
 * equal to "success" records the spend locally and refreshes the shown balance. It then shows the
 * bought coupon in a dialog that leads to the review popup, and logs a spend event to AppsFlyer.
 * Other results show the server's error or a generic failure alert. Both callbacks end by setting
 * canPurchase back to true.
 */
package kr.co.weltalio.amasia.main.myinfo.setting.managePinSub;

import android.app.Dialog;

import app.session.AppSession;

import com.appsflyer.AppsFlyerLib;
import com.ncanvas.daytalk.R;

import java.util.HashMap;
import java.util.Map;

import kr.co.weltalio.amasia.network.AMResponse;
import kr.co.weltalio.amasia.network.ApiCallback;
import kr.co.weltalio.amasia.util.AMActivity;
import kr.co.weltalio.amasia.util.dialog.BasicDialogFactory;

import retrofit2.Response;

class BuyResponseCallback extends ApiCallback<AMResponse<String>> {
	final BuyClickListener buyClickListener;

	BuyResponseCallback(final BuyClickListener buyClickListener, final AMActivity activity) {
		super(activity);
		this.buyClickListener = buyClickListener;
	}

	@Override
	public void onFailure(final Throwable t) {
		buyClickListener.itemClickListener.activity.canPurchase = true;
	}

	@Override
	public void onResponse(final Response<AMResponse<String>> response) {
		if (response.body().success) {
			if (response.body().data.equals("success")) {
				// usedPin is the running total that ItemClickListener checks against pinLimit, so
				// the next limit check includes this purchase without a reload.
				buyClickListener.itemClickListener.activity.usedPin += buyClickListener.price;
				// The session balance is lowered locally rather than fetched again; for example, a
				// balance of 30000 and a price of 10500 leave 19500.
				AppSession.getInstance().currentUser.setPin(AppSession.getInstance().currentUser.getPin() - buyClickListener.price);
				buyClickListener.itemClickListener.activity.pinTextView.setText(AppSession.getInstance().currentUser.getFormattedPin());
				CouponBuyDialog dialog = new CouponBuyDialog(buyClickListener.itemClickListener.activity, buyClickListener.itemClickListener.activity.commissionRate);
				dialog.setConfirmListener(new ReviewPopupClickListener(this));
				// Only the confirm button stays, and its listener may open the review dialog.
				dialog.hideCancelButton();
				dialog.setCouponModel(buyClickListener.itemClickListener.activity.coupons.get(buyClickListener.index));
				dialog.show();
				final Map<String, Object> map = new HashMap<String, Object>();
				map.put("userId", AppSession.getInstance().currentUser.getUserId());
				map.put("age", AppSession.getInstance().currentUser.getAge());
				map.put("country", AppSession.getInstance().currentUser.getCountry());
				map.put("amount", -buyClickListener.price);
				map.put("type", "coupon");
				AppsFlyerLib.getInstance().logEvent(buyClickListener.itemClickListener.activity.getApplicationContext(), "voucherout", map);
			} else {
				final Dialog dialog2;
				if (response.body().error != null && !response.body().error.isEmpty()) {
					dialog2 = BasicDialogFactory.createAlert(buyClickListener.itemClickListener.activity, response.body().error);
				} else {
					dialog2 = BasicDialogFactory.createAlert(buyClickListener.itemClickListener.activity, buyClickListener.itemClickListener.activity.getString(R.string.coufun_fail));
				}
				dialog2.show();
			}
		}
		// Runs for a purchase, a refused purchase and a false success flag alike; a false flag
		// shows no dialog at all.
		buyClickListener.itemClickListener.activity.canPurchase = true;
	}
}
