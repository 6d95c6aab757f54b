/*
 * Supplies a RecyclerView with one row per followed member. setItems replaces the backing list and
 * refreshes every row. onCreateViewHolder inflates a single row layout, attaches the adapter's
 * click and long-click listeners, and wraps the row in a ViewHolder. onBindViewHolder passes the
 * item and its position to ViewHolder.bind, which fills every widget from the item's UserModel.
 * During bind it also reads the signed-in user from AppSession and subscription data from
 * SubscribeManager. Rows are recycled, so bind sets both outcomes of each visibility and content
 * choice, and no state carries over from the previous item.
 */
package kr.co.weltalio.amasia.main.followinglist;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.ncanvas.daytalk.R;

import app.session.AppSession;
import app.locale.CountryChecker;

import java.util.List;

import kr.co.weltalio.amasia.common.publish.SubscribeManager;
import kr.co.weltalio.amasia.model.FollowingModel;
import kr.co.weltalio.amasia.model.UserModel;
import kr.co.weltalio.amasia.ui.GradeImageView;
import kr.co.weltalio.amasia.util.Country;
import kr.co.weltalio.amasia.util.Gender;
import kr.co.weltalio.amasia.util.Grade;

public class FollowingMemberListAdapter extends RecyclerView.Adapter<FollowingMemberListAdapter.ViewHolder> {
    /**
     * Stays null until setItems is called; getItemCount treats null as an empty list. The list is
     * stored by reference, so later outside changes to it need a notify call.
     */
    private List<FollowingModel> items;
    /**
     * Attached only when a row is created in onCreateViewHolder. Set both listeners before the
     * first layout, because rows that already exist keep the listener they were given. The
     * listener receives the row view, not a position.
     */
    private View.OnClickListener itemClickListener;
    private View.OnLongClickListener itemLongClickListener;

    /**
     * Its fields are filled by ButterKnife.bind in the constructor and must not be read before it
     * returns.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.profile_imageview) GradeImageView profileImgView;
        @BindView(R.id.name_textview) TextView nameTextView;
        @BindView(R.id.desc_textview) TextView descTextView;
        @BindView(R.id.distance_textview) TextView distanceTextView;
        @BindView(R.id.age_textview) TextView ageTextView;
        @BindView(R.id.location_textview) TextView locationTextView;
        @BindView(R.id.gender_imageview) ImageView genderImageView;
        @BindView(R.id.cupid_imageview) ImageView cupidImageView;
        @BindView(R.id.item_title_textview) TextView titleTextView;
        @BindView(R.id.item_title_view) RelativeLayout titleView;
        @BindView(R.id.detail_grade_textview) TextView detailGradeTextView;
        @BindView(R.id.detail_grade_imageview) ImageView detailGradeImageView;
        @BindView(R.id.new_user_imageview) ImageView newUserImageView;
        @BindView(R.id.status_imageview) ImageView statusImageView;
        @BindView(R.id.status_textview) TextView statusTextView;
        @BindView(R.id.female_voice_imageview) ImageView femaleVoiceImageView;
        @BindView(R.id.female_album_imageview) ImageView femaleAlbumImageView;
        @BindView(R.id.female_video_imageview) ImageView femaleVideoImageView;
        @BindView(R.id.trophy_imageview) ImageView rankImageView;
        @BindView(R.id.rank_textview) TextView rankTextView;
        @BindView(R.id.country_imageview) ImageView countryImageView;
        @BindView(R.id.distance_info_view)
        View distanceInfoView;
        @BindView(R.id.publish_info_view) View publishInfoView;
        @BindView(R.id.remain_textview) TextView remainTextView;
        @BindDrawable(R.drawable.icon_main_female) Drawable femaleDrawable;
        @BindDrawable(R.drawable.icon_main_male) Drawable maleDrawable;
        @BindDrawable(R.drawable.icon_main_cupid1) Drawable cupid1;
        @BindDrawable(R.drawable.icon_main_cupid2) Drawable cupid2;
        @BindDrawable(R.drawable.icon_main_cupid3) Drawable cupid3;
        @BindString(R.string.followed_list_title_new) String newTitle;
        @BindString(R.string.followed_list_title) String normalTitle;
        @BindString(R.string.ranking) String rankText;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Resolves to the context of the row view, which is used for resource lookups and as
         * Glide's lifecycle scope.
         */
        public Context getContext() { return profileImgView.getContext(); }

        /**
         * Reads every value from the item's UserModel. The position is used only to decide whether
         * the section header is shown.
         */
        public void bind(FollowingModel model, int position) {
            UserModel userModel = model.getUser();

            nameTextView.setText(userModel.getNickname());
            descTextView.setText(userModel.getStatusMessage());
            distanceTextView.setText(userModel.getDistance(distanceTextView.getContext()));
            ageTextView.setText(userModel.getAgeString(ageTextView.getContext()));

            // Publishers always get the publisher grade frame on their photo, whatever grade their
            // account carries.
            if (userModel.isPublisher()) {
                profileImgView.loadProfileImage(userModel.getImageUrl(), Grade.GRADE_PUBLISHER, userModel.getGender());
            }
            else {
                profileImgView.loadProfileImage(userModel.getImageUrl(), userModel.getGrade(), userModel.getGender());
            }
            // Only the first row shows the header, and it always shows normalTitle. Every other
            // row hides the header and clears its text, so a holder reused from position 0 does
            // not keep it.
            if (position == 0) {
                titleView.setVisibility(View.VISIBLE);
                titleTextView.setText(normalTitle);
            }
            else {
                titleView.setVisibility(View.GONE);
                titleTextView.setText(null);
            }
            // Gender
            if (userModel.getGender() == Gender.MALE) {
                // Only Gender.MALE gets the male icon. Every other value, null included, falls
                // through to the female icon.
                genderImageView.setImageDrawable(maleDrawable);
            }
            else {
                genderImageView.setImageDrawable(femaleDrawable);
            }
            genderImageView.setVisibility(View.VISIBLE);
            // Heart
            int styleCount = model.getUser().getStyleCount();
            // Maps the style count to an icon. For example, 2 gives cupid2, while 3, 7 or any
            // higher count gives cupid3. Counts of 0, 1 or below give cupid1.
            if (styleCount == 2) {
                cupidImageView.setImageDrawable(cupid2);
            } else if (styleCount >= 3) {
                cupidImageView.setImageDrawable(cupid3);
            } else {
                cupidImageView.setImageDrawable(cupid1);
            }
            // 접속 시간
            statusImageView.setImageDrawable(model.getUser().getLastLoggedInTimeDrawable(statusImageView.getContext()));
            // The icon, the text and the text colour all come from the same last-login value of
            // the user, so they change together.
            statusTextView.setText(model.getUser().getLastLoggedInTime(statusTextView.getContext()));
            statusTextView.setTextColor(model.getUser().getLastLoggedInTimeTextColor(statusTextView.getContext()));
            // 남성
            if (model.getUser().getGender() == Gender.MALE) {
                // Male rows show the grade label, its colour and its VIP icon, plus a NEW badge
                // for new users. Female rows hide the grade views and the badge and show the
                // voice, album and video indicators instead.
                detailGradeTextView.setText(model.getUser().getGrade().getLabel(getContext()));
                detailGradeTextView.setTextColor(model.getUser().getGrade().getColor());
                detailGradeImageView.setImageDrawable(model.getUser().getGrade().getVipIcon(getContext()));
                detailGradeTextView.setVisibility(View.VISIBLE);
                detailGradeImageView.setVisibility(View.VISIBLE);
                // NEW 뱃지
                if (model.getUser().isNewUser()) {
                    newUserImageView.setVisibility(View.VISIBLE);
                } else {
                    newUserImageView.setVisibility(View.GONE);
                }
                // 여성
                femaleVoiceImageView.setVisibility(View.GONE);
                femaleAlbumImageView.setVisibility(View.GONE);
                femaleVideoImageView.setVisibility(View.GONE);
            } else {
                // 등급
                detailGradeTextView.setVisibility(View.GONE);
                detailGradeImageView.setVisibility(View.GONE);
                // NEW 뱃지
                newUserImageView.setVisibility(View.GONE);
                // element
                if (model.getUser().getVoiceGreetingMessage() == null) {
                    // The voice indicator checks only for null, so an empty greeting message still
                    // shows the icon.
                    femaleVoiceImageView.setVisibility(View.GONE);
                } else {
                    femaleVoiceImageView.setVisibility(View.VISIBLE);
                }
                if (model.getUser().hasAlbum()) {
                    femaleAlbumImageView.setVisibility(View.VISIBLE);
                } else {
                    femaleAlbumImageView.setVisibility(View.GONE);
                }
                if (model.getUser().hasBgVideo()) {
                    femaleVideoImageView.setVisibility(View.VISIBLE);
                } else {
                    femaleVideoImageView.setVisibility(View.GONE);
                }
            }
            // 랭킹 : 랭킹 없는 경우 > gone
            if (model.getUser().hasRanking()) {
                rankImageView.setVisibility(View.VISIBLE);
                rankTextView.setVisibility(View.VISIBLE);
                // rankText is a format pattern, and the ranking value fills its placeholder.
                rankTextView.setText(String.format(rankText, model.getUser().getRanking()));
            } else {
                rankImageView.setVisibility(View.GONE);
                rankTextView.setVisibility(View.GONE);
            }
            rankImageView.setVisibility(View.GONE);
            rankTextView.setVisibility(View.GONE);
            // 국가
            Country.fromCode(AppSession.getInstance().currentUser.getCountry());
            // Plain location text and the local pin icon are used only when both the signed-in
            // user's country and this member's country pass isLoginCountry. Otherwise the row
            // shows the member's locale display name and a circle-cropped flag.
            boolean isMyCountryExists = CountryChecker.INSTANCE.isLoginCountry(AppSession.getInstance().currentUser.getCountry());
            boolean isUserCountryExists = CountryChecker.INSTANCE.isLoginCountry(model.getUser().getCountry());
            if (isMyCountryExists && isUserCountryExists) {
                locationTextView.setText(model.getUser().getLocation());
                // Clearing cancels any flag load still pending on this recycled view. Without it,
                // a late flag image could replace the pin icon set next.
                Glide.with(getContext()).clear(countryImageView);
                countryImageView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_main_location));
            } else {
                locationTextView.setText(model.getUser().getLocale().getDisplayName());
                // A raw RequestBuilder is used here, so circleCrop's result is cast back to it
                // before the image is sent into the view.
                RequestBuilder requestBuilder = Glide.with(getContext()).asDrawable();
                requestBuilder.load(model.getUser().getLocale().getFlagImage());
                ((RequestBuilder) requestBuilder.circleCrop()).into(countryImageView);
            }
            // 퍼블리셔
            if (model.getUser().isPublisher() == true) {
                // Publisher rows replace the distance and last-login views with the publish info
                // view. Other rows do the reverse.
                publishInfoView.setVisibility(View.VISIBLE);
                distanceInfoView.setVisibility(View.GONE);
                statusImageView.setVisibility(View.GONE);
                statusTextView.setVisibility(View.GONE);
            } else {
                publishInfoView.setVisibility(View.GONE);
                distanceInfoView.setVisibility(View.VISIBLE);
                statusImageView.setVisibility(View.VISIBLE);
                statusTextView.setVisibility(View.VISIBLE);
            }
            // 구독 상태
            if (model.getUser().isPublisher() && SubscribeManager.getInstance().isSubscribed(model.getUser().getUserId())) {
                // Shown only for publishers the signed-in user is subscribed to. findSubscribe is
                // called only after isSubscribed has returned true for the same id, so a record is
                // expected to exist.
                remainTextView.setVisibility(View.VISIBLE);
                String txt = SubscribeManager.getInstance().findSubscribe(model.getUser().getUserId()).getRemainDays2(remainTextView.getContext());
                remainTextView.setText(txt);
            } else {
                remainTextView.setVisibility(View.GONE);
            }
        }
    }

    public FollowingModel getItem(int position) {
        // Throws for a position outside the list. RecyclerView asks only for positions below
        // getItemCount, so the null-list case is not reached through onBindViewHolder.
        return items.get(position);
    }

    @NonNull
    @Override
    public FollowingMemberListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the layout params come from the
        // RecyclerView, which attaches the row itself later.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_member_list, parent, false);
        view.setOnClickListener(itemClickListener);
        view.setOnLongClickListener(itemLongClickListener);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItemLongClickListener(View.OnLongClickListener itemLongClickListener) { this.itemLongClickListener = itemLongClickListener; }

    public void setItems(List<FollowingModel> items) {
        this.items = items;
        // Redraws every row without item animations, whatever changed in the list.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull FollowingMemberListAdapter.ViewHolder holder, int position) {
        FollowingModel followingModel = getItem(position);
        holder.bind(followingModel, position);
    }

    @Override
    public int getItemCount() {
        // Returning 0 for a null list lets the RecyclerView be attached before any data arrives.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row shares the default view type, so all rows use the one layout inflated in
        // onCreateViewHolder.
        return super.getItemViewType(position);
    }
}
