/*
 * Shows eleven fixed style labels as tags in a TagFlowLayout and returns the last tapped label to
 * the caller. A tag click stores the label in selectedStyle. The action bar confirm button and
 * okBtn share one listener, which puts that label in the "result" extra, sets result code 1 and
 * finishes. onCreate has to assign inflater before calling loadStyleTags, because the adapter's
 * getView uses it.
 */
package kr.co.weltalio.amasia.main.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.ncanvas.daytalk.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kr.co.weltalio.amasia.util.AMActivity;

public class SearchStyleActivity extends AMActivity {

    @BindView(R.id.search_id_flowlayout) TagFlowLayout mFlowLayout;
    @BindView(R.id.search_style_next_btn) Button okBtn;

    /**
     * Null until a tag is tapped. It follows tag clicks only, and the layout's selected set never
     * changes it.
     */
    private String selectedStyle;
    LayoutInflater inflater;

    View.OnClickListener confirmClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.putExtra("result", selectedStyle);
            // The caller must check for result code 1, not for RESULT_OK, which is -1.
            setResult(1, intent);
            finish();
        }
    };

    private void loadStyleTags() {
        List<String> styles = new ArrayList<String>();
        styles.add(getResources().getString(R.string.profile_style_sexy));
        styles.add(getResources().getString(R.string.profile_style_cute));
        styles.add(getResources().getString(R.string.profile_style_young));
        styles.add(getResources().getString(R.string.profile_style_foreigner));
        styles.add(getResources().getString(R.string.profile_style_outward));
        styles.add(getResources().getString(R.string.profile_style_inward));
        styles.add(getResources().getString(R.string.profile_style_humorous));
        styles.add(getResources().getString(R.string.profile_style_serious));
        styles.add(getResources().getString(R.string.profile_style_charming));
        styles.add(getResources().getString(R.string.profile_style_kid));
        styles.add(getResources().getString(R.string.profile_style_sister));

        mFlowLayout.setAdapter(new TagAdapter<String>(styles) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // Inflating with mFlowLayout as the parent but without attaching lets the tag take
                // the flow layout's layout params; the adapter then returns the view unattached.
                TextView tv = (TextView) inflater.inflate(R.layout.view_tag, mFlowLayout, false);
                tv.setText(s);
                return tv;
            }
        });

        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The position indexes the same styles list that the adapter was built from, so
                // position 1 gives the profile_style_cute string.
                selectedStyle = styles.get(position);
                return true;
            }
        });

        mFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_style);

        setupTwoButtonActionBar(R.string.search_activity_title_style, R.string.ok, R.drawable.btn_top_confirm, confirmClickListener);
        okBtn.setOnClickListener(confirmClickListener);
        // Must be set before loadStyleTags runs, because the adapter's getView inflates each tag
        // with this inflater.
        inflater = getLayoutInflater();
        loadStyleTags();
    }
}
