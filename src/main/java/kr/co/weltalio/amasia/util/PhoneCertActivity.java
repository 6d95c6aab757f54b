package kr.co.weltalio.amasia.util;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ncanvas.daytalk.R;

import app.session.AppSession;

import kr.co.weltalio.amasia.network.RetrofitClient;

/**
 * Phone identity certification in a WebView. It opens RetrofitClient's certification page for the
 * user (the signed-in user, or during sign-up the id being registered). When the certification
 * ends, the page goes to ".../certification/result" with the query parameters success ("true" or
 * not), gender (M/F), phone and birthday (yyyy-MM-dd). That address is not loaded: on success the
 * screen returns RESULT_OK with the extras "gender", "phone" and "birthday", which the callers
 * read in onActivityResult; otherwise it returns RESULT_CANCELED. Back also cancels.
 */
public class PhoneCertActivity extends AMActivity {

    private static final String RESULT_PATH = "certification/result";

    private WebView webView;

    private boolean handleCertResult(String url) {
        if (url == null || !url.contains(RESULT_PATH)) {
            return false;
        }

        Uri uri = Uri.parse(url);
        if ("true".equals(uri.getQueryParameter("success"))) {
            Intent data = new Intent();
            data.putExtra("gender", uri.getQueryParameter("gender"));
            data.putExtra("phone", uri.getQueryParameter("phone"));
            data.putExtra("birthday", uri.getQueryParameter("birthday"));
            setResult(RESULT_OK, data);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
        return true;
    }

    private String getCertUserId() {
        if (AppSession.getInstance().currentUser != null) {
            return AppSession.getInstance().currentUser.getUserId();
        }
        if (AppSession.getInstance().signupUser.userId != null) {
            return AppSession.getInstance().signupUser.userId;
        }
        // Before an id is chosen the device id stands for the signing-up user.
        return AppSession.getInstance().deviceId == null ? "" : AppSession.getInstance().deviceId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        webView = new WebView(this);
        setContentView(webView);
        setBackTitleResource(R.string.sgnup_certInfo_activity);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleCertResult(url);
            }
        });

        webView.loadUrl(RetrofitClient.instance.getCertificationUrl(getCertUserId()));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            setResult(RESULT_CANCELED);
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
