/*
 * Binds a NoticeDialog to its layout. The image view is stored in the target's imageView field
 * and, like the left and right buttons, sends its clicks to the target's buttonClicked, which
 * tells them apart by view id. The three views are remembered so unbind can remove their listeners
 * and release them. unbind must run at most once, because a second call would dereference the
 * nulled fields.
 */
package kr.co.weltalio.amasia.util.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.ncanvas.daytalk.R;

public class NoticeDialog_ViewBinding implements Unbinder {
  private View imageClickView;

  private View leftButtonView;

  private View rightButtonView;

  @UiThread
  public NoticeDialog_ViewBinding(final NoticeDialog target, View source) {
    View view;
    // A single lookup serves both the field and the click binding, so the same View is cast for
    // imageView and reused as the click source.
    view = Utils.findRequiredView(source, R.id.notice_dialog_image, "field 'imageView' and method 'buttonClicked'");
    target.imageView = Utils.castView(view, R.id.notice_dialog_image, "field 'imageView'", ImageView.class);
    imageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buttonClicked(v);
      }
    });
    // The left and right buttons pass v through unchanged so buttonClicked can switch on its id.
    view = Utils.findRequiredView(source, R.id.notice_dialog_left_btn, "method 'buttonClicked'");
    leftButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buttonClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.notice_dialog_right_btn, "method 'buttonClicked'");
    rightButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buttonClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    imageClickView.setOnClickListener(null);
    imageClickView = null;
    leftButtonView.setOnClickListener(null);
    leftButtonView = null;
    rightButtonView.setOnClickListener(null);
    rightButtonView = null;
  }
}
