/*
 * Connects MyAlbumImageActivity to its layout. It fills the five view fields by id, failing with
 * an exception if any view is missing or of the wrong type. It also routes clicks on close_btn and
 * delete to onClickCloseBtn and onClickDeleteBtn.
 */
package kr.co.weltalio.amasia.common.album.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

import kr.co.weltalio.amasia.ui.CustomViewPager;

public class MyAlbumImageActivity_ViewBinding implements Unbinder {
    private View closeButton;
    private View deleteButton;

    @UiThread
    public MyAlbumImageActivity_ViewBinding(final MyAlbumImageActivity target, View source) {
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", CustomViewPager.class);
        target.pinTextView = Utils.findRequiredViewAsType(source, R.id.pin_textview, "field 'pinTextView'", TextView.class);
        target.countTextView = Utils.findRequiredViewAsType(source, R.id.count_textview, "field 'countTextView'", TextView.class);
        target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", LinearLayout.class);
        target.flagImageView = Utils.findRequiredViewAsType(source, R.id.flag_imageview, "field 'flagImageView'", ImageView.class);

        closeButton = Utils.findRequiredView(source, R.id.close_btn, "method 'onClickCloseBtn'");
        // DebouncingOnClickListener ignores a click that arrives while an earlier debounced click
        // is still pending. A quick double tap therefore runs the handler once.
        closeButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClickCloseBtn();
            }
        });

        // The delete control's id here is delete, and its handler opens the confirm dialog.
        deleteButton = Utils.findRequiredView(source, R.id.delete, "method 'onClickDeleteBtn'");
        deleteButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClickDeleteBtn();
            }
        });
    }

    /**
     * Clears the two button references this binding kept.
     */
    @Override
    @CallSuper
    public void unbind() {
        closeButton = null;
        deleteButton = null;
    }
}
