/*
 * Connects the multi-pick video activity to its layout. The grid RecyclerView goes into the
 * activity's field, and the send view calls sendResult through ButterKnife's debouncing listener,
 * which ignores further clicks until it re-enables itself. The send view is kept in a field so
 * that unbind can remove the listener.
 */
package kr.co.weltalio.amasia.common.gallery;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

public class GalleryVideoDetailActivity_ViewBinding implements Unbinder {
  @UiThread
  public GalleryVideoDetailActivity_ViewBinding(final GalleryVideoDetailActivity target, View source) {
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.send, "method 'sendResult'");
    viewSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendResult();
      }
    });
  }

  @Override
  public void unbind() {
    viewSend.setOnClickListener(null);
  }

  private View viewSend;
}
