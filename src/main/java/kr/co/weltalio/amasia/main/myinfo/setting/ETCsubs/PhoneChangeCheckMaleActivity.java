/*
 * Verification-code entry for a phone change. onCreate reads "phoneNumber" from the intent,
 * watches the code field, and starts a one-minute countdown. The check button enables once the
 * code is longer than four characters. The countdown shows the remaining time as mm:ss and, at
 * zero, clears the timer text and the code field and enables the resend button. Its Handler is
 * created on the thread that calls start (here the main thread in onCreate), so every tick updates
 * views on that thread.
 */
package kr.co.weltalio.amasia.main.myinfo.setting.ETCsubs;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ncanvas.daytalk.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import kr.co.weltalio.amasia.util.AMActivity;
import kr.co.weltalio.amasia.util.dialog.BasicDialog;
import kr.co.weltalio.amasia.util.dialog.BasicDialogFactory;

public class PhoneChangeCheckMaleActivity extends AMActivity {

    @BindView(R.id.certcode_edittext)
    EditText certEditText;
    @BindView(R.id.resend_btn)
    Button resendBtn;
    @BindView(R.id.check_btn)
    Button checkoutBtn;
    @BindView(R.id.check_image)
    ImageView imageViewCheck;
    @BindView(R.id.chronometer_text)
    TextView chronometerTextView;
    /**
     * The countdown is created and started in onCreate, one per activity instance.
     */
    private ResendCountdown resendTimer;


    @OnClick(R.id.check_btn)
    void clickedOnInfoNext() {

    }

    private View.OnClickListener resendClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };

    @OnClick(R.id.resend_btn)
    void clickedResendBtn() {
        // phoneNumber comes from the launching intent, so it is null if that extra was absent.
        BasicDialog dialog = BasicDialogFactory.createPhoneVerification(this, phoneNumber);
        dialog.setRightClickListener(resendClickListener);
        dialog.show();
    }

    private TextWatcher certTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // The threshold is strictly more than four characters: "1234" keeps the button
            // disabled, and "12345" enables it. Deleting back to four characters disables it again
            // and restores the plain icon.
            if(s.toString().length()> 4) {
                checkoutBtn.setEnabled(true);
                imageViewCheck.setImageResource(R.drawable.icon_check_on);
            }
            else{
                checkoutBtn.setEnabled(false);
                imageViewCheck.setImageResource(R.drawable.icon_check);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {}
    };
    /**
     * The countdown is an inner class, so its ticks can reach the activity's views directly.
     * millisLeft shrinks by intervalMillis on each tick.
     */
    class ResendCountdown {
        private Handler handler;
        private Runnable tickRunnable;
        private long millisLeft;
        private long intervalMillis;

        public ResendCountdown(long totalMillis, long intervalMillis) {
            this.millisLeft = totalMillis;
            this.intervalMillis = intervalMillis;
        }

        public void start() {
            handler = new Handler();
            tickRunnable = new Runnable() {
                @Override
                public void run() {
                    // For example, with 60000 and 1000 the ticks show 01:00, 00:59, down to 00:01.
                    // The next tick sees 0, clears the text and enables resend. No further post is
                    // made, so the chain stops there.
                    if (millisLeft <= 0) {
                        outerActivity().chronometerTextView.setText("");
                        certEditText.setText("");
                        resendBtn.setEnabled(true);
                    }
                    else {
                        // The remaining milliseconds are formatted as a Date, and only the minute
                        // and second fields are read, so 60000 shows as "01:00" and 59000 as
                        // "00:59".
                        outerActivity().chronometerTextView.setText(new SimpleDateFormat("mm:ss").format(new Date(millisLeft)));
                        millisLeft -= (long)intervalMillis;
                        handler.postDelayed(this, intervalMillis);
                    }

                }
            };
            // A zero delay makes the first value appear on the next loop pass instead of after a
            // full interval.
            handler.postDelayed(tickRunnable, 0);
        }

        /**
         * Returns the enclosing activity instance that this inner class holds.
         */
        final  PhoneChangeCheckMaleActivity outerActivity() {
            return PhoneChangeCheckMaleActivity.this;
        }
    }
    private String phoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_change_check);

        setBackTitleResource(R.string.etc_change_phone_check_title);
        phoneNumber = getIntent().getStringExtra("phoneNumber");
        certEditText.addTextChangedListener(certTextWatcher);

        // 1000*60 gives 60000 ms in total, counted down in 1000 ms steps.
        resendTimer = new ResendCountdown(1000*60,1000);
        resendTimer.start();
    }
}
