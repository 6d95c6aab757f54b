/*
 * Binds the recycler_view view to PreferenceActivity's recyclerView field. It throws an error
 * naming that field if the view is absent or has another type. unbind has nothing to release.
 */
package kr.co.weltalio.amasia.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

public class PreferenceActivity_ViewBinding implements Unbinder {

    @UiThread
    public PreferenceActivity_ViewBinding(PreferenceActivity target, View source) {
        target.recyclerView = Utils.findRequiredViewAsType(
                source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
    }
}
