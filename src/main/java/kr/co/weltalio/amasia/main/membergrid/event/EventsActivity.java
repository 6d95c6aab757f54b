/*
 * Lists events as image rows and opens the detail screen for the row that is tapped. loadEvents
 * asks the server for events by session token, brand name and the user's gender. The response
 * stores the list and builds the adapter. The click listener maps the tapped row back to its
 * position and sends that event as the "event" extra.
 */
package kr.co.weltalio.amasia.main.membergrid.event;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ncanvas.daytalk.R;

import java.util.List;

import app.session.AppSession;

import kr.co.weltalio.amasia.model.MainEventModel;
import kr.co.weltalio.amasia.network.AMResponse;
import kr.co.weltalio.amasia.network.ApiCallback;
import kr.co.weltalio.amasia.network.RetrofitClient;
import kr.co.weltalio.amasia.util.AMActivity;

import retrofit2.Response;

public class EventsActivity extends AMActivity {
    @BindView(R.id.bannerRecyclerView)
    RecyclerView bannerRecyclerView;

    private EventsAdapter adapter;
    /**
     * Null until the response arrives; the adapter and the click listener read this same list.
     */
    private List<MainEventModel> events;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner);

        setBackTitle(getString(R.string.banner_back_button_title));

        loadEvents();
    }

    private void loadEvents() {
        String token = AppSession.getInstance().getToken();
        String gender = AppSession.getInstance().currentUser.getGender().toString();
        String app = AppSession.brandName;

        RetrofitClient.instance.getApiForActivity(this).getMainEvents(token, app, gender).enqueue(new ApiCallback<AMResponse<List<MainEventModel>>>(this) {
            @Override
            public void onResponse(Response<AMResponse<List<MainEventModel>>> response) {
                // The server's list is used as it comes, and setupList runs only after it arrives,
                // so until then the RecyclerView has no adapter.
                events = response.body().data;
                setupList();
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    private void setupList() {
        adapter = new EventsAdapter(this, events, itemClickListener);
        bannerRecyclerView.setAdapter(adapter);
        bannerRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    }

    /**
     * Created with the activity, so it exists before setupList passes it to the adapter.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The row's layout position indexes the same list the adapter displays.
            int adapterPosition = bannerRecyclerView.getChildLayoutPosition(v);
            MainEventModel model = events.get(adapterPosition);
            Intent intent = new Intent(EventsActivity.this, EventDetailActivity.class);
            intent.putExtra("event", model);
            startActivity(intent);
        }
    };
}
