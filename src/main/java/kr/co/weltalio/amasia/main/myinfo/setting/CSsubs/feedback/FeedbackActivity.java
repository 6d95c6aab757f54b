/*
 * Lists the user's feedback threads and opens them. onResume fetches all of the user's feedback.
 * groupAndSortFeedback then buckets it by thread id into threadMap and orders each bucket by
 * creation time. FeedbackAdapter draws one row per bucket from that shared map. Tapping a row
 * hands that bucket to FeedbackChatActivity, the new button opens the chat with no extra, and the
 * action bar buttons close the screen or open the FAQ.
 */
package kr.co.weltalio.amasia.main.myinfo.setting.CSsubs.feedback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ncanvas.daytalk.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.session.AppSession;
import kr.co.weltalio.amasia.main.myinfo.setting.CSsubs.faq.FaqActivity;
import kr.co.weltalio.amasia.model.FeedbackModel;
import kr.co.weltalio.amasia.network.AMResponse;
import kr.co.weltalio.amasia.network.ApiCallback;
import kr.co.weltalio.amasia.network.RetrofitClient;
import kr.co.weltalio.amasia.util.AMActivity;
import kr.co.weltalio.amasia.util.GroupedList;

import retrofit2.Response;

public class FeedbackActivity extends AMActivity implements AdapterView.OnItemClickListener {

    /**
     * Kept so the inner adapter can pass the activity as a Context to the model's text lookups.
     */
    private Context context;
    /**
     * Shared by the loader, the adapter and the click handler. Group index i is the row at list
     * position i, so all three read the same map between reloads.
     */
    private GroupedList<String, FeedbackModel> threadMap;
    private FeedbackAdapter adapter;

    @BindView(R.id.listview)
    ListView listView;

    /**
     * Dispatches on the clicked view's id; any other id is ignored.
     */
    private View.OnClickListener backAndFaqClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.back_button) {
                finish();
            }
            else if (view.getId() == R.id.faq_btn) {
                startActivity(new Intent(FeedbackActivity.this, FaqActivity.class));
            }
        }
    };

    @OnClick(R.id.new_btn)
    void onClickNewBtn() {
        // Starts the chat with no extra, unlike onItemClick, which passes an existing thread.
        startActivity(new Intent(FeedbackActivity.this, FeedbackChatActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_feedback);

        setupBackActionBar(R.layout.actionbar_feedback, backAndFaqClickListener);

        context = this;

        // Created before the adapter is attached, because the list asks the adapter's getCount,
        // which reads this map.
        this.threadMap = new GroupedList<>();

        this.adapter = new FeedbackAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A list position maps straight to a group, because the adapter's getItem uses the same
        // getGroup index.
        ArrayList<FeedbackModel> feedbackArr = this.threadMap.getGroup(position);

        Intent intent = new Intent(this, FeedbackChatActivity.class);

        // An ArrayList goes through the Serializable putExtra overload under this key.
        intent.putExtra("INTENT_CHANGE_ROOMNAME_CURRENT_ROOMNAME", feedbackArr);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here instead of in onCreate refreshes the threads each time the screen returns
        // to the front, for example after a chat screen closes. By then onCreate has already
        // created threadMap and the adapter.
        loadFeedback();
    }

    private void loadFeedback() {
        RetrofitClient.instance.getApiForActivity(this).feedbackList(
                AppSession.getInstance().getToken(),
                AppSession.getInstance().currentUser.getUserId()
        ).enqueue(new ApiCallback<AMResponse<List<FeedbackModel>>>(this) {
            @Override
            public void onResponse(Response<AMResponse<List<FeedbackModel>>> response) {
                groupAndSortFeedback(response.body().data);
                // threadMap is changed in place, so the list must be told to redraw.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    // Groups the feedback by thread id, then sorts each thread by creation time
    private void groupAndSortFeedback(List<FeedbackModel> feedbackList) {
        // Cleared first, so a reload replaces the previous threads instead of adding to them.
        threadMap.clear();

        for (FeedbackModel feedback : feedbackList) {
            this.threadMap.add2(feedback.getThreadId(), feedback);
        }

        for (int i = 0 ; i < this.threadMap.size() ; i++) {
            // After sorting, index 0 of each group is its earliest entry and the last index its
            // latest; getView relies on this.
            Collections.sort(threadMap.getGroup(i), new FeedbackCreatedAtComparator());
        }
    }

    class FeedbackViewHolder {
        private TextView typeView;
        private TextView statusView;
        private TextView messageView;
        private TextView dateView;

        public void bindViews(View view) {
            this.typeView = view.findViewById(R.id.type_textview);
            this.statusView = view.findViewById(R.id.status_textview);
            this.messageView = view.findViewById(R.id.message_textview);
            this.dateView = view.findViewById(R.id.date_textview);
        }
    }

    class FeedbackAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        public FeedbackAdapter() {
            // Calls the enclosing activity's getSystemService, which works because this is a
            // non-static inner class.
            this.inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public FeedbackModel getFirstFeedback(int position) {
            // After sorting, this is the thread's earliest entry.
            return ((ArrayList<FeedbackModel>) getItem(position)).get(0);
        }

        public FeedbackModel getLastFeedback(int position) {
            ArrayList<FeedbackModel> chats = (ArrayList<FeedbackModel>) getItem(position);
            // After sorting, this is the thread's most recent entry.
            return chats.get(chats.size()-1);
        }

        @Override
        public int getCount() {
            return threadMap.size();
        }

        @Override
        public Object getItem(int position) {
            return threadMap.getGroup(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so onItemClick works from the position instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View view;
            FeedbackViewHolder viewHolder;

            if (convertView == null) {
                viewHolder = new FeedbackViewHolder();

                view = this.inflater.inflate(R.layout.item_feedback_title, parent, false);
                viewHolder.bindViews(view);

                view.setTag(viewHolder);
            }
            else {
                viewHolder = (FeedbackViewHolder) convertView.getTag();
                view = convertView;
            }

            // Type, preview and date describe the thread's first entry, while the status badge
            // reflects its latest entry, so a row shows the newest status. A non-text entry
            // previews as the fixed photo string.
            FeedbackModel firstFeedback = getFirstFeedback(position);
            FeedbackModel lastFeedback = getLastFeedback(position);

            viewHolder.typeView.setText(firstFeedback.getType(FeedbackActivity.this.context));
            viewHolder.messageView.setText(
                firstFeedback.isText() ?
                firstFeedback.getMessage() :
                getString(R.string.feedback_photo)
            );
            viewHolder.dateView.setText(firstFeedback.getCreatedDay());

            FeedbackModel.Status status = lastFeedback.getStatus();
            viewHolder.statusView.setText(status.getText(FeedbackActivity.this.context));
            viewHolder.statusView.setTextColor(status.getTextColor());
            viewHolder.statusView.setBackgroundResource(status.getBackgroundDrawableId());

            return view;
        }

    }

    // Comparator
    class FeedbackCreatedAtComparator implements Comparator<FeedbackModel> {

        @Override
        public int compare(FeedbackModel a, FeedbackModel b) {

            String tv1 = a.getCreatedAt();
            String tv2 = b.getCreatedAt();

            // Orders the createdAt strings while ignoring case. For example, "a" comes before "B"
            // here, while a plain compareTo would put "B" first.
            int ret = String.CASE_INSENSITIVE_ORDER.compare(tv1, tv2);
            if (ret != 0) {
                return ret;
            }
            // Breaks ties between strings that differ only in case. "ab" and "AB" compare equal
            // above, and compareTo then puts "AB" first.
            return tv1.compareTo(tv2);
        }

    }

}
