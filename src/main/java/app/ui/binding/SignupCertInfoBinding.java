/*
 * Wraps the tree of R.layout.activity_signup_cert_info, a LinearLayout root, and exposes its
 * domestic_btn and foreign_btn buttons as fields. inflate hands the new root to bind, which looks
 * the two ids up in that order and throws a NullPointerException naming the first one it cannot
 * find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ncanvas.daytalk.R;

public final class SignupCertInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button domesticBtn;

  @NonNull
  public final Button foreignBtn;

  private SignupCertInfoBinding(@NonNull LinearLayout rootView, @NonNull Button domesticBtn,
      @NonNull Button foreignBtn) {
    this.rootView = rootView;
    this.domesticBtn = domesticBtn;
    this.foreignBtn = foreignBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignupCertInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignupCertInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps LayoutInflater from attaching, so the returned view is the inflated root
    // rather than parent; addView below attaches it when asked and needs parent non-null.
    View root = inflater.inflate(R.layout.activity_signup_cert_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignupCertInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If both buttons are absent, only domestic_btn is reported, because the lookups stop at the
      // first null.
      id = R.id.domestic_btn;
      Button domesticBtn = rootView.findViewById(id);
      if (domesticBtn == null) {
        break missingId;
      }

      id = R.id.foreign_btn;
      Button foreignBtn = rootView.findViewById(id);
      if (foreignBtn == null) {
        break missingId;
      }

      // Constructed only when both buttons exist; the cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new SignupCertInfoBinding((LinearLayout) rootView, domesticBtn, foreignBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
