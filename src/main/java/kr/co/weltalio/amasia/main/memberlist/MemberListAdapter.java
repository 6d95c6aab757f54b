/*
 * Backs a RecyclerView of members by holding only user id strings and resolving each id to a
 * UserModel from GlobalUserPool when a row binds. setUsers rebuilds the ids, skipping null,
 * withdrawn and blocked users, then refreshes the whole list. removeUser and removeWithdrawnUsers
 * prune rows one at a time with per-row removal notices. Only row 0 can show a title, and that
 * title is taken from selectedUserId.
 */
package kr.co.weltalio.amasia.main.memberlist;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kr.co.weltalio.amasia.main.memberlist.holder.MemberBaseViewHolder;
import kr.co.weltalio.amasia.main.memberlist.holder.MemberViewHolder;
import kr.co.weltalio.amasia.main.myinfo.setting.block.BlockStore;
import kr.co.weltalio.amasia.model.BlockModel;
import kr.co.weltalio.amasia.model.GlobalUserPool;
import kr.co.weltalio.amasia.model.UserModel;

public class MemberListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * When true, row 0 hides its title too, so no row shows one; when false, only row 0 shows it.
     */
    private boolean showAllItems;
    private boolean enabled = true;
    private String selectedUserId;

    private List<String> userIds = new ArrayList<>();
    private View.OnClickListener itemClickListener;
    private View.OnLongClickListener itemLongClickListener;

    public MemberListAdapter(boolean showAllItems) {
        this.showAllItems = showAllItems;
    }

    /**
     * 탈퇴된 유저 삭제
     */
    public void removeWithdrawnUsers() {
        // Ids are collected first so that removing inside the index loop cannot shift later
        // entries past i and skip them.
        ArrayList<String> result = new ArrayList<>();

        for (int i = 0; i < userIds.size(); i++) {
            if (GlobalUserPool.getInstance().get(userIds.get(i)).isWithdraw()) {
                result.add(userIds.get(i));
            }
        }

        for (String userId : result) {
            removeUser(userId);
        }
    }

    public UserModel getUserAt(int position) {
        String userId = userIds.get(position);
        return GlobalUserPool.getInstance().get(userId);
    }

    /**
     * Removes only the first matching id and notifies that single position; an id not in the list
     * changes nothing.
     */
    public void removeUser(String userId) {
        for (int i = 0; i < userIds.size(); i++) {
            if (userIds.get(i).equals(userId)) {
                userIds.remove(i);
                notifyItemRemoved(i);
                break;
            }
        }
    }

    public void setSelectedUserId(String userId) {
        selectedUserId = userId;
        // Only row 0 displays selectedUserId, so only that row is rebound.
        notifyItemChanged(0);
    }

    public void setOnItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnItemLongClickListener(View.OnLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // A single view type, so onCreateViewHolder ignores viewType.
        return 1;
    }

    @Override
    public int getItemCount() {
        if (userIds == null) {
            return 0;
        }
        return userIds.size();
    }

    public void setUsers(List<UserModel> userlist) {
        userIds.clear();

        for (UserModel user : userlist) {
            if (user == null) {
                continue;
            }

            if (user.isWithdraw()) {
                continue;
            }

            userIds.add(user.getUserId());
        }

        List<Integer> blockUserIds = new ArrayList<>();

        for (String value : userIds) {
            for (BlockModel blockModel : BlockStore.getInstance().getBlockList()) {
                if (value.equals(blockModel.getUser().getUserId())) {
                    blockUserIds.add(userIds.indexOf(value));
                }
            }
        }

        if (blockUserIds.size() > 0) {
            // Removes from the highest position down so the earlier positions stay valid. For
            // example, ids [a, b, c] with b and c blocked give positions [1, 2]; removing 2 and
            // then 1 leaves [a]. Because blockId is an int, remove(int) is chosen, which removes
            // by position.
            for (int i = blockUserIds.size() - 1; i >= 0; i--) {
                int blockId = blockUserIds.get(i);
                userIds.remove(blockId);
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return MemberViewHolder.create(parent, itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The id is resolved at bind time, so the row shows whatever the pool holds for it now.
        UserModel user = getUserAt(position);
        ((MemberBaseViewHolder) holder).bindUser(user);

        // A recycled holder may have been row 0 before, so setTitleHidden below runs for every
        // row.
        if (position == 0) {
            ((MemberBaseViewHolder) holder).setTitle(selectedUserId);
        }

        ((MemberBaseViewHolder) holder).setTitleHidden(showAllItems || position != 0);
        bindItemView(holder.itemView, position);
    }

    // Per-item view hook; currently does nothing.
    private void bindItemView (View view, int position) {
    }
}
