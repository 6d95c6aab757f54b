/*
 * A dialog shown for a chat list entry that offers follow, room name, exit, report and block
 * actions for one user. The constructor reads the follow state and sets up the window. onCreate
 * inflates the layout, binds views and resources through ButterKnife, then adjusts labels and
 * visibility from the follow, withdrawal and block state. A tap on any menu row dismisses the
 * dialog and passes the chosen MenuAction and the user to the listener. Every bound field stays
 * null until onCreate has run.
 */
package kr.co.weltalio.amasia.main.chatlist;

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

public class ChatListLongClickMenuDialog extends Dialog {

  /**
   * Follow and UnFollow come from the same menu row, and the follow state read at construction
   * decides between them.
   */
  public enum MenuAction {
   Follow,
   UnFollow,
   SetRoomName,
   Exit,
   Report,
   Block
  }

  public interface OnMenuClickListener {
    void onMenuSelected(MenuAction action, UserModel user);
  }

  @BindView(R.id.name_textview) TextView nameTextView;
  @BindView(R.id.following_text_view) TextView followingTextView;
  @BindView(R.id.menu_block_text) TextView menuBlockTextView;
  @BindView(R.id.following_imageview) ImageView followingImageView;

  @BindColor(R.color.text_favorite) int redColor;
  @BindString(R.string.member_list_popup_unfollowing) String unFollowTitle;
  @BindDrawable(R.drawable.icon_popup_favorite_on) Drawable favoriteOn;

  private UserModel user;
  private OnMenuClickListener listener;
  /**
   * This is read once in the constructor and never refreshed, so a follow change made while the
   * dialog is open only shows up in a new dialog.
   */
  private boolean following;

  @OnClick({R.id.menu_following, R.id.menu_room, R.id.menu_exit, R.id.menu_report, R.id.menu_block})
  void onClick(View view) {
    // This stays null for an id outside the switch, and the listener then receives a null action.
    MenuAction action = null;
    switch (view.getId()) {
      case R.id.menu_following:
        action = following ? MenuAction.UnFollow : MenuAction.Follow;
        break;
      case R.id.menu_block:
        action = MenuAction.Block;
        break;
      case R.id.menu_room:
        action = MenuAction.SetRoomName;
        break;
      case R.id.menu_exit:
        action = MenuAction.Exit;
        break;
      case R.id.menu_report:
        action = MenuAction.Report;
        break;
      default:
        break;
    }
    // The listener is called after dismissing and with no null check, so it must be supplied.
    dismiss();
    listener.onMenuSelected(action, user);
  }

  public ChatListLongClickMenuDialog(Context context, UserModel user, OnMenuClickListener listener) {
    super(context);
    // A window feature must be requested before content is set, which happens only later in
    // onCreate.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    this.listener = listener;
    this.user = user;
    // user must be non-null, because its id is read here and its other fields in onCreate.
    this.following = FollowingListManager.getInstance().isFollowing(user.getUserId());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_chat_long_click_menu);
    // Binding needs the inflated layout, so it has to follow setContentView.
    ButterKnife.bind(this);

    nameTextView.setText(user.getNickname());
    // The layout's default shows the not-following state, so only the following case changes the
    // label, color and icon.
    if(following) {
      followingTextView.setText(unFollowTitle);
      followingTextView.setTextColor(redColor);
      followingImageView.setImageDrawable(favoriteOn);
    }
    // For a withdrawn user, exit is the only one of the five menu rows that stays visible.
    if(user.isWithdraw()) {
      findViewById(R.id.menu_following).setVisibility(View.GONE);
      findViewById(R.id.menu_room).setVisibility(View.GONE);
      findViewById(R.id.menu_report).setVisibility(View.GONE);
      findViewById(R.id.menu_block).setVisibility(View.GONE);
    }

    // Only the label flips between block and unblock, and the row still sends MenuAction.Block, so
    // the listener must check the current block state itself.
    if(BlockStore.getInstance().hasBlockedUser(user.getUserId())) {
      menuBlockTextView.setText(R.string.member_list_popup_unblock);
    } else {
      menuBlockTextView.setText(R.string.member_list_popup_block);
    }
  }
}
