/*
 * Shows one terms document in a WebView, chosen by the integer "provision" extra, and titles the
 * screen to match. The WebViewClient tracks each load. A page start shows a progress dialog and
 * arms a timeout that shows a network error toast. A finished page cancels that timeout and hides
 * the dialog, and a load error shows the same toast at once. onDestroy drops any pending timeout.
 */
package kr.co.weltalio.amasia.account;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.ncanvas.daytalk.R;

import app.locale.TermsUrls;
import app.ui.binding.SignupAgreementDetailBinding;

import kr.co.weltalio.amasia.util.AMActivity;

public class SignupAgreementDetailActivity extends AMActivity {
    private SignupAgreementDetailBinding binding;

    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onPermissionRequest(PermissionRequest request) {
            super.onPermissionRequest(request);
        }
    };

    /**
     * Time limit for a single page load, in milliseconds, i.e. 15 seconds.
     */
    private long timeoutMillis = 15000;
    /**
     * onPageStarted replaces this handler on each load; onPageFinished and onDestroy clear pending
     * work only on the handler it holds at that moment.
     */
    Handler timeoutHandler = new Handler();

    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            showProgressDialog();
            timeoutHandler = new Handler();
            timeoutHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissProgressDialog();
                    Toast.makeText(SignupAgreementDetailActivity.this, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                }
            }, timeoutMillis);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            timeoutHandler.removeCallbacksAndMessages(null);
            dismissProgressDialog();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            Toast.makeText(SignupAgreementDetailActivity.this, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            dismissProgressDialog();

        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling refuses the load on any certificate error, so that page is not shown.
            handler.cancel();
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        binding = SignupAgreementDetailBinding.inflate(getLayoutInflater());
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());

        Intent intent = getIntent();
        // A missing extra defaults to 0, the service terms.
        int provision = intent.getIntExtra("provision", 0);
        String url = "";

        binding.webView.setWebViewClient(webViewClient);
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setAppCacheEnabled(true);
        binding.webView.getSettings().setDatabaseEnabled(true);
        binding.webView.getSettings().setDomStorageEnabled(true);
        binding.webView.getSettings().setSupportZoom(true);
        binding.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        binding.webView.getSettings().setBuiltInZoomControls(true);
        binding.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        // Cases 0 to 4 match the agreement screen's buttons, and case 5 selects the youth terms.
        // Case 3 sets only the title and no URL. Any other value sets neither title nor URL.
        switch(provision) {
            case 0: {
                setBackTitleResource(R.string.provision_navibar_title_amasia);
                url = TermsUrls.instance.getServiceTermsUrl();
                break;
            }
            case 1: {
                setBackTitleResource(R.string.provision_navibar_title_private);
                url = TermsUrls.instance.getPrivacyTermsUrl();
                break;
            }
            case 2: {
                setBackTitleResource(R.string.provision_navibar_title_local);
                url = TermsUrls.instance.getLocationTermsUrl();
                break;
            }
            case 3: {
                setBackTitleResource(R.string.provision_navibar_title_intelligence);
                break;
            }
            case 4: {
                setBackTitleResource(R.string.provision_navibar_title_marketing);
                url = TermsUrls.instance.getMarketingTermsUrl();
                break;
            }
            case 5: {
                setBackTitleResource(R.string.provision_navibar_title_youth);
                url = TermsUrls.instance.getYouthTermsUrl();
                break;
            }
        }

        Log.d("ttt", url);

        binding.webView.loadUrl(url);
    }

    /**
     * Clears the pending timeout so the error toast cannot fire after the screen is gone.
     */
    public void onDestroy() {
        super.onDestroy();
        timeoutHandler.removeCallbacksAndMessages(null);
    }

}
