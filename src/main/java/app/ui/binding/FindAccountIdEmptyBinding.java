/*
 * Ties the views of the activity_find_account_id_empty layout to typed fields: an explanation text
 * plus contact and sign-up buttons. The one-argument inflate delegates to the three-argument form
 * with no parent. That form inflates the layout and passes the view to bind, which looks up each
 * child by id and throws with the resource name of the first absent one. getRoot returns the
 * LinearLayout at the top of the layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ncanvas.daytalk.R;

@SuppressWarnings("all")
public final class FindAccountIdEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView explainTextView;

  @NonNull
  public final Button findIdEmptyContactButton;

  @NonNull
  public final Button findIdEmptySignupButton;

  private FindAccountIdEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView explainTextView, @NonNull Button findIdEmptyContactButton,
      @NonNull Button findIdEmptySignupButton) {
    this.rootView = rootView;
    this.explainTextView = explainTextView;
    this.findIdEmptyContactButton = findIdEmptyContactButton;
    this.findIdEmptySignupButton = findIdEmptySignupButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FindAccountIdEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container. Use the
    // three-argument form when a parent's parameters matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FindAccountIdEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the returned view is this layout's own root. A true
    // attachToParent then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_find_account_id_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FindAccountIdEmptyBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by name.
    int id;
    // Lookups run as explanation text, contact button, then sign-up button. The first one that
    // returns null ends the block and is the one reported.
    missingId: {
      id = R.id.explainTextView;
      TextView explainTextView = rootView.findViewById(id);
      if (explainTextView == null) {
        break missingId;
      }

      id = R.id.find_id_empty_contact_btn;
      Button findIdEmptyContactButton = rootView.findViewById(id);
      if (findIdEmptyContactButton == null) {
        break missingId;
      }

      id = R.id.find_id_empty_signup_btn;
      Button findIdEmptySignupButton = rootView.findViewById(id);
      if (findIdEmptySignupButton == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if the view passed to bind has some
      // other root type.
      return new FindAccountIdEmptyBinding((LinearLayout) rootView, explainTextView,
          findIdEmptyContactButton, findIdEmptySignupButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
