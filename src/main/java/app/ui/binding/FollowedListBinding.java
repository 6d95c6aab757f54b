/*
 * Binds the fragment_followed_list layout: inflate builds the tree and passes its root to bind,
 * which checks six child IDs in order. bind either returns a binding exposing five of them plus
 * the root, or throws naming the first missing ID. The views are then reached through the public
 * fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ncanvas.daytalk.R;

public final class FollowedListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView emptyMessage;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final FrameLayout publisherFragmentContainer;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final RelativeLayout tabContainer;

  private FollowedListBinding(@NonNull RelativeLayout rootView, @NonNull TextView emptyMessage,
      @NonNull LinearLayout emptyView, @NonNull RelativeLayout publishBtn,
      @NonNull FrameLayout publisherFragmentContainer, @NonNull RecyclerView recyclerview,
      @NonNull RelativeLayout tabContainer) {
    this.rootView = rootView;
    this.emptyMessage = emptyMessage;
    this.emptyView = emptyView;
    this.publisherFragmentContainer = publisherFragmentContainer;
    this.recyclerview = recyclerview;
    this.tabContainer = tabContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FollowedListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachment is a separate addView so that bind
    // receives the inflated root instead of the parent. That step requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_followed_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FollowedListBinding bind(@NonNull View rootView) {
    // Each failed lookup jumps to the exception at the end.
    int id;
    missingId: {
      id = R.id.empty_message;
      TextView emptyMessage = rootView.findViewById(id);
      if (emptyMessage == null) {
        break missingId;
      }

      id = R.id.empty_view;
      LinearLayout emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      // publish_btn is looked up as a RelativeLayout, so a view of another type with this ID
      // throws ClassCastException here.
      id = R.id.publish_btn;
      RelativeLayout publishBtn = rootView.findViewById(id);
      if (publishBtn == null) {
        break missingId;
      }

      id = R.id.publisher_fragment_container;
      FrameLayout publisherFragmentContainer = rootView.findViewById(id);
      if (publisherFragmentContainer == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = rootView.findViewById(id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.tab_container;
      RelativeLayout tabContainer = rootView.findViewById(id);
      if (tabContainer == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a RelativeLayout, matching getRoot's return
      // type.
      return new FollowedListBinding((RelativeLayout) rootView, emptyMessage, emptyView, publishBtn,
          publisherFragmentContainer, recyclerview, tabContainer);
    }
    // For a missing tab_container the message reads "Missing required view with ID: " followed by
    // a name ending in id/tab_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
