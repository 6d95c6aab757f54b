/*
 * Connects GuideImageActivity's ViewPager field to the pager in its inflated layout.
 */
package kr.co.weltalio.amasia.ui;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

public class GuideImageActivity_ViewBinding implements Unbinder {

    /**
     * The required lookup throws if the pager id is missing or is not a ViewPager.
     */
    @UiThread
    public GuideImageActivity_ViewBinding(GuideImageActivity target, View source) {
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {

    }
}
