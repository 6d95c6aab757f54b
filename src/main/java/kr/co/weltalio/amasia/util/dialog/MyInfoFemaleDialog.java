/*
 * Information dialog whose body is an HTML string resource, with a close button and a checkbox
 * saved as FEMALE_MYINFO_DIALOG_NO_SHOW_CHECKED on every toggle. Tapping the checkbox area flips
 * the box, which fires the same listener and write.
 */
package kr.co.weltalio.amasia.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ncanvas.daytalk.R;

import kr.co.weltalio.amasia.util.AppPreferences;

public class MyInfoFemaleDialog extends Dialog {

  @BindView(R.id.check_box) CheckBox checkBox;
  /**
   * ButterKnife.bind fills this from the string resource. It is null until then, so the HTML
   * conversion in onCreate must follow the bind call.
   */
  @BindString(R.string.myinfo_female_dialog_content) String infoText;
  @BindView(R.id.info_textview) TextView infoTextView;

  public MyInfoFemaleDialog(Context context) {
    super(context);
  }

  @OnClick({
          R.id.left_btn,
  })
  void buttonClicked(View v) {
    // Only left_btn is bound to this handler, so the single case dismisses.
    switch (v.getId()) {
      case R.id.left_btn: {
        dismiss();
        break;
      }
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
    setContentView(R.layout.dialog_myinfo_female);

    ButterKnife.bind(this);

    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        AppPreferences.getInstance().putBoolean("FEMALE_MYINFO_DIALOG_NO_SHOW_CHECKED", b);
        checkBox.setButtonDrawable(b ? R.drawable.icon_popup_check_on :R.drawable.icon_popup_check);
      }
    });

    // Html.fromHtml turns the resource's markup into styled text.
    infoTextView.setText(Html.fromHtml(infoText));
  }
}
