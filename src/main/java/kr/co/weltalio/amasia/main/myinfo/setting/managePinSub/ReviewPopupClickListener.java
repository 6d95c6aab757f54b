/*
 * Confirm handler for the post-purchase dialog: it opens a ReviewDialog on the purchase screen
 * unless the POPUP_IDreview preference is true.
 */
package kr.co.weltalio.amasia.main.myinfo.setting.managePinSub;

import android.view.View;

import kr.co.weltalio.amasia.util.AppPreferences;
import kr.co.weltalio.amasia.util.dialog.ReviewDialog;

class ReviewPopupClickListener implements View.OnClickListener {
	final BuyResponseCallback buyResponseCallback;

	ReviewPopupClickListener(final BuyResponseCallback buyResponseCallback) {
		this.buyResponseCallback = buyResponseCallback;
	}

	@Override
	public void onClick(final View v) {
		if (AppPreferences.getInstance().getBoolean2("POPUP_IDreview"))
			 return;
		// The activity is reached through the callback chain back to ItemClickListener.
		new ReviewDialog(buyResponseCallback.buyClickListener.itemClickListener.activity).show();
	}
}
