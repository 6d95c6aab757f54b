/*
 * Shows a chat photo full screen with the receiver's profile image, nickname and the message time.
 * For a received message with expiry set, it closes itself after a ten-second on-screen countdown.
 * onCreate reads both intent extras, fills the views and decides whether startAutoDeleteCountdown
 * runs. dispatchTouchEvent turns a short, still tap below naviBar's height into a delayed show or
 * hide of that bar, and a second tap that arrives first cancels it. Back and the close button both
 * go through onClickCloseBtn.
 */
package kr.co.weltalio.amasia.main.chatlist.chatroom;

import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.ncanvas.daytalk.R;

import java.util.Calendar;

import kr.co.weltalio.amasia.model.MessageModel;
import kr.co.weltalio.amasia.model.UserModel;
import kr.co.weltalio.amasia.ui.GradeImageView;
import kr.co.weltalio.amasia.util.AMActivity;

public class ChatPhotoImageActivity extends AMActivity {

    @BindView(R.id.img_navi_bar)
    LinearLayout naviBar;

    @BindView(R.id.photo_imageview)
    PhotoView photoView;
    @BindView(R.id.profile_imageview)
    GradeImageView profileImageView;
    @BindView(R.id.name_textview)
    TextView nameTextView;
    @BindView(R.id.time_textview)
    TextView timeTextView;
    @BindView(R.id.auto_delete_textview)
    TextView autoDeleteTextView;

    /**
     * Seconds left before the viewer closes. The countdown thread reads and decrements it, and
     * onClickCloseBtn may set it to 0 to end the loop early.
     */
    int remainingSeconds = 10;
    boolean isAutoDeleteActive = false;

    private void startAutoDeleteCountdown() {
        isAutoDeleteActive = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each pass sleeps one second, decrements, then posts the new number to the UI
                // thread, because views may only be changed there. Starting from 10, the label
                // shows 9 down to 0 and finish() is called about ten seconds in.
                while (remainingSeconds > 0) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    remainingSeconds--;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            autoDeleteTextView.setText(String.valueOf(remainingSeconds));
                        }
                    });
                }
                finish();
            }
        }).start();
    }

    private Long lastTouchDownTime = 0L;
    private Runnable pendingNaviToggle = null;
    private Handler naviToggleHandler = null;
    private int touchDownX = 0;
    private int touchUpX = 0;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Raw Y is measured from the top of the screen. A touch whose Y is less than naviBar's
        // height skips the tap logic and is dispatched normally.
        int topBottomHeight = (int) ev.getRawY();

        if (naviBar.getHeight() > topBottomHeight) return super.dispatchTouchEvent(ev);

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchDownTime = Calendar.getInstance().getTimeInMillis();
                touchDownX = (int) ev.getX();
                break;
            case MotionEvent.ACTION_UP:
                touchUpX = (int) ev.getX();
                logDebug("distance: " + Math.abs(touchUpX - touchDownX));

                if(naviToggleHandler == null) {
                    // A tap counts only if the finger moved at most 150 px sideways and lifted
                    // within 160 ms. Down at x=100 and up at x=180 after 120 ms gives 80 px and
                    // posts the toggle; up at x=300 gives 200 px and does nothing.
                    if(Math.abs(touchUpX - touchDownX) <= 150 ) {
                        if(Calendar.getInstance().getTimeInMillis() - lastTouchDownTime < 160L) {
                            pendingNaviToggle = new Runnable() {
                                public void run() {
                                    if(naviBar.getVisibility() == View.VISIBLE) {
                                        naviBar.setVisibility(View.INVISIBLE);
                                    } else {
                                        naviBar.setVisibility(View.VISIBLE);
                                    }
                                    lastTouchDownTime = 0L;
                                    naviToggleHandler = null;
                                    pendingNaviToggle = null;
                                }
                            };
                            // The toggle waits 200 ms, so a second tap inside that window reaches
                            // the outer else branch and cancels it.
                            naviToggleHandler = new Handler();
                            naviToggleHandler.postDelayed(pendingNaviToggle, 200 );
                        }
                    } else {
                        if(naviToggleHandler != null) {
                            naviToggleHandler.removeCallbacks(pendingNaviToggle);

                            naviToggleHandler = null;
                            pendingNaviToggle = null;
                        }
                    }
                } else {
                    // A toggle is still pending, so this is a second quick tap. The code removes
                    // the toggle and clears the state, which leaves the bar unchanged.
                    naviToggleHandler.removeCallbacks(pendingNaviToggle);

                    naviToggleHandler = null;
                    pendingNaviToggle = null;
                }
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        onClickCloseBtn();
    }

    @OnClick
    void onClickCloseBtn() {
        if (isAutoDeleteActive) {
            // Setting 0 ends the countdown loop after its current sleep, and the loop then calls
            // finish(). The label is hidden meanwhile.
            remainingSeconds = 0;
            autoDeleteTextView.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setFullscreen();
        hideActionBar();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_photo_image);
        // FLAG_SECURE keeps the window content out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        // Both extras are required. A missing one comes back null, and the next lines then throw
        // NullPointerException.
        MessageModel msg = (MessageModel) getIntent().getSerializableExtra("INTENT_CHAT_IMAGE_MESSAGE_DATA");
        UserModel receiver = (UserModel) getIntent().getSerializableExtra("INTENT_CHAT_IMAGE_RECEIVER_DATA");
        // The message text is used as the image source for Glide.
        Glide.with(this).load(msg.getMessage()).into(photoView);
        profileImageView.loadProfileImage(receiver.getImageUrl(), null, null);
        nameTextView.setText(receiver.getNickname());
        timeTextView.setText(msg.getFormattedFullCreatedDay());

        if (!msg.isMy() && msg.isSetExpired()) {
            startAutoDeleteCountdown();
        } else {
            autoDeleteTextView.setVisibility(View.GONE);
        }
    }
}
