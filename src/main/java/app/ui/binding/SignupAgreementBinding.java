/*
 * Wraps the view tree of R.layout.activity_signup_agreement so callers reach its check boxes, the
 * IconButton, the provision buttons and the next button through typed final fields instead of
 * repeated lookups. Either inflate overload builds the tree and hands the root to bind. bind
 * searches for every required id in a fixed order and only then calls the private constructor. If
 * an id is absent, bind throws a NullPointerException naming that id, so a binding object never
 * holds a null field. The root must be a ConstraintLayout, because bind casts it to that type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ncanvas.daytalk.R;

import kr.co.weltalio.amasia.util.IconButton;

/**
 * Instances come only from bind, since the constructor is private, and getRoot returns the same
 * view reference that bind received.
 */
public final class SignupAgreementBinding implements ViewBinding {
  /**
   * Root of the tree, held as ConstraintLayout so getRoot can return that type without a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkAge;

  /**
   * Typed as IconButton, so bind's lookup of check_all_btn raises ClassCastException at the
   * assignment if the view under that id is of another class.
   */
  @NonNull
  public final IconButton checkAllBtn;

  @NonNull
  public final CheckBox checkAmasia;

  @NonNull
  public final CheckBox checkIntelligence;

  @NonNull
  public final CheckBox checkLocal;

  @NonNull
  public final CheckBox checkMarketing;

  @NonNull
  public final CheckBox checkPrivate;

  /**
   * Declared as plain View, so only View methods are available through this field without a cast,
   * whatever widget the layout puts under this id.
   */
  @NonNull
  public final View imageView;

  @NonNull
  public final View imageView1;

  @NonNull
  public final View imageView2;

  @NonNull
  public final View imageView3;

  @NonNull
  public final View imageView4;

  @NonNull
  public final View imageView6;

  @NonNull
  public final Button nextBtn;

  @NonNull
  public final Button provisionAmasiaBtn;

  @NonNull
  public final Button provisionIntelligenceBtn;

  @NonNull
  public final Button provisionLocalBtn;

  @NonNull
  public final Button provisionMarketingBtn;

  @NonNull
  public final Button provisionPrivateBtn;

  /**
   * Receives every view bind found, each already checked non-null, and keeps the root together
   * with the fields declared above.
   */
  private SignupAgreementBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox checkAge,
      @NonNull IconButton checkAllBtn, @NonNull CheckBox checkAmasia,
      @NonNull CheckBox checkIntelligence, @NonNull CheckBox checkLocal,
      @NonNull CheckBox checkMarketing, @NonNull CheckBox checkPrivate,
      @NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout constraintLayout3,
      @NonNull ConstraintLayout constraintLayout4, @NonNull ConstraintLayout constraintLayout5,
      @NonNull ConstraintLayout constraintLayout6, @NonNull View imageView,
      @NonNull View imageView1, @NonNull View imageView2, @NonNull View imageView3,
      @NonNull View imageView4, @NonNull ImageView imageView5, @NonNull View imageView6,
      @NonNull Button nextBtn, @NonNull Button provisionAmasiaBtn,
      @NonNull Button provisionIntelligenceBtn, @NonNull Button provisionLocalBtn,
      @NonNull Button provisionMarketingBtn, @NonNull Button provisionPrivateBtn,
      @NonNull ScrollView scrollView, @NonNull TextView textMust1, @NonNull TextView textMust2,
      @NonNull TextView textMust3, @NonNull TextView textMust4, @NonNull TextView textView1,
      @NonNull TextView textView18, @NonNull TextView textView2, @NonNull TextView textView3,
      @NonNull TextView textView4, @NonNull TextView textView5, @NonNull TextView textView6,
      @NonNull TextView textViewOption1, @NonNull TextView textViewOption2) {
    this.rootView = rootView;
    this.checkAge = checkAge;
    this.checkAllBtn = checkAllBtn;
    this.checkAmasia = checkAmasia;
    this.checkIntelligence = checkIntelligence;
    this.checkLocal = checkLocal;
    this.checkMarketing = checkMarketing;
    this.checkPrivate = checkPrivate;
    this.imageView = imageView;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.imageView6 = imageView6;
    this.nextBtn = nextBtn;
    this.provisionAmasiaBtn = provisionAmasiaBtn;
    this.provisionIntelligenceBtn = provisionIntelligenceBtn;
    this.provisionLocalBtn = provisionLocalBtn;
    this.provisionMarketingBtn = provisionMarketingBtn;
    this.provisionPrivateBtn = provisionPrivateBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params derived from a
   * parent container.
   */
  @NonNull
  public static SignupAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since parent.addView is then called on
   * it directly.
   */
  @NonNull
  public static SignupAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterward keeps the layout params LayoutInflater
    // builds from parent, while bind receives the inflated root rather than parent, which inflate
    // would return if it attached.
    View root = inflater.inflate(R.layout.activity_signup_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root from either inflate overload or a tree inflated elsewhere, as long as every id
   * below lies under rootView, since findViewById searches the root and its descendants.
   */
  @NonNull
  public static SignupAgreementBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the view that came
    // back null, which the exception message uses.
    int id;
    // A break out of this labeled block skips the constructor call and falls through to the throw
    // below; the only normal exit is the return at the block's end.
    missingId: {
      // Lookups run in this fixed order and stop at the first null, so if both check_age and
      // next_btn are missing, only check_age is reported.
      id = R.id.check_age;
      CheckBox checkAge = rootView.findViewById(id);
      if (checkAge == null) {
        break missingId;
      }

      id = R.id.check_all_btn;
      IconButton checkAllBtn = rootView.findViewById(id);
      if (checkAllBtn == null) {
        break missingId;
      }

      id = R.id.check_amasia;
      CheckBox checkAmasia = rootView.findViewById(id);
      if (checkAmasia == null) {
        break missingId;
      }

      id = R.id.check_intelligence;
      CheckBox checkIntelligence = rootView.findViewById(id);
      if (checkIntelligence == null) {
        break missingId;
      }

      id = R.id.check_local;
      CheckBox checkLocal = rootView.findViewById(id);
      if (checkLocal == null) {
        break missingId;
      }

      id = R.id.check_marketing;
      CheckBox checkMarketing = rootView.findViewById(id);
      if (checkMarketing == null) {
        break missingId;
      }

      id = R.id.check_private;
      CheckBox checkPrivate = rootView.findViewById(id);
      if (checkPrivate == null) {
        break missingId;
      }

      // The five ConstraintLayout ids are required just like the exposed views; removing one from
      // the layout makes bind throw even though there is no field for it.
      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = rootView.findViewById(id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.constraintLayout3;
      ConstraintLayout constraintLayout3 = rootView.findViewById(id);
      if (constraintLayout3 == null) {
        break missingId;
      }

      id = R.id.constraintLayout4;
      ConstraintLayout constraintLayout4 = rootView.findViewById(id);
      if (constraintLayout4 == null) {
        break missingId;
      }

      id = R.id.constraintLayout5;
      ConstraintLayout constraintLayout5 = rootView.findViewById(id);
      if (constraintLayout5 == null) {
        break missingId;
      }

      id = R.id.constraintLayout6;
      ConstraintLayout constraintLayout6 = rootView.findViewById(id);
      if (constraintLayout6 == null) {
        break missingId;
      }

      id = R.id.imageView;
      View imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageView1;
      View imageView1 = rootView.findViewById(id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.imageView2;
      View imageView2 = rootView.findViewById(id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      View imageView3 = rootView.findViewById(id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.imageView4;
      View imageView4 = rootView.findViewById(id);
      if (imageView4 == null) {
        break missingId;
      }

      // Unlike the other imageView ids, imageView5 is looked up as ImageView, so the view under
      // that id must be an ImageView or a subclass.
      id = R.id.imageView5;
      ImageView imageView5 = rootView.findViewById(id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.imageView6;
      View imageView6 = rootView.findViewById(id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.next_btn;
      Button nextBtn = rootView.findViewById(id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.provision_amasia_btn;
      Button provisionAmasiaBtn = rootView.findViewById(id);
      if (provisionAmasiaBtn == null) {
        break missingId;
      }

      id = R.id.provision_intelligence_btn;
      Button provisionIntelligenceBtn = rootView.findViewById(id);
      if (provisionIntelligenceBtn == null) {
        break missingId;
      }

      id = R.id.provision_local_btn;
      Button provisionLocalBtn = rootView.findViewById(id);
      if (provisionLocalBtn == null) {
        break missingId;
      }

      id = R.id.provision_marketing_btn;
      Button provisionMarketingBtn = rootView.findViewById(id);
      if (provisionMarketingBtn == null) {
        break missingId;
      }

      id = R.id.provision_private_btn;
      Button provisionPrivateBtn = rootView.findViewById(id);
      if (provisionPrivateBtn == null) {
        break missingId;
      }

      // scroll_view and the text ids that follow are mandatory as well; a layout lacking any one
      // of them fails at that lookup.
      id = R.id.scroll_view;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.text_must1;
      TextView textMust1 = rootView.findViewById(id);
      if (textMust1 == null) {
        break missingId;
      }

      id = R.id.text_must2;
      TextView textMust2 = rootView.findViewById(id);
      if (textMust2 == null) {
        break missingId;
      }

      id = R.id.text_must3;
      TextView textMust3 = rootView.findViewById(id);
      if (textMust3 == null) {
        break missingId;
      }

      id = R.id.text_must4;
      TextView textMust4 = rootView.findViewById(id);
      if (textMust4 == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = rootView.findViewById(id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView18;
      TextView textView18 = rootView.findViewById(id);
      if (textView18 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = rootView.findViewById(id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = rootView.findViewById(id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = rootView.findViewById(id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = rootView.findViewById(id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView_option1;
      TextView textViewOption1 = rootView.findViewById(id);
      if (textViewOption1 == null) {
        break missingId;
      }

      id = R.id.textView_option2;
      TextView textViewOption2 = rootView.findViewById(id);
      if (textViewOption2 == null) {
        break missingId;
      }

      // The cast requires the root itself to be a ConstraintLayout; any other root type raises
      // ClassCastException even after all lookups have succeeded.
      return new SignupAgreementBinding((ConstraintLayout) rootView, checkAge, checkAllBtn,
          checkAmasia, checkIntelligence, checkLocal, checkMarketing, checkPrivate, constraintLayout,
          constraintLayout3, constraintLayout4, constraintLayout5, constraintLayout6, imageView,
          imageView1, imageView2, imageView3, imageView4, imageView5, imageView6, nextBtn,
          provisionAmasiaBtn, provisionIntelligenceBtn, provisionLocalBtn, provisionMarketingBtn,
          provisionPrivateBtn, scrollView, textMust1, textMust2, textMust3, textMust4, textView1,
          textView18, textView2, textView3, textView4, textView5, textView6, textViewOption1,
          textViewOption2);
    }
    // getResourceName turns the int id into a package:type/entry string, for example
    // <package>:id/check_all_btn when that lookup failed, and that string becomes the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
