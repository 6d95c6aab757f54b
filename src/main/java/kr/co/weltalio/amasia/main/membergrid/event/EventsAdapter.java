/*
 * Backs the event list: one row per event, each showing the event image loaded with Glide and
 * center-cropped. Every inflated row gets the same click listener from the activity, which works
 * out the position itself. The adapter keeps the list it is given, so getItemCount and getItem
 * always read the caller's current list.
 */
package kr.co.weltalio.amasia.main.membergrid.event;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.ncanvas.daytalk.R;

import java.util.List;

import kr.co.weltalio.amasia.model.MainEventModel;

public class EventsAdapter extends RecyclerView.Adapter<EventsAdapter.ViewHolder> {
    private List<MainEventModel> events;
    private View.OnClickListener itemClickListener;

    public EventsAdapter(Context context,
                         List<MainEventModel> events,
                         View.OnClickListener listener) {
        // The caller's list is kept by reference, not copied.
        this.events = events;
        itemClickListener = listener;
    }

    public MainEventModel getItem(int position) {
        return events.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_banner, parent, false);
        // The listener is attached once per created row, not on each bind; it resolves the
        // position at click time, so reused rows still open the right event.
        view.setOnClickListener(itemClickListener);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.bannerImageView)
        ImageView bannerImageView;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills bannerImageView from the row's layout.
            ButterKnife.bind(this, itemView);
        }

        public Context getContext() {
            return itemView.getContext();
        }

        /**
         * Loading into the view replaces any earlier request on a reused holder, so an old image
         * does not land on a new row.
         */
        public void bind(MainEventModel model) {
            ((RequestBuilder) Glide.with(getContext())
                    .load(model.getImageUrl())
                    .centerCrop())
                    .into(bannerImageView);
        }
    }
}
