/*
 * Forwards taps on PhoneChangeGuideFemaleActivity's next button to clickedNextBtn through a
 * debouncing listener, which ignores taps arriving before the previous one is handled. unbind
 * removes that listener and clears the only stored view.
 */
package kr.co.weltalio.amasia.main.myinfo.setting.ETCsubs;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

public class PhoneChangeGuideFemaleActivity_ViewBinding implements Unbinder {
  private View nextBtnView;

  @UiThread
  public PhoneChangeGuideFemaleActivity_ViewBinding(final PhoneChangeGuideFemaleActivity target,
      View source) {
    View view;
    // There are no fields to fill, so the only lookup is this required button.
    view = Utils.findRequiredView(source, R.id.next_btn, "method 'clickedNextBtn'");
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickedNextBtn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
  }
}
