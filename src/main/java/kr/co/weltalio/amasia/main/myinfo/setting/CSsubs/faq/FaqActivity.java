/*
 * Shows FAQs in an expandable list. onCreate sets the layout and title, then calls loadFaqs.
 * loadFaqs asks for FAQs matching the session token, the user's gender and the device's default
 * language, and installs a FaqAdapter over the returned list when the response arrives.
 */
package kr.co.weltalio.amasia.main.myinfo.setting.CSsubs.faq;

import android.os.Bundle;
import android.widget.ExpandableListView;

import butterknife.BindView;

import com.ncanvas.daytalk.R;

import java.util.List;
import java.util.Locale;

import app.session.AppSession;
import kr.co.weltalio.amasia.model.FaqModel;
import kr.co.weltalio.amasia.network.AMResponse;
import kr.co.weltalio.amasia.network.ApiCallback;
import kr.co.weltalio.amasia.network.RetrofitClient;
import kr.co.weltalio.amasia.util.AMActivity;

import retrofit2.Response;

public class FaqActivity extends AMActivity {

    @BindView(R.id.faq_expandable_ListView)
    ExpandableListView expandableListView;

    private void loadFaqs() {
        // The language comes from Locale.getDefault(), so the device setting decides it, not the
        // profile locale. Each response replaces any earlier adapter with a new one.
        RetrofitClient.instance.getApiForActivity(this).getFaqs(
                AppSession.getInstance().getToken(),
                AppSession.getInstance().currentUser.getGender().toString(),
                Locale.getDefault().getLanguage()
        ).enqueue(new ApiCallback<AMResponse<List<FaqModel>>>(this) {
            @Override
            public void onResponse(Response<AMResponse<List<FaqModel>>> response) {
                expandableListView.setAdapter(new FaqAdapter(FaqActivity.this, response.body().data));
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_faq);

        setBackTitleResource(R.string.cs_faq);

        loadFaqs();
    }

}
