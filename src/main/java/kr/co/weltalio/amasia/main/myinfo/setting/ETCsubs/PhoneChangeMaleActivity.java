/*
 * Lets the user enter a new phone number and saves it to the server. onCreate reads the device
 * locale's country, attaches a watcher and prefills the field with the session user's phone, so
 * the watcher sets the send button and check icon right away. Tapping the send button posts the
 * number through updateUserInfo. On a response, the session user's phone is updated from the
 * field, a toast is shown and the screen closes.
 */
package kr.co.weltalio.amasia.main.myinfo.setting.ETCsubs;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import app.session.AppSession;

import butterknife.BindView;
import butterknife.OnClick;

import com.ncanvas.daytalk.R;

import kr.co.weltalio.amasia.model.UserModel;
import kr.co.weltalio.amasia.network.AMResponse;
import kr.co.weltalio.amasia.network.ApiCallback;
import kr.co.weltalio.amasia.network.JsonRequestBody;
import kr.co.weltalio.amasia.network.RetrofitClient;
import kr.co.weltalio.amasia.util.AMActivity;

import retrofit2.Response;

public class PhoneChangeMaleActivity extends AMActivity{

    @BindView(R.id.phone_edit)              EditText phoneEdit;    // 전화번호 입력 필드
    @BindView(R.id.check_image)             ImageView checkImage;    // 버튼 활성화 여부 체크 이미지
    @BindView(R.id.send_btn)                Button sendBtn;    // 인증번호 발송요청 버튼

    /**
     * Country code of the device locale, read in onCreate. The watcher compares it with "KR" to
     * choose the minimum input length.
     */
    private String countryCode;
    private TextWatcher phoneTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // For KR the field needs at least 10 characters (length > 9) to enable sending, so a
            // 9-character entry keeps the button disabled and the plain check icon. For any other
            // country, 3 characters are enough.
            if(countryCode.equals("KR")){
                if (phoneEdit.getText().length() > 9) {
                    sendBtn.setEnabled(true);
                    checkImage.setImageResource(R.drawable.icon_check_on);
                } else {
                    sendBtn.setEnabled(false);
                    checkImage.setImageResource(R.drawable.icon_check);
                }
            }else{
                if (phoneEdit.getText().length() > 2) {
                    sendBtn.setEnabled(true);
                    checkImage.setImageResource(R.drawable.icon_check_on);
                } else {
                    sendBtn.setEnabled(false);
                    checkImage.setImageResource(R.drawable.icon_check);
                }
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * The body carries only the "phone" key, holding the field's text exactly as typed. The
     * session token and user id go along as separate arguments.
     */
    @OnClick void clickedSendCodeBtn() {
        JsonRequestBody json = new JsonRequestBody();
        json.put("phone", phoneEdit.getText().toString());
        RetrofitClient.instance.getApiForActivity(this).updateUserInfo(
                AppSession.getInstance().getToken(),
                AppSession.getInstance().currentUser.getUserId(),
                json.toRequestBody()
        ).enqueue(new ApiCallback<AMResponse<UserModel>>(this) {
            @Override
            public void onFailure(Throwable t) {
            }

            @Override
            public void onResponse(Response<AMResponse<UserModel>> response) {
                // The session copy takes the typed text, not data read from the response body.
                AppSession.getInstance().currentUser.setPhone(phoneEdit.getText().toString());
                Toast.makeText(PhoneChangeMaleActivity.this, getString(R.string.change_ok), Toast.LENGTH_SHORT).show();
                finish();
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_change);
        setBackTitleResource(R.string.etc_change_phone_title);

        // Must be set before the watcher is attached, because the setText two lines below fires
        // onTextChanged, which calls equals on countryCode.
        countryCode = getResources().getConfiguration().locale.getCountry();
        phoneEdit.addTextChangedListener(phoneTextWatcher);
        phoneEdit.setText(AppSession.getInstance().currentUser.getPhone());

    }

}
