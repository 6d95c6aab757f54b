/*
 * Shows the content of one chosen event option as HTML, taken from the "result" extra that
 * EventDetailActivity puts in, with a button back to the full event list.
 */
package kr.co.weltalio.amasia.main.membergrid.event;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ncanvas.daytalk.R;

import kr.co.weltalio.amasia.model.MainEventOptionModel;
import kr.co.weltalio.amasia.util.AMActivity;

public class EventResultActivity extends AMActivity {
    @BindView(R.id.webView)
    WebView webView;

    @OnClick
    void onClickShowAll() {
        Intent intent = new Intent(this, EventsActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_result);

        // The cast assumes the extra is present; '+' becomes a space, as on the detail screen.
        MainEventOptionModel option = (MainEventOptionModel) getIntent().getSerializableExtra("result");
        String text = option.getContent().replaceAll("\\+", " ");
        webView.loadDataWithBaseURL("", text, "text/html", "UTF-8", "");

        setBackTitle(getString(R.string.main_event_detail_result));
    }
}
