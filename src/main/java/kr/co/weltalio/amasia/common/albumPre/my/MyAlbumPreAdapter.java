/*
 * Feeds a RecyclerView with album rows. setAlbums stores a copy of the given list, getItemCount
 * and onBindViewHolder read from that copy, and each ViewHolder fills its bound views from one
 * AlbumModel. The newestFirst flag is shared state: showNewestFirst and showOldestFirst reverse
 * the stored list in place only when the flag changes, and setAlbums reverses a new list while the
 * flag is false. One click listener from the constructor is set on every inflated row view.
 */
package kr.co.weltalio.amasia.common.albumPre.my;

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

public class MyAlbumPreAdapter extends RecyclerView.Adapter<MyAlbumPreAdapter.ViewHolder> {
    /**
     * True keeps albums in the order given to setAlbums, false holds it reversed; it starts true.
     */
    private boolean newestFirst = true;

    /**
     * Null until setAlbums is called; getItem throws on a null list, while getItemCount reports
     * zero rows.
     */
    private List<AlbumModel> albums;
    private View.OnClickListener itemClickListener;

    public MyAlbumPreAdapter(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Positions follow the displayed order, so after showOldestFirst position 0 is the last album
     * of the list given to setAlbums.
     */
    public AlbumModel getItem(int position){
        return albums.get(position);
    }

    /**
     * Returns the adapter's own list, not another copy, so changes made through it alter the rows
     * without any notify call.
     */
    public List<AlbumModel> getAlbums() {
        return albums;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the row the parent's layout params;
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_album, parent, false);
        // The same listener instance goes on every row and receives the clicked row view.
        view.setOnClickListener(itemClickListener);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.imageview)
        ImageView imageView;
        @BindView(R.id.new_imageview)
        ImageView newImageView;
        @BindView(R.id.video_imageview)
        ImageView videoImageView;
        @BindView(R.id.premium_imageview)
        ImageView premiumImageview;
        @BindView(R.id.waiting_textview)
        TextView waitingTextView;
        @BindView(R.id.rejeted_textview)
        TextView rejectedTextView;
        @BindView(R.id.date_textview)
        TextView dateTextView;
        @BindView(R.id.count_textview)
        TextView countTextView;
        @BindView(R.id.pin_textview)
        TextView pinTextView;
        @BindView(R.id.like_textview)
        TextView likeTextView;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void setVisible(View view, boolean visible){
            // GONE rather than INVISIBLE, so a hidden badge takes no space in the row.
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        public Context getContext(){
            return itemView.getContext();
        }

        public void bind(AlbumModel albumModel){
            // A non-premium video album shows its video model's thumbnail URL; premium videos and
            // all image albums use getThumb.
            if(albumModel.isVideo() && !albumModel.isPremium())
                Glide.with(getContext()).load(albumModel.getVideoModel().getThumbURL()).centerCrop().into(imageView);
            else
                Glide.with(getContext()).load(albumModel.getThumb()).centerCrop().into(imageView);
            // Visibilities are set on every bind because holders are recycled; otherwise a badge
            // from the previously shown album would stay.
            setVisible(newImageView, albumModel.isNew());
            setVisible(videoImageView, albumModel.isVideo());
            dateTextView.setText(albumModel.getFormattedCreatedDay());
            // Shows the used and allowed counts, e.g. totalCount 3 and maxCount 10 give "3/10".
            countTextView.setText(albumModel.getTotalCount() + "/" + albumModel.getMaxCount());
            pinTextView.setText(String.valueOf(albumModel.getPin()));
            likeTextView.setText(String.valueOf(albumModel.getLikeCount()));

            // Exactly one of the two status labels shows for WAITING or REJECTED and neither for
            // READY; a null status throws NullPointerException.
            switch (albumModel.getStatus()){
                case WAITING:
                    setVisible(waitingTextView, true);
                    setVisible(rejectedTextView, false);
                    break;
                case REJECTED:
                    setVisible(waitingTextView, false);
                    setVisible(rejectedTextView, true);
                    break;
                case READY:
                    setVisible(waitingTextView, false);
                    setVisible(rejectedTextView, false);
                    break;
            }
        }
    }

    /**
     * 최신순(내림차순)으로 보여준다.
     */
    public void showNewestFirst(){
        // Does nothing when already newest-first or when no list is set.
        if(!newestFirst && albums != null){
            newestFirst = true;
            // Reversing in place is enough because the two orders are mirror images; the full
            // refresh then redraws every row.
            Collections.reverse(albums);
            notifyDataSetChanged();
        }
    }

    /**
     * 오래된순(오름차순)으로 보여준다.
     */
    public void showOldestFirst(){
        // Same guard as showNewestFirst: no change when already oldest-first or when no list is
        // set.
        if(newestFirst && albums != null){
            newestFirst = false;
            Collections.reverse(albums);
            notifyDataSetChanged();
        }
    }

    /**
     * Keeps a copy, reversed while the user has chosen oldest first. Null is allowed and shows no
     * rows.
     */
    public void setAlbums(List<AlbumModel> albums) {
        // Copying keeps later changes to the caller's list out of the adapter and keeps the
        // reversal below from touching the caller's list.
        this.albums = albums == null ? null : new ArrayList<>(albums);
        if (!newestFirst && this.albums != null) Collections.reverse(this.albums);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return albums == null ? 0 : albums.size();
    }
}
