/*
 * Shows the category tabs of one recommendation method as a horizontal list and marks exactly one
 * as selected. The tabs are copied once from the method; MemberRecommendActivity sets the click
 * listener and, on each click, calls setSelectedPosition and reads the tab back through getItem.
 * Selection lives only in selectedPosition, and every bind sets both the text color and the marker
 * visibility from it.
 */
package kr.co.weltalio.amasia.main.membergrid.recommend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ncanvas.daytalk.R;

import java.util.ArrayList;
import java.util.List;

public class MemberCateTabAdapter extends RecyclerView.Adapter<MemberCateTabAdapter.TabViewHolder> {

    /**
     * Copied from the method at construction, so the tab set does not change for the adapter's
     * lifetime.
     */
    List<RecommendTab> tabs = new ArrayList<>();
    private Context context;

    public MemberCateTabAdapter(Context context, MemberRecommendMethod method) {
        this.context = context;

        tabs.addAll(method.getTabs());
    }

    public RecommendTab getItem(int position) {
        return tabs.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull TabViewHolder holder, int position) {
        // Both branches set every styled property, because a recycled holder still shows whatever
        // state its previous position left.
        if(selectedPosition == position) {
            holder.markSelected();
        }
        else {
            holder.markUnselected();
        }
        holder.textView.setText(getItem(position).getTitle(context));
    }

    @NonNull
    @Override
    public TabViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_member_cate_tab, viewGroup, false);
        TabViewHolder tabViewHolder = new TabViewHolder(view);
        // The listener is read when each row is created, so setOnItemClickListener must run before
        // the adapter builds any views; init in the activity sets it before setAdapter.
        view.setOnClickListener(itemClickListener);

        return tabViewHolder;
    }

    private View.OnClickListener itemClickListener;

    public void setOnItemClickListener(View.OnClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    /**
     * Starts at 0, so the first tab is highlighted before any click, matching the activity's
     * default of the first tab.
     */
    private int selectedPosition = 0;
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // A full refresh rebinds the old tab as well, so the previous highlight is cleared without
        // tracking its position.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return tabs.size();
    }

    /**
     * Inner rather than static so markSelected and markUnselected can resolve colors through the
     * adapter's context.
     */
    class TabViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_view)
        TextView textView;
        @BindView(R.id.selectTabView)
        View selectTabView;

        public TabViewHolder(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        public void markSelected() {
            textView.setTextColor(ContextCompat.getColor(context, R.color.maincolor));
            selectTabView.setVisibility(View.VISIBLE);
        }

        public void markUnselected() {
            textView.setTextColor(ContextCompat.getColor(context, R.color.greyish_brown));
            // INVISIBLE rather than GONE keeps the marker's space, so tab sizes do not change when
            // the selection moves.
            selectTabView.setVisibility(View.INVISIBLE);
        }
    }
}
