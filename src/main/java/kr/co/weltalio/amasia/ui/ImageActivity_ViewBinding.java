/*
 * Connects ImageActivity to its layout. The constructor looks up four required views into the
 * activity's fields and wires the close, block and report buttons to the activity's click methods.
 * It keeps the button views so unbind can detach them. Block and report both call
 * clickedImageFlag, which tells them apart by view id.
 */
package kr.co.weltalio.amasia.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

public class ImageActivity_ViewBinding implements Unbinder {
  @UiThread
  public ImageActivity_ViewBinding(final ImageActivity target, View source) {
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", CustomViewPager.class);
    target.reportLayout = Utils.findRequiredViewAsType(source, R.id.image_report_layout, "field 'reportLayout'", LinearLayout.class);
    target.imageText = Utils.findRequiredViewAsType(source, R.id.image_text, "field 'imageText'", TextView.class);
    target.bgView = Utils.findRequiredViewAsType(source, R.id.image_back_view, "field 'bgView'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.image_x_btn, "method 'clickedXbtn'");
    this.xButtonView = view;
    // Clicks go through a debouncing listener, so a burst of taps in quick succession triggers the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickedXbtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_block_btn, "method 'clickedImageFlag'");
    this.blockButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so clickedImageFlag can switch on its id.
        target.clickedImageFlag(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_report_btn, "method 'clickedImageFlag'");
    this.reportButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickedImageFlag(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Each view is checked for null before clearing, so a second unbind finds nothing left and
    // does nothing.
    if (xButtonView != null) {
      xButtonView.setOnClickListener(null);
      xButtonView = null;
    }
    if (blockButtonView != null) {
      blockButtonView.setOnClickListener(null);
      blockButtonView = null;
    }
    if (reportButtonView != null) {
      reportButtonView.setOnClickListener(null);
      reportButtonView = null;
    }
  }

  private View xButtonView;

  private View blockButtonView;

  private View reportButtonView;
}
