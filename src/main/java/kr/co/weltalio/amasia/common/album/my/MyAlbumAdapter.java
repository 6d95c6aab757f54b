/*
 * Feeds a RecyclerView the user's albums, one item_my_album row each, and lets the list be flipped
 * between descending and ascending order. setAlbums stores a copy of the incoming list, reversing
 * it while ascending is chosen. The two order setters reverse that copy in place only when the
 * order really changes, so the stored list matches the row order. Every row's root view carries
 * the one click listener given to the constructor. ViewHolder.bindAlbum draws one AlbumModel's
 * thumbnail, badges, counts and status labels.
 */
package kr.co.weltalio.amasia.common.album.my;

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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kr.co.weltalio.amasia.model.AlbumModel;

public class MyAlbumAdapter extends RecyclerView.Adapter<MyAlbumAdapter.ViewHolder> {
    private List<AlbumModel> albums;
    private View.OnClickListener itemClickListener;
    /**
     * Starts true. Incoming lists are taken as descending, and false means the stored copy has
     * been reversed.
     */
    private boolean descending = true;

    public MyAlbumAdapter(View.OnClickListener itemClick) {
        itemClickListener = itemClick;
    }

    public AlbumModel getItem(int position) {
        return albums.get(position);
    }

    /**
     * Returns the adapter's own list in row order, or null before setAlbums. Changing it changes
     * what the adapter holds without notifying the RecyclerView.
     */
    public List<AlbumModel> getAlbums() {
        return albums;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bindAlbum(getItem(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_album, parent, false);
        // Every row's root view shares this one listener.
        view.setOnClickListener(itemClickListener);
        return new ViewHolder(view);
    }

    public void setDescending() {
        if(descending) {
            return;
        } else {
            descending = true;
            if(albums != null) {
                Collections.reverse(albums);
            }
            notifyDataSetChanged();
        }
    }

    public void setAscending() {
        // The list is reversed only on a real change, so repeated calls don't flip it back. For
        // example, [c, b, a] becomes [a, b, c] after setAscending, and a second setAscending
        // leaves it as it is.
        if(!descending) {
            return;
        } else {
            descending = false;
            if(albums != null) {
                Collections.reverse(albums);
            }
            notifyDataSetChanged();
        }
    }

    public void setAlbums(List<AlbumModel> list) {
        // A copy, reversed while the user has chosen ascending order, as setAscending does.
        albums = list == null ? null : new ArrayList<>(list);
        if (!descending && albums != null) {
            Collections.reverse(albums);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return albums == null ? 0 : albums.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.new_imageview) ImageView newImageView;
        @BindView(R.id.video_imageview) ImageView videoImageView;
        @BindView(R.id.waiting_textview) TextView waitingTextView;
        @BindView(R.id.rejeted_textview) TextView rejectedTextView;
        @BindView(R.id.imageview) ImageView imageView;
        @BindView(R.id.date_textview) TextView dateTextView;
        @BindView(R.id.count_textview) TextView countTextView;
        @BindView(R.id.pin_textview) TextView pinTextView;
        @BindView(R.id.like_textview) TextView likeTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void setViewVisible(View view, boolean visible) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        public Context getContext() {
            return itemView.getContext();
        }

        /**
         * Rows are recycled, so each visible or gone state set here has to be set again on every
         * bind.
         */
        public void bindAlbum(AlbumModel album) {
            Glide.with(getContext()).load(album.getThumb()).centerCrop().into(imageView);
            setViewVisible(newImageView, album.isNew());
            setViewVisible(videoImageView, album.isVideo());
            dateTextView.setText(album.getFormattedCreatedDay());
            // For example, a total count of 3 and a max count of 9 shows "3/9".
            countTextView.setText(album.getTotalCount() + "/" + album.getMaxCount());
            pinTextView.setText(String.valueOf(album.getPin()));
            likeTextView.setText(String.valueOf(album.getLikeCount()));
            // READY and WAITING break out to the line below, which hides the rejected label.
            // REJECTED shows that label and returns, and any other status returns without touching
            // either label.
            switch(album.getStatus()) {
                case READY:
                    setViewVisible(waitingTextView, false);
                    break;
                case WAITING:
                    setViewVisible(waitingTextView, true);
                    break;
                case REJECTED:
                    setViewVisible(waitingTextView, false);
                    setViewVisible(rejectedTextView, true);
                    return;
                default:
                    return;
            }
            setViewVisible(rejectedTextView, false);
        }
    }
}
