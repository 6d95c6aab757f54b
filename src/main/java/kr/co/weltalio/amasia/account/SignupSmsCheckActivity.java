/*
 * Verifies the SMS code the user types, either during signup or when changing the phone number,
 * against a three-minute countdown. onCreate reads the intent extras and starts the timer, and
 * onBeforeResume wires the resend and check buttons. The check button sends the code through
 * verifyCertcode. On success that call either updates the logged-in user's phone or opens the next
 * screen, chosen by brand code. State is shared through the AppSession singleton's signupUser,
 * which this screen fills with the typed code, the access key and the server's checkCode.
 * Resending goes through a confirmation dialog and restarts the countdown only if the server
 * accepts the request.
 */
package kr.co.weltalio.amasia.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.ncanvas.daytalk.R;

import app.session.AppSession;
import app.locale.Brand;
import app.ui.binding.SignupSmsCheckBinding;

import okhttp3.ResponseBody;

import java.text.SimpleDateFormat;
import java.util.Date;

import kr.co.weltalio.amasia.model.SignupUserModel;
import kr.co.weltalio.amasia.network.AMResponse;
import kr.co.weltalio.amasia.network.ApiCallback;
import kr.co.weltalio.amasia.network.JsonRequestBody;
import kr.co.weltalio.amasia.network.RetrofitClient;
import kr.co.weltalio.amasia.ui.PreferenceActivity;
import kr.co.weltalio.amasia.util.AMActivity;
import kr.co.weltalio.amasia.util.dialog.BasicDialog;
import kr.co.weltalio.amasia.util.dialog.BasicDialogFactory;

import retrofit2.Response;

public class SignupSmsCheckActivity extends AMActivity {

	private SignupSmsCheckBinding binding;
	/**
	 * Filled from the "isFromPhoneChange" extra; when true, a verified code updates the current
	 * user's phone instead of continuing signup.
	 */
	private boolean fromPhoneChange = false;
	private String phoneNumber;

	private CountdownTimer countdownTimer;

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		// the binding has to exist before the base activity is created
		binding = SignupSmsCheckBinding.inflate(getLayoutInflater());
		super.onCreate(savedInstanceState);
		setContentView(binding.getRoot());
		// Resend stays disabled until the countdown reaches zero and the timer enables it again.
		binding.smsCheckResendBtn.setEnabled(false);
		
		setBackTitleResource(R.string.profile_SMS_check_title);


		// extract the extras
		Intent intent = getIntent();
		fromPhoneChange = intent.getBooleanExtra("isFromPhoneChange", false);
		phoneNumber = intent.getStringExtra("phoneNumber");
		binding.certcodeEdittext.addTextChangedListener(certCodeWatcher);
		// 180000 ms at 1000 ms per tick, so the label starts at 03:00 and counts down one second
		// at a time.
		countdownTimer = new CountdownTimer (180000, 1000);
		countdownTimer.start();	
	}
	
	private void showResendDialog (View view) {
		// The dialog's right button runs resendClickListener, which calls requestCertcode.
		BasicDialog dialog = BasicDialogFactory.createPhoneVerification(SignupSmsCheckActivity.this, phoneNumber);
		dialog.setRightClickListener(resendClickListener);
		dialog.show();
	}
	 
	private void verifyCertcode (View view) {
		AppSession sess = AppSession.getInstance();
		// The typed code and the access key are written onto the shared signupUser, which is then
		// sent whole as the request body.
		sess.signupUser.certcode = binding.certcodeEdittext.getText().toString();
		sess.signupUser.access = AppSession.getInstance().accessKey;

		RetrofitClient.instance.getApiForActivity(this).accountVerifyCertcode(sess.signupUser).enqueue(new ApiCallback<AMResponse<SignupUserModel>>(this) {
			@Override
			public void onFailure(Throwable t) {
			}

			@Override
			public void onResponse(Response<AMResponse<SignupUserModel>> response) {
				if (response.body().success) {
					try {
						// Keeps the server's checkCode on signupUser for later signup steps; an
						// exception here, for example from null data, is only logged, so routing
						// below still runs.
						AppSession.getInstance().signupUser.checkCode = response.body().data.checkCode;
						Log.d("ttt", AppSession.getInstance().signupUser.toString());
					} catch (Exception e) {
						Log.d("ttt", e.toString());
					}

					// Phone change takes priority; after it, the literal brand code is compared
					// with Brand.AMASIA and then Brand.AMASIA_ONESTORE, and SignupInfoActivity is
					// the fallback.
					if(fromPhoneChange) {
						updatePhone();
					}
					else if ("daytalk".equals(Brand.AMASIA.getCode())) {
						navigateToPreference();
					}
					else if ("daytalk".equals(Brand.AMASIA_ONESTORE.getCode())) {
						navigateToPreferenceNotCertified();
					}
					else {
						navigateToSignupInfo();
					}
				}
				else {
					String err = response.body().errMessage;
					// The error "expired" gets the expired-code toast; every other error text gets
					// the recheck toast.
					if (err.equals("expired")) {
						Toast.makeText(getApplicationContext(), getResources().getString(R.string.profile_SMS_code_expired), Toast.LENGTH_LONG).show();
					}
					else	{
						Toast.makeText(getApplicationContext(), getResources().getString(R.string.profile_SMS_recheck_code), Toast.LENGTH_LONG).show();
					}
				}
			}
		});
	}

	private void navigateToPreference () {
		
		Intent intent = new Intent(getBaseContext(), PreferenceActivity.class);
		startActivity(intent);
		// Finishing removes the verification screen, so Back from the next screen does not return
		// here.
		finish();
	}

	private void navigateToPreferenceNotCertified () {

		// Marks the signup as not certified before opening the same preference screen as
		// navigateToPreference.
		AppSession.getInstance().signupUser.isCert = false;
		Intent intent = new Intent(getBaseContext(), PreferenceActivity.class);
		startActivity(intent);
		finish();
	}
	
	private void navigateToSignupInfo () {
		Intent intent = new Intent(getBaseContext(), SignupInfoActivity.class);
		startActivity(intent);
		finish();
	}
	
	private void requestCertcode () {
		RetrofitClient.instance.getApiForActivity(this).accountRequestCertcode(AppSession.getInstance().signupUser).enqueue(new ApiCallback<AMResponse<String>>(SignupSmsCheckActivity.this) {
			@Override
			public void onFailure(Throwable t) {

			}

			@Override
			public void onResponse(Response<AMResponse<String>> response) {
				if (response.body().success) {
					// A successful resend disables the button again and resets the shared timer to
					// the full three minutes before restarting it.
					binding.smsCheckResendBtn.setEnabled(false);
					countdownTimer.remainingMillis = 180000;
					countdownTimer.start();
				}
				else {
					// For this call the error code comes from data, not errMessage; only "limit"
					// shows a dialog, and other errors show nothing.
					String err = response.body().data;
					if (err.equals("limit")) {
						BasicDialog dialog = BasicDialogFactory.createAlert(SignupSmsCheckActivity.this, getResources().getString(R.string.profile_SMS_dialog_limit_info));
						dialog.show();
					}
				}
			}
		});
	}

	private void updatePhone() {
		final String phone = AppSession.getInstance().signupUser.phone;
		final String countryCode = AppSession.getInstance().signupUser.countryCode;
		// The old number is the current user's country code and phone joined with no separator.
		final String oldPhone = AppSession.getInstance().currentUser.getCountryCode() + AppSession.getInstance().currentUser.getPhone();
		JsonRequestBody body = new JsonRequestBody();
		body.put("phone", phone);
		body.put("countryCode", countryCode);
		body.put("oldPhone", oldPhone);
		RetrofitClient.instance.getApiForActivity(SignupSmsCheckActivity.this).updateFemalePhone(AppSession.getInstance().getToken(), AppSession.getInstance().currentUser.getUserId(), body.toRequestBody()).enqueue(new ApiCallback<AMResponse<ResponseBody>>(this) {
			@Override
			public void onFailure(Throwable t) {
			}

			@Override
			public void onResponse(retrofit2.Response<AMResponse<ResponseBody>> response) {
				// The session takes the new phone from the local values only on a successful
				// response.
				if (response.body().success) {
					// The new number is copied into currentUser only after the server confirms it,
					// and the screen then closes back to its caller.
					AppSession.getInstance().currentUser.setPhone(phone);
					AppSession.getInstance().currentUser.setCountryCode(countryCode);
					Toast.makeText(SignupSmsCheckActivity.this, getString(R.string.change_ok), Toast.LENGTH_SHORT).show();
					finish();
				}
			}
		});
	}

	@Override
	public void onBeforeResume() {
		super.onBeforeResume();

		// Listeners are set here rather than in onCreate, so they are attached again on each
		// resume.
		binding.smsCheckResendBtn.setOnClickListener(view -> {
			showResendDialog(view);
		});

		binding.smsCheckCheckoutBtn.setOnClickListener(view -> {
			verifyCertcode(view);
		});
	}

	private TextWatcher certCodeWatcher = new TextWatcher() {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// The check button turns on only for more than four characters: a five-character code
			// enables it, and four or fewer keep it disabled with the unchecked icon.
			if (s.toString().length() > 4) {
				binding.smsCheckCheckoutBtn.setEnabled(true);
				binding.smsCheckCodeCount.setImageResource(R.drawable.icon_check_on);
			}
			else {
				binding.smsCheckCheckoutBtn.setEnabled(false);
				binding.smsCheckCodeCount.setImageResource(R.drawable.icon_check);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	private View.OnClickListener resendClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			requestCertcode();
		}
	};

	/**
	 * Main-thread countdown that redraws the label once per interval; remainingMillis is reachable
	 * from the activity, so a resend can reset it before calling start again.
	 */
	class CountdownTimer {

		private long remainingMillis;
		private long intervalMillis;

		private Handler handler;
		private Runnable tick;

		public CountdownTimer (long millis, long interval) {
			this.remainingMillis = millis;
			this.intervalMillis = interval;
		}

		public void start () {
			// A no-argument Handler uses the looper of the calling thread, here the UI thread; the
			// first tick is posted with zero delay and runs right away.
			handler = new Handler();
			handler.postDelayed(tick = new Runnable () {

				@Override
				public void run() {
					if (remainingMillis <= 0) {
						// time is up: clear the code and allow a new one to be requested
						binding.smsCheckChronometerText.setText("");
						binding.certcodeEdittext.setText("");
						// Nothing is posted again in this branch, so ticking stops until start is
						// called once more.
						binding.smsCheckResendBtn.setEnabled(true);
					}
					else {
						SimpleDateFormat fmt = new SimpleDateFormat("mm:ss");
						// Shows the remaining time as minutes:seconds; with 180000 and 1000 the
						// label runs from 03:00 down to 00:01, and the clearing branch runs on the
						// 181st tick.
						String str = fmt.format(new Date(remainingMillis));
						binding.smsCheckChronometerText.setText(str);
						remainingMillis -= intervalMillis;
						handler.postDelayed(this, intervalMillis);
					}
				}

			}, 0);
		}
	}
}
