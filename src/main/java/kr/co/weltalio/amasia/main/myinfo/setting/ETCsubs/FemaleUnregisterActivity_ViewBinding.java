package kr.co.weltalio.amasia.main.myinfo.setting.ETCsubs;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.b.b_2;
import butterknife.b.d_2;

import com.ncanvas.daytalk.R;

public class FemaleUnregisterActivity_ViewBinding implements Unbinder {
  private View unregisterBtnView;

  @UiThread
  public FemaleUnregisterActivity_ViewBinding(final FemaleUnregisterActivity target, View source) {
    View view;
    target.pinText = d_2.e(source, R.id.female_unregister_pin, "field 'pinText'", TextView.class);
    view = d_2.d(source, R.id.female_unregister_btn, "method 'clickedUnregistterBtn'");
    unregisterBtnView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.clickedUnregistterBtn();
      }
    });
  }
}
