/*
 * Shows a suspended account's details from the SuspendedModel sent by SplashActivity, with a
 * button to open feedback and one to exit the app. onCreate fills the text once; the button
 * listeners are set in onBeforeResume.
 */
package kr.co.weltalio.amasia.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import com.ncanvas.daytalk.R;

import app.session.AppSession;
import app.ui.binding.UsageRestrictionBinding;

import kr.co.weltalio.amasia.main.myinfo.setting.CSsubs.feedback.FeedbackActivity;
import kr.co.weltalio.amasia.model.SuspendedModel;
import kr.co.weltalio.amasia.util.AMActivity;

public class UsageRestrictionActivity extends AMActivity {

    private UsageRestrictionBinding binding;

    private void onFeedbackClick(View v) {
        startActivity(new Intent(this, FeedbackActivity.class));
    }

    /**
     * Runs after onCreate has assigned binding, which the listeners need.
     */
    @Override
    public void onBeforeResume() {
        super.onBeforeResume();
        binding.usageRestrictionQBtn.setOnClickListener(this::onFeedbackClick);
        // The shutdown button ends the whole process, not just this screen.
        binding.usageRestrictionShutDownBtn.setOnClickListener(v -> System.exit(0));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = UsageRestrictionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setBackTitleResource(R.string.usage_restriction_title);

        // Put by SplashActivity on its suspended-login path, where AppSession.currentUser is also
        // set before this screen opens.
        SuspendedModel suspendedInfo = (SuspendedModel) getIntent().getSerializableExtra("INTENT_SUSPENDED_INFO");

        // Below 10000 days the day count and end date are shown, e.g. 7 days; 10000 or more uses
        // the other texts, with no day count.
        if (suspendedInfo.getDay() < 10000) {
            binding.usageRestrictionInfo1.setText(Html.fromHtml(String.format(getString(R.string.usage_restriction_info1_2)
                    , AppSession.getInstance().currentUser.getNickname()
                    , AppSession.getInstance().currentUser.getUserId())));
            binding.usageRestrictionInfo2.setText(String.format(getString(R.string.usage_restriction_info2_2)
                    , suspendedInfo.getDay(), suspendedInfo.getUntil()));
        } else {
            binding.usageRestrictionInfo1.setText(Html.fromHtml(String.format(getString(R.string.usage_restriction_info1_1)
                    , AppSession.getInstance().currentUser.getNickname()
                    , AppSession.getInstance().currentUser.getUserId())));
            binding.usageRestrictionInfo2.setText(getString(R.string.usage_restriction_info2_1));
        }
        binding.usageRestrictionInfo4.setText(suspendedInfo.getMessage1());
        binding.usageRestrictionInfo5.setText(suspendedInfo.getMessage2());
    }
}
