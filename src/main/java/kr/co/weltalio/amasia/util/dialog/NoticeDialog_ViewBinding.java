package kr.co.weltalio.amasia.util.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.b.d_2;

import com.ncanvas.daytalk.R;

/**
 * All three views route to the single buttonClicked, which dispatches on view id, so the ids here
 * must match the switch cases there.
 */
public class NoticeDialog_ViewBinding implements Unbinder {
  private View imageClickView;

  private View leftButtonView;

  private View rightButtonView;

  @UiThread
  public NoticeDialog_ViewBinding(final NoticeDialog target, View source) {
    View view;
    // The same view serves both as the imageView field and as a click source.
    view = d_2.d(source, R.id.notice_dialog_image, "field 'imageView' and method 'buttonClicked'");
    target.imageView = d_2.c(view, R.id.notice_dialog_image, "field 'imageView'", ImageView.class);
    imageClickView = view;
    view.setOnClickListener(new butterknife.b.b_2() {
      @Override
      public void a(View v) {
        target.buttonClicked(v);
      }
    });
    view = d_2.d(source, R.id.notice_dialog_left_btn, "method 'buttonClicked'");
    leftButtonView = view;
    view.setOnClickListener(new butterknife.b.b_2() {
      @Override
      public void a(View v) {
        target.buttonClicked(v);
      }
    });
    view = d_2.d(source, R.id.notice_dialog_right_btn, "method 'buttonClicked'");
    rightButtonView = view;
    view.setOnClickListener(new butterknife.b.b_2() {
      @Override
      public void a(View v) {
        target.buttonClicked(v);
      }
    });
  }

}
