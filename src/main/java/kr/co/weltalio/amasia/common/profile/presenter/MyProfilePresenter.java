/*
 * Builds the signed-in user's own profile section inside ProfileActivity. The constructor prepares
 * one image-source dialog. bind() wires the edit buttons and the profile image to that dialog or
 * to editing screens, then builds a ProfileMyFemale view with gallery, pin and first-message
 * actions, fills it and adds it to the container. Name, location, age and image come from the
 * activity's profile user, while grade, pin counts and alert icons come from AppSession's current
 * user. refresh() reapplies only the changeable values to the existing view, or runs bind() if no
 * view exists yet.
 */
package kr.co.weltalio.amasia.common.profile.presenter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.locale.Brand;
import app.session.AppSession;

import com.ncanvas.daytalk.R;

import kr.co.weltalio.amasia.common.album.my.MyAlbumActivity;
import kr.co.weltalio.amasia.common.profile.ProfileActivity;
import kr.co.weltalio.amasia.common.profile.ProfileBackgroundImageChangeActivity;
import kr.co.weltalio.amasia.common.profile.dialog.ProfileImageChangeDialog;
import kr.co.weltalio.amasia.common.profile.sub.view.ProfileMyFemale;
import kr.co.weltalio.amasia.main.myinfo.DescriptionActivity;
import kr.co.weltalio.amasia.main.myinfo.MyInfoChangeFirstMsgActivity;
import kr.co.weltalio.amasia.ui.ImageActivity;
import kr.co.weltalio.amasia.ui.MyPinSettingActivity;
import kr.co.weltalio.amasia.util.Grade;
import kr.co.weltalio.amasia.util.dialog.BasicDialog;
import kr.co.weltalio.amasia.util.dialog.BasicDialogFactory;

public class MyProfilePresenter extends ProfileSection {

    /**
     * Kept as ProfileActivity rather than the base type so the listener can compare clicks against
     * the activity's public view fields and call its camera, gallery and image-update helpers.
     */
    private ProfileActivity activity4;
    /**
     * Created once and reused: both the image edit button and a tap on a default profile image
     * show this same dialog.
     */
    private ProfileImageChangeDialog imageChangeDialog;

    /**
     * Stays null until bind() runs; refresh() checks it to choose between updating the view in
     * place and doing a full bind().
     */
    ProfileMyFemale profileView = null;

    public MyProfilePresenter(ProfileActivity activity) {
        super(activity);
        this.activity4 = activity;

        // Camera and Gallery hand off to the activity. Default writes the fixed default-image URL,
        // which is the same address bind() and onClickFirstMsg compare against to detect that no
        // photo is set.
        this.imageChangeDialog = new ProfileImageChangeDialog(activity, new ProfileImageChangeDialog.ImageChangeListener() {
            @Override
            public void onImageSourceSelected(ProfileImageChangeDialog.ImageSource source) {
                switch (source) {
                    case Camera :
                        logDebug("camara");
                        activity.launchCamera();
                        break;
                    case Gallery :
                        logDebug("gallery");
                        activity.onClickGalleryBtn();
                        break;
                    case Default :
                        logDebug("default");
                        activity.updateProfileImageUrl("https://images.example/profile/default_female.png");
                        break;
                }
            }
        });
    }

    @Override
    public void bind() {
        // One listener serves four views and tells them apart by reference equality with the
        // activity's fields, so a view missing from the setupClickViews call below never reaches
        // it.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;

                if (v == activity4.profileImgEditBtn) {
                    imageChangeDialog.show();
                } else if (v == activity4.bgEditBtn) {
                    intent = new Intent(activity4, ProfileBackgroundImageChangeActivity.class);
                    activity4.startActivity(intent);
                } else if (v == activity4.descEditBtn) {
                    logDebug("descEditBtn");
                    intent = new Intent(activity4, DescriptionActivity.class);
                    activity4.startActivity(intent);
                } else if (v == activity4.profileImageView) {
                    // With the default image there is no photo to view full-screen, so the tap
                    // opens the change dialog and returns before ImageActivity is started.
                    if (activity4.getProfileUser().getImageUrl().equals("https://images.example/profile/default_female.png")) {
                        imageChangeDialog.show();
                        return;
                    }
                    intent = new Intent(activity4, ImageActivity.class);
                    // ImageActivity receives both the URL and the whole profile user model as
                    // extras.
                    intent.putExtra("INTENT_IMAGE_ACTIVITY_URL", activity4.getProfileUser().getImageUrl());
                    intent.putExtra("INTENT_IMAGE_ACTIVITY_USERMODEL", activity4.getProfileUser());
                    activity4.startActivity(intent);
                }
            }
        };

        setupClickViews(listener, activity4.profileImgEditBtn, activity4.bgEditBtn, activity4.descEditBtn, activity4.profileImageView);

        // The header title is a fixed string here, whereas the other user's profile shows that
        // user's nickname.
        activity4.backBtnTextView.setText(activity4.getString(R.string.profile_my_title));

        // The anonymous subclass supplies the three actions the ProfileMyFemale view calls back
        // into.
        profileView = new ProfileMyFemale(activity4) {
            @Override
            public void onClickGallery() {
                // The album is replaced by a toast when the code of either AMASIA brand equals
                // "daytalk"; only otherwise does MyAlbumActivity open.
                if ("daytalk".equals(Brand.AMASIA.getCode()) || "daytalk".equals(Brand.AMASIA_ONESTORE.getCode())) {
                    Toast.makeText(activity4, activity4.getString(R.string.album_limit_info1), Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(activity4, MyAlbumActivity.class);
                activity4.startActivity(intent);
            }

            @Override
            public void onClickPin() {
                logDebug("onClickPin");
                Intent intent = new Intent(activity4, MyPinSettingActivity.class);
                activity4.startActivity(intent);
            }

            @Override
            public void onClickFirstMsg() {
                logDebug("onClickFirstMsg");
                // A first message can only be edited once the session user has a real photo; while
                // the image URL equals the default address, an alert is shown instead of opening
                // the editor.
                if (AppSession.getInstance().currentUser.getImageUrl().equals("https://images.example/profile/default_female.png")) {
                    BasicDialog dialog = BasicDialogFactory.createAlert(activity4, activity4.getString(R.string.profile_empty_img));
                    dialog.show();
                } else {
                    Intent intent = new Intent(activity4, MyInfoChangeFirstMsgActivity.class);
                    activity4.startActivity(intent);
                }
            }
        };

        // A publisher profile always shows the fixed publisher grade, so the session user's own
        // grade is consulted only for non-publishers.
        if (activity4.getProfileUser().isPublisher()) {
            profileView.gradeImageView.setImageDrawable(Grade.GRADE_PUBLISHER.getVipIcon(activity4));
            profileView.gradeTextView.setText(Grade.GRADE_PUBLISHER.getLabel(activity4));
            profileView.gradeTextView.setTextColor(Grade.GRADE_PUBLISHER.getColor());
        } else {
            profileView.gradeImageView.setImageDrawable(AppSession.getInstance().currentUser.getGrade().getVipIcon(activity4));
            profileView.gradeTextView.setText(AppSession.getInstance().currentUser.getGrade().getLabel(activity4));
            profileView.gradeTextView.setTextColor(AppSession.getInstance().currentUser.getGrade().getColor());
        }

        // The two pin counts are formatted differently: the formatted pin gets " P" with a space,
        // and the raw chat pin gets "P" without one.
        profileView.pinValueView.setText(AppSession.getInstance().currentUser.getFormattedPin() + " P");
        profileView.chatPinTextView.setText(AppSession.getInstance().currentUser.getChatPin() + "P");
        // The first-message alert icon is visible only while no greeting message is set, and the
        // album alert icon is visible only while the user has no album.
        if(AppSession.getInstance().currentUser.getGreetingMessage() == null){
            profileView.firstAlertImageView.setVisibility(View.VISIBLE);
        }else{
            profileView.firstAlertImageView.setVisibility(View.GONE);
        }
        if(AppSession.getInstance().currentUser.hasAlbum()){
            profileView.albumAlertImageView.setVisibility(View.GONE);
        }else{
            profileView.albumAlertImageView.setVisibility(View.VISIBLE);
        }
        profileView.setUserInfo(activity4.getProfileUser().getLocation(), activity4.getProfileUser().getNickname(), activity4.getProfileUser().getAgeString(activity4), activity4.getProfileUser().getLocale());
        addToContainer(profileView);
    }

    @Override
    public void refresh() {
        // Grade, header title and click wiring are set only in bind(), so a refresh on an existing
        // view leaves them as they were.
        if (profileView != null) {
            profileView.setUserInfo(activity4.getProfileUser().getLocation(), activity4.getProfileUser().getNickname(), activity4.getProfileUser().getAgeString(activity4), activity4.getProfileUser().getLocale());
            profileView.pinValueView.setText(AppSession.getInstance().currentUser.getFormattedPin() + " P");
            profileView.chatPinTextView.setText(AppSession.getInstance().currentUser.getChatPin() + "P");
            if(AppSession.getInstance().currentUser.getGreetingMessage() == null){
                profileView.firstAlertImageView.setVisibility(View.VISIBLE);
            }else{
                profileView.firstAlertImageView.setVisibility(View.GONE);
            }
            if(AppSession.getInstance().currentUser.hasAlbum()){
                profileView.albumAlertImageView.setVisibility(View.GONE);
            }else{
                profileView.albumAlertImageView.setVisibility(View.VISIBLE);
            }
        } else {
            bind();
        }
    }
}
