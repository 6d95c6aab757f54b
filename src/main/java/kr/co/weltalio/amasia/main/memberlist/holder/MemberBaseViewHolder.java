/*
 * Base row holder for member lists: it binds the name, description and profile image views and
 * fills them from a UserModel. setTitle and setTitleHidden do nothing here, and MemberViewHolder
 * overrides them to act on its title views.
 */
package kr.co.weltalio.amasia.main.memberlist.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ncanvas.daytalk.R;

import kr.co.weltalio.amasia.model.UserModel;
import kr.co.weltalio.amasia.ui.GradeImageView;
import kr.co.weltalio.amasia.util.Grade;

public class MemberBaseViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.profile_imageview) GradeImageView profileImgView;
    @BindView(R.id.name_textview) TextView nameTextView;
    @BindView(R.id.desc_textview) TextView descTextView;

    public MemberBaseViewHolder(View itemView) {
        super(itemView);
        // Binding runs in the constructor, so the annotated fields are set before any bindUser
        // call.
        ButterKnife.bind(this, itemView);
    }

    public Context getContext() {
        return itemView.getContext();
    }

    public void setTitle(String title) {
        // do nothing for subclasses to override...
    }

    public void setTitleHidden(boolean isHidden) {
        // do nothing for subclasses to override...
    }

    public void bindUser(UserModel user) {
        nameTextView.setText(user.getNickname());
        descTextView.setText(user.getStatusMessage());
        // A publisher always gets the publisher grade for the profile image, whatever grade the
        // user model carries.
        if (user.isPublisher()) {
            profileImgView.loadProfileImage(user.getImageUrl(), Grade.GRADE_PUBLISHER, user.getGender());
        } else {
            profileImgView.loadProfileImage(user.getImageUrl(), user.getGrade(), user.getGender());
        }
    }
}
