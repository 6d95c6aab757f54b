/*
 * Binds the push message screen's list view into the activity's listView field; the lookup is
 * required, so a missing id fails at construction, and unbind has nothing to release.
 */
package kr.co.weltalio.amasia.main.myinfo.setting;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

public class PushMessageViewActivity_ViewBinding implements Unbinder {
    @UiThread
    public PushMessageViewActivity_ViewBinding(PushMessageViewActivity target, View source) {
        target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
    }
}
