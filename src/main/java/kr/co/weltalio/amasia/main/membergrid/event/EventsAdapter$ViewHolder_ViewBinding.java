/*
 * Finds the required banner ImageView in a row and assigns it to the holder; a missing id fails
 * with the quoted field description. unbind is empty.
 */
package kr.co.weltalio.amasia.main.membergrid.event;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

public class EventsAdapter$ViewHolder_ViewBinding implements Unbinder {
    @UiThread
    public EventsAdapter$ViewHolder_ViewBinding(EventsAdapter.ViewHolder target, View source) {
        target.bannerImageView = Utils.findRequiredViewAsType(source, R.id.bannerImageView, "field 'bannerImageView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
    }
}
