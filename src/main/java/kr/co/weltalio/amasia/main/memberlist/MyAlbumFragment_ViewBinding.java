/*
 * Connects MyAlbumFragment to its layout. It looks up each required view by id under a root view,
 * assigns the fragment's annotated fields and attaches debounced click listeners that call the
 * matching fragment methods. The two selector drawables are loaded from the root view's context.
 * Views that carry a listener are also kept in this object so that unbind can remove their
 * listeners and drop the references. unbind nulls those references, so a second call would throw
 * NullPointerException.
 */
package kr.co.weltalio.amasia.main.memberlist;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

/**
 * Only views that receive a click listener are kept here. Views bound purely as fields are not
 * held by this object.
 */
public class MyAlbumFragment_ViewBinding implements Unbinder {
    private View premiumAlbumButton;
    private View profileImageView;
    private View purchaseAlbumPreView;
    private View moreBtn;
    private View purchaseAlbumView;

    private View naviBtn;

    private View back;
    private View oldest;
    private View newest;


    @UiThread
    public MyAlbumFragment_ViewBinding(final MyAlbumFragment target, View source) {
        // findRequiredViewAsType finds the id under source and casts the view to the given class.
        // The quoted text names the field and is used in the exception thrown when the view is
        // missing or of the wrong type.
        target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.oldestImageView = Utils.findRequiredViewAsType(source, R.id.oldest_img, "field 'oldestImageView'", ImageView.class);
        target.newestImageView = Utils.findRequiredViewAsType(source, R.id.newest_img, "field 'newestImageView'", ImageView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", LinearLayout.class);

        target.chatpin = Utils.findRequiredViewAsType(source, R.id.chat_pin_textview, "field 'chatpin'", TextView.class);
        // profile_imageview is both a field and a click target. It is found once untyped, cast for
        // the field, and kept untyped here for unbind.
        profileImageView = Utils.findRequiredView(source, R.id.profile_imageview, "field 'profileImage' and method 'onClickProfile'");
        target.profileImage = Utils.castView(profileImageView, R.id.profile_imageview, "field 'profileImage'", ImageView.class);
        profileImageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickProfile();
            }
        });

        target.subscribeImageView = Utils.findRequiredViewAsType(source, R.id.subscribe_imageview, "field 'subscribeImageView'", ImageView.class);
        target.subscribeTextView = Utils.findRequiredViewAsType(source, R.id.subscribe_count_textview, "field 'subscribeTextView'", TextView.class);
        target.likeImageView = Utils.findRequiredViewAsType(source, R.id.like_imageview, "field 'likeImageView'", ImageView.class);
        target.likeTextView = Utils.findRequiredViewAsType(source, R.id.like_textview, "field 'likeTextView'", TextView.class);

        // purchase_album_pre stays typed as View, so one chained assignment sets both the fragment
        // field and the reference kept for unbind.
        purchaseAlbumPreView = target.purchaseAlbumPremiumView = Utils.findRequiredView(source, R.id.purchase_album_pre, "field 'purchaseAlbumPremiumView' and method 'onClickPurchaseAlbumPre'");
        purchaseAlbumPreView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickPurchaseAlbumPre();
            }
        });

        // The premium button is handled like the profile image: it is found untyped, cast to
        // Button for the fragment field, and given a click listener.
        premiumAlbumButton = Utils.findRequiredView(source, R.id.premium_album_btn, "field 'premiumAlbumButton' and method 'onClickPremiumAlbumBtn'");
        target.premiumAlbumButton = Utils.castView(premiumAlbumButton, R.id.premium_album_btn, "field 'premiumAlbumButton'", Button.class);
        premiumAlbumButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickPremiumAlbumBtn();
            }
        });

        // more_btn and purchase_album are two separate views, and both call onClickMoreBtn.
        moreBtn = Utils.findRequiredView(source, R.id.more_btn, "method 'onClickMoreBtn'");
        moreBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickMoreBtn();
            }
        });

        purchaseAlbumView = Utils.findRequiredView(source, R.id.purchase_album, "method 'onClickMoreBtn'");
        purchaseAlbumView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickMoreBtn();
            }
        });

        // navi_btn opens the navigation drawer through onClickNaviBtn.
        naviBtn = Utils.findRequiredView(source, R.id.navi_btn, "method 'onClickNaviBtn'");
        naviBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickNaviBtn();
            }
        });

        // back_button calls onClickBackBtn, which has an empty body in the fragment.
        back = Utils.findRequiredView(source, R.id.back_button, "method 'onClickBackBtn'");
        back.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBackBtn();
            }
        });

        // oldest and newest are the tappable sort controls. The indicator images oldest_img and
        // newest_img are the separate views bound earlier.
        oldest = Utils.findRequiredView(source, R.id.oldest, "method 'onClickSortByOldest'");
        oldest.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSortByOldest();
            }
        });

        newest = Utils.findRequiredView(source, R.id.newest, "method 'onClickSortByNewest'");
        newest.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSortByNewest();
            }
        });

        // The drawables are resolved from the source view's context and fill onImage and offImage,
        // which the sort handlers use.
        Context context = source.getContext();
        target.onImage = ContextCompat.getDrawable(context, R.drawable.icon_mypage_select_on);
        target.offImage = ContextCompat.getDrawable(context, R.drawable.icon_mypage_select);
    }

    /**
     * For each of the nine views that received a listener in the constructor, the listener is
     * removed first and the reference is nulled afterwards.
     */
    @Override
    public void unbind() {
        // detach the click listeners set in the constructor
        premiumAlbumButton.setOnClickListener(null);
        premiumAlbumButton = null;
        profileImageView.setOnClickListener(null);
        profileImageView = null;
        purchaseAlbumPreView.setOnClickListener(null);
        purchaseAlbumPreView = null;
        moreBtn.setOnClickListener(null);
        moreBtn = null;
        purchaseAlbumView.setOnClickListener(null);
        purchaseAlbumView = null;
        naviBtn.setOnClickListener(null);
        naviBtn = null;
        back.setOnClickListener(null);
        back = null;
        oldest.setOnClickListener(null);
        oldest = null;
        newest.setOnClickListener(null);
        newest = null;
    }
}
