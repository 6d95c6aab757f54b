/*
 * Connects seven rows of the account settings layout to ETCActivity.onClick. Each row is found by
 * id, stored in a field and given a debouncing listener that passes on the tapped view, so onClick
 * can branch on its id. unbind clears all seven listeners and references so the activity and its
 * views can be released. It must run at most once, because a second call uses the fields after
 * they have been set to null.
 */
package kr.co.weltalio.amasia.main.myinfo.setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

public class ETCActivity_ViewBinding implements Unbinder {
	private View marketingSmsView;

	private View changePhoneView;

	private View changeEmailView;

	private View changePwView;

	private View blockView;

	private View logoutView;

	private View withdrawalView;

	@UiThread
	public ETCActivity_ViewBinding(final ETCActivity target, View source) {
		View view;
		// findRequiredView throws IllegalStateException if activity_etc lacks this id. All seven
		// ids must stay in that layout or the binding fails as the screen opens.
		view = Utils.findRequiredView(source, R.id.etc_marketing_sms, "method 'onClick'");
		marketingSmsView = view;
		// The debouncing listener ignores a tap that arrives before the previous debounced tap has
		// finished, so a quick double tap opens a screen or dialog only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.etc_change_phone, "method 'onClick'");
		changePhoneView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.etc_change_email, "method 'onClick'");
		changeEmailView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.etc_change_pw, "method 'onClick'");
		changePwView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.etc_block, "method 'onClick'");
		blockView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.etc_logout, "method 'onClick'");
		logoutView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.etc_withdrawal, "method 'onClick'");
		withdrawalView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		// Each view is detached and forgotten on its own, so the order of these pairs does not
		// matter.
		marketingSmsView.setOnClickListener(null);
		marketingSmsView = null;
		changePhoneView.setOnClickListener(null);
		changePhoneView = null;
		changeEmailView.setOnClickListener(null);
		changeEmailView = null;
		changePwView.setOnClickListener(null);
		changePwView = null;
		blockView.setOnClickListener(null);
		blockView = null;
		logoutView.setOnClickListener(null);
		logoutView = null;
		withdrawalView.setOnClickListener(null);
		withdrawalView = null;
	}
}
