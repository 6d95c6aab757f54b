package kr.co.weltalio.amasia.main.myinfo.setting.ETCsubs;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.b.b_2;
import butterknife.b.d_2;

import com.ncanvas.daytalk.R;

public class PhoneChangeCheckMaleActivity_ViewBinding implements Unbinder {
  private View resendBtnView;

  private View checkBtnView;

  @UiThread
  public PhoneChangeCheckMaleActivity_ViewBinding(final PhoneChangeCheckMaleActivity target,
      View source) {
    View view;
    target.certEditText = d_2.e(source, R.id.certcode_edittext, "field 'certEditText'", EditText.class);
    target.imageViewCheck = d_2.e(source, R.id.check_image, "field 'imageViewCheck'", ImageView.class);
    view = d_2.d(source, R.id.resend_btn, "field 'resendBtn' and method 'clickedResendBtn'");
    target.resendBtn = d_2.c(view, R.id.resend_btn, "field 'resendBtn'", Button.class);
    resendBtnView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.clickedResendBtn();
      }
    });
    view = d_2.d(source, R.id.check_btn, "field 'checkoutBtn' and method 'clickedOnInfoNext'");
    target.checkoutBtn = d_2.c(view, R.id.check_btn, "field 'checkoutBtn'", Button.class);
    checkBtnView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.clickedOnInfoNext();
      }
    });
    target.chronometerTextView = d_2.e(source, R.id.chronometer_text, "field 'chronometerTextView'", TextView.class);
  }
}
