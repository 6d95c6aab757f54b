/*
 * Binds a recommended-user item whose root is an AMSquareRelativeLayout, exposing age, area, name
 * and status texts plus the photo and status images. Only bind is offered, so the item view is
 * inflated elsewhere and passed in. bind resolves nine child ids and then casts the root before
 * building the instance. An absent id ends in a NullPointerException naming it, and a root of
 * another type ends in a ClassCastException.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ncanvas.daytalk.R;

import kr.co.weltalio.amasia.util.AMSquareRelativeLayout;

@SuppressWarnings("all")
public final class RecommendUserItemBinding implements ViewBinding {
  @NonNull
  private final AMSquareRelativeLayout rootView;

  @NonNull
  public final TextView ageTextView;

  @NonNull
  public final TextView areaTextView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final ImageView statusImageView;

  @NonNull
  public final TextView statusMsgTextView;

  @NonNull
  public final TextView statusTextView;

  private RecommendUserItemBinding(@NonNull AMSquareRelativeLayout rootView,
      @NonNull TextView ageTextView, @NonNull TextView areaTextView, @NonNull ImageView imageView,
      @NonNull TextView nameTextView, @NonNull RelativeLayout profileLayout,
      @NonNull RelativeLayout profileDetailLayout, @NonNull ImageView statusImageView,
      @NonNull TextView statusMsgTextView, @NonNull TextView statusTextView,
      @NonNull AMSquareRelativeLayout rootLayout) {
    this.rootView = rootView;
    this.ageTextView = ageTextView;
    this.areaTextView = areaTextView;
    this.imageView = imageView;
    this.nameTextView = nameTextView;
    this.statusImageView = statusImageView;
    this.statusMsgTextView = statusMsgTextView;
    this.statusTextView = statusTextView;
  }

  @Override
  @NonNull
  public AMSquareRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Expects the root of an already inflated item. The order of the checks below decides which id
   * is reported first.
   */
  @NonNull
  public static RecommendUserItemBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.recommendUserAgeTextView;
      TextView ageTextView = rootView.findViewById(id);
      if (ageTextView == null) {
        break missingId;
      }

      id = R.id.recommendUserAreaTextView;
      TextView areaTextView = rootView.findViewById(id);
      if (areaTextView == null) {
        break missingId;
      }

      id = R.id.recommendUserImageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.recommendUserNameTextView;
      TextView nameTextView = rootView.findViewById(id);
      if (nameTextView == null) {
        break missingId;
      }

      // These two layouts are required: bind fails if either id is missing, although no field of
      // the instance holds them.
      id = R.id.recommendUserProfile;
      RelativeLayout profileLayout = rootView.findViewById(id);
      if (profileLayout == null) {
        break missingId;
      }

      id = R.id.recommendUserProfileDetail;
      RelativeLayout profileDetailLayout = rootView.findViewById(id);
      if (profileDetailLayout == null) {
        break missingId;
      }

      id = R.id.recommendUserStatusImageView;
      ImageView statusImageView = rootView.findViewById(id);
      if (statusImageView == null) {
        break missingId;
      }

      id = R.id.recommendUserStatusMsgTextView;
      TextView statusMsgTextView = rootView.findViewById(id);
      if (statusMsgTextView == null) {
        break missingId;
      }

      id = R.id.recommendUserStatusTextView;
      TextView statusTextView = rootView.findViewById(id);
      if (statusTextView == null) {
        break missingId;
      }

      // This cast comes after all lookups, so a missing child is reported before a wrong root
      // type. The same cast is applied again to the rootView argument below.
      AMSquareRelativeLayout rootLayout = (AMSquareRelativeLayout) rootView;

      return new RecommendUserItemBinding((AMSquareRelativeLayout) rootView, ageTextView,
          areaTextView, imageView, nameTextView, profileLayout, profileDetailLayout, statusImageView,
          statusMsgTextView, statusTextView, rootLayout);
    }
    // For example, if recommendUserStatusImageView is absent, the first six lookups pass, the
    // seventh breaks out, and the message names recommendUserStatusImageView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
