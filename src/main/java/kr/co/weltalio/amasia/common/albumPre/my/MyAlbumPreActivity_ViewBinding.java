/*
 * Connects MyAlbumPreActivity to its layout. The constructor assigns eight view fields, attaches
 * six debouncing click listeners that forward to the activity's click methods, and resolves the
 * selected and unselected sort icons. unbind nulls the view fields, detaches and releases each
 * listener view, and throws if called twice.
 */
package kr.co.weltalio.amasia.common.albumPre.my;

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

public class MyAlbumPreActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; the null check rejects a second unbind.
     */
    private MyAlbumPreActivity target;

    /**
     * Views whose listeners unbind must detach. Of these, only back_button also backs a field.
     */
    private View backButtonView;
    private View naviBtnView;
    private View oldestView;
    private View newestView;
    private View postNewView;
    private View postNewVideoView;

    @UiThread
    public MyAlbumPreActivity_ViewBinding(final MyAlbumPreActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with its quoted description if the id is missing or has
        // another type.
        target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.oldestImageView = Utils.findRequiredViewAsType(source, R.id.oldest_img, "field 'oldestImageView'", ImageView.class);
        target.newestImageView = Utils.findRequiredViewAsType(source, R.id.newest_img, "field 'newestImageView'", ImageView.class);
        // back_button is both the backBtn field and the onClickBackBtn target, so it is found once
        // and then cast to Button.
        view = Utils.findRequiredView(source, R.id.back_button, "field 'backBtn' and method 'onClickBackBtn'");
        target.backBtn = Utils.castView(view, R.id.back_button, "field 'backBtn'", Button.class);
        backButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBackBtn();
            }
        });
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);
        target.statusSortView = Utils.findRequiredViewAsType(source, R.id.nav_status_sort_view, "field 'statusSortView'", LinearLayout.class);
        target.textView1 = Utils.findRequiredViewAsType(source, R.id.textview1, "field 'textView1'", TextView.class);
        // navi_btn backs no field. It only opens the end drawer through onClickNaviBtn.
        view = Utils.findRequiredView(source, R.id.navi_btn, "method 'onClickNaviBtn'");
        naviBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickNaviBtn();
            }
        });
        // The clickable oldest and newest areas are separate views from the oldest_img and
        // newest_img indicators bound above.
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
        // post_new goes through onClickPostNew's waiting and rejected check before
        // NewAlbumPreActivity is started.
        view = Utils.findRequiredView(source, R.id.post_new, "method 'onClickPostNew'");
        postNewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPostNew();
            }
        });
        // post_new_video starts the video album screen without any check.
        view = Utils.findRequiredView(source, R.id.post_new_video, "method 'onClickPostNewVideo'");
        postNewVideoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPostNewVideo();
            }
        });

        Context context = source.getContext();

        // onImage and offImage are swapped between the two sort indicators when a sort is picked.
        target.onImage = ContextCompat.getDrawable(context, R.drawable.icon_mypage_select_on);
        target.offImage = ContextCompat.getDrawable(context, R.drawable.icon_mypage_select);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyAlbumPreActivity target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.drawer = null;
        target.recyclerView = null;
        target.oldestImageView = null;
        target.newestImageView = null;
        target.backBtn = null;
        target.emptyView = null;
        target.statusSortView = null;
        target.textView1 = null;

        // Listeners are removed before the views are released, so the views no longer call into
        // the activity.
        backButtonView.setOnClickListener(null);
        backButtonView = null;
        naviBtnView.setOnClickListener(null);
        naviBtnView = null;
        oldestView.setOnClickListener(null);
        oldestView = null;
        newestView.setOnClickListener(null);
        newestView = null;
        postNewView.setOnClickListener(null);
        postNewView = null;
        postNewVideoView.setOnClickListener(null);
        postNewVideoView = null;
    }
}
