/*
 * Gives typed access to the publisher-list layout, which has a RelativeLayout root, and exposes
 * its recycler view. Inflate hands the inflated view straight to bind. Bind checks three children
 * in turn using nested null tests rather than a labeled block.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ncanvas.daytalk.R;

public final class PublisherListBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    public final RecyclerView recyclerView;

    private PublisherListBinding(@NonNull RelativeLayout relativeLayout0, @NonNull RelativeLayout followListBtn, @NonNull RecyclerView recyclerView, @NonNull RelativeLayout relativeLayout1) {
        this.rootLayout = relativeLayout0;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static PublisherListBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.fragment_publisher_list, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static PublisherListBinding bind(@NonNull View view) {
        // i is reassigned before each lookup. When a test fails and control falls out of the
        // nested ifs, i still holds the id that came back null.
        int i = R.id.followlist_btn;
        RelativeLayout followListBtn = (RelativeLayout) view.findViewById(i);
        if (followListBtn != null) {
            i = R.id.recyclerview;
            RecyclerView recyclerView = (RecyclerView) view.findViewById(i);
            if (recyclerView != null) {
                i = R.id.tab_container;
                RelativeLayout tabContainer = (RelativeLayout) view.findViewById(i);
                if (tabContainer != null) {
                    return new PublisherListBinding((RelativeLayout) view, followListBtn, recyclerView, tabContainer);
                }
            }
        }
        // Example: if followlist_btn is found but recyclerview is not, i equals R.id.recyclerview
        // here and tab_container is never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
