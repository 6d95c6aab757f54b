/*
 * Lets the user request an SMS certification code either to find an account ID, using phone and
 * country code, or to reset a password, which also needs the user ID. A radio group switches
 * between the two tabs. One text watcher enables each tab's confirm button once its phone field
 * holds more than 9 characters. Confirming posts a JSON body and, on success, opens
 * FindAccountSmsCheckActivity with the flow type and the entered values as extras. Known server
 * error codes are shown as alerts. Any "type" extra switches the screen to the password tab on
 * every resume.
 */
package kr.co.weltalio.amasia.account.findAccount;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;

import app.locale.BrandResolver;
import app.ui.binding.FindAccountBinding;

import com.ncanvas.daytalk.R;

import kr.co.weltalio.amasia.network.AMResponse;
import kr.co.weltalio.amasia.network.ApiCallback;
import kr.co.weltalio.amasia.network.JsonRequestBody;
import kr.co.weltalio.amasia.network.RetrofitClient;
import kr.co.weltalio.amasia.util.AMActivity;
import kr.co.weltalio.amasia.util.dialog.BasicDialog;
import kr.co.weltalio.amasia.util.dialog.BasicDialogFactory;

import retrofit2.Response;

public class FindAccountActivity extends AMActivity {
  //바인딩
  private FindAccountBinding binding;


  /**
   * The field values are read at click time and captured by the request callback for the next
   * screen's extras.
   */
  private void onFindIdClicked(View view) {
    requestIdCertCode(binding.findIdLayout.findIdPhoneEdit.getText().toString(),
        binding.findIdLayout.findIdCountryCodeText.getText().toString());
  }

  private void onFindPwdClicked(View view) {
    requestPwdCertCode(binding.findPwdLayout.findPwdPhoneEdit.getText().toString(),
        binding.findPwdLayout.findPwdCountryCodeText.getText().toString(),
        binding.findPwdLayout.findPwdIdEdit.getText().toString());
  }

  /**
   * Empties only the password tab's user-ID field; the phone field is left as it is.
   */
  private void onClearPhoneClicked(View view) {
    binding.findPwdLayout.findPwdIdEdit.setText("");
  }


  /**
   * i is the checked button's id. The checked tab gets the main color for its text and underline,
   * the other gets gray text and the line color, and only the matching layout is shown. An id
   * other than the two buttons would hide both layouts.
   */
  RadioGroup.OnCheckedChangeListener radioListener =
      new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {

          binding.radioBtn1.setTextColor(((i == R.id.radio_btn_1) ?
              getResources().getColor(R.color.maincolor) : Color.parseColor("#555555")));
          binding.radioBtn2.setTextColor(((i == R.id.radio_btn_2) ?
              getResources().getColor(R.color.maincolor) : Color.parseColor("#555555")));

          binding.radioBtnLine1.setBackgroundColor(((i == R.id.radio_btn_1) ?
              getResources().getColor(R.color.maincolor) : getResources().getColor(R.color.line)));
          binding.radioBtnLine2.setBackgroundColor(((i == R.id.radio_btn_2) ?
              getResources().getColor(R.color.maincolor) : getResources().getColor(R.color.line)));

          binding.findIdLayout.getRoot().setVisibility(((i == R.id.radio_btn_1) ?
              View.VISIBLE : View.GONE));
          binding.findPwdLayout.getRoot().setVisibility(((i == R.id.radio_btn_2) ?
              View.VISIBLE : View.GONE));
        }
      };

  // #00 텍스트 변경 리스너
  private TextWatcher inputWatcher = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    // The same watcher is attached to both phone fields, so every change re-evaluates both tabs
    // whichever field changed. Length above 9 means at least 10 characters: a 9-digit number keeps
    // the button disabled and the check icon off.
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      // 전화번호
      // 아이디 찾기
      if (binding.findIdLayout.findIdPhoneEdit.getText().length() > 9) {
        binding.findIdLayout.findIdOkBtn.setEnabled(true);
        binding.findIdLayout.findIdCheckImg.setImageResource(R.drawable.icon_check_on);
      } else {
        binding.findIdLayout.findIdOkBtn.setEnabled(false);
        binding.findIdLayout.findIdCheckImg.setImageResource(R.drawable.icon_check);
      }

      // 비밀번호 찾기
      if (binding.findPwdLayout.findPwdPhoneEdit.getText().length() > 9) {
        binding.findPwdLayout.findPwdOkBtn.setEnabled(true);
        binding.findPwdLayout.findPwdCheckImg.setImageResource(R.drawable.icon_check_on);
      } else {
        binding.findPwdLayout.findPwdOkBtn.setEnabled(false);
        binding.findPwdLayout.findPwdCheckImg.setImageResource(R.drawable.icon_check);
      }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
  };


  private void requestIdCertCode(String phone, String countryCode) {

    JsonRequestBody jsonRequestBody = new JsonRequestBody();
    jsonRequestBody.put("phone", phone);
    jsonRequestBody.put("countryCode", countryCode);

    // The request is asynchronous; the callback runs later with this activity, through
    // ApiCallback.
    RetrofitClient.instance.getApiForActivity(this)
        .accountFindIdRequestCertcode(jsonRequestBody.toRequestBody()).enqueue(new ApiCallback<AMResponse<String>>(this){

          @Override
          public void onFailure(Throwable throwable) {
            Log.d("111111", "t.toString()");
          }

          @Override
          public void onResponse(Response<AMResponse<String>> r) {
            AMResponse resp = r.body();
            if (resp.success) {

              Intent intent = new Intent(getApplicationContext(), FindAccountSmsCheckActivity.class);
              // "findId" tells the next screen which flow it is continuing.
              intent.putExtra("type", "findId");
              intent.putExtra("phone", phone);
              intent.putExtra("countryCode", countryCode);
              startActivity(intent);
            } else {
              // Only the "limit" code shows an alert; any other error code leaves the screen
              // unchanged.
              String msg = resp.error;
              if (msg.equals("limit")) {
                BasicDialog dialog = BasicDialogFactory.createAlert(FindAccountActivity.this,
                    getResources().getString(R.string.profile_SMS_dialog_limit_info));
                dialog.show();
              }
            }
          }
        });
  }



  private void requestPwdCertCode(String phone, String countryCode, String userId) {

    JsonRequestBody jsonRequestBody = new JsonRequestBody();

    jsonRequestBody.put("phone", phone);
    jsonRequestBody.put("countryCode", countryCode);
    jsonRequestBody.put("userId", userId);

    RetrofitClient.instance.getApiForActivity(this)
        .accountFindPwdRequestCertcode(jsonRequestBody.toRequestBody()).enqueue(new ApiCallback<AMResponse<String>>(this){

          @Override
          public void onFailure(Throwable throwable) {
            Log.d("111111", "t.toString()");
          }

          @Override
          public void onResponse(Response<AMResponse<String>> r) {
            AMResponse resp = r.body();
            if (resp.success) {

              Intent intent = new Intent(getApplicationContext(), FindAccountSmsCheckActivity.class);
              // "findPwd" selects the password flow on the next screen, which also receives the
              // user ID.
              intent.putExtra("type", "findPwd");
              intent.putExtra("phone", phone);
              intent.putExtra("countryCode", countryCode);
              intent.putExtra("userId", userId);
              startActivity(intent);

            } else {
              String msg = resp.error;
              if (msg.equals("limit")) {
                BasicDialog dialog = BasicDialogFactory.createAlert(FindAccountActivity.this,
                    getResources().getString(R.string.profile_SMS_dialog_limit_info));
                dialog.show();
              } else if (msg.equals("notFindUser")) {
                // 가입된 유저 아닌 경우
                BasicDialog dialog = BasicDialogFactory.createAlert(FindAccountActivity.this,
                    getResources().getString(R.string.find_account_pwd_info3));
                dialog.show();
              }
            }
          }
        });
  }

  /**
   * The listeners touch binding, so it must already be inflated, which onCreate does.
   */
  @Override
  public void onBeforeResume() {
    super.onBeforeResume();
    // 버튼에 대한
    binding.findIdLayout.findIdOkBtn.setOnClickListener(this::onFindIdClicked);

    binding.findPwdLayout.findPwdOkBtn.setOnClickListener(this::onFindPwdClicked);

    binding.findPwdLayout.findPwdXBtn.setOnClickListener(this::onClearPhoneClicked);


  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding =  FindAccountBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    setBackTitleResource(R.string.find_account_title);

    // One watcher serves both phone fields; see inputWatcher.
    binding.findAccountRadioGroup.setOnCheckedChangeListener(radioListener);
    binding.findIdLayout.findIdPhoneEdit.addTextChangedListener(inputWatcher);
    binding.findPwdLayout.findPwdPhoneEdit.addTextChangedListener(inputWatcher);
    // The support email is inserted into the explanation string resource for both tabs.
    binding.findIdLayout.explainTextView.setText(String.format(getString(R.string.find_account_id_info2), BrandResolver.INSTANCE.getSupportEmail()));
    binding.findPwdLayout.explainTextView.setText(String.format(getString(R.string.find_account_id_info2), BrandResolver.INSTANCE.getSupportEmail()));
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Any non-null value selects the password tab, for example "pwd" sent from
    // FindAccountIdListActivity. Checking the button fires radioListener, which restyles the tabs
    // and swaps the layouts.
    String type = getIntent().getStringExtra("type");
    if (type != null) {
      binding.radioBtn2.setChecked(true);
    }
  }
}
