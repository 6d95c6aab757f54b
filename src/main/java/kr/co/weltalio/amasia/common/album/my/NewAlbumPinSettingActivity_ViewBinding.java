/*
 * Connects NewAlbumPinSettingActivity's fields to its layout: the pin label, the seek bar, the
 * three dot images and the "on" dot drawable. It also sends OK button clicks to onClickOkBtn
 * through a listener that suppresses rapid repeat clicks. Only the OK button is kept, so unbind
 * detaches only that listener.
 */
package kr.co.weltalio.amasia.common.album.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

import kr.co.weltalio.amasia.util.AMSquareTextView;

public class NewAlbumPinSettingActivity_ViewBinding implements Unbinder {
  private View okButton;

  /**
   * Every id is looked up under source, so the layout must already be inflated when this runs.
   */
  @UiThread
  public NewAlbumPinSettingActivity_ViewBinding(final NewAlbumPinSettingActivity target,
      View source) {
    View view;
    target.pinTextView = Utils.findRequiredViewAsType(source, R.id.pin_textview, "field 'pinTextView'", AMSquareTextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.ok_btn, "method 'onClickOkBtn'");
    okButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOkBtn();
      }
    });
    // The array keeps the order dot2, dot3, dot4; each lookup is required, so the null filtering
    // leaves all three entries.
    target.dots = Utils.arrayFilteringNull(new ImageView[]{Utils.findRequiredViewAsType(source, R.id.dot2, "field 'dots'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.dot3, "field 'dots'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.dot4, "field 'dots'", ImageView.class)});
    target.dotOn = ContextCompat.getDrawable(source.getContext(), R.drawable.icon_chatroom_chatpin_bar_dot_on);
  }

  @Override
  @CallSuper
  public void unbind() {
    okButton.setOnClickListener(null);
    okButton = null;
  }
}
