/*
 * Connects the dialog's annotated fields and click handler to the inflated views and resources.
 * The constructor assigns four required views to the target and gives each of the five menu rows a
 * listener that passes the clicked view to target.onClick. It then loads the color, drawable and
 * string. The row views are kept in fields only so unbind can drop them; unbind clears those
 * references but leaves the target's fields and the row listeners in place.
 */
package kr.co.weltalio.amasia.main.memberlist;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

public class MemberLongClickMenuDialog_ViewBinding implements Unbinder {
  @UiThread
  public MemberLongClickMenuDialog_ViewBinding(final MemberLongClickMenuDialog target, View source) {
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.name_textview, "field 'nameTextView'", TextView.class);
    target.followingTextView = Utils.findRequiredViewAsType(source, R.id.following_text_view, "field 'followingTextView'", TextView.class);
    target.followingImageView = Utils.findRequiredViewAsType(source, R.id.following_imageview, "field 'followingImageView'", ImageView.class);
    target.menuBlockTextView = Utils.findRequiredViewAsType(source, R.id.menu_block_text, "field 'menuBlockTextView'", TextView.class);
    // findRequiredView throws if the row is missing from the layout, so a layout edit that drops a
    // row fails at bind time rather than on tap.
    viewMenuFollowing = Utils.findRequiredView(source, R.id.menu_following, "method 'onClick'");
    // The debouncing listener drops clicks that arrive before its posted re-enable step runs, and
    // that flag is shared by all such listeners, so a fast double tap sends one action.
    viewMenuFollowing.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    viewMenuChat = Utils.findRequiredView(source, R.id.menu_chat, "method 'onClick'");
    viewMenuChat.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    viewMenuAlbum = Utils.findRequiredView(source, R.id.menu_album, "method 'onClick'");
    viewMenuAlbum.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    viewMenuReport = Utils.findRequiredView(source, R.id.menu_report, "method 'onClick'");
    viewMenuReport.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    viewMenuBlock = Utils.findRequiredView(source, R.id.menu_block, "method 'onClick'");
    viewMenuBlock.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Values come from the source view's context, so the color and drawable resolve against that
    // context's theme and configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.redColor = ContextCompat.getColor(context, R.color.text_favorite);
    target.favoriteOn = ContextCompat.getDrawable(context, R.drawable.icon_popup_favorite_on);
    target.unFollowTitle = res.getString(R.string.member_list_popup_unfollowing);
  }

  private View viewMenuFollowing;
  private View viewMenuChat;
  private View viewMenuAlbum;
  private View viewMenuReport;
  private View viewMenuBlock;

  @Override
  @CallSuper
  public void unbind() {
    viewMenuFollowing = null;
    viewMenuChat = null;
    viewMenuAlbum = null;
    viewMenuReport = null;
    viewMenuBlock = null;
  }
}
