/*
 * Gives typed access to the views of the male-info signup layout, whose root is a RelativeLayout.
 * inflate builds R.layout.activity_signup_male_info and delegates to bind. bind looks up
 * grade_imageview, next_btn, profile_holder and profile_img_edit_btn in that order and throws a
 * NullPointerException naming the first one absent. Only a complete set reaches the private
 * constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ncanvas.daytalk.R;

import kr.co.weltalio.amasia.ui.GradeImageView;

public final class SignupMaleInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GradeImageView gradeImageview;

  @NonNull
  public final Button nextBtn;

  @NonNull
  public final RelativeLayout profileHolder;

  @NonNull
  public final ImageButton profileImgEditBtn;

  private SignupMaleInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull GradeImageView gradeImageview, @NonNull Button nextBtn,
      @NonNull RelativeLayout profileHolder, @NonNull ImageButton profileImgEditBtn) {
    this.rootView = rootView;
    this.gradeImageview = gradeImageview;
    this.nextBtn = nextBtn;
    this.profileHolder = profileHolder;
    this.profileImgEditBtn = profileImgEditBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignupMaleInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignupMaleInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind casts to
    // RelativeLayout; attaching is done by hand below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_signup_male_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignupMaleInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.grade_imageview;
      // GradeImageView is a custom view class; the assignment casts, so a view of another type
      // under grade_imageview throws ClassCastException here.
      GradeImageView gradeImageview = rootView.findViewById(id);
      if (gradeImageview == null) {
        break missingId;
      }

      id = R.id.next_btn;
      Button nextBtn = rootView.findViewById(id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.profile_holder;
      RelativeLayout profileHolder = rootView.findViewById(id);
      if (profileHolder == null) {
        break missingId;
      }

      id = R.id.profile_img_edit_btn;
      ImageButton profileImgEditBtn = rootView.findViewById(id);
      if (profileImgEditBtn == null) {
        break missingId;
      }

      // rootView itself must be a RelativeLayout for this cast to succeed.
      return new SignupMaleInfoBinding((RelativeLayout) rootView, gradeImageview, nextBtn,
          profileHolder, profileImgEditBtn);
    }
    // Reached only through a break, so id is the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
