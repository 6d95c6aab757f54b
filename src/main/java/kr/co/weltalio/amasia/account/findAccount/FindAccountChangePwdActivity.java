/*
 * Lets the user set a new password after SMS certification, using the phone, user ID and cert code
 * passed in as extras. The confirm button checks the first field's format and that both fields are
 * equal, showing or hiding an error label for each. When both checks pass, it sends the SHA-256
 * hash of the password. A successful response shows a dialog whose button returns to
 * LoginActivity. Two checkboxes toggle whether each password field shows plain text.
 */
package kr.co.weltalio.amasia.account.findAccount;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CompoundButton;

import com.ncanvas.daytalk.R;

import app.ui.binding.FindAccountChangePwdBinding;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kr.co.weltalio.amasia.account.LoginActivity;
import kr.co.weltalio.amasia.network.AMResponse;
import kr.co.weltalio.amasia.network.ApiCallback;
import kr.co.weltalio.amasia.network.JsonRequestBody;
import kr.co.weltalio.amasia.network.RetrofitClient;
import kr.co.weltalio.amasia.util.AMActivity;
import kr.co.weltalio.amasia.util.HashUtil;
import kr.co.weltalio.amasia.util.dialog.BasicDialog;
import kr.co.weltalio.amasia.util.dialog.BasicDialogFactory;

import retrofit2.Response;

public class FindAccountChangePwdActivity extends AMActivity {
  private FindAccountChangePwdBinding binding;

  /**
   * These fields are filled from the intent in onCreate and sent with the change request.
   */
  String phone;
  String userId;
  String certCode;

  private void onConfirmClicked(View view) {
    // && stops after a failed format check, so the mismatch label is only updated when the format
    // is valid.
    if (isPasswordValid() && passwordsMatch()) {

      // 비밀번호 암호화
      String encodedPassword = HashUtil.sha256(binding.passwordChangeEditText1.getText().toString());

      // Only the hash is sent, never the plain password; the key "certcode" is lowercase, as in
      // the intent extra.
      JsonRequestBody jsonRequestBody = new JsonRequestBody();
      jsonRequestBody.put("password", encodedPassword);
      jsonRequestBody.put("phone", phone);
      jsonRequestBody.put("userId", userId);
      jsonRequestBody.put("certcode", certCode);


      RetrofitClient.instance.getApiForActivity(this)
          .accountFindPwdChangePwd(jsonRequestBody.toRequestBody()).enqueue(new ApiCallback<AMResponse<String>>(this) {

            @Override
            public void onFailure(Throwable throwable) {
            }

            @Override
            public void onResponse(Response<AMResponse<String>> r) {
              AMResponse resp = r.body();
              // Only success gives feedback; an unsuccessful response or a failed request shows
              // nothing.
              if (resp.success) {
                showChangeSuccessDialog();
              }
            }
          });
    }
  }

  private void showChangeSuccessDialog() {
    BasicDialog dialog = BasicDialogFactory.createAlert(this,
        getResources().getString(R.string.etc_pw_change_change));

    dialog.setRightClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(getBaseContext(), LoginActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing LoginActivity, and finish()
        // closes this screen as well.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
      }
    });
    dialog.show();
  }

  /**
   * One listener serves both checkboxes and uses the view id to pick which password field to
   * toggle.
   */
  private CompoundButton.OnCheckedChangeListener passwordVisibilityListener = new CompoundButton.OnCheckedChangeListener() {

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
      switch (compoundButton.getId()) {
        case R.id.password_change_show_pwd_checkBox1:
          binding.passwordChangeEditText1.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
          // Moves the cursor back to the end of the text after the display mode changes.
          binding.passwordChangeEditText1.setSelection(binding.passwordChangeEditText1.getText().length());
          break;

        case R.id.password_change_show_pwd_checkBox2:
          binding.passwordChangeEditText2.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
          binding.passwordChangeEditText2.setSelection(binding.passwordChangeEditText2.getText().length());
          break;

      }
    }
  };

  public boolean isPasswordValid() {
    // Accepts only 4 to 20 ASCII letters or digits: "abc" fails for being too short, "abc1"
    // passes, and any symbol or Hangul character fails.
    Pattern pattern1 = Pattern.compile("^[0-9a-zA-Z]{4,20}$");
    Matcher check1 = pattern1.matcher(binding.passwordChangeEditText1.getText().toString());

    if (check1.matches()) {
      // INVISIBLE hides the label but keeps its space, so the layout does not shift.
      binding.passwordChangePwdError1.setVisibility(View.INVISIBLE);
      return true;
    } else {
      binding.passwordChangePwdError1.setVisibility(View.VISIBLE);
      return false;
    }
  }

  public boolean passwordsMatch() {
    // The comparison is exact and case-sensitive.
    if (binding.passwordChangeEditText1.getText().toString().equals(binding.passwordChangeEditText2.getText().toString())) {
      binding.passwordChangePwdError2.setVisibility(View.INVISIBLE);
      return true;
    } else {
      binding.passwordChangePwdError2.setVisibility(View.VISIBLE);
      return false;
    }
  }

  @Override
  public void onBeforeResume() {
    super.onBeforeResume();

    binding.passwordChangeNextBtn.setOnClickListener(this::onConfirmClicked);
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The binding is inflated before super.onCreate, so it already exists while the superclass
    // sets up.
    binding = FindAccountChangePwdBinding.inflate(getLayoutInflater());
    super.onCreate(savedInstanceState);
    setContentView(binding.getRoot());
    setBackTitleResource(R.string.etc_pw_change_title);

    binding.passwordChangeShowPwdCheckBox1.setOnCheckedChangeListener(passwordVisibilityListener);
    binding.passwordChangeShowPwdCheckBox2.setOnCheckedChangeListener(passwordVisibilityListener);

    phone = getIntent().getStringExtra("phone");
    String countryCode = getIntent().getStringExtra("countryCode");
    userId = getIntent().getStringExtra("userId");
    // Read with the lowercase key "certcode".
    certCode = getIntent().getStringExtra("certcode");

  }
}
