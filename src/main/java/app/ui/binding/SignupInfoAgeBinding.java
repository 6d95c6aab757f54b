/*
 * Wraps the tree of R.layout.activity_signup_info_age, whose root must be a ConstraintLayout, and
 * exposes two EditText fields, editTextAn and editTextTen. bind looks up five ids in a fixed
 * order, including guide_text_view, imageView6 and textView6, and constructs the binding only when
 * all five are found. The first missing id is reported in a NullPointerException. A view of the
 * wrong class raises ClassCastException at its lookup.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ncanvas.daytalk.R;

public final class SignupInfoAgeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The EditText under edit_text_an; bind ensures it is non-null, and the final field keeps that
   * reference for the binding's lifetime.
   */
  @NonNull
  public final EditText editTextAn;

  @NonNull
  public final EditText editTextTen;

  /**
   * Receives three views beyond the two it stores; all five were already checked non-null by bind.
   */
  private SignupInfoAgeBinding(@NonNull ConstraintLayout rootView, @NonNull EditText editTextAn,
      @NonNull EditText editTextTen, @NonNull TextView guideTextView, @NonNull ImageView imageView6,
      @NonNull TextView textView6) {
    this.rootView = rootView;
    this.editTextAn = editTextAn;
    this.editTextTen = editTextTen;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignupInfoAgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignupInfoAgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_signup_info_age, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignupInfoAgeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.edit_text_an;
      EditText editTextAn = rootView.findViewById(id);
      if (editTextAn == null) {
        break missingId;
      }

      id = R.id.edit_text_ten;
      EditText editTextTen = rootView.findViewById(id);
      if (editTextTen == null) {
        break missingId;
      }

      // guide_text_view must exist as a TextView, or bind stops here before reaching imageView6.
      id = R.id.guide_text_view;
      TextView guideTextView = rootView.findViewById(id);
      if (guideTextView == null) {
        break missingId;
      }

      // Here imageView6 must be an ImageView, whereas the agreement binding accepts any View under
      // an id of the same name, because each lookup is typed by its own declaration.
      id = R.id.imageView6;
      ImageView imageView6 = rootView.findViewById(id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = rootView.findViewById(id);
      if (textView6 == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and runs only after all five lookups have
      // succeeded.
      return new SignupInfoAgeBinding((ConstraintLayout) rootView, editTextAn, editTextTen,
          guideTextView, imageView6, textView6);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
