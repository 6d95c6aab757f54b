/*
 * Shows a slider for choosing the pin value of one chat channel and saves the choice to the
 * server. onCreate reads the receiver and chat list models from the launching intent and fills the
 * labels. It then turns the stored pin into a slider position before attaching the slider
 * listener. The listener rewrites selectedPin as the user drags, and the OK button compares it
 * with originalPin. An unchanged pin just closes the screen. A changed pin is sent with
 * updateChatPin, and on a response the screen returns it to the caller as "INTENT_PIN" with
 * RESULT_OK.
 */
package kr.co.weltalio.amasia.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.ncanvas.daytalk.R;

import okhttp3.ResponseBody;

import app.session.AppSession;

import kr.co.weltalio.amasia.model.ChatListModel;
import kr.co.weltalio.amasia.model.UserModel;
import kr.co.weltalio.amasia.network.AMResponse;
import kr.co.weltalio.amasia.network.ApiCallback;
import kr.co.weltalio.amasia.network.RetrofitClient;
import kr.co.weltalio.amasia.util.AMActivity;
import kr.co.weltalio.amasia.util.AMSquareTextView;

import retrofit2.Response;

public class ChatPinSettingActivity extends AMActivity {
    @BindView(R.id.sub_title_textview)
    TextView subTitleTextView;
    @BindView(R.id.default_pin_textview)
    TextView defaultPinTextView;
    @BindView(R.id.pin_textview)
    AMSquareTextView pinTextView;
    @BindView(R.id.seekBar)
    SeekBar seekBar;
    @BindView(R.id.all_btn)
    RelativeLayout allBtn;
    
    /**
     * Holds the pin shown and sent on OK; onCreate overwrites this starting value with the chat
     * list model's pin.
     */
    private int selectedPin = 10;
    /**
     * Built once in onCreate and reused by both the unchanged-pin path and the successful update
     * path.
     */
    private Toast confirmToast;
    /**
     * Pin the chat had when the screen opened; OK compares against it to decide whether a server
     * call is needed.
     */
    private int originalPin;
    
    private void updatePinText() {
        String format = String.format(getString(R.string.multimsg_pin2), selectedPin);
        pinTextView.setText(format);
    }
    
    /**
     * Drops the ones digit and adds ten, so the result is always the next multiple of ten strictly
     * above a multiple of ten: 25 gives 30, 30 gives 40 and 0 gives 10.
     */
    public int roundUpToTen(int number) {
        return ((number - number % 10) + 10);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin_setting);
        confirmToast = Toast.makeText(this, getString(R.string.change_ok), Toast.LENGTH_SHORT);
        // Obtain data.
        UserModel receiverModel = (UserModel) getIntent().getSerializableExtra("INTENT_PIN_CHANGE_RECEIVER_MODEL");
        ChatListModel chatListModel = (ChatListModel) getIntent().getSerializableExtra("INTENT_PIN_CHANGE_CHATLIST_MODEL");
        selectedPin = chatListModel.getPin();
        updatePinText();
        String titleText = String.format(getString(R.string.pin_setting_title), receiverModel.getNickname());
        String subTitleText = String.format(getString(R.string.pin_setting_sub_title), receiverModel.getNickname());
        // The default value comes from the signed-in user's own chat pin, not from this channel,
        // and is rendered as HTML below.
        String defaultPinText = String.format(getString(R.string.pin_setting_default_pin_value), AppSession.getInstance().currentUser.getChatPin());
        setBackTitle(titleText);
        subTitleTextView.setText(subTitleText);
        defaultPinTextView.setText(Html.fromHtml(defaultPinText));
        allBtn.setVisibility(View.GONE);
        findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing without setResult leaves the caller with the default cancelled result,
                // so it only sees "INTENT_PIN" when a new value was saved.
                if (selectedPin == originalPin) {
                    confirmToast.show();
                    finish();
                } else {
                    // Sends the session token, the channel id and the new pin; the result and
                    // finish happen only inside onResponse.
                    RetrofitClient.instance.getApiForActivity(ChatPinSettingActivity.this).updateChatPin(AppSession.getInstance().getToken(),
                            chatListModel.getChannelId(), selectedPin).enqueue(new ApiCallback< AMResponse<ResponseBody> >(ChatPinSettingActivity.this) {
                        @Override
                        public void onResponse(Response< AMResponse<ResponseBody> > response) {
                            confirmToast.show();
                            
                            Intent intent = new Intent();
                            intent.putExtra("INTENT_PIN", selectedPin);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }
                        
                        @Override
                        public void onFailure(Throwable t) {
                        
                        }
                    });
                }
            }
        });
        
        // Captured after reading the model's pin, so OK sees no change until the user moves the
        // slider.
        originalPin = selectedPin;
        
        // Find the seek bar progress whose value rounded up to the next ten reaches the current pin.
        int defaultProgress = 0;
        // Finds the smallest progress that maps to the pin or the next step above it, e.g. a pin
        // of 30 gives progress 20 and a pin of 35 gives 30.
        while (true) {
            // Ends for any pin, because roundUpToTen grows by ten every ten steps; a pin of 10 or
            // less stops at progress 0.
            if (selectedPin <= roundUpToTen(defaultProgress)) {
                break;
            }
            defaultProgress++;
        }
        // Set before the listener is attached, so this call cannot rewrite selectedPin, and a pin
        // such as 35 survives until the user drags.
        seekBar.setProgress(defaultProgress);
        
        seekBar.setOnSeekBarChangeListener(seekChangeListener);
    }
    
    private SeekBar.OnSeekBarChangeListener seekChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            // Uses the same mapping as roundUpToTen: progress 0–9 gives 10, and progress 47 gives
            // 40 + 10 = 50. Every value a drag produces is therefore a multiple of ten, at least
            // 10.
            selectedPin = i - (i % 10);
            selectedPin += 10;
            logDebug(String.valueOf(i) + "," + selectedPin);
            updatePinText();
        }
        
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        
        }
        
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        
        }
    };
}
