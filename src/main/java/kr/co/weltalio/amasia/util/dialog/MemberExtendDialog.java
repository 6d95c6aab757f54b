/*
 * Confirmation dialog with OK, Cancel and a checkbox whose state is recorded only when OK is
 * pressed and a listener is set. In that case MEMBER_EXTEND_SHOW_DIALOG_CHECKED gets the current
 * time in seconds if the box is checked, or 0 if not, and then the listener runs. Either way the
 * dialog then dismisses.
 */
package kr.co.weltalio.amasia.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ncanvas.daytalk.R;

import java.util.Date;

import kr.co.weltalio.amasia.util.AppPreferences;

public class MemberExtendDialog extends Dialog {

  View.OnClickListener okListener;

  public MemberExtendDialog setOkListener(View.OnClickListener listener) {
    this.okListener = listener;
    return this;
  }

  @BindView(R.id.check_box)
  CheckBox checkBox;

  public MemberExtendDialog(@NonNull Context context) {
    super(context);
  }

  @OnClick({R.id.cancel_btn})
  void onClickCancel() {
    dismiss();
  }

  @OnClick({R.id.checkbox_area})
  void onClickCheckboxArea() {
    checkBox.setChecked(!checkBox.isChecked());
  }

  @OnClick({R.id.ok_btn})
  void onClickOk(View v) {
    // Without a listener the preference is left unchanged and OK just dismisses.
    if (okListener != null) {
      if (checkBox.isChecked()) {
        // Milliseconds are divided by 1000 and cast to int; for example, 12,345,678 ms stores
        // 12345.
        int timestamp = (int) (new Date().getTime()/1000);
        AppPreferences.getInstance().putInt("MEMBER_EXTEND_SHOW_DIALOG_CHECKED", timestamp);
      } else {
        AppPreferences.getInstance().putInt("MEMBER_EXTEND_SHOW_DIALOG_CHECKED", 0);
      }

      okListener.onClick(v);
    }
    dismiss();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    setContentView(R.layout.dialog_member_extend);

    ButterKnife.bind(this);

    // Only the icon follows the checked state; nothing is saved when the box is toggled.
    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean b) {
        checkBox.setButtonDrawable(b ? R.drawable.icon_popup_check_on :R.drawable.icon_popup_check);
      }
    });
  }
}
