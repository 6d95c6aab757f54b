/*
 * Builds the profile information view for the user shown in a ProfileActivity, fills it from that
 * activity's profile user, adds it to the container, and wires the heart button to follow or
 * unfollow. bind creates profileView, which supplies the heart drawables, so it must run before
 * updateHeartButton; refresh falls back to bind while profileView is null. Follow and unfollow
 * requests carry the session token, and only a reply whose success flag is set updates
 * FollowingListManager and the heart icon and shows a toast. Failures change nothing.
 * FollowingListManager is the shared state that decides which action a heart tap takes.
 */
package kr.co.weltalio.amasia.common.profile.presenter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ncanvas.daytalk.R;

import okhttp3.ResponseBody;

import kr.co.weltalio.amasia.common.profile.ProfileActivity;
import kr.co.weltalio.amasia.common.profile.sub.view.ProfileFemaleToMale;
import kr.co.weltalio.amasia.main.chatlist.chatroom.ChatRoomActivity;
import kr.co.weltalio.amasia.main.followinglist.FollowingListManager;
import kr.co.weltalio.amasia.model.FollowingModel;
import kr.co.weltalio.amasia.model.UserModel;
import kr.co.weltalio.amasia.network.AMResponse;
import kr.co.weltalio.amasia.network.ApiCallback;
import kr.co.weltalio.amasia.network.RetrofitClient;
import kr.co.weltalio.amasia.ui.ImageActivity;
import kr.co.weltalio.amasia.ui.OtherPreferenceActivity;
import kr.co.weltalio.amasia.util.Grade;

import app.session.AppSession;

import retrofit2.Response;

// ProfileActivity의 프로필 정보 view(ProfileFemaleToMale)를 구성해 containerView에 추가하는 class 입니다.
public class ProfileInfoSection extends ProfileSection {

    /**
     * Held here as well because the base class keeps its own copy private.
     */
    private ProfileActivity activity;
    /**
     * Null until bind runs. refresh checks it to choose between updating and a full build.
     */
    ProfileFemaleToMale profileView = null;

    public ProfileInfoSection(ProfileActivity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * Sends the current user's id and the target's id. On success the returned FollowingModel
     * enters FollowingListManager, so isFollowing turns true and the heart fills.
     */
    private void followUser(UserModel userModel) {
        RetrofitClient.instance.getApiForActivity(activity).addFollowee(
                AppSession.getInstance().getToken(),
                AppSession.getInstance().currentUser.getUserId(),
                userModel.getUserId()).enqueue(new ApiCallback<AMResponse<FollowingModel>>(activity) {
            @Override
            public void onFailure(Throwable t) {

            }

            @Override
            public void onResponse(Response<AMResponse<FollowingModel>> response) {
                // Only a body marked success updates local state; any other reply leaves the heart
                // as it was.
                if (response.body().success) {
                    FollowingListManager.getInstance().addFollowing(response.body().data);
                    updateHeartButton();
                    Toast.makeText(activity, String.format(activity.getString(R.string.following_start), activity.getProfileUser().getNickname()), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void unfollowUser(UserModel userModel) {
        // Removal needs the id of the local following record, not the user id. A result of -1
        // means the user is not in the local list, so no request is sent and the tap does nothing.
        long id = FollowingListManager.getInstance().getFollowingId(userModel.getUserId());
        if (id == -1) {
            return;
        }

        RetrofitClient.instance.getApiForActivity(activity).removeFollowee(
                AppSession.getInstance().getToken(),
                id).enqueue(new ApiCallback<AMResponse<ResponseBody>>(activity) {
            @Override
            public void onFailure(Throwable t) {

            }

            @Override
            public void onResponse(Response<AMResponse<ResponseBody>> response) {
                if (response.body().success) {
                    // Removed by user model so isFollowing turns false and the heart empties.
                    FollowingListManager.getInstance().removeFollowing(userModel);
                    updateHeartButton();
                    Toast.makeText(activity, String.format(activity.getString(R.string.following_end), activity.getProfileUser().getNickname()), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Reads the heart drawables from profileView, so it is only valid after bind has created it.
     */
    private void updateHeartButton() {
        if (FollowingListManager.getInstance().isFollowing(activity.getProfileUser().getUserId())) {
            // 팔로우 중이면 채워진 하트
            activity.heartBtn.setImageDrawable(profileView.heartOn);
        } else {
            // 팔로우하지 않았으면 빈 하트
            activity.heartBtn.setImageDrawable(profileView.heartOff);
        }
    }

    /**
     * Opens the full preference list for the profile user, reached through the more button below.
     */
    private void openPreferences() {
        Intent intent = new Intent(activity, OtherPreferenceActivity.class);
        intent.putExtra("INTENT_USER_ID", activity.getProfileUser().getUserId());
        activity.startActivity(intent);
    }

    @Override
    public void bind() {
        // One listener serves both views and tells them apart by identity.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == activity.heartBtn) {
                    // Follow state is read locally at tap time, so the same button follows when
                    // the user is not listed and unfollows when they are.
                    if (FollowingListManager.getInstance().isFollowing(activity.getProfileUser().getUserId())) {
                        unfollowUser(activity.getProfileUser());
                    } else {
                        followUser(activity.getProfileUser());
                    }
                } else if (v == activity.profileImageView) { // 프로필 이미지 탭
                    // 기본 이미지(default_male)이면 무시
                    if (activity.getProfileUser().getImageUrl() != null && !activity.getProfileUser().getImageUrl().equals("https://images.example/profile-images/default_male.png")) {
                        Intent intent = new Intent(activity, ImageActivity.class);
                        intent.putExtra("INTENT_IMAGE_ACTIVITY_URL", activity.getProfileUser().getImageUrl());
                        intent.putExtra("INTENT_IMAGE_ACTIVITY_USERMODEL", activity.getProfileUser());
                        intent.putExtra("INTENT_IMAGE_ACTIVITY_FROM_TO", "profileImage");
                        activity.startActivity(intent);
                    }
                }
            }

        };

        // setupClickViews also makes both views visible.
        setupClickViews(clickListener, activity.heartBtn, activity.profileImageView);
        activity.backBtnTextView.setText(activity.getProfileUser().getNickname());
        // The anonymous subclass supplies the start-chat action for the profile user.
        profileView = new ProfileFemaleToMale(activity) {
            @Override
            public void onClickStartChat() {
                ChatRoomActivity.start(activity, activity.getProfileUser().getUserId());
            }
        };
        profileView.setProfileInfo(activity.getProfileUser().getLocation(), activity.getProfileUser().getNickname(), activity.getProfileUser().getAgeString(activity), activity.getProfileUser().getLocale());
        profileView.setDistance(activity.getProfileUser().getDistance(activity));

        // Grade supplies the icon, label text and text color together.
        Grade grade = activity.getProfileUser().getGrade();
        profileView.gradeImageView.setImageDrawable(grade.getVipIcon(activity));
        profileView.gradeTextView.setText(grade.getLabel(activity));
        profileView.gradeTextView.setTextColor(grade.getColor());

        // Users without a ranking get the ranking_none text instead of the formatted ranking.
        String rankText =
                activity.getProfileUser().hasRanking() ?
                        String.format(activity.getString(R.string.ranking), activity.getProfileUser().getRanking())
                        : activity.getString(R.string.ranking_none);

        profileView.rankTextView.setText(rankText);
        profileView.starTextView.setText(activity.getProfileUser().getFormattedStar());
        profileView.pinTextView.setText(activity.getProfileUser().getFormattedPin());

        addToContainer(profileView);

        // Runs once profileView exists, since its drawables are needed.
        updateHeartButton();

        // 선호 정보(preference) 영역
        if(activity.getProfileUser().getPreferenceInfo(activity) == null){
            // With no preference text, the whole preference area is hidden.
            profileView.findViewById(R.id.profile_pref_view).setVisibility(View.GONE);
        }else {
            profileView.findViewById(R.id.profile_pref_view).setVisibility(View.VISIBLE);
            // The more button appears only past six preferences. Six leaves it hidden, and seven
            // shows it, leading to the full list in openPreferences.
            if (activity.getProfileUser().getPreferences().size() <= 6) {
                profileView.findViewById(R.id.profile_more).setVisibility(View.GONE);
            } else {
                profileView.findViewById(R.id.profile_more).setVisibility(View.VISIBLE);
            }
            profileView.findViewById(R.id.profile_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPreferences();
                }
            });
            ((TextView) profileView.findViewById(R.id.profile_pref_textview)).setText(activity.getProfileUser().getPreferenceInfo(activity));
        }
    }

    @Override
    public void refresh() {
        // Only the info line, distance and heart are re-read. Grade, ranking, star, pin and
        // preferences keep the values set in bind.
        if (profileView != null) {
            profileView.setProfileInfo(activity.getProfileUser().getLocation(), activity.getProfileUser().getNickname(), activity.getProfileUser().getAgeString(activity), activity.getProfileUser().getLocale());
            profileView.setDistance(activity.getProfileUser().getDistance(activity));
            updateHeartButton();
        } else {
            bind();
        }
    }

}
