/*
 * Connects NewVideoAlbumActivity's delete, add and thumbnail views to its fields. It sends clicks
 * on the delete, add and play buttons to deleteVideo, addVideo and playVideo through listeners
 * that suppress rapid repeat clicks. The three clickable views are kept so that unbind can detach
 * their listeners.
 */
package kr.co.weltalio.amasia.common.album.my;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

public class NewVideoAlbumActivity_ViewBinding implements Unbinder {
  private View deleteButton;

  private View addButton;

  private View playButton;

  @UiThread
  public NewVideoAlbumActivity_ViewBinding(final NewVideoAlbumActivity target, View source) {
    View view;
    // The delete and add buttons are both fields and click targets, so each is looked up once and
    // the same view is cast for the field and used for the listener.
    view = Utils.findRequiredView(source, R.id.video_del_btn, "field 'videoDelBtn' and method 'deleteVideo'");
    target.videoDelBtn = Utils.castView(view, R.id.video_del_btn, "field 'videoDelBtn'", ImageButton.class);
    deleteButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deleteVideo();
      }
    });
    view = Utils.findRequiredView(source, R.id.plus_btn, "field 'videoAddBtn' and method 'addVideo'");
    target.videoAddBtn = Utils.castView(view, R.id.plus_btn, "field 'videoAddBtn'", ImageButton.class);
    addButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addVideo();
      }
    });
    target.videoThumbImageview = Utils.findRequiredViewAsType(source, R.id.video_thumb_imageview, "field 'videoThumbImageview'", ImageView.class);
    // The play button has no field in the activity; it is looked up only to attach its click
    // handler.
    view = Utils.findRequiredView(source, R.id.play_btn, "method 'playVideo'");
    playButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.playVideo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    deleteButton.setOnClickListener(null);
    deleteButton = null;
    addButton.setOnClickListener(null);
    addButton = null;
    playButton.setOnClickListener(null);
    playButton = null;
  }
}
