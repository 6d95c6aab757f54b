/*
 * Shows a publisher's profile and lets the session user subscribe to or unsubscribe from that
 * publisher for pins. onCreate resolves the publisher from GlobalUserPool by the PUB_USER intent
 * extra, fills the profile and starts fetchPublisher. The 30- and 90-day buttons, prices, fan
 * count and message page appear only after that request returns publisher data. A purchase runs
 * confirmSubscribe, then subscribe2, which checks the local pin balance, posts the subscription
 * and on success updates the balance, subscription list, chat list and chat socket. The action
 * bar's non-back button leads to showUnsubscribeDialog and unsubscribe2, which undo the local
 * subscription state after the server call.
 */
package kr.co.weltalio.amasia.common.publish;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.appsflyer.AppsFlyerLib;
import com.ncanvas.daytalk.R;

import okhttp3.ResponseBody;

import java.util.HashMap;
import java.util.Map;

import app.session.AppSession;
import kr.co.weltalio.amasia.main.chatlist.ChatListManager;
import kr.co.weltalio.amasia.model.GlobalUserPool;
import kr.co.weltalio.amasia.model.PublishModel;
import kr.co.weltalio.amasia.model.SubscribeModel;
import kr.co.weltalio.amasia.model.UserModel;
import kr.co.weltalio.amasia.network.ApiCallback;
import kr.co.weltalio.amasia.network.AMResponse;
import kr.co.weltalio.amasia.network.ChatSocketManager;
import kr.co.weltalio.amasia.network.JsonRequestBody;
import kr.co.weltalio.amasia.network.RetrofitClient;
import kr.co.weltalio.amasia.payment.PurchasePinDialog;
import kr.co.weltalio.amasia.ui.GradeImageView;
import kr.co.weltalio.amasia.util.AMActivity;
import kr.co.weltalio.amasia.util.Gender;
import kr.co.weltalio.amasia.util.Grade;
import kr.co.weltalio.amasia.util.ToastUtils;
import kr.co.weltalio.amasia.util.dialog.BasicDialog;
import kr.co.weltalio.amasia.util.dialog.BasicDialogFactory;

import retrofit2.Response;

public class PublishActivity extends AMActivity {
    @BindView(R.id.days30textview)
    TextView days30TextView;

    @BindView(R.id.days90textview)
    TextView days90TextView;

    @BindView(R.id.grade_imageview)
    GradeImageView gradeImageView;

    @BindView(R.id.nickname_textview)
    TextView nicknameTextview;

    @BindView(R.id.age_textview)
    TextView ageTextView;

    @BindView(R.id.location_textview)
    TextView locationTextView;

    @BindView(R.id.fancount_textview)
    TextView fancountTextView;

    @BindView(R.id.web_view)
    WebView webView;

    /**
     * Set once in onCreate and read by every later step. publish stays null until fetchPublisher
     * succeeds, which is why the purchase buttons are wired only after that.
     */
    private UserModel user;
    private PublishModel publish;

    /**
     * 30 days costs the base pin price; any other value gets three times the base minus 15%,
     * truncated toward zero by the int cast. With a base of 100 that is 300 - 45.0 = 255; with a
     * base of 7 it is 21 - 3.15 = 17.85, shown and charged as 17.
     */
    private int getPinPrice(int days) {
        if (days == 30)
            return this.publish.getPin();

        return (int)(this.publish.getPin() * 3 - this.publish.getPin() * 3 * 0.15);
    }

    private void fetchPublisher() {
        RetrofitClient.instance.getApiForActivity(this).getPublisherInfo(AppSession.getInstance().getToken(), user.getUserId()).enqueue(new ApiCallback<AMResponse<PublishModel>>(this) {
            @Override
            public void onFailure(Throwable e) {

            }

            @Override
            public void onResponse(Response<AMResponse<PublishModel>> response) {
                // Skips the update once the activity is destroyed. isDestroyed needs API 17, so
                // older devices always go on.
                if (Build.VERSION.SDK_INT >= 17 && isDestroyed())
                    return;

                publish = response.body().data;
                // Without publisher data the buttons stay unwired and the prices stay unshown.
                if (publish == null)
                    return;

                showPublishInfo();
            }
        });
    }

    private void showPublishInfo() {
        // Both buttons share one path that differs only in days, so the price shown, the price
        // confirmed and the price charged all come from getPinPrice.
        findViewById(R.id.days30).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmSubscribe(30);
            }
        });
        findViewById(R.id.days90).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmSubscribe(90);
            }
        });

        days30TextView.setText(String.format(getString(R.string.publish_30days), getPinPrice(30)));
        days90TextView.setText(String.format(getString(R.string.publish_90days), getPinPrice(90)));
        fancountTextView.setText(String.format(getString(R.string.publish_fancount), publish.getFanCount()));

        // Loaded into a WebView that onCreate gave a plain WebViewClient and JavaScript, so links
        // open inside it.
        webView.loadUrl(this.publish.getMessageURL());
    }

    private void fillUserInfo() {
        nicknameTextview.setText(user.getNickname());
        // The profile frame is drawn with the publisher grade and female gender whatever the
        // user's own values are.
        gradeImageView.loadProfileImage(user.getImageUrl(), Grade.GRADE_PUBLISHER, Gender.FEMALE);
        ageTextView.setText(String.format(getString(R.string.publish_age), user.getAge()));
        locationTextView.setText(String.format(getString(R.string.publish_location), user.getLocation()));
    }

    private void showUnsubscribeDialog() {
        if (SubscribeManager.getInstance().isSubscribed(this.user.getUserId())) {
            // The nickname is passed twice to fill two placeholders of the message; without a
            // current subscription only an error toast is shown.
            BasicDialog basicDialog = BasicDialogFactory.createConfirm(this, String.format(getString(R.string.publish_unsubscribe_message), user.getNickname(), user.getNickname()));
            basicDialog.setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    unsubscribe2();
                }
            });
            basicDialog.show();
        } else {
            Toast.makeText(this, getString(R.string.publish_unsubscribe_err), Toast.LENGTH_SHORT).show();
        }
    }

    private void confirmSubscribe(final int days) {
        // The price is computed once here and captured for both the dialog and subscribe2, so the
        // confirmed amount is the amount sent.
        final int pin = getPinPrice(days);
        String nickname = user.getNickname();
        logDebug("" + days);
        logDebug("" + pin);

        BasicDialog basicDialog = BasicDialogFactory.createConfirm(this, String.format(getString(R.string.publish_subscribe_confirm), nickname, days, pin));
        basicDialog.setRightText(getString(R.string.publish));
        basicDialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subscribe2(days, pin);
            }
        });
        basicDialog.show();
    }

    private void subscribe2(final int days, final int pin) {
        // The balance check uses the session user's local pin count. When it is short, a dialog
        // offers a free option, which only shows an unavailable toast, and a purchase dialog, and
        // no request is sent.
        if (AppSession.getInstance().currentUser.getPin() < pin) {
            BasicDialog basicDialog2 = BasicDialogFactory.createConfirm(this, getString(R.string.chat_room_not_enough_pin));
            basicDialog2.setLeftText(getString(R.string.purchase_pin_for_free));
            basicDialog2.setLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.showFreePinUnavailable(PublishActivity.this);
                }
            });
            basicDialog2.setRightText(getString(R.string.purchase_pin_title));
            basicDialog2.setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new PurchasePinDialog(PublishActivity.this).show();
                }
            });
            basicDialog2.show();
            return;
        }

        // Sends the buyer, the publisher, the captured price and the number of days.
        JsonRequestBody requestBody = new JsonRequestBody();
        requestBody.put("userId", AppSession.getInstance().currentUser.getUserId());
        requestBody.put("publisherId", user.getUserId());
        requestBody.put("pin", pin);
        requestBody.put("days", days);

        RetrofitClient.instance.getApiForActivity(this).subscribe(AppSession.getInstance().getToken(), requestBody.toRequestBody()).enqueue(new ApiCallback<AMResponse<SubscribeModel>>() {
            @Override
            public void onFailure(Throwable e) {

            }

            @Override
            public void onResponse(Response<AMResponse<SubscribeModel>> response) {
                // Charges the local balance by the captured price, then reloads subscriptions. The
                // chat list, socket room and info dialog follow only a successful reload.
                AppSession.getInstance().currentUser.addPin(-pin);
                SubscribeManager.getInstance().fetchSubscribes(new SubscribeManager.SubscribeCallback() {
                    @Override
                    public void onSuccess() {
                        Map<String, Object> eventValues = new HashMap<>();
                        eventValues.put("userId", AppSession.getInstance().currentUser.getUserId());
                        eventValues.put("gender", AppSession.getInstance().currentUser.getGender().toString());
                        eventValues.put("age", AppSession.getInstance().currentUser.getAge());
                        eventValues.put("country", AppSession.getInstance().currentUser.getCountry());
                        eventValues.put("pin", pin);
                        eventValues.put("days", days);

                        eventValues.put("publisherId", user.getUserId());
                        eventValues.put("publisherGender", user.getGender());
                        eventValues.put("publisherAge", user.getAge());
                        eventValues.put("publisherCountry", user.getCountry());

                        // Records the purchase with AppsFlyer under the event name renewSub, with
                        // buyer and publisher attributes.
                        AppsFlyerLib.getInstance().logEvent(getApplicationContext(), "renewSub", eventValues);
                        dismissProgressDialog();
                        // Adds the publisher's chat, joins the publisher's post room on the
                        // existing socket and shows the info dialog for this publisher.
                        ChatListManager.getInstance().addFromPublish(publish);
                        ChatSocketManager.getExistingInstance().joinPublisherPost(user.getUserId());
                        new PublishInfoDialog(PublishActivity.this, 0, user.getUserId()).show();
                    }

                    @Override
                    public void onFailure() {
                        // The progress dialog is dismissed on both outcomes of the reload.
                        dismissProgressDialog();
                    }
                });
            }
        });
    }

    private void unsubscribe2() {
        logDebug("unsubscribe");
        JsonRequestBody requestBody = new JsonRequestBody();
        requestBody.put("userId", AppSession.getInstance().currentUser.getUserId());
        requestBody.put("publisherId", user.getUserId());

        RetrofitClient.instance.getApiForActivity(this).unsubscribe(AppSession.getInstance().getToken(), requestBody.toRequestBody()).enqueue(new ApiCallback<AMResponse<ResponseBody>>(this) {
            @Override
            public void onFailure(Throwable e) {

            }

            @Override
            public void onResponse(Response<AMResponse<ResponseBody>> response) {
                // After the server answers, the subscription, socket room and publisher chat are
                // removed locally, in that order.
                Toast.makeText(PublishActivity.this, getString(R.string.publish_unsubscribe_ok), Toast.LENGTH_SHORT).show();
                SubscribeManager.getInstance().removeSubscribe(user.getUserId());
                ChatSocketManager.getExistingInstance().leavePublisherPost(user.getUserId());

                ChatListManager.getInstance().removePublisherChat(user.getUserId());
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish);

        setBackTitleResource(R.string.publish_title);
        // The back button finishes the activity; any other clickable view in the action bar layout
        // opens the unsubscribe dialog.
        setupBackActionBar(R.layout.actionbar_publish, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.back_button)
                    finish();
                else
                    showUnsubscribeDialog();
            }
        });

        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);

        // The user must be resolved before fillUserInfo and fetchPublisher, since both read it.
        String userId = getIntent().getStringExtra("PUB_USER");
        user = GlobalUserPool.getInstance().get(userId);

        fillUserInfo();

        fetchPublisher();
    }
}
