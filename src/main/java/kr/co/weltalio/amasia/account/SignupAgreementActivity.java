/*
 * Shows the signup consent checklist and controls when the user may move on. Each checkbox shares
 * one listener that redraws the select-all icon and enables the next button once the required
 * items are checked. Select-all ticks every box and advances at once. Both advancing paths store
 * the marketing choice and today's date in the shared AppSession, then ask the server about the
 * device id (always for next, only with autoSignin for select-all) before opening the next screen.
 * Provision buttons open SignupAgreementDetailActivity with an index that picks the document.
 */
package kr.co.weltalio.amasia.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ncanvas.daytalk.R;

import app.locale.Brand;
import app.session.AppSession;
import app.ui.binding.SignupAgreementBinding;

import java.text.SimpleDateFormat;
import java.util.Date;

import kr.co.weltalio.amasia.model.UserModel;
import kr.co.weltalio.amasia.network.AMResponse;
import kr.co.weltalio.amasia.network.ApiCallback;
import kr.co.weltalio.amasia.network.JsonRequestBody;
import kr.co.weltalio.amasia.network.RetrofitClient;
import kr.co.weltalio.amasia.util.AMActivity;
import kr.co.weltalio.amasia.util.Gender;
import kr.co.weltalio.amasia.util.dialog.BasicDialog;
import kr.co.weltalio.amasia.util.dialog.BasicDialogFactory;

import retrofit2.Response;

public class SignupAgreementActivity extends AMActivity {
    private SignupAgreementBinding binding;

    /**
     * Runs after a tap on any of the five wired checkboxes and reads their current states rather
     * than the tapped view, so tap order does not matter. The select-all icon uses the plain
     * drawable only when all five are checked and the _p drawable otherwise. The next button needs
     * only age, service, privacy and location, so marketing stays optional.
     */
    private View.OnClickListener agreementCheckListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if(binding.checkAge.isChecked() && binding.checkAmasia.isChecked() && binding.checkPrivate.isChecked()
                    && binding.checkLocal.isChecked() && binding.checkMarketing.isChecked()) {
                binding.checkAllBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(SignupAgreementActivity.this, R.drawable.agreement_chek_btn_bg), null);
            } else {
                binding.checkAllBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(SignupAgreementActivity.this, R.drawable.agreement_chek_btn_bg_p), null);
            }

            if(binding.checkAge.isChecked() && binding.checkAmasia.isChecked() && binding.checkPrivate.isChecked()
                    && binding.checkLocal.isChecked()) {
                binding.nextBtn.setEnabled(true);
            } else {
                binding.nextBtn.setEnabled(false);
            }

        }
    };

    /**
     * Ticks all six boxes, including checkIntelligence, which has no listener of its own and is in
     * neither condition above, then advances without waiting for the next button.
     */
    private View.OnClickListener selectAllListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            binding.checkAge.setChecked(true);
            binding.checkAmasia.setChecked(true);
            binding.checkPrivate.setChecked(true);
            binding.checkLocal.setChecked(true);
            binding.checkIntelligence.setChecked(true);
            binding.checkMarketing.setChecked(true);

            binding.nextBtn.setEnabled(true);
            binding.checkAllBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(SignupAgreementActivity.this, R.drawable.agreement_chek_btn_bg), null);

            // Marketing consent decides the notification setting. The marketing choice date is seeded
            // with today's date in "yyyy-MM-dd" form.
            AppSession.getInstance().notifyEnabled = binding.checkMarketing.isChecked();
            SimpleDateFormat dayTime = new SimpleDateFormat("yyyy-MM-dd");
            String str = dayTime.format(new Date());
            AppSession.getInstance().marketingChoiceDate = str;

            // Without autoSignin the device-id check is skipped and the flow goes straight to the
            // next screen; the next button, by contrast, always runs the check.
            if(AppSession.getInstance().autoSignin) {
                checkDeviceId();
            } else {
                moveToNextStep();
            }
        }
    };

    /**
     * Stores the marketing choice, so an unchecked marketing box turns notifications off, and
     * stamps the choice date before the server check. The button is enabled only once the required
     * boxes are checked.
     */
    private View.OnClickListener confirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View v){
            AppSession.getInstance().notifyEnabled = binding.checkMarketing.isChecked();

            SimpleDateFormat dayTime = new SimpleDateFormat("yyyy-MM-dd");
            String str = dayTime.format(new Date());
            AppSession.getInstance().marketingChoiceDate = str;

            checkDeviceId();
        }
    };

    /**
     * Picks the next signup screen from brand codes: SignupInfoActivity if either brand's code is
     * "daytalk", otherwise SignupSmsActivity. This activity stays on the back stack.
     */
    private void moveToNextStep() {
        Intent intent = null;
        if("daytalk".equals(Brand.AMASIA.getCode()) || "daytalk".equals(Brand.AMASIA_ONESTORE.getCode())) {
            intent = new Intent(getBaseContext(), SignupInfoActivity.class);
        }
        else
            intent = new Intent(getBaseContext(), SignupSmsActivity.class);
        startActivity(intent);
    }

    /**
     * Posts the stored device id to the server. moveToNextStep runs only after a response with
     * success set; a failure or an unsuccessful body leaves the user on this screen.
     */
    private void checkDeviceId() {
        JsonRequestBody body = new JsonRequestBody();
        body.put("deviceId", AppSession.getInstance().deviceId);

        RetrofitClient.instance.getApiForActivity(this).accountCheckDeviceId(body.toRequestBody())
                .enqueue(new ApiCallback<AMResponse<UserModel>>(SignupAgreementActivity.this) {
                    @Override
                    public void onFailure(Throwable e) {
                    }

                    @Override
                    public void onResponse(Response<AMResponse<UserModel>> response) {
                        if (response.body().success) {
                            UserModel user = response.body().data;

                            // The do/while(false) works as a breakable block: each break falls
                            // through to moveToNextStep, and each return stops the flow behind a
                            // dialog that closes this screen.
                            do {
                                if (user == null)
                                    break;

                                if (user.isForcedWithdraw()) {
                                    showFinishDialog(getString(R.string.signup_forced_withraw));
                                    return;
                                }

                                if (!user.isWithdraw())
                                    break;

                                // Only withdrawn accounts that are not male reach the rejoin wait
                                // check below.
                                if (user.getGender() == Gender.MALE) {
                                    break;
                                }

                                // Minutes since the last login by the server clock, truncated by
                                // integer division. 21600 minutes is 15 days: a 10-day gap (14400
                                // minutes) shows the signup_15days dialog, while a gap of 15 days
                                // or more lets signup continue.
                                long lastDiffMinute = (response.body().getServerTimeMiils() - user.getLastLoggedInTimeMills()) / 1000 / 60;
                                if (lastDiffMinute >= 21600) {
                                    break;
                                }

                                showFinishDialog(getString(R.string.signup_15days));
                                return;
                            } while (false);

                            moveToNextStep();
                        }
                    }
                });
    }

    /**
     * The dialog cannot be cancelled, so its right button is the only way out, and that button
     * finishes this activity.
     */
    private void showFinishDialog(String message) {
        BasicDialog alertDialog = BasicDialogFactory.createAlert(SignupAgreementActivity.this, message);
        alertDialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    private void bindProvisionButtons() {
        binding.provisionAmasiaBtn.setOnClickListener((view) -> onProvisionItem0Click(view));
        binding.provisionPrivateBtn.setOnClickListener((view) -> onProvisionItem1Click(view));
        binding.provisionLocalBtn.setOnClickListener((view) -> onProvisionItem2Click(view));
        binding.provisionIntelligenceBtn.setOnClickListener((view) -> onProvisionItem3Click(view));
        binding.provisionMarketingBtn.setOnClickListener((view) -> onProvisionItem4Click(view));
    }

    private void onProvisionItem0Click(View view) {
        openProvisionDetail(0);
    }

    private void onProvisionItem1Click(View view) {
        openProvisionDetail(1);
    }

    private void onProvisionItem2Click(View view) {
        openProvisionDetail(2);
    }

    private void onProvisionItem3Click(View view) {
        openProvisionDetail(3);
    }

    private void onProvisionItem4Click(View view) {
        openProvisionDetail(4);
    }

    /**
     * Indices 0 to 4 come from the provision buttons; the detail screen maps each one to a title
     * and a terms page.
     */
    private void openProvisionDetail(int idx) {
        Intent intent = new Intent(SignupAgreementActivity.this, SignupAgreementDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("provision", idx);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        binding = SignupAgreementBinding.inflate(getLayoutInflater());
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());

        setBackTitleResource(R.string.signup_agreement_title);

        binding.checkAge.setOnClickListener(agreementCheckListener);
        binding.checkAmasia.setOnClickListener(agreementCheckListener);
        binding.checkPrivate.setOnClickListener(agreementCheckListener);
        binding.checkLocal.setOnClickListener(agreementCheckListener);
        binding.checkMarketing.setOnClickListener(agreementCheckListener);
        binding.checkAllBtn.setOnClickListener(selectAllListener);

        binding.nextBtn.setOnClickListener(confirmListener);

        bindProvisionButtons();
    }
}
