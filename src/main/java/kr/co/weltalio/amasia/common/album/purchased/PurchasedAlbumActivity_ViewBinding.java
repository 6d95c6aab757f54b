/*
 * Binds PurchasedAlbumActivity to its inflated layout. The constructor looks up required views
 * into the activity's fields and attaches debounced click handlers that call the activity's
 * methods. It also builds three parallel arrays for the all, purchased and expired filters, and
 * resolves colors and drawables. Each clicked view is kept in a field of its own so unbind can
 * detach its listener. unbind clears the activity's view fields and those listeners, then drops
 * the target.
 */
package kr.co.weltalio.amasia.common.album.purchased;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

/**
 * Butterknife binder that sets views, colors, drawables and click handlers on
 * PurchasedAlbumActivity fields. unbind must run only once.
 */
public class PurchasedAlbumActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null here as its already-unbound marker.
     */
    private PurchasedAlbumActivity target;

    /**
     * Each clicked view is held only so unbind can remove its listener; nothing else reads these
     * fields.
     */
    private View moreBtnView;
    private View refreshBtnView;
    private View naviBtnView;
    private View backButtonView;
    private View oldestView;
    private View newestView;
    private View sortAllView;
    private View sortPurchasedView;
    private View sortExpiredView;
    private View deleteAllView;

    /**
     * Runs on the UI thread after the layout is inflated into source, and every id below must be
     * present in it.
     */
    @UiThread
    public PurchasedAlbumActivity_ViewBinding(final PurchasedAlbumActivity target, View source) {
        this.target = target;

        // Reused for each click target in turn. The field assigned right after it keeps that
        // reference.
        View view;
        // findRequiredView and findRequiredViewAsType throw if the id is missing from the inflated
        // layout. The quoted text names the field or method in that error.
        target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
        // The lookup also checks the class, so a view with this id but of another type fails here
        // rather than at first use.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.oldestImageView = Utils.findRequiredViewAsType(source, R.id.oldest_img, "field 'oldestImageView'", ImageView.class);
        target.newestImageView = Utils.findRequiredViewAsType(source, R.id.newest_img, "field 'newestImageView'", ImageView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.more_btn, "method 'onClickMoreBtn'");
        moreBtnView = view;
        // DebouncingOnClickListener ignores further clicks on any bound view until the main thread
        // posts again, so a double tap does not open two screens or dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Each handler calls the constructor parameter, not the field, so nulling the
                // field in unbind does not stop it; only removing the listener does.
                target.onClickMoreBtn();
            }
        });
        view = Utils.findRequiredView(source, R.id.refresh_btn, "method 'onClickMoreBtn'");
        refreshBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickMoreBtn();
            }
        });
        view = Utils.findRequiredView(source, R.id.navi_btn, "method 'onClickNaviBtn'");
        naviBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickNaviBtn();
            }
        });
        view = Utils.findRequiredView(source, R.id.back_button, "method 'onClickBackBtn'");
        backButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBackBtn();
            }
        });
        // Oldest and newest each call their own sort handler; their icons were bound above as
        // oldestImageView and newestImageView.
        view = Utils.findRequiredView(source, R.id.oldest, "method 'onClickSortByOldest'");
        oldestView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSortByOldest();
            }
        });
        view = Utils.findRequiredView(source, R.id.newest, "method 'onClickSortByNewest'");
        newestView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSortByNewest();
            }
        });
        // sort_all_view is a click target here and also element 0 of sortViews below. The same
        // view serves both roles, and likewise for the purchased and expired views.
        view = Utils.findRequiredView(source, R.id.sort_all_view, "method 'sortAll'");
        sortAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sortAll();
            }
        });
        view = Utils.findRequiredView(source, R.id.sort_purchased_view, "method 'sortPurchased'");
        sortPurchasedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sortPurchased();
            }
        });
        view = Utils.findRequiredView(source, R.id.sort_expired_view, "method 'sortExpired'");
        sortExpiredView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sortExpired();
            }
        });
        // delete_all gets only a listener and no field on the activity.
        view = Utils.findRequiredView(source, R.id.delete_all, "method 'deleteAll'");
        deleteAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.deleteAll();
            }
        });
        // The order is all, purchased, expired, and the activity's filter handlers index by it.
        // The required lookups never yield null, so each array always holds three views.
        target.sortViews = Utils.arrayFilteringNull(new RelativeLayout[]{
                Utils.findRequiredViewAsType(source, R.id.sort_all_view, "field 'sortViews'", RelativeLayout.class),
                Utils.findRequiredViewAsType(source, R.id.sort_purchased_view, "field 'sortViews'", RelativeLayout.class),
                Utils.findRequiredViewAsType(source, R.id.sort_expired_view, "field 'sortViews'", RelativeLayout.class)});
        // Index i here belongs to the same filter as sortViews[i], so a filter's row, text and
        // icon sit at one shared index.
        target.sortTextViews = Utils.arrayFilteringNull(new TextView[]{
                Utils.findRequiredViewAsType(source, R.id.sort_all_textview, "field 'sortTextViews'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.sort_purchased_textview, "field 'sortTextViews'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.sort_expired_textview, "field 'sortTextViews'", TextView.class)});
        // Same order again for the icons: all, purchased, expired.
        target.sortImageViews = Utils.arrayFilteringNull(new ImageView[]{
                Utils.findRequiredViewAsType(source, R.id.sort_all_imageview, "field 'sortImageViews'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.sort_purchased_imageview, "field 'sortImageViews'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.sort_expired_imageview, "field 'sortImageViews'", ImageView.class)});
        // Colors and drawables are resolved once from the source view's context.
        Context context = source.getContext();
        target.whiteColor = ContextCompat.getColor(context, R.color.white);
        target.greyColor = ContextCompat.getColor(context, R.color.greyish_brown);
        target.onImage = ContextCompat.getDrawable(context, R.drawable.icon_mypage_select_on);
        target.offImage = ContextCompat.getDrawable(context, R.drawable.icon_mypage_select);
        target.uncheck = ContextCompat.getDrawable(context, R.drawable.icon_album_menu_select);
        target.check = ContextCompat.getDrawable(context, R.drawable.icon_album_menu_select_on);
    }

    /**
     * CallSuper requires an override in a subclass to call this method, so the clearing below
     * still happens.
     */
    @CallSuper
    @Override
    public void unbind() {
        // Copied to a local so the field can be nulled at once while the activity stays reachable
        // for the clearing below.
        PurchasedAlbumActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of acting on released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only view fields are cleared. The colors and drawables set in the constructor stay on
        // the activity.
        target.drawer = null;
        target.recyclerView = null;
        target.oldestImageView = null;
        target.newestImageView = null;
        target.emptyView = null;
        // The rows in sortViews that carry listeners are the same objects as sortAllView,
        // sortPurchasedView and sortExpiredView, whose listeners are removed below.
        target.sortViews = null;
        target.sortTextViews = null;
        target.sortImageViews = null;

        // Removing the listeners means the views no longer hold the handlers that reach back to
        // the activity.
        moreBtnView.setOnClickListener(null);
        // Each view field is nulled right after its listener is removed. A second unbind never
        // gets this far because of the target check.
        moreBtnView = null;
        refreshBtnView.setOnClickListener(null);
        refreshBtnView = null;
        naviBtnView.setOnClickListener(null);
        naviBtnView = null;
        backButtonView.setOnClickListener(null);
        backButtonView = null;
        oldestView.setOnClickListener(null);
        oldestView = null;
        newestView.setOnClickListener(null);
        newestView = null;
        sortAllView.setOnClickListener(null);
        sortAllView = null;
        sortPurchasedView.setOnClickListener(null);
        sortPurchasedView = null;
        sortExpiredView.setOnClickListener(null);
        sortExpiredView = null;
        // The delete_all listener is removed like the rest, even though the activity holds no
        // field for that view.
        deleteAllView.setOnClickListener(null);
        deleteAllView = null;
    }
}
