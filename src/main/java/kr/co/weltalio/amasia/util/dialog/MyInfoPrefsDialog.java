/*
 * Confirmation dialog with OK, Cancel and a checkbox saved as MYINFO_PREF_DIALOG on every toggle,
 * whether or not the user then confirms. OK dismisses and then calls the optional
 * OnConfirmListener; Cancel only dismisses.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ncanvas.daytalk.R;

import kr.co.weltalio.amasia.util.AppPreferences;

public class MyInfoPrefsDialog extends Dialog {

  @BindView(R.id.check_box) CheckBox checkBox;

  public MyInfoPrefsDialog(Context context) {
    super(context);
  }

  /**
   * Optional. setCallback returns nothing, so unlike the other dialogs' setters it can't be
   * chained.
   */
  private OnConfirmListener callback;

  public void setCallback(OnConfirmListener callback) {
    this.callback = callback;
  }

  public interface OnConfirmListener {
    public void onConfirm();
  }

  @OnClick({
          R.id.btn_cancel,
  })
  void cancelCB() {
    dismiss();
  }

  @OnClick(R.id.btn_ok)
  void okCB() {
    // The dialog is dismissed first, so it is already closing when the callback runs.
    dismiss();
    if(callback != null) {
      callback.onConfirm();
    }
  }

  @OnClick({R.id.checkbox_area})
  void onClickCheckboxArea() {
    checkBox.setChecked(!checkBox.isChecked());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    setContentView(R.layout.dialog_myinfo_prefs);

    ButterKnife.bind(this);

    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        AppPreferences.getInstance().putBoolean("MYINFO_PREF_DIALOG", b);
        checkBox.setButtonDrawable(b ? R.drawable.icon_popup_check_on :R.drawable.icon_popup_check);
      }
    });
  }
}
