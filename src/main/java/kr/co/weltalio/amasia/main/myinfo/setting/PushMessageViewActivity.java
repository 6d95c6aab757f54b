/*
 * Lists the admin push messages sent to the current user. onCreate requests them once, and the
 * reply's data list is wrapped in a new MessageAdapter. That adapter shows each message's text and
 * creation time and recycles rows through MessageHolder.
 */
package kr.co.weltalio.amasia.main.myinfo.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.session.AppSession;

import butterknife.BindView;

import com.ncanvas.daytalk.R;

import java.util.List;

import kr.co.weltalio.amasia.model.PushModel;
import kr.co.weltalio.amasia.network.AMResponse;
import kr.co.weltalio.amasia.network.ApiCallback;
import kr.co.weltalio.amasia.network.RetrofitClient;
import kr.co.weltalio.amasia.util.AMActivity;

import retrofit2.Response;

public class PushMessageViewActivity extends AMActivity {
    @BindView(R.id.listview)
    ListView listView;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackTitleResource(R.string.setting_push);
        setContentView(R.layout.activity_push_message_view);


        loadAdminPushes();
    }

    private void loadAdminPushes() {
        // A failed request only dismisses the progress dialog and leaves the list without an
        // adapter.
        RetrofitClient.instance.getApiForActivity(this).getAdminPushes(AppSession.getInstance().getToken(), AppSession.getInstance().currentUser.getUserId()).enqueue(new ApiCallback<AMResponse<List<PushModel>>>() {
            @Override
            public void onFailure(Throwable t) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(Response<AMResponse<List<PushModel>>> response) {
                // Each reply sets a new adapter, and the list shows the messages in the order the
                // server returned them, with no sorting or filtering here.
                dismissProgressDialog();
                List<PushModel> bids = response.body().data;
                MessageAdapter adapter = new MessageAdapter(PushMessageViewActivity.this,
                        bids);
                listView.setAdapter(adapter);
            }
        });

    }

    /**
     * Reads the list passed in directly; getCount, getItem and getView all index into it by
     * position.
     */
    class MessageAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<PushModel> messages;

        public MessageAdapter(Context context, List<PushModel> messages) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.messages = messages;
        }


        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public Object getItem(int i) {
            return messages.get(i);
        }


        @Override
        public View getView(int i, View view, ViewGroup parent) {
            MessageHolder holder;
            // Rows are inflated only when no recycled view is supplied; a recycled row brings its
            // holder in its tag.
            if (view == null) {
                holder = new MessageHolder();
                view = inflater.inflate(R.layout.item_admin_push, parent, false);
                holder.bindViews(view);
                view.setTag(holder);
            } else {
                holder = (MessageHolder) view.getTag();
            }

            holder.messageView.setText(messages.get(i).getMessage());
            holder.dateView.setText(messages.get(i).getCreatedAt());
            return view;
        }

    }

    /**
     * Caches a row's message and date text views, found once in bindViews.
     */
    class MessageHolder {
        private TextView messageView, dateView;

        public void bindViews(View convertView) {
            messageView = convertView.findViewById(R.id.message_textview);
            dateView = convertView.findViewById(R.id.date_textview);
        }
    }
}
