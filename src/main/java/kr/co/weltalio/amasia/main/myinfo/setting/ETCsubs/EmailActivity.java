/*
 * Gates the email-change screen behind the current password. The typed text is hashed with
 * HashUtil.sha256 and compared to the hash stored under the "userPwd" preference. Only on a match
 * does EmailChangeActivity open; otherwise an alert is shown and the user stays here. The
 * show-password checkbox switches the field between plain and masked display, and its listener is
 * attached in onCreate after the layout is set.
 */
package kr.co.weltalio.amasia.main.myinfo.setting.ETCsubs;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.ncanvas.daytalk.R;

import kr.co.weltalio.amasia.util.AMActivity;
import kr.co.weltalio.amasia.util.AppPreferences;
import kr.co.weltalio.amasia.util.HashUtil;
import kr.co.weltalio.amasia.util.dialog.BasicDialog;
import kr.co.weltalio.amasia.util.dialog.BasicDialogFactory;

public class EmailActivity extends AMActivity {
    @BindView(R.id.email_password_edit_text)
    EditText pwdEditText;
    @BindView(R.id.email_password_show_pwd_checkBox)
    CheckBox pwdShow;
    @BindView(R.id.email_password_next_btn)
    Button nextBtn;

    @OnClick(R.id.email_password_next_btn)
    void clickedNextBtn() {
//비밀번호 확인
        String curPwd = AppPreferences.getInstance().getString2("userPwd");
        String pwd = pwdEditText.getText().toString();
        // The preference holds a hash (PasswordChangeActivity stores the sha256 result there), so
        // the input must be hashed the same way first; comparing the raw text would never match.
        if(curPwd.equals(HashUtil.sha256(pwd))) {
            // This screen stays on the back stack, so Back from the change screen returns here.
            startActivity(new Intent(getBaseContext(), EmailChangeActivity.class));
        }
        else {
            BasicDialog dialog = BasicDialogFactory.createAlert(this,getResources().getString(R.string.etc_email_pwd_wrong));
            dialog.show();
        }


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email);

        setBackTitleResource(R.string.etc_email_title1);

        // The listener is attached once per creation, and the field starts masked until the box is
        // first checked.
        pwdShow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // HideReturnsTransformationMethod only hides carriage returns, so the
                    // characters appear as typed.
                    pwdEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    pwdEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // After the display mode changes, the cursor is moved back to the end so further
                // typing continues after the last character.
                pwdEditText.setSelection(pwdEditText.getText().length());
            }
        });
    }
}
