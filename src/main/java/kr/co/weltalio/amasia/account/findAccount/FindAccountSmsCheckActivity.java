/*
 * Runs the SMS code check for two account-recovery flows, picked by the "type" extra: "findId"
 * uses the find-id endpoints and any other value uses the find-password ones. onCreate reads
 * phone, countryCode, userId and type from the launching Intent, locks the resend button and
 * starts a three-minute CountdownTimer that repaints the mm:ss label every second. When the count
 * runs out, the timer clears the code field and unlocks resend. A successful resend starts a fresh
 * countdown. A successful verify opens the id list, the empty-result screen or the password-change
 * screen, passing phone, countryCode and the typed code along. certcodeWatcher enables verify only
 * while the code is long enough and the label is not "00:00".
 */
package kr.co.weltalio.amasia.account.findAccount;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ncanvas.daytalk.R;

import app.locale.BrandResolver;
import app.ui.binding.FindAccountSmsCheckBinding;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import kr.co.weltalio.amasia.network.AMResponse;
import kr.co.weltalio.amasia.network.ApiCallback;
import kr.co.weltalio.amasia.network.JsonRequestBody;
import kr.co.weltalio.amasia.network.RetrofitClient;
import kr.co.weltalio.amasia.util.AMActivity;
import kr.co.weltalio.amasia.util.dialog.BasicDialogFactory;

import retrofit2.Response;

public class FindAccountSmsCheckActivity extends AMActivity {

    private FindAccountSmsCheckBinding binding;

    /**
     * Read from the launching Intent in onCreate and put into the password request and both verify
     * requests; getStringExtra yields null when the extra was not supplied.
     */
    String userId;

    private CountdownTimer timer;
    String countryCode;
    String phone;

    /**
     * Compared with "findId" on every resend or verify click; any other value sends the click down
     * the password path.
     */
    String type;

    /**
     * Ids returned by a successful find-id verify, handed to FindAccountIdListActivity as "datas";
     * cleared at the start of each find-id verify.
     */
    ArrayList<String> userIds = new ArrayList<>();

    /**
     * Counts down on the main screen by re-posting one Runnable through a Handler, writing the
     * remaining time into smsCheckChronometerText and resetting the code field once it has gone
     * below zero.
     */
    class CountdownTimer {
        /**
         * Starts at the full duration and drops by one interval after each display, so with 180000
         * and 1000 it shows 03:00, 02:59 … 00:00, then becomes -1000 and ends the count on the
         * next tick.
         */
        private long mRemainingMills = 0;
        private long mIntervalMills = 0;

        private Runnable tick;
        private Handler handler;

        /**
         * Only stores the two values; nothing is scheduled until start is called.
         */
        public CountdownTimer(long millsInFuture, long countDownInterval) {
            mRemainingMills = millsInFuture;
            mIntervalMills = countDownInterval;
        }

        public void start() {
            // A Handler built with no arguments attaches to the calling thread's Looper, so start
            // has to run on a thread that has one.
            handler = new Handler();
            tick = new Runnable() {
                public void run() {
                    // The test is below zero rather than at zero, so the 0 tick still paints
                    // "00:00" and expiry happens one interval later; clearing the field fires
                    // certcodeWatcher, which turns verify off.
                    if (mRemainingMills < 0) {
                        binding.certCodeEditText.setText("");
                        binding.resendButton.setEnabled(true);
                    } else {
                        // The remaining time is a duration, so it is formatted without a local offset
                        SimpleDateFormat format = new SimpleDateFormat("mm:ss");
                        format.setTimeZone(TimeZone.getTimeZone("UTC"));
                        // The remaining milliseconds are read as an instant, so 125000 prints
                        // "02:05"; minutes wrap after 59, which a three-minute count never
                        // reaches.
                        String time = format.format(new Date(mRemainingMills));
                        binding.smsCheckChronometerText.setText(time);
                        mRemainingMills -= mIntervalMills;
                        // Re-posting this same Runnable keeps the chain alive; it stops only when
                        // the expiry branch runs and posts nothing.
                        handler.postDelayed(this, mIntervalMills);
                    }
                }
            };

            // A zero delay paints the first value as soon as the looper gets to it instead of one
            // interval later.
            handler.postDelayed(tick, 0);
        }
    }

    @Override
    public void onBeforeResume() {
        super.onBeforeResume();
        // setOnClickListener replaces any earlier listener, so repeated onBeforeResume calls do
        // not stack handlers.
        binding.resendButton.setOnClickListener(view -> {
            onRequestCodeClick(view);
        });
        binding.verifyButton.setOnClickListener(view -> {
            onVerifyCodeClick(view);
        });
    }

    private void onRequestCodeClick(View v) {
        if (type.equals("findId")) {
            requestFindIdCertCode();
        } else {
            requestFindPwdCertCode();
        }

    }

    private void onVerifyCodeClick(View v) {
        if (type.equals("findId")) {
            verifyFindIdCertCode();
        } else {
            verifyFindPwdCertCode();
        }
    }

    /**
     * Asks the server to send a new code for the find-id flow, using only phone and countryCode.
     */
    private void requestFindIdCertCode() {
        JsonRequestBody body = new JsonRequestBody();
        body.put("phone", phone);
        body.put("countryCode", countryCode);

        RetrofitClient.instance.getApiForActivity(this)
                .accountFindIdRequestCertcode(body.toRequestBody()).enqueue(new ApiCallback<AMResponse<String>>(this) {
            @Override
            public void onResponse(Response<AMResponse<String>> response) {
                // On success a new 180000 ms countdown with 1000 ms steps starts, and resend stays
                // locked until that countdown expires.
                if (response.body().success) {
                    timer = new CountdownTimer(1000 * 60 * 3, 1000);
                    timer.start();
                    binding.resendButton.setEnabled(false);
                } else {
                    // Only the "limit" error code produces a message; any other failure code gives
                    // no feedback.
                    if (response.body().error.equals("limit")) {
                        BasicDialogFactory.createAlert(FindAccountSmsCheckActivity.this,
                                getResources().getString(R.string.profile_SMS_dialog_limit_info)).show();
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // A transport failure unlocks resend at once so the user can try again without
                // waiting for the countdown.
                binding.resendButton.setEnabled(true);
            }
        });

    }

    private void requestFindPwdCertCode() {
        JsonRequestBody body = new JsonRequestBody();
        body.put("phone", phone);
        body.put("countryCode", countryCode);
        // Unlike the find-id request, this body carries userId, which lets the server answer with
        // "notFindUser".
        body.put("userId", userId);

        RetrofitClient.instance.getApiForActivity(this)
                .accountFindPwdRequestCertcode(body.toRequestBody()).enqueue(new ApiCallback<AMResponse<String>>(this) {
            @Override
            public void onResponse(Response<AMResponse<String>> response) {
                if (response.body().success) {
                    timer = new CountdownTimer(1000 * 60 * 3, 1000);
                    timer.start();
                    binding.resendButton.setEnabled(false);
                } else {
                    if (response.body().error.equals("limit")) {
                        BasicDialogFactory.createAlert(FindAccountSmsCheckActivity.this,
                                getResources().getString(R.string.profile_SMS_dialog_limit_info)).show();
                    } else if (response.body().error.equals("notFindUser")) {
                        BasicDialogFactory.createAlert(FindAccountSmsCheckActivity.this,
                                "존재하지않는아이디입니다.").show();
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                binding.resendButton.setEnabled(true);
            }
        });

    }

    /**
     * Sends the typed code for the find-id flow and routes by the size of the returned list.
     */
    private void verifyFindIdCertCode() {
        // Clearing first keeps ids from an earlier attempt from piling up in the list passed on.
        userIds.clear();
        JsonRequestBody body = new JsonRequestBody();
        body.put("phone", phone);
        body.put("certcode", binding.certCodeEditText.getText().toString());
        body.put("countryCode", countryCode);
        body.put("userId", userId);

        RetrofitClient.instance.getApiForActivity(this)
                .accountFindIdVerifyCertcode(body.toRequestBody())
                .enqueue(new ApiCallback<AMResponse<ArrayList<HashMap<String, String>>>>(this) {
                    @Override
                    public void onResponse(Response<AMResponse<ArrayList<HashMap<String, String>>>> response) {
                        if (response.body().success) {
                            Intent intent;
                            if (response.body().data.size() > 0) {

                                // Each entry's "userId" value is collected in server order;
                                // entries without that key add null.
                                for (int i = 0; i < response.body().data.size(); i++) {
                                    userIds.add(response.body().data.get(i).get("userId"));
                                }

                                intent = new Intent(getApplicationContext(), FindAccountIdListActivity.class);
                                intent.putExtra("phone", phone);
                                intent.putExtra("countryCode", countryCode);
                                // The code is read from the field again when the response arrives,
                                // not taken from the request body.
                                intent.putExtra("certcode", binding.certCodeEditText.getText().toString());
                                intent.putExtra("datas", userIds);

                            } else {
                                // An empty list leads to a screen that gets no extras.
                                intent = new Intent(getApplicationContext(), FindAccountIdEmptyActivity.class);
                            }

                            // This activity is not finished, so back from the next screen returns
                            // here.
                            startActivity(intent);
                        } else {
                            // Only "invalid" prompts the user to recheck the code; other failure
                            // codes are silent.
                            if (response.body().error.equals("invalid")) {
                                BasicDialogFactory.createAlert(FindAccountSmsCheckActivity.this,
                                        getResources().getString(R.string.profile_SMS_recheck_code)).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                    }
                });

    }

    private void verifyFindPwdCertCode() {
        JsonRequestBody body = new JsonRequestBody();
        body.put("phone", phone);
        body.put("certcode", binding.certCodeEditText.getText().toString());
        body.put("countryCode", countryCode);
        body.put("userId", userId);

        RetrofitClient.instance.getApiForActivity(this)
                .accountFindPwdVerifyCertcode(body.toRequestBody())
                .enqueue(new ApiCallback<AMResponse<ArrayList<HashMap<String, String>>>>(this) {
                    @Override
                    public void onResponse(Response<AMResponse<ArrayList<HashMap<String, String>>>> response) {
                        // Only the success flag is checked; the returned data is not read on this
                        // path.
                        if (response.body().success) {
                            Intent intent = new Intent(getApplicationContext(), FindAccountChangePwdActivity.class);
                            intent.putExtra("phone", phone);
                            intent.putExtra("countryCode", countryCode);
                            intent.putExtra("certcode", binding.certCodeEditText.getText().toString());
                            intent.putExtra("userId", userId);
                            startActivity(intent);
                        } else {
                            if (response.body().error.equals("invalid")) {
                                BasicDialogFactory.createAlert(FindAccountSmsCheckActivity.this,
                                        getResources().getString(R.string.profile_SMS_recheck_code)).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                    }
                });
    }

    /**
     * Keeps the verify button and check icon in step with the typed code and the countdown label.
     */
    private TextWatcher certcodeWatcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Longer than 4 means at least five characters: "1234" keeps verify off, while "12345"
            // with the label at "02:41" turns it on. Because this runs only on text changes, the
            // label reaching "00:00" does not change the button until the timer clears the field
            // one tick later.
            if (s.toString().length() > 4 && !binding.smsCheckChronometerText.getText().toString().equals("00:00")) {
                binding.verifyButton.setEnabled(true);
                binding.smsCheckCodeImage.setImageResource(R.drawable.icon_check_on);
            } else {
                binding.verifyButton.setEnabled(false);
                binding.smsCheckCodeImage.setImageResource(R.drawable.icon_check);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = FindAccountSmsCheckBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Resend stays off until the first countdown expires or a request fails.
        binding.resendButton.setEnabled(false);

        setBackTitleResource(R.string.profile_SMS_check_title);

        type = getIntent().getStringExtra("type");
        phone = getIntent().getStringExtra("phone");
        countryCode = getIntent().getStringExtra("countryCode");
        userId = getIntent().getStringExtra("userId");

        // The watcher is attached before the timer starts, so the first clear of the field at
        // expiry is seen.
        binding.certCodeEditText.addTextChangedListener(certcodeWatcher);

        // The countdown starts as soon as the screen opens; no code request is made from here at
        // this point.
        timer = new CountdownTimer(1000 * 60 * 3, 1000);
        timer.start();

        // The brand id from BrandResolver is filled into the info string's format placeholder.
        binding.textView.setText(String.format(getString(R.string.find_account_check_sms_info1),
                BrandResolver.INSTANCE.getBrandId()));
    }
}
