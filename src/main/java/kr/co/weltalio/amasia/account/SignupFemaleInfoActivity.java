/*
 * Collects a profile photo and a recorded voice greeting for the pending signup user in
 * AppSession, then submits that user to the signup API. Photos come from the camera or the gallery
 * through onActivityResult, are uploaded, and the returned URL lands in profileImageUrl. Voice
 * greetings come from a VoiceRecordingFragment placed in the fragment container, whose listener
 * stores a JSON string in voiceJson. Every change to either field ends in updateNextButtonState,
 * which enables the next button only when both are present. A successful signup clears per-user
 * caches, stores credentials, optionally sends analytics events, and routes to the next screen.
 */
package kr.co.weltalio.amasia.account;

import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ncanvas.daytalk.R;

import app.ui.binding.SignupFemaleInfoBinding;
import app.session.AppSession;
import app.locale.Brand;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kr.co.weltalio.amasia.common.gallery.GalleryActivity;
import kr.co.weltalio.amasia.common.profile.dialog.ProfileImageChangeDialog;
import kr.co.weltalio.amasia.main.MainActivity;
import kr.co.weltalio.amasia.main.chatlist.ChatListManager;
import kr.co.weltalio.amasia.main.chatlist.chatroom.MessageCache;
import kr.co.weltalio.amasia.main.chatlist.chatroom.voice.VoiceRecordingFragment;
import kr.co.weltalio.amasia.main.followinglist.FollowingListManager;
import kr.co.weltalio.amasia.main.myinfo.setting.block.BlockStore;
import kr.co.weltalio.amasia.model.GlobalUserPool;
import kr.co.weltalio.amasia.model.UserModel;
import kr.co.weltalio.amasia.network.AMResponse;
import kr.co.weltalio.amasia.network.ApiCallback;
import kr.co.weltalio.amasia.network.RetrofitClient;
import kr.co.weltalio.amasia.util.AMActivity;
import kr.co.weltalio.amasia.util.AppPreferences;
import kr.co.weltalio.amasia.util.Grade;
import kr.co.weltalio.amasia.util.ImageUploader;
import kr.co.weltalio.amasia.util.dialog.BasicDialogFactory;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class SignupFemaleInfoActivity extends AMActivity {

    /**
     * Inflated in onCreate; the click listeners wired in onBeforeResume and every view update
     * below read it.
     */
    private SignupFemaleInfoBinding binding;

    private VoiceRecordingFragment recordingFragment;

    /**
     * Absolute path of the file the camera app is asked to write; set by launchCamera and read
     * back when request 1001 returns.
     */
    private String captureImagePath;

    /**
     * JSON string of the recorded greeting with url, time and setExpired keys; null means nothing
     * is recorded, which also allows the recorder to open and keeps next disabled.
     */
    private String voiceJson = null;
    /**
     * URL returned by the image upload; null means the default image is shown and next stays
     * disabled.
     */
    private String profileImageUrl = null;

    /**
     * Player for the current preview; the completion callback releases it and sets this back to
     * null.
     */
    private MediaPlayer mediaPlayer;

    @Override
    public void onBeforeResume() {
        super.onBeforeResume();

        binding.profileHolder.setOnClickListener(v -> onProfileClick(v));
        binding.profileImgEditBtn.setOnClickListener(v -> onAddPhotoClick(v));
        binding.nextBtn.setOnClickListener(v -> onNextClick(v));
        binding.recordView.setOnClickListener(v -> onVoiceRecordClick(v));
        binding.voicePlayView.setOnClickListener(v -> onVoicePlayClick(v));
        binding.voiceDeleteView.setOnClickListener(v -> onVoiceDeleteClick(v));
    }

    /**
     * Wraps the voice string under a "voice" key, so the stored JSON ends up nested as an escaped
     * string value; with no voice the object stays empty and "" is returned instead.
     */
    private String getVoiceJson() {
        JSONObject json = new JSONObject();

        try {
            if(voiceJson != null) {
                json.put("voice", voiceJson);
            }

            if (json.toString().equals("{}")) {
                return "";
            } else {
                return json.toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json.toString();
    }

    /**
     * Reads the "url" key back out of voiceJson for playback; any parse failure leaves the result
     * as "".
     */
    private String getVoiceUrl() {
        String url = "";
        try {
            JSONObject json = new JSONObject(voiceJson);
            url = json.getString("url");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return url;
    }

    private void onProfileClick(View view) {
        showProfileImageDialog();
    }

    private void onAddPhotoClick(View view) {
        showProfileImageDialog();
    }

    private void onNextClick(View view) {
        // Repeats the enabled check so submission only happens once both a photo and a voice
        // exist.
        if (binding.nextBtn.isEnabled()) {
            submitSignup();
        }
    }

    /**
     * On a finished recording the fragment is removed and its url and duration are packed into a
     * fresh JSON string; cancelling only removes the fragment and leaves any earlier state
     * unchanged.
     */
    private VoiceRecordingFragment.OnVoiceRecordListener recordingListener = new VoiceRecordingFragment.OnVoiceRecordListener() {
        @Override
        public void onVoiceRecorded(String url, long dest) {
            removeRecordingFragment();

            JSONObject voiceJson = new JSONObject();

            try {
                voiceJson.put("url", url);
                voiceJson.put("time", dest);
                voiceJson.put("setExpired", false);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The local variable shadows the field, so the outer instance is named explicitly to
            // store the result.
            SignupFemaleInfoActivity.this.voiceJson = voiceJson.toString();
            updateVoiceViews();
        }

        @Override
        public void onVoiceRecordCancelled() {
            removeRecordingFragment();
        }
    };

    private void onVoiceRecordClick(View view) {
        // The recorder opens only while no voice is stored; the user has to delete the current one
        // first.
        if (voiceJson == null) {
            recordingFragment = new VoiceRecordingFragment();
            // The fragment is kept in a field so removeRecordingFragment can remove this same
            // instance later.
            recordingFragment.setListener(recordingListener);

            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.fragment_container, recordingFragment);
            ft.commit();

            // The container stays visible only while recording; removeRecordingFragment hides it
            // again.
            binding.fragmentContainer.setVisibility(View.VISIBLE);
        }
    }

    private void onVoicePlayClick(View view) {
        logDebug("play voice");

        startVoicePlayback();
    }

    private void onVoiceDeleteClick(View view) {
        // Clearing the voice brings back the record controls and disables next before any preview
        // is stopped.
        voiceJson = null;
        updateVoiceViews();

        stopVoicePlayback();
    }

    private void submitSignup() {
        logDebug("go next");

        // Only values that are set overwrite fields on the shared signupUser, so data filled in on
        // earlier signup screens is kept.
        if (voiceJson != null) {
            AppSession.getInstance().signupUser.greetingMessage = getVoiceJson();
        }

        if (profileImageUrl != null) {
            AppSession.getInstance().signupUser.imageUrl = profileImageUrl;
        }

        // The request runs asynchronously; both callbacks run against this activity.
        RetrofitClient.instance.getApiForActivity(this).userSignup(AppSession.getInstance().signupUser).enqueue(new ApiCallback<AMResponse<UserModel>>(this) {
            @Override
            public void onResponse(Response<AMResponse<UserModel>> response) {
                if (response.body().success) {
                    AppSession.getInstance().currentUser = response.body().data;

                    // Cached chats, blocks, followings, messages and users are cleared so nothing
                    // from a previous account carries over into the new one.
                    ChatListManager.getInstance().clear();
                    BlockStore.getInstance().clearBlocks();
                    FollowingListManager.getInstance().clearFollowings();
                    MessageCache.getInstance().clearAll();
                    GlobalUserPool.getInstance().reset();

                    // The new user's id and password are stored under the session's key names.
                    AppPreferences.getInstance().putString(AppSession.getInstance().userIdKey, AppSession.getInstance().currentUser.getUserId());
                    AppPreferences.getInstance().putString(AppSession.getInstance().userPwdKey, AppSession.getInstance().currentUser.getPassword());

                    // Signup analytics go out only when autoSignin is set: two Firebase events,
                    // one Facebook event and two AppsFlyer events, with age and country added for
                    // AppsFlyer.
                    if (AppSession.getInstance().autoSignin) {

                        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(SignupFemaleInfoActivity.this);
                        Bundle bundle = new Bundle();

                        bundle.putString("userId", AppSession.getInstance().currentUser.getUserId());
                        bundle.putString("gender", AppSession.getInstance().currentUser.getGender().toString());

                        firebaseAnalytics.logEvent("signup", bundle);
                        firebaseAnalytics.logEvent("f_signup", bundle);

                        AppEventsLogger facebookLogger = AppEventsLogger.newLogger(SignupFemaleInfoActivity.this);
                        facebookLogger.logEvent("signup_f");

                        Map<String, Object> eventValue = new HashMap<String, Object>();
                        eventValue.put("userId", AppSession.getInstance().currentUser.getUserId());
                        eventValue.put("gender", AppSession.getInstance().currentUser.getGender().toString());
                        eventValue.put("age", AppSession.getInstance().currentUser.getAge());
                        eventValue.put("country", AppSession.getInstance().currentUser.getCountry());

                        AppsFlyerLib.getInstance().logEvent(getApplicationContext(), "af_complete_registration", eventValue);
                        AppsFlyerLib.getInstance().logEvent(getApplicationContext(), "signup_f", eventValue);
                    }

                    Intent intent;
                    // When the brand code equals "daytalk", an uncertified user goes to the
                    // identification guide without clearing the task, and the method returns; in
                    // every other case MainActivity opens with fromRegister set and the task
                    // cleared.
                    if("daytalk".equals(Brand.AMASIA_ONESTORE.getCode())) {
                        if(!AppSession.getInstance().currentUser.isCert) {
                            intent = new Intent(getApplicationContext(), SignupIdentificationGuideActivity.class);
                            startActivity(intent);
                            return;
                        }
                        else
                        {
                            intent = new Intent(getApplicationContext(), MainActivity.class);
                        }
                    }
                    else {
                        intent = new Intent(getApplicationContext(), MainActivity.class);
                    }
                    intent.putExtra("fromRegister", true);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
                else {
                    // An unsuccessful response shows the server's error message as is.
                    logDebug("-------------- " + response.body().errMessage);
                    BasicDialogFactory.createAlert(SignupFemaleInfoActivity.this, response.body().errMessage).show();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // Any transport failure shows the IP-restriction message, whatever the actual
                // cause.
                BasicDialogFactory.createAlert(SignupFemaleInfoActivity.this, getString(R.string.signup_ip_restricted)).show();
            }
        });
    }

    private void startVoicePlayback() {
        // Any earlier player is stopped first, so at most one preview plays at a time.
        stopVoicePlayback();

        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        try {
            mediaPlayer.setDataSource(getVoiceUrl());
            // Preparation is asynchronous, so playback starts in the prepared callback rather than
            // here.
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // MediaPlayer delivers these callbacks through the main thread's looper, so registering
        // them after prepareAsync still catches them.
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mediaPlayer.start();
            }
        });

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Nulling the field after release makes a later stopVoicePlayback skip this
                // player.
                mediaPlayer.release();
                mediaPlayer = null;
            }
        });
    }

    /**
     * Expects recordingFragment to hold the fragment added by onVoiceRecordClick.
     */
    private void removeRecordingFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.remove(recordingFragment);
        ft.commit();

        binding.fragmentContainer.setVisibility(View.GONE);
    }

    private void updateProfileImageView() {
        if (profileImageUrl == null) {
            // With no uploaded image the default image is shown, using the same grade as the
            // uploaded image.
            binding.gradeImageView.loadImage("https://cdn.example/profile-images/default_female.png", Grade.GRADE5);
        }
        else {
            binding.gradeImageView.loadImage(profileImageUrl, Grade.GRADE5);
        }

        updateNextButtonState();
    }

    private void updateNextButtonState() {
        // Both a photo URL and a voice are required; either missing gives the gray, disabled
        // style.
        if (profileImageUrl != null && voiceJson != null) {
            binding.nextBtn.setBackgroundColor(ContextCompat.getColor(this, R.color.maincolor));
            binding.nextBtn.setTextColor(Color.WHITE);
            binding.nextBtn.setEnabled(true);
        }
        else {
            binding.nextBtn.setBackgroundColor(ContextCompat.getColor(this, R.color.bright_gray));
            binding.nextBtn.setTextColor(ContextCompat.getColor(this, R.color.text_distance));
            binding.nextBtn.setEnabled(false);
        }
    }

    private void updateVoiceViews() {
        // With no voice only the mic and plus controls show; with a voice only play and delete
        // show.
        if (voiceJson == null) {
            binding.voiceMicView.setVisibility(View.VISIBLE);
            binding.voicePlusView.setVisibility(View.VISIBLE);
            binding.voiceDeleteView.setVisibility(View.GONE);
            binding.voicePlayView.setVisibility(View.GONE);
        }
        else {
            binding.voiceMicView.setVisibility(View.GONE);
            binding.voicePlusView.setVisibility(View.GONE);
            binding.voiceDeleteView.setVisibility(View.VISIBLE);
            binding.voicePlayView.setVisibility(View.VISIBLE);
        }

        updateNextButtonState();
    }

    private void showProfileImageDialog() {
        ProfileImageChangeDialog imageDialog = new ProfileImageChangeDialog(this, new ProfileImageChangeDialog.ImageChangeListener() {
            @Override
            public void onImageSourceSelected(ProfileImageChangeDialog.ImageSource source) {
                // Camera and Gallery start activities whose results arrive in onActivityResult;
                // Default clears the photo straight away.
                switch (source) {
                    case Camera:
                        logDebug("camara");
                        launchCamera();
                        break;

                    case Gallery:
                        logDebug("gallery");
                        onClickGalleryBtn();
                        break;

                    case Default:
                        logDebug("default");
                        resetProfileImage();
                        break;
                }
            }
        });
        imageDialog.show();
    }

    private void stopVoicePlayback() {
        if (mediaPlayer != null) {
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }

                // Release runs even when the player is not playing; an IllegalStateException from
                // a player in a bad state is swallowed.
                mediaPlayer.release();
            } catch (IllegalStateException e) {
                // the player may already have been released
            }
        }
    }

    private void uploadProfileImage(String path) {
        new ImageUploader(this, true).upload(path, "profile", new ApiCallback<AMResponse<String>>(this) {
            @Override
            public void onResponse(Response<AMResponse<String>> response) {
                // Any outcome other than success, including a transport failure, clears the URL,
                // so the default image returns and next is disabled.
                if (response.body().success) {
                    profileImageUrl = response.body().data;
                }
                else {
                    profileImageUrl = null;
                }

                updateProfileImageView();
            }

            @Override
            public void onFailure(Throwable t) {
                profileImageUrl = null;

                updateProfileImageView();
            }
        });
    }

    public void launchCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // The file name is the millisecond clock with its first five digits dropped, e.g.
        // 1234567890123 becomes "67890123".
        String imageName = String.valueOf(System.currentTimeMillis()).substring(5);
        String directoryPath = getExternalCacheDir().getPath() + "/";

        File cameraFile = new File(directoryPath, imageName);
        captureImagePath = directoryPath + imageName;

        // The file is shared through FileProvider under the package name plus ".provider", which
        // must match a provider the app declares.
        Uri fileUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", cameraFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        startActivityForResult(intent, 1001);
    }

    public void resetProfileImage() {
        profileImageUrl = null;
        updateProfileImageView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A gallery result (1003) carries a path list, and only its first entry is uploaded.
        if (resultCode == RESULT_OK && data != null && requestCode == 1003) {

            ArrayList<String> pathList = (ArrayList<String>) data.getSerializableExtra("INTENT_ALBUM_IMG_LIST");
            String path = pathList.get(0);

            uploadProfileImage(path);
        }

        // A camera result (1001) needs no intent data, because the image was written to
        // captureImagePath.
        if (resultCode == RESULT_OK && requestCode == 1001) {

            uploadProfileImage(captureImagePath);
        }
    }

    public void onClickGalleryBtn() {
        Intent intent = new Intent(this, GalleryActivity.class);
        intent.putExtra("INTENT_GALLERY_ACTIVITY_MAX_NUM", 1); // 선택할 사진 수
        startActivityForResult(intent, 1003);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        binding = SignupFemaleInfoBinding.inflate(getLayoutInflater());
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());
        setBackTitle(getString(R.string.profile_female_info_title));

        // The default image is shown until an upload succeeds.
        binding.gradeImageView.loadImage("https://cdn.example/profile-images/default_female.png", Grade.GRADE5);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Leaving the screen stops any preview that is still playing.
        stopVoicePlayback();
    }
}
