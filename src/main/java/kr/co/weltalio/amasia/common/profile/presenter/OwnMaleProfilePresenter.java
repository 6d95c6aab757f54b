/*
 * Builds and refreshes a man's own profile screen. The constructor creates the image-source dialog
 * once and maps each source to an activity action. bind wires the four edit and image views to one
 * click listener and sets the title. It then builds the male body with its chat button hidden,
 * sets the grade, fills the values and adds the body to the container. Values come from two
 * places: name, location and distance from the activity's profile user, and grade, rank, stars,
 * pins and preferences from the session's current user. refresh either refills the existing body
 * or does the whole bind if none exists yet.
 */
package kr.co.weltalio.amasia.common.profile.presenter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.session.AppSession;

import com.ncanvas.daytalk.R;

import kr.co.weltalio.amasia.common.profile.ProfileActivity;
import kr.co.weltalio.amasia.common.profile.ProfileBackgroundImageChangeActivity;
import kr.co.weltalio.amasia.common.profile.dialog.ProfileImageChangeDialog;
import kr.co.weltalio.amasia.common.profile.sub.view.ProfileFemaleToMale;
import kr.co.weltalio.amasia.main.myinfo.DescriptionActivity;
import kr.co.weltalio.amasia.ui.ImageActivity;
import kr.co.weltalio.amasia.ui.PreferenceActivity;
import kr.co.weltalio.amasia.util.Grade;

/**
 * Presenter for a man's own profile: editing of the image, background and description as on
 * MyProfilePresenter, over the male profile body (grade, rank, stars, pins, preferences) without
 * the chat button.
 */
public class OwnMaleProfilePresenter extends ProfileSection {

    /**
     * Used in two ways: it is the URL written when Default is picked, and it marks "no own image"
     * when the profile image is tapped.
     */
    private static final String DEFAULT_IMAGE_URL = "https://images.example/profile-images/default_male.png";

    private ProfileActivity activity;
    /**
     * Created once here and shown again on each request, so every show reuses the same listener.
     */
    private ProfileImageChangeDialog imageChangeDialog;

    /**
     * Null until bind; refresh uses this to choose between bind and updateValues.
     */
    ProfileFemaleToMale profileView = null;

    public OwnMaleProfilePresenter(ProfileActivity activity) {
        super(activity);
        this.activity = activity;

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
                        // After this, a tap on the profile image opens this dialog again instead
                        // of the image viewer, because the URL equals DEFAULT_IMAGE_URL.
                        activity.updateProfileImageUrl(DEFAULT_IMAGE_URL);
                        break;
                }
            }
        });
    }

    @Override
    public void bind() {
        // Tells the views apart by reference, so it acts only on the four views passed to
        // setupClickViews below.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;

                if (v == activity.profileImgEditBtn) {
                    imageChangeDialog.show();
                } else if (v == activity.bgEditBtn) {
                    intent = new Intent(activity, ProfileBackgroundImageChangeActivity.class);
                    activity.startActivity(intent);
                } else if (v == activity.descEditBtn) {
                    intent = new Intent(activity, DescriptionActivity.class);
                    activity.startActivity(intent);
                } else if (v == activity.profileImageView) {
                    // The default image has nothing to view, so the tap opens the change dialog.
                    if (activity.getProfileUser().getImageUrl() == null || activity.getProfileUser().getImageUrl().equals(DEFAULT_IMAGE_URL)) {
                        imageChangeDialog.show();
                        return;
                    }
                    // Passes both the image URL and the whole profile user to the image viewer.
                    intent = new Intent(activity, ImageActivity.class);
                    intent.putExtra("INTENT_IMAGE_ACTIVITY_URL", activity.getProfileUser().getImageUrl());
                    intent.putExtra("INTENT_IMAGE_ACTIVITY_USERMODEL", activity.getProfileUser());
                    activity.startActivity(intent);
                }
            }
        };

        setupClickViews(listener, activity.profileImgEditBtn, activity.bgEditBtn, activity.descEditBtn, activity.profileImageView);

        activity.backBtnTextView.setText(activity.getString(R.string.profile_my_title));

        // The body is abstract and needs a chat action. Here the action does nothing, and the
        // button is hidden on the next line.
        profileView = new ProfileFemaleToMale(activity) {
            @Override
            public void onClickStartChat() {
                // Not shown on one's own profile.
            }
        };
        // The body's constructor already set a listener on this button; hiding it with GONE keeps
        // it from being tapped.
        profileView.findViewById(R.id.start_chat_btn).setVisibility(View.GONE);

        // Grade comes from the session's current user, not from getProfileUser().
        Grade grade = AppSession.getInstance().currentUser.getGrade();
        profileView.gradeImageView.setImageDrawable(grade.getVipIcon(activity));
        profileView.gradeTextView.setText(grade.getLabel(activity));
        profileView.gradeTextView.setTextColor(grade.getColor());

        // The values are filled before the body is added to the container, so it never shows
        // empty.
        updateValues();
        addToContainer(profileView);
    }

    /**
     * Name line, distance, rank, stars, pins and preferences, from the session's own user.
     */
    private void updateValues() {
        profileView.setProfileInfo(activity.getProfileUser().getLocation(), activity.getProfileUser().getNickname(), activity.getProfileUser().getAgeString(activity), activity.getProfileUser().getLocale());
        profileView.setDistance(activity.getProfileUser().getDistance(activity));

        // Example: if hasRanking() is true and the ranking is 12, the text is R.string.ranking
        // formatted with 12; if it is false, the text is ranking_none.
        String rankText = AppSession.getInstance().currentUser.hasRanking() ?
                String.format(activity.getString(R.string.ranking), AppSession.getInstance().currentUser.getRanking())
                : activity.getString(R.string.ranking_none);
        profileView.rankTextView.setText(rankText);
        profileView.starTextView.setText(AppSession.getInstance().currentUser.getFormattedStar());
        profileView.pinTextView.setText(AppSession.getInstance().currentUser.getFormattedPin());

        String preferenceInfo = AppSession.getInstance().currentUser.getPreferenceInfo(activity);
        // Visibility is set in both branches because refresh can run this again after the
        // preference info has changed between null and non-null.
        if (preferenceInfo == null) {
            profileView.findViewById(R.id.profile_pref_view).setVisibility(View.GONE);
        } else {
            profileView.findViewById(R.id.profile_pref_view).setVisibility(View.VISIBLE);
            ((TextView) profileView.findViewById(R.id.profile_pref_textview)).setText(preferenceInfo);
            // On one's own profile the more button opens the preference editor.
            profileView.findViewById(R.id.profile_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, PreferenceActivity.class);
                    intent.putExtra("isFromMyInfo", true);
                    activity.startActivity(intent);
                }
            });
        }
    }

    @Override
    public void refresh() {
        if (profileView != null) {
            updateValues();
        } else {
            bind();
        }
    }
}
