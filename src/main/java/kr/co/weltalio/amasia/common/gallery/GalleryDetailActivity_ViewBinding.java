/*
 * Stores the grid RecyclerView in the activity and wires the button with id send to sendResult; a
 * missing view makes binding fail.
 */
package kr.co.weltalio.amasia.common.gallery;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

public class GalleryDetailActivity_ViewBinding implements Unbinder {
  private View sendView;

  @UiThread
  public GalleryDetailActivity_ViewBinding(final GalleryDetailActivity target, View source) {
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    sendView = Utils.findRequiredView(source, R.id.send, "method 'sendResult'");
    // ButterKnife's debouncing listener filters rapid repeat clicks, so a double tap does not send
    // the result twice.
    sendView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.sendResult();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
