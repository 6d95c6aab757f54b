/*
 * Abstract base for the profile holders. It declares grade views, a list title, two arrow
 * drawables and an item height on top of the member base fields, and
 * MyProfileBaseHolder_ViewBinding fills these in.
 */
package kr.co.weltalio.amasia.main.memberlist.holder;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindDrawable;
import butterknife.BindView;

import com.ncanvas.daytalk.R;

public abstract class MyProfileBaseHolder extends MemberBaseViewHolder {
    @BindView(R.id.grade_imageview) ImageView gradeImageView;
    @BindView(R.id.grade_textview) TextView gradeTextView;
    @BindView(R.id.list_title_textview) TextView listTitleTextView;
    @BindDrawable(R.drawable.btn_main_arrow) Drawable arrawDrawableOff;
    @BindDrawable(R.drawable.btn_main_arrow_on) Drawable arrawDrawableOn;
    /**
     * Holds a pixel size taken from the main_item_height dimension resource, not the raw dimension
     * value.
     */
    @BindDimen(R.dimen.main_item_height) int itemHeight;

    protected MyProfileBaseHolder() {
        super(null);
    }
}
