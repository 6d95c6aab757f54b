/*
 * Shows notices in an expandable list. onCreate sets the layout, hooks up the topic radio group
 * and calls loadNotices. loadNotices requests the notices for the session's token, the user's
 * gender and the user's language, and on a response it installs a NoticeAdapter over the returned
 * list. The list stays empty until that queued call comes back.
 */
package kr.co.weltalio.amasia.main.myinfo.setting.CSsubs;

import android.os.Bundle;
import android.widget.ExpandableListView;
import android.widget.RadioGroup;

import androidx.annotation.IdRes;

import butterknife.BindView;

import com.ncanvas.daytalk.R;

import java.util.List;

import app.session.AppSession;
import kr.co.weltalio.amasia.model.NoticeModel;
import kr.co.weltalio.amasia.network.AMResponse;
import kr.co.weltalio.amasia.network.ApiCallback;
import kr.co.weltalio.amasia.network.RetrofitClient;
import kr.co.weltalio.amasia.util.AMActivity;

import retrofit2.Response;

public class NoticeActivity extends AMActivity{

    @BindView(R.id.notice_topic_radio_group)
    RadioGroup topicBtnGroup;

    @BindView(R.id.notice_expandable_ListView)
    ExpandableListView expandableListView;

    RadioGroup.OnCheckedChangeListener topicCheckListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        }
    };

    private void loadNotices() {
        // The call is queued rather than run in place, so results arrive later in the callback.
        // Gender is sent in its toString form and language as the user's locale language code,
        // while the FAQ screen uses the device locale instead. Each successful response builds a
        // new adapter and replaces the old one; nothing is updated in place.
        RetrofitClient.instance.getApiForActivity(this).getNotices(
                AppSession.getInstance().getToken(),
                AppSession.getInstance().currentUser.getGender().toString(),
                AppSession.getInstance().currentUser.getLocale().getLanguageCode()
        ).enqueue(new ApiCallback<AMResponse<List<NoticeModel>>>(this) {
            @Override
            public void onResponse(Response<AMResponse<List<NoticeModel>>> response) {
                expandableListView.setAdapter(new NoticeAdapter(NoticeActivity.this, response.body().data));
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_notice);

        setBackTitleResource(R.string.cs_notice);

        // This must come after setContentView, since the radio group is part of the inflated
        // layout.
        topicBtnGroup.setOnCheckedChangeListener(topicCheckListener);

        loadNotices();
    }

}
