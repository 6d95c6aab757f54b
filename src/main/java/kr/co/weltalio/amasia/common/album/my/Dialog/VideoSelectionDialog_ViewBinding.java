/*
 * ButterKnife binding for VideoSelectionDialog. It looks up the title view and the two option
 * views by id in the inflated layout, assigns the title into the dialog's field, and gives both
 * options a debouncing click listener. Each listener forwards the tapped view to the dialog's
 * onClick.
 */
package kr.co.weltalio.amasia.common.album.my.Dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

public class VideoSelectionDialog_ViewBinding implements Unbinder {
  private View recordingView;

  private View recordFileView;

  @UiThread
  public VideoSelectionDialog_ViewBinding(final VideoSelectionDialog target, View source) {
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.recording, "method 'onClick'");
    recordingView = view;
    // The debouncing listener filters taps that arrive in quick succession, so a double tap does
    // not deliver two choices.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.record_file, "method 'onClick'");
    recordFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nothing is released here; the stored views keep their click listeners after unbind.
   */
  @Override
  public void unbind() {
  }
}
