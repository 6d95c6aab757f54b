/*
 * Wires ChatPhotoImageActivity's views by looking up layout ids in the root view, and attaches the
 * close button's click handler. Each required lookup throws if its id is absent, naming the quoted
 * field or method. The close listener is debounced by ButterKnife, so a rapid second click is
 * dropped and onClickCloseBtn runs once. unbind clears only the close button reference kept here.
 */
package kr.co.weltalio.amasia.main.chatlist.chatroom;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.ncanvas.daytalk.R;

import kr.co.weltalio.amasia.ui.GradeImageView;

public class ChatPhotoImageActivity_ViewBinding implements Unbinder {
  private View closeButtonView;

  @UiThread
  public ChatPhotoImageActivity_ViewBinding(ChatPhotoImageActivity target, View view) {
    target.naviBar = Utils.findRequiredViewAsType(view, R.id.img_navi_bar, "field 'naviBar'", LinearLayout.class);
    target.photoView = Utils.findRequiredViewAsType(view, R.id.photo_imageview, "field 'photoView'", PhotoView.class);
    target.profileImageView = Utils.findRequiredViewAsType(view, R.id.profile_imageview, "field 'profileImageView'", GradeImageView.class);
    target.nameTextView = Utils.findRequiredViewAsType(view, R.id.name_textview, "field 'nameTextView'", TextView.class);
    target.timeTextView = Utils.findRequiredViewAsType(view, R.id.time_textview, "field 'timeTextView'", TextView.class);
    target.autoDeleteTextView = Utils.findRequiredViewAsType(view, R.id.auto_delete_textview, "field 'autoDeleteTextView'", TextView.class);

    // The close button has no field on the activity, so this binding keeps the view itself and
    // unbind can drop it.
    closeButtonView = Utils.findRequiredView(view, R.id.close_btn, "method 'onClickCloseBtn'");
    closeButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCloseBtn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    closeButtonView = null;
  }
}
