/*
 * Assigns the activity's tab strip and member list by looking up their ids in the given view and
 * casting each to RecyclerView. A missing id fails at bind time, and unbind clears nothing, so the
 * fields stay set.
 */
package kr.co.weltalio.amasia.main.membergrid.recommend;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ncanvas.daytalk.R;

public class MemberRecommendActivity_ViewBinding implements Unbinder {
    @UiThread
    public MemberRecommendActivity_ViewBinding(MemberRecommendActivity target, View source) {
        target.tabRecyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tabRecyclerView, "field 'tabRecyclerView'", RecyclerView.class);
        target.listRecyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.listRecyclerView, "field 'listRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
    }
}
