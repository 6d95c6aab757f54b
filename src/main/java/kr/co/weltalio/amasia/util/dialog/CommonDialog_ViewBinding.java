/*
 * Injects CommonDialog's three info views and two buttons from the inflated layout and routes
 * Cancel clicks to cancelClicked. OK gets no handler here, because the dialog attaches its own
 * listener in onCreate after binding.
 */
package kr.co.weltalio.amasia.util.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

public class CommonDialog_ViewBinding implements Unbinder {

  private View cancelButtonView;

  @UiThread
  public CommonDialog_ViewBinding(final CommonDialog target, View source) {
    target.info1TextView = Utils.findRequiredViewAsType(source, R.id.info1, "field 'info1TextView'", TextView.class);
    target.info2TextView = Utils.findRequiredViewAsType(source, R.id.info2, "field 'info2TextView'", TextView.class);
    target.info3TextView = Utils.findRequiredViewAsType(source, R.id.info3, "field 'info3TextView'", TextView.class);
    target.okBtn = Utils.findRequiredViewAsType(source, R.id.ok_btn, "field 'okBtn'", Button.class);
    View view;
    // Cancel is both an injected field and a click target, so its view is looked up once, cast,
    // and kept for unbind.
    view = Utils.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'cancelClicked'");
    target.cancelBtn = Utils.castView(view, R.id.cancel_btn, "field 'cancelBtn'", Button.class);
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Only the kept reference is cleared; the injected fields remain.
    cancelButtonView = null;
  }
}
