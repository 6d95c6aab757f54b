/*
 * Supplies the photo pages of one album inside a MemberAlbumAdapter row. It decides how many pages
 * to show and which one to blur from the purchase state reported by the fragment's AlbumListener.
 * getCount and instantiateItem ask the listener each time they run, so they reflect the current
 * purchase state. Because getItemPosition returns POSITION_NONE, any notifyDataSetChanged destroys
 * and recreates every page instead of reusing them.
 */
package kr.co.weltalio.amasia.main.memberlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.ncanvas.daytalk.R;

import kr.co.weltalio.amasia.model.AlbumModel;
import kr.co.weltalio.amasia.util.BlurTransform;

public class MemberPhotoPagerAdapter extends PagerAdapter {

    Context context;
    AlbumModel album;
    MemberAlbumAdapter.AlbumListener listener;

    MemberPhotoPagerAdapter(MemberViewFragment fragment, AlbumModel album) {
        this.context = fragment.getActivity();
        listener = fragment;
        this.album = album;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public int getCount() {
        // An album that is purchased but not fully purchased shows every image. In all other
        // states a video shows one page and a photo album three. For example, a photo album with 5
        // images shows 3 pages when unpurchased and 5 when purchased but not fully purchased.
        // instantiateItem indexes getImages() by position, so the array must hold at least
        // getCount() entries.
        int count;
        if (listener.isPurchased(album.getId())) {
            if (listener.isFullyPurchased(album.getId())) {
                count = album.isVideo() ? 1 : 3;
            } else {
                count = album.getImages().length;
            }
        } else {
            count = album.isVideo() ? 1 : 3;
        }
        return count;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_member_pager_view, container, false);
        String imageUrl = album.getImages()[position];
        ImageView imageView = view.findViewById(R.id.profile_imageview);
        RequestBuilder glide;
        // In every state except purchased-but-not-fully-purchased, the last page of a photo album
        // is blurred. With 3 pages that is position 2, the same page on which MemberAlbumAdapter
        // enables PURCHASE.
        if (listener.isPurchased(album.getId()) && !listener.isFullyPurchased(album.getId())) {
            glide = Glide.with(context).load(imageUrl);
        } else {
            if (getCount() == position + 1 && !album.isVideo()) {
                glide = Glide.with(container.getContext()).load(imageUrl).transform(new BlurTransform(container.getContext()));
            } else {
                glide = Glide.with(context).load(imageUrl);
            }
        }
        glide.into(imageView);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Each page object is the inflated view itself, which is why isViewFromObject compares by
        // identity and the view can be removed directly.
        View view = (View) object;
        container.removeView(view);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
