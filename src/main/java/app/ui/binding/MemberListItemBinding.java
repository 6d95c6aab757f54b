/*
 * Binds one member list row, rooted in a LinearLayout, to typed fields. These cover its profile
 * image, name, age, gender, country, location, distance, status, rank, publish, grade and media
 * indicator views. inflate builds the row from item_member_list and passes it to bind. bind looks
 * up twenty-seven child IDs in a fixed order and throws a NullPointerException naming the first
 * missing one. The resulting instance holds only final fields, all set once by the private
 * constructor, so it stays tied to the row tree it was bound to.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ncanvas.daytalk.R;

import kr.co.weltalio.amasia.ui.GradeImageView;

public final class MemberListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ageText;

  @NonNull
  public final ImageView countryImage;

  @NonNull
  public final ImageView cupidImage;

  @NonNull
  public final TextView descText;

  @NonNull
  public final ImageView detailGradeImage;

  @NonNull
  public final TextView detailGradeText;

  @NonNull
  public final RelativeLayout distanceInfoView;

  @NonNull
  public final TextView distanceText;

  @NonNull
  public final ImageView femaleAlbumImage;

  @NonNull
  public final ImageView femaleVideoImage;

  @NonNull
  public final ImageView femaleVoiceImage;

  @NonNull
  public final ImageView genderImage;

  @NonNull
  public final TextView itemTitleText;

  @NonNull
  public final RelativeLayout itemTitleView;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView newUserImage;

  @NonNull
  public final GradeImageView profileImage;

  @NonNull
  public final RelativeLayout publishInfoView;

  @NonNull
  public final TextView publishText;

  @NonNull
  public final TextView rankText;

  @NonNull
  public final TextView remainText;

  @NonNull
  public final ImageView statusImage;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final ImageView trophyImage;

  /**
   * Arguments arrive in the order bind looked them up. publishTextView is stored under the field
   * name publishText.
   */
  private MemberListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView ageText,
      @NonNull ImageView countryImage, @NonNull ImageView cupidImage, @NonNull TextView descText,
      @NonNull ImageView detailGradeImage, @NonNull TextView detailGradeText,
      @NonNull RelativeLayout distanceInfoView, @NonNull TextView distanceText,
      @NonNull Button extendButton, @NonNull ImageView femaleAlbumImage,
      @NonNull ImageView femaleVideoImage, @NonNull ImageView femaleVoiceImage,
      @NonNull ImageView genderImage, @NonNull TextView itemTitleText,
      @NonNull RelativeLayout itemTitleView, @NonNull ImageView locationImage,
      @NonNull TextView locationText, @NonNull TextView nameText, @NonNull ImageView newUserImage,
      @NonNull GradeImageView profileImage, @NonNull RelativeLayout publishInfoView,
      @NonNull TextView publishTextView, @NonNull TextView rankText,
      @NonNull TextView remainText, @NonNull ImageView statusImage, @NonNull TextView statusText,
      @NonNull ImageView trophyImage) {
    this.rootView = rootView;
    this.ageText = ageText;
    this.countryImage = countryImage;
    this.cupidImage = cupidImage;
    this.descText = descText;
    this.detailGradeImage = detailGradeImage;
    this.detailGradeText = detailGradeText;
    this.distanceInfoView = distanceInfoView;
    this.distanceText = distanceText;
    this.femaleAlbumImage = femaleAlbumImage;
    this.femaleVideoImage = femaleVideoImage;
    this.femaleVoiceImage = femaleVoiceImage;
    this.genderImage = genderImage;
    this.itemTitleText = itemTitleText;
    this.itemTitleView = itemTitleView;
    this.locationText = locationText;
    this.nameText = nameText;
    this.newUserImage = newUserImage;
    this.profileImage = profileImage;
    this.publishInfoView = publishInfoView;
    this.publishText = publishTextView;
    this.rankText = rankText;
    this.remainText = remainText;
    this.statusImage = statusImage;
    this.statusText = statusText;
    this.trophyImage = trophyImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout each time: the tree inflate produced, or the view passed to
    // bind.
    return rootView;
  }

  @NonNull
  public static MemberListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToParent false lets the row take layout params generated
    // from parent without being added. Adding happens only below and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_member_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberListItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its ID is then reported.
    int id;
    missingId: {
      // The checks run in this order and stop at the first absent ID. With both age_textview and
      // trophy_imageview absent, only age_textview is reported.
      id = R.id.age_textview;
      TextView ageText = rootView.findViewById(id);
      if (ageText == null) {
        break missingId;
      }

      id = R.id.country_imageview;
      ImageView countryImage = rootView.findViewById(id);
      if (countryImage == null) {
        break missingId;
      }

      id = R.id.cupid_imageview;
      ImageView cupidImage = rootView.findViewById(id);
      if (cupidImage == null) {
        break missingId;
      }

      id = R.id.desc_textview;
      TextView descText = rootView.findViewById(id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.detail_grade_imageview;
      ImageView detailGradeImage = rootView.findViewById(id);
      if (detailGradeImage == null) {
        break missingId;
      }

      id = R.id.detail_grade_textview;
      TextView detailGradeText = rootView.findViewById(id);
      if (detailGradeText == null) {
        break missingId;
      }

      // Container views such as this RelativeLayout are checked like any leaf view, so the row
      // fails to bind if the container is missing even when its children exist.
      id = R.id.distance_info_view;
      RelativeLayout distanceInfoView = rootView.findViewById(id);
      if (distanceInfoView == null) {
        break missingId;
      }

      id = R.id.distance_textview;
      TextView distanceText = rootView.findViewById(id);
      if (distanceText == null) {
        break missingId;
      }

      // A Button is required here. A view of another class with this ID makes the implicit cast
      // throw ClassCastException rather than the missing-ID exception.
      id = R.id.extendButton;
      Button extendButton = rootView.findViewById(id);
      if (extendButton == null) {
        break missingId;
      }

      id = R.id.female_album_imageview;
      ImageView femaleAlbumImage = rootView.findViewById(id);
      if (femaleAlbumImage == null) {
        break missingId;
      }

      id = R.id.female_video_imageview;
      ImageView femaleVideoImage = rootView.findViewById(id);
      if (femaleVideoImage == null) {
        break missingId;
      }

      id = R.id.female_voice_imageview;
      ImageView femaleVoiceImage = rootView.findViewById(id);
      if (femaleVoiceImage == null) {
        break missingId;
      }

      id = R.id.gender_imageview;
      ImageView genderImage = rootView.findViewById(id);
      if (genderImage == null) {
        break missingId;
      }

      id = R.id.item_title_textview;
      TextView itemTitleText = rootView.findViewById(id);
      if (itemTitleText == null) {
        break missingId;
      }

      // item_title_view and item_title_textview are separate IDs, one a RelativeLayout container
      // and one a TextView. Swapping their view types in the layout makes these casts fail.
      id = R.id.item_title_view;
      RelativeLayout itemTitleView = rootView.findViewById(id);
      if (itemTitleView == null) {
        break missingId;
      }

      id = R.id.location_imageview;
      ImageView locationImage = rootView.findViewById(id);
      if (locationImage == null) {
        break missingId;
      }

      id = R.id.location_textview;
      TextView locationText = rootView.findViewById(id);
      if (locationText == null) {
        break missingId;
      }

      id = R.id.name_textview;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.new_user_imageview;
      ImageView newUserImage = rootView.findViewById(id);
      if (newUserImage == null) {
        break missingId;
      }

      id = R.id.profile_imageview;
      // The assignment casts the match to GradeImageView, so profile_imageview must be that class
      // or a subclass of it, not a plain ImageView.
      GradeImageView profileImage = rootView.findViewById(id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.publish_info_view;
      RelativeLayout publishInfoView = rootView.findViewById(id);
      if (publishInfoView == null) {
        break missingId;
      }

      id = R.id.publish_textview;
      TextView publishTextView = rootView.findViewById(id);
      if (publishTextView == null) {
        break missingId;
      }

      id = R.id.rank_textview;
      TextView rankText = rootView.findViewById(id);
      if (rankText == null) {
        break missingId;
      }

      id = R.id.remain_textview;
      TextView remainText = rootView.findViewById(id);
      if (remainText == null) {
        break missingId;
      }

      id = R.id.status_imageview;
      ImageView statusImage = rootView.findViewById(id);
      if (statusImage == null) {
        break missingId;
      }

      id = R.id.status_textview;
      TextView statusText = rootView.findViewById(id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.trophy_imageview;
      ImageView trophyImage = rootView.findViewById(id);
      if (trophyImage == null) {
        break missingId;
      }

      // Reached only after all twenty-seven lookups return non-null. The root cast throws
      // ClassCastException if the row root is not a LinearLayout.
      return new MemberListItemBinding((LinearLayout) rootView, ageText, countryImage, cupidImage,
          descText, detailGradeImage, detailGradeText, distanceInfoView, distanceText, extendButton,
          femaleAlbumImage, femaleVideoImage, femaleVoiceImage, genderImage, itemTitleText,
          itemTitleView, locationImage, locationText, nameText, newUserImage, profileImage,
          publishInfoView, publishTextView, rankText, remainText, statusImage, statusText,
          trophyImage);
    }
    // Turns the failing ID into its resource name, for example package:id/status_textview when
    // that view is missing, and the exception message then carries it.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown as a NullPointerException, so code that tolerates a malformed row must
    // catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
