/*
 * Binds MemberViewHolder's own fields after the base binding has set the name, description and
 * profile image views. Each view is looked up by id in the item view, and a required lookup fails
 * when the view is absent or of the wrong type. distanceInfoView, publishInfoView and titleView
 * use untyped lookups, so any View fits. The gender and cupid drawables and the ranking format
 * string are then loaded from the item view's context, matching the resource ids in the holder's
 * annotations.
 */
package kr.co.weltalio.amasia.main.memberlist.holder;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

public class MemberViewHolder_ViewBinding extends MemberBaseViewHolder_ViewBinding {

    @UiThread
    public MemberViewHolder_ViewBinding(MemberViewHolder target, View source) {
        // The base binding runs first, so the shared fields are set before the subclass ones.
        super(target, source);
        // Required view(s) for binding.
        target.ageTextView = Utils.findRequiredViewAsType(source, R.id.age_textview, "field 'ageTextView'", TextView.class);
        target.locationTextView = Utils.findRequiredViewAsType(source, R.id.location_textview, "field 'locationTextView'", TextView.class);
        target.distanceTextView = Utils.findRequiredViewAsType(source, R.id.distance_textview, "field 'distanceTextView'", TextView.class);
        target.cupidImageView = Utils.findRequiredViewAsType(source, R.id.cupid_imageview, "field 'cupidImageView'", ImageView.class);
        target.genderImageView = Utils.findRequiredViewAsType(source, R.id.gender_imageview, "field 'genderImageView'", ImageView.class);
        target.statusImageView = Utils.findRequiredViewAsType(source, R.id.status_imageview, "field 'statusImageView'", ImageView.class);
        target.statusTextView = Utils.findRequiredViewAsType(source, R.id.status_textview, "field 'statusTextView'", TextView.class);
        target.detailGradeTextView = Utils.findRequiredViewAsType(source, R.id.detail_grade_textview, "field 'detailGradeTextView'", TextView.class);
        target.detailGradeImageView = Utils.findRequiredViewAsType(source, R.id.detail_grade_imageview, "field 'detailGradeImageView'", ImageView.class);
        target.newUserImageView = Utils.findRequiredViewAsType(source, R.id.new_user_imageview, "field 'newUserImageView'", ImageView.class);
        target.femaleVoiceImageView = Utils.findRequiredViewAsType(source, R.id.female_voice_imageview, "field 'femaleVoiceImageView'", ImageView.class);
        target.femaleAlbumImageView = Utils.findRequiredViewAsType(source, R.id.female_album_imageview, "field 'femaleAlbumImageView'", ImageView.class);
        target.femaleVideoImageView = Utils.findRequiredViewAsType(source, R.id.female_video_imageview, "field 'femaleVideoImageView'", ImageView.class);
        target.rankImageView = Utils.findRequiredViewAsType(source, R.id.trophy_imageview, "field 'rankImageView'", ImageView.class);
        target.rankTextView = Utils.findRequiredViewAsType(source, R.id.rank_textview, "field 'rankTextView'", TextView.class);
        target.countryImageView = Utils.findRequiredViewAsType(source, R.id.country_imageview, "field 'countryImageView'", ImageView.class);
        // These three are looked up without a type check, because the holder only toggles their
        // visibility and needs no subclass methods.
        target.distanceInfoView = Utils.findRequiredView(source, R.id.distance_info_view, "field 'distanceInfoView'");
        target.publishInfoView = Utils.findRequiredView(source, R.id.publish_info_view, "field 'publishInfoView'");
        target.remainTextView = Utils.findRequiredViewAsType(source, R.id.remain_textview, "field 'remainTextView'", TextView.class);
        target.titleView = Utils.findRequiredView(source, R.id.item_title_view, "field 'titleView'");
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.item_title_textview, "field 'titleTextView'", TextView.class);
        target.extendButton = Utils.findRequiredViewAsType(source, R.id.extendButton, "field 'extendButton'", Button.class);
        // Resources are read through the item view's context, so the drawables and strings follow
        // that context's configuration, such as locale and theme.
        Context context = source.getContext();
        Resources resources = context.getResources();
        target.femaleDrawable = ContextCompat.getDrawable(context, R.drawable.icon_main_female);
        target.maleDrawable = ContextCompat.getDrawable(context, R.drawable.icon_main_male);
        target.cupid1 = ContextCompat.getDrawable(context, R.drawable.icon_main_cupid1);
        target.cupid2 = ContextCompat.getDrawable(context, R.drawable.icon_main_cupid2);
        target.cupid3 = ContextCompat.getDrawable(context, R.drawable.icon_main_cupid3);
        // Read once per holder, then used in bindUser as the format string that takes the user's
        // ranking.
        target.rankText = resources.getString(R.string.ranking);

    }
}
