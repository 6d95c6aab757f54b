/*
 * Binds the activity_signup_style layout: inflate builds the tree, and bind resolves six child IDs
 * under the ConstraintLayout root. bind returns a binding exposing three of them as public fields:
 * the guide text, the TagFlowLayout and the next button. Any unresolved ID stops bind with a
 * NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ncanvas.daytalk.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public final class SignupStyleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView guideTextView;

  @NonNull
  public final TagFlowLayout idFlowlayout;

  @NonNull
  public final Button styleNextBtn;

  private SignupStyleBinding(@NonNull ConstraintLayout rootView, @NonNull TextView guideTextView,
      @NonNull TagFlowLayout idFlowlayout, @NonNull ImageView imageView7,
      @NonNull Button styleNextBtn, @NonNull TextView textView8, @NonNull TextView textView9) {
    this.rootView = rootView;
    this.guideTextView = guideTextView;
    this.idFlowlayout = idFlowlayout;
    this.styleNextBtn = styleNextBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignupStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignupStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using false and then addView keeps bind working on the inflated root. The parent still
    // shapes the root's layout params, and must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_signup_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignupStyleBinding bind(@NonNull View rootView) {
    // Each failed lookup jumps to the exception at the end.
    int id;
    missingId: {
      id = R.id.guide_text_view;
      TextView guideTextView = rootView.findViewById(id);
      if (guideTextView == null) {
        break missingId;
      }

      id = R.id.id_flowlayout;
      // The ID must belong to a TagFlowLayout in the layout; a plain view with this ID fails the
      // assignment with ClassCastException before the null check.
      TagFlowLayout idFlowlayout = rootView.findViewById(id);
      if (idFlowlayout == null) {
        break missingId;
      }

      // imageView7, textView8 and textView9 must exist for bind to succeed, so deleting any of
      // them from the layout makes bind throw even though no public field refers to them.
      id = R.id.imageView7;
      ImageView imageView7 = rootView.findViewById(id);
      if (imageView7 == null) {
        break missingId;
      }

      id = R.id.style_next_btn;
      Button styleNextBtn = rootView.findViewById(id);
      if (styleNextBtn == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = rootView.findViewById(id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = rootView.findViewById(id);
      if (textView9 == null) {
        break missingId;
      }

      // The cast matches getRoot's ConstraintLayout return type.
      return new SignupStyleBinding((ConstraintLayout) rootView, guideTextView, idFlowlayout,
          imageView7, styleNextBtn, textView8, textView9);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
