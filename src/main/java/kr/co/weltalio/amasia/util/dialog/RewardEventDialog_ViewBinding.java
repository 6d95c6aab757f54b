/*
 * Binds the ImageView with id imageview to the RewardEventDialog's imageView field, failing with
 * the quoted field name if it is missing. No listeners are attached here, so unbind has nothing to
 * release.
 */
package kr.co.weltalio.amasia.util.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

public class RewardEventDialog_ViewBinding implements Unbinder {
  @UiThread
  public RewardEventDialog_ViewBinding(RewardEventDialog target, View source) {
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
