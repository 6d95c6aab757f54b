/*
 * Binds EventDetailActivity's web view and its three buttons from the inflated view tree, and
 * routes each button's clicks to the matching handler on the activity. Each lookup is required, so
 * a missing id fails with the quoted field or method description. Clicks pass through
 * DebouncingOnClickListener, which drops repeat taps that arrive before the first has been
 * handled. unbind clears only this object's stored references; the activity's fields and the
 * listeners stay as set.
 */
package kr.co.weltalio.amasia.main.membergrid.event;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

public class EventDetailActivity_ViewBinding implements Unbinder {
    /**
     * Held only so that unbind has a reference to release.
     */
    private View selectView;
    private View showAllView;
    private View submitView;

    @UiThread
    public EventDetailActivity_ViewBinding(final EventDetailActivity target, View source) {
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        View selectBtnView = Utils.findRequiredView(source, R.id.selectBtn, "field 'selectBtn' and method 'onClickSelect'");
        target.selectBtn = Utils.castView(selectBtnView, R.id.selectBtn, "field 'selectBtn'", Button.class);
        selectView = selectBtnView;
        // A tap on the select button runs onClickSelect on the activity.
        selectView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSelect();
            }
        });
        View showAllBtnView = Utils.findRequiredView(source, R.id.showAllBtn, "field 'showAllBtn' and method 'onClickShowAll'");
        target.showAllBtn = Utils.castView(showAllBtnView, R.id.showAllBtn, "field 'showAllBtn'", Button.class);
        showAllView = showAllBtnView;
        showAllView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickShowAll();
            }
        });
        View submitBtnView = Utils.findRequiredView(source, R.id.submitBtn, "field 'submitBtn' and method 'onClickSubmit'");
        target.submitBtn = Utils.castView(submitBtnView, R.id.submitBtn, "field 'submitBtn'", Button.class);
        submitView = submitBtnView;
        submitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSubmit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // No listener is removed here, and the activity's button fields keep their values.
        selectView = null;
        showAllView = null;
        submitView = null;
    }
}
