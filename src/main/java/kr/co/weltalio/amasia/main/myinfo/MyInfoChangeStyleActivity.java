/*
 * Lets the user pick profile styles from a tag grid and saves them. onCreate sets a
 * gender-dependent guide text, builds an adapter over the style display strings, hooks the tag
 * layout's listeners and preselects the user's stored styles. The chosen tag positions live in
 * selectedStyles. The next button turns them into raw style values, sends them to the server and,
 * on success, writes them back to the session user before closing.
 */
package kr.co.weltalio.amasia.main.myinfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ncanvas.daytalk.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.session.AppSession;
import kr.co.weltalio.amasia.model.Style;
import kr.co.weltalio.amasia.model.UserModel;
import kr.co.weltalio.amasia.network.ApiCallback;
import kr.co.weltalio.amasia.network.JsonRequestBody;
import kr.co.weltalio.amasia.network.RetrofitClient;
import kr.co.weltalio.amasia.network.AMResponse;
import kr.co.weltalio.amasia.util.AMActivity;
import kr.co.weltalio.amasia.util.Gender;

import org.json.JSONArray;

import retrofit2.Response;

public class MyInfoChangeStyleActivity extends AMActivity {

    LayoutInflater inflater;
    TagAdapter<String> styleAdapter;

    @BindView(R.id.guide_text_view)
    TextView textInfo1;
    @BindView(R.id.id_flowlayout)
    TagFlowLayout mFlowLayout;

    /**
     * Positions of the selected tags. It is filled from the stored styles at start and replaced by
     * the layout's own set on each select event, so it holds the latest selection.
     */
    Set<Integer> selectedStyles = new HashSet<>();
    /**
     * Set by a select event and cleared at the end of every tag click, so a click that leaves it
     * false changed nothing.
     */
    boolean selectionChanged = false;
    /**
     * Holds the same starting positions as selectedStyles, kept apart as the set handed to the
     * adapter for preselection.
     */
    HashSet<Integer> selectedIndices = new HashSet<>();

    private void setupFlowLayout() {
        mFlowLayout.setAdapter(styleAdapter);
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {

                // With five styles chosen, a click that brought no select event is taken as an
                // attempt to go past the limit, so the limit message is shown; a click that did
                // change the selection skips it.
                if(selectedStyles.size() == 5 && !selectionChanged)
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.profile_style_max_choices), Toast.LENGTH_SHORT).show();

                // Reset so the next click is judged only by its own select event.
                selectionChanged = false;
                return true;
            }
        });
        mFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                selectionChanged = true;
                selectedStyles = selectPosSet;
            }
        });
    }

    private void loadSelectedStyles() {
        List<String> styles = AppSession.getInstance().currentUser.getStyles();

        for (String style : styles) {
            // Stored styles are raw values, and their position in the raw value list is used as
            // the tag position, so the display list and the raw list must keep the same order.
            selectedIndices.add(Style.getRawValueList().indexOf(style));
            selectedStyles.add(Style.getRawValueList().indexOf(style));
        }
        // Preselects the stored styles in the adapter, which needs styleAdapter already built.
        styleAdapter.setSelectedList(selectedIndices);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info_change_style);
        setBackTitleResource(R.string.profile_style_title);
        inflater = getLayoutInflater();

        // Male users get the first guide text; every other gender gets the second.
        if (AppSession.getInstance().currentUser.getGender().equals(Gender.fromCode(AppSession.getInstance().maleCode)))
            textInfo1.setText(getResources().getString(R.string.profile_style_man_desc1));
        else
            textInfo1.setText(getResources().getString(R.string.profile_style_man_desc2));

        // Each tag shows one display string in an inflated view_tag TextView, so inflater must be
        // set before the layout asks for views.
        styleAdapter = new TagAdapter<String>(Style.getStringList()) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) inflater.inflate(R.layout.view_tag, mFlowLayout, false);
                tv.setText(s);
                return tv;
            }
        };

        // Runs after the adapter exists, since both calls use styleAdapter.
        setupFlowLayout();
        loadSelectedStyles();
    }

    @OnClick({R.id.style_next_btn})
    void onNextBtnClicked() {
        final String styles;

        JSONArray jsonArray = new JSONArray();

        // Each position maps back to its raw value: positions {0, 2} give a two-element array of
        // the raw values at 0 and 2, in the set's iteration order rather than tap order. An empty
        // selection sends an empty array.
        if(selectedStyles != null && selectedStyles.size() > 0) {
            for (int index : selectedStyles) {
                jsonArray.put(Style.getRawValueList().get(index));
            }
        }

        styles = jsonArray.toString();

        JsonRequestBody body = new JsonRequestBody();
        // The styles go as the JSON array's text, and the same text is stored on the session user
        // once the server reports success.
        body.put("styles", styles);
        RetrofitClient.instance.getApiForActivity(this).updateUserInfo(AppSession.getInstance().getToken(), AppSession.getInstance().currentUser.getUserId(), body.toRequestBody()).enqueue(new ApiCallback<AMResponse<UserModel>>() {
            @Override
            public void onResponse(Response<AMResponse<UserModel>> response) {
                // Only a successful reply updates the session and closes the screen; a refusal or
                // a failure leaves the user on the page with the selection intact.
                if(response.body().success) {
                    AppSession.getInstance().currentUser.setStyles(styles);
                    finish();
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }
}
