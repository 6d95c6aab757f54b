/*
 * Assigns the tab row's text and marker views to a TabViewHolder by looking up their ids in the
 * inflated row. Both lookups are required, so a layout missing either id fails at bind time.
 */
package kr.co.weltalio.amasia.main.membergrid.recommend;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ncanvas.daytalk.R;

public class MemberCateTabAdapter$TabViewHolder_ViewBinding implements Unbinder {
    @UiThread
    public MemberCateTabAdapter$TabViewHolder_ViewBinding(MemberCateTabAdapter.TabViewHolder holder, View source) {
        holder.textView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.text_view, "field 'textView'", TextView.class);
        holder.selectTabView = butterknife.internal.Utils.findRequiredView(source, R.id.selectTabView, "field 'selectTabView'");
    }

    /**
     * Nothing is cleared, so the holder keeps its view references after unbind.
     */
    @Override
    @CallSuper
    public void unbind() {
    }
}
