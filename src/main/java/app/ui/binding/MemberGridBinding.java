/*
 * Gives typed access to the member-grid screen layout, whose root is a pull-to-refresh container.
 * It exposes banner text views, an event area, a view pager, a notice text view, a
 * recommended-user section and seventeen square item cells. Each cell and the recommended-user
 * section come from an included layout, and that layout's found view is passed to its own binding
 * type's bind. Only the three-argument inflate exists here, and it ends in bind. Bind checks each
 * required id in turn and throws on the first one absent, so construction happens only after every
 * lookup has succeeded.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.ncanvas.daytalk.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

/**
 * View binding 객체 (fragment_member_grid)
 */
public final class MemberGridBinding implements ViewBinding {
    /**
     * Holds the same object as refreshLayout, because bind passes the root view for both.
     */
    @NonNull
    private final SwipyRefreshLayout rootLayout;

    @NonNull
    public final TextView bannerCurrentTextView;

    @NonNull
    public final TextView bannerTotalTextView;

    @NonNull
    public final RelativeLayout eventArea;

    /**
     * Seventeen cells, item0 through item16, each wrapping the included view with the matching id.
     * They are declared in string order, so item10 to item16 sit between item1 and item2.
     */
    @NonNull
    public final SquareItemBinding item0;

    @NonNull
    public final SquareItemBinding item1;

    @NonNull
    public final SquareItemBinding item10;

    @NonNull
    public final SquareItemBinding item11;

    @NonNull
    public final SquareItemBinding item12;

    @NonNull
    public final SquareItemBinding item13;

    @NonNull
    public final SquareItemBinding item14;

    @NonNull
    public final SquareItemBinding item15;

    @NonNull
    public final SquareItemBinding item16;

    @NonNull
    public final SquareItemBinding item2;

    @NonNull
    public final SquareItemBinding item3;

    @NonNull
    public final SquareItemBinding item4;

    @NonNull
    public final SquareItemBinding item5;

    @NonNull
    public final SquareItemBinding item6;

    @NonNull
    public final SquareItemBinding item7;

    @NonNull
    public final SquareItemBinding item8;

    @NonNull
    public final SquareItemBinding item9;

    @NonNull
    public final TextView notiTextView;

    /**
     * Wraps the view found under recommendUserItem, which is bound through
     * RecommendUserItemBinding.bind as a separate subtree.
     */
    @NonNull
    public final RecommendUserItemBinding recommendUserItem;

    @NonNull
    public final SwipyRefreshLayout refreshLayout;

    @NonNull
    public final ViewPager viewPager;

    /**
     * Private, reached only from bind. Seventeen SquareItemBinding parameters run consecutively in
     * the order item0, item1, item10 … item16, item2 … item9. Bind must pass them in exactly that
     * order, since the compiler cannot catch a swap between two cells.
     */
    private MemberGridBinding(@NonNull SwipyRefreshLayout rootView, @NonNull TextView allEventBtn,
                              @NonNull TextView bannerCurrentTextView, @NonNull TextView bannerTotalTextView,
                              @NonNull RelativeLayout eventArea, @NonNull SquareItemBinding item0,
                              @NonNull SquareItemBinding item1, @NonNull SquareItemBinding item10,
                              @NonNull SquareItemBinding item11, @NonNull SquareItemBinding item12,
                              @NonNull SquareItemBinding item13, @NonNull SquareItemBinding item14,
                              @NonNull SquareItemBinding item15, @NonNull SquareItemBinding item16,
                              @NonNull SquareItemBinding item2, @NonNull SquareItemBinding item3,
                              @NonNull SquareItemBinding item4, @NonNull SquareItemBinding item5,
                              @NonNull SquareItemBinding item6, @NonNull SquareItemBinding item7,
                              @NonNull SquareItemBinding item8, @NonNull SquareItemBinding item9,
                              @NonNull TextView notiTextView, @NonNull RecommendUserItemBinding recommendUserItem,
                              @NonNull LinearLayout slideInfoLayout, @NonNull SwipyRefreshLayout refreshLayout,
                              @NonNull ViewPager viewPager) {
        this.rootLayout = rootView;
        this.bannerCurrentTextView = bannerCurrentTextView;
        this.bannerTotalTextView = bannerTotalTextView;
        this.eventArea = eventArea;
        this.item0 = item0;
        this.item1 = item1;
        this.item10 = item10;
        this.item11 = item11;
        this.item12 = item12;
        this.item13 = item13;
        this.item14 = item14;
        this.item15 = item15;
        this.item16 = item16;
        this.item2 = item2;
        this.item3 = item3;
        this.item4 = item4;
        this.item5 = item5;
        this.item6 = item6;
        this.item7 = item7;
        this.item8 = item8;
        this.item9 = item9;
        this.notiTextView = notiTextView;
        this.recommendUserItem = recommendUserItem;
        this.refreshLayout = refreshLayout;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public SwipyRefreshLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflates with attachToRoot false so layout params can come from parent. The view is then
     * added by hand only if attachToParent is true, which requires a non-null parent.
     */
    @NonNull
    public static MemberGridBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_member_grid, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MemberGridBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup below breaks out of this labeled block on null, skipping the return and
        // landing on the throw. id is rewritten before each lookup, so at the break it is the id
        // that failed.
        missingId: {
        id = R.id.allEventBtn;
        TextView allEventBtn = rootView.findViewById(id);
        if (allEventBtn == null) {
            break missingId;
        }

        id = R.id.bannerCurrentTextView;
        TextView bannerCurrentTextView = rootView.findViewById(id);
        if (bannerCurrentTextView == null) {
            break missingId;
        }

        id = R.id.bannerTotalTextView;
        TextView bannerTotalTextView = rootView.findViewById(id);
        if (bannerTotalTextView == null) {
            break missingId;
        }

        id = R.id.eventArea;
        RelativeLayout eventArea = rootView.findViewById(id);
        if (eventArea == null) {
            break missingId;
        }

        // Cells are looked up in string order of their ids. Example: if both item2 and item10 are
        // missing, item10 is checked first, so the exception names item10.
        id = R.id.item0;
        View view0 = rootView.findViewById(id);
        if (view0 == null) {
            break missingId;
        }
        // The view found under item0 becomes the root handed to SquareItemBinding.bind. The same
        // pattern repeats for every cell below.
        SquareItemBinding item0 = SquareItemBinding.bind(view0);

        id = R.id.item1;
        View view1 = rootView.findViewById(id);
        if (view1 == null) {
            break missingId;
        }
        SquareItemBinding item1 = SquareItemBinding.bind(view1);

        id = R.id.item10;
        View view10 = rootView.findViewById(id);
        if (view10 == null) {
            break missingId;
        }
        SquareItemBinding item10 = SquareItemBinding.bind(view10);

        id = R.id.item11;
        View view11 = rootView.findViewById(id);
        if (view11 == null) {
            break missingId;
        }
        SquareItemBinding item11 = SquareItemBinding.bind(view11);

        id = R.id.item12;
        View view12 = rootView.findViewById(id);
        if (view12 == null) {
            break missingId;
        }
        SquareItemBinding item12 = SquareItemBinding.bind(view12);

        id = R.id.item13;
        View view13 = rootView.findViewById(id);
        if (view13 == null) {
            break missingId;
        }
        SquareItemBinding item13 = SquareItemBinding.bind(view13);

        id = R.id.item14;
        View view14 = rootView.findViewById(id);
        if (view14 == null) {
            break missingId;
        }
        SquareItemBinding item14 = SquareItemBinding.bind(view14);

        id = R.id.item15;
        View view15 = rootView.findViewById(id);
        if (view15 == null) {
            break missingId;
        }
        SquareItemBinding item15 = SquareItemBinding.bind(view15);

        id = R.id.item16;
        View view16 = rootView.findViewById(id);
        if (view16 == null) {
            break missingId;
        }
        SquareItemBinding item16 = SquareItemBinding.bind(view16);

        id = R.id.item2;
        View view2 = rootView.findViewById(id);
        if (view2 == null) {
            break missingId;
        }
        SquareItemBinding item2 = SquareItemBinding.bind(view2);

        id = R.id.item3;
        View view3 = rootView.findViewById(id);
        if (view3 == null) {
            break missingId;
        }
        SquareItemBinding item3 = SquareItemBinding.bind(view3);

        id = R.id.item4;
        View view4 = rootView.findViewById(id);
        if (view4 == null) {
            break missingId;
        }
        SquareItemBinding item4 = SquareItemBinding.bind(view4);

        id = R.id.item5;
        View view5 = rootView.findViewById(id);
        if (view5 == null) {
            break missingId;
        }
        SquareItemBinding item5 = SquareItemBinding.bind(view5);

        id = R.id.item6;
        View view6 = rootView.findViewById(id);
        if (view6 == null) {
            break missingId;
        }
        SquareItemBinding item6 = SquareItemBinding.bind(view6);

        id = R.id.item7;
        View view7 = rootView.findViewById(id);
        if (view7 == null) {
            break missingId;
        }
        SquareItemBinding item7 = SquareItemBinding.bind(view7);

        id = R.id.item8;
        View view8 = rootView.findViewById(id);
        if (view8 == null) {
            break missingId;
        }
        SquareItemBinding item8 = SquareItemBinding.bind(view8);

        id = R.id.item9;
        View view9 = rootView.findViewById(id);
        if (view9 == null) {
            break missingId;
        }
        SquareItemBinding item9 = SquareItemBinding.bind(view9);

        id = R.id.notiTextView;
        TextView notiTextView = rootView.findViewById(id);
        if (notiTextView == null) {
            break missingId;
        }

        id = R.id.recommendUserItem;
        View recommendUserItem = rootView.findViewById(id);
        if (recommendUserItem == null) {
            break missingId;
        }
        // The trailing underscore keeps the binding apart from the raw View local of the same
        // name, which is what gets null-checked.
        RecommendUserItemBinding recommendUserItem_ = RecommendUserItemBinding.bind(recommendUserItem);

        id = R.id.slideInfoLayout;
        LinearLayout slideInfoLayout = rootView.findViewById(id);
        if (slideInfoLayout == null) {
            break missingId;
        }

        // Not a lookup. The root itself is cast, so refreshLayout needs no id check. If the root
        // is not a SwipyRefreshLayout, this throws ClassCastException before the viewPager id is
        // ever checked, so a missing view pager would go unreported.
        SwipyRefreshLayout refreshLayout = (SwipyRefreshLayout) rootView;

        id = R.id.viewPager;
        ViewPager viewPager = rootView.findViewById(id);
        if (viewPager == null) {
            break missingId;
        }

        // The root is passed twice, once as the root and once as refreshLayout, so both references
        // point at one view.
        return new MemberGridBinding((SwipyRefreshLayout) rootView, allEventBtn, bannerCurrentTextView,
                bannerTotalTextView, eventArea, item0, item1, item10, item11, item12, item13, item14,
                item15, item16, item2, item3, item4, item5, item6, item7, item8, item9, notiTextView,
                recommendUserItem_, slideInfoLayout, refreshLayout, viewPager);
        }
        // Only a break reaches this point. getResourceName converts the failing id into its
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
