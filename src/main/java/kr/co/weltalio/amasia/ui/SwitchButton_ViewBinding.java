/*
 * Binder for SwitchButton that finds the required "on" child and attaches a debouncing click
 * listener to the layout view, which calls the switch's onClick. unbind detaches that listener and
 * drops the reference.
 */
package kr.co.weltalio.amasia.ui;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SwitchButton_ViewBinding implements Unbinder {
  private View layoutView;

  @UiThread
  public SwitchButton_ViewBinding(final SwitchButton target, View source) {
    // The id here is resolved through the R class imported at the top of this binder, whereas the
    // clickable layout below uses the app's own R.
    target.on = Utils.findRequiredViewAsType(source, R.id.on, "field 'on'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, com.ncanvas.daytalk.R.id.layout, "method 'onClick'");
    layoutView = view;
    // Debouncing stops one fast double tap from toggling the switch twice, which would leave it in
    // its old state.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Must not be called twice, because the reference is nulled right after its listener is
    // removed.
    layoutView.setOnClickListener(null);
    layoutView = null;
  }
}
