/*
 * Wraps the views of the signup info layout so callers reach them through typed final fields
 * instead of repeated lookups. A caller gets an instance from inflate, which inflates
 * R.layout.activity_signup_info and hands its root to bind, or calls bind directly on a view it
 * already holds. bind looks up each required id in a fixed order and stops at the first one
 * absent, throwing a NullPointerException that names it. Only when every lookup succeeds does it
 * call the private constructor, so no instance is built with a missing view. The root must be a
 * ScrollView because bind casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ncanvas.daytalk.R;

/**
 * Every field is final and set once by the private constructor, so the view references stay fixed
 * for the life of the binding even while the views' contents change.
 */
public final class SignupInfoBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot, typed as ScrollView so callers need no cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CheckBox accessOversee;

  @NonNull
  public final View ageGuideline;

  @NonNull
  public final TextView ageInfo;

  @NonNull
  public final Button btn10thDigit;

  @NonNull
  public final ImageButton btnFemale;

  @NonNull
  public final ImageButton btnMale;

  @NonNull
  public final Button btnSingleDigit;

  @NonNull
  public final View genderGuideline;

  @NonNull
  public final TextView genderInfo;

  @NonNull
  public final Button infoNextBtn;

  @NonNull
  public final View locationBottomLineView;

  @NonNull
  public final View locationGuideline;

  @NonNull
  public final RelativeLayout locationTitleView;

  @NonNull
  public final RelativeLayout locationView;

  @NonNull
  public final Spinner spinnerCity;

  @NonNull
  public final Spinner spinnerProvince;

  private SignupInfoBinding(@NonNull ScrollView rootView, @NonNull CheckBox accessOversee,
      @NonNull View ageGuideline, @NonNull TextView ageInfo, @NonNull TextView ageTextview,
      @NonNull TextView ageTitle, @NonNull Button btn10thDigit, @NonNull ImageButton btnFemale,
      @NonNull ImageButton btnMale, @NonNull Button btnSingleDigit, @NonNull View genderGuideline,
      @NonNull TextView genderInfo, @NonNull RelativeLayout genderLayout2,
      @NonNull TextView genderTitle, @NonNull Button infoNextBtn, @NonNull TextView locatioTitle,
      @NonNull View locationBottomLineView, @NonNull View locationGuideline,
      @NonNull RelativeLayout locationTitleView, @NonNull RelativeLayout locationView,
      @NonNull Spinner spinnerCity, @NonNull Spinner spinnerProvince) {
    this.rootView = rootView;
    this.accessOversee = accessOversee;
    this.ageGuideline = ageGuideline;
    this.ageInfo = ageInfo;
    this.btn10thDigit = btn10thDigit;
    this.btnFemale = btnFemale;
    this.btnMale = btnMale;
    this.btnSingleDigit = btnSingleDigit;
    this.genderGuideline = genderGuideline;
    this.genderInfo = genderInfo;
    this.infoNextBtn = infoNextBtn;
    this.locationBottomLineView = locationBottomLineView;
    this.locationGuideline = locationGuideline;
    this.locationTitleView = locationTitleView;
    this.locationView = locationView;
    this.spinnerCity = spinnerCity;
    this.spinnerProvince = spinnerProvince;
  }

  /**
   * Returns the same root on every call: the view inflate created, or the one passed to bind.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no container to build LayoutParams for the layout's root,
   * so whoever adds the root later must supply them.
   */
  @NonNull
  public static SignupInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignupInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching: parent still lets the inflater build
    // LayoutParams, and the call returns the layout's own root rather than parent, which bind
    // needs because it casts that root to ScrollView.
    View root = inflater.inflate(R.layout.activity_signup_info, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every id looked up below is required, so deleting any of them from the layout makes bind
   * throw.
   */
  @NonNull
  public static SignupInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below, and the only normal
    // exit is the return at its end, so code after the block runs only when id holds an id that
    // was not found.
    missingId: {
      id = R.id.access_oversee;
      // findViewById is generic, so this assignment casts; a view with this id but a different
      // class throws ClassCastException here instead of the missing-view exception.
      CheckBox accessOversee = rootView.findViewById(id);
      if (accessOversee == null) {
        break missingId;
      }

      id = R.id.age_guideline;
      View ageGuideline = rootView.findViewById(id);
      if (ageGuideline == null) {
        break missingId;
      }

      id = R.id.age_info;
      TextView ageInfo = rootView.findViewById(id);
      if (ageInfo == null) {
        break missingId;
      }

      id = R.id.age_textview;
      TextView ageTextview = rootView.findViewById(id);
      if (ageTextview == null) {
        break missingId;
      }

      id = R.id.age_title;
      TextView ageTitle = rootView.findViewById(id);
      if (ageTitle == null) {
        break missingId;
      }

      // Lookups run in this fixed order, so if btn_10th_digit and btn_female were both absent,
      // only btn_10th_digit would be reported.
      id = R.id.btn_10th_digit;
      Button btn10thDigit = rootView.findViewById(id);
      if (btn10thDigit == null) {
        break missingId;
      }

      id = R.id.btn_female;
      ImageButton btnFemale = rootView.findViewById(id);
      if (btnFemale == null) {
        break missingId;
      }

      id = R.id.btn_male;
      ImageButton btnMale = rootView.findViewById(id);
      if (btnMale == null) {
        break missingId;
      }

      id = R.id.btn_single_digit;
      Button btnSingleDigit = rootView.findViewById(id);
      if (btnSingleDigit == null) {
        break missingId;
      }

      id = R.id.gender_guideline;
      View genderGuideline = rootView.findViewById(id);
      if (genderGuideline == null) {
        break missingId;
      }

      id = R.id.gender_info;
      TextView genderInfo = rootView.findViewById(id);
      if (genderInfo == null) {
        break missingId;
      }

      id = R.id.gender_layout2;
      RelativeLayout genderLayout2 = rootView.findViewById(id);
      if (genderLayout2 == null) {
        break missingId;
      }

      id = R.id.gender_title;
      TextView genderTitle = rootView.findViewById(id);
      if (genderTitle == null) {
        break missingId;
      }

      id = R.id.info_next_btn;
      Button infoNextBtn = rootView.findViewById(id);
      if (infoNextBtn == null) {
        break missingId;
      }

      id = R.id.locatio_title;
      TextView locatioTitle = rootView.findViewById(id);
      if (locatioTitle == null) {
        break missingId;
      }

      id = R.id.location_bottom_line_view;
      View locationBottomLineView = rootView.findViewById(id);
      if (locationBottomLineView == null) {
        break missingId;
      }

      id = R.id.location_guideline;
      View locationGuideline = rootView.findViewById(id);
      if (locationGuideline == null) {
        break missingId;
      }

      id = R.id.location_title_view;
      RelativeLayout locationTitleView = rootView.findViewById(id);
      if (locationTitleView == null) {
        break missingId;
      }

      id = R.id.location_view;
      RelativeLayout locationView = rootView.findViewById(id);
      if (locationView == null) {
        break missingId;
      }

      id = R.id.spinner_city;
      Spinner spinnerCity = rootView.findViewById(id);
      if (spinnerCity == null) {
        break missingId;
      }

      id = R.id.spinner_province;
      Spinner spinnerProvince = rootView.findViewById(id);
      if (spinnerProvince == null) {
        break missingId;
      }

      // The cast needs rootView itself to be a ScrollView; any other root type throws
      // ClassCastException even after all lookups have passed.
      return new SignupInfoBinding((ScrollView) rootView, accessOversee, ageGuideline, ageInfo,
          ageTextview, ageTitle, btn10thDigit, btnFemale, btnMale, btnSingleDigit, genderGuideline,
          genderInfo, genderLayout2, genderTitle, infoNextBtn, locatioTitle, locationBottomLineView,
          locationGuideline, locationTitleView, locationView, spinnerCity, spinnerProvince);
    }
    // getResourceName returns the package:type/entry form, so a missing spinner_city yields a
    // message ending in id/spinner_city.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
