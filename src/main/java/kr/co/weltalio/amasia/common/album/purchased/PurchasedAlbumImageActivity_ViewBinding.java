/*
 * Connects the viewer's layout to its fields and click methods. The constructor looks up each
 * required view by ID and stores it in the matching activity field. It wires the flag, like,
 * close, talk and star buttons to listeners that call the activity's methods, and it loads the two
 * like icons from the source view's context. unbind clears those five listeners and drops the
 * references, so it must run after construction and only once.
 */
package kr.co.weltalio.amasia.common.album.purchased;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

import kr.co.weltalio.amasia.ui.CustomViewPager;

public class PurchasedAlbumImageActivity_ViewBinding implements Unbinder {

    /**
     * Views that received click listeners, kept only so that unbind can remove them.
     */
    private View flagView;
    private View likeView;
    private View closeView;
    private View talkView;
    private View starView;


    @UiThread
    public PurchasedAlbumImageActivity_ViewBinding(final PurchasedAlbumImageActivity target, View source) {
        View view;
        // findRequiredViewAsType throws when the layout lacks the ID or the view has another type,
        // so a layout change breaks binding at once rather than later.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", CustomViewPager.class);
        target.countTextView =  Utils.findRequiredViewAsType(source, R.id.count_textview, "field 'countTextView'", TextView.class);
        target.dueTextView =  Utils.findRequiredViewAsType(source, R.id.due_textview, "field 'dueTextView'", TextView.class);
        target.topView =  Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", LinearLayout.class);
        target.bottomView =  Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'bottomView'", LinearLayout.class);

        view = Utils.findRequiredView(source, R.id.flag_imageview, "field 'flagImageView' and method 'clickedImageFlag'");
        target.flagImageView = Utils.castView(view, R.id.flag_imageview, "field 'flagImageView'",
                ImageView.class);
        flagView = view;
        // DebouncingOnClickListener ignores a click that follows too quickly after another, which
        // keeps a double tap from starting two like requests or two menus.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickedImageFlag();
            }
        });


        view = Utils.findRequiredView(source, R.id.like_btn, "field 'likeBtn' and method 'onClickLikeBtn'");
        target.likeBtn = Utils.castView(view, R.id.like_btn, "field 'likeBtn'",
                ImageButton.class);
        likeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickLikeBtn();
            }
        });


        // Close, talk and star have no field, so only their listeners are bound.
        view = Utils.findRequiredView(source, R.id.close_btn, "method 'onClickCloseBtn'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCloseBtn();
            }
        });
        view = Utils.findRequiredView(source, R.id.talk_btn, "method 'onClickTalkBtn'");
        talkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTalkBtn();
            }
        });

        view = Utils.findRequiredView(source, R.id.star_btn, "method 'onClickStarBtn'");
        starView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickStarBtn();
            }
        });

        // Drawables come from the source view's context through ContextCompat, filling the fields
        // marked BindDrawable in the activity.
        Context context = source.getContext();
        target.isLikedDrawable = ContextCompat.getDrawable(context, R.drawable.btn_album_mygallery_view_like_on);
        target.isUnlikedDrawable = ContextCompat.getDrawable(context, R.drawable.btn_album_mygallery_view_like);
    }

    @Override
    public void unbind() {
        flagView.setOnClickListener(null);
        flagView = null;
        likeView.setOnClickListener(null);
        likeView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        talkView.setOnClickListener(null);
        talkView = null;
        starView.setOnClickListener(null);
        starView = null;
    }

}
