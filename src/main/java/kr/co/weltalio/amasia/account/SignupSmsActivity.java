/*
 * Collects a phone number and country for SMS verification, either during signup or when an
 * existing user changes number (the isFromPhoneChange extra). The number field's watcher and the
 * country picker both call updateCheckButton, which enables the send button once the number is
 * long enough for the chosen country. Pressing send shows a confirmation dialog. Its right button
 * copies the country code and phone into AppSession signupUser and asks the server for a code.
 * Success opens SignupSmsCheckActivity; on failure, the server's data string chooses the alert.
 */
package kr.co.weltalio.amasia.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ncanvas.daytalk.R;

import app.session.AppSession;
import app.ui.binding.SignupSmsBinding;

import kr.co.weltalio.amasia.network.AMResponse;
import kr.co.weltalio.amasia.network.ApiCallback;
import kr.co.weltalio.amasia.network.RetrofitClient;
import kr.co.weltalio.amasia.util.AMActivity;
import kr.co.weltalio.amasia.util.Country;
import kr.co.weltalio.amasia.util.Gender;
import kr.co.weltalio.amasia.util.dialog.BasicDialog;
import kr.co.weltalio.amasia.util.dialog.BasicDialogFactory;

import retrofit2.Response;

public class SignupSmsActivity extends AMActivity {
    private SignupSmsBinding binding;

    /**
     * Read once from the launching Intent. It decides the prefilled number, the texts shown and
     * whether this screen closes after handing off.
     */
    private boolean isFromPhoneChange = false;
    /**
     * ISO country code used for the length rule in updateCheckButton. It comes from the current
     * user, the device locale or the picker.
     */
    private String countryIso;

    private TextWatcher phoneWatcher = new TextWatcher() {

        public void afterTextChanged(Editable s) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateCheckButton();
        }
    };

    /**
     * In the phone-change flow this screen finishes after starting the check screen, so Back skips
     * it; during signup it stays on the stack.
     */
    private void openCertCheck() {
        Intent i = new Intent(this, SignupSmsCheckActivity.class);
        i.putExtra("phoneNumber", binding.smsPhoneEditText.getText().toString());
        i.putExtra("isFromPhoneChange", isFromPhoneChange);
        startActivity(i);
        if(isFromPhoneChange) {
            finish();
        }
    }

    private void showCountryPicker(View view) {
        CountryCodeDialog countryCodeDialog = new CountryCodeDialog(this, countrySelectListener);

        countryCodeDialog.show();
    }

    private void showConfirmDialog(View v) {
        // The dialog shows the typed number so the user can confirm it before a code is sent.
        BasicDialog dialog = BasicDialogFactory.createPhoneVerification(this, String.valueOf(binding.smsPhoneEditText.getText()));
        dialog.setRightClickListener(nextClickListener);
        dialog.show();
    }

    private View.OnClickListener nextClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // signupUser is filled only on confirmation, so an edited number is not sent until the
            // dialog is confirmed again.
            AppSession.getInstance().signupUser.countryCode = binding.smsCountryNumber.getText().toString();
            AppSession.getInstance().signupUser.phone = String.valueOf(binding.smsPhoneEditText.getText());
            requestCertCode();
        }
    };

    private void requestCertCode() {
        // The session's accessKey and the phone-change flag are sent on signupUser in the same
        // request.
        AppSession.getInstance().signupUser.access = AppSession.getInstance().accessKey;
        AppSession.getInstance().signupUser.isFromPhoneChange = isFromPhoneChange;
        RetrofitClient.instance.getApiForActivity(this).accountRequestCertcode(AppSession.getInstance().signupUser)
                .enqueue(new ApiCallback<AMResponse<String>>(this) {
                    @Override
                    public void onResponse(Response<AMResponse<String>> response) {
                        if (response.body().success) {
                            openCertCheck();
                        } else {
                            // On failure the data string picks the message: limit, exists and
                            // restricted each show their own alert, and any other value shows
                            // nothing.
                            String result = response.body().data;
                            if (result.equals("limit")) {
                                BasicDialogFactory.createAlert(SignupSmsActivity.this, getResources().getString(R.string.profile_SMS_dialog_limit_info)).show();
                            } else if (result.equals("exists")) {
                                BasicDialogFactory.createAlert(SignupSmsActivity.this, getResources().getString(R.string.profile_SMS_dup_info)).show();
                            } else if (result.equals("restricted")) {
                                BasicDialogFactory.createAlert(SignupSmsActivity.this, getResources().getString(R.string.profile_SMS_restricted_info)).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {

                    }
                });

    }

    /**
     * Keeps four things in step: the shown name and dial code, the ISO code used for length
     * checks, and signupUser's countryCode and country.
     */
    private CountryCodeDialog.OnCountrySelectedListener countrySelectListener= new CountryCodeDialog.OnCountrySelectedListener() {

        @Override
        public void onCountrySelected(Country country) {
            binding.smsCountryText.setText(country.getName());
            binding.smsCountryNumber.setText("+" + country.getDialCode());
            countryIso = country.getIsoCode();
            updateCheckButton();
            AppSession.getInstance().signupUser.countryCode = "+" + country.getDialCode();
            AppSession.getInstance().signupUser.country = country.getIsoCode();
        }
    };

    //for Korean phone format
    public void updateCheckButton() {
        // For KR the number needs at least 10 characters (length > 9); any other or unknown
        // country needs at least 3. Example: 01012345678 has 11 characters and passes under KR.
        boolean phoneSize = false;

        if (countryIso != null && countryIso.equals("KR")) {
            if (binding.smsPhoneEditText.getText().length() > 9) {
                phoneSize = true;
            }
        } else {
            if (binding.smsPhoneEditText.getText().length() > 2) {
                phoneSize = true;
            }
        }

        // The check icon follows the button's enabled state.
        if (phoneSize) {
            binding.sendCodeBtn.setEnabled(true);
            binding.smsCountryCheckImage.setImageResource(R.drawable.icon_check_on);
        } else {
            binding.sendCodeBtn.setEnabled(false);
            binding.smsCountryCheckImage.setImageResource(R.drawable.icon_check);

        }

    }

    @Override
    public void onBeforeResume() {
        super.onBeforeResume();
        binding.smsCountryText.setOnClickListener( v -> showCountryPicker(v) );
        binding.sendCodeBtn.setOnClickListener( v -> showConfirmDialog(v) );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The binding is inflated before super.onCreate, so it is already set if the base class's
        // creation code uses it.
        binding = SignupSmsBinding.inflate(getLayoutInflater());
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());

        setBackTitleResource(R.string.profile_SMS_title);

        isFromPhoneChange = getIntent().getBooleanExtra("isFromPhoneChange", false);

        if (isFromPhoneChange) {
            binding.smsPhoneEditText.setText(AppSession.getInstance().currentUser.getPhone());
            binding.profileSmsEventImage.setVisibility(View.GONE);
            binding.profileSmsEventTitle.setVisibility(View.GONE);
            binding.profileSmsInfo7.setVisibility(View.GONE);
            countryIso = AppSession.getInstance().currentUser.getCountry();

            if (AppSession.getInstance().currentUser.getGender() == Gender.MALE) {
                binding.profileSmsInfo5.setText(getString(R.string.profile_SMS_info5_m));
            }
        } else {

            countryIso = getResources().getConfiguration().locale.getCountry();
            if (AppSession.getInstance().signupUser.gender != null && AppSession.getInstance().signupUser.gender.equals("M")) {
                binding.profileSmsInfo5.setText(getString(R.string.profile_SMS_info5_m));
                binding.profileSmsInfo7.setText(getString(R.string.profile_SMS_info7_m));
            }
        }

        // Runs before the watcher is attached, so in the phone-change flow the prefilled number
        // sets the button state once here.
        updateCheckButton();

        logDebug(countryIso);
        if (countryIso != null) {
            // Linear search over all countries. A match fills in the country name and dial code;
            // with no match the layout's defaults stay.
            for(Country country : Country.getCountries()) {
                if (country.getIsoCode().equals(countryIso)) {
                    binding.smsCountryText.setText(country.getName());
                    binding.smsCountryNumber.setText("+" + country.getDialCode());
                }
            }
        }

        binding.smsPhoneEditText.addTextChangedListener(phoneWatcher);

        // Seeds signupUser.countryCode from the shown dial code before any picker selection.
        if (binding.smsCountryNumber.getText().toString() != null) {
            AppSession.getInstance().signupUser.countryCode = binding.smsCountryNumber.getText().toString();
        }


    }
}
