/*
 * Binder for SelectedView that finds the required container view inside the inflated content and
 * stores it in the target's field; unbind has nothing to release because no listeners are attached
 * here.
 */
package kr.co.weltalio.amasia.ui;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

public class SelectedView_ViewBinding implements Unbinder {
  @UiThread
  public SelectedView_ViewBinding(SelectedView target, View source) {
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
