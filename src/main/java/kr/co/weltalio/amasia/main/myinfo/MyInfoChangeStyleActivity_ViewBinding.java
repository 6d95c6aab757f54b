/*
 * Connects MyInfoChangeStyleActivity to its layout. The constructor looks up the flow layout and
 * the guide text by ID into the activity's fields and routes the next button to onNextBtnClicked,
 * and unbind clears those fields and the listener again.
 */
package kr.co.weltalio.amasia.main.myinfo;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class MyInfoChangeStyleActivity_ViewBinding implements Unbinder {
  private MyInfoChangeStyleActivity target;

  private View viewStyleNextBtn;

  @UiThread
  public MyInfoChangeStyleActivity_ViewBinding(final MyInfoChangeStyleActivity activity, View source) {
    this.target = activity;
    activity.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'mFlowLayout'", TagFlowLayout.class);
    activity.textInfo1 = Utils.findRequiredViewAsType(source, R.id.guide_text_view, "field 'textInfo1'", TextView.class);
    viewStyleNextBtn = Utils.findRequiredView(source, R.id.style_next_btn, "method 'onNextBtnClicked'");
    // DebouncingOnClickListener drops taps that arrive before the previous one has been processed,
    // so one press sends one update request.
    viewStyleNextBtn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onNextBtnClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyInfoChangeStyleActivity target = this.target;
    // The target is nulled first, and a second unbind call would find it null, so unbind runs once
    // per binding.
    this.target = null;

    target.mFlowLayout = null;
    target.textInfo1 = null;

    viewStyleNextBtn.setOnClickListener(null);
    viewStyleNextBtn = null;
  }
}
