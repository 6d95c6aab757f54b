/*
 * Shows a user's profile screen, either the signed-in user's own or another user's, decided by
 * comparing the intent's profile id with the session user. onCreate picks one of four
 * ProfileSection presenters by ownership and gender, binds it, and fills the shared avatar,
 * background, status and pin views. onResume refreshes them; for other users it first re-fetches
 * the user into GlobalUserPool. getProfileUser is the single lookup every view reads. Own-avatar
 * changes come back from camera (1001) or gallery (1003) results, are uploaded, then saved to the
 * user record. Blocking runs through a confirm dialog, BlockClickListener and
 * BlockResponseCallback, and ends in blockUserAndExit.
 */
package kr.co.weltalio.amasia.common.profile;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.OnClick;

import com.appsflyer.AppsFlyerLib;
import com.bumptech.glide.Glide;
import com.ncanvas.daytalk.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.session.AppSession;
import kr.co.weltalio.amasia.common.gallery.GalleryActivity;
import kr.co.weltalio.amasia.common.profile.presenter.OtherProfilePresenter;
import kr.co.weltalio.amasia.common.profile.presenter.MyProfilePresenter;
import kr.co.weltalio.amasia.common.profile.presenter.OwnMaleProfilePresenter;
import kr.co.weltalio.amasia.common.profile.presenter.ProfileInfoSection;
import kr.co.weltalio.amasia.common.profile.presenter.ProfileSection;
import kr.co.weltalio.amasia.main.MainActivity;
import kr.co.weltalio.amasia.main.memberlist.memberlistsubs.ReportActivity;
import kr.co.weltalio.amasia.main.myinfo.setting.block.BlockStore;
import kr.co.weltalio.amasia.model.GlobalUserPool;
import kr.co.weltalio.amasia.model.MessageModel;
import kr.co.weltalio.amasia.model.PublishModel;
import kr.co.weltalio.amasia.model.UserModel;
import kr.co.weltalio.amasia.network.AMResponse;
import kr.co.weltalio.amasia.network.ApiCallback;
import kr.co.weltalio.amasia.network.JsonRequestBody;
import kr.co.weltalio.amasia.network.RetrofitClient;
import kr.co.weltalio.amasia.payment.PurchasePinDialog;
import kr.co.weltalio.amasia.payment.PurchaseStarDialog;
import kr.co.weltalio.amasia.ui.GradeImageView;
import kr.co.weltalio.amasia.ui.ImageActivity;
import kr.co.weltalio.amasia.util.AMActivity;
import kr.co.weltalio.amasia.util.ChatMessageSender;
import kr.co.weltalio.amasia.util.Gender;
import kr.co.weltalio.amasia.util.Grade;
import kr.co.weltalio.amasia.util.ImageUploader;
import kr.co.weltalio.amasia.util.dialog.BasicDialog;
import kr.co.weltalio.amasia.util.dialog.BasicDialogFactory;
import kr.co.weltalio.amasia.util.video.AMVideoActivity;

import retrofit2.Response;

public class ProfileActivity extends AMActivity
    implements PurchasePinDialog.PurchaseListener
    , PurchaseStarDialog.StarPurchaseListener
{
    @BindView(R.id.profile_imageview) public GradeImageView profileImageView;
    @BindView(R.id.bottom_container) public FrameLayout containerView;
    @BindView(R.id.publish_image_button) public ImageButton publishImageBtn;
    @BindView(R.id.publish_hint_textview) public TextView publishHintTextview;
    @BindView(R.id.fancount_textview) public TextView fanCountTextView;
    @BindView(R.id.publish_info_view) public LinearLayout publishInfoView;
    @BindView(R.id.heart_image_button) public ImageButton heartBtn;
    @BindView(R.id.desc_textview) public TextView descTextView;
    @BindView(R.id.chat_pin_textview) public TextView chatPinTextView;
    @BindView(R.id.publish_remain_days_textview) public TextView publishRemainTextView;
    @BindView(R.id.payment_container) public FrameLayout paymentContainerView;
    @BindView(R.id.chat_pin) public LinearLayout pinInfoView;
    @BindView(R.id.back_name_textview) public TextView backBtnTextView;
    @BindView(R.id.background_imageview) public ImageView backgroundImageView;
    @BindView(R.id.imageview_container) public RelativeLayout backgroundContainerView;
    @BindView(R.id.publish_extend_view) public View extendView;
    @BindView(R.id.profile_voice_play_btn) public ImageButton voicePlayBtn;

    @BindView(R.id.profile_img_edit_btn) public ImageButton profileImgEditBtn;
    @BindView(R.id.bg_edit_btn) public ImageButton bgEditBtn;
    @BindView(R.id.desc_edit_btn) public ImageButton descEditBtn;

    @BindView(R.id.profile_video_hint_view) public View bgHintView;
    @BindView(R.id.bg_holder) public View bgHolder;
    @BindView(R.id.bg_thumb_imageview) public ImageView bgThumbImageView;

    @BindDrawable(R.drawable.icon_profile_voice)
    public Drawable playDrawable;
    @BindDrawable(R.drawable.btn_pause_profile)
    public Drawable pauseDrawable;
    @BindView(R.id.profile_report_layout) LinearLayout profileProReportLayout;

    /**
     * Id from the INTENT_PROFILE_ACTIVITY extra; getProfileUser uses it as the GlobalUserPool key
     * for other users.
     */
    private String profileUserId;
    /**
     * Set by launchCamera before the capture intent starts, and read back when request 1001
     * returns RESULT_OK.
     */
    private String cameraImagePath;
    /**
     * Set once in onCreate. It decides which presenter is built and whether the profile user comes
     * from the session or the pool.
     */
    private boolean isOwnProfile;

    /**
     * Null until onCreate binds it, and it stays null when the profile user has withdrawn, which
     * is why refresh checks it.
     */
    private ProfileSection presenter;

    /**
     * Checks run in order: users listed in the session's masterIds can't be blocked at all, and users
     * already in BlockStore get an alert instead. The token, ids and gender are captured now and
     * used by BlockClickListener when the confirm button is pressed.
     */
    private void showBlockConfirm(final UserModel user) {
        if (AppSession.getInstance().masterIds.contains(user.getUserId())) {
            Toast.makeText(this, getString(R.string.masterid_block), Toast.LENGTH_SHORT).show();
            return;
        }

        final String blockedUserId = user.getUserId();
        BlockStore blockStore = BlockStore.getInstance();
        if (blockStore.hasBlockedUser(blockedUserId)) {
            BasicDialogFactory.createAlert(this, getString(R.string.block_already_blocked)).show();
            return;
        }

        final String token = AppSession.getInstance().getToken();
        final String currentUserId = AppSession.getInstance().currentUser.getUserId();
        final String currentUserGender = AppSession.getInstance().currentUser.getGender().toString();

        String friendName = user.getNickname();
        // block_check is a format string whose placeholder is filled with the target's nickname.
        String message = String.format(getString(R.string.block_check), friendName);
        BasicDialog dialog = BasicDialogFactory.createConfirm(this, message);
        dialog.setRightClickListener(new BlockClickListener(
                this, token, currentUserId, blockedUserId, currentUserGender, user));
        dialog.show();
    }
    /**
     * Fetches publisher data for the viewed user. Only when data is present does it reveal the
     * publish info row and write the fan count into the fancount format string. Failures leave the
     * row's visibility unchanged.
     */
    private void fetchPublisherInfo() {
        RetrofitClient.instance.getApi().getPublisherInfo(AppSession.getInstance().getToken(), profileUserId)
                .enqueue(new ApiCallback<AMResponse<PublishModel>>() {
            @Override
            public void onFailure(Throwable t) {}

            @Override
            public void onResponse(Response<AMResponse<PublishModel>> response) {
                PublishModel model = response.body().data;
                if (model == null) {
                    return;
                }
                publishInfoView.setVisibility(View.VISIBLE);
                String text = getString(R.string.fancount);
                text = String.format(text, model.getFanCount());
                fanCountTextView.setText(text);
            }
        });
    }

    /**
     * Called by BlockResponseCallback after the server has recorded the block. It shows a progress
     * dialog and sends a blocked message to the user through ChatMessageSender. Only when the
     * sender reports a message does it toast, add the id to the session's recentIds and restart
     * MainActivity.
     */
    final void blockUserAndExit(final UserModel user) {
        showProgressDialog();
        final ChatMessageSender sender = new ChatMessageSender(user.getUserId(), user.getChatPin(), new ChatMessageSender.MessageListener() {
            @Override
            public void onMessage(MessageModel model) {
                // runOnUiThread keeps the toast, dialog dismissal and navigation on the main
                // thread, whichever thread delivers onMessage.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String str = String.format(getString(R.string.block_blocked), user.getNickname());
                        Toast.makeText(ProfileActivity.this, str, Toast.LENGTH_SHORT).show();
                        dismissProgressDialog();
                        AppSession.getInstance().recentIds.add(user.getUserId());
                        Intent intent = new Intent(ProfileActivity.this, MainActivity.class);
                        // NEW_TASK with CLEAR_TASK discards the whole back stack, this profile
                        // included, so Back can't return to the blocked user's screen.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    }
                });
            }
        });
        // The progress dialog stays up until onMessage fires; nothing else in this method
        // dismisses it.
        sender.sendBlocked(true);
    }
    /**
     * Redraws every view that depends only on getProfileUser: avatar, main background, background
     * thumbnail and hint, status text and chat pin price. The main background shows the video
     * thumbnail when a background video exists, and the main background image otherwise.
     */
    private void refreshProfileViews() {
        loadProfileImage(getProfileUser().getImageUrl());
        if(getProfileUser().hasBgVideo()) {
            bgHintView.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(getProfileUser().getBgVideo().getThumbURL()).fitCenter().into(backgroundImageView);
        } else {
            bgHintView.setVisibility(View.GONE);
            Glide.with(this)
                    .load(getProfileUser().getMainBgImage()).fitCenter().into(backgroundImageView);
        }
        // A null image list hides the thumbnail holder. Any non-null list, even an empty one,
        // shows it with the main background image.
        if(getProfileUser().getBgImages() == null) {
            bgHolder.setVisibility(View.GONE);
        }else {
            bgHolder.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(getProfileUser().getMainBgImage()).fitCenter().into(bgThumbImageView);
        }
        descTextView.setText(getProfileUser().getStatusMessage());
        // For example, a chat pin of 30 is shown as 30P.
        chatPinTextView.setText(String.valueOf(getProfileUser().getChatPin()) + "P");
    }

    /**
     * Publishers are drawn with GRADE_PUBLISHER in place of their own grade; everyone else keeps
     * getGrade. Gender is passed through in both cases.
     */
    private void loadProfileImage(String userImageUrl) {
        if(getProfileUser().isPublisher()) {
            profileImageView.loadProfileImage(userImageUrl, Grade.GRADE_PUBLISHER, getProfileUser().getGender());
        }else {
            profileImageView.loadProfileImage(userImageUrl, getProfileUser().getGrade(), getProfileUser().getGender());
        }
    }

    /**
     * Changes the own avatar in two steps. ImageUploader uploads the file under the profile kind
     * and returns its URL, then updateUserInfo stores that URL as imageUrl. The session user and
     * avatar change only after both calls report success.
     */
    private void uploadProfileImage(String imagePath) {
        ImageUploader uploader = new ImageUploader(this);
        uploader.upload(imagePath, "profile", new ApiCallback<AMResponse<String>>() {
            @Override
            public void onFailure(Throwable t) {
                dismissProgressDialog();
                BasicDialogFactory.createAlert(ProfileActivity.this, getString(R.string.upload_image_fail)).show();
            }

            @Override
            public void onResponse(Response<AMResponse<String>> response) {
                if (response.body().success) {
                    final String imageUrl = response.body().data;

                    JsonRequestBody body = new JsonRequestBody();
                    body.put("imageUrl", imageUrl);
                    RetrofitClient.instance.getApi().updateUserInfo(
                            AppSession.getInstance().getToken(), AppSession.getInstance().currentUser.getUserId(),
                            body.toRequestBody())
                            .enqueue(new ApiCallback<AMResponse<UserModel>>(ProfileActivity.this) {
                                @Override
                                public void onFailure(Throwable t) {

                                }

                                @Override
                                public void onResponse(Response<AMResponse<UserModel>> response) {
                                    if (response.body().success) {
                                        AppSession.getInstance().currentUser.setImageUrl(imageUrl);
                                        loadProfileImage(imageUrl);
                                    }
                                }
                            });
                } else {
                    // A reply with success false goes through onFailure, so the user sees the same
                    // upload-failed alert as for a network error.
                    onFailure(new Throwable("upload image failed"));
                }
            }
        });
    }

    /**
     * Looked up on every call rather than cached, so a put into GlobalUserPool, as onResume does,
     * is seen at once. For another user it returns whatever the pool holds under profileUserId at
     * that moment.
     */
    public UserModel getProfileUser() {
        return isOwnProfile ? AppSession.getInstance().currentUser : GlobalUserPool.getInstance().get(profileUserId);
    }

    /**
     * Writes the photo into the external cache dir under a name built from the current millisecond
     * time minus its first five digits. For example, 1234567890123 gives 67890123. The full path
     * is kept so request 1001 can upload it.
     */
    public void launchCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String curTime = String.valueOf(System.currentTimeMillis());
        String fileName = curTime.substring(5);
        String path = getExternalCacheDir().getPath() + "/";
        File file = new File(path, fileName);
        cameraImagePath = path + fileName;
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file));
        startActivityForResult(intent, 1001);
    }

    /**
     * Saves an already-uploaded image URL as the own avatar, skipping the upload step that
     * uploadProfileImage performs. The session user and avatar change only on a success reply;
     * failures leave both as they were.
     */
    public void updateProfileImageUrl(final String imageUrl) {
        JsonRequestBody body = new JsonRequestBody();
        body.put("imageUrl", imageUrl);
        RetrofitClient.instance.getApiForActivity(ProfileActivity.this).updateUserInfo(
                AppSession.getInstance().getToken(), AppSession.getInstance().currentUser.getUserId(),
                body.toRequestBody())
                .enqueue(new ApiCallback<AMResponse<UserModel>>(ProfileActivity.this) {
                    @Override
                    public void onFailure(Throwable t) {

                    }

                    @Override
                    public void onResponse(Response<AMResponse<UserModel>> response) {
                        if(response.body().success) {
                            AppSession.getInstance().currentUser.setImageUrl(imageUrl);
                            loadProfileImage(imageUrl);

                        }
                    }
                });
    }

    /**
     * Delegates to the bound presenter. Before binding, or when onCreate stopped at a withdrawn
     * user, nothing happens.
     */
    public void refresh() {
        if(presenter != null) {
            presenter.refresh();
        }
    }

    public void setVoiceButtonState(boolean isPlaying) {
        Drawable buttonImg = isPlaying ? pauseDrawable : playDrawable;
        voicePlayBtn.setImageDrawable(buttonImg);
    }

    /**
     * After a pin or star purchase, refresh lets the presenter re-read its data so the new balance
     * appears.
     */
    @Override
    public void onPurchased(int pinCount) {
        refresh();
    }

    /**
     * Opens the pin purchase dialog with this activity as listener, so a finished purchase comes
     * back through onPurchased.
     */
    @Override
    public void onBuyRequested() {
        PurchasePinDialog dialog = new PurchasePinDialog(this);
        dialog.setPurchaseListener(this);
        dialog.show();
    }

    @Override
    public void onStarPurchased(int starCount) {
        refresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1008 returns before super.onActivityResult is reached. 1003 is the gallery
        // picker and 1001 the camera.
        if (requestCode == 1008) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);

        // The gallery is started with a maximum of one image, so only the first entry of
        // INTENT_ALBUM_IMG_LIST is uploaded; the loop only logs each path.
        if (resultCode == RESULT_OK && data != null && requestCode == 1003) {
            ArrayList<String> imgList = (ArrayList<String>) data.getSerializableExtra("INTENT_ALBUM_IMG_LIST");
            logDebug(imgList.get(0));
            for (String img : imgList) {
                logDebug(img);
            }
            uploadProfileImage(imgList.get(0));
        }

        // The camera writes to the EXTRA_OUTPUT file, so the result intent is not checked and the
        // path remembered by launchCamera is uploaded.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            uploadProfileImage(cameraImagePath);
        }
    }

    /**
     * Opens the full background image list in ImageActivity.
     */
    @OnClick
    void onCLickBGThumb() {
        Intent intent = new Intent(this, ImageActivity.class);
        intent.putExtra("INTENT_IMAGE_ACTIVITY_URLS", getProfileUser().getBgImages());
        startActivity(intent);
    }

    @OnClick
    void onClickBackBtn() {
        finish();
    }

    /**
     * A background video always plays first. Without one, the own profile opens the background
     * changer when there are no images and the image viewer otherwise. Another user's profile does
     * nothing when there are no images. The viewer receives the image list, the bgImage source tag
     * and the pool's copy of the user.
     */
    @OnClick
    void onClickBackgroundImg() {
        if(isOwnProfile) {
            if(getProfileUser().hasBgVideo()) {
                AMVideoActivity.startVideo(this, getProfileUser().getBgVideo());
            }else if(getProfileUser().getBgImages() == null){
                Intent intent = new Intent(this, ProfileBackgroundImageChangeActivity.class);
                startActivity(intent);
            }else {
                Intent intent = new Intent(this, ImageActivity.class);
                intent.putExtra("INTENT_IMAGE_ACTIVITY_URLS", getProfileUser().getBgImages());
                intent.putExtra("INTENT_IMAGE_ACTIVITY_FROM_TO", "bgImage");
                intent.putExtra("INTENT_IMAGE_ACTIVITY_USERMODEL", GlobalUserPool.getInstance().get(profileUserId));
                startActivity(intent);
            }
        }else {
            if(getProfileUser().hasBgVideo()) {
                AMVideoActivity.startVideo(this, getProfileUser().getBgVideo());
            }else if(getProfileUser().getBgImages() == null){

            }else {
                Intent intent = new Intent(this, ImageActivity.class);
                intent.putExtra("INTENT_IMAGE_ACTIVITY_URLS", getProfileUser().getBgImages());
                intent.putExtra("INTENT_IMAGE_ACTIVITY_FROM_TO", "bgImage");
                intent.putExtra("INTENT_IMAGE_ACTIVITY_USERMODEL", GlobalUserPool.getInstance().get(profileUserId));
                startActivity(intent);
            }
        }

    }

    /**
     * Limits the gallery to one image; the choice comes back as request 1003 in onActivityResult.
     */
    public void onClickGalleryBtn() {
        Intent intent = new Intent(this, GalleryActivity.class);
        intent.putExtra("INTENT_GALLERY_ACTIVITY_MAX_NUM", 1);
        startActivityForResult(intent, 1003);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTranslucentWindow();
        hideActionBar();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        // Without a signed-in session user there is no id to compare and no viewer data to log, so
        // the screen closes at once.
        if (AppSession.getInstance().currentUser == null) {
            finish();
            return;
        }

        // The extra must be present. Its equality with the session user's id sets isOwnProfile.
        profileUserId = getIntent().getStringExtra("INTENT_PROFILE_ACTIVITY");
        isOwnProfile = profileUserId.equals(AppSession.getInstance().currentUser.getUserId());

        Gender profileGender = getProfileUser().getGender();

        // The report and block row is hidden on the own profile.
        profileProReportLayout.setVisibility(isOwnProfile ? View.GONE : View.VISIBLE);

        // A withdrawn user gets a toast and finish, and no presenter is bound. Execution still
        // continues past this branch to refreshProfileViews and the analytics event.
        if (getProfileUser().isWithdraw()) {
            Toast.makeText(this, getString(R.string.profile_withrawed), Toast.LENGTH_SHORT).show();
            finish();
        } else {
            // Own male profile uses OwnMaleProfilePresenter and any other own profile uses
            // MyProfilePresenter. Another male user uses ProfileInfoSection and any other user
            // uses OtherProfilePresenter.
            if (isOwnProfile) {
                if (profileGender == Gender.MALE) {
                    presenter = new OwnMaleProfilePresenter(this);

                } else {
                    presenter = new MyProfilePresenter(this);
                }
            } else {
                if (profileGender == Gender.MALE) {
                    presenter = new ProfileInfoSection(this);
                } else {
                    presenter = new OtherProfilePresenter(this);
                }
            }
            presenter.bind();
        }

        refreshProfileViews();

        //appsflyer
        Map<String, Object> eventValue = new HashMap<String, Object>();
        // The analytics payload pairs the viewer's id, gender, age and country with the viewed
        // profile's id, gender, age and country. The event is visitProfile_f for female viewers
        // and visitProfile_m for all others.
        eventValue.put("userId", AppSession.getInstance().currentUser.getUserId());
        eventValue.put("gender", AppSession.getInstance().currentUser.getGender().toString());
        eventValue.put("age", AppSession.getInstance().currentUser.getAge());
        eventValue.put("country", AppSession.getInstance().currentUser.getCountry());
        eventValue.put("profileId", profileUserId);
        eventValue.put("profileGender", profileGender);
        eventValue.put("profileAge",  getProfileUser().getAge());
        eventValue.put("profileCountry",  getProfileUser().getCountry());
        if(AppSession.getInstance().currentUser.getGender() == Gender.FEMALE) {
            AppsFlyerLib.getInstance().logEvent(this, "visitProfile_f", eventValue);
        }else {
            AppsFlyerLib.getInstance().logEvent(this, "visitProfile_m", eventValue);
        }
    }

    /**
     * Only OtherProfilePresenter is told to stop voice playback when the screen leaves the
     * foreground; other presenters keep their state.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if(presenter instanceof OtherProfilePresenter) {
            ((OtherProfilePresenter)presenter).stopVoice();
        }
    }

    /**
     * Leaves a withdrawn profile alone. For the own profile, the views and presenter refresh
     * straight from the session user. For another user, the user is re-fetched and stored in
     * GlobalUserPool, and the views refresh when the reply arrives.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (AppSession.getInstance().currentUser == null) {
            finish();
            return;
        }

        if (!getProfileUser().isWithdraw()) {
            if (isOwnProfile) {
                refreshProfileViews();
                refresh();
            } else if (!isOwnProfile) {
                RetrofitClient.instance.getApi().userInfo(AppSession.getInstance().getToken(), getProfileUser().getUserId())
                        .enqueue(new ApiCallback<AMResponse<UserModel>>() {
                    @Override
                    public void onFailure(Throwable t) {

                    }

                    @Override
                    public void onResponse(Response<AMResponse<UserModel>> response) {
                        UserModel users = response.body().data;
                        if (users == null) {
                            return;
                        }
                        GlobalUserPool.getInstance().put(profileUserId,users);
                        // The reply can arrive after the activity is destroyed; then nothing is
                        // redrawn, although the pool already holds the new data. isDestroyed
                        // exists only from API 17, so older devices always redraw.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed()) {
                            // If isDestroyed() returns true, the activity's window has been destroyed.
                        } else {
                            refreshProfileViews();
                            refresh();
                            // The fresh data can reveal a withdrawal that happened since the
                            // screen opened, which closes the screen.
                            if (getProfileUser().isWithdraw()) {
                                Toast.makeText(ProfileActivity.this, getString(R.string.profile_withrawed), Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        }
                    }
                });


                // Checked against the pool's current copy, before the new user info has arrived.
                // Publishers also get their fan count fetched.
                if (getProfileUser().isPublisher()) {
                    fetchPublisherInfo();
                }

            }
        }
    }

    /**
     * Sizes the background container to reach 50dp below the avatar's top edge on screen. For
     * example, an avatar top at y=600 px on a density 3 screen gives 600 + 150 = 750 px. This
     * reruns on every focus change.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        final int topHeight = 50; //dp
        int[] pos = new int[2];
        profileImageView.getLocationOnScreen(pos);
        // The system display density converts the 50dp offset into pixels.
        float scale = Resources.getSystem().getDisplayMetrics().density;

        int targetHeight = pos[1] + (int)(topHeight * scale);

        ViewGroup.LayoutParams params = backgroundContainerView.getLayoutParams();
        params.height = targetHeight;
        backgroundContainerView.requestLayout();
    }

    /**
     * Handles the report and block buttons, and only on another user's profile. Report opens
     * ReportActivity with request 1018, the user id and the profile tag. Block goes through
     * showBlockConfirm, which refuses master ids and already-blocked users before asking.
     */
    @OnClick
    void prifileReportClick( View view) {

        if(!isOwnProfile){
            switch (view.getId()) {

                case R.id.profile_report_btn:
                    Intent intent = new Intent(this, ReportActivity.class);
                    intent.putExtra("INTENT_REPORT_USERID",getProfileUser().getUserId());
                    intent.putExtra("INTENT_REPORT_REPORT_TO", "profile");
                    startActivityForResult(intent,1018);
                    break;
                case R.id.profile_block_btn:
                        showBlockConfirm(getProfileUser());

                    break;
            }
        }
    }
}
