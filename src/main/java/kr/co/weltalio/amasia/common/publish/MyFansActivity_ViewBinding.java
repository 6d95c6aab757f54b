/*
 * Binds the activity's recyclerView and refreshLayout fields to the views with ids recyclerview
 * and swipy under the given root. It uses ButterKnife's required lookup, which throws if either
 * view is missing or of the wrong type. unbind does nothing, so the fields keep their views
 * afterward.
 */
package kr.co.weltalio.amasia.common.publish;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

public class MyFansActivity_ViewBinding implements Unbinder {

    @UiThread
    public MyFansActivity_ViewBinding(MyFansActivity target, View source) {
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipy, "field 'refreshLayout'", SwipyRefreshLayout.class);
    }

    @Override
    public void unbind() {
    }
}
