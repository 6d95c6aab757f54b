/*
 * Shown to a newly signed-up user who still needs identification; its close button clears every
 * stored preference and restarts the app from its launcher intent.
 */
package kr.co.weltalio.amasia.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.ui.binding.SignupIdentificationGuideBinding;

import kr.co.weltalio.amasia.util.AMActivity;
import kr.co.weltalio.amasia.util.AppPreferences;

public class SignupIdentificationGuideActivity extends AMActivity {

    private SignupIdentificationGuideBinding binding;

    @Override
    public void onBeforeResume() {
        super.onBeforeResume();

        binding.closeBtn.setOnClickListener(v -> onRestartClick(v));
    }

    private void onRestartClick(View view) {
        // Preferences are cleared before restarting, so the credentials saved at signup are not
        // reused.
        AppPreferences.getInstance().resetPreferences();

        Intent i = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
        // The task is cleared, so the app starts over with no earlier screens on the back stack.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SignupIdentificationGuideBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }
}
