package kr.co.weltalio.amasia.main.myinfo.setting.ETCsubs;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.b.b_2;
import butterknife.b.d_2;

import com.ncanvas.daytalk.R;

public class PhoneChangeGuideFemaleActivity_ViewBinding implements Unbinder {
  private View nextBtnView;

  @UiThread
  public PhoneChangeGuideFemaleActivity_ViewBinding(final PhoneChangeGuideFemaleActivity target,
      View source) {
    View view;
    view = d_2.d(source, R.id.next_btn, "method 'clickedNextBtn'");
    nextBtnView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.clickedNextBtn();
      }
    });
  }
}
