/*
 * Gives typed access to the intro screen view, rooted in a RelativeLayout. Either inflate overload
 * builds the tree from activity_intro and routes it through bind. bind requires five child IDs in
 * a fixed order and throws a NullPointerException naming the first one absent. Callers then reach
 * the root through getRoot and the title description through titleDescText.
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

public final class IntroActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView titleDescText;

  private IntroActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout introDescriptionLayout, @NonNull ImageView introLandingLogo,
      @NonNull Button loginButton, @NonNull LinearLayout loginLayout,
      @NonNull TextView titleDescTextView) {
    this.rootView = rootView;
    this.titleDescText = titleDescTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntroActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means no parent layout params are generated for the root and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntroActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here because the root is added by hand below. If
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntroActivityBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its ID is then reported.
    int id;
    missingId: {
      id = R.id.id_intro_description_layout;
      LinearLayout introDescriptionLayout = rootView.findViewById(id);
      if (introDescriptionLayout == null) {
        break missingId;
      }

      id = R.id.id_intro_landing_logo;
      ImageView introLandingLogo = rootView.findViewById(id);
      if (introLandingLogo == null) {
        break missingId;
      }

      id = R.id.id_intro_login_button;
      Button loginButton = rootView.findViewById(id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.id_intro_login_layout;
      LinearLayout loginLayout = rootView.findViewById(id);
      if (loginLayout == null) {
        break missingId;
      }

      id = R.id.id_intro_title_desc;
      TextView titleDescTextView = rootView.findViewById(id);
      if (titleDescTextView == null) {
        break missingId;
      }

      return new IntroActivityBinding((RelativeLayout) rootView, introDescriptionLayout,
          introLandingLogo, loginButton, loginLayout, titleDescTextView);
    }
    // For example, if id_intro_login_button is absent, the block is left with id holding that ID,
    // and the message reports its resource name. The two later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
