/*
 * Checks a square item layout rooted in an AMSquareRelativeLayout and holds that root. bind needs
 * the count text, image and name text ids to resolve under the root before it builds the instance.
 * If any is absent, it throws, naming the first one missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ncanvas.daytalk.R;

import kr.co.weltalio.amasia.util.AMSquareRelativeLayout;

@SuppressWarnings("all")
public final class SquareItemBinding implements ViewBinding {
  @NonNull
  private final AMSquareRelativeLayout rootView;

  /**
   * Only the root is stored. The three child views are inputs to bind's checks, and callers reach
   * them through getRoot.
   */
  private SquareItemBinding(@NonNull AMSquareRelativeLayout rootView,
      @NonNull TextView itemCountTextView, @NonNull ImageView itemImageView,
      @NonNull TextView itemNameTextView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AMSquareRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SquareItemBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.itemCountTextView;
      TextView itemCountTextView = rootView.findViewById(id);
      if (itemCountTextView == null) {
        break missingId;
      }

      id = R.id.itemImageView;
      ImageView itemImageView = rootView.findViewById(id);
      if (itemImageView == null) {
        break missingId;
      }

      id = R.id.itemNameTextView;
      TextView itemNameTextView = rootView.findViewById(id);
      if (itemNameTextView == null) {
        break missingId;
      }

      // The root cast runs only after all three ids are found.
      return new SquareItemBinding((AMSquareRelativeLayout) rootView, itemCountTextView,
          itemImageView, itemNameTextView);
    }
    // id holds whichever of the three lookups failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
