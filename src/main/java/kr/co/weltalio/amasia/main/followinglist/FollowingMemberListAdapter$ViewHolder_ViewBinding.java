/*
 * Connects a FollowingMemberListAdapter.ViewHolder to its row view when ButterKnife.bind runs in
 * the holder's constructor. The constructor looks up each child view by resource id inside the
 * given row view and stores it in the holder field of the same name. It then loads the gender and
 * cupid icons and three strings from the row's own context. The holder's bind method needs all of
 * these fields set before it runs.
 */
package kr.co.weltalio.amasia.main.followinglist;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

import kr.co.weltalio.amasia.ui.GradeImageView;

/**
 * Keeps no reference to the holder or the row view after the constructor returns, so nothing here
 * outlives the binding call.
 */
public class FollowingMemberListAdapter$ViewHolder_ViewBinding implements Unbinder {
    @UiThread
    public FollowingMemberListAdapter$ViewHolder_ViewBinding(FollowingMemberListAdapter.ViewHolder target, View source) {
        // If a view with this id is missing from the row layout, or has a class other than the one
        // given, findRequiredViewAsType throws. The quoted text names the holder field in that
        // error message, so a layout change shows up at holder creation rather than later inside
        // bind.
        target.profileImgView = Utils.findRequiredViewAsType(source, R.id.profile_imageview, "field 'profileImgView'", GradeImageView.class);
        target.nameTextView = Utils.findRequiredViewAsType(source, R.id.name_textview, "field 'nameTextView'", TextView.class);
        target.descTextView = Utils.findRequiredViewAsType(source, R.id.desc_textview, "field 'descTextView'", TextView.class);
        target.distanceTextView = Utils.findRequiredViewAsType(source, R.id.distance_textview, "field 'distanceTextView'", TextView.class);
        target.ageTextView = Utils.findRequiredViewAsType(source, R.id.age_textview, "field 'ageTextView'", TextView.class);
        target.locationTextView = Utils.findRequiredViewAsType(source, R.id.location_textview, "field 'locationTextView'", TextView.class);
        target.genderImageView = Utils.findRequiredViewAsType(source, R.id.gender_imageview, "field 'genderImageView'", ImageView.class);
        target.cupidImageView = Utils.findRequiredViewAsType(source, R.id.cupid_imageview, "field 'cupidImageView'", ImageView.class);
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.item_title_textview, "field 'titleTextView'", TextView.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.item_title_view, "field 'titleView'", RelativeLayout.class);
        target.detailGradeTextView = Utils.findRequiredViewAsType(source, R.id.detail_grade_textview, "field 'detailGradeTextView'", TextView.class);
        target.detailGradeImageView = Utils.findRequiredViewAsType(source, R.id.detail_grade_imageview, "field 'detailGradeImageView'", ImageView.class);
        target.newUserImageView = Utils.findRequiredViewAsType(source, R.id.new_user_imageview, "field 'newUserImageView'", ImageView.class);
        target.statusImageView = Utils.findRequiredViewAsType(source, R.id.status_imageview, "field 'statusImageView'", ImageView.class);
        target.statusTextView = Utils.findRequiredViewAsType(source, R.id.status_textview, "field 'statusTextView'", TextView.class);
        target.femaleVoiceImageView = Utils.findRequiredViewAsType(source, R.id.female_voice_imageview, "field 'femaleVoiceImageView'", ImageView.class);
        target.femaleAlbumImageView = Utils.findRequiredViewAsType(source, R.id.female_album_imageview, "field 'femaleAlbumImageView'", ImageView.class);
        target.femaleVideoImageView = Utils.findRequiredViewAsType(source, R.id.female_video_imageview, "field 'femaleVideoImageView'", ImageView.class);
        // The layout id here is trophy_imageview, but the field it fills is rankImageView; the id
        // and the field name differ on purpose of the mapping, so keep both in step when renaming.
        target.rankImageView = Utils.findRequiredViewAsType(source, R.id.trophy_imageview, "field 'rankImageView'", ImageView.class);
        target.rankTextView = Utils.findRequiredViewAsType(source, R.id.rank_textview, "field 'rankTextView'", TextView.class);
        target.countryImageView = Utils.findRequiredViewAsType(source, R.id.country_imageview, "field 'countryImageView'", ImageView.class);
        // These two are looked up as plain View, so the layout may use any view class for them.
        // Only their presence is checked, and bind only toggles their visibility.
        target.distanceInfoView = Utils.findRequiredView(source, R.id.distance_info_view, "field 'distanceInfoView'");
        target.publishInfoView = Utils.findRequiredView(source, R.id.publish_info_view, "field 'publishInfoView'");
        target.remainTextView = Utils.findRequiredViewAsType(source, R.id.remain_textview, "field 'remainTextView'", TextView.class);
        // Resources come from the row view's context, so drawables and strings resolve with that
        // context's theme and configuration.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.femaleDrawable = ContextCompat.getDrawable(context, R.drawable.icon_main_female);
        target.maleDrawable = ContextCompat.getDrawable(context, R.drawable.icon_main_male);
        target.cupid1 = ContextCompat.getDrawable(context, R.drawable.icon_main_cupid1);
        target.cupid2 = ContextCompat.getDrawable(context, R.drawable.icon_main_cupid2);
        target.cupid3 = ContextCompat.getDrawable(context, R.drawable.icon_main_cupid3);
        // The three strings are read once per holder here, not on every bind. rankText is later
        // used as a format pattern with the ranking number.
        target.newTitle = res.getString(R.string.followed_list_title_new);
        target.normalTitle = res.getString(R.string.followed_list_title);
        target.rankText = res.getString(R.string.ranking);
    }

    @Override
    @CallSuper
    public void unbind() {
    }
}
