/*
 * Connects the activity's two view fields and its three button clicks to a given root view,
 * following the activity's @BindView and @OnClick annotations. The constructor looks up each view
 * as required, so an absent id fails here rather than later. All three buttons are routed to
 * target.clicked, which branches on the view id. unbind clears only the button listeners and
 * references, and the target's viewPager and flagImg stay set.
 */
package kr.co.weltalio.amasia.common.profile;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

import kr.co.weltalio.amasia.ui.CustomViewPager;

public class ProfileBackgroundImageDetailsActivity_ViewBinding implements Unbinder{

    @UiThread
    public ProfileBackgroundImageDetailsActivity_ViewBinding(ProfileBackgroundImageDetailsActivity target, View source) {
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", CustomViewPager.class);
        target.flagImg = Utils.findRequiredViewAsType(source, R.id.image_detail_flag_btn, "field 'flagImg'", ImageView.class);
        this.xButtonView = Utils.findRequiredView(source, R.id.image_detail_x_btn, "method 'clicked'");
        // DebouncingOnClickListener keeps rapid repeated taps from reaching clicked twice, for
        // example a double tap on X finishing twice.
        xButtonView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.clicked(v);
                }
            }
        );
        this.choiceButtonView = Utils.findRequiredView(source, R.id.image_detail_choice, "method 'clicked'");
        choiceButtonView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.clicked(v);
                }
            }
        );
        this.deleteButtonView = Utils.findRequiredView(source, R.id.image_detail_delete, "method 'clicked'");
        deleteButtonView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.clicked(v);
                }
            }
        );
    }

    /**
     * Meant to run once after construction. It sets the button fields to null, so a second call
     * would throw.
     */
    @Override
    public void unbind() {
        xButtonView.setOnClickListener(null);
        xButtonView = null;
        choiceButtonView.setOnClickListener(null);
        choiceButtonView = null;
        deleteButtonView.setOnClickListener(null);
        deleteButtonView = null;
    }

    /**
     * Kept only so unbind can detach the listeners.
     */
    private View xButtonView;
    private View choiceButtonView;
    private View deleteButtonView;
}
