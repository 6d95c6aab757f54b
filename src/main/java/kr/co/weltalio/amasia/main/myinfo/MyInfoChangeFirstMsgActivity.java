/*
 * Edits the user's greeting message, which can hold a text part, a recorded voice part, or both. A
 * voice is recorded in a VoiceRecordingFragment shown in a container and kept as a JSON string in
 * voiceJson. It is played through one MediaPlayer and removed with the delete view, and voiceJson
 * decides which voice controls show. On confirm the text length is checked and the text is matched
 * against the session's restricted words. Both parts are then packed into one JSON string, sent as
 * "greetingMessage" and cached on the session user.
 */
package kr.co.weltalio.amasia.main.myinfo;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import app.session.AppSession;

import butterknife.BindView;
import butterknife.OnClick;

import com.ncanvas.daytalk.R;

import java.io.IOException;

import kr.co.weltalio.amasia.main.chatlist.chatroom.voice.VoiceRecordingFragment;
import kr.co.weltalio.amasia.model.UserModel;
import kr.co.weltalio.amasia.network.AMResponse;
import kr.co.weltalio.amasia.network.ApiCallback;
import kr.co.weltalio.amasia.network.JsonRequestBody;
import kr.co.weltalio.amasia.network.RetrofitClient;
import kr.co.weltalio.amasia.util.AMActivity;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class MyInfoChangeFirstMsgActivity extends AMActivity {

    @BindView(R.id.myinfo_change_first_msg_edit)
    EditText firstMsgEdit;
    /* 음성 추가를 위한 UI */
    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;
    @BindView(R.id.voice_mic_view)
    View micView;
    @BindView(R.id.voice_plus_view)
    View plusView;
    @BindView(R.id.voice_play_view)
    View playView;
    @BindView(R.id.voice_delete_view)
    View voiceDeleteView;
    private VoiceRecordingFragment voiceFragment;
    /**
     * Only one player is kept at a time. It is released before a new playback, on delete, on pause
     * and when playback ends.
     */
    private MediaPlayer mediaPlayer;

    @BindView(R.id.myinfo_change_first_msg_text_count) TextView textCount;
    
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            textCount.setText(""+firstMsgEdit.length());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private VoiceRecordingFragment.OnVoiceRecordListener voiceListener = new VoiceRecordingFragment.OnVoiceRecordListener() {
        @Override
        public void onVoiceRecorded(String url, long time) {
            // The recorder is removed first. The recording is then stored as a JSON string with
            // its url, its time and setExpired set to false, and the mic controls give way to the
            // play and delete controls.
            removeVoiceFragment();

            JSONObject obj = new JSONObject();
            try {
                obj.put("url", url);
                obj.put("time", time);
                obj.put("setExpired",false);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            voiceJson = obj.toString();
            updateVoiceViews();
        }

        @Override
        public void onVoiceRecordCancelled() {
            removeVoiceFragment();
        }
    };
    
    @OnClick(R.id.myinfo_change_first_msg_xbtn)
    void clicedX(){
        firstMsgEdit.setText("");
    }

    @OnClick(R.id.record_view)
    void onClickRecordBtn() {
        // A new recording can only start when no voice is stored. While one is present, the record
        // view does nothing until the voice is deleted.
        if(voiceJson==null) {
            voiceFragment = new VoiceRecordingFragment();
            voiceFragment.setListener(voiceListener);
            FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
            tx.add(R.id.fragment_container, voiceFragment);
            tx.commit();
            fragmentContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses the fragment created by the last record click, and is reached only from the recorder's
     * own callbacks.
     */
    private void removeVoiceFragment() {
        FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
        tx.remove(voiceFragment);
        tx.commit();
        fragmentContainer.setVisibility(View.GONE);
    }

    @OnClick(R.id.voice_play_view)
    void onClickPlayBtn() {
        logDebug("play voice");
        playVoice();
    }

    @OnClick(R.id.voice_delete_view)
    void deleteVoice() {
        // Clearing voiceJson restores the mic controls and lets recording start again. The player
        // is stopped so a deleted voice does not keep playing.
        voiceJson = null;
        updateVoiceViews();
        releasePlayer();
    }

    /**
     * There are two fixed states: with no voice the mic and plus views show, and with a voice the
     * play and delete views show instead.
     */
    private void updateVoiceViews() {
        if (voiceJson == null) {
            micView.setVisibility(View.VISIBLE);
            plusView.setVisibility(View.VISIBLE);
            voiceDeleteView.setVisibility(View.GONE);
            playView.setVisibility(View.GONE);
        }
        else {
            micView.setVisibility(View.GONE);
            plusView.setVisibility(View.GONE);
            voiceDeleteView.setVisibility(View.VISIBLE);
            playView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Null means there is no voice part. Otherwise it is a JSON string whose "url" field is what
     * playback uses.
     */
    private String voiceJson = null;

    private void playVoice() {
        releasePlayer();

        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            mediaPlayer.setDataSource(getVoiceUrl());
            // prepareAsync returns at once, and the prepared and completion callbacks arrive later
            // on this thread's looper, so the listeners set below are in place in time. Playback
            // starts only when preparation finishes.
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                mediaPlayer.start();
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        });
    }

    private void releasePlayer() {
        if(mediaPlayer!=null) {
            try {
                // An IllegalStateException from isPlaying, stop or release is swallowed, so
                // releasing a player in an unexpected state does not crash the screen.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
            }
            catch(IllegalStateException e) {

            }
        }
    }

    private String getVoiceUrl() {
        // Returns an empty string when voiceJson cannot be parsed or has no "url" field.
        String voiceUrl = "";
        try {
            JSONObject obj = new JSONObject(voiceJson);
            voiceUrl = obj.getString("url");
        }
        catch(JSONException e) {
            e.printStackTrace();
        }
        return voiceUrl;
    }

    @Override
    protected void onPause() {
        super.onPause();
        releasePlayer();
    }

    // Combines the text (if at least 5 chars) and the recorded voice into one JSON string; empty if neither is set
    private String buildGreetingMessage(String text) {
        JSONObject obj = new JSONObject();
        try {
            if(text!=null && text.length()>=5) {
                obj.put("text", text);
            }
            if (voiceJson != null) {
                // The voice is put as a string value, so its JSON appears escaped inside the outer
                // object rather than as a nested object.
                obj.put("voice", voiceJson);
            }
            // Text of one to four characters with no voice leaves the object as "{}", so the
            // result is empty; for example "hi" alone gives "".
            if(obj.toString().equals("{}")) {
                return "";
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    /*Button OnClick Action*/
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.ok) {
                // Playback is stopped before any check, even if the save is then refused.
                releasePlayer();
                // Lengths fall into three cases: 1 to 4 characters warn as too short, 0 or 5 to 60
                // are saved, and more than 60 warn as too long. An empty field saves a greeting
                // made of the voice part alone.
                if (firstMsgEdit.getText().length() > 0 && firstMsgEdit.getText().length() < 5) {
                    Toast.makeText(MyInfoChangeFirstMsgActivity.this
                            , getString(R.string.myinfo_change_first_msg_wanr_too_short)
                            , Toast.LENGTH_SHORT).show();
                } else if (firstMsgEdit.getText().length() <= 60) {
                    updateGreeting(firstMsgEdit.getText().toString());
                } else {
                    Toast.makeText(MyInfoChangeFirstMsgActivity.this
                            , getString(R.string.myinfo_change_first_msg_wanr_too_long)
                            , Toast.LENGTH_SHORT).show();
                }
            } else {
                finish();
            }
        }
    };

    private void updateGreeting(String msg) {
        // Only the text is checked against the restricted words. The voice is not.
        for(String word:AppSession.getInstance().restrictWords){
            if(msg.contains(word)){
                Toast.makeText(this,getString(R.string.restrict_word_warning),Toast.LENGTH_LONG).show();
                return;
            }
        }

        JsonRequestBody body = new JsonRequestBody();
        // The cached copy below is rebuilt from the same text and the current voiceJson.
        body.put("greetingMessage", buildGreetingMessage(msg));

        RetrofitClient.instance.getApiForActivity(this).updateUserInfo(AppSession.getInstance().getToken(),
                AppSession.getInstance().currentUser.getUserId(), body.toRequestBody())
                .enqueue(new ApiCallback<AMResponse<UserModel>>(this) {
                    @Override
                    public void onResponse(Response<AMResponse<UserModel>> response) {
                        // Every response that reaches this callback shows the change toast, caches
                        // the greeting and closes the screen.
                        Toast.makeText(MyInfoChangeFirstMsgActivity.this, getString(R.string.change_ok), Toast.LENGTH_SHORT).show();
                        AppSession.getInstance().currentUser.setGreetingMessage(buildGreetingMessage(msg));
                        finish();
                    }
                    @Override
                    public void onFailure(Throwable t) {
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_info_change_first_msg);
        setupTwoButtonActionBar(R.string.myinfo_change_first_msg_title, R.string.ok, R.drawable.btn_top_confirm, clickListener);
        // The watcher is attached before the saved text is loaded, so the counter starts at the
        // loaded text's length.
        firstMsgEdit.addTextChangedListener(textWatcher);
        firstMsgEdit.setText(AppSession.getInstance().currentUser.getTextGreetingMessage());
        // The stored voice part, if any, sets the initial state of the voice controls.
        voiceJson = AppSession.getInstance().currentUser.getVoiceGreetingMessage();
        updateVoiceViews();
    }
}
