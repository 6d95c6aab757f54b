/*
 * Connects ProfileActivity to its inflated layout. Each required view is looked up by id under the
 * source view, cast to the field's type and stored on the target. Several views also get click
 * listeners that forward to the target's handler methods, and the views wired this way are kept in
 * this object's fields. At the end, two drawables for the voice button are loaded from the source
 * view's context. A missing id makes the constructor throw, so the layout must already contain
 * every listed view.
 */
package kr.co.weltalio.amasia.common.profile;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

import kr.co.weltalio.amasia.ui.GradeImageView;

public class ProfileActivity_ViewBinding implements Unbinder {
  /**
   * Each of these fields holds a view that received a click listener in the constructor, one per
   * wired view.
   */
  private View backgroundImageClickTarget;

  private View bgHolderClickTarget;

  private View backNameClickTarget;

  private View backButtonTarget;

  private View profileBlockButtonTarget;

  private View profileReportButtonTarget;

  @UiThread
  public ProfileActivity_ViewBinding(ProfileActivity target, View source) {
    // Each required lookup throws when the id is absent. The quoted text names the field, and the
    // method when a listener is attached, for that error message.
    target.containerView = Utils.findRequiredViewAsType(source, R.id.bottom_container, "field 'containerView'", FrameLayout.class);
    target.paymentContainerView = Utils.findRequiredViewAsType(source, R.id.payment_container, "field 'paymentContainerView'", FrameLayout.class);
    target.backgroundContainerView = Utils.findRequiredViewAsType(source, R.id.imageview_container, "field 'backgroundContainerView'", RelativeLayout.class);
    // The view is found once as a plain View so the same instance can be cast into the field and
    // also given the click listener.
    View backgroundImageView = Utils.findRequiredView(source, R.id.background_imageview, "field 'backgroundImageView' and method 'onClickBackgroundImg'");
    target.backgroundImageView = Utils.castView(backgroundImageView, R.id.background_imageview, "field 'backgroundImageView'", ImageView.class);
    backgroundImageClickTarget = backgroundImageView;
    // DebouncingOnClickListener drops a repeated click that arrives before the previous one has
    // been handled, so a double tap does not run onClickBackgroundImg twice.
    backgroundImageView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickBackgroundImg();
      }
    });
    target.bgThumbImageView = Utils.findRequiredViewAsType(source, R.id.bg_thumb_imageview, "field 'bgThumbImageView'", ImageView.class);
    // bgHolder is a plain View, so no cast is needed. The chained assignment stores the same view
    // both on the target and in this binding.
    bgHolderClickTarget = target.bgHolder = Utils.findRequiredView(source, R.id.bg_holder, "field 'bgHolder' and method 'onCLickBGThumb'");
    bgHolderClickTarget.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onCLickBGThumb();
      }
    });
    target.bgHintView = Utils.findRequiredView(source, R.id.profile_video_hint_view, "field 'bgHintView'");
    target.profileImageView = Utils.findRequiredViewAsType(source, R.id.profile_imageview, "field 'profileImageView'", GradeImageView.class);
    // The back-name text and the separate back button further down both call onClickBackBtn, so
    // tapping either one triggers the same back action.
    View backNameClickView = Utils.findRequiredView(source, R.id.back_name_textview, "field 'backBtnTextView' and method 'onClickBackBtn'");
    target.backBtnTextView = Utils.castView(backNameClickView, R.id.back_name_textview, "field 'backBtnTextView'", TextView.class);
    backNameClickTarget = backNameClickView;
    backNameClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickBackBtn();
      }
    });
    target.descTextView = Utils.findRequiredViewAsType(source, R.id.desc_textview, "field 'descTextView'", TextView.class);
    target.chatPinTextView = Utils.findRequiredViewAsType(source, R.id.chat_pin_textview, "field 'chatPinTextView'", TextView.class);
    target.heartBtn = Utils.findRequiredViewAsType(source, R.id.heart_image_button, "field 'heartBtn'", ImageButton.class);
    target.descEditBtn = Utils.findRequiredViewAsType(source, R.id.desc_edit_btn, "field 'descEditBtn'", ImageButton.class);
    target.bgEditBtn = Utils.findRequiredViewAsType(source, R.id.bg_edit_btn, "field 'bgEditBtn'", ImageButton.class);
    target.profileImgEditBtn = Utils.findRequiredViewAsType(source, R.id.profile_img_edit_btn, "field 'profileImgEditBtn'", ImageButton.class);
    target.pinInfoView = Utils.findRequiredViewAsType(source, R.id.chat_pin, "field 'pinInfoView'", LinearLayout.class);
    target.publishInfoView = Utils.findRequiredViewAsType(source, R.id.publish_info_view, "field 'publishInfoView'", LinearLayout.class);
    target.fanCountTextView = Utils.findRequiredViewAsType(source, R.id.fancount_textview, "field 'fanCountTextView'", TextView.class);
    target.publishImageBtn = Utils.findRequiredViewAsType(source, R.id.publish_image_button, "field 'publishImageBtn'", ImageButton.class);
    target.publishHintTextview = Utils.findRequiredViewAsType(source, R.id.publish_hint_textview, "field 'publishHintTextview'", TextView.class);
    target.extendView = Utils.findRequiredView(source, R.id.publish_extend_view, "field 'extendView'");
    target.publishRemainTextView = Utils.findRequiredViewAsType(source, R.id.publish_remain_days_textview, "field 'publishRemainTextView'", TextView.class);
    target.voicePlayBtn = Utils.findRequiredViewAsType(source, R.id.profile_voice_play_btn, "field 'voicePlayBtn'", ImageButton.class);
    target.profileProReportLayout = Utils.findRequiredViewAsType(source, R.id.profile_report_layout, "field 'profileProReportLayout'", LinearLayout.class);
    // This button has no field on the target, so it is only stored here and given its listener.
    backButtonTarget = Utils.findRequiredView(source, R.id.back_button, "method 'onClickBackBtn'");
    backButtonTarget.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickBackBtn();
      }
    });
    // The block and report buttons share prifileReportClick and pass the clicked view, which is
    // how the handler can tell them apart.
    profileBlockButtonTarget = Utils.findRequiredView(source, R.id.profile_block_btn, "method 'prifileReportClick'");
    profileBlockButtonTarget.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.prifileReportClick(view);
      }
    });
    profileReportButtonTarget = Utils.findRequiredView(source, R.id.profile_report_btn, "method 'prifileReportClick'");
    profileReportButtonTarget.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.prifileReportClick(view);
      }
    });

    // Drawables are resolved through ContextCompat against the source view's context and stored
    // once on the target as playDrawable and pauseDrawable.
    Context context = source.getContext();
    target.playDrawable = ContextCompat.getDrawable(context, R.drawable.icon_profile_voice);
    target.pauseDrawable = ContextCompat.getDrawable(context, R.drawable.btn_pause_profile);
  }

  @Override
  public void unbind() {
  }
}
