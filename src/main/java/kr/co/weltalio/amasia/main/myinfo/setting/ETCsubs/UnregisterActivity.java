/*
 * Settings screen for leaving the service. One button opens an email composer addressed to the
 * brand's support address. The other shows a gender-specific confirmation whose right button calls
 * requestWithdraw. After the withdraw call answers, the code logs analytics events and shows an
 * alert that cannot be dismissed; its button logs the user out to the intro screen.
 */
package kr.co.weltalio.amasia.main.myinfo.setting.ETCsubs;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import app.locale.BrandResolver;
import app.session.AppSession;

import butterknife.OnClick;

import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;
import com.ncanvas.daytalk.R;

import okhttp3.ResponseBody;

import java.util.HashMap;
import java.util.Map;

import kr.co.weltalio.amasia.network.AMResponse;
import kr.co.weltalio.amasia.network.ApiCallback;
import kr.co.weltalio.amasia.network.JsonRequestBody;
import kr.co.weltalio.amasia.network.RetrofitClient;
import kr.co.weltalio.amasia.util.AMActivity;
import kr.co.weltalio.amasia.util.GlobalApplication;
import kr.co.weltalio.amasia.util.dialog.BasicDialog;
import kr.co.weltalio.amasia.util.dialog.BasicDialogFactory;
import kr.co.weltalio.amasia.util.Gender;

import retrofit2.Response;

public class UnregisterActivity extends AMActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_unregister);
        setBackTitleResource(R.string.etc_unregister_title);
    }

    @OnClick void clickedProposalBtn() {
        // ACTION_SENDTO with a mailto: URI limits the handlers to email apps, so no attachment or
        // subject is needed to pick one.
        Intent email = new Intent(Intent.ACTION_SENDTO);
        email.setData(Uri.parse("mailto:" + BrandResolver.INSTANCE.getSupportEmail()));

        try {
            startActivity(email);
        } catch (ActivityNotFoundException e) {
            // No email app is installed; there is nothing to open.
        }
    }

    /**
     * Right-button action of the confirmation dialog opened by clickedUnregisterBtn; it starts the
     * server withdraw request rather than sending mail.
     */
    View.OnClickListener proposalClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            requestWithdraw();
        }
    };

    /**
     * Right-button action of the final alert, which is shown only after the server has answered
     * the withdraw request.
     */
    View.OnClickListener unregisterConfirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            logDebug("unregister");
            GlobalApplication.logoutToIntro();
        }
    };

    @OnClick void clickedUnregisterBtn() {
        BasicDialog dialog;
        // Only Gender.MALE gets the male text; any other value falls through to the female
        // variant.
        if(AppSession.getInstance().currentUser.getGender() == Gender.MALE){
            dialog = BasicDialogFactory.createConfirm(this, getResources().getString(R.string.etc_unregister_dialog_info1));
        }else{
            dialog = BasicDialogFactory.createConfirm(this, getResources().getString(R.string.etc_unregister_dialog_info1_female));
        }
        dialog.setRightClickListener(proposalClickListener);
        dialog.show();
    }

    private void requestWithdraw(){ //탈퇴요청 서버호출 (전화번호도 보내줘야한다.)

        JsonRequestBody json = new JsonRequestBody();
        json.put("userId", AppSession.getInstance().currentUser.getUserId());
        json.put("gender", AppSession.getInstance().currentUser.getGender().toString());
        // The country code and phone are joined into one string with no separator between them.
        json.put("phone", AppSession.getInstance().currentUser.getCountryCode() + AppSession.getInstance().currentUser.getPhone());   //전화번호

        RetrofitClient.instance.getApiForActivity(this).withdraw(
                AppSession.getInstance().getToken(),
                json.toRequestBody()
        ).enqueue(new ApiCallback<AMResponse<ResponseBody>>(this){

            @Override
            public void onFailure(Throwable t) {

            }

            @Override
            public void onResponse(Response<AMResponse<ResponseBody>> response) {

                // Facebook 탈퇴 이벤트 기록
                AppEventsLogger logger = AppEventsLogger.newLogger(UnregisterActivity.this);
                // This test is on FEMALE, so any gender other than FEMALE is logged as withdraw_m,
                // unlike the dialog choice above.
                logger.logEvent((AppSession.getInstance().currentUser.getGender() == Gender.FEMALE) ? "withdraw_f" : "withdraw_m");

                Map<String, Object> eventParams = new HashMap<>();
                eventParams.put("userId", AppSession.getInstance().currentUser.getUserId());
                eventParams.put("gender", AppSession.getInstance().currentUser.getGender().toString());
                eventParams.put("age",AppSession.getInstance().currentUser.getAge());
                eventParams.put("country",AppSession.getInstance().currentUser.getCountry());

                // Each withdrawal sends two AppsFlyer events with the same parameter map: the
                // generic deactivate and then one gender-specific event.
                AppsFlyerLib.getInstance().logEvent(getApplicationContext(), "deactivate", eventParams);

                if(AppSession.getInstance().currentUser.getGender() == Gender.FEMALE) {
                    AppsFlyerLib.getInstance().logEvent(getApplicationContext(), "deactivate_f", eventParams);
                }else{
                    AppsFlyerLib.getInstance().logEvent(getApplicationContext(), "deactivate_m", eventParams);
                }

                String unrestster = getResources().getString(R.string.etc_unregister_dialog_info2);
                BasicDialog dialog = BasicDialogFactory.createAlert(UnregisterActivity.this, unrestster);
                dialog.setRightClickListener(unregisterConfirmListener);
                // Both cancel paths are switched off, so the alert can only be closed through its
                // button, which ends in logoutToIntro.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show(); // 모달 창
            }
        });
    }
}
