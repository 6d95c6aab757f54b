/*
 * Connects a ChatListLongClickMenuDialog to its inflated layout. It assigns the dialog's text and
 * image view fields, attaches a ButterKnife debouncing click listener to each of the five menu
 * rows that forwards to the dialog's onClick, and loads the color, drawable and string resources
 * through the source view's context. The row views are kept as fields only so that unbind can drop
 * them.
 */
package kr.co.weltalio.amasia.main.chatlist;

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

public class ChatListLongClickMenuDialog_ViewBinding implements Unbinder {
  /**
   * The dialog never receives these five rows directly; its onClick tells them apart by view id.
   */
  private View followingView;
  private View roomView;
  private View exitView;
  private View reportView;
  private View blockView;

  @UiThread
  public ChatListLongClickMenuDialog_ViewBinding(final ChatListLongClickMenuDialog target, View source) {
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.name_textview, "field 'nameTextView'", TextView.class);
    target.followingTextView = Utils.findRequiredViewAsType(source, R.id.following_text_view, "field 'followingTextView'", TextView.class);
    target.menuBlockTextView = Utils.findRequiredViewAsType(source, R.id.menu_block_text, "field 'menuBlockTextView'", TextView.class);
    target.followingImageView = Utils.findRequiredViewAsType(source, R.id.following_imageview, "field 'followingImageView'", ImageView.class);
    // The description string only appears in the exception thrown when the row is missing from the
    // layout.
    followingView = Utils.findRequiredView(source, R.id.menu_following, "method 'onClick'");
    // DebouncingOnClickListener drops a second click that arrives before the next frame, so a
    // quick double tap sends one action.
    followingView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
        }
    });
    roomView = Utils.findRequiredView(source, R.id.menu_room, "method 'onClick'");
    roomView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    exitView = Utils.findRequiredView(source, R.id.menu_exit, "method 'onClick'");
    exitView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    reportView = Utils.findRequiredView(source, R.id.menu_report, "method 'onClick'");
    reportView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    blockView = Utils.findRequiredView(source, R.id.menu_block, "method 'onClick'");
    blockView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // Resources are resolved from the source view's context, so the color and drawable follow that
    // context's theme.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.redColor = ContextCompat.getColor(context, R.color.text_favorite);
    target.favoriteOn = ContextCompat.getDrawable(context, R.drawable.icon_popup_favorite_on);
    target.unFollowTitle = res.getString(R.string.member_list_popup_unfollowing);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Only the stored references are cleared; the click listeners stay attached to the views and
    // the dialog's bound fields keep their values.
    followingView = null;
    roomView = null;
    exitView = null;
    reportView = null;
    blockView = null;
  }
}
