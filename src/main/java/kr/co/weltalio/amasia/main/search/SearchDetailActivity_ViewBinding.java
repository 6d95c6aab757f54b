/*
 * Finds the four views by id in source and stores them in SearchDetailActivity's package-visible
 * fields; findRequiredViewAsType throws if a view is missing or has a different type. unbind does
 * nothing, so the fields keep these references after unbinding.
 */
package kr.co.weltalio.amasia.main.search;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

public class SearchDetailActivity_ViewBinding implements Unbinder {
  @UiThread
  public SearchDetailActivity_ViewBinding(SearchDetailActivity target, View source) {
    // The quoted field name only appears in the error message when a lookup fails.
    target.styleText = Utils.findRequiredViewAsType(source, R.id.search_detail_style_text, "field 'styleText'", TextView.class);
    target.provinceSpinner = Utils.findRequiredViewAsType(source, R.id.search_detail_spinner_province, "field 'provinceSpinner'", Spinner.class);
    target.citySpinner = Utils.findRequiredViewAsType(source, R.id.search_detail_spinner_city, "field 'citySpinner'", Spinner.class);
    target.ageBtnGroup = Utils.findRequiredViewAsType(source, R.id.age_radio_group, "field 'ageBtnGroup'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
