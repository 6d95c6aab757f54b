/*
 * Attaches FemaleUnregisterActivity's pin label to its view by id. Taps on the unregister button
 * are forwarded to clickedUnregistterBtn through a debouncing listener. The button view is held
 * only so unbind can detach it.
 */
package kr.co.weltalio.amasia.main.myinfo.setting.ETCsubs;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

public class FemaleUnregisterActivity_ViewBinding implements Unbinder {
  private View unregisterBtnView;

  @UiThread
  public FemaleUnregisterActivity_ViewBinding(final FemaleUnregisterActivity target, View source) {
    View view;
    // The view must exist and be a TextView, or binding fails with a message naming pinText.
    target.pinText = Utils.findRequiredViewAsType(source, R.id.female_unregister_pin, "field 'pinText'", TextView.class);
    // Only the click method is bound here, so the button is kept untyped.
    view = Utils.findRequiredView(source, R.id.female_unregister_btn, "method 'clickedUnregistterBtn'");
    unregisterBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickedUnregistterBtn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // After unbind, the button no longer holds the listener or the target activity it captured.
    unregisterBtnView.setOnClickListener(null);
    unregisterBtnView = null;
  }
}
