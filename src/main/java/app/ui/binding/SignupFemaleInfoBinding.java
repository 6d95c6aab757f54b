/*
 * Wraps the tree of R.layout.activity_signup_female_info, whose root must be a RelativeLayout,
 * exposing a FrameLayout container, a GradeImageView, the next button, profile controls and four
 * voice ImageViews. Either inflate overload hands the root to bind, which checks eleven ids in a
 * fixed order and builds the binding only when all are present. A missing id ends in a
 * NullPointerException naming it. A view of the wrong class ends in ClassCastException at its
 * assignment.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ncanvas.daytalk.R;

import kr.co.weltalio.amasia.ui.GradeImageView;

public final class SignupFemaleInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as FrameLayout, so the view under fragment_container must be a FrameLayout or a
   * subclass.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * Typed as GradeImageView, so the lookup on grade_imageview raises ClassCastException if the
   * layout places another class there.
   */
  @NonNull
  public final GradeImageView gradeImageView;

  @NonNull
  public final Button nextBtn;

  @NonNull
  public final RelativeLayout profileHolder;

  @NonNull
  public final ImageButton profileImgEditBtn;

  @NonNull
  public final RelativeLayout recordView;

  @NonNull
  public final ImageView voiceDeleteView;

  @NonNull
  public final ImageView voiceMicView;

  @NonNull
  public final ImageView voicePlayView;

  @NonNull
  public final ImageView voicePlusView;

  /**
   * Takes textView22 along with the stored views; every argument has already passed bind's null
   * check.
   */
  private SignupFemaleInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull GradeImageView gradeImageView,
      @NonNull Button nextBtn, @NonNull RelativeLayout profileHolder,
      @NonNull ImageButton profileImgEditBtn, @NonNull RelativeLayout recordView,
      @NonNull TextView textView22, @NonNull ImageView voiceDeleteView,
      @NonNull ImageView voiceMicView, @NonNull ImageView voicePlayView,
      @NonNull ImageView voicePlusView) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.gradeImageView = gradeImageView;
    this.nextBtn = nextBtn;
    this.profileHolder = profileHolder;
    this.profileImgEditBtn = profileImgEditBtn;
    this.recordView = recordView;
    this.voiceDeleteView = voiceDeleteView;
    this.voiceMicView = voiceMicView;
    this.voicePlayView = voicePlayView;
    this.voicePlusView = voicePlusView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignupFemaleInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no parent-derived layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignupFemaleInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate returns the root itself because attachment is false; addView below does the
    // attaching, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_signup_female_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignupFemaleInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.grade_imageview;
      GradeImageView gradeImageView = rootView.findViewById(id);
      if (gradeImageView == null) {
        break missingId;
      }

      // next_btn is also an id in the agreement layout, but the lookup is confined to rootView's
      // subtree, so each binding finds its own button.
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

      id = R.id.record_view;
      RelativeLayout recordView = rootView.findViewById(id);
      if (recordView == null) {
        break missingId;
      }

      // textView22 is required even though there is no field for it; a layout without it makes
      // bind throw here.
      id = R.id.textView22;
      TextView textView22 = rootView.findViewById(id);
      if (textView22 == null) {
        break missingId;
      }

      id = R.id.voice_delete_view;
      ImageView voiceDeleteView = rootView.findViewById(id);
      if (voiceDeleteView == null) {
        break missingId;
      }

      id = R.id.voice_mic_view;
      ImageView voiceMicView = rootView.findViewById(id);
      if (voiceMicView == null) {
        break missingId;
      }

      id = R.id.voice_play_view;
      ImageView voicePlayView = rootView.findViewById(id);
      if (voicePlayView == null) {
        break missingId;
      }

      id = R.id.voice_plus_view;
      ImageView voicePlusView = rootView.findViewById(id);
      if (voicePlusView == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all eleven lookups pass; a root of another type
      // throws ClassCastException.
      return new SignupFemaleInfoBinding((RelativeLayout) rootView, fragmentContainer,
          gradeImageView, nextBtn, profileHolder, profileImgEditBtn, recordView, textView22,
          voiceDeleteView, voiceMicView, voicePlayView, voicePlusView);
    }
    // Reports the id of the first failed lookup, for example <package>:id/voice_mic_view when only
    // that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
