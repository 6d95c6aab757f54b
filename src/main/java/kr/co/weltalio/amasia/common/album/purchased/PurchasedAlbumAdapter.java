/*
 * Shows a list of purchased albums in a RecyclerView. The caller builds the adapter with the click
 * listener, then feeds it a list through setItems and the server time through setCurrentTime, in
 * either order. Each of these calls, and each sort call that flips the order, redraws every row.
 * Each row is inflated once with the shared listener on the card and on its profile area. Each
 * bind then reads the album model and the adapter's currentTime to draw thumbnail, owner, badges
 * and the time label.
 */
package kr.co.weltalio.amasia.common.album.purchased;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ncanvas.daytalk.R;

import java.util.Collections;
import java.util.List;

import kr.co.weltalio.amasia.model.PurchasedAlbumModel;

/**
 * Grid of albums the user has bought. One shared listener handles both the card and its profile
 * area. The list passed to setItems is kept by reference and taken to be newest first; the two
 * sort calls reverse it in place only when the order actually flips. Remaining time and expiry are
 * measured from the server time given to setCurrentTime.
 */
public class PurchasedAlbumAdapter extends RecyclerView.Adapter<PurchasedAlbumAdapter.ViewHolder> {

    /**
     * Null until setItems. getItemCount reports 0 for null, so RecyclerView never calls getItem on
     * an empty adapter.
     */
    private List<PurchasedAlbumModel> items;
    private View.OnClickListener itemClickListener;
    /**
     * Tracks which way the list currently runs, so a sort call that asks for the current order
     * does nothing.
     */
    private boolean newestFirst = true;
    /**
     * Shared by every row through the inner holder class. It is 0 until setCurrentTime is called.
     */
    private long currentTime;

    public PurchasedAlbumAdapter(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * No range check; like List.get, it throws for a position outside the list.
     */
    public PurchasedAlbumModel getItem(int position) {
        return items.get(position);
    }

    public boolean isNewestFirst() {
        return newestFirst;
    }

    /**
     * Redraws all rows because every row's expiry and remaining time depend on this one value.
     */
    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
        notifyDataSetChanged();
    }

    public void setItems(List<PurchasedAlbumModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Example: a list [C, B, A] is newest first. sortByOldest makes it [A, B, C] and clears the
     * flag; a second sortByOldest does nothing; sortByNewest reverses it back to [C, B, A].
     */
    public void sortByNewest() {
        if (!newestFirst) {
            newestFirst = true;
            // With no list yet, only the flag flips and nothing is reversed.
            if (items != null) Collections.reverse(items);
            notifyDataSetChanged();
        }
    }

    public void sortByOldest() {
        if (newestFirst) {
            newestFirst = false;
            if (items != null) Collections.reverse(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_purchased_album, parent, false);
        // The click handlers find the position from the clicked view: the card itself, or the
        // profile area two levels below it.
        view.setOnClickListener(itemClickListener);
        // The row layout must contain profile_area; without it findViewById returns null and this
        // line throws.
        view.findViewById(R.id.profile_area).setOnClickListener(itemClickListener);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    /**
     * Non-static so that bind can read the adapter's currentTime.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imageview) ImageView imageView;
        @BindView(R.id.new_imageview) ImageView newImageView;
        @BindView(R.id.video_imageview) ImageView videoImageView;
        @BindView(R.id.time_textview) TextView timeTextView;
        @BindView(R.id.user_imageview) ImageView userImageView;
        @BindView(R.id.name_textview) TextView nameTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public Context getContext() {
            return itemView.getContext();
        }

        /**
         * Every view is set on each bind, since a recycled holder still shows the previous album.
         * An expired album is dimmed and says so instead of showing its remaining time.
         */
        public void bind(PurchasedAlbumModel item) {
            // Glide ties each request to its target view, so a new load into a recycled view
            // replaces the earlier album's image.
            Glide.with(getContext()).load(item.getAlbum().getThumb()).centerCrop().into(imageView);
            Glide.with(getContext()).load(item.getAlbum().getUser().getImageUrl()).circleCrop().into(userImageView);
            nameTextView.setText(item.getAlbum().getUser().getNickname());
            newImageView.setVisibility(item.isNew() ? View.VISIBLE : View.GONE);
            videoImageView.setVisibility(item.getAlbum().isVideo() ? View.VISIBLE : View.GONE);

            // Alpha is set in both branches; otherwise a recycled row could keep the dimming of an
            // expired album.
            if (item.isExpired(currentTime)) {
                timeTextView.setText(getContext().getString(R.string.purchased_album_expired));
                imageView.setAlpha(0.4f);
            } else {
                timeTextView.setText(item.getDueTimeSimple(currentTime, getContext()));
                imageView.setAlpha(1f);
            }
        }
    }
}
