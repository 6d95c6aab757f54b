/*
 * Connects MyAlbumActivity's annotated fields to views found under a given root view and routes
 * six click targets to the matching activity methods. The constructor looks up every view by id,
 * casts it to the field's type and loads the two selection drawables. unbind reverses all of this:
 * it nulls the activity fields, removes the click listeners and drops the views kept only for that
 * purpose. unbind can succeed once; the constructor has to run before it.
 */
package kr.co.weltalio.amasia.common.album.my;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

public class MyAlbumActivity_ViewBinding implements Unbinder {
  /**
   * Each required lookup fails with the quoted field or method description when the id is not
   * found under source or the view has another type.
   */
  @UiThread
  public MyAlbumActivity_ViewBinding(final MyAlbumActivity target, View source) {
    this.target = target;

    View view;
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.oldestImageView = Utils.findRequiredViewAsType(source, R.id.oldest_img, "field 'oldestImageView'", ImageView.class);
    target.newestImageView = Utils.findRequiredViewAsType(source, R.id.newest_img, "field 'newestImageView'", ImageView.class);
    // The back button is both a field and a click target, so it is looked up once and then cast
    // separately for the field.
    view = Utils.findRequiredView(source, R.id.back_button, "field 'backBtn' and method 'onClickBackBtn'");
    target.backBtn = Utils.castView(view, R.id.back_button, "field 'backBtn'", Button.class);
    // Views that carry only a listener are kept here so unbind can detach those listeners later.
    backButtonView = view;
    // The debouncing listener drops a second tap that arrives before the first is handled, so a
    // quick double tap calls the method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBackBtn();
      }
    });
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
    target.statusSortView = Utils.findRequiredViewAsType(source, R.id.nav_status_sort_view, "field 'statusSortView'", LinearLayout.class);
    target.textView1 = Utils.findRequiredViewAsType(source, R.id.textview1, "field 'textView1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.navi_btn, "method 'onClickNaviBtn'");
    naviButtonView = view;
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
    view = Utils.findRequiredView(source, R.id.post_new, "method 'onClickPostNew'");
    postNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPostNew();
      }
    });
    view = Utils.findRequiredView(source, R.id.post_new_video, "method 'onClickPostNewVideo'");
    postNewVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPostNewVideo();
      }
    });

    // Drawables are resolved through the source view's context, so theme attributes come from that
    // view's theme.
    Context context = source.getContext();
    target.onImage = ContextCompat.getDrawable(context, R.drawable.icon_mypage_select_on);
    target.offImage = ContextCompat.getDrawable(context, R.drawable.icon_mypage_select);
  }

  @CallSuper
  @Override
  public void unbind() {
    MyAlbumActivity target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared first and the local copy is used for the rest of the teardown.
    this.target = null;

    target.drawer = null;
    target.recyclerView = null;
    target.oldestImageView = null;
    target.newestImageView = null;
    target.backBtn = null;
    target.emptyView = null;
    target.statusSortView = null;
    target.textView1 = null;

    // The anonymous listeners hold the activity, so removing them releases it from these views.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    naviButtonView.setOnClickListener(null);
    naviButtonView = null;
    oldestView.setOnClickListener(null);
    oldestView = null;
    newestView.setOnClickListener(null);
    newestView = null;
    postNewView.setOnClickListener(null);
    postNewView = null;
    postNewVideoView.setOnClickListener(null);
    postNewVideoView = null;
  }

  private MyAlbumActivity target;

  private View backButtonView;

  private View naviButtonView;

  private View oldestView;

  private View newestView;

  private View postNewView;

  private View postNewVideoView;
}
