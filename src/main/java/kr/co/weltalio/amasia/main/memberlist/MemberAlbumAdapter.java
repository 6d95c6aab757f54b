/*
 * Shows a list of albums, where each row holds a ViewPager of that album's photos filled by
 * MemberPhotoPagerAdapter. The fragment passed to the constructor does two jobs: it supplies
 * purchase state, and it receives button-state and swipe callbacks as the AlbumListener. When a
 * page is selected, the adapter records the page number for that row in pageIndexes and works out
 * again which action button should be enabled. On each bind a saved page is restored. Entries are
 * keyed by adapter position, so they carry over to whatever album later sits at that position
 * unless clearPageIndexes is called.
 */
package kr.co.weltalio.amasia.main.memberlist;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ncanvas.daytalk.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kr.co.weltalio.amasia.main.memberlist.holder.ViewPagerHolder;
import kr.co.weltalio.amasia.model.AlbumModel;

public class MemberAlbumAdapter extends RecyclerView.Adapter<ViewPagerHolder> {

    /**
     * setAlbums replaces this list by reference and does not copy it, so later changes to the
     * caller's list show up here.
     */
    List<AlbumModel> albums = new ArrayList<>();
    AlbumListener listener;
    MemberViewFragment fragment;
    /**
     * Maps a row position to the last photo page selected in that row. onBindViewHolder reads it
     * back to restore the page, and getPageIndexes exposes it.
     */
    HashMap<Integer, Integer> pageIndexes = new HashMap<>();
    public enum AlbumAction {
        PURCHASE, REPURCHASE, PLAY
    }

    /**
     * The same fragment serves as the listener, so MemberViewFragment has to implement
     * AlbumListener for this assignment to compile.
     */
    public MemberAlbumAdapter(MemberViewFragment fragment) {
        this.fragment = fragment;
        listener = fragment;
    }

    public void clearPageIndexes() {
        pageIndexes.clear();
    }

    /**
     * Returns the live map rather than a copy, so a caller that edits it changes which pages later
     * binds restore.
     */
    public HashMap<Integer, Integer> getPageIndexes() {
        return pageIndexes;
    }

    @Override
    public ViewPagerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewPagerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_member_view, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewPagerHolder holder, int position) {
        AlbumModel album = albums.get(position);
        // A new photo adapter is built on every bind, so the page count and blur reflect the
        // purchase state at the time of binding.
        MemberPhotoPagerAdapter pagerAdapter = new MemberPhotoPagerAdapter(fragment, album);
        // The page listener reads holder.position when a page is selected, not the position
        // captured here, so it always looks up the row the holder was last bound to.
        holder.position = position;
        holder.viewPager.setAdapter(pagerAdapter);
        holder.viewPager.setOffscreenPageLimit(albums.size());

        ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

            @Override
            public void onPageSelected(int position) {
                // The page is recorded before the button state is chosen, so the saved index holds
                // even if the listener callbacks below do something else.
                fragment.setDotSelection(position);
                pageIndexes.put(holder.position, position);
                AlbumModel album = albums.get(holder.position);
                // Fully purchased and not purchased albums enable PURCHASE only on page index 2,
                // the third page. For example, an unpurchased photo album swiped to index 2
                // enables it, and swiping back to index 1 disables it. Albums that are purchased
                // but not fully purchased always disable PURCHASE, and they also enable PLAY when
                // the album is a premium video.
                if (listener.isPurchased(album.getId())) {
                    if (listener.isFullyPurchased(album.getId())) {
                        if (position == 2) {
                            listener.setButtonState(AlbumAction.PURCHASE, true);
                        } else {
                            listener.setButtonState(AlbumAction.PURCHASE, false);
                        }
                    } else {
                        listener.setButtonState(AlbumAction.PURCHASE, false);
                        if (album.isVideo() && album.isPremium()) {
                            listener.setButtonState(AlbumAction.PLAY, true);
                        }
                    }
                } else {
                    if (position == 2) {
                        listener.setButtonState(AlbumAction.PURCHASE, true);
                    } else {
                        listener.setButtonState(AlbumAction.PURCHASE, false);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) { }
        };

        // 뷰페이저를 스와이프하는 중일 때 부모 레이아웃의 스크롤을 막음
        holder.viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // UP and CANCEL both re-enable the parent's swipe, so the parent is released even
                // when the gesture is taken away before it ends. Returning false leaves every
                // event to the ViewPager, so paging still works.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        listener.setSwipeEnabled(false);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        listener.setSwipeEnabled(true);
                        break;
                }
                return false;
            }
        });

        holder.viewPager.addOnPageChangeListener(pageChangeListener);

        // 이전에 인덱스 들어있으면 불러와서 세팅
        Integer index = pageIndexes.get(holder.position);
        // With no saved entry, the newly set adapter stays on page 0.
        if (index != null) {
            holder.viewPager.setCurrentItem(index);
        }
    }

    /**
     * Triggers a full rebind of every row. pageIndexes is left alone, so saved pages stay tied to
     * positions rather than to albums.
     */
    public void setAlbums(List<AlbumModel> albums) {
        this.albums = albums;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    /**
     * Both adapters call isPurchased and isFullyPurchased with the album id to decide page counts,
     * blur and button states.
     */
    public interface AlbumListener {
        void setButtonState(AlbumAction action, boolean enabled);
        boolean isPurchased(long albumId);
        boolean isFullyPurchased(long albumId);
        void setSwipeEnabled(boolean enabled);
    }
}
