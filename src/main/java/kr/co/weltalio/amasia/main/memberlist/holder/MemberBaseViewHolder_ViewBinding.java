/*
 * Connects MemberBaseViewHolder's three view fields to their views by id when it is constructed
 * with the holder and its item view. Each required lookup throws if the view is missing or of
 * another type. unbind does nothing, so the fields keep referring to their views.
 */
package kr.co.weltalio.amasia.main.memberlist.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

import kr.co.weltalio.amasia.ui.GradeImageView;

public class MemberBaseViewHolder_ViewBinding implements Unbinder {

    @UiThread
    public MemberBaseViewHolder_ViewBinding(MemberBaseViewHolder target, View source) {
        // Required view(s) for binding.
        target.profileImgView = Utils.findRequiredViewAsType(source, R.id.profile_imageview, "field 'profileImgView'", GradeImageView.class);
        target.nameTextView = Utils.findRequiredViewAsType(source, R.id.name_textview, "field 'nameTextView'", TextView.class);
        target.descTextView = Utils.findRequiredViewAsType(source, R.id.desc_textview, "field 'descTextView'", TextView.class);
    }

    @Override
    public void unbind() {}
}
