/*
 * Lets the current user set their chat pin with a seek bar and save it to the server. onCreate
 * loads the stored pin, raises it to at least 30, shows it, remembers it as the initial value and
 * positions the seek bar. After that, the seek bar listener maps progress to pin in steps of 10.
 * The OK button calls savePin, which skips the request when the pin equals the initial value and
 * otherwise updates the server and the session's user.
 */
package kr.co.weltalio.amasia.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.ncanvas.daytalk.R;

import app.session.AppSession;
import kr.co.weltalio.amasia.model.UserModel;
import kr.co.weltalio.amasia.network.AMResponse;
import kr.co.weltalio.amasia.network.ApiCallback;
import kr.co.weltalio.amasia.network.JsonRequestBody;
import kr.co.weltalio.amasia.network.RetrofitClient;
import kr.co.weltalio.amasia.util.AMActivity;
import kr.co.weltalio.amasia.util.AMSquareTextView;

import retrofit2.Response;

/**
 * 나의 채팅비용 설정
 */
public class MyPinSettingActivity extends AMActivity {

    @BindView(R.id.sub_title_textview) TextView subTitleTextView;
    @BindView(R.id.default_pin_textview) TextView defaultPinTextView;
    @BindView(R.id.pin_textview) AMSquareTextView pinTextView;
    @BindView(R.id.seekBar) SeekBar seekBar;
    @BindView(R.id.all_btn) RelativeLayout allBtn;

    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Progress is truncated to a multiple of 10 and offset by 30, e.g. progress 47 gives
            // 40 + 30 = 70 and progress 0 gives the minimum 30.
            pin = (progress - progress % 10) + 30;
            logDebug(String.valueOf(progress) + "," + pin);
            updatePinText();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    private int initialPin; // 원래 pin
    /**
     * Starts at 30, the lowest value the progress mapping can produce.
     */
    private int pin = 30; // 현재 얼마로 설정되어 있나

    private void updatePinText() {
        String msg = String.format(getString(R.string.multimsg_pin2), this.pin);
        pinTextView.setText(msg);
    }

    private Toast successToast;
    /**
     * With a null callback, a success toast is shown once the update response arrives; a non-null
     * callback runs instead of the toast. When the pin is unchanged, the toast is shown at once
     * and the callback is not run.
     */
    public void savePin(final Runnable callback) {
        // 달라지지 않았다면 저장하지 않는다.
        JsonRequestBody body = new JsonRequestBody();
        body.put("chatPin", this.pin);
        if (this.pin == initialPin) {
            successToast.show();
        } else {
            RetrofitClient.instance.getApiForActivity(this).updateUserInfo(AppSession.getInstance().getToken(), AppSession.getInstance().currentUser.getUserId(), body.toRequestBody())
                    .enqueue(new ApiCallback<AMResponse<UserModel>>(this) {
                        @Override
                        public void onResponse(Response<AMResponse<UserModel>> response) {
                            // The session's user gets the new pin only here, after the server
                            // replies.
                            AppSession.getInstance().currentUser.setChatPin(pin);
                            if (callback == null) {
                                successToast.show();
                            } else {
                                callback.run();
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {

                        }
                    });
        }
    }

    /**
     * Same mapping as the seek bar listener; onCreate uses it to find the progress matching a
     * stored pin.
     */
    public int roundPin(int i) {
        return (i - i % 10) + 30;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_pin_setting);
        successToast = Toast.makeText(MyPinSettingActivity.this, getString(R.string.change_ok), Toast.LENGTH_SHORT);
        this.pin = AppSession.getInstance().currentUser.getChatPin();
        // Pins below 30 are raised to 30 because no progress value maps lower.
        if (this.pin < 30) {
            this.pin = 30;
        }
        updatePinText();

        // change default title
        String title = getString(R.string.pin_setting_default_title);
        String msg = getString(R.string.pin_setting_default_info);
        setBackTitle(title);
        subTitleTextView.setText(msg);

        defaultPinTextView.setVisibility(View.INVISIBLE);

        // setup button
        findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                savePin(null);
            }
        });

        // Set after the clamp, so a stored pin below 30 counts as unchanged at 30 and savePin
        // would not send it.
        this.initialPin = this.pin;

        /* 이하 seekBar 설정 */
        int counter = 0;
        // Finds the smallest progress that maps to pin or the next step above it, e.g. pin 70
        // gives 40 and pin 75 gives 50.
        while (true) {
            if (pin <= roundPin(counter)) {
                break;
            }
            counter += 1;
        }
        seekBar.setProgress(counter);
        // The listener is attached after setProgress so placing the bar does not rewrite pin;
        // otherwise a stored pin of 75 would land on progress 50 and become 80.
        seekBar.setOnSeekBarChangeListener(seekBarListener);
    }
}
