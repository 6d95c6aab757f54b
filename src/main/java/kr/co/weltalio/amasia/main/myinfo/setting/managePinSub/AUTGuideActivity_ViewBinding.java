/*
 * Wires the guide screen's next button to AUTGuideActivity.nextBtnClicked through Butter Knife's
 * debouncing click listener, and removes that listener on unbind.
 */
package kr.co.weltalio.amasia.main.myinfo.setting.managePinSub;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

public class AUTGuideActivity_ViewBinding implements Unbinder {
    private View nextBtnView;

    @UiThread
    public AUTGuideActivity_ViewBinding(final AUTGuideActivity target, View source) {
        // findRequiredView fails at bind time if the layout lacks this id, so the layout and this
        // id must stay in step.
        nextBtnView = Utils.findRequiredView(source, R.id.aut_guide_next_btn, "method 'nextBtnClicked'");
        nextBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View view) {
                target.nextBtnClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // 등록한 클릭 리스너 해제
        if (nextBtnView == null)
            return;
        nextBtnView.setOnClickListener(null);
        // Clearing the reference makes the null check above turn a second unbind into a no-op.
        nextBtnView = null;
    }
}
