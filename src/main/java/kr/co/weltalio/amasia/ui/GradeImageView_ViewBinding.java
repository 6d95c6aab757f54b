/*
 * Connects GradeImageView's two annotated image fields to views found by id in a given layout.
 */
package kr.co.weltalio.amasia.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

public class GradeImageView_ViewBinding implements Unbinder {
    /**
     * Both lookups are required and throw if an id is missing or has the wrong view type.
     */
    @UiThread
    public GradeImageView_ViewBinding(GradeImageView target, View source) {
        target.backgroundImageView = Utils.findRequiredViewAsType(source, R.id.background_imageview, "field 'backgroundImageView'", ImageView.class);
        target.mainImageView = Utils.findRequiredViewAsType(source, R.id.main_imageview, "field 'mainImageView'", ImageView.class);
    }

    @Override
    public void unbind() {

    }
}
