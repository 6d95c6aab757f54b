// Stand-in for com.zhy.view.flowlayout.TagAdapter (com.zhy:flowlayout-lib, not served here): the
// tags' data and views, and the positions to show checked.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Unlike the library's TagAdapter, this stub has no notifyDataChanged() and no onSelected or
 * unSelected hooks, so only setSelectedList rebuilds the layout.
 */
public abstract class TagAdapter<T> {
    private final List<T> tagDatas;
    private final HashSet<Integer> checkedPosList = new HashSet<>();
    private Runnable onDataChangedListener;

    public TagAdapter(List<T> datas) {
        tagDatas = datas == null ? new ArrayList<T>() : datas;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Checks these positions (the layout shows them checked and counts them as selected). */
    public void setSelectedList(Set<Integer> set) {
        checkedPosList.clear();
        if (set != null) {
            checkedPosList.addAll(set);
        }
        if (onDataChangedListener != null) {
            onDataChangedListener.run();
        }
    }

    HashSet<Integer> getPreCheckedList() {
        return checkedPosList;
    }

    int getCount() {
        return tagDatas.size();
    }

    T getItem(int position) {
        return tagDatas.get(position);
    }

    void setOnDataChangedListener(Runnable listener) {
        onDataChangedListener = listener;
    }
}
