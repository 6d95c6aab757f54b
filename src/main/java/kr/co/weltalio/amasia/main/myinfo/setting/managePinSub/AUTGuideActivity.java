/*
 * Shows a guide screen whose button starts PhoneCertActivity for a result, then acts on the gender
 * and phone extras it returns. A female result whose phone equals the session user's stored phone
 * posts a certification record through addCertification, and on response shows a toast and closes
 * the screen. Any other result shows an alert instead. The session user in AppSession is read here
 * but never changed.
 */
package kr.co.weltalio.amasia.main.myinfo.setting.managePinSub;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import app.session.AppSession;

import butterknife.OnClick;

import com.ncanvas.daytalk.R;

import okhttp3.ResponseBody;

import kr.co.weltalio.amasia.network.AMResponse;
import kr.co.weltalio.amasia.network.ApiCallback;
import kr.co.weltalio.amasia.network.JsonRequestBody;
import kr.co.weltalio.amasia.network.RetrofitClient;
import kr.co.weltalio.amasia.util.AMActivity;
import kr.co.weltalio.amasia.util.PhoneCertActivity;
import kr.co.weltalio.amasia.util.Gender;
import kr.co.weltalio.amasia.util.dialog.BasicDialogFactory;

import retrofit2.Call;
import retrofit2.Response;

public class AUTGuideActivity extends AMActivity {
    @OnClick
    void nextBtnClicked() {
        // Request code 100 is the only one onActivityResult accepts, so changing it here means
        // changing the check there too.
        startActivityForResult(new Intent(this, PhoneCertActivity.class), 100);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_autguide);
        setBackTitleResource(R.string.manage_pin_aut_guide_title);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled certification, another request code or missing result data ends the flow
        // silently, with no alert.
        if (resultCode != RESULT_OK || requestCode != 100 || data == null)
            return;
        Gender gender = Gender.fromCode(data.getStringExtra("gender"));
        String phone = data.getStringExtra("phone");
        // Holds the string resource for the alert at the end; only the paths that fall through to
        // that alert set it.
        int string;
        if (gender == Gender.FEMALE) {
            // 인증된 번호가 가입된 번호와 같을 때만 인증 등록
            if (AppSession.getInstance().currentUser.getPhone().equals(phone)) {
                final JsonRequestBody body = new JsonRequestBody();
                body.put("userId", AppSession.getInstance().currentUser.getUserId());
                // The body sends the session's stored phone and gender, not the values returned by
                // certification; the equality check above makes the two phones the same.
                body.put("phone", AppSession.getInstance().currentUser.getPhone());
                body.put("gender", AppSession.getInstance().currentUser.getGender().toString());
                body.put("isCertified", true);

                final Call<AMResponse<ResponseBody>> call = RetrofitClient.instance.getApiForActivity(this).addCertification(AppSession.getInstance().getToken(), body.toRequestBody());
                call.enqueue(new ApiCallback<AMResponse<ResponseBody>>(this) {
                    @Override
                    public void onResponse(final Response<AMResponse<ResponseBody>> response) {
                        Toast.makeText(AUTGuideActivity.this, getString(R.string.certification_ok), Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    @Override
                    public void onFailure(final Throwable t) {

                    }
                });
                // Returning here skips the alert below, so a matching phone never shows an error
                // dialog, even before the server answers.
                return;
            }
            string = R.string.certification_phone_err;
        } else {
            string = R.string.certification_male;
        }
        // Reached when the certified phone differs from the session phone, or when the certified
        // gender is not female.
        BasicDialogFactory.createAlert(this, getString(string)).show();
    }
}
