/*
 * Stores the album-purchase row's three text views and its image view in the holder, looked up by
 * ids text1 to text3 and image_view; descTextview, pinTextview and timeTextview take text1, text2
 * and text3 in that order.
 */
package kr.co.weltalio.amasia.main.chatlist.chatroom.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

public class SystemAlbumBuyViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public SystemAlbumBuyViewHolder_ViewBinding(SystemAlbumBuyViewHolder target, View source) {
    super();
    // Each lookup throws if the id is missing or the view has another type.
    target.descTextview = Utils.findRequiredViewAsType(source, R.id.text1, "field 'descTextview'", TextView.class);
    target.pinTextview = Utils.findRequiredViewAsType(source, R.id.text2, "field 'pinTextview'", TextView.class);
    target.timeTextview = Utils.findRequiredViewAsType(source, R.id.text3, "field 'timeTextview'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
