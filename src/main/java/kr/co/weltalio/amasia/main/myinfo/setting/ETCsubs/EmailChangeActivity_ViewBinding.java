package kr.co.weltalio.amasia.main.myinfo.setting.ETCsubs;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.b.b_2;
import butterknife.b.d_2;

import com.ncanvas.daytalk.R;

public class EmailChangeActivity_ViewBinding implements Unbinder {
  private View okBtnView;

  @UiThread
  public EmailChangeActivity_ViewBinding(final EmailChangeActivity target, View source) {
    View view;
    target.emailEditText = d_2.e(source, R.id.email_change_edit_text, "field 'emailEditText'", EditText.class);
    view = d_2.d(source, R.id.email_change_next_btn, "method 'clickedOkBtn'");
    okBtnView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.clickedOkBtn();
      }
    });
  }
}
