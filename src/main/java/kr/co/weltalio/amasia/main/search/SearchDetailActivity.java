/*
 * Lets the user pick a province, a city and an age bracket, then searches the server for users of
 * the opposite gender to the session user and opens the result screen. The radio group listener
 * rewrites ageStart and ageEnd, and the province spinner's listener rebuilds the city spinner's
 * adapter. The toolbar's confirm button calls search(), which builds a SearchModel from the
 * current selections and enqueues a Retrofit call. On success, each user that is not blocked is
 * added to the shared AppSession.recentUsers list, and SearchResultActivity then reads that list
 * instead of receiving intent extras.
 */
package kr.co.weltalio.amasia.main.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.IdRes;

import butterknife.BindView;

import com.ncanvas.daytalk.R;

import app.core.RegionSpinnerFactory;
import app.locale.CodeCalculator;
import app.session.AppSession;

import java.util.List;

import kr.co.weltalio.amasia.main.myinfo.setting.block.BlockStore;
import kr.co.weltalio.amasia.model.SearchModel;
import kr.co.weltalio.amasia.model.UserModel;
import kr.co.weltalio.amasia.network.ApiCallback;
import kr.co.weltalio.amasia.network.AMResponse;
import kr.co.weltalio.amasia.network.RetrofitClient;
import kr.co.weltalio.amasia.util.AMActivity;

import retrofit2.Call;
import retrofit2.Response;

public class SearchDetailActivity extends AMActivity {
    @BindView(R.id.search_detail_style_text) TextView styleText;
    @BindView(R.id.search_detail_spinner_province) Spinner provinceSpinner;
    @BindView(R.id.search_detail_spinner_city) Spinner citySpinner;
    /**
     * Replaced with a new instance by loadCities each time the province changes, so it always
     * refers to the adapter the city spinner currently shows.
     */
    ArrayAdapter<CharSequence> cityAdapter;
    ArrayAdapter<CharSequence> provinceAdapter;
    @BindView(R.id.age_radio_group) RadioGroup ageBtnGroup;

    /**
     * These defaults match what the search_choice_age1 case sets, so a search made before any
     * radio change still sends a complete range.
     */
    int ageStart = CodeCalculator.INSTANCE.getCodeValue();
    int ageEnd = 29;

    private String style = "";

    private SearchModel searchModel;

    /**
     * Dispatches on the clicked view's id: ok runs the search, back_button closes the screen, and
     * any other id is ignored.
     */
    View.OnClickListener toolbarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.ok:  //확인
                    search();
                    break;

                case R.id.back_button:
                    finish();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Maps the checked radio id to a pair of age bounds, for example search_choice_age3 gives 40
     * and 49. An id not listed leaves the previous bounds in place.
     */
    RadioGroup.OnCheckedChangeListener ageCheckedListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup buttonView, @IdRes int position) {
            switch (position) {
                case R.id.search_choice_age1:
                    ageStart = CodeCalculator.INSTANCE.getCodeValue();
                    ageEnd = 29;
                    break;
                case R.id.search_choice_age2:
                    ageStart = 30;
                    ageEnd = 39;
                    break;
                case R.id.search_choice_age3:
                    ageStart = 40;
                    ageEnd = 49;
                    break;
                case R.id.search_choice_age4:
                    ageStart = 50;
                    ageEnd = 59;
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_detail);
        setupTwoButtonActionBar(R.string.search_activity_title_member, R.string.search, R.drawable.btn_top_confirm, toolbarClickListener);
        ageBtnGroup.setOnCheckedChangeListener(ageCheckedListener);

        // Province spinner에 드랍다운 리스트 아이템 추가
        provinceAdapter = ArrayAdapter.createFromResource(this, R.array.province_array, R.layout.spinner_item);

        // 드랍다운 view 지정
        provinceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // spinner에 adapter 달기
        provinceSpinner.setAdapter(provinceAdapter);

        // This Seoul list is the initial city list and stays until the province listener calls
        // loadCities.
        cityAdapter = ArrayAdapter.createFromResource(this, R.array.seoul_array, R.layout.spinner_item);

        // 드랍다운 view 지정
        cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // spinner에 adapter 달기
        citySpinner.setAdapter(cityAdapter);

        // 이벤트 리스너 등록하기
        provinceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            // position값 : 몇번째 아이템이 클릭되었는지 저장됨
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SearchDetailActivity.this.logDebug(Integer.toString(position));
                // The province index is passed straight to RegionSpinnerFactory, so the
                // province_array order must match the order the factory expects.
                loadCities(position);
            }

            // 아무것도 클릭되지 않았을 때
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                SearchDetailActivity.this.logDebug("Spinner Do Nothing");
            }

        });
    }

    /**
     * A new adapter is set rather than the old one being changed, so the city selection goes back
     * to the first entry of the new province's list.
     */
    private void loadCities(int index) {
        cityAdapter = RegionSpinnerFactory.INSTANCE.createAdapter(this, index);
        cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        citySpinner.setAdapter(cityAdapter);
    }

    private void search() {

        // Both spinners need a selected item because getSelectedItem() returns null for an empty
        // adapter. The gender sent is the opposite of the session user's gender, and the age
        // bounds are whatever the radio listener last stored.
        searchModel = new SearchModel(provinceSpinner.getSelectedItem().toString(), citySpinner.getSelectedItem().toString(), ageStart, ageEnd, style, AppSession.getInstance().currentUser.getGender().opposite().toString());
        ApiCallback<AMResponse<List<UserModel>>> callback = new ApiCallback<AMResponse<List<UserModel>>>() {
            @Override
            public void onResponse(Response<AMResponse<List<UserModel>>> response) {
                // Matches are appended to the shared list, skipping any id that BlockStore reports
                // as blocked. When the success flag is false, nothing is added and no screen
                // opens.
                if (response.body().success) {
                    for (UserModel user : response.body().data) {
                        if (!BlockStore.getInstance().hasBlockedUser(user.getUserId())) {
                            AppSession.getInstance().recentUsers.add(user);
                        }
                    }
                    // No extras are passed; the result screen reads AppSession.recentUsers, which
                    // its onDestroy clears.
                    Intent intent = new Intent(SearchDetailActivity.this, SearchResultActivity.class);
                    startActivity(intent);
                }
            }
            @Override
            public void onFailure(Throwable t) {
            }
        };
        // The session token goes with the request, and enqueue runs the call asynchronously, so
        // the callback finishes after search() has returned.
        Call<AMResponse<List<UserModel>>> call = RetrofitClient.instance.getApiForActivity(this).searchUsers(AppSession.getInstance().getToken(), searchModel);
        call.enqueue(callback);
    }
}
