/*
 * Shows a title-less popup menu for one member and reports the chosen action back to the caller.
 * The constructor records whether the member is followed. onCreate then inflates the layout, binds
 * the views, and sets the labels from that record and from the block store. onClick maps the
 * tapped row to a MenuAction, closes the dialog, and hands the action with the same UserModel to
 * the listener. The follow state is read once at construction, so a change made while the dialog
 * exists shows in neither the label nor the chosen action.
 */
package kr.co.weltalio.amasia.main.memberlist;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ncanvas.daytalk.R;

import kr.co.weltalio.amasia.main.followinglist.FollowingListManager;
import kr.co.weltalio.amasia.main.myinfo.setting.block.BlockStore;
import kr.co.weltalio.amasia.model.UserModel;
import kr.co.weltalio.amasia.util.Gender;
import app.locale.Brand;

public class MemberLongClickMenuDialog extends Dialog {

    private UserModel user;
    /**
     * Follow state captured in the constructor; it sets both the follow row's label and whether
     * that row yields Follow or UnFollow.
     */
    private boolean following;
    OnMenuItemSelectedListener listener;

    @BindView(R.id.name_textview) TextView nameTextView;
    @BindView(R.id.following_text_view) TextView followingTextView;
    @BindView(R.id.following_imageview) ImageView followingImageView;
    @BindView(R.id.menu_block_text) TextView menuBlockTextView;

    @BindColor(R.color.text_favorite) int redColor;
    @BindString(R.string.member_list_popup_unfollowing) String unFollowTitle;

    @BindDrawable(R.drawable.icon_popup_favorite_on) Drawable favoriteOn;


    public enum MenuAction {
        Follow, UnFollow, Chat, Album, Report, Block
    }

    public interface OnMenuItemSelectedListener {
        void onMenuItemSelected(MenuAction action, UserModel user);
    }

    public MemberLongClickMenuDialog(Context context, UserModel user, OnMenuItemSelectedListener listener) {
        super(context);
        // The title feature has to be requested before onCreate sets the content, and the
        // transparent window background lets the layout draw its own frame.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.listener = listener;
        this.user = user;
        following = FollowingListManager.getInstance().isFollowing(user.getUserId());
    }

    @OnClick({R.id.menu_following, R.id.menu_chat, R.id.menu_album, R.id.menu_report, R.id.menu_block})
    void onClick(View view) {
        // Stays null only if a view id other than the five bound rows reaches this method.
        MenuAction action = null;
        switch (view.getId()) {
            case R.id.menu_following : {
                // Matches the label set in onCreate: a followed member gives UnFollow, any other
                // member gives Follow.
                action = following ? MenuAction.UnFollow : MenuAction.Follow;
                break;
            }
            case R.id.menu_chat : {
                action = MenuAction.Chat;
                break;
            }
            case R.id.menu_album : {
                action = MenuAction.Album;
                break;
            }
            case R.id.menu_report : {
                action = MenuAction.Report;
                break;
            }
            case R.id.menu_block : {
                action = MenuAction.Block;
                break;
            }
        }

        // The dialog is dismissed before the listener runs, so anything the listener opens appears
        // after this menu has started closing.
        dismiss();
        listener.onMenuItemSelected(action, user);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_member_long_click_menu);
        // Binding has to come after setContentView, because the views are looked up inside the
        // inflated content.
        ButterKnife.bind(this);

        nameTextView.setText(user.getNickname());
        if(following) {
            followingTextView.setText(unFollowTitle);
            followingTextView.setTextColor(redColor);
            followingImageView.setImageDrawable(favoriteOn);
        }

        // The album row and its divider are hidden for male members, or when either brand code
        // equals the literal compared here; otherwise both stay as inflated.
        if(user.getGender() == Gender.MALE ||
           "daytalk".equals(Brand.AMASIA.getCode()) ||
           "daytalk".equals(Brand.AMASIA_ONESTORE.getCode()))
        {
            findViewById(R.id.menu_album).setVisibility(View.GONE);
            findViewById(R.id.album_underline).setVisibility(View.GONE);
        }

        // The block label is read from BlockStore each time onCreate runs, so it reflects the
        // store at display time, unlike the follow state.
        if(BlockStore.getInstance().hasBlockedUser(user.getUserId())) {
            menuBlockTextView.setText(R.string.member_list_popup_unblock);
        } else {
            menuBlockTextView.setText(R.string.member_list_popup_block);
        }
    }

}
