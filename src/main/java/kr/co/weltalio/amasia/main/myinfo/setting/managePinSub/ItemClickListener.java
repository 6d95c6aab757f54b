/*
 * Turns a tap on a coupon row into either a limit alert or a purchase confirmation dialog whose
 * buttons go to BuyClickListener.
 */
package kr.co.weltalio.amasia.main.myinfo.setting.managePinSub;

import android.view.View;
import android.widget.AdapterView;

import app.session.AppSession;

import com.ncanvas.daytalk.R;

import kr.co.weltalio.amasia.util.dialog.BasicDialogFactory;

class ItemClickListener implements AdapterView.OnItemClickListener {
	final CouponBuyActivity activity;

	ItemClickListener(final CouponBuyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		// Price with commission, truncated: a sell price of 10000 at rate 0.05 gives 10500.
		final int price = (int)(activity.coupons.get(position).getSellPrice() + activity.coupons.get(position).getSellPrice() * activity.commissionRate);
		// 구매 한도를 넘으면 안내만 띄운다
		if (activity.usedPin + price > activity.pinLimit && !AppSession.getInstance().currentUser.isSelfie()) {
			String message;
			// Selfie users skip the limit. For example, a usedPin of 15000 plus a price of 10500
			// exceeds Korea's 20000. The message follows pinLimit.
			if (activity.pinLimit == 50000) {
				message = activity.getString(R.string.coufun_pin_over50000);
			} else {
				message = activity.getString(R.string.coufun_pin_over20000);
			}
			BasicDialogFactory.createAlert(activity, message).show();
		} else if (activity.canPurchase) {
			// Cleared before the dialog opens, so further taps do nothing until BuyClickListener
			// or BuyResponseCallback sets it back.
			activity.canPurchase = false;
			CouponBuyDialog dialog = new CouponBuyDialog(activity, activity.commissionRate);
			dialog.setCouponModel(activity.coupons.get(position));
			dialog.setConfirmListener(new BuyClickListener(this, price, position));
			dialog.show();
		}
	}
}
