/*
 * Adapter behind the recommended album grid. The activity supplies one click listener, which is
 * attached to every inflated cell and to the profile_area inside it. The activity later replaces
 * the whole album list through setAlbums. The listener uses getItem to turn a tapped position back
 * into an AlbumModel. Each ViewHolder shows the creation day, user nickname, circle-cropped user
 * image, thumbnail and a video marker for its position.
 */
package kr.co.weltalio.amasia.common.album.recommended;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.ncanvas.daytalk.R;

import java.util.List;

import kr.co.weltalio.amasia.model.AlbumModel;

public class RecommendedAlbumAdapter extends RecyclerView.Adapter<RecommendedAlbumAdapter.ViewHolder> {

    private View.OnClickListener clickListener;
    /**
     * Null until the first setAlbums call; getItemCount reports 0 in that case.
     */
    private List<AlbumModel> albums;

    public RecommendedAlbumAdapter(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public AlbumModel getItem(int position) {
        return albums.get(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommand_album, parent, false);
        // The cell and its profile area share the same listener, which tells them apart by view
        // id.
        view.setOnClickListener(clickListener);
        view.findViewById(R.id.profile_area).setOnClickListener(clickListener);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(position);
    }

    public void setAlbums(List<AlbumModel> albums) {
        this.albums = albums;
        // notifyDataSetChanged rebinds every cell, since the new list may differ in both size and
        // order.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return albums == null ? 0 : albums.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.video_imageview) ImageView videoImageView;
        @BindView(R.id.imageview) ImageView imageView;
        @BindView(R.id.user_imageview) ImageView gradeImageView;

        @BindView(R.id.date_textview) TextView dateTextView;
        @BindView(R.id.name_textview) TextView nameTextview;

        private CustomTarget<Drawable> thumbTarget;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public Context getContext() {
            return itemView.getContext();
        }

        public void bind(int position) {
            // Reads through the outer adapter's getItem, so the holder uses whatever list is
            // current at bind time.
            AlbumModel album = getItem(position);

            dateTextView.setText(album.getFormattedCreatedDay());
            nameTextview.setText(album.getUser().getNickname());

            // Loads the user image circle-cropped into gradeImageView. Glide replaces any earlier
            // request made on that same view.
            RequestBuilder userImageRequest = Glide.with(getContext()).asDrawable();
            userImageRequest.load(album.getUser().getImageUrl());
            ((RequestBuilder) userImageRequest.circleCrop()).into(gradeImageView);

            // A recycled holder may still have a thumbnail request from an earlier album. Clearing
            // it keeps a late result from landing on this album's cell.
            if (thumbTarget != null) {
                Glide.with(getContext()).clear(thumbTarget);
            }
            // Blanks the image until the new thumbnail arrives, so a recycled cell does not
            // briefly show the previous album's picture.
            imageView.setImageDrawable(null);

            // The CustomTarget handle is kept in thumbTarget so the next bind of this holder can
            // clear it.
            thumbTarget = Glide.with(getContext())
                    .load(album.getThumb())
                    .into(new CustomTarget<Drawable>() {
                        // Left empty, so clearing the request leaves whatever drawable imageView
                        // already holds.
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }

                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                            imageView.setImageDrawable(resource);
                        }
                    });

            // GONE rather than INVISIBLE, so non-video cells reserve no space for the marker.
            videoImageView.setVisibility(album.isVideo() ? View.VISIBLE : View.GONE);
        }
    }
}
