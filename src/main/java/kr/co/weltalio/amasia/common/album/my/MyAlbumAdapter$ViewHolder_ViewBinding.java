/*
 * Fills a MyAlbumAdapter.ViewHolder's nine view fields by looking up each id in the row's root
 * view and checking its type. ButterKnife.bind in the holder's constructor reaches this class, and
 * a view that is missing or of the wrong type fails at once with an exception quoting the field's
 * description.
 */
package kr.co.weltalio.amasia.common.album.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

public class MyAlbumAdapter$ViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public MyAlbumAdapter$ViewHolder_ViewBinding(MyAlbumAdapter.ViewHolder target, View source) {
    // The view is cast to the requested class, so the view with this id must be an ImageView.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageView'", ImageView.class);
    target.newImageView = Utils.findRequiredViewAsType(source, R.id.new_imageview, "field 'newImageView'", ImageView.class);
    target.videoImageView = Utils.findRequiredViewAsType(source, R.id.video_imageview, "field 'videoImageView'", ImageView.class);
    target.waitingTextView = Utils.findRequiredViewAsType(source, R.id.waiting_textview, "field 'waitingTextView'", TextView.class);
    target.rejectedTextView = Utils.findRequiredViewAsType(source, R.id.rejeted_textview, "field 'rejectedTextView'", TextView.class);
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.date_textview, "field 'dateTextView'", TextView.class);
    target.countTextView = Utils.findRequiredViewAsType(source, R.id.count_textview, "field 'countTextView'", TextView.class);
    target.pinTextView = Utils.findRequiredViewAsType(source, R.id.pin_textview, "field 'pinTextView'", TextView.class);
    target.likeTextView = Utils.findRequiredViewAsType(source, R.id.like_textview, "field 'likeTextView'", TextView.class);
  }

  /**
   * The holder gets no listeners here, so unbinding has nothing to release.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
