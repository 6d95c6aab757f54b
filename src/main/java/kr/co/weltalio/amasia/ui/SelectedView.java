/*
 * Custom RelativeLayout that inflates the view_selected_border layout as its only child, binds the
 * inner container and sends visibility changes to that container instead of to itself.
 */
package kr.co.weltalio.amasia.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ncanvas.daytalk.R;

public class SelectedView extends RelativeLayout{

    @BindView(R.id.container)
    RelativeLayout container;

    public SelectedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateView();
    }

    private void inflateView() {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false, so the inflated view is returned rather than attached; it is
        // added by hand on the next line and then bound, so container is set before setVisibility
        // can use it.
        View contentView = layoutInflater.inflate(R.layout.view_selected_border, this, false);
        addView(contentView);
        ButterKnife.bind(this, contentView);
    }

    @Override
    public void setVisibility(int value) {
        // The outer layout keeps its own visibility; only the inner container is shown or hidden,
        // and container must already be bound or this call fails.
        container.setVisibility(value);
    }
}
