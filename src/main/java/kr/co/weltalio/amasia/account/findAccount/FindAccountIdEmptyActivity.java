/*
 * Shown when no account ID was found. It offers two ways on: writing to the support email address
 * or going back to IntroActivity. The support address is also inserted into the explanation text.
 */
package kr.co.weltalio.amasia.account.findAccount;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.ncanvas.daytalk.R;

import app.locale.BrandResolver;
import app.ui.binding.FindAccountIdEmptyBinding;

import kr.co.weltalio.amasia.account.IntroActivity;
import kr.co.weltalio.amasia.util.AMActivity;

public class FindAccountIdEmptyActivity extends AMActivity {
  private FindAccountIdEmptyBinding binding;

  private void onEmailClicked(View view) {
    Intent intent = new Intent(Intent.ACTION_SENDTO);
    // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email.
    intent.setData(Uri.parse("mailto:"+ BrandResolver.INSTANCE.getSupportEmail()));
    try {
      // Without an email app, startActivity throws ActivityNotFoundException, which is caught so
      // the tap does nothing.
      startActivity(intent);
    } catch (ActivityNotFoundException e) {
      // No email app is installed; there is nothing to open.
    }
  }

  private void onLoginClicked(View view) {
    Intent intent = new Intent(this, IntroActivity.class);
    // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing IntroActivity, and finish()
    // closes this screen too.
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(intent);
    finish();
  }

  @Override
  public void onBeforeResume() {
    super.onBeforeResume();
    binding.findIdEmptyContactButton.setOnClickListener(this::onEmailClicked);
    binding.findIdEmptySignupButton.setOnClickListener(this::onLoginClicked);
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = FindAccountIdEmptyBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    setBackTitleResource(R.string.find_account_id_list_title);
    binding.explainTextView.setText(String.format(getString(R.string.find_account_Id_empty_info1), BrandResolver.INSTANCE.getSupportEmail()));
  }
}
