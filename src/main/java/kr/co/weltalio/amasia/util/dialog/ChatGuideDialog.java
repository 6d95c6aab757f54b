/*
 * Chat-room guide dialog with an OK button and a checkbox whose state is saved to preferences.
 * Tapping the area around the checkbox flips it, which fires the change listener, so every toggle
 * writes CHAT_ROOM_GUIDE_CHECKED at once rather than on OK. OK only dismisses.
 */
package kr.co.weltalio.amasia.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ncanvas.daytalk.R;

import kr.co.weltalio.amasia.util.AppPreferences;

public class ChatGuideDialog extends Dialog {

  @BindView(R.id.notice_dialog_check_box)
  CheckBox checkBox;

  public ChatGuideDialog(@NonNull Context context) {
    super(context);
  }

  @OnClick({R.id.checkbox_area})
  void onClickCheckboxArea() {
    checkBox.setChecked(!checkBox.isChecked());
  }

  @OnClick({R.id.ok_btn})
  void onClickOk() {
    dismiss();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    setContentView(R.layout.dialog_chat_guide);

    ButterKnife.bind(this);

    // This is installed after bind so the checkbox field is set. The button drawable is set to the
    // on or off icon to match the new state.
    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        AppPreferences.getInstance().putBoolean("CHAT_ROOM_GUIDE_CHECKED", b);
        checkBox.setButtonDrawable(b ? R.drawable.icon_popup_check_on :R.drawable.icon_popup_check);
      }
    });

  }
}
