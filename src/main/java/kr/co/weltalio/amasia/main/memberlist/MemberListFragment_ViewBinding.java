/*
 * Connects MemberListFragment's six view fields to views in its inflated layout, looking each up
 * by id and type. It also wires refresh_btn to onClickRefresh through a debouncing click listener.
 * unbind sets every field back to null, removes the click listener and may run only once per
 * binding, because the stored fragment reference is cleared on the first call.
 */
package kr.co.weltalio.amasia.main.memberlist;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

public class MemberListFragment_ViewBinding implements Unbinder {
    private MemberListFragment target;

    /**
     * Kept so unbind can still reach the button and detach its click listener after the fragment's
     * field is set to null.
     */
    private View refreshBtnView;

    @UiThread
    public MemberListFragment_ViewBinding(final MemberListFragment target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.member_recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.tabRecyclerView = Utils.findRequiredViewAsType(source, R.id.tab_recyclerview, "field 'tabRecyclerView'", RecyclerView.class);
        // The description names both the field and the method, so a lookup error for this id
        // mentions both of its uses.
        view = Utils.findRequiredView(source, R.id.refresh_btn, "field 'refreshBtn' and method 'onClickRefresh'");
        target.refreshBtn = Utils.castView(view, R.id.refresh_btn, "field 'refreshBtn'", ImageButton.class);
        refreshBtnView = view;
        // DebouncingOnClickListener collapses clicks that arrive in quick succession, so rapid
        // taps start only one reload.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickRefresh();
            }
        });
        target.refreshHintTextView = Utils.findRequiredViewAsType(source, R.id.refresh_hint_textview, "field 'refreshHintTextView'", TextView.class);
        target.tabContainer = Utils.findRequiredView(source, R.id.tab_container, "field 'tabContainer'");
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipy, "field 'refreshLayout'", SwipyRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MemberListFragment target = this.target;
        // A second unbind throws here, because the first call has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.tabRecyclerView = null;
        target.refreshBtn = null;
        target.refreshHintTextView = null;
        target.tabContainer = null;
        target.refreshLayout = null;

        // Removing the listener drops the button's reference back to this binding and, through it,
        // to the fragment.
        refreshBtnView.setOnClickListener(null);
        refreshBtnView = null;
    }
}
