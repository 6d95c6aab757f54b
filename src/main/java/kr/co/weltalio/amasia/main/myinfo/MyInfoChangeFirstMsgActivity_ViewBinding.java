/*
 * Connects MyInfoChangeFirstMsgActivity's fields to its layout and routes clicks on four views to
 * the activity's handlers. Each lookup is required and fails with an exception naming the field or
 * method when the view is missing. The four clickable views are kept so unbind can drop them.
 */
package kr.co.weltalio.amasia.main.myinfo;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

public class MyInfoChangeFirstMsgActivity_ViewBinding implements Unbinder {
  private View recordClickView;

  private View xClickView;

  private View playClickView;

  private View deleteClickView;

  @UiThread
  public MyInfoChangeFirstMsgActivity_ViewBinding(final MyInfoChangeFirstMsgActivity target,
      View source) {
    target.firstMsgEdit = Utils.findRequiredViewAsType(source, R.id.myinfo_change_first_msg_edit, "field 'firstMsgEdit'", EditText.class);
    target.textCount = Utils.findRequiredViewAsType(source, R.id.myinfo_change_first_msg_text_count, "field 'textCount'", TextView.class);
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
    target.micView = Utils.findRequiredView(source, R.id.voice_mic_view, "field 'micView'");
    target.plusView = Utils.findRequiredView(source, R.id.voice_plus_view, "field 'plusView'");
    // The play and delete views are both stored in activity fields and given click listeners. The
    // X and record views only get listeners.
    playClickView = target.playView = Utils.findRequiredView(source, R.id.voice_play_view, "field 'playView' and method 'onClickPlayBtn'");
    // The debouncing listener ignores a click that arrives before the main thread has run again,
    // so a quick double tap calls the handler once.
    playClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickPlayBtn();
      }
    });
    deleteClickView = target.voiceDeleteView = Utils.findRequiredView(source, R.id.voice_delete_view, "field 'voiceDeleteView' and method 'deleteVoice'");
    deleteClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.deleteVoice();
      }
    });
    xClickView = Utils.findRequiredView(source, R.id.myinfo_change_first_msg_xbtn, "method 'clicedX'");
    xClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clicedX();
      }
    });
    recordClickView = Utils.findRequiredView(source, R.id.record_view, "method 'onClickRecordBtn'");
    recordClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickRecordBtn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Only the binder's own references are cleared. The listeners and the activity's fields stay
    // as they are.
    recordClickView = null;
    xClickView = null;
    playClickView = null;
    deleteClickView = null;
  }
}
