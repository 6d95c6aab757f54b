/*
 * Shows a scrolling list of fans, one row per FanModel, each row drawn from the fan's UserModel.
 * The adapter owns a growing list: addFans appends to it, clear empties it, and each change
 * triggers a full refresh of the list. onCreateViewHolder inflates a row, attaches the current
 * click listeners and lets ButterKnife fill the holder's views and resources. onBindViewHolder
 * then hands the fan at that position to ViewHolder.bind, which sets text, icons and visibility
 * from the user's data, the session user's country and the subscription state.
 */
package kr.co.weltalio.amasia.common.publish;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.ncanvas.daytalk.R;

import java.util.ArrayList;
import java.util.List;

import kr.co.weltalio.amasia.model.FanModel;
import kr.co.weltalio.amasia.model.UserModel;
import kr.co.weltalio.amasia.ui.GradeImageView;
import kr.co.weltalio.amasia.util.Gender;
import app.locale.CountryChecker;
import app.session.AppSession;

public class MyFansAdapter extends RecyclerView.Adapter<MyFansAdapter.ViewHolder> {
    /**
     * Row order equals list order, so adapter positions index this list directly; getFan throws
     * for a position outside it.
     */
    private List<FanModel> fans = new ArrayList<>();
    private View.OnClickListener onItemClickListener;
    private View.OnLongClickListener onItemLongClickListener;


    public FanModel getFan(int position) {
        return this.fans.get(position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(getFan(position), position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView adds the row to its parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_member_list, parent, false);
        // The listeners are read when a row is created, not when it is bound.
        // setOnItemClickListener and setOnItemLongClickListener must therefore be called before
        // rows exist; rows already created keep whatever listener was set then, null included.
        view.setOnClickListener(this.onItemClickListener);
        view.setOnLongClickListener(this.onItemLongClickListener);
        return new ViewHolder(view);
    }

    /**
     * Empties the list and redraws everything; positions held elsewhere no longer match any fan.
     */
    public void clear() {
        this.fans.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(View.OnLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    public void addFans(List<FanModel> fans) {
        // Appends without checking for fans already present, so adding the same page twice shows
        // those fans twice. A null list throws before any refresh.
        this.fans.addAll(fans);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (this.fans == null)
            return 0;
        return this.fans.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the default type, so all rows share one layout and any holder can be reused at
        // any position.
        return super.getItemViewType(position);
    }

    /**
     * Holds the views and resources of one row. Because RecyclerView reuses holders for other
     * positions, bind must set every view's text, image and visibility on each call rather than
     * rely on what the layout started with.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.profile_imageview)
        GradeImageView profileImgView;
        @BindView(R.id.name_textview)
        TextView nameTextView;
        @BindView(R.id.desc_textview)
        TextView descTextView;
        @BindView(R.id.distance_textview)
        TextView distanceTextView;
        @BindView(R.id.age_textview)
        TextView ageTextView;
        @BindView(R.id.location_textview)
        TextView locationTextView;
        @BindView(R.id.gender_imageview)
        ImageView genderImageView;
        @BindView(R.id.cupid_imageview)
        ImageView cupidImageView;
        @BindView(R.id.item_title_textview)
        TextView titleTextView;
        @BindView(R.id.item_title_view)
        RelativeLayout titleView;
        @BindView(R.id.detail_grade_textview)
        TextView detailGradeTextView;
        @BindView(R.id.detail_grade_imageview)
        ImageView detailGradeImageView;
        @BindView(R.id.new_user_imageview)
        ImageView newUserImageView;
        @BindView(R.id.status_imageview)
        ImageView statusImageView;
        @BindView(R.id.status_textview)
        TextView statusTextView;
        @BindView(R.id.female_voice_imageview)
        ImageView femaleVoiceImageView;
        @BindView(R.id.female_album_imageview)
        ImageView femaleAlbumImageView;
        @BindView(R.id.trophy_imageview)
        ImageView rankImageView;
        @BindView(R.id.rank_textview)
        TextView rankTextView;
        @BindView(R.id.country_imageview)
        ImageView countryImageView;
        @BindView(R.id.distance_info_view)
        View distanceInfoView;
        @BindView(R.id.publish_info_view)
        View publishInfoView;
        @BindView(R.id.remain_textview)
        TextView remainTextView;

        /**
         * Loaded once per holder by the generated binding and only swapped into image views in
         * bind.
         */
        @BindDrawable(R.drawable.icon_main_male)
        Drawable maleDrawable;
        @BindDrawable(R.drawable.icon_main_female)
        Drawable femaleDrawable;
        @BindDrawable(R.drawable.icon_main_cupid1)
        Drawable cupid1;
        @BindDrawable(R.drawable.icon_main_cupid2)
        Drawable cupid2;
        @BindDrawable(R.drawable.icon_main_cupid3)
        Drawable cupid3;
        @BindString(R.string.ranking)
        String rankText;

        @BindString(R.string.publish_title1)
        String titleMy;
        @BindString(R.string.publish_title2)
        String titleRecommended;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Context of the row's views, used for grade labels, icons and Glide requests in bind.
         */
        public Context getContext() {
            return profileImgView.getContext();
        }
        public void bind(FanModel item, int position) {
            UserModel user = item.getUser();
            this.nameTextView.setText(user.getNickname());
            this.descTextView.setText(user.getStatusMessage());
            this.distanceTextView.setText(user.getDistance(this.distanceTextView.getContext()));
            this.ageTextView.setText(user.getAgeString(this.ageTextView.getContext()));
            this.profileImgView.loadProfileImage(user.getImageUrl(), user.getGrade(), user.getGender());
            // The section header is hidden and cleared on every row, so a recycled holder never
            // keeps a header from an earlier use.
            this.titleView.setVisibility(View.GONE);
            this.titleTextView.setText(null);

            // Only Gender.MALE gets the male icon; any other value, null included, gets the female
            // one.
            this.genderImageView.setImageDrawable(user.getGender() == Gender.MALE?maleDrawable:femaleDrawable);
            this.genderImageView.setVisibility(View.VISIBLE);

            // Picks the cupid icon by style count. 2 gives cupid2, 3 or more gives cupid3, and 0,
            // 1 or a negative count gives cupid1; for example, 5 maps to cupid3.
            int styleCount = item.getUser().getStyleCount();
            if (styleCount == 2) {
                this.cupidImageView.setImageDrawable(cupid2);
            } else if (styleCount >= 3) {
                this.cupidImageView.setImageDrawable(cupid3);
            } else {
                this.cupidImageView.setImageDrawable(cupid1);
            }
            this.statusImageView.setImageDrawable(item.getUser().getLastLoggedInTimeDrawable(this.statusImageView.getContext()));
            this.statusTextView.setText(item.getUser().getLastLoggedInTime(this.statusTextView.getContext()));
            this.statusTextView.setTextColor(item.getUser().getLastLoggedInTimeTextColor(this.statusTextView.getContext()));
            // Each branch sets the visibility of all five gender-specific views. A holder that
            // last showed a man's row therefore cannot leak the grade badge into a woman's row, or
            // the voice and album icons the other way.
            if (item.getUser().getGender() == Gender.MALE) {
                this.detailGradeTextView.setText(item.getUser().getGrade().getLabel(getContext()));
                this.detailGradeTextView.setTextColor(item.getUser().getGrade().getColor());
                this.detailGradeImageView.setImageDrawable(item.getUser().getGrade().getVipIcon(getContext()));
                this.detailGradeTextView.setVisibility(View.VISIBLE);
                this.detailGradeImageView.setVisibility(View.VISIBLE);
                if (item.getUser().isNewUser())
                    this.newUserImageView.setVisibility(View.VISIBLE);
                else
                    this.newUserImageView.setVisibility(View.GONE);

                this.femaleVoiceImageView.setVisibility(View.GONE);
                this.femaleAlbumImageView.setVisibility(View.GONE);
            } else {
                this.detailGradeTextView.setVisibility(View.GONE);
                this.detailGradeImageView.setVisibility(View.GONE);
                this.newUserImageView.setVisibility(View.GONE);

                if (item.getUser().getVoiceGreetingMessage() == null)
                    this.femaleVoiceImageView.setVisibility(View.GONE);
                else
                    this.femaleVoiceImageView.setVisibility(View.VISIBLE);

                if (item.getUser().hasAlbum()) {
                    this.femaleAlbumImageView.setVisibility(View.VISIBLE);
                } else {
                    this.femaleAlbumImageView.setVisibility(View.GONE);
                }
            }

            if (item.getUser().hasRanking()) {
                this.rankImageView.setVisibility(View.VISIBLE);
                this.rankTextView.setVisibility(View.VISIBLE);
                this.rankTextView.setText(String.format(this.rankText, item.getUser().getRanking()));
            } else {
                this.rankImageView.setVisibility(View.GONE);
                this.rankTextView.setVisibility(View.GONE);
            }
            this.rankImageView.setVisibility(View.GONE);
            this.rankTextView.setVisibility(View.GONE);

            // 국가 표시
            CountryChecker countryChecker = CountryChecker.INSTANCE;
            // Local location text and the pin icon are shown only when both the session user and
            // this user are in a login country as CountryChecker judges it. Otherwise the user's
            // country name and a circular flag image are shown. AppSession's current user must be
            // set.
            boolean isCurrentUserLoginCountry = countryChecker.isLoginCountry(AppSession.getInstance().currentUser.getCountry());
            boolean isUserLoginCountry = countryChecker.isLoginCountry(item.getUser().getCountry());
            if (isCurrentUserLoginCountry && isUserLoginCountry) {
                locationTextView.setText(item.getUser().getLocation());
                // Clearing first cancels any flag request still pending for this recycled view, so
                // a late flag cannot replace the location icon.
                Glide.with(getContext()).clear(countryImageView);
                countryImageView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_main_location));
            } else {
                locationTextView.setText(item.getUser().getLocale().getCountryName());
                RequestBuilder requestBuilder = Glide.with(getContext()).asDrawable();
                // Glide's into replaces any earlier request on the same view, so a row that
                // switches countries shows the newest flag.
                requestBuilder.load(item.getUser().getLocale().getFlagImage());
                ((RequestBuilder) requestBuilder.circleCrop()).into(countryImageView);
            }

            // Publisher rows trade the distance and last-login views for the publish block. The
            // remaining-days text appears only while SubscribeManager reports a subscription to
            // this user, and it relies on findSubscribe returning that same record.
            if (item.getUser().isPublisher()) {
                publishInfoView.setVisibility(View.VISIBLE);
                distanceInfoView.setVisibility(View.GONE);
                this.statusImageView.setVisibility(View.GONE);
                this.statusTextView.setVisibility(View.GONE);
                if (SubscribeManager.getInstance().isSubscribed(item.getUser().getUserId())) {
                    remainTextView.setVisibility(View.VISIBLE);
                    String remainText = SubscribeManager.getInstance().findSubscribe(item.getUser().getUserId())
                            .getRemainDays2(remainTextView.getContext());
                    remainTextView.setText(remainText);
                } else {
                    remainTextView.setVisibility(View.GONE);
                }
            } else {
                // Restores the views a publisher row hides, since this holder may have drawn a
                // publisher before.
                publishInfoView.setVisibility(View.GONE);
                distanceInfoView.setVisibility(View.VISIBLE);
                this.statusImageView.setVisibility(View.VISIBLE);
                this.statusTextView.setVisibility(View.VISIBLE);
            }
        }
    }
}
