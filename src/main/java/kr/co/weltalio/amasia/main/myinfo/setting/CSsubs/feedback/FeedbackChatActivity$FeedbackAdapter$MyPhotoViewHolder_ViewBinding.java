/*
 * Fills the own-photo chat row holder by finding the required image view by id in the row view and
 * assigning it to the holder's imageView field; unbind does nothing.
 */
package kr.co.weltalio.amasia.main.myinfo.setting.CSsubs.feedback;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

public class FeedbackChatActivity$FeedbackAdapter$MyPhotoViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public FeedbackChatActivity$FeedbackAdapter$MyPhotoViewHolder_ViewBinding(
      FeedbackChatActivity.FeedbackAdapter.MyPhotoViewHolder target, View source) {
    target.imageView = Utils.findRequiredViewAsType(source, R.id.photo_imageview, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
