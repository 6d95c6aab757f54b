/*
 * Holds typed references to the views of a policy footer whose root is a ConstraintLayout. The
 * static bind method looks up each required child ID under a root the caller already holds, since
 * there is no inflate method. It throws a NullPointerException naming the first ID it cannot find.
 * Otherwise it builds the instance through the private constructor, and getRoot and the public
 * fields then give direct access to the views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ncanvas.daytalk.R;

public final class FooterPolicyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView companyFtcText;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final TextView policyText;

  @NonNull
  public final TextView privacyText;

  @NonNull
  public final TextView teenagerText;

  private FooterPolicyBinding(@NonNull ConstraintLayout rootView, @NonNull TextView companyFtcText,
      @NonNull TextView companyInfoText, @NonNull ConstraintLayout policyLayout,
      @NonNull TextView locationText, @NonNull TextView policyText,
      @NonNull LinearLayout policyTopParentLayout, @NonNull TextView privacyText,
      @NonNull TextView teenagerText) {
    this.rootView = rootView;
    this.companyFtcText = companyFtcText;
    this.locationText = locationText;
    this.policyText = policyText;
    this.privacyText = privacyText;
    this.teenagerText = teenagerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterPolicyBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its ID is then reported.
    int id;
    missingId: {
      id = R.id.companyFtcTextview;
      // findViewById searches the root and its descendants, and the assignment casts the match, so
      // a view of another class under this ID throws ClassCastException rather than the missing-ID
      // exception.
      TextView companyFtcText = rootView.findViewById(id);
      if (companyFtcText == null) {
        break missingId;
      }

      id = R.id.companyInfoTextview;
      TextView companyInfoText = rootView.findViewById(id);
      if (companyInfoText == null) {
        break missingId;
      }

      // The root itself serves as this layout. The cast throws ClassCastException if the view
      // passed to bind is not a ConstraintLayout, before any later ID is checked.
      ConstraintLayout policyLayout = (ConstraintLayout) rootView;

      id = R.id.locationTextView;
      TextView locationText = rootView.findViewById(id);
      if (locationText == null) {
        break missingId;
      }

      id = R.id.policyTextView;
      TextView policyText = rootView.findViewById(id);
      if (policyText == null) {
        break missingId;
      }

      id = R.id.policyTopParentLayout;
      LinearLayout policyTopParentLayout = rootView.findViewById(id);
      if (policyTopParentLayout == null) {
        break missingId;
      }

      id = R.id.privacyTextView;
      TextView privacyText = rootView.findViewById(id);
      if (privacyText == null) {
        break missingId;
      }

      id = R.id.teenagerTextView;
      TextView teenagerText = rootView.findViewById(id);
      if (teenagerText == null) {
        break missingId;
      }

      return new FooterPolicyBinding((ConstraintLayout) rootView, companyFtcText, companyInfoText,
          policyLayout, locationText, policyText, policyTopParentLayout, privacyText, teenagerText);
    }
    // At this point id still holds the ID that failed, and getResourceName turns it into the
    // package:type/entry form. For example, a missing teenagerTextView yields a message ending in
    // ":id/teenagerTextView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
