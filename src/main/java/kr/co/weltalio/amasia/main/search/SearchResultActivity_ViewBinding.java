/*
 * Finds search_result_back_view in source as a LinearLayout and stores it in backLayout, throwing
 * if it is missing or has a different type; unbind does nothing.
 */
package kr.co.weltalio.amasia.main.search;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

public class SearchResultActivity_ViewBinding implements Unbinder {
  @UiThread
  public SearchResultActivity_ViewBinding(SearchResultActivity target, View source) {
    target.backLayout = Utils.findRequiredViewAsType(source, R.id.search_result_back_view, "field 'backLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
