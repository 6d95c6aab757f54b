/*
 * Runs a support menu screen: onClick sends each row to a notice, FAQ or feedback screen, or to an
 * agreement screen with a provision number, or shows a version dialog in place. onCreate reads the
 * installed version name into appVersion, which the inner UpdateDialog later shows, and hides the
 * three clause rows. The dialog is a non-static inner class, so only a live CSActivity instance
 * can build it.
 */
package kr.co.weltalio.amasia.main.myinfo.setting;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ncanvas.daytalk.R;

import kr.co.weltalio.amasia.account.SignupAgreementDetailActivity;
import kr.co.weltalio.amasia.main.myinfo.setting.CSsubs.NoticeActivity;
import kr.co.weltalio.amasia.main.myinfo.setting.CSsubs.faq.FaqActivity;
import kr.co.weltalio.amasia.main.myinfo.setting.CSsubs.feedback.FeedbackActivity;
import kr.co.weltalio.amasia.util.AMActivity;

public class CSActivity extends AMActivity {

	private String appVersion;

	private void hideClauseViews() {
		findViewById(R.id.cs_use_clause).setVisibility(View.GONE);
		findViewById(R.id.cs_private_info_clause).setVisibility(View.GONE);
		findViewById(R.id.cs_gps_clause).setVisibility(View.GONE);
	}

	/**
	 * Opens SignupAgreementDetailActivity with the int extra "provision" chosen by the caller: 0
	 * for the use clause row, 1 for the private-info row and 2 for the GPS row.
	 */
	private void openAgreement(int provision) {
		Intent intent = new Intent(this, SignupAgreementDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("provision", provision);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cs);
		setBackTitleResource(R.string.setting_help);
		try {
			// If the lookup throws NameNotFoundException, the exception is ignored and appVersion
			// stays null. The dialog's TextView then shows empty text.
			appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) { }
		// Runs after setContentView so the rows exist. A view set to GONE takes no taps, so the
		// clause cases in onClick cannot be reached by touch.
		hideClauseViews();
	}

	public class UpdateDialog extends Dialog {

	    @BindView(R.id.uptate_dialog_text_info1) TextView latestVersion;
	    @BindView(R.id.uptate_dialog_text_info2) TextView currentVersion;
	    @BindView(R.id.uptate_dialog_info) TextView uptateInfo;
	    @BindView(R.id.uptate_dialog_ok) Button uptateBtn;

	    public UpdateDialog(Context context) {
		super(context);
	    }

	    @OnClick(R.id.uptate_dialog_ok)
	    void okBtn() {
		    dismiss();
	    }

	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
		    super.onCreate(savedInstanceState);
		    // Android requires requestWindowFeature before setContentView, and binding after it,
		    // so the views to bind already exist.
		    requestWindowFeature(Window.FEATURE_NO_TITLE);
		    getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		    setContentView(R.layout.dialog_uptate);
		    ButterKnife.bind(this);
		    currentVersion.setText(appVersion);
	    }
	}

	@OnClick( { R.id.cs_check_update, R.id.cs_notice, R.id.cs_faq, R.id.cs_feedback, R.id.cs_use_clause, R.id.cs_private_info_clause, R.id.cs_gps_clause })
	public void onClick(View view) {
			 switch (view.getId()) {
			 case R.id.cs_check_update:
			  logDebug("cs_check_update");
			        new UpdateDialog(this).show();
			  break;
			 case R.id.cs_notice:
			  logDebug("cs_notice");
			  startActivity(new Intent(getBaseContext(), NoticeActivity.class));
			  break;
			 case R.id.cs_faq:
			  startActivity(new Intent(this, FaqActivity.class));
			  break;
			 case R.id.cs_feedback:
			  startActivity(new Intent(this, FeedbackActivity.class));
			  break;
			 case R.id.cs_use_clause:
			  openAgreement(0);
			  break;
			 case R.id.cs_private_info_clause:
			  openAgreement(1);
			  break;
			 case R.id.cs_gps_clause:
			  openAgreement(2);
			  break;
			 }

	}

}
