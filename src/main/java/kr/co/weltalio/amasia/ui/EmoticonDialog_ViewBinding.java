/*
 * Connects EmoticonDialog's views, drawables and close handler to its inflated layout. It fills
 * the ViewPager field and the tab and dot arrays, and loads the two dot drawables. The close
 * button's clicks are routed to the dialog's onClickCloseBtn.
 */
package kr.co.weltalio.amasia.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

public class EmoticonDialog_ViewBinding implements Unbinder {
    /**
     * Keeps the close button that received the click listener; unbind does not use it.
     */
    private View closeButton;

    @UiThread
    public EmoticonDialog_ViewBinding(final EmoticonDialog target, View source) {
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
        View closeBtn = Utils.findRequiredView(source, R.id.close_btn, "method 'onClickCloseBtn'");
        closeButton = closeBtn;
        // ButterKnife's debouncing listener drops further taps until the main thread re-enables
        // it, so one tap triggers a single dismiss.
        closeBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickCloseBtn();
            }
        });
        // Array order follows the id order, which is what makes tab index 0 match emoticon1_btn
        // and index 1 match emoticon2_btn in selectedTab.
        target.emoticonTabs = Utils.arrayFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.emoticon1_btn, "field 'emoticonTabs'", ImageButton.class),
                Utils.findRequiredViewAsType(source, R.id.emoticon2_btn, "field 'emoticonTabs'", ImageButton.class));
        // Required lookups throw on a missing id, so null filtering leaves all seven dots, and dot
        // i stands for page i.
        target.dots = Utils.arrayFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.dot0, "field 'dots'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.dot1, "field 'dots'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.dot2, "field 'dots'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.dot3, "field 'dots'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.dot4, "field 'dots'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.dot5, "field 'dots'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.dot6, "field 'dots'", ImageView.class));
        // The dot drawables come from the context of the bound layout.
        Context context = source.getContext();
        target.dotOff = ContextCompat.getDrawable(context, R.drawable.icon_dot_copy_unselected);
        target.dotOn = ContextCompat.getDrawable(context, R.drawable.icon_dot_copy_selected);
    }

    @Override
    public void unbind() {

    }
}
