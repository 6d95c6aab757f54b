/*
 * Binds MyProfileBaseHolder's grade image, grade text and list title after the base member fields.
 * It then reads the item height and the two arrow drawables from the source view's context.
 */
package kr.co.weltalio.amasia.main.memberlist.holder;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

public class MyProfileBaseHolder_ViewBinding extends MemberBaseViewHolder_ViewBinding {

    @UiThread
    public MyProfileBaseHolder_ViewBinding(MyProfileBaseHolder target, View source) {
        // The base binding runs first, so the name, description and profile image fields are in
        // place before these.
        super(target, source);
        // Required view(s) for binding.
        target.gradeImageView = Utils.findRequiredViewAsType(source, R.id.grade_imageview, "field 'gradeImageView'", ImageView.class);
        target.gradeTextView = Utils.findRequiredViewAsType(source, R.id.grade_textview, "field 'gradeTextView'", TextView.class);
        target.listTitleTextView = Utils.findRequiredViewAsType(source, R.id.list_title_textview, "field 'listTitleTextView'", TextView.class);

        Context context = source.getContext();
        Resources res = context.getResources();
        // getDimensionPixelSize rounds the dimension to whole pixels and gives at least 1 pixel
        // for any nonzero size, so itemHeight can be used directly as a layout height.
        target.itemHeight = res.getDimensionPixelSize(R.dimen.main_item_height);
        target.arrawDrawableOff = ContextCompat.getDrawable(context, R.drawable.btn_main_arrow);
        target.arrawDrawableOn = ContextCompat.getDrawable(context, R.drawable.btn_main_arrow_on);
    }
}
