/*
 * Feeds a RecyclerView of open albums and draws each row from an OpenAlbumModel according to the
 * status it reports for the stored server time. Callers hand over the list with setAlbums, set the
 * time with setServerTime, and may flip the display order in place with enableReverse and
 * disableReverse. A full bind redraws every part of a row. updateItem instead merges new data into
 * one model and sends a payload, so only the status-dependent views of that row and of one
 * neighbour are redrawn. Every row shares the click listener passed at construction.
 */
package kr.co.weltalio.amasia.common.album.open;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ncanvas.daytalk.R;

import java.util.Collections;
import java.util.List;

import kr.co.weltalio.amasia.model.OpenAlbumModel;
import kr.co.weltalio.amasia.util.BlurTransform;

public class OpenAlbumAdapter extends RecyclerView.Adapter<OpenAlbumAdapter.ViewHolder> {

    private List<OpenAlbumModel> albums;
    private View.OnClickListener onItemClickListener;

    /**
     * Reference time passed to getStatus and getDueTime. It stays 0 until setServerTime is called,
     * and changing it does not redraw any rows by itself.
     */
    private long serverTime;
    /**
     * True while albums is held in the reverse of the order it was given in. The two toggle
     * methods keep this flag and the list's order in step.
     */
    private boolean reversed = false;

    public OpenAlbumAdapter(View.OnClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Reads the list directly, so it throws if called before setAlbums or with a position outside
     * the current list.
     */
    public OpenAlbumModel getItem(int position) {
        return albums.get(position);
    }

    public boolean isReversed() {
        return reversed;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bindView(position);
    }

    /**
     * An empty payload list falls back to the base method, which calls the two-argument overload
     * and so runs a full bindView. Any payload, such as the 0 sent by updateItem, takes the
     * shorter updateStatus path instead.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            holder.updateStatus(position);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_open_album, parent, false);
        // The listener receives the row's root view, not a position, so it must work the position
        // out itself.
        view.setOnClickListener(onItemClickListener);
        return new ViewHolder(view);
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    @Override
    public int getItemCount() {
        // Reports 0 until setAlbums supplies a list, so the view can be attached before any data
        // arrives.
        return albums == null ? 0 : albums.size();
    }

    /**
     * Reverses the caller's list object in place, so anyone else holding it sees the new order
     * too. The guard stops a second call from flipping the list back while the flag still says
     * reversed, and it does nothing while no list is set.
     */
    public void enableReverse() {
        if (!reversed && albums != null) {
            reversed = true;
            Collections.reverse(albums);
            notifyDataSetChanged();
        }
    }

    public void disableReverse() {
        if (reversed && albums != null) {
            reversed = false;
            Collections.reverse(albums);
            notifyDataSetChanged();
        }
    }

    /**
     * The list is kept by reference, not copied, and reversed is left as it was.
     */
    public void setAlbums(List<OpenAlbumModel> albums) {
        this.albums = albums;
        notifyDataSetChanged();
    }

    /**
     * Requires albums to be set and position to be valid. The model at position is updated in
     * place rather than replaced.
     */
    public void updateItem(OpenAlbumModel model, int position) {

        albums.get(position).update(model);

        notifyItemChanged(position, 0);

        // next is the item that followed this one in the order the list was given. Not reversed,
        // with 5 items, position 2 also refreshes 3, and position 4 stops because 5 is past the
        // end. Reversed, position 2 refreshes 1, and position 0 stops.
        int next;
        if (reversed) {
            if (position <= 0) {
                return;
            }
            next = position - 1;
        } else {
            next = position + 1;
            if (next >= getItemCount()) {
                return;
            }
        }

        notifyItemChanged(next, 0);
    }

    /**
     * The row views and drawables are filled by ButterKnife.bind at construction. The holder reads
     * the adapter's list and serverTime through the enclosing instance.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imageview)   ImageView imageView;
        @BindView(R.id.purchased_imageview)   ImageView purchasedImageView;
        @BindView(R.id.new_imageview)   ImageView newImageView;
        @BindView(R.id.video_imageview)   ImageView videoImageView;
        @BindView(R.id.lock_imageview)   ImageView lockImageView;
        @BindView(R.id.status_imageview)   ImageView statusImageView;
        @BindView(R.id.date_textview)   TextView dateTextView;
        @BindView(R.id.time_textview)   TextView timeTextView;
        @BindView(R.id.count_textview)   TextView countTextView;
        @BindView(R.id.pin_textview)   TextView pinTextView;
        @BindView(R.id.like_textview)   TextView likeTextView;
        @BindView(R.id.alert_textview)   TextView alertTextView;
        @BindView(R.id.time_background)   LinearLayout timeBackground;

        @BindDrawable(R.drawable.icon_album_mygallery_open) Drawable statusOpenDrawable;
        @BindDrawable(R.drawable.icon_album_mygallery_purchase) Drawable statusPurchasedDrawable;
        @BindDrawable(R.drawable.icon_album_purchasealbum_lock) Drawable unavailableDrawable;
        @BindDrawable(R.drawable.icon_album_purchasealbum_unlock) Drawable availableDrawable;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Uses GONE rather than INVISIBLE, so hidden views give up their layout space.
         */
        private void setVisible(View view, boolean visible) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        public Context getContext() {
            return itemView.getContext();
        }

        public void bindView(int position) {
            OpenAlbumModel model = getItem(position);

            setVisible(newImageView, model.getAlbum().isNew());
            setVisible(videoImageView, model.getAlbum().isVideo());

            dateTextView.setText(model.getAlbum().getFormattedCreatedDay());
            countTextView.setText((model.getAlbum().getTotalCount() + "/" + model.getAlbum().getMaxCount()));
            pinTextView.setText(String.valueOf(model.getAlbum().getPin()));
            likeTextView.setText(String.valueOf(model.getAlbum().getLikeCount()));

            // Every branch sets each view it toggles, because a recycled holder still carries
            // whatever the previous album's status left visible.
            switch (model.getStatus(serverTime)) {
                case LOCK:      // lock 상태에서는 blur 처리하고 lock이라고 안내
                    purchasedImageView.setVisibility(View.GONE);
                    Glide.with(getContext())
                            .load(model.getAlbum().getThumb())
                            .transform(new BlurTransform(getContext()))
                            .into(imageView);
                    setVisible(statusImageView, false);
                    setVisible(lockImageView, true);
                    setVisible(timeBackground, false);
                    setVisible(alertTextView, false);
                    lockImageView.setImageDrawable(unavailableDrawable);
                    break;

                case EXPIRED:   // 만료되었을 때는 inactive 표시
                    purchasedImageView.setVisibility(View.GONE);

                    // Unlike in LOCK, the thumbnail loads here without the blur transform.
                    Glide.with(getContext())
                            .load(model.getAlbum().getThumb())
                            .into(imageView);
                    statusImageView.setImageDrawable(statusPurchasedDrawable);
                    setVisible(statusImageView, true);
                    setVisible(lockImageView, false);
                    setVisible(timeBackground, false);
                    setVisible(alertTextView, true);
                    break;

                case PURCHASED: // 구매 후 만료 전에는 별도 이미지뷰에 남은 시간과 함께 보여준다.
                    purchasedImageView.setVisibility(View.VISIBLE);

                    // Here the thumbnail goes into purchasedImageView, not imageView.
                    Glide.with(getContext())
                            .load(model.getAlbum().getThumb())
                            .into(purchasedImageView);
                    statusImageView.setImageDrawable(statusOpenDrawable);
                    timeTextView.setText(model.getPurchasedAlbum().getDueTime(serverTime, getContext()));
                    setVisible(statusImageView, true);
                    setVisible(lockImageView, false);
                    setVisible(timeBackground, true);
                    setVisible(alertTextView, false);
                    break;
            }
        }

        // payload로 갱신될 때는 상태에 따른 부분만 다시 그린다.
        public void updateStatus(int position) {
            // Only LOCK and PURCHASED are handled here. For any other status, EXPIRED included,
            // the row keeps what the last full bind drew.
            OpenAlbumModel model = getItem(position);
            switch (model.getStatus(serverTime)) {
                case LOCK:
                    lockImageView.setImageDrawable(unavailableDrawable);
                    break;
                case PURCHASED:
                    purchasedImageView.setVisibility(View.VISIBLE);

                    Glide.with(getContext())
                            .load(model.getAlbum().getThumb())
                            .into(purchasedImageView);
                    statusImageView.setImageDrawable(statusOpenDrawable);
                    timeTextView.setText(model.getPurchasedAlbum().getDueTime(serverTime, getContext()));
                    setVisible(statusImageView, true);
                    setVisible(lockImageView, false);
                    setVisible(timeBackground, true);
                    setVisible(alertTextView, false);
                    break;
            }
        }
    }
}
