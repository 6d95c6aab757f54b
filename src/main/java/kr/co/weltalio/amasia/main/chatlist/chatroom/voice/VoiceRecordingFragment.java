/*
 * Records a voice message of up to 30 seconds, draws a growing progress bar, uploads the file and
 * reports to an OnVoiceRecordListener. Recording starts in onActivityCreated, or after
 * RECORD_AUDIO is granted under request code 200. startRecording creates a VoiceRecorder and a
 * timer thread that updates elapsedMillis every 100 ms and animates the bar on the UI thread. Send
 * uploads the file and, after 500 ms, delivers the server data and elapsedMillis. Cancel, a denied
 * permission and a failed upload all go through stopRecording, which reports
 * onVoiceRecordCancelled after 500 ms. The recording flag, set from the UI side, is what ends the
 * timer loop.
 */
package kr.co.weltalio.amasia.main.chatlist.chatroom.voice;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.ncanvas.daytalk.R;

import kr.co.weltalio.amasia.account.SignupFemaleInfoActivity;
import kr.co.weltalio.amasia.main.myinfo.MyInfoChangeFirstMsgActivity;
import kr.co.weltalio.amasia.network.AMResponse;
import kr.co.weltalio.amasia.network.ApiCallback;
import kr.co.weltalio.amasia.util.AMActivity;
import kr.co.weltalio.amasia.util.AppPreferences;
import kr.co.weltalio.amasia.util.BaseAsyncTask;
import kr.co.weltalio.amasia.util.BaseFragment;
import kr.co.weltalio.amasia.util.ImageUploader;
import kr.co.weltalio.amasia.util.VoiceRecorder;

import retrofit2.Response;

public class VoiceRecordingFragment extends BaseFragment {

    /**
     * onVoiceRecorded receives the upload response data and the timer's elapsed milliseconds.
     * onVoiceRecordCancelled covers cancel, permission denial and upload failure.
     */
    public interface OnVoiceRecordListener {
        void onVoiceRecorded(String rawPath, long showingDuration);
        void onVoiceRecordCancelled();
    }

    // 리스너
    public OnVoiceRecordListener listener;

    // 녹음 관련 변수
    private VoiceRecorder recorder;
    /**
     * This starts true so the timer loop runs as soon as the thread starts. Cancel, send and
     * stopRecording set it to false to end the loop.
     */
    private boolean recording = true;
    private boolean permissionGranted = false;
    private String[] permissions = new String[] { Manifest.permission.RECORD_AUDIO };
    /**
     * This is set when the timer starts and is also used by onClickSend to measure the recording
     * length.
     */
    private long startTimeMillis;
    /**
     * This is written by the timer thread and read on the UI side when the duration is reported.
     */
    private long elapsedMillis;
    private Thread recordingThread;

    // 뷰 바인딩
    @BindView(R.id.red_bar) View recordingBar;
    @BindView(R.id.red_bar_bg) View barBg;
    @BindView(R.id.auto_delete) View autoDeleteView;
    @BindView(R.id.voice_record_hint) TextView voiceHintTextView;
    @BindView(R.id.send_textview) TextView sendTextView;

    private void updateRecordingBar(boolean offLimit) {

        // The product is computed in long. For example, a 600 px background at 15000 ms gives 300
        // px, and at 30000 ms it gives the full 600 px.
        final int width = barBg.getWidth();
        // The background has zero width until it is laid out, and nothing can be scaled against
        // that.
        if (width == 0)
            return;

        // 최대 녹음 시간(30초) 대비 경과 시간 비율로 바 너비 계산
        final int targetWidth = (int) (width * elapsedMillis / 30000L);

        // This runs on the timer thread, so layout changes are posted to the UI thread. A detached
        // fragment skips the update.
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams)recordingBar.getLayoutParams();
                // Each tick animates from the bar's current width to the new target over 90 ms,
                // which is shorter than the 100 ms tick.
                WidthAnimation anim = new WidthAnimation(recordingBar, 90, p.width, targetWidth);
                recordingBar.startAnimation(anim);
            }
        });
    }

    /**
     * Animates a view's layout width in a straight line. requestLayout is needed because changing
     * the params alone does not redraw the view.
     */
    private class WidthAnimation extends Animation {

        private float startWidth;
        private float targetWidth;
        private View barView;

        public WidthAnimation(View view, long duration, float fromWidth, float toWidth) {
            targetWidth = toWidth;
            startWidth = fromWidth;
            barView = view;
            setDuration(duration);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // For example, going from 200 to 300 with interpolatedTime 0.5 sets a width of 250.
            barView.getLayoutParams().width = (int) (startWidth + (targetWidth - startWidth) * interpolatedTime);
            barView.requestLayout();
        }
    }

    private void startRecordingTimer() {

        startTimeMillis = System.currentTimeMillis();

        recordingThread = new Thread(new Runnable() {
            @Override
            public void run() {

                // The loop stops when recording becomes false. When 30000 ms is reached it draws
                // the final bar and returns without touching the recorder.
                while (recording) {

                    try {
                        Thread.sleep(100);
                        elapsedMillis = System.currentTimeMillis() - startTimeMillis;

                        if (elapsedMillis < 30000L) {
                            updateRecordingBar(false);
                        } else {
                            updateRecordingBar(true);
                            return;
                        }

                    } catch (InterruptedException e) {
                        // An interrupt is only logged, and the loop keeps running while recording
                        // is true.
                        e.printStackTrace();
                    }
                }
            }
        });
        recordingThread.start();
    }

    private void startRecording() {
        // The file name is the current time in milliseconds.
        recorder = new VoiceRecorder(getContext(), Long.toString(System.currentTimeMillis()));
        // The timer starts first so that startTimeMillis is already set when the recorder begins.
        startRecordingTimer();
        recorder.start();
    }

    public void setListener(OnVoiceRecordListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // 음성 자동 삭제 표시
        autoDeleteView.setVisibility(
                AppPreferences.getInstance().getBoolean2("PREF_AUTO_DELETE_VOICE") ? View.VISIBLE : View.INVISIBLE);

        // 녹음 시작
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            // Code 200 is the value that onRequestPermissionsResult checks before it starts
            // recording.
            requestPermissions(permissions, 200);
        } else {
            startRecording();
        }

        // 처음 보이스인 경우 힌트 메시지 및 버튼 변경
        if (getActivity() instanceof MyInfoChangeFirstMsgActivity || getActivity() instanceof SignupFemaleInfoActivity) {
            voiceHintTextView.setText(getString(R.string.voice_rec_started_hint_for_first));
            autoDeleteView.setVisibility(View.GONE);
            sendTextView.setText(getString(R.string.save));
        }
    }

    @OnClick
    public void onClickCancelView(View view) {
        // The binder routes both cancel_area and empty_area here, but only cancel_area stops
        // recording; a tap on empty_area is ignored.
        if (view.getId() == R.id.cancel_area) {
            recording = false;
            stopRecording();
        }
    }

    @OnClick
    public void onClickSend(View sendBtnView) {

        long recordTimeMillis = System.currentTimeMillis() - startTimeMillis;
        // A recording shorter than 1 s, for example 800 ms, shows a toast and keeps recording.
        if (recordTimeMillis < 1000) {
            Toast.makeText(getActivity(), getString(R.string.chat_room_voice_too_short), Toast.LENGTH_SHORT).show();
            return;
        }

        // 버튼 선택 방지
        sendBtnView.setEnabled(false);

        // 녹음 중지 및 타이머 쓰레드 종료
        recorder.stop();
        // Clearing the flag ends the timer loop, so elapsedMillis keeps its last value for the
        // report.
        recording = false;

        // 음성 파일 업로드
        boolean isSignupOrChange = getActivity() instanceof SignupFemaleInfoActivity;
        // The flag is true only when the host activity is SignupFemaleInfoActivity.
        new ImageUploader((AMActivity)getActivity(), isSignupOrChange)
                .upload(recorder.getFilePath(), "audio", new ApiCallback<AMResponse<String>>(this) {
            @Override
            public void onResponse(Response<AMResponse<String>> response) {
                if (response.body().success) {

                    recording = false;

                    if (recorder != null) {
                        recorder.stop();
                        recorder.release();
                    }

                    // The 500 ms delay runs before the uploaded data and the timer's elapsedMillis
                    // are handed to the listener.
                    BaseAsyncTask.runDelayed(getContext(), 500, new Runnable() {
                        @Override
                        public void run() {
                            listener.onVoiceRecorded(response.body().data, elapsedMillis);
                        }
                    });
                } else {
                    // An unsuccessful server reply is treated like a cancel.
                    stopRecording();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                stopRecording();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_voice_recording, container, false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 200) {
            // The permission counts as granted only if there is at least one result and the first
            // one is granted.
            permissionGranted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (permissionGranted)
                startRecording();
        }
        // A denial, an empty result or another request code leaves permissionGranted false, so the
        // recording is cancelled.
        if (!permissionGranted)
            stopRecording();
    }

    /**
     * Ends the timer loop, stops and releases any recorder, and after 500 ms tells a non-null
     * listener that the recording was cancelled.
     */
    public void stopRecording() {
        recording = false;
        if (recorder != null) {
            recorder.stop();
            recorder.release();
        }
        BaseAsyncTask.runDelayed(getContext(), 500, new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onVoiceRecordCancelled();
            }
        });
    }
}
