/*
 * Connects the four rows of the profile-image dialog to its click methods. The camera, gallery and
 * default rows all call onClick, which tells them apart by view id. The cancel row calls
 * onClickCancel. The rows are kept in fields so unbind can detach their listeners.
 */
package kr.co.weltalio.amasia.common.profile.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

/**
 * Wires the three source rows to onClick and the cancel row to onClickCancel.
 */
public class ProfileImageChangeDialog_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind throws.
   */
  private ProfileImageChangeDialog target;
  private View viewMenuCamera;
  private View viewMenuGallery;
  private View viewMenuDefault;
  private View viewMenuCancel;

  @UiThread
  public ProfileImageChangeDialog_ViewBinding(final ProfileImageChangeDialog target, View source) {
    this.target = target;
    // Fails at once if the layout lacks this row; the quoted text only appears in that error.
    viewMenuCamera = Utils.findRequiredView(source, R.id.menu_camera, "method 'onClick'");
    // ButterKnife's debouncing listener drops a tap that arrives before the main thread's next
    // pass after an accepted one. A quick double tap therefore cannot notify the listener twice.
    viewMenuCamera.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    viewMenuGallery = Utils.findRequiredView(source, R.id.menu_gallery, "method 'onClick'");
    viewMenuGallery.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    viewMenuDefault = Utils.findRequiredView(source, R.id.menu_default, "method 'onClick'");
    viewMenuDefault.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    viewMenuCancel = Utils.findRequiredView(source, R.id.menu_cancel, "method 'onClickCancel'");
    viewMenuCancel.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
    // Removing the listeners stops the rows' anonymous listeners from still referring to the
    // dialog.
    viewMenuCamera.setOnClickListener(null);
    viewMenuCamera = null;
    viewMenuGallery.setOnClickListener(null);
    viewMenuGallery = null;
    viewMenuDefault.setOnClickListener(null);
    viewMenuDefault = null;
    viewMenuCancel.setOnClickListener(null);
    viewMenuCancel = null;
  }
}
