/*
 * Finds the flow layout and the next button by id in source and stores them in
 * SearchStyleActivity's fields; findRequiredViewAsType throws if either view is missing or has a
 * different type. unbind does nothing.
 */
package kr.co.weltalio.amasia.main.search;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchStyleActivity_ViewBinding implements Unbinder {
  @UiThread
  public SearchStyleActivity_ViewBinding(SearchStyleActivity target, View source) {
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.search_id_flowlayout, "field 'mFlowLayout'", TagFlowLayout.class);
    target.okBtn = Utils.findRequiredViewAsType(source, R.id.search_style_next_btn, "field 'okBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
