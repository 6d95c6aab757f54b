/*
 * Fills a chat-list row ViewHolder's view fields by finding each id inside the row's root view and
 * casting it to the field's type, so the holder can be used once construction finishes.
 */
package kr.co.weltalio.amasia.main.chatlist;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

import kr.co.weltalio.amasia.ui.GradeImageView;

public class ChatListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Runs on the main thread because it reads the view hierarchy.
   */
  @UiThread
  public ChatListAdapter$ViewHolder_ViewBinding(ChatListAdapter.ViewHolder target, View source) {
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parentLayout'", RelativeLayout.class);
    // The layout must place the custom GradeImageView at this id, because the cast checks for that
    // exact type.
    target.profileImgView = Utils.findRequiredViewAsType(source, R.id.profile_imageview, "field 'profileImgView'", GradeImageView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.name_textview, "field 'nameTextView'", TextView.class);
    target.lastMsgTextView = Utils.findRequiredViewAsType(source, R.id.lastmsg_textview, "field 'lastMsgTextView'", TextView.class);
    target.timeTextView = Utils.findRequiredViewAsType(source, R.id.time_textview, "field 'timeTextView'", TextView.class);
    target.unreadTextview = Utils.findRequiredViewAsType(source, R.id.unread_textview, "field 'unreadTextview'", TextView.class);
    target.starImageView = Utils.findRequiredViewAsType(source, R.id.star_imageview, "field 'starImageView'", ImageView.class);
    // Both publish views are bound like the others, so the row layout must define them even when
    // they stay hidden.
    target.publishRemainDaysTextview = Utils.findRequiredViewAsType(source, R.id.publish_remain_days_textview, "field 'publishRemainDaysTextview'", TextView.class);
    target.publishImageview = Utils.findRequiredViewAsType(source, R.id.publish_imageview, "field 'publishImageview'", ImageView.class);
  }

  @Override
  public void unbind() {

  }
}
