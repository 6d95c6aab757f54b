/*
 * Sets a new password. The first entry must be 4 to 20 ASCII letters or digits, and the second
 * must equal it. The SHA-256 hash of the new password is then sent to updateUserInfo with the
 * session token and user id. On a successful response the hash replaces the "userPwd" preference
 * and the session user's password, and a dialog leads back to ETCActivity. Both checkboxes share
 * one listener that picks the field to toggle by the checkbox id.
 */
package kr.co.weltalio.amasia.main.myinfo.setting.ETCsubs;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ncanvas.daytalk.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kr.co.weltalio.amasia.main.myinfo.setting.ETCActivity;
import kr.co.weltalio.amasia.model.UserModel;
import kr.co.weltalio.amasia.network.AMResponse;
import kr.co.weltalio.amasia.network.ApiCallback;
import kr.co.weltalio.amasia.network.JsonRequestBody;
import kr.co.weltalio.amasia.network.RetrofitClient;
import kr.co.weltalio.amasia.util.AMActivity;
import kr.co.weltalio.amasia.util.AppPreferences;
import kr.co.weltalio.amasia.util.HashUtil;
import kr.co.weltalio.amasia.util.dialog.BasicDialog;
import kr.co.weltalio.amasia.util.dialog.BasicDialogFactory;

import app.session.AppSession;

import retrofit2.Call;
import retrofit2.Response;

public class PasswordChangeActivity extends AMActivity {
    @BindView(R.id.password_change_edit_text1)
    EditText pwdEditText1;
    @BindView(R.id.password_change_edit_text2)
    EditText pwdEditText2;
    @BindView(R.id.password_change_show_pwd_checkBox1)
    CheckBox pwdShow1;
    @BindView(R.id.password_change_show_pwd_checkBox2)
    CheckBox pwdShow2;
    @BindView(R.id.password_change_pwd_error1)
    TextView pwdErrorInfo1;
    @BindView(R.id.password_change_pwd_error2)
    TextView pwdErrorInfo2;

    /**
     * The dialog's right button returns to ETCActivity with CLEAR_TOP, which, when ETCActivity is
     * already in the task, removes the check screen and this one above it. finish() closes this
     * one in any case.
     */
    private void showChangeDoneDialog(){
        BasicDialog dialog = BasicDialogFactory.createAlert(this,getResources().getString(R.string.etc_pw_change_change));
        dialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getBaseContext(), ETCActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
        dialog.show();


    }
    /**
     * The pattern is anchored at both ends, so one character outside 0-9, a-z or A-Z fails the
     * whole entry. For example, "abc" fails as too short, "abcd1234" passes, and "abcd!" fails. As
     * a side effect it shows or hides the first error label, and INVISIBLE keeps the label's space
     * in the layout.
     */
    public boolean isPasswordValid() {
        Pattern pattern;
        Matcher matcher;

        String PASSWORD_PATTERN = "^[0-9a-zA-Z]{4,20}$";
        pattern = Pattern.compile(PASSWORD_PATTERN);
        matcher = pattern.matcher(pwdEditText1.getText().toString());

        if(matcher.matches()) {
            pwdErrorInfo1.setVisibility(View.INVISIBLE);
            return true;
        }
        pwdErrorInfo1.setVisibility(View.VISIBLE);
        return false;
    }

    /**
     * Uses an exact, case-sensitive comparison, so "Abcd" and "abcd" differ, and it toggles the
     * second error label to match.
     */
    public boolean isPasswordMatched() {

        String pwd1 = pwdEditText1.getText().toString();
        String pwd2 = pwdEditText2.getText().toString();
        if(pwd1.equals(pwd2)) {
            pwdErrorInfo2.setVisibility(View.INVISIBLE);
            return true;
        }
        else {
            pwdErrorInfo2.setVisibility(View.VISIBLE);
            return false;
        }
    }
    @OnClick(R.id.password_change_next_btn)
    void clickedNextBtn(){

        // && short-circuits. When the format check fails, isPasswordMatched is not called, so the
        // second error label keeps whatever state it had before.
        if(!(isPasswordValid() && isPasswordMatched())){
            return;
        }
        // The hash is what is sent and stored, so PasswordActivity and EmailActivity can compare a
        // hash of the typed text against it later.
        String password = HashUtil.sha256(pwdEditText1.getText().toString());
        JsonRequestBody body = new JsonRequestBody();
        body.put("password",password);
        // The token and user id come from the session, so a logged-in user must be present.
        Call<AMResponse<UserModel>> call2 = RetrofitClient.instance.getApiForActivity(this).updateUserInfo(
                AppSession.getInstance().getToken(),
                AppSession.getInstance().currentUser.getUserId(),
                body.toRequestBody());
        call2.enqueue(new ApiCallback<AMResponse<UserModel>>(this) {
            @Override
            public void onFailure(Throwable t) {}
            @Override
            public void onResponse(Response<AMResponse<UserModel>> response) {
                // Local state changes only when the body reports success. Otherwise the stored
                // hash and the session user keep the old password.
                if(response.body().success) {
                    // From here on, PasswordActivity and EmailActivity accept the new password.
                    AppPreferences.getInstance().putString("userPwd", password);
                    AppSession.getInstance().currentUser.setPassword(password);
                    showChangeDoneDialog();
                }
            }
        });



    }
    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    /**
     * One instance serves both checkboxes and switches on the id of the box that changed.
     */
    private CompoundButton.OnCheckedChangeListener pwdShowListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            EditText pwdEditText;
            switch (buttonView.getId()) {
                case R.id.password_change_show_pwd_checkBox1:
                    pwdEditText1.setTransformationMethod(isChecked ?
                            HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                    pwdEditText = pwdEditText1;
                    break;
                case R.id.password_change_show_pwd_checkBox2:
                    pwdEditText2.setTransformationMethod(isChecked ?
                            HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                    pwdEditText = pwdEditText2;
                    break;
                // An unknown id returns early. This also guarantees pwdEditText is assigned before
                // the selection call below, which Java requires.
                default:
                    return;
            }
            // Moves the cursor to the end of whichever field was toggled.
            pwdEditText.setSelection(pwdEditText.getText().length());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_change);

        setBackTitleResource(R.string.etc_pw_change_title);

        // Each checkbox toggles only its own field, because the shared listener branches on
        // buttonView's id.
        pwdShow1.setOnCheckedChangeListener(pwdShowListener);
        pwdShow2.setOnCheckedChangeListener(pwdShowListener);
    }
}
