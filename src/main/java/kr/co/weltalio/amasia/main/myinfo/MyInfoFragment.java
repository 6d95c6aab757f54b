/*
 * Drives the signed-in user's own profile screen. onCreateView inflates the main layout and the
 * policy footer. onActivityCreated then runs only when the session has a current user: it adds the
 * settings list, inflates a bottom panel chosen by gender, fills the header from the session user
 * and wires the footer links. Nearly every read and write goes through the shared AppSession
 * current user, so the views show whatever that model holds at call time. Edits start other
 * screens under request codes 1001, 1003, 1004, 1009 and 1017, and onActivityResult routes each
 * result back into the views or into a profile image upload.
 */
package kr.co.weltalio.amasia.main.myinfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.appsflyer.AppsFlyerLib;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.ncanvas.daytalk.R;

import app.locale.Brand;
import app.locale.CountryChecker;
import app.ui.binding.FooterPolicyBinding;
import app.ui.binding.MyInfoBinding;
import app.session.AppSession;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kr.co.weltalio.amasia.account.SignupAgreementDetailActivity;
import kr.co.weltalio.amasia.common.album.my.MyAlbumActivity;
import kr.co.weltalio.amasia.common.album.purchased.PurchasedAlbumActivity;
import kr.co.weltalio.amasia.common.gallery.GalleryActivity;
import kr.co.weltalio.amasia.common.profile.ProfileActivity;
import kr.co.weltalio.amasia.common.profile.ProfileBackgroundImageChangeActivity;
import kr.co.weltalio.amasia.common.profile.dialog.ProfileImageChangeDialog;
import kr.co.weltalio.amasia.main.myinfo.setting.CSActivity;
import kr.co.weltalio.amasia.main.myinfo.setting.CSsubs.faq.FaqActivity;
import kr.co.weltalio.amasia.main.myinfo.setting.ETCActivity;
import kr.co.weltalio.amasia.main.myinfo.setting.NotiSettingActivity;
import kr.co.weltalio.amasia.main.myinfo.setting.PinManagementActivity;
import kr.co.weltalio.amasia.main.myinfo.setting.PushMessageViewActivity;
import kr.co.weltalio.amasia.main.myinfo.setting.block.BlockListActivity;
import kr.co.weltalio.amasia.model.UserModel;
import kr.co.weltalio.amasia.network.AMResponse;
import kr.co.weltalio.amasia.network.ApiCallback;
import kr.co.weltalio.amasia.network.JsonRequestBody;
import kr.co.weltalio.amasia.network.RetrofitClient;
import kr.co.weltalio.amasia.payment.PurchasePinDialog;
import kr.co.weltalio.amasia.payment.PurchaseStarDialog;
import kr.co.weltalio.amasia.ui.GradeImageView;
import kr.co.weltalio.amasia.ui.GuideImageActivity;
import kr.co.weltalio.amasia.ui.ImageActivity;
import kr.co.weltalio.amasia.ui.MyPinSettingActivity;
import kr.co.weltalio.amasia.ui.PreferenceActivity;
import kr.co.weltalio.amasia.util.AMActivity;
import kr.co.weltalio.amasia.util.AppPreferences;
import kr.co.weltalio.amasia.util.BaseFragment;
import kr.co.weltalio.amasia.util.Gender;
import kr.co.weltalio.amasia.util.Grade;
import kr.co.weltalio.amasia.util.ImageUploader;
import kr.co.weltalio.amasia.util.RewardManager;
import kr.co.weltalio.amasia.util.ToastUtils;
import kr.co.weltalio.amasia.util.dialog.BasicDialogFactory;
import kr.co.weltalio.amasia.util.dialog.MyInfoFemaleDialog;
import kr.co.weltalio.amasia.util.dialog.MyInfoPrefsDialog;

import retrofit2.Response;

/**
 * Serves as settings-row listener, bottom-panel click listener, pin purchase listener and star
 * purchase listener, so the same instance is registered with each view and dialog it creates.
 */
public class MyInfoFragment extends BaseFragment implements MyInfoSettingView.SettingSelectListener, View.OnClickListener, PurchasePinDialog.PurchaseListener, PurchaseStarDialog.StarPurchaseListener {

    /**
     * Bound in onCreateView to the footer included in the main layout; setupListeners attaches the
     * agreement and policy links through it.
     */
    private FooterPolicyBinding bottomBinding;

    /**
     * Annotation-bound views; the setup path writes through binding, while the upload, result and
     * refresh callbacks below update these fields.
     */
    @BindView(R.id.background_imageview)
    ImageView backgroundImageView;
    @BindView(R.id.pink_progress)
    GradeImageView profileImageView;
    @BindView(R.id.name_textview)
    TextView nameTextView;
    @BindView(R.id.age_textview)
    TextView ageTextView;
    @BindView(R.id.id_textview)
    TextView idTextView;
    @BindView(R.id.gender_imageview)
    ImageView genderImageView;
    @BindView(R.id.location_textview)
    TextView locationTextView;
    @BindView(R.id.location_imageview)
    ImageView locationImageView;
    @BindView(R.id.location_btn)
    ImageButton locationImageButton;
    @BindView(R.id.profile_msg_textview)
    TextView profileMsgTextView;
    @BindView(R.id.bottom_container)
    FrameLayout bottomContainer;
    @BindView(R.id.payment_container_view)
    FrameLayout paymentContainerView;
    @BindView(R.id.settings_container)
    RelativeLayout settingContainer;

    /**
     * Absolute path the camera was told to write to; set in launchCamera and read back when
     * request 1001 returns OK, so it must hold until that result arrives.
     */
    private String pendingImagePath;
    /**
     * Male-panel views, assigned only by the male branch of setupBottomView and repainted after
     * pin or star purchases; they stay null for any other gender.
     */
    private TextView pinTextView;
    private TextView gradeTextView;
    private TextView rankTextView;
    private ImageView gradeImageView;
    private TextView starTextView;

    /**
     * Female-panel views, assigned only by the non-male branch of setupBottomView.
     */
    private TextView femalePinTextView;
    private TextView femaleGradeTextView;
    private ImageView femaleGradeImageView;
    private TextView chatPinTextView;

    /**
     * Badge images on the female panel; refreshProfileInfo null-checks them because the male
     * layout never assigns them.
     */
    private ImageView firstMsgAlertImageView;
    private ImageView albumAlertImageView;

    private MyInfoBinding binding;

    /**
     * Each footer link handler forwards a fixed provision index (0, 1, 2 or 5) to openAgreement,
     * and the detail screen receives it as its provision extra.
     */
    private void showTermsZero(View view) {
        openAgreement(0);
    }

    private void showTermsOne(View view) {
        openAgreement(1);
    }

    private void showTermsTwo(View view) {
        openAgreement(2);
    }

    private void showTermsFive(View view) {
        openAgreement(5);
    }

    /**
     * Registers this fragment as the purchase listener, so the dialog reports a completed pin
     * purchase through onPurchased.
     */
    private void showPurchasePinDialog() {

        PurchasePinDialog dialog = new PurchasePinDialog(getActivity());
        dialog.setPurchaseListener(this);
        dialog.show();
    }

    /**
     * Registers this fragment as the star listener, whose onStarPurchased refreshes the grade,
     * star and pin text.
     */
    private void showPurchaseStarDialog() {
        PurchaseStarDialog dialog = new PurchaseStarDialog(getActivity());
        dialog.setListener(this);
        dialog.show();
    }

    /**
     * Opens the full profile screen for the session user's own ID, passed under the
     * INTENT_PROFILE_ACTIVITY key.
     */
    private void openProfile() {
        Intent intent = new Intent(getContext(), ProfileActivity.class);
        intent.putExtra("INTENT_PROFILE_ACTIVITY", AppSession.getInstance().currentUser.getUserId());
        startActivity(intent);
    }

    /**
     * Fills the header from the session user. Publishers are drawn with the publisher grade
     * whatever grade they have stored, and the same rule is repeated in every avatar reload below.
     */
    private void bindUserInfo() {

        UserModel currentUser = AppSession.getInstance().currentUser;
        Glide.with(getContext()).load(currentUser.getMainBgImage()).into(binding.backgroundImageView);

        if (AppSession.getInstance().currentUser.isPublisher()) {
            binding.profileImageView.loadProfileImage(currentUser.getImageUrl(), Grade.GRADE_PUBLISHER, AppSession.getInstance().currentUser.getGender());
        } else {
            binding.profileImageView.loadProfileImage(currentUser.getImageUrl(), currentUser.getGrade(), AppSession.getInstance().currentUser.getGender());
        }
        // Any gender other than male gets the female icon.
        int genderImageRes = currentUser.getGender() == Gender.MALE ? R.drawable.icon_main_male : R.drawable.icon_main_female;
        binding.genderImageView.setImageDrawable(ContextCompat.getDrawable(getContext(), genderImageRes));
        binding.profileMessageTextView.setText(currentUser.getStatusMessage());

        binding.nameTextView.setText(currentUser.getNickname());
        binding.idTextView.setText(currentUser.getUserId());
        binding.ageTextView.setText(currentUser.getAgeString(getContext()));

        // When the locale has no detailed locations, the header shows the locale display name and
        // a circle-cropped image loaded from the locale code, and hides the edit button. Otherwise
        // it shows the stored location, the pin icon and the edit button.
        if (!currentUser.getLocale().isDetailLocationSupported()) {
            binding.locationTextView.setText(currentUser.getLocale().getDisplayName());
            binding.editLocationBtn.setVisibility(View.GONE);

            RequestBuilder<Drawable> requestBuilder = Glide.with(getContext()).asDrawable();
            requestBuilder.load(currentUser.getLocale().getCode());
            requestBuilder.circleCrop().into(locationImageView);
        } else {
            binding.locationTextView.setText(currentUser.getLocation());
            binding.locationImageView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_main_location));
            binding.editLocationBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uploads in two steps. The uploader first sends the local file under the profile category and
     * returns the hosted address in data; updateUserInfo then stores that address on the account.
     * The session user and avatar change only after both steps succeed, so a failed second step
     * leaves the old image shown.
     */
    private void uploadProfileImage(String path) {

        ImageUploader uploader = new ImageUploader((AMActivity) getActivity());
        uploader.upload(path, "profile", new ApiCallback<AMResponse<String>>() {
            @Override
            public void onResponse(Response<AMResponse<String>> response) {
                // A response marked unsuccessful is routed into this callback's own onFailure, so
                // it gets the same alert and progress hiding as a network error.
                if (response.body().success) {

                    String imageUrl = response.body().data;
                    JsonRequestBody body = new JsonRequestBody();
                    body.put("imageUrl", imageUrl);
                    // The update is sent with the session token and the user's own ID, and the
                    // request body holds only the new imageUrl field.
                    RetrofitClient.instance.getApi().updateUserInfo(AppSession.getInstance().getToken(), AppSession.getInstance().currentUser.getUserId(), body.toRequestBody()).enqueue(new ApiCallback<AMResponse<UserModel>>((AMActivity) getActivity()) {
                        @Override
                        public void onResponse(Response<AMResponse<UserModel>> response) {
                            if (response.body().success) {
                                AppSession.getInstance().currentUser.setImageUrl(imageUrl);
                                if (AppSession.getInstance().currentUser.isPublisher()) {
                                    profileImageView.loadProfileImage(imageUrl, Grade.GRADE_PUBLISHER, AppSession.getInstance().currentUser.getGender());
                                } else {
                                    profileImageView.loadProfileImage(imageUrl, AppSession.getInstance().currentUser.getGrade(), AppSession.getInstance().currentUser.getGender());
                                }

                                // After a successful avatar change, the reward dialog appears only
                                // when the manager says one is due, and claimReward runs right
                                // after the dialog is shown.
                                RewardManager rewardManager = new RewardManager();
                                if (rewardManager.shouldShowRewardDialog()) {
                                    rewardManager.createRewardDialog(getActivity()).show();
                                    rewardManager.claimReward();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {
                        }
                    });
                } else {
                    onFailure(new Throwable("upload image failed"));
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // Shows the upload-failed alert and hides progress; the update-info failure
                // callback above does neither.
                BasicDialogFactory.createAlert(MyInfoFragment.this.getActivity(), getString(R.string.upload_image_fail)).show();
                hideProgress();
            }
        });
    }

    /**
     * Inflates the male or female bottom panel without attaching it, caches its views in fields,
     * fills them from the session user and adds the panel to a container at the end. Clicks on the
     * panel buttons go to onClick in this fragment.
     */
    private void setupBottomView() {

        UserModel currentUser = AppSession.getInstance().currentUser;
        View view = null;
        FrameLayout targetContainer;

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (AppSession.getInstance().currentUser.getGender() == Gender.MALE) {
            view = inflater.inflate(R.layout.view_myinfo_bottom_male, bottomContainer, false);
            view.findViewById(R.id.profile).setOnClickListener(this);
            view.findViewById(R.id.purchase_pin).setOnClickListener(this);
            view.findViewById(R.id.purchase_star).setOnClickListener(this);

            gradeTextView = view.findViewById(R.id.grade_textview);
            gradeImageView = view.findViewById(R.id.grade_imageview);
            rankTextView = view.findViewById(R.id.rank_textview);
            starTextView = view.findViewById(R.id.star_textview);
            pinTextView = view.findViewById(R.id.pin_textview);

            gradeTextView.setText(currentUser.getGrade().getLabel(getContext()));
            gradeTextView.setTextColor(currentUser.getGrade().getColor());
            gradeImageView.setImageDrawable(currentUser.getGrade().getVipIcon(getContext()));
            starTextView.setText(String.valueOf(currentUser.getStar()));
            // Pin text is the formatted pin followed by " P" and a trailing space; the later pin
            // repaints use the same format.
            pinTextView.setText(AppSession.getInstance().currentUser.getFormattedPin() + " P" + " ");

            // 랭킹이 없는 경우 랭킹 없음 문구를 표시한다.
            String rankString;
            // With a ranking, the number is passed to the ranking format resource, so a ranking of
            // 12 fills its integer slot with 12.
            if(AppSession.getInstance().currentUser.hasRanking()) {
                int ranking = AppSession.getInstance().currentUser.getRanking();
                rankString = String.format(getString(R.string.ranking), ranking);
            } else {
                rankString = getString(R.string.ranking_none);
            }
            rankTextView.setText(rankString);

            targetContainer = binding.bottomContainer;
        } else {
            view = inflater.inflate(R.layout.view_myinfo_bottom_female, bottomContainer, false);
            view.findViewById(R.id.profile).setOnClickListener(this);
            view.findViewById(R.id.pin).setOnClickListener(this);
            view.findViewById(R.id.first_msg).setOnClickListener(this);
            view.findViewById(R.id.gallery).setOnClickListener(this);

            femalePinTextView = view.findViewById(R.id.pin_textview);
            femaleGradeTextView = view.findViewById(R.id.grade_textview);
            chatPinTextView = view.findViewById(R.id.chat_pin_textview);
            femaleGradeImageView = view.findViewById(R.id.grade_imageview);
            firstMsgAlertImageView = view.findViewById(R.id.first_msg_alret);
            albumAlertImageView = view.findViewById(R.id.album_alret);

            // Publishers show the publisher grade label, color and icon instead of their stored
            // grade.
            if (currentUser.isPublisher()) {
                femaleGradeTextView.setText(Grade.GRADE_PUBLISHER.getLabel(getContext()));
                femaleGradeTextView.setTextColor(Grade.GRADE_PUBLISHER.getColor());
                femaleGradeImageView.setImageDrawable(Grade.GRADE_PUBLISHER.getVipIcon(getContext()));
            } else {
                femaleGradeTextView.setText(currentUser.getGrade().getLabel(getContext()));
                femaleGradeTextView.setTextColor(currentUser.getGrade().getColor());
                femaleGradeImageView.setImageDrawable(currentUser.getGrade().getVipIcon(getContext()));
            }

            // Chat pin text appends "P" with no space, unlike the pin balance text.
            chatPinTextView.setText(currentUser.getChatPin() + "P");
            femalePinTextView.setText(AppSession.getInstance().currentUser.getFormattedPin() + " P" + " ");

            // The first-message badge is visible while no greeting message is set, and the album
            // badge is visible while the user has no album; refreshProfileInfo reapplies both
            // rules.
            if (AppSession.getInstance().currentUser.getGreetingMessage() == null) {
                firstMsgAlertImageView.setVisibility(View.VISIBLE);
            } else {
                firstMsgAlertImageView.setVisibility(View.GONE);
            }

            if (AppSession.getInstance().currentUser.hasAlbum()) {
                albumAlertImageView.setVisibility(View.GONE);
            } else {
                albumAlertImageView.setVisibility(View.VISIBLE);
            }

            targetContainer = bottomContainer;
        }

        targetContainer.addView(view);
    }

    /**
     * Adds a full-size settings view and registers this fragment, so row taps arrive in
     * onSettingSelected.
     */
    private void setupSettingView() {
        MyInfoSettingView settingView = new MyInfoSettingView(getContext());
        settingView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        binding.settingContainer.addView(settingView);
        settingView.setListener(this);
    }

    /**
     * Wires the policy footer: four links open agreement details by index, and the last one starts
     * an ACTION_VIEW intent, which hands a fixed web page to whatever app handles it.
     */
    private void setupListeners() {

        bottomBinding.locationText.setOnClickListener(v -> showTermsZero(v));
        bottomBinding.policyText.setOnClickListener(v -> showTermsOne(v));
        bottomBinding.getRoot().findViewById(R.id.companyInfoTextview).setOnClickListener(v -> showTermsTwo(v));
        bottomBinding.privacyText.setOnClickListener(v -> showTermsFive(v));
        bottomBinding.companyFtcText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                final String url = "https://ftc.go.kr/www/bizCommView.do?key=232&apv_perm_no=0000000000000000000&pageUnit=10&searchCnd=bup_nm&searchKrwd=ExampleCompany&pageIndex=1";
                Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(in);
            }
        });
    }

    /**
     * The index travels as the "provision" int inside a bundle attached to the intent.
     */
    private void openAgreement(int index) {
        Intent intent = new Intent(getActivity(), SignupAgreementDetailActivity.class);

        Bundle bundle = new Bundle();
        bundle.putInt("provision", index);
        intent.putExtras(bundle);

        startActivity(intent);
    }

    /**
     * Runs after onCreateView, so binding and bottomBinding already exist. Without a session user
     * it returns before any setup, which leaves the layout unfilled and no listeners attached.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (AppSession.getInstance().currentUser == null) {
            return;
        }

        // setupBottomView must run before refreshProfileInfo or any purchase callback touches the
        // panel views it caches.
        setupSettingView();
        setupBottomView();
        bindUserInfo();
        setupListeners();
    }

    /**
     * Handles the header edit buttons. The profile image and background buttons act directly and
     * return. The location (1004), status message (1009) and preference (1017) screens start for a
     * result that onActivityResult matches by those codes. An unmatched id leaves intent null, so
     * nothing starts.
     */
    @OnClick({
            R.id.profile_img_edit_btn, R.id.edit_location_btn, R.id.edit_msg_btn, R.id.edit_background_btn
            , R.id.style_btn
    })
    public void onClickCommon(View view) {

        Intent intent = null;
        int requestCode = 0;

        switch (view.getId()) {

            case R.id.profile_img_edit_btn:
                showProfileImageDialog();
                return;
            case R.id.edit_location_btn:
                intent = new Intent(getActivity(), MyInfoChangeLocationActivity.class);
                requestCode = 1004;
                break;
            case R.id.edit_msg_btn:
                intent = new Intent(getActivity(), DescriptionActivity.class);
                requestCode = 1009;
                break;
            case R.id.edit_background_btn:
                startActivity(new Intent(getActivity(), ProfileBackgroundImageChangeActivity.class));
                return;
            case R.id.style_btn:
                intent = new Intent(getActivity(), PreferenceActivity.class);
                requestCode = 1017;
                intent.putExtra("isFromMyInfo", true);
                break;
        }

        if (intent != null) {
            startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Opens the image viewer for the tapped image, but takes an edit path when there is nothing to
     * view. A missing background list opens the background change screen. An avatar equal to
     * either gender's default address opens the image source dialog. Whenever the viewer does
     * open, it also receives the session user model.
     */
    @OnClick({
            R.id.background_imageview, R.id.pink_progress
    })
    public void onClickImage(View view) {

        Intent intent = new Intent(getActivity(), ImageActivity.class);

        if (view.getId() == R.id.background_imageview) {
            if (AppSession.getInstance().currentUser.getBgImages() == null) {
                startActivity(new Intent(getActivity(), ProfileBackgroundImageChangeActivity.class));
                return;
            }

            intent.putExtra("INTENT_IMAGE_ACTIVITY_URLS", AppSession.getInstance().currentUser.getBgImages());
        } else {
            if (AppSession.getInstance().currentUser.getImageUrl().equals("https://cdn.example/profile-images/default_male.png")
                    || AppSession.getInstance().currentUser.getImageUrl().equals("https://cdn.example/profile-images/default_female.png")) {
                showProfileImageDialog();
                return;
            }

            intent.putExtra("INTENT_IMAGE_ACTIVITY_URL", AppSession.getInstance().currentUser.getImageUrl());
        }

        intent.putExtra("INTENT_IMAGE_ACTIVITY_USERMODEL", AppSession.getInstance().currentUser);
        startActivity(intent);
    }

    //카메라 모달 띄우기
    public void launchCamera() {

        // Starts a camera capture that writes straight to a file this fragment names, so the
        // result is read from disk and not from the returned intent.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // The name is the current millisecond count without its first five digits; a 13-digit
        // count such as 1234567890123 leaves 67890123. The name has no extension.
        String fileName = String.valueOf(System.currentTimeMillis());
        fileName = fileName.substring(5);

        // The photo goes into the external cache directory, and the same path string is kept so
        // the upload can find the file later.
        String path = getContext().getExternalCacheDir().getPath() + "/";
        File mediaFile = new File(path, fileName);

        pendingImagePath = path + fileName;

        // The camera app writes through a content URI from FileProvider; getUriForFile needs a
        // provider declared under the package name plus ".provider".
        Uri photoUri = FileProvider.getUriForFile(getContext(), getContext().getApplicationContext().getPackageName() + ".provider", mediaFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);

        // Request 1001 is handled in onActivityResult without needing a returned intent, because
        // the photo is already at pendingImagePath.
        startActivityForResult(intent, 1001);
    }

    //Default 프로필 이미지로 설정하기
    public void setDefaultProfileImage() {

        // Chooses the default address by gender: male gets the male default and every other gender
        // gets the female one. onClickImage and the first-message check in onClick compare against
        // these same addresses, so all of them have to change together.
        String imageUrl;
        if (AppSession.getInstance().currentUser.getGender() == Gender.MALE) {
            imageUrl = "https://cdn.example/profile-images/default_male.png";
        } else {
            imageUrl = "https://cdn.example/profile-images/default_female.png";
        }

        JsonRequestBody body = new JsonRequestBody();
        body.put("imageUrl", imageUrl);
        // Unlike the upload path, this call goes through the activity-bound API and has an empty
        // failure callback; the session and avatar change only on success.
        RetrofitClient.instance.getApiForActivity((AMActivity) getActivity()).updateUserInfo(AppSession.getInstance().getToken(), AppSession.getInstance().currentUser.getUserId(), body.toRequestBody()).enqueue(new ApiCallback<AMResponse<UserModel>>((AMActivity) getActivity()) {
            @Override
            public void onResponse(Response<AMResponse<UserModel>> response) {
                if (response.body().success) {
                    AppSession.getInstance().currentUser.setImageUrl(imageUrl);
                    if (AppSession.getInstance().currentUser.isPublisher()) {
                        profileImageView.loadProfileImage(imageUrl, Grade.GRADE_PUBLISHER, AppSession.getInstance().currentUser.getGender());
                    } else {
                        profileImageView.loadProfileImage(imageUrl, AppSession.getInstance().currentUser.getGrade(), AppSession.getInstance().currentUser.getGender());
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });
    }

    //갤러리 화면 열기
    public void openGallery() {
        // Limits the gallery to one selection; the request 1003 result then uploads the first path
        // in the returned list.
        Intent intent = new Intent(getActivity(), GalleryActivity.class);
        intent.putExtra("INTENT_GALLERY_ACTIVITY_MAX_NUM", 1);
        startActivityForResult(intent, 1003);
    }

    //프로필 사진 변경 모달 띄우기
    public void showProfileImageDialog() {
        // Each source chosen in the dialog maps to one action: camera capture, gallery pick or
        // reset to the default image.
        new ProfileImageChangeDialog(getActivity(), new ProfileImageChangeDialog.ImageChangeListener() {

            @Override
            public void onImageSourceSelected(ProfileImageChangeDialog.ImageSource imageSource) {

                switch (imageSource) {
                    case Camera:
                        logDebug("camara");
                        launchCamera();
                        break;
                    case Gallery:
                        logDebug("gallery");
                        openGallery();
                        break;
                    case Default:
                        logDebug("default");
                        setDefaultProfileImage();
                        break;
                }
            }
        }).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // The location, gallery and status message results need both RESULT_OK and a non-null
        // intent, because they either read extras or rely on the returned screen having updated
        // the session user.
        if (resultCode == Activity.RESULT_OK && intent != null) {
            if (requestCode == 1004) {
                // After the location screen, the session user is read again. A login country shows
                // the stored location, the pin icon and the edit button. Otherwise the locale name
                // and the locale code image replace them and the edit button is hidden. This
                // mirrors bindUserInfo but decides by country instead of locale support.
                UserModel currentUser = AppSession.getInstance().currentUser;
                if (CountryChecker.INSTANCE.isLoginCountry(currentUser.getCountry())) {
                    locationTextView.setText(currentUser.getLocation());
                    locationImageView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_main_location));
                    locationImageButton.setVisibility(View.VISIBLE);
                } else {

                    locationTextView.setText(currentUser.getLocale().getDisplayName());
                    locationImageButton.setVisibility(View.GONE);

                    RequestBuilder<Drawable> requestBuilder = Glide.with(getContext()).asDrawable();
                    requestBuilder.load(currentUser.getLocale().getCode());
                    requestBuilder.circleCrop().into(locationImageView);
                }
            } else if (requestCode == 1003) {
                // The gallery returns its selection as a serialized list; only the first path is
                // uploaded, matching the one-image limit set in openGallery.
                @SuppressWarnings(value = "unchecked")
                ArrayList<String> imageList = (ArrayList<String>) intent.getSerializableExtra("INTENT_ALBUM_IMG_LIST");
                logDebug(imageList.get(0));
                uploadProfileImage(imageList.get(0));
            } else if (requestCode == 1009) {
                String message = intent.getStringExtra("statusMessage");
                profileMsgTextView.setText(message);
            }
        }

        // Camera results are checked outside the intent test because a capture with an output URI
        // may return no data intent; the path saved by launchCamera is uploaded instead.
        if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            uploadProfileImage(pendingImagePath);
        }
        // A confirmed preference change logs an analytics event with the user's ID, gender, age
        // and country, then shows a confirmation alert. This also runs when the prompt in
        // refreshDialogs started the preference screen.
        if (requestCode == 1017 && resultCode == Activity.RESULT_OK) {
            Map<String, Object> eventValue = new HashMap<String, Object>();
            eventValue.put("userId", AppSession.getInstance().currentUser.getUserId());
            eventValue.put("gender", AppSession.getInstance().currentUser.getGender().toString());
            eventValue.put("age", AppSession.getInstance().currentUser.getAge());
            eventValue.put("country", AppSession.getInstance().currentUser.getCountry());
            AppsFlyerLib.getInstance().logEvent(getContext(), "uploadBackphoto", eventValue);

            logInfo("result ok!!");
            BasicDialogFactory.createAlert(getActivity(), getString(R.string.pref_ok_toast)).show();
        }
    }

    /**
     * Maps each setting row to a screen. FREE always shows a toast, and ALBUM may show one instead
     * of opening a screen; in those cases intent stays null and nothing starts.
     */
    @Override
    public void onSettingSelected(MyInfoSettingView.SettingType type) {
        Intent intent = null;
        Context context = getActivity();

        switch (type) {
            case CS:
                intent = new Intent(context, CSActivity.class);
                break;
            case FAQ:
                intent = new Intent(context, FaqActivity.class);
                break;
            case GUIDE:
                intent = new Intent(context, GuideImageActivity.class);
                break;
            case NOTI:
                intent = new Intent(context, NotiSettingActivity.class);
                break;
            case ALBUM:
                // The purchased-album screen opens only when neither brand code equals the literal
                // tested here; otherwise a toast explains the album limit.
                if (!"daytalk".equals(Brand.AMASIA.getCode()) && !"daytalk".equals(Brand.AMASIA_ONESTORE.getCode())) {
                    intent = new Intent(context, PurchasedAlbumActivity.class);
                    break;
                }
                Toast.makeText(getActivity(), getActivity().getString(R.string.album_limit_info1), Toast.LENGTH_SHORT).show();
                break;
            case FREE:
                ToastUtils.showFreePinUnavailable(getContext());
                break;
            case ETC:
                intent = new Intent(context, ETCActivity.class);
                break;
            case PUSH:
                intent = new Intent(context, PushMessageViewActivity.class);
                break;
            case RECOMMEND:
                intent = new Intent(context, RecommendCodeActivity.class);
                break;
            case PIN_MANAGEMENT:
                intent = new Intent(context, PinManagementActivity.class);
                break;
            case BLOCK:
                intent = new Intent(context, BlockListActivity.class);
                break;
        }

        if (intent != null) {
            startActivity(intent);
            // Passing 0, 0 to overridePendingTransition turns off the enter and exit animation for
            // the guide screen only.
            if (type == MyInfoSettingView.SettingType.GUIDE) {
                getActivity().overridePendingTransition(0, 0);
            }
        }
    }

    /**
     * Dispatches bottom-panel clicks by the user's gender, since each panel has different buttons.
     * For non-male users the first-message, gallery and pin buttons open their screens and return,
     * profile breaks out to the shared openProfile call, and any other id is ignored. For male
     * users every id except profile is tested against the two purchase buttons and then returns,
     * so only profile reaches openProfile.
     */
    @Override
    public void onClick(View view) {
        Gender gender = AppSession.getInstance().currentUser.getGender();
        Gender targetGender = Gender.MALE;
        int id = view.getId();
        if (gender != targetGender) {
            Intent intent;
            switch (id) {
                case R.id.first_msg:
                    logDebug("first_msg");
                    // A user still on the female default avatar gets an alert instead of the
                    // first-message screen.
                    if (AppSession.getInstance().currentUser.getImageUrl().equals("https://cdn.example/profile-images/default_female.png")) {
                        BasicDialogFactory.createAlert(getActivity(), getString(R.string.profile_empty_img)).show();
                        return;
                    }
                    intent = new Intent(getActivity(), MyInfoChangeFirstMsgActivity.class);
                    startActivity(intent);
                    return;
                case R.id.gallery:
                    logDebug("gallery");
                    // The same brand-code test as the ALBUM setting decides between the user's own
                    // album and the limit toast.
                    if (!"daytalk".equals(Brand.AMASIA.getCode()) && !"daytalk".equals(Brand.AMASIA_ONESTORE.getCode())) {
                        intent = new Intent(getActivity(), MyAlbumActivity.class);
                        startActivity(intent);
                        return;
                    }
                    Toast.makeText(getActivity(), getActivity().getString(R.string.album_limit_info1), Toast.LENGTH_SHORT).show();
                    return;
                case R.id.pin:
                    logDebug("pin");
                    intent = new Intent(getActivity(), MyPinSettingActivity.class);
                    startActivity(intent);
                    return;
                case R.id.profile:
                    break;
                default:
                    return;
            }
        } else if (id != R.id.profile) {
            if (id == R.id.purchase_pin) {
                logDebug("purchase_pin");
                showPurchasePinDialog();
            } else if (id == R.id.purchase_star) {
                logDebug("purchase_star");
                showPurchaseStarDialog();
            }
            return;
        }

        logDebug("profile");
        openProfile();
    }

    /**
     * Repaints the male panel's grade, star and pin from the session user, so it shows whatever
     * that model holds after the purchase.
     */
    @Override
    public void onPurchased(int amount) {

        UserModel currentUser = AppSession.getInstance().currentUser;
        gradeTextView.setText(currentUser.getGrade().getLabel(getContext()));
        gradeTextView.setTextColor(currentUser.getGrade().getColor());
        gradeImageView.setImageDrawable(currentUser.getGrade().getVipIcon(getContext()));
        starTextView.setText(currentUser.getFormattedStar());
        pinTextView.setText(currentUser.getFormattedPin() + " P" + " ");
    }

    /**
     * Opens a new pin purchase dialog wired back to this fragment, in the same way as the purchase
     * pin button.
     */
    @Override
    public void onBuyRequested() {
        PurchasePinDialog dialog = new PurchasePinDialog(getActivity());
        dialog.setPurchaseListener(this);
        dialog.show();
    }

    /**
     * Repaints the same male-panel fields as onPurchased, reading them from the session user.
     */
    @Override
    public void onStarPurchased(int amount) {
        UserModel currentUser = AppSession.getInstance().currentUser;
        gradeTextView.setText(currentUser.getGrade().getLabel(getContext()));
        gradeTextView.setTextColor(currentUser.getGrade().getColor());
        gradeImageView.setImageDrawable(currentUser.getGrade().getVipIcon(getContext()));
        starTextView.setText(currentUser.getFormattedStar());
        pinTextView.setText(currentUser.getFormattedPin() + " P" + " ");
    }

    /**
     * Up to two independent prompts may appear in one call, each suppressed by its own stored
     * flag. Female users who lack a voice greeting or an album get the female info dialog, and
     * users with no preferences get the preference dialog.
     */
    @Override
    public void refreshDialogs(){
        super.refreshDialogs();

        if(AppSession.getInstance().currentUser.getGender() == Gender.FEMALE){
            if (AppSession.getInstance().currentUser.getVoiceGreetingMessage() == null || !AppSession.getInstance().currentUser.hasAlbum()) {
                if (!AppPreferences.getInstance().getBoolean2("FEMALE_MYINFO_DIALOG_NO_SHOW_CHECKED")) {
                    new MyInfoFemaleDialog(getActivity()).show();
                }
            }
        }

        // An empty preferences list is the only trigger, so a user with even one preference never
        // sees this prompt.
        if(AppSession.getInstance().currentUser.getPreferences().size() == 0){
            if(!AppPreferences.getInstance().getBoolean2("MYINFO_PREF_DIALOG")){
                MyInfoPrefsDialog dialog = new MyInfoPrefsDialog(getActivity());
                dialog.setCallback(new MyInfoPrefsDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Confirming opens the preference screen under request 1017 with
                        // isFromMyInfo set, the same as the style button, so its result reaches
                        // the same analytics branch.
                        Intent intent = new Intent(getActivity(), PreferenceActivity.class);
                        intent.putExtra("isFromMyInfo", true);
                        startActivityForResult(intent, 1017);
                    }
                });
                dialog.show();

            }
        }
    }

    /**
     * 다른 페이지의 사용자 정보 변경사항을 MyInfo에 적용하기 위한 함수
     */
    @Override
    public void refreshProfileInfo(){
        // Reapplies avatar, background, pin and badge state from the session user. The pin view is
        // found by id inside the bottom container, and both panel layouts use that id; the other
        // views exist for only one gender, hence the null checks.
        super.refreshProfileInfo();

        if(AppSession.getInstance().currentUser.isPublisher()){
            profileImageView.loadProfileImage(AppSession.getInstance().currentUser.getImageUrl(), Grade.GRADE_PUBLISHER, AppSession.getInstance().currentUser.getGender());
        }else{
            profileImageView.loadProfileImage(AppSession.getInstance().currentUser.getImageUrl(), AppSession.getInstance().currentUser.getGrade(), AppSession.getInstance().currentUser.getGender());
        }
        // dontAnimate keeps Glide from fading the background in again on each refresh.
        Glide.with(getContext()).load(AppSession.getInstance().currentUser.getMainBgImage()).dontAnimate().into(backgroundImageView);

        TextView pinTextView = bottomContainer.findViewById(R.id.pin_textview);
        pinTextView.setText(AppSession.getInstance().currentUser.getFormattedPin() + " P" + " ");


        if(chatPinTextView != null)
            chatPinTextView.setText(AppSession.getInstance().currentUser.getChatPin() + "P");

        if(starTextView != null)
            starTextView.setText(AppSession.getInstance().currentUser.getFormattedStar());

        if(firstMsgAlertImageView != null) {
            if (AppSession.getInstance().currentUser.getGreetingMessage() == null) {
                firstMsgAlertImageView.setVisibility(View.VISIBLE);
            } else {
                firstMsgAlertImageView.setVisibility(View.GONE);
            }
        }
        if(albumAlertImageView != null){
            if(AppSession.getInstance().currentUser.hasAlbum()){
                albumAlertImageView.setVisibility(View.GONE);
            }else{
                albumAlertImageView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The footer binding is bound to the root of the footer included in this layout, so both
        // bindings refer to the same inflated hierarchy.
        binding = MyInfoBinding.inflate(inflater, container, false);
        bottomBinding = FooterPolicyBinding.bind(binding.ftc.getRoot());
        return binding.getRoot();
    }
}
