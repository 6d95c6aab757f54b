/*
 * Connects MyInfoChangeLocationActivity's two spinners and checkbox to its layout and sends clicks
 * on the OK button to clickedOkBtn. Each lookup is required and throws an exception naming the
 * field or method if the view is missing or of another type. unbind only drops the stored OK
 * button reference.
 */
package kr.co.weltalio.amasia.main.myinfo;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

public class MyInfoChangeLocationActivity_ViewBinding implements Unbinder {
  private View okButtonView;

  @UiThread
  public MyInfoChangeLocationActivity_ViewBinding(final MyInfoChangeLocationActivity target,
      View source) {
    target.citySpinner = Utils.findRequiredViewAsType(source, R.id.spinner_city, "field 'citySpinner'", Spinner.class);
    target.provinceSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_province, "field 'provinceSpinner'", Spinner.class);
    target.overseaCheckbox = Utils.findRequiredViewAsType(source, R.id.oversea_checkbox, "field 'overseaCheckbox'", CheckBox.class);
    okButtonView = Utils.findRequiredView(source, R.id.myinfo_change_location_ok_btn, "method 'clickedOkBtn'");
    // A repeated click that arrives before the main thread runs again is ignored, so one quick
    // double tap sends one update request.
    okButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickedOkBtn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    okButtonView = null;
  }
}
