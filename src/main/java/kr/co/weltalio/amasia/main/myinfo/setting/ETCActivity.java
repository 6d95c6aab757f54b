/*
 * Runs the account settings menu. onClick sends each row to the block list, email, phone, password
 * or withdrawal screen, or opens a confirm dialog for the marketing SMS choice or for logout. Each
 * confirm dialog's right button runs a field listener, marketingSmsListener or logoutListener.
 * That listener calls the API through RetrofitClient with the token and user id from AppSession.
 * notifyEnabled in AppSession is flipped only after the server reports success, so it keeps the
 * value last saved.
 */
package kr.co.weltalio.amasia.main.myinfo.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.appsflyer.AppsFlyerLib;
import com.ncanvas.daytalk.R;

import okhttp3.ResponseBody;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import app.session.AppSession;
import kr.co.weltalio.amasia.account.SignupSmsActivity;
import kr.co.weltalio.amasia.main.myinfo.setting.ETCsubs.EmailActivity;
import kr.co.weltalio.amasia.main.myinfo.setting.ETCsubs.FemaleUnregisterActivity;
import kr.co.weltalio.amasia.main.myinfo.setting.ETCsubs.PasswordActivity;
import kr.co.weltalio.amasia.main.myinfo.setting.ETCsubs.UnregisterActivity;
import kr.co.weltalio.amasia.main.myinfo.setting.block.BlockListActivity;
import kr.co.weltalio.amasia.model.UserModel;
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

public class ETCActivity extends AMActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_etc);
		setBackTitleResource(R.string.setting_etc);
	}

	/**
	 * Used as the logout confirm button's action. The request is enqueued, so the reply arrives
	 * through ApiCallback after this click handler has returned.
	 */
	View.OnClickListener logoutListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			RetrofitClient.instance.getApiForActivity(ETCActivity.this).userLogout(AppSession.getInstance().getToken(),AppSession.getInstance().currentUser.getUserId()).enqueue(new ApiCallback<AMResponse<ResponseBody>>(ETCActivity.this) {
				@Override
				public void onResponse(Response<AMResponse<ResponseBody>> response) {

					// AppsFlyer 로그아웃 이벤트
					Map<String, Object> eventValue = new HashMap<String, Object>();
					// One event map, with the user's id, gender, age and country from AppSession,
					// goes with both the general logout event and the gender event below.
					eventValue.put("userId",AppSession.getInstance().currentUser.getUserId());
					eventValue.put("gender",AppSession.getInstance().currentUser.getGender().toString());
					eventValue.put("age",AppSession.getInstance().currentUser.getAge());
					eventValue.put("country",AppSession.getInstance().currentUser.getCountry());

					AppsFlyerLib.getInstance().logEvent(getApplicationContext(), "logout", eventValue);
					// Exactly one gender event follows the general one: Gender.FEMALE logs
					// logout_f, and any other value logs logout_m.
					if(AppSession.getInstance().currentUser.getGender() == Gender.FEMALE){
						AppsFlyerLib.getInstance().logEvent(getApplicationContext(), "logout_f", eventValue);
					}else{
						AppsFlyerLib.getInstance().logEvent(getApplicationContext(), "logout_m", eventValue);
					}
					// The session ends only when the user presses this alert's right button, which
					// calls GlobalApplication.logoutToIntro.
					BasicDialog dialog = BasicDialogFactory.createAlert(ETCActivity.this, ETCActivity.this.getString(R.string.etc_logout_info1));
					dialog.setRightClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							GlobalApplication.logoutToIntro();
						}
					});
					dialog.show();
				}

				@Override
				public void onFailure(Throwable t) {

				}
			});
		}
	};
	View.OnClickListener marketingSmsListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The date string is taken once, at click time, with a zero-padded year, month and
			// day. The reply reuses it, so the dialog shows the day of the click even if the reply
			// comes in later.
			final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			final String dateStr = format.format(new Date());

			JsonRequestBody jsonRequestBody = new JsonRequestBody();
			// Sends the opposite of the current flag: with notifyEnabled true, the request asks
			// for marketingAgreement false, and the other way round.
			jsonRequestBody.put("marketingAgreement", !AppSession.getInstance().notifyEnabled);

			retrofit2.Call<AMResponse<UserModel>> callback = RetrofitClient.instance.getApiForActivity(
					ETCActivity.this).updateUserInfo(AppSession.getInstance().getToken(), AppSession.getInstance().currentUser.getUserId(),
					jsonRequestBody.toRequestBody());
			callback.enqueue(new ApiCallback<AMResponse<UserModel>>(ETCActivity.this) {
				@Override
				public void onResponse(Response<AMResponse<UserModel>> response) {
					if (response.body().success) {
						String title = "";
						String body = "";
						// Reads the flag before it is flipped below. True means the user just
						// opted out and gets the block message. False means they opted in, and
						// only that case also stores the date in marketingChoiceDate.
						if (AppSession.getInstance().notifyEnabled) {
							title = getString(R.string.etc_block_ok_title);
							body = String.format(getString(R.string.etc_block_sms_ok), dateStr);
						} else {
							title = getString(R.string.etc_unblock_ok_title);
							body = String.format(getString(R.string.etc_unblock_sms_ok), dateStr);
							AppSession.getInstance().marketingChoiceDate = dateStr;
						}
						BasicDialogFactory.createTitledAlert(ETCActivity.this,
								title, body).show();
						// Flipped last and only on success, so the local flag now matches the
						// value just sent.
						AppSession.getInstance().notifyEnabled = !AppSession.getInstance().notifyEnabled;
					}
				}

				@Override
				public void onFailure(Throwable t) {

				}
			});

		}
	};

	@OnClick({ R.id.etc_block, R.id.etc_change_email, R.id.etc_change_phone, R.id.etc_change_pw, R.id.etc_marketing_sms,
		R.id.etc_withdrawal, R.id.etc_logout })
	public void onClick(View v) {
		BasicDialog dialog;
		switch (v.getId()) {
			case R.id.etc_block:
				startActivity(new Intent(getBaseContext(), BlockListActivity.class));
				break;
			case R.id.etc_change_email:
				logDebug("etc_change_email");
				startActivity(new Intent(getBaseContext(), EmailActivity.class));
				break;
			case R.id.etc_change_phone:
				logDebug("etc_change_phone");
				Intent intent = new Intent(getBaseContext(), SignupSmsActivity.class);
				// Reuses the SMS signup screen, with the boolean extra isFromPhoneChange set to
				// true.
				intent.putExtra("isFromPhoneChange", true);
				startActivity(intent);
				break;
			case R.id.etc_change_pw:
				logDebug("etc_change_pw");
				startActivity(new Intent(getBaseContext(), PasswordActivity.class));
				break;
			case R.id.etc_marketing_sms:
				logDebug("etc_marketing_sms");
				String title = "";
				String body = "";
				// The prompt wording follows the current flag: enabled shows the block texts,
				// disabled shows the unblock texts. The change itself waits for the right button.
				if (AppSession.getInstance().notifyEnabled) {
					title = getResources().getString(R.string.etc_block_sms_title);
					body = getResources().getString(R.string.etc_block_sms_info);
				} else {
					title = getResources().getString(R.string.etc_unblock_sms_title);
					body = getResources().getString(R.string.etc_unblock_sms_info);
				}

				dialog = BasicDialogFactory.createTitledConfirm(this, title, body);
				dialog.setRightClickListener(marketingSmsListener);
				dialog.show();
				break;
			case R.id.etc_withdrawal:
				logDebug("etc_withdrawal");
				// Gender is compared by its string form. Only "F" goes to
				// FemaleUnregisterActivity, and every other value goes to UnregisterActivity.
				if (AppSession.getInstance().currentUser.getGender().toString().equals("F")) {
					startActivity(new Intent(getBaseContext(), FemaleUnregisterActivity.class));
				} else {
					startActivity(new Intent(getBaseContext(), UnregisterActivity.class));
				}
				break;
			case R.id.etc_logout:
				logDebug("etc_logout");
				dialog = BasicDialogFactory.createTitledConfirm(this, getResources().getString(R.string.etc_logout_title),
					getResources().getString(R.string.etc_logout_info1));
				dialog.setRightClickListener(logoutListener);
				dialog.show();
				break;
		}
	}
}
