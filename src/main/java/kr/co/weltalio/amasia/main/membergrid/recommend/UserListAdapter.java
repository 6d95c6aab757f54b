/*
 * Holds a filtered member list and exposes only a growing prefix of it. getItemCount is capped at
 * PAGE_SIZE times one plus extendCount, so setExtendCount reveals more rows without reloading.
 * setItems drops null, withdrawn and blocked entries and resets the extension count. Every mutator
 * calls notifyDataSetChanged, so all rows rebind. onBindViewHolder decides per row whether to show
 * the header title and the extend button, based on the current item count.
 */
package kr.co.weltalio.amasia.main.membergrid.recommend;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kr.co.weltalio.amasia.main.memberlist.holder.MemberViewHolder;
import kr.co.weltalio.amasia.main.myinfo.setting.block.BlockStore;
import kr.co.weltalio.amasia.model.UserModel;

/**
 * Recommended members, PAGE_SIZE more for each extension the user bought. The first row carries
 * the list's title; the last shown row carries the button that asks for the next extension while
 * members remain hidden.
 */
public class UserListAdapter extends RecyclerView.Adapter<MemberViewHolder> {

    static final int PAGE_SIZE = 20;

    private final View.OnClickListener itemClickListener;
    private final View.OnLongClickListener itemLongClickListener;
    private final View.OnClickListener extendClickListener;

    private final List<UserModel> items = new ArrayList<>();
    private int extendCount;
    private String headerType;

    /**
     * The rows take their context from the list they are shown in; activity is the screen they
     * belong to.
     */
    public UserListAdapter(MemberRecommendActivity activity, View.OnClickListener itemClickListener,
                           View.OnLongClickListener itemLongClickListener, View.OnClickListener extendClickListener) {
        // activity is not stored; only the three listeners are kept and passed to every holder
        // created.
        this.itemClickListener = itemClickListener;
        this.itemLongClickListener = itemLongClickListener;
        this.extendClickListener = extendClickListener;
    }

    /**
     * Replaces the list, without withdrawn and blocked members, and starts again with one page.
     */
    public void setItems(List<UserModel> users) {
        items.clear();
        for (UserModel user : users) {
            // BlockStore is checked only here, so a member blocked later stays until removeItem or
            // the next setItems.
            if (user == null || user.isWithdraw() || BlockStore.getInstance().hasBlockedUser(user.getUserId())) continue;
            items.add(user);
        }
        // A new list starts again at one page, so an earlier extension does not carry over.
        extendCount = 0;
        notifyDataSetChanged();
    }

    public UserModel getItem(int position) {
        return items.get(position);
    }

    public void removeItem(String userId) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getUserId().equals(userId)) {
                // Only the first matching id is removed; a duplicate entry would remain.
                items.remove(i);
                notifyDataSetChanged();
                return;
            }
        }
    }

    public int getExtendCount() {
        return extendCount;
    }

    public void setExtendCount(int extendCount) {
        this.extendCount = extendCount;
        notifyDataSetChanged();
    }

    public void setHeaderType(String headerType) {
        this.headerType = headerType;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With 45 members and extendCount 1 this gives min(45, 40) = 40; at extendCount 2 all 45
        // show.
        return Math.min(items.size(), PAGE_SIZE * (extendCount + 1));
    }

    @Override
    public MemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return MemberViewHolder.create(parent, itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(MemberViewHolder holder, int position) {
        holder.bindUser(items.get(position));
        holder.setTitle(headerType);
        // The title shows only on row 0 and only once a header type is set. It is set on every
        // bind because holders are reused.
        holder.setTitleHidden(position != 0 || headerType == null);

        // Members still hidden past the shown rows: 45 items with 40 shown gives 15, and the last
        // row's button reads "+15".
        int hidden = items.size() - getItemCount();
        boolean last = position == getItemCount() - 1;
        // The button is requested only for the last shown row and only while hidden is positive;
        // every other row passes false.
        holder.configureExtendButton(last && hidden > 0, "+" + hidden, extendClickListener);
    }
}
