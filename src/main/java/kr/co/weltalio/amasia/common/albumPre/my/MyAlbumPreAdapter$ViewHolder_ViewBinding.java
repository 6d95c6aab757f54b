/*
 * Looks up each of the ten row-layout views by id in the given source view and stores it into the
 * same-named field of the adapter's row holder. ButterKnife finds this class by the holder's
 * binary name plus the _ViewBinding suffix when the holder calls ButterKnife.bind, so the fields
 * are set before any bind call reads them. unbind clears nothing, so the holder keeps its views.
 */
package kr.co.weltalio.amasia.common.albumPre.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

public class MyAlbumPreAdapter$ViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public MyAlbumPreAdapter$ViewHolder_ViewBinding(MyAlbumPreAdapter.ViewHolder target, View source) {

        // Each lookup throws if the id is absent from the source view or the view is not of the
        // given class; the quoted text names the field in that error message.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageview,"field \'imageView\'",ImageView.class);
        target.newImageView = Utils.findRequiredViewAsType(source, R.id.new_imageview,"field \'newImageView\'",ImageView.class);
        target.videoImageView = Utils.findRequiredViewAsType(source, R.id.video_imageview,"field \'videoImageView\'",ImageView.class);
        target.premiumImageview = Utils.findRequiredViewAsType(source, R.id.premium_imageview,"field \'premiumImageview\'",ImageView.class);
        target.waitingTextView = Utils.findRequiredViewAsType(source, R.id.waiting_textview,"field \'waitingTextView\'",TextView.class);
        target.rejectedTextView = Utils.findRequiredViewAsType(source, R.id.rejeted_textview,"field \'rejectedTextView\'",TextView.class);
        target.dateTextView = Utils.findRequiredViewAsType(source, R.id.date_textview,"field \'dateTextView\'",TextView.class);
        target.countTextView = Utils.findRequiredViewAsType(source, R.id.count_textview,"field \'countTextView\'",TextView.class);
        target.pinTextView = Utils.findRequiredViewAsType(source, R.id.pin_textview,"field \'pinTextView\'",TextView.class);
        target.likeTextView = Utils.findRequiredViewAsType(source, R.id.like_textview,"field \'likeTextView\'",TextView.class);
  }

  /**
   * No listeners were attached, so there is nothing to detach here.
   */
  @Override
  @CallSuper
  public void unbind() {
    
  }
}
