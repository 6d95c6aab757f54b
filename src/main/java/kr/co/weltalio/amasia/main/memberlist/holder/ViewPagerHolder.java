/*
 * Looks up the row's ViewPager once per holder and carries a mutable position field that binding
 * code updates for the page listener.
 */
package kr.co.weltalio.amasia.main.memberlist.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ncanvas.daytalk.R;

/**
 * Row of MemberAlbumAdapter: one album's pages in a ViewPager. position is the adapter position
 * the row was last bound to; the page listener reads it.
 */
public class ViewPagerHolder extends RecyclerView.ViewHolder {

    public final ViewPager viewPager;
    public int position;

    public ViewPagerHolder(View itemView) {
        super(itemView);
        // Found once in the constructor so each bind avoids searching the view tree again.
        viewPager = itemView.findViewById(R.id.viewpager);
    }
}
