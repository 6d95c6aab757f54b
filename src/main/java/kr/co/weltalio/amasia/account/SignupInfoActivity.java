/*
 * Collects gender, age and location for AppSession's pending signup user and then opens
 * SignupProfileActivity. onCreate detects the country from telephony or locale data, wires the
 * overseas toggle, fills the province and city spinners, and shows or hides the location block for
 * that country. Age comes back from SignupInfoAgeActivity as two digit strings. The next button is
 * enabled once both gender and age have been chosen, and the location is written only when next is
 * pressed.
 */
package kr.co.weltalio.amasia.account;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.Spinner;

import com.ncanvas.daytalk.R;

import app.core.RegionSpinnerFactory;
import app.locale.Brand;
import app.session.AppSession;
import app.ui.binding.SignupInfoBinding;

import java.util.Locale;
import java.util.Random;

import kr.co.weltalio.amasia.util.AMActivity;
import kr.co.weltalio.amasia.util.Country;

public class SignupInfoActivity extends AMActivity {

    private SignupInfoBinding binding;

    /**
     * The city adapter is replaced each time a different province is chosen.
     */
    ArrayAdapter<CharSequence> provinceAdapter;
    ArrayAdapter<CharSequence> cityAdapter;

    /**
     * The next button is enabled once both flags are set; the shown code never clears them.
     */
    boolean genderSelected = false;
    boolean ageSelected = false;

    @Override
    public void onBeforeResume() {
        super.onBeforeResume();

        binding.btnMale.setOnClickListener(v -> onMaleClick(v));
        binding.btnFemale.setOnClickListener(v -> onFemaleClick(v));
        binding.infoNextBtn.setOnClickListener(v -> onNextClick(v));
        binding.btn10thDigit.setOnClickListener(v -> goToAgePage(v));
        binding.btnSingleDigit.setOnClickListener(v -> goToAgePage(v));
    }

    private void loadCityAdapter(int position) {
        // Builds the city list for the province index and selects a random entry from it; an empty
        // list would make nextInt throw.
        cityAdapter = RegionSpinnerFactory.INSTANCE.createAdapter(this, position);
        cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.spinnerCity.setAdapter(cityAdapter);
        Random random = new Random();
        binding.spinnerCity.setSelection(random.nextInt(cityAdapter.getCount()));
    }

    /**
     * Only enables the button and never disables it; the return value reports whether it did.
     */
    private boolean updateNextButtonState() {
        if (ageSelected && genderSelected) {
            binding.infoNextBtn.setEnabled(true);

            return true;
        }

        return false;
    }

    /**
     * Receives the age digits picked on the age page.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && data != null) {
            // Request 1013 is the age page; extras T and S hold the tens and ones digits.
            if (requestCode == 1013) {
                binding.btn10thDigit.setText(data.getStringExtra("T"));
                binding.btnSingleDigit.setText(data.getStringExtra("S"));

                binding.btn10thDigit.setBackgroundResource(R.drawable.bg_form_on);
                binding.btnSingleDigit.setBackgroundResource(R.drawable.bg_form_on);

                binding.ageInfo.setVisibility(View.INVISIBLE);

                ageSelected = true;
                // Age is T*10+S, e.g. "2" and "7" give 27; a non-numeric digit string would throw
                // NumberFormatException.
                AppSession.getInstance().signupUser.age = (Integer.parseInt(data.getStringExtra("T")) * 10) + (Integer.parseInt(data.getStringExtra("S")));

                updateNextButtonState();
            }
        }
    }

    private void onMaleClick(View view) {
        // Stores the session's male code; the female handler stores femaleCode and swaps the
        // images the other way.
        AppSession.getInstance().signupUser.gender = AppSession.getInstance().maleCode;

        genderSelected = true;

        binding.btnMale.setImageResource(R.drawable.btn_memberinfo_male_on);
        binding.btnFemale.setImageResource(R.drawable.btn_memberinfo_female);
        binding.genderInfo.setVisibility(View.INVISIBLE);

        updateNextButtonState();
    }

    private void onFemaleClick(View view) {
        AppSession.getInstance().signupUser.gender = AppSession.getInstance().femaleCode;

        genderSelected = true;

        binding.btnMale.setImageResource(R.drawable.btn_memberinfo_male);
        binding.btnFemale.setImageResource(R.drawable.btn_memberinfo_female_on);
        binding.genderInfo.setVisibility(View.INVISIBLE);

        updateNextButtonState();
    }

    /**
     * Stores the chosen location and opens the profile page.
     *
     * @param view the clicked view
     */
    private void onNextClick(View view) {
        // When overseas is checked, province becomes the oversea string and city becomes the
        // display name of the configuration locale's country, e.g. a US locale with English
        // display gives "United States".
        if (binding.accessOversee.isChecked()) {
            AppSession.getInstance().signupUser.province = getString(R.string.oversea);
            AppSession.getInstance().signupUser.city = "";

            Locale currentLocale;
            // API 24 and up read the first configured locale; older versions use the single locale
            // field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                currentLocale = getResources().getConfiguration().getLocales().get(0);
            } else {
                currentLocale = getResources().getConfiguration().locale;
            }
            String designatedCountryCode = currentLocale.getDisplayCountry();
            AppSession.getInstance().signupUser.city = designatedCountryCode;
        } else {
            // Otherwise both values are taken as text from the current spinner selections.
            AppSession.getInstance().signupUser.province = binding.spinnerProvince.getSelectedItem().toString();
            AppSession.getInstance().signupUser.city = binding.spinnerCity.getSelectedItem().toString();
        }

        Log.i("gender:", AppSession.getInstance().signupUser.gender);
        Log.i("Age:", Integer.toString(AppSession.getInstance().signupUser.age));
        Log.i("Province:", AppSession.getInstance().signupUser.province);
        if (AppSession.getInstance().signupUser.city != null) {
            Log.i("City:", AppSession.getInstance().signupUser.city);
        }

        startActivity(new Intent(getBaseContext(), SignupProfileActivity.class));
    }

    private void onOverseasToggled(CompoundButton buttonView, boolean isChecked) {
        // Overseas mode locks both spinners, because their values are ignored on next.
        binding.spinnerProvince.setEnabled(!isChecked);
        binding.spinnerCity.setEnabled(!isChecked);
    }

    private void updateOverseasViews() {
        // Whether the location block shows depends on the Country detected earlier, with a
        // separate rule when the brand code equals "daytalk".
        Country userCountry = Country.fromCode(AppSession.getInstance().signupUser.country);
        boolean show;

        if ("daytalk".equals(Brand.DATEGLOBE.getCode())) {
            show = userCountry.showsLocationForDateGlobe();
        } else {
            show = userCountry.showsLocation();
        }

        if(show) {
            binding.locationView.setVisibility(View.VISIBLE);
            binding.locationBottomLineView.setVisibility(View.VISIBLE);
            binding.locationTitleView.setVisibility(View.VISIBLE);
        } else {
            binding.locationView.setVisibility(View.GONE);
            binding.locationBottomLineView.setVisibility(View.GONE);
            binding.locationTitleView.setVisibility(View.GONE);
        }
    }

    private void setupOverseasListener() {
        binding.accessOversee.setOnCheckedChangeListener((buttonView, isChecked) -> onOverseasToggled(buttonView, isChecked));
    }

    private void detectCountry() {
        // Stores the country code for updateOverseasViews, so it has to run first in onCreate.
        Country country = Country.fromCode(getSimCountryCode());
        AppSession.getInstance().signupUser.country = country.getCode();
    }

    private void setupSpinners() {
        provinceAdapter = ArrayAdapter.createFromResource(this, R.array.province_array, R.layout.spinner_item);
        provinceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        binding.spinnerProvince.setAdapter(provinceAdapter);
        Random random = new Random();
        // The province starts at a random index; the city adapter starts on index 0 until a
        // province selection rebuilds it.
        binding.spinnerProvince.setSelection(random.nextInt(provinceAdapter.getCount()));

        cityAdapter = RegionSpinnerFactory.INSTANCE.createAdapter(this, 0);
        cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        binding.spinnerCity.setAdapter(cityAdapter);
        binding.spinnerProvince.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                logDebug(Integer.toString(position));
                loadCityAdapter(position);

                logDebug(parent.getItemAtPosition(position).toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                logDebug("Spinner Do Nothing");
            }
        });
    }

    public String getSimCountryCode() {
        try {
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

            String simCountry = tm.getSimCountryIso();
            // The SIM's ISO code is used first; the network's code is used only on non-CDMA
            // phones, and both must be exactly two letters.
            if (simCountry != null && simCountry.length() == 2) { // SIM country code is available
                return simCountry.toLowerCase(Locale.US);
            } else if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) { // not a CDMA phone
                String networkCountry = tm.getNetworkCountryIso();
                if (networkCountry != null && networkCountry.length() == 2) { // network country code is available
                    return networkCountry.toLowerCase(Locale.US);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The fallback is the default locale's country, which Locale reports in upper case (e.g.
        // "KR"), unlike the lower-cased telephony codes.
        return Locale.getDefault().getCountry();
    }

    public void goToAgePage(View view) {
        // The result comes back in onActivityResult under request 1013.
        startActivityForResult(new Intent(getBaseContext(), SignupInfoAgeActivity.class), 1013);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SignupInfoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setBackTitleResource(R.string.signup_info_title);

        // detectCountry must run before updateOverseasViews, which reads the stored country.
        detectCountry();
        setupOverseasListener();
        setupSpinners();

        updateOverseasViews();
    }
}
