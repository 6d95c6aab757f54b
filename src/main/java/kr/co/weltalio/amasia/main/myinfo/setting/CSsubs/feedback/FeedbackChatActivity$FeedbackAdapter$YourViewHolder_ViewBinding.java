/*
 * Fills the reply-text chat row holder with its message text and with the start and end banner
 * containers and their texts, each found by id in the row view. Each lookup fails with the quoted
 * field name when the layout lacks that id or the view has another type. Any other kind of row
 * needs its own binding, and unbind does nothing.
 */
package kr.co.weltalio.amasia.main.myinfo.setting.CSsubs.feedback;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

public class FeedbackChatActivity$FeedbackAdapter$YourViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public FeedbackChatActivity$FeedbackAdapter$YourViewHolder_ViewBinding(
      FeedbackChatActivity.FeedbackAdapter.YourViewHolder target, View source) {
    target.messageTextView = Utils.findRequiredViewAsType(source, R.id.message_textview, "field 'messageTextView'", TextView.class);
    target.startDateView = Utils.findRequiredViewAsType(source, R.id.start_view, "field 'startDateView'", LinearLayout.class);
    target.endDateView = Utils.findRequiredViewAsType(source, R.id.end_view, "field 'endDateView'", LinearLayout.class);
    target.startDateTextView = Utils.findRequiredViewAsType(source, R.id.start_date_textview, "field 'startDateTextView'", TextView.class);
    target.endDateTextView = Utils.findRequiredViewAsType(source, R.id.end_date_textview, "field 'endDateTextView'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
