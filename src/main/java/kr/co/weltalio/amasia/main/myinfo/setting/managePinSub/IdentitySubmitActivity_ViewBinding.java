/*
 * Binds the one info TextView of IdentitySubmitActivity and attaches no listeners.
 */
package kr.co.weltalio.amasia.main.myinfo.setting.managePinSub;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

public class IdentitySubmitActivity_ViewBinding implements Unbinder {

  @UiThread
  public IdentitySubmitActivity_ViewBinding(IdentitySubmitActivity target, View source) {
    target.info1 = Utils.findRequiredViewAsType(source, R.id.id_submint_info1, "field 'info1'", TextView.class);
  }

  /**
   * Nothing is stored here, so nothing needs releasing.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
