/*
 * Binds the update dialog's three text views and OK button to its fields, and sends OK taps to
 * okBtn, which dismisses the dialog. The views are looked up in source, so the dialog's layout
 * must already be set. unbind removes the one listener attached here.
 */
package kr.co.weltalio.amasia.main.myinfo.setting;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

public class CSActivity$UpdateDialog_ViewBinding implements Unbinder {
	private View okButtonView;

	@UiThread
	public CSActivity$UpdateDialog_ViewBinding(final CSActivity.UpdateDialog target, View source) {
		View view;
		target.latestVersion = Utils.findRequiredViewAsType(source, R.id.uptate_dialog_text_info1, "field 'latestVersion'", TextView.class);
		target.currentVersion = Utils.findRequiredViewAsType(source, R.id.uptate_dialog_text_info2, "field 'currentVersion'", TextView.class);
		target.uptateInfo = Utils.findRequiredViewAsType(source, R.id.uptate_dialog_info, "field 'uptateInfo'", TextView.class);
		// findRequiredView throws if the OK button is missing. The same view serves as both the
		// uptateBtn field and the click target.
		view = Utils.findRequiredView(source, R.id.uptate_dialog_ok, "field 'uptateBtn' and method 'okBtn'");
		target.uptateBtn = Utils.castView(view, R.id.uptate_dialog_ok, "field 'uptateBtn'", Button.class);
		// Kept so unbind can detach the listener. A second unbind call throws NullPointerException
		// because this field is set to null.
		okButtonView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.okBtn();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		okButtonView.setOnClickListener(null);
		okButtonView = null;
	}
}
