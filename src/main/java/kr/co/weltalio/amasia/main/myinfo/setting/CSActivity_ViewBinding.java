/*
 * Connects seven rows of the support menu layout to CSActivity.onClick. The constructor finds each
 * row by id, keeps a reference to it and gives it a debouncing listener that passes the tapped
 * view through, so onClick can switch on its id. unbind reverses this by clearing every listener
 * and reference, so the activity and its views can be released.
 */
package kr.co.weltalio.amasia.main.myinfo.setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

public class CSActivity_ViewBinding implements Unbinder {
	private View noticeView;

	private View faqView;

	private View feedbackView;

	private View useClauseView;

	private View privateInfoClauseView;

	private View gpsClauseView;

	private View checkUpdateView;

	@UiThread
	public CSActivity_ViewBinding(final CSActivity target, View source) {
		View view;
		// findRequiredView throws IllegalStateException naming "method 'onClick'" if the id is
		// missing. Every one of these ids, including the clause rows that get hidden, must stay in
		// activity_cs.
		view = Utils.findRequiredView(source, R.id.cs_notice, "method 'onClick'");
		noticeView = view;
		// The debouncing listener drops a tap that arrives before the previous one has been
		// handled, so a fast double tap opens one screen, not two.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.cs_faq, "method 'onClick'");
		faqView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.cs_feedback, "method 'onClick'");
		feedbackView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.cs_use_clause, "method 'onClick'");
		useClauseView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.cs_private_info_clause, "method 'onClick'");
		privateInfoClauseView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.cs_gps_clause, "method 'onClick'");
		gpsClauseView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.cs_check_update, "method 'onClick'");
		checkUpdateView = view;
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
		// Each field is set to null right after use, so a second unbind call throws
		// NullPointerException.
		noticeView.setOnClickListener(null);
		noticeView = null;
		faqView.setOnClickListener(null);
		faqView = null;
		feedbackView.setOnClickListener(null);
		feedbackView = null;
		useClauseView.setOnClickListener(null);
		useClauseView = null;
		privateInfoClauseView.setOnClickListener(null);
		privateInfoClauseView = null;
		gpsClauseView.setOnClickListener(null);
		gpsClauseView = null;
		checkUpdateView.setOnClickListener(null);
		checkUpdateView = null;
	}
}
