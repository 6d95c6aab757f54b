/*
 * Final signup step for the male profile: the user picks a profile photo from the camera, the
 * gallery or a default, and the photo is uploaded. The Next button is enabled only once an
 * uploaded image URL exists. ProfileImageChangeDialog leads to the camera (request 1001) or
 * GalleryActivity (request 1003), and onActivityResult hands the chosen file path to
 * uploadProfileImage. The upload callback sets profileImageUrl and refreshes the preview and the
 * button through showProfileImage and updateNextButton. submitSignup copies the URL and push token
 * into the shared AppSession signupUser and posts it. On success it makes the returned user
 * current, clears per-user caches, saves credentials, may log analytics, fetches subscriptions and
 * then opens the next screen.
 */
package kr.co.weltalio.amasia.account;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ncanvas.daytalk.R;

import app.locale.Brand;
import app.session.AppSession;
import app.ui.binding.SignupMaleInfoBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kr.co.weltalio.amasia.common.gallery.GalleryActivity;
import kr.co.weltalio.amasia.common.profile.dialog.ProfileImageChangeDialog;
import kr.co.weltalio.amasia.common.publish.SubscribeManager;
import kr.co.weltalio.amasia.main.MainActivity;
import kr.co.weltalio.amasia.main.chatlist.ChatListManager;
import kr.co.weltalio.amasia.main.chatlist.chatroom.MessageCache;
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

import retrofit2.Response;

public class SignupMaleInfoActivity extends AMActivity {

    /**
     * Server URL of the uploaded photo. It is null when no upload has succeeded or the default was
     * chosen, and null keeps Next disabled.
     */
    private String profileImageUrl = null;
    /**
     * Local path the camera was told to write to. It is set in launchCamera and read back when
     * request 1001 returns, because that result carries no path.
     */
    private String cameraImagePath;
    private SignupMaleInfoBinding binding;

    private void onProfileImageClick(View view) {
        showImageChangeDialog();
    }

    private void onProfileEditClick(View v) {
        showImageChangeDialog();
    }

    /**
     * Returns early unless updateNextButton has enabled the button, that is, unless a profile
     * image URL is set.
     */
    private void onNextClick(View v) {
        if (!binding.nextBtn.isEnabled()) {
            return;
        }
        submitSignup();
    }

    private void  submitSignup() {
        logDebug("go next");
        // imageUrl on signupUser is only overwritten when an upload has produced a URL; otherwise
        // any earlier value stays.
        if (profileImageUrl != null) {
            AppSession.getInstance().signupUser.imageUrl = profileImageUrl;
        }

        // The current push token is copied into the request body before it is posted.
        AppSession.getInstance().signupUser.deviceToken = AppSession.getInstance().getPushToken();

        RetrofitClient.instance.getApiForActivity(this).userSignup (AppSession.getInstance().signupUser)
                .enqueue(new ApiCallback<AMResponse<UserModel>>(this) {
                    @Override
                    public void onResponse(Response<AMResponse<UserModel>> response) {
                        if (response.body().success) {
                            // The response data becomes the session user; everything below reads
                            // from currentUser, not from signupUser.
                            AppSession.getInstance().currentUser = response.body().data;

                            // Clears the chat list, blocks, followings, message cache and user
                            // pool, so nothing held for an earlier account on this device carries
                            // over to the new one.
                            ChatListManager.getInstance().clear();
                            BlockStore.getInstance().clearBlocks();
                            FollowingListManager.getInstance().clearFollowings();
                            MessageCache.getInstance().clearAll();
                            GlobalUserPool.getInstance().reset();

                            // Saves the new user's id and password in AppPreferences under the key
                            // names the session provides.
                            AppPreferences.getInstance().putString(AppSession.getInstance().userIdKey, AppSession.getInstance().currentUser.getUserId());
                            AppPreferences.getInstance().putString(AppSession.getInstance().userPwdKey, AppSession.getInstance().currentUser.getPassword());
                            // Analytics events are sent only when autoSignin is set. Firebase gets
                            // userId and gender under two event names, Facebook gets one event,
                            // and AppsFlyer also gets age and country.
                            if (AppSession.getInstance().autoSignin) {
                                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(SignupMaleInfoActivity.this);
                                Bundle params = new Bundle();
                                params.putString("userId", AppSession.getInstance().currentUser.getUserId());
                                params.putString("gender", AppSession.getInstance().currentUser.getGender().toString());
                                mFirebaseAnalytics.logEvent("signup", params);
                                mFirebaseAnalytics.logEvent("m_signup", params);
                                AppEventsLogger.newLogger(SignupMaleInfoActivity.this).logEvent("signup_m");

                                Map<String, Object> eventValue = new HashMap<String, Object>();
                                eventValue.put("userId",AppSession.getInstance().currentUser.getUserId());
                                eventValue.put("gender",AppSession.getInstance().currentUser.getGender().toString());
                                eventValue.put("age", AppSession.getInstance().currentUser.getAge());
                                eventValue.put("country", AppSession.getInstance().currentUser.getCountry());
                                AppsFlyerLib.getInstance().logEvent(getApplicationContext(), "af_complete_registration", eventValue);
                                AppsFlyerLib.getInstance().logEvent(getApplicationContext(), "signup_m", eventValue);
                            }
                            // Navigation waits for fetchSubscribes. onFailure simply calls
                            // onSuccess, so a failed fetch still leads to the same screen.
                            SubscribeManager.getInstance().fetchSubscribes(new SubscribeManager.SubscribeCallback() {
                                @Override
                                public void onSuccess() {
                                    Intent intent;
                                    // When the brand code equals the literal, uncertified users go
                                    // to SignupIdentificationGuideActivity. That start has no
                                    // fromRegister extra and no task flags, so this activity stays
                                    // on the back stack. Certified users, and all users of other
                                    // brands, go to MainActivity.
                                    if ("daytalk".equals(Brand.AMASIA_ONESTORE.getCode())) {
                                        if (AppSession.getInstance().currentUser.isCert) {
                                            intent = new Intent(getApplicationContext(), MainActivity.class);
                                        } else {
                                            intent = new Intent(getApplicationContext(), SignupIdentificationGuideActivity.class);
                                            startActivity(intent);
                                            return;
                                        }
                                    } else {
                                        intent = new Intent(getApplicationContext(), MainActivity.class);
                                    }
                                    intent.putExtra("fromRegister", true);
                                    // NEW_TASK together with CLEAR_TASK removes the whole signup
                                    // stack, so Back from MainActivity cannot return to the signup
                                    // screens.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                }

                                @Override
                                public void onFailure() {
                                    onSuccess();
                                }
                            });

                        } else {
                            // When the success flag is false, the server's errMessage is shown in
                            // an alert and the user stays on this screen.
                            logDebug("-------------- " + response.body().errMessage);
                            BasicDialogFactory.createAlert(SignupMaleInfoActivity.this, response.body().errMessage).show();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // Every transport failure shows the signup_ip_restricted message, whatever
                        // its cause.
                        BasicDialogFactory.createAlert(SignupMaleInfoActivity.this, getString(R.string.signup_ip_restricted)).show();
                    }
                })
        ;

    }

    /**
     * Falls back to the fixed default male image when no URL is set, then updates the Next button
     * using the same null check.
     */
    private void showProfileImage() {
        if (profileImageUrl == null) {
            binding.gradeImageview.loadImage("https://cdn.example/profile-images/default_male.png", Grade.GRADE5);
        } else {
            binding.gradeImageview.loadImage(profileImageUrl, Grade.GRADE5);
        }
        updateNextButton();
    }

    /**
     * The enabled state depends on profileImageUrl alone. With a URL the button gets a maincolor
     * background and white text; without one it gets bright_gray with text_distance.
     */
    private void updateNextButton() {
        if (profileImageUrl != null) {
            binding.nextBtn.setBackgroundColor(ContextCompat.getColor(this, R.color.maincolor));
            binding.nextBtn.setTextColor(Color.WHITE);
            binding.nextBtn.setEnabled(true);
        } else {
            binding.nextBtn.setBackgroundColor(ContextCompat.getColor(this, R.color.bright_gray));
            binding.nextBtn.setTextColor(ContextCompat.getColor(this, R.color.text_distance));
            binding.nextBtn.setEnabled(false);
        }
    }

    /**
     * Each ImageSource maps to one action. Camera and Gallery finish later through
     * onActivityResult, while Default takes effect at once.
     */
    private void showImageChangeDialog() {
        ProfileImageChangeDialog dialog = new ProfileImageChangeDialog(this, new ProfileImageChangeDialog.ImageChangeListener() {
            @Override
            public void onImageSourceSelected(ProfileImageChangeDialog.ImageSource source) {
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
                        useDefaultImage();
                        break;
                }
            }
        });
        dialog.show();
    }

    /**
     * Any failure, whether a server-side false or a network error, clears profileImageUrl. A bad
     * upload therefore disables Next instead of keeping an older image.
     */
    private void uploadProfileImage(String path) {
        new ImageUploader(this, true).upload(path, "profile", new ApiCallback<AMResponse<String>>(this) {
            @Override
            public void onResponse(Response<AMResponse<String>> response) {
                if (response.body().success) {
                    profileImageUrl = response.body().data;
                } else {
                    profileImageUrl = null;
                }
                showProfileImage();
            }

            @Override
            public void onFailure(Throwable t) {
                profileImageUrl = null;
                showProfileImage();
            }
        });
    }

    public void launchCamera() {
        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The filename is the millisecond timestamp with its first five digits removed; for
        // example, 1234567890123 becomes 67890123.
        String filename = String.valueOf(System.currentTimeMillis()).substring(5);
        // The file goes in the app's external cache directory and is handed to the camera app
        // through FileProvider. The provider authority is packageName + ".provider", which has to
        // match a declared provider.
        String imagePath = getExternalCacheDir().getPath() + "/";
        File rejectImageFile = new File(imagePath, filename);
        String rejectImageUri = imagePath + filename;
        cameraImagePath = rejectImageUri;
        Uri imgUri = FileProvider.getUriForFile(this, getPackageName()+".provider", rejectImageFile);
        i.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
        startActivityForResult(i, 1001);
    }

    /**
     * Choosing the default clears the URL, which also disables Next through showProfileImage.
     */
    public void useDefaultImage() {
        profileImageUrl = null;
        showProfileImage();
    }


    @Override
    public void onBeforeResume() {
        super.onBeforeResume();
        // Click listeners are bound here, after onCreate has created the binding.
        binding.profileHolder.setOnClickListener( v -> onProfileImageClick(v) );
        binding.profileImgEditBtn.setOnClickListener( v -> onProfileEditClick(v) );
        binding.nextBtn.setOnClickListener( v -> onNextClick(v) );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A gallery result needs RESULT_OK and non-null data, and only the first path in
        // INTENT_ALBUM_IMG_LIST is uploaded. A camera result is checked separately with no data
        // check, because the photo was written straight to cameraImagePath.
        if (resultCode == android.app.Activity.RESULT_OK && data != null) {
            if (requestCode == 1003) {
                ArrayList<String> list = (ArrayList<String>) data.getSerializableExtra("INTENT_ALBUM_IMG_LIST");
                uploadProfileImage(list.get(0));
            }
        }
        if(resultCode == android.app.Activity.RESULT_OK && requestCode == 1001){
            uploadProfileImage(cameraImagePath);
        }
    }

    /**
     * GalleryActivity is limited to one pick through INTENT_GALLERY_ACTIVITY_MAX_NUM, matching the
     * single element read in onActivityResult.
     */
    public void onClickGalleryBtn() {
        Intent i = new Intent(this, GalleryActivity.class);
        i.putExtra("INTENT_GALLERY_ACTIVITY_MAX_NUM", 1);
        startActivityForResult(i, 1003);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SignupMaleInfoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setBackTitle(getString(R.string.profile_male_info_title));

        // Shows the default image at start without calling updateNextButton, so Next keeps the
        // layout's initial state until the first image choice.
        binding.gradeImageview.loadImage("https://cdn.example/profile-images/default_male.png", Grade.GRADE5);
    }
}
