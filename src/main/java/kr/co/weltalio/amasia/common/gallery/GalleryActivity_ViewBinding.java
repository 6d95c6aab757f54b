/*
 * Finds the RecyclerView with id recyclerview in the activity's content and stores it in
 * GalleryActivity.recyclerView; a missing or wrongly typed view makes the lookup fail at bind
 * time.
 */
package kr.co.weltalio.amasia.common.gallery;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

public class GalleryActivity_ViewBinding implements Unbinder {
  @UiThread
  public GalleryActivity_ViewBinding(GalleryActivity target, View source) {
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}
