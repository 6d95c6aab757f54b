/*
 * Shows the user's recommend code with its count and PIN, creating one when the server has none.
 * onCreate calls loadRecommendCode. If the reply carries no data, requestRecommendCode posts a
 * generated code and, on success, loads again, so the screen fills on the second load. The
 * progress dialog is dismissed when a code is shown, when a request fails, or when the retry limit
 * is reached. Tapping the code copies it to the clipboard.
 */
package kr.co.weltalio.amasia.main.myinfo;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ncanvas.daytalk.R;

import okhttp3.ResponseBody;

import java.util.Random;

import app.session.AppSession;
import kr.co.weltalio.amasia.model.RecommendCode;
import kr.co.weltalio.amasia.network.ApiCallback;
import kr.co.weltalio.amasia.network.AMResponse;
import kr.co.weltalio.amasia.network.JsonRequestBody;
import kr.co.weltalio.amasia.network.RetrofitClient;
import kr.co.weltalio.amasia.util.AMActivity;

import retrofit2.Response;

public class RecommendCodeActivity extends AMActivity {

    @BindView(R.id.code_textview)
    TextView codeTextView;

    @BindView(R.id.pin_textview)
    TextView pinTextView;

    @BindView(R.id.count_textview)
    TextView countTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_code);
        setBackTitleResource(R.string.recommend_code_title);

        loadRecommendCode();
    }

    /** Refusals of a fresh code so far; past a few it is no longer taken for a duplicate. */
    private int refusedCodes;

    /**
     * Posts a freshly generated code. A non-success reply is treated as a duplicate and retried
     * with a new code, until five codes have been refused. Success reloads the code from the server.
     */
    private void requestRecommendCode() {
        JsonRequestBody body = new JsonRequestBody();
        body.put("userId", AppSession.getInstance().currentUser.getUserId());
        body.put("code", generateCode());

        RetrofitClient.instance.getApi().addRecommendCode(AppSession.getInstance().getToken(), body.toRequestBody())
                .enqueue(new ApiCallback<AMResponse<ResponseBody>>() {
                    @Override
                    public void onResponse(final Response<AMResponse<ResponseBody>> response) {
                        if(response.body().success) {
                            logDebug("new code genarated");
                            // Success reloads rather than showing the posted code, so the code,
                            // count and PIN on screen all come from the server.
                            loadRecommendCode();
                        } else if (++refusedCodes < 5) {
                            logError("duplicated!! retry..");
                            requestRecommendCode();
                        } else {
                            dismissProgressDialog();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        dismissProgressDialog();
                    }
                });
    }

    private String generateCode() {
        char[] chars = {'1', '2', '3', '4', '5', '6', '7',
                        '8', '9', 'A', 'B', 'C', 'D', 'E',
                        'F', 'G', 'H', 'J', 'K', 'L', 'M',
                        'N', 'P', 'Q', 'R', 'S', 'T', 'U',
                        'V', 'W', 'X', 'Y', 'Z'};

        String result = "";

        for ( int i = 0; i < 7; i++ ) {
            result += chars[new Random().nextInt( chars.length )];
        }

        return result;
    }

    private void loadRecommendCode() {
        RetrofitClient.instance.getApiForActivity(this).getRecommendCode(AppSession.getInstance().getToken(), AppSession.getInstance().currentUser.getUserId())
                .enqueue(new ApiCallback<AMResponse<RecommendCode>>() {
                    @Override
                    public void onResponse(final Response<AMResponse<RecommendCode>> response) {
                        // With no stored code yet, one is generated and the dialog stays up until
                        // that chain of requests ends.
                        if(response.body().data == null) {
                            requestRecommendCode();
                        } else {
                            dismissProgressDialog();
                            String code = response.body().data.getCode();
                            // Count and PIN are formatted into the placeholders of their resource
                            // strings, while the code is shown as is.
                            String countText = String.format(getString(R.string.recommend_code_count), response.body().data.getCount());
                            String pinText = String.format(getString(R.string.recommend_code_pin), response.body().data.getPin());

                            codeTextView.setText(code);
                            countTextView.setText(countText);
                            pinTextView.setText(pinText);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        dismissProgressDialog();

                    }
                });
    }

    @OnClick({R.id.code_textview})
    void onClickCode() {
        // The clip's label and text are both the code shown on screen, so a tap before the load
        // finishes copies whatever the view holds.
        ClipboardManager clipboard = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(codeTextView.getText().toString(), codeTextView.getText().toString());
        clipboard.setPrimaryClip(clip);

        Toast.makeText(this, getString(R.string.recommend_code_clipboard), Toast.LENGTH_SHORT).show();
    }
}
