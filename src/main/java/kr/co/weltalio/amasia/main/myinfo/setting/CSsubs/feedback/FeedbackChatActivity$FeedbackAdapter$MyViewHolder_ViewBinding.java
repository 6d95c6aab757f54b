/*
 * Fills the own-text chat row holder by finding the required text view by id in the row view and
 * assigning it to messageTextView; unbind does nothing.
 */
package kr.co.weltalio.amasia.main.myinfo.setting.CSsubs.feedback;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

public class FeedbackChatActivity$FeedbackAdapter$MyViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public FeedbackChatActivity$FeedbackAdapter$MyViewHolder_ViewBinding(
      FeedbackChatActivity.FeedbackAdapter.MyViewHolder target, View source) {
    target.messageTextView = Utils.findRequiredViewAsType(source, R.id.message_textview, "field 'messageTextView'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
