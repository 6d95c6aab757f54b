/*
 * Connects MyInfoFragment to its layout. The constructor fills the fragment's view fields by ID
 * and wires seven clickable views. The background and profile images go to onClickImage. The
 * location, message, background, style and profile image edit buttons go to onClickCommon. Each
 * uses a debouncing listener that hands over the clicked view. unbind reverses all of it, nulling
 * the fields and detaching every listener.
 */
package kr.co.weltalio.amasia.main.myinfo;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

import kr.co.weltalio.amasia.ui.GradeImageView;

public class MyInfoFragment_ViewBinding implements Unbinder {

  private MyInfoFragment target;
  /**
   * Clicked views held only so unbind can detach their listeners; four of them have no matching
   * field on the fragment.
   */
  private View viewBackgroundImage, viewProfileImage, viewEditLocationBtn, viewEditMsgBtn, viewEditBackgroundBtn, viewStyleBtn, viewProfileImgEditBtn;

  @UiThread
  public MyInfoFragment_ViewBinding(final MyInfoFragment fragment, View source) {
    this.target = fragment;
    // A required lookup fails with an error naming the quoted field when the ID is missing from
    // the layout or the view has another type, so a layout change surfaces at bind time.
    fragment.settingContainer = Utils.findRequiredViewAsType(source, R.id.setting_container, "field 'settingContainer'", RelativeLayout.class);
    fragment.bottomContainer = Utils.findRequiredViewAsType(source, R.id.bottom_container, "field 'bottomContainer'", FrameLayout.class);
    // This view is both a field and a click target, so it is found once and then cast, and the
    // combined description names both in any error.
    View view = Utils.findRequiredView(source, R.id.background_imageview, "field 'backgroundImageView' and method 'onClickImage'");
    fragment.backgroundImageView = Utils.castView(view, R.id.background_imageview, "field 'backgroundImageView'", ImageView.class);
    viewBackgroundImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClickImage receives the clicked view, which lets one handler serve both the background
        // image and the profile image.
        fragment.onClickImage(p0);
      }
    });
    View view2 = Utils.findRequiredView(source, R.id.profile_imageview, "field 'profileImageView' and method 'onClickImage'");
    // Cast to GradeImageView, so the profile image in the layout must be of that type or binding
    // fails here.
    fragment.profileImageView = Utils.castView(view2, R.id.profile_imageview, "field 'profileImageView'", GradeImageView.class);
    viewProfileImage = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onClickImage(p0);
      }
    });
    fragment.genderImageView = Utils.findRequiredViewAsType(source, R.id.gender_imageview, "field 'genderImageView'", ImageView.class);
    fragment.profileMsgTextView = Utils.findRequiredViewAsType(source, R.id.profile_message_textview, "field 'profileMsgTextView'", TextView.class);
    fragment.nameTextView = Utils.findRequiredViewAsType(source, R.id.name_textview, "field 'nameTextView'", TextView.class);
    fragment.idTextView = Utils.findRequiredViewAsType(source, R.id.id_textview, "field 'idTextView'", TextView.class);
    fragment.ageTextView = Utils.findRequiredViewAsType(source, R.id.age_textview, "field 'ageTextView'", TextView.class);
    fragment.locationTextView = Utils.findRequiredViewAsType(source, R.id.location_textview, "field 'locationTextView'", TextView.class);
    fragment.locationImageView = Utils.findRequiredViewAsType(source, R.id.location_imageview, "field 'locationImageView'", ImageView.class);
    // The location edit button is the only onClickCommon target that is also kept as a fragment
    // field.
    View view3 = Utils.findRequiredView(source, R.id.edit_location_btn, "field 'locationImageButton' and method 'onClickCommon'");
    fragment.locationImageButton = Utils.castView(view3, R.id.edit_location_btn, "field 'locationImageButton'", ImageButton.class);
    viewEditLocationBtn = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onClickCommon(p0);
      }
    });
    fragment.paymentContainerView = Utils.findRequiredViewAsType(source, R.id.myinfo_payment_container, "field 'paymentContainerView'", FrameLayout.class);
    // Click-only button: no field is set, and the view is kept just for unbinding.
    View view4 = Utils.findRequiredView(source, R.id.edit_msg_btn, "method 'onClickCommon'");
    viewEditMsgBtn = view4;
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onClickCommon(p0);
      }
    });
    View view5 = Utils.findRequiredView(source, R.id.edit_background_btn, "method 'onClickCommon'");
    viewEditBackgroundBtn = view5;
    view5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onClickCommon(p0);
      }
    });
    View view6 = Utils.findRequiredView(source, R.id.style_btn, "method 'onClickCommon'");
    viewStyleBtn = view6;
    view6.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onClickCommon(p0);
      }
    });
    View view7 = Utils.findRequiredView(source, R.id.profile_img_edit_btn, "method 'onClickCommon'");
    viewProfileImgEditBtn = view7;
    view7.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five onClickCommon buttons share one handler and pass the clicked view as its
        // argument.
        fragment.onClickCommon(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyInfoFragment target = this.target;
    // The target reference is dropped before the fields are cleared; a second call would find
    // target null, so unbind must be called only once.
    this.target = null;

    target.settingContainer = null;
    target.bottomContainer = null;
    target.backgroundImageView = null;
    target.profileImageView = null;
    target.genderImageView = null;
    target.profileMsgTextView = null;
    target.nameTextView = null;
    target.idTextView = null;
    target.ageTextView = null;
    target.locationTextView = null;
    target.locationImageView = null;
    target.locationImageButton = null;
    target.paymentContainerView = null;

    // Detaching the listeners releases their hold on the fragment, which each anonymous listener
    // captured as a final parameter.
    viewBackgroundImage.setOnClickListener(null);
    viewBackgroundImage = null;
    viewProfileImage.setOnClickListener(null);
    viewProfileImage = null;
    viewEditLocationBtn.setOnClickListener(null);
    viewEditLocationBtn = null;
    viewEditMsgBtn.setOnClickListener(null);
    viewEditMsgBtn = null;
    viewEditBackgroundBtn.setOnClickListener(null);
    viewEditBackgroundBtn = null;
    viewStyleBtn.setOnClickListener(null);
    viewStyleBtn = null;
    viewProfileImgEditBtn.setOnClickListener(null);
    viewProfileImgEditBtn = null;
  }
}
