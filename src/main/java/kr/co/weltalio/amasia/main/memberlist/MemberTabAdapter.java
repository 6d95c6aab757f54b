/*
 * Shows the member list tabs in a RecyclerView and highlights one of them. selectedIndex is the
 * only selection state. selectTab updates it and asks for the old and new rows to be rebound, and
 * onBindViewHolder picks the selected or normal icon and text color from it. Click handling stays
 * outside the adapter: the listener given to setItemClickListener is attached to each row view as
 * it is created.
 */
package kr.co.weltalio.amasia.main.memberlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ncanvas.daytalk.R;

import java.util.List;

public class MemberTabAdapter extends RecyclerView.Adapter<MemberTabAdapter.TabViewHolder> {

    private List<MemberListTab> tabs;
    /**
     * Starts at 0, so the first tab appears selected before selectTab is ever called.
     */
    private int selectedIndex = 0;
    private Context context;
    private View.OnClickListener clickListener;

    public MemberTabAdapter(Context context, List<MemberListTab> tabs) {
        this.context = context;
        this.tabs = tabs;
    }

    public MemberListTab getItem(int position) {
        return tabs.get(position);
    }

    @Override
    public void onBindViewHolder(TabViewHolder holder, int position) {
        if(selectedIndex == position) {
            holder.imageView.setImageDrawable(getItem(position).getSelectedIcon(context));
            holder.markSelected();
        } else {
            holder.imageView.setImageDrawable(getItem(position).getIcon(context));
            holder.markUnselected();
        }
        holder.textView.setText(getItem(position).getTabTitle(context));

        // 첫번째 탭은 왼쪽 여백이 필요하다.
        View leftView = holder.leftView;
        // With three tabs, position 0 shows only the left margin, position 2 only the right, and
        // position 1 neither; a single tab shows both.
        int visibility = (position == 0) ? View.VISIBLE : View.GONE;
        leftView.setVisibility(visibility);

        // 마지막 탭은 오른쪽 여백이 필요하다.
        int lastIndex = tabs.size() - 1;
        View rightView = holder.rightView;
        visibility = (position == lastIndex) ? View.VISIBLE : View.GONE;
        rightView.setVisibility(visibility);
    }

    @Override
    public TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.item_member_tab, parent, false);
        TabViewHolder holder = new TabViewHolder(view);
        // The listener is captured when the row is created, so setItemClickListener must run
        // before rows exist, or existing rows keep the earlier listener, possibly null.
        view.setOnClickListener(clickListener);
        return holder;
    }

    public void setItemClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    public void selectTab(int index) {
        // Rebinds the old row as unselected, then the new one as selected; moving from 0 to 2
        // redraws rows 0 and 2. Passing the current index notifies the same row twice.
        notifyItemChanged(selectedIndex);
        selectedIndex = index;
        notifyItemChanged(index);
    }

    @Override
    public int getItemCount() {
        return tabs.size();
    }

    /**
     * Non-static so it can use the adapter's context for the text colors.
     */
    class TabViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_view) ImageView imageView;
        @BindView(R.id.text_view) TextView textView;
        @BindView(R.id.left_margin) View leftView;
        @BindView(R.id.right_margin) View rightView;

        public TabViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void markSelected() {
            textView.setTextColor(ContextCompat.getColor(context, R.color.maincolor));
        }

        public void markUnselected() {
            textView.setTextColor(ContextCompat.getColor(context, R.color.text_category));
        }
    }
}
