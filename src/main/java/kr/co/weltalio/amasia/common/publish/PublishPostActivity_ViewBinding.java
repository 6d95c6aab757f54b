/*
 * Connects a PublishPostActivity to its layout. The constructor assigns the refresh layout and
 * recycler view to the activity's fields and attaches debouncing click listeners, so the star
 * button calls sendStarBtnCB and the chat button calls chatBtnCB.
 */
package kr.co.weltalio.amasia.common.publish;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

public class PublishPostActivity_ViewBinding implements Unbinder {
    private View starButtonView;
    private View chatButtonView;

    @UiThread
    public PublishPostActivity_ViewBinding(final PublishPostActivity target, View source) {
        // Both views must exist in the layout with these types, since findRequiredViewAsType
        // throws otherwise, and initViews uses them right after binding.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipy, "field 'refreshLayout'", SwipyRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);

        starButtonView = Utils.findRequiredView(source, R.id.star_btn, "method 'sendStarBtnCB'");
        // Debouncing ignores a second click that comes right after the first, so a quick double
        // tap opens one star dialog or one chat screen.
        starButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override 
            public void doClick(View clickedView) {
                target.sendStarBtnCB();
            }
        });
        chatButtonView = Utils.findRequiredView(source, R.id.chat_btn, "method 'chatBtnCB'");
        chatButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override 
            public void doClick(View clickedView) {
                target.chatBtnCB();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
