/*
 * Holder for one row of the member list. On top of the base fields it shows age, distance, gender,
 * login status, grade, media badges, location or country flag, and publisher subscription info.
 * create is the only way to build one, because the constructor is private; it inflates the row and
 * attaches the click listeners. bindUser first runs the base binding, then sets the views for both
 * outcomes of most checks, visible in one case and gone in the other, so a recycled row does not
 * keep the previous user's state. The title and extend button are driven separately through
 * setTitle, setTitleHidden and configureExtendButton.
 */
package kr.co.weltalio.amasia.main.memberlist.holder;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.ncanvas.daytalk.R;

import app.locale.CountryChecker;
import app.session.AppSession;

import kr.co.weltalio.amasia.common.publish.SubscribeManager;
import kr.co.weltalio.amasia.model.UserModel;
import kr.co.weltalio.amasia.util.Country;
import kr.co.weltalio.amasia.util.Gender;

// 회원 리스트의 뷰 홀더
public class MemberViewHolder extends MemberBaseViewHolder {
    @BindView(R.id.age_textview) TextView ageTextView;
    @BindView(R.id.location_textview) TextView locationTextView;
    @BindView(R.id.distance_textview) TextView distanceTextView;
    @BindView(R.id.cupid_imageview) ImageView cupidImageView;
    /**
     * Three cupid icons, chosen in bindUser from the user's style count.
     */
    @BindDrawable(R.drawable.icon_main_cupid1) Drawable cupid1;
    @BindDrawable(R.drawable.icon_main_cupid2) Drawable cupid2;
    @BindDrawable(R.drawable.icon_main_cupid3) Drawable cupid3;
    @BindView(R.id.gender_imageview) ImageView genderImageView;
    @BindDrawable(R.drawable.icon_main_female) Drawable femaleDrawable;
    @BindDrawable(R.drawable.icon_main_male) Drawable maleDrawable;
    @BindView(R.id.status_imageview) ImageView statusImageView;
    @BindView(R.id.status_textview) TextView statusTextView;
    @BindView(R.id.detail_grade_textview) TextView detailGradeTextView;
    @BindView(R.id.detail_grade_imageview) ImageView detailGradeImageView;
    @BindView(R.id.new_user_imageview) ImageView newUserImageView;
    @BindView(R.id.female_voice_imageview) ImageView femaleVoiceImageView;
    @BindView(R.id.female_album_imageview) ImageView femaleAlbumImageView;
    @BindView(R.id.female_video_imageview) ImageView femaleVideoImageView;
    @BindView(R.id.trophy_imageview) ImageView rankImageView;
    @BindView(R.id.rank_textview) TextView rankTextView;
    @BindView(R.id.country_imageview) ImageView countryImageView;
    @BindView(R.id.distance_info_view) View distanceInfoView;
    @BindView(R.id.publish_info_view) View publishInfoView;
    @BindView(R.id.remain_textview) TextView remainTextView;
    @BindView(R.id.item_title_view) View titleView;
    @BindView(R.id.item_title_textview) TextView titleTextView;
    @BindView(R.id.extendButton) Button extendButton;
    @BindString(R.string.ranking) String rankText;

    /**
     * When shouldShow is true, the button appears with hiddenLabel. With a listener it gets a
     * partly transparent white background and that click handler. With null it gets opaque white,
     * and no click listener is set, so one attached by an earlier call stays in place. When
     * shouldShow is false, the button is gone.
     */
    public void configureExtendButton(boolean shouldShow, String hiddenLabel, View.OnClickListener listener) {
        if (shouldShow) {
            extendButton.setVisibility(View.VISIBLE);
            extendButton.setText(hiddenLabel);
            if (listener != null) {
                extendButton.setBackgroundColor(Color.parseColor("#D8FFFFFF"));
                extendButton.setOnClickListener(listener);
            } else {
                extendButton.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
            }
        } else {
            extendButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
        titleTextView.setText(title);
    }

    @Override
    public void setTitleHidden(boolean isHidden) {
        super.setTitleHidden(isHidden);
        titleView.setVisibility(isHidden ? View.GONE : View.VISIBLE);
    }

    @Override
    public void bindUser(UserModel user) {
        super.bindUser(user);
        // UserModel formats the distance, age and last-login values using the context of the view
        // that shows them.
        distanceTextView.setText(user.getDistance(distanceTextView.getContext()));
        ageTextView.setText(user.getAgeString(ageTextView.getContext()));
        genderImageView.setImageDrawable(user.getGender() == Gender.MALE ? maleDrawable : femaleDrawable);
        genderImageView.setVisibility(View.VISIBLE);
        // A style count of 2 picks cupid2 and 3 or more picks cupid3. Anything else, including 0
        // and negative counts, falls back to cupid1.
        int styleCount = user.getStyleCount();
        if (styleCount == 2) {
            cupidImageView.setImageDrawable(cupid2);
        } else if (styleCount >= 3) {
            cupidImageView.setImageDrawable(cupid3);
        } else {
            cupidImageView.setImageDrawable(cupid1);
        }
        statusImageView.setImageDrawable(user.getLastLoggedInTimeDrawable(statusImageView.getContext()));
        statusTextView.setText(user.getLastLoggedInTime(statusTextView.getContext()));
        statusTextView.setTextColor(user.getLastLoggedInTimeTextColor(statusTextView.getContext()));
        // Male users show the grade label, colour and VIP icon, plus the new-user badge when it
        // applies, and hide the three female media badges. Every other gender hides the grade
        // views and shows the voice, album and video badges according to what the user has.
        if (user.getGender() == Gender.MALE) {
            detailGradeTextView.setText(user.getGrade().getLabel(getContext()));
            detailGradeTextView.setTextColor(user.getGrade().getColor());
            detailGradeImageView.setImageDrawable(user.getGrade().getVipIcon(getContext()));
            detailGradeTextView.setVisibility(View.VISIBLE);
            detailGradeImageView.setVisibility(View.VISIBLE);
            if (user.isNewUser()) {
                newUserImageView.setVisibility(View.VISIBLE);
            } else {
                newUserImageView.setVisibility(View.GONE);
            }
            femaleVoiceImageView.setVisibility(View.GONE);
            femaleAlbumImageView.setVisibility(View.GONE);
            femaleVideoImageView.setVisibility(View.GONE);
        } else {
            detailGradeTextView.setVisibility(View.GONE);
            detailGradeImageView.setVisibility(View.GONE);
            newUserImageView.setVisibility(View.GONE);
            // Only a null voice greeting hides the badge; any non-null message shows it.
            if (user.getVoiceGreetingMessage() == null) {
                femaleVoiceImageView.setVisibility(View.GONE);
            } else {
                femaleVoiceImageView.setVisibility(View.VISIBLE);
            }
            if (user.hasAlbum()) {
                femaleAlbumImageView.setVisibility(View.VISIBLE);
            } else {
                femaleAlbumImageView.setVisibility(View.GONE);
            }
            if (user.hasBgVideo()) {
                femaleVideoImageView.setVisibility(View.VISIBLE);
            } else {
                femaleVideoImageView.setVisibility(View.GONE);
            }
        }

        if (user.hasRanking()) {
            rankImageView.setVisibility(View.VISIBLE);

            rankTextView.setVisibility(View.VISIBLE);

            rankTextView.setText(String.format(rankText, user.getRanking()));
        } else {
            rankImageView.setVisibility(View.GONE);

            rankTextView.setVisibility(View.GONE);
        }

        rankImageView.setVisibility(View.GONE);

        rankTextView.setVisibility(View.GONE);


        // 내 국가와 상대 국가가 모두 조건을 만족하면 지역명과 위치 아이콘, 아니면 국가명과 국기 이미지를 표시

        Country myCountry = Country.fromCode(AppSession.getInstance().currentUser.getCountry());
        boolean me = CountryChecker.INSTANCE.isSupportedCountry(myCountry.getCode());
        boolean he = CountryChecker.INSTANCE.isSupportedCountry(user.getLocale().getCode());

        if (me && he) {
            locationTextView.setText(user.getLocation());
            // Clearing first cancels a flag load started by an earlier bind of this recycled view,
            // so that load cannot land later on top of the location icon.
            Glide.with(getContext()).clear(countryImageView);
            countryImageView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_main_location));
        } else {
            locationTextView.setText(user.getLocale().getName());
            // The flag is cropped to a circle. Glide's into() replaces any earlier request on the
            // same image view.
            RequestBuilder<Drawable> glide = Glide.with(getContext()).asDrawable();
            glide.load(user.getLocale().getFlagImage());
            glide.circleCrop().into(countryImageView);
        }

        // Publishers show publisher info in place of distance and last-login status. Remaining
        // days appear only while SubscribeManager reports a subscription.
        if (user.isPublisher()) {
            publishInfoView.setVisibility(View.VISIBLE);
            distanceInfoView.setVisibility(View.GONE);
            statusImageView.setVisibility(View.GONE);
            statusTextView.setVisibility(View.GONE);
            SubscribeManager manager = SubscribeManager.getInstance();
            if (manager.isSubscribed(user.getUserId())) {
                remainTextView.setVisibility(View.VISIBLE);
                // findSubscribe is called only after isSubscribed has returned true for the same
                // user id.
                String remainDays = manager.findSubscribe(user.getUserId()).getRemainDays2(remainTextView.getContext());
                remainTextView.setText(remainDays);
            } else {
                remainTextView.setVisibility(View.GONE);
            }
        } else {
            // Non-publishers get back the distance and status views that a previous publisher bind
            // on this holder may have hidden, and the remaining-days text is hidden.
            publishInfoView.setVisibility(View.GONE);
            distanceInfoView.setVisibility(View.VISIBLE);
            statusImageView.setVisibility(View.VISIBLE);
            statusTextView.setVisibility(View.VISIBLE);
            remainTextView.setVisibility(View.GONE);
        }
    }

    private MemberViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Both listeners are attached to the whole inflated row rather than to a child view, and
     * either may be null.
     */
    public static MemberViewHolder create(ViewGroup parent, View.OnClickListener listener, View.OnLongClickListener longListener) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_member_list, parent, false);
        view.setOnClickListener(listener);
        view.setOnLongClickListener(longListener);
        return new MemberViewHolder(view);
    }
}
