/*
 * Takes the address typed into the bound field and rejects it locally when it fails Android's
 * email pattern. Otherwise it posts the signed-in user's id and the address to updateUserEmail,
 * with the session token. A successful reply shows a done dialog, and its right button returns to
 * ETCActivity and closes this screen. A reply without success shows a failure alert and leaves the
 * user here to try again.
 */
package kr.co.weltalio.amasia.main.myinfo.setting.ETCsubs;

import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.ncanvas.daytalk.R;

import app.session.AppSession;

import kr.co.weltalio.amasia.main.myinfo.setting.ETCActivity;
import kr.co.weltalio.amasia.network.AMResponse;
import kr.co.weltalio.amasia.network.ApiCallback;
import kr.co.weltalio.amasia.network.JsonRequestBody;
import kr.co.weltalio.amasia.network.RetrofitClient;
import kr.co.weltalio.amasia.util.AMActivity;
import kr.co.weltalio.amasia.util.dialog.BasicDialog;
import kr.co.weltalio.amasia.util.dialog.BasicDialogFactory;

import retrofit2.Response;

/**
 * Second step of the email change, after EmailActivity checked the password: the new address is
 * sent to updateUserEmail, and on success the user returns to the account settings.
 */
public class EmailChangeActivity extends AMActivity {
    @BindView(R.id.email_change_edit_text)
    EditText emailEditText;

    @OnClick(R.id.email_change_next_btn)
    void clickedOkBtn() {
        String email = emailEditText.getText().toString().trim();
        // The check runs before any network call, so an address the pattern rejects never reaches
        // the server and only the invalid-address alert is shown.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            BasicDialogFactory.createAlert(this, getString(R.string.etc_email_invalid)).show();
            return;
        }

        JsonRequestBody body = new JsonRequestBody();
        // The id is read from the session's current user, so a user must be signed in when the
        // button is pressed.
        body.put("userId", AppSession.getInstance().currentUser.getUserId());
        body.put("email", email);

        RetrofitClient.instance.getApiForActivity(this)
                .updateUserEmail(AppSession.getInstance().getToken(), body.toRequestBody())
                .enqueue(new ApiCallback<AMResponse<String>>(this) {
                    @Override
                    public void onFailure(Throwable t) {
                    }

                    @Override
                    public void onResponse(Response<AMResponse<String>> response) {
                        // The success flag in the reply body alone chooses between the done dialog
                        // and the failure alert.
                        if (response.body().success) {
                            showChangeDoneDialog();
                        } else {
                            BasicDialogFactory.createAlert(EmailChangeActivity.this, getString(R.string.etc_email_change_failed)).show();
                        }
                    }
                });
    }

    private void showChangeDoneDialog() {
        BasicDialog dialog = BasicDialogFactory.createAlert(this, getString(R.string.etc_email_change_done));
        dialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getBaseContext(), ETCActivity.class);
                // With CLEAR_TOP, an ETCActivity already on the back stack has the screens above
                // it finished, so Back does not lead into the email steps again.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // This screen is finished as well, so it is not left behind on any stack that
                // remains.
                finish();
            }
        });
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_change);

        setBackTitleResource(R.string.etc_email_title1);
    }
}
