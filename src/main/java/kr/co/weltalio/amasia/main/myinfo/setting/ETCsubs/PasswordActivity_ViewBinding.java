package kr.co.weltalio.amasia.main.myinfo.setting.ETCsubs;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.b.b_2;
import butterknife.b.d_2;

import com.ncanvas.daytalk.R;

public class PasswordActivity_ViewBinding implements Unbinder {
  private View nextBtnView;

  @UiThread
  public PasswordActivity_ViewBinding(final PasswordActivity target, View source) {
    View view;
    target.pwdEditText = d_2.e(source, R.id.password_edit_text, "field 'pwdEditText'", EditText.class);
    target.pwdShow = d_2.e(source, R.id.password_show_pwd_checkBox, "field 'pwdShow'", CheckBox.class);
    view = d_2.d(source, R.id.password_next_btn, "field 'nextBtn' and method 'clickedNextBtn'");
    target.nextBtn = d_2.c(view, R.id.password_next_btn, "field 'nextBtn'", Button.class);
    nextBtnView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.clickedNextBtn();
      }
    });
  }
}
