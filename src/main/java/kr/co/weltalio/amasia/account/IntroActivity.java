/*
 * The entry screen for a device with no saved account. onCreate inflates the binding, hides the
 * action bar and fills the title. onBeforeResume wires the two buttons to LoginActivity and
 * SignupAgreementActivity.
 */
package kr.co.weltalio.amasia.account;

import android.content.Intent;
import android.os.Bundle;

import com.ncanvas.daytalk.R;

import app.ui.binding.IntroActivityBinding;

import kr.co.weltalio.amasia.util.AMActivity;

/**
 * First screen when no account is saved on the device: log in, or start signing up with the
 * terms.
 */
public class IntroActivity extends AMActivity {

    private IntroActivityBinding binding;

    @Override
    public void onBeforeResume() {
        super.onBeforeResume();

        // The buttons are found by id under the binding's root, which onCreate sets. This activity
        // is not finished, so back from either screen returns here.
        binding.getRoot().findViewById(R.id.id_intro_login_button).setOnClickListener(
                v -> startActivity(new Intent(getBaseContext(), LoginActivity.class)));
        binding.getRoot().findViewById(R.id.id_intro_signup_button).setOnClickListener(
                v -> startActivity(new Intent(getBaseContext(), SignupAgreementActivity.class)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = IntroActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        hideActionBar();

        // The app name is put into the first format placeholder of the title template.
        binding.titleDescText.setText(String.format(getString(R.string.intro_title_desc), getString(R.string.app_name)));
    }
}
