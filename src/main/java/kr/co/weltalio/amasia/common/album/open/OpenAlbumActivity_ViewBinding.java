/*
 * ButterKnife binding for OpenAlbumActivity. It finds each annotated view by id in the source
 * view, casts it and stores it in the activity's fields. It gives the back, more, profile, drawer,
 * order and sort views debouncing click listeners that call the matching activity methods. It
 * builds the three sort arrays and reads the colors and drawables the activity uses to show which
 * button is selected.
 */
package kr.co.weltalio.amasia.common.album.open;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

import kr.co.weltalio.amasia.ui.GradeImageView;

public class OpenAlbumActivity_ViewBinding implements Unbinder {
  /**
   * Each of these holds a view that was given a click listener. unbind does not clear them.
   */
  private View backButtonView;

  private View moreBtnView;

  private View profileLayoutView;

  private View naviBtnView;

  private View sortAllView;

  private View sortExpiredView;

  private View oldestView;

  private View newestView;

  private View sortPurchasedView;

  @UiThread
  public OpenAlbumActivity_ViewBinding(final OpenAlbumActivity target, View source) {
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.oldestImageView = Utils.findRequiredViewAsType(source, R.id.oldest_img, "field 'oldestImageView'", ImageView.class);
    target.newestImageView = Utils.findRequiredViewAsType(source, R.id.newest_img, "field 'newestImageView'", ImageView.class);
    View view;
    // back_button is both a field and a click target, so it is found once as a plain View, cast to
    // Button for the field, and then given its listener.
    view = Utils.findRequiredView(source, R.id.back_button, "field 'backBtnText' and method 'onClickBackBtn'");
    target.backBtnText = Utils.castView(view, R.id.back_button, "field 'backBtnText'", Button.class);
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBackBtn();
      }
    });
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
    // Stored as a plain View, so no cast is done for this field.
    target.emptyHintView = Utils.findRequiredView(source, R.id.empty_hint_view, "field 'emptyHintView'");
    target.profileImageView = Utils.findRequiredViewAsType(source, R.id.profile_imageview, "field 'profileImageView'", GradeImageView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.nickname_textview, "field 'nameTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.more_btn, "method 'onClickMoreBtn'");
    moreBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMoreBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_layout, "method 'onClickProfile'");
    profileLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickProfile();
      }
    });
    view = Utils.findRequiredView(source, R.id.navi_btn, "method 'onClickNaviBtn'");
    naviBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNaviBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.oldest, "method 'onClickSortByOldest'");
    oldestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSortByOldest();
      }
    });
    view = Utils.findRequiredView(source, R.id.newest, "method 'onClickSortByNewest'");
    newestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSortByNewest();
      }
    });
    // These three sort views get click listeners here and are looked up again below to fill
    // sortViews.
    view = Utils.findRequiredView(source, R.id.sort_all_view, "method 'sortAll'");
    sortAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sortAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.sort_purchased_view, "method 'sortPurchased'");
    sortPurchasedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sortPurchased();
      }
    });
    view = Utils.findRequiredView(source, R.id.sort_expired_view, "method 'sortExpired'");
    sortExpiredView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sortExpired();
      }
    });
    // Each array is filled in all, purchased, expired order, and that index order is what the
    // activity's sort handlers use. arrayFilteringNull would drop null entries, but the required
    // lookups never return null, so each array has three elements.
    target.sortViews = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.sort_all_view, "field 'sortViews'", RelativeLayout.class), Utils.findRequiredViewAsType(source, R.id.sort_purchased_view, "field 'sortViews'", RelativeLayout.class), Utils.findRequiredViewAsType(source, R.id.sort_expired_view, "field 'sortViews'", RelativeLayout.class));
    target.sortTextViews = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.sort_all_textview, "field 'sortTextViews'", TextView.class), Utils.findRequiredViewAsType(source, R.id.sort_purchased_textview, "field 'sortTextViews'", TextView.class), Utils.findRequiredViewAsType(source, R.id.sort_expired_textview, "field 'sortTextViews'", TextView.class));
    target.sortImageViews = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.sort_all_imageview, "field 'sortImageViews'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.sort_purchased_imageview, "field 'sortImageViews'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.sort_expired_imageview, "field 'sortImageViews'", ImageView.class));
    // Colors and drawables are resolved once, from the source view's context, through
    // ContextCompat.
    Context context = source.getContext();
    target.whiteColor = ContextCompat.getColor(context, R.color.white);
    target.greyColor = ContextCompat.getColor(context, R.color.greyish_brown);
    target.onImage = ContextCompat.getDrawable(context, R.drawable.icon_mypage_select_on);
    target.offImage = ContextCompat.getDrawable(context, R.drawable.icon_mypage_select);
    target.uncheck = ContextCompat.getDrawable(context, R.drawable.icon_album_menu_select);
    target.check = ContextCompat.getDrawable(context, R.drawable.icon_album_menu_select_on);
  }

  /**
   * Nothing is undone here; the activity's fields and the click listeners stay set after unbind.
   */
  @Override
  public void unbind() {
  }
}
