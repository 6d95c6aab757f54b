package kr.co.weltalio.amasia.main.chatlist;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.b.b_2;
import butterknife.b.d_2;

import com.ncanvas.daytalk.R;

/**
 * Routes all five menu rows to the dialog's single onClick, which picks the action from the view
 * id.
 */
public class ChatListLongClickMenuDialog_ViewBinding implements Unbinder {
  private View followingView;
  private View roomView;
  private View exitView;
  private View reportView;
  private View blockView;

  @UiThread
  public ChatListLongClickMenuDialog_ViewBinding(final ChatListLongClickMenuDialog target, View source) {
    target.nameTextView = d_2.e(source, R.id.name_textview, "field 'nameTextView'", TextView.class);
    target.followingTextView = d_2.e(source, R.id.following_text_view, "field 'followingTextView'", TextView.class);
    target.menuBlockTextView = d_2.e(source, R.id.menu_block_text, "field 'menuBlockTextView'", TextView.class);
    target.followingImageView = d_2.e(source, R.id.following_imageview, "field 'followingImageView'", ImageView.class);
    followingView = d_2.d(source, R.id.menu_following, "method 'onClick'");
    followingView.setOnClickListener(new b_2() {
      @Override
      public void a(View view) {
        target.onClick(view);
        }
    });
    roomView = d_2.d(source, R.id.menu_room, "method 'onClick'");
    roomView.setOnClickListener(new b_2() {
      @Override
      public void a(View view) {
        target.onClick(view);
      }
    });
    exitView = d_2.d(source, R.id.menu_exit, "method 'onClick'");
    exitView.setOnClickListener(new b_2() {
      @Override
      public void a(View view) {
        target.onClick(view);
      }
    });
    reportView = d_2.d(source, R.id.menu_report, "method 'onClick'");
    reportView.setOnClickListener(new b_2() {
      @Override
      public void a(View view) {
        target.onClick(view);
      }
    });
    blockView = d_2.d(source, R.id.menu_block, "method 'onClick'");
    blockView.setOnClickListener(new b_2() {
      @Override
      public void a(View view) {
        target.onClick(view);
      }
    });
    // These values must stay in step with the @BindColor, @BindDrawable and @BindString resource
    // ids on the dialog.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.redColor = ContextCompat.getColor(context, R.color.text_favorite);
    target.favoriteOn = ContextCompat.getDrawable(context, R.drawable.icon_popup_favorite_on);
    target.unFollowTitle = res.getString(R.string.member_list_popup_unfollowing);
  }
}
