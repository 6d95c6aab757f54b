/*
 * Binds EventResultActivity's web view and sends debounced clicks on showAllBtn to onClickShowAll.
 * The button itself is not assigned to the activity; only this object holds it, until unbind.
 */
package kr.co.weltalio.amasia.main.membergrid.event;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

public class EventResultActivity_ViewBinding implements Unbinder {
    private View showAllView;

    @UiThread
    public EventResultActivity_ViewBinding(final EventResultActivity target, View source) {
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        // The description names only the method, because no field receives this view.
        View showAllBtnView = Utils.findRequiredView(source, R.id.showAllBtn, "method 'onClickShowAll'");
        showAllView = showAllBtnView;
        showAllBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickShowAll();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Only the stored reference is cleared; the click listener stays attached.
        showAllView = null;
    }
}
