/*
 * onCreate reads the target id and the report target from the intent, defaulting the target to
 * "profile", then waits for the send button. clickedSendBtn checks that a reason is chosen and
 * builds a JSON body from the current user, the target, the chosen button's label and the free
 * text. It posts that body with the session token. A successful response opens a dialog that
 * cannot be cancelled; its confirm button sets the result and finishes, so the result arrives only
 * after the user acknowledges.
 */
package kr.co.weltalio.amasia.main.memberlist.memberlistsubs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ncanvas.daytalk.R;

import app.session.AppSession;

import okhttp3.ResponseBody;

import kr.co.weltalio.amasia.network.AMResponse;
import kr.co.weltalio.amasia.network.ApiCallback;
import kr.co.weltalio.amasia.network.JsonRequestBody;
import kr.co.weltalio.amasia.network.RetrofitClient;
import kr.co.weltalio.amasia.util.AMActivity;
import kr.co.weltalio.amasia.util.dialog.BasicDialog;
import kr.co.weltalio.amasia.util.dialog.BasicDialogFactory;

import retrofit2.Response;

/**
 * Reports a member. The caller passes the member's id under INTENT_REPORT_USERID and, optionally,
 * what is reported (profile, profileImage, profileBgImage, chatRoom, album) under
 * INTENT_REPORT_REPORT_TO. The user picks a reason and may add details; once the server accepts
 * the report the screen returns RESULT_OK with the reported id under "userId", so a list can drop
 * that member.
 */
public class ReportActivity extends AMActivity {
    @BindView(R.id.report_reason_group) RadioGroup reasonGroup;
    @BindView(R.id.report_content_edit) EditText contentEditText;

    private String reportUserId;
    private String reportTo;

    @OnClick(R.id.report_send_btn)
    void clickedSendBtn() {
        int checkedId = reasonGroup.getCheckedRadioButtonId();
        // RadioGroup returns -1 when no button is checked; sending stops here with an alert.
        if (checkedId == -1) {
            BasicDialogFactory.createAlert(this, getString(R.string.report_choose_reason)).show();
            return;
        }
        // The reason sent is the text shown on the chosen button, so changing a label changes what
        // is sent.
        String reason = ((RadioButton) findViewById(checkedId)).getText().toString();

        JsonRequestBody body = new JsonRequestBody();
        body.put("userId", AppSession.getInstance().currentUser.getUserId());
        body.put("reportUserId", reportUserId);
        body.put("reportTo", reportTo);
        body.put("reason", reason);
        // Empty details are sent as an empty string rather than left out.
        body.put("content", contentEditText.getText().toString());

        RetrofitClient.instance.getApiForActivity(this)
                .addReport(AppSession.getInstance().getToken(), body.toRequestBody())
                .enqueue(new ApiCallback<AMResponse<ResponseBody>>(this) {
                    @Override
                    public void onFailure(Throwable t) {
                    }

                    @Override
                    public void onResponse(Response<AMResponse<ResponseBody>> response) {
                        // When success is false, a short toast appears and the screen stays open
                        // so the user can send again.
                        if (response.body().success) {
                            showReportDoneDialog();
                        } else {
                            Toast.makeText(ReportActivity.this, getString(R.string.report_failed), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void showReportDoneDialog() {
        BasicDialog dialog = BasicDialogFactory.createAlert(this, getString(R.string.report_done));
        dialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                // The caller reads "userId" to learn which member to drop.
                data.putExtra("userId", reportUserId);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        // Back cannot dismiss the dialog, so the only way out is the confirm button, which always
        // sets the result.
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        setBackTitleResource(R.string.report_title);

        reportUserId = getIntent().getStringExtra("INTENT_REPORT_USERID");
        reportTo = getIntent().getStringExtra("INTENT_REPORT_REPORT_TO");
        // A missing extra means a profile report.
        if (reportTo == null) {
            reportTo = "profile";
        }
    }
}
