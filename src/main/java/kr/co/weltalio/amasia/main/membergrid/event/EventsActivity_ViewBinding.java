/*
 * Finds the required RecyclerView by id and assigns it to the activity. Nothing is stored here, so
 * unbind has nothing to release.
 */
package kr.co.weltalio.amasia.main.membergrid.event;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

public class EventsActivity_ViewBinding implements Unbinder {
    @UiThread
    public EventsActivity_ViewBinding(EventsActivity target, View source) {
        target.bannerRecyclerView = Utils.findRequiredViewAsType(source, R.id.bannerRecyclerView, "field 'bannerRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
    }
}
