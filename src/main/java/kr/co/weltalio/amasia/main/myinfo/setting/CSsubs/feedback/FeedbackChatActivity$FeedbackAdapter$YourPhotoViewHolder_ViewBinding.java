/*
 * Fills the reply-photo chat row holder with its image view and the end-of-thread banner container
 * and text, each found by id in the row view. A lookup fails with the quoted field name when the
 * layout lacks that id or the view has another type; unbind does nothing.
 */
package kr.co.weltalio.amasia.main.myinfo.setting.CSsubs.feedback;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

public class FeedbackChatActivity$FeedbackAdapter$YourPhotoViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public FeedbackChatActivity$FeedbackAdapter$YourPhotoViewHolder_ViewBinding(
      FeedbackChatActivity.FeedbackAdapter.YourPhotoViewHolder target, View source) {
    target.imageView = Utils.findRequiredViewAsType(source, R.id.photo_imageview, "field 'imageView'", ImageView.class);
    target.endDateView = Utils.findRequiredViewAsType(source, R.id.end_view, "field 'endDateView'", LinearLayout.class);
    target.endDateTextView = Utils.findRequiredViewAsType(source, R.id.end_date_textview, "field 'endDateTextView'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
