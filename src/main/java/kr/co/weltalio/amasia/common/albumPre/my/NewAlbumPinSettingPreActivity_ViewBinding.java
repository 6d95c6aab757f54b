/*
 * Connects the activity's fields and click handler to its layout: it looks up pinTextView,
 * seekBar, the two dot views and the dotOn drawable, and routes clicks on ok_btn to onClickOkBtn.
 * The ok_btn view is kept in okButton so unbind can remove that listener.
 */
package kr.co.weltalio.amasia.common.albumPre.my;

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

public class NewAlbumPinSettingPreActivity_ViewBinding implements Unbinder {
  private View okButton;
  @UiThread
  public NewAlbumPinSettingPreActivity_ViewBinding(final NewAlbumPinSettingPreActivity target, View source) {

        target.pinTextView = Utils.findRequiredViewAsType(source, R.id.pin_textview,"field \'pinTextView\'",AMSquareTextView.class);
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar,"field \'seekBar\'",SeekBar.class);
        this.okButton = Utils.findRequiredView(source, R.id.ok_btn,"method \'onClickOkBtn\'");
        // The debouncing listener drops a second click that arrives before the main thread
        // re-enables clicks, limiting double taps on OK.
        okButton.setOnClickListener(new DebouncingOnClickListener(){
          @Override
          public void doClick(View view){
            target.onClickOkBtn();
          }
        });
        // Both lookups are required and throw if missing, so the array holds dot2 then dot3.
        target.dots = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.dot2,"field \'dots\'",ImageView.class),Utils.findRequiredViewAsType(source, R.id.dot3,"field \'dots\'",ImageView.class));

        // The drawable is loaded with the source view's context.
        target.dotOn = ContextCompat.getDrawable(source.getContext(), R.drawable.icon_chatroom_chatpin_bar_dot_on);
  }

  @Override
  @CallSuper
  public void unbind() {

    // Only the click listener is removed; the activity's fields keep their views.
    this.okButton.setOnClickListener(null);
  }
}
