/*
 * Binds FeedbackActivity's list field and routes clicks on the new button to onClickNewBtn. It
 * keeps the button reference so that unbind can release it. A missing id or a wrong view type
 * makes ButterKnife's required lookup fail with the quoted description.
 */
package kr.co.weltalio.amasia.main.myinfo.setting.CSsubs.feedback;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

public class FeedbackActivity_ViewBinding implements Unbinder {

    private View newButtonView;

    @UiThread
    public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
        target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);

        newButtonView = Utils.findRequiredView(source, R.id.new_btn, "method 'onClickNewBtn'");
        // The debouncing listener drops a click that arrives before the previous one has finished,
        // so a quick double tap opens one chat screen, not two.
        newButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickNewBtn();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Releases the button reference, so the binding no longer holds that view.
        newButtonView = null;
    }
}
