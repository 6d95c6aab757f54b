/*
 * Lets the user change the profile's province and city, either from two linked spinners or, with
 * the overseas box checked, as a fixed overseas label plus the device locale's country name.
 * Picking a province rebuilds the city spinner's list for that position. The OK button sends both
 * values through the user-info update call. On a successful reply the same values are stored on
 * the session user and returned to the caller with RESULT_OK.
 */
package kr.co.weltalio.amasia.main.myinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;

import app.core.RegionSpinnerFactory;
import app.session.AppSession;

import butterknife.BindView;
import butterknife.OnClick;

import com.ncanvas.daytalk.R;

import java.util.Locale;

import kr.co.weltalio.amasia.model.UserModel;
import kr.co.weltalio.amasia.network.AMResponse;
import kr.co.weltalio.amasia.network.ApiCallback;
import kr.co.weltalio.amasia.network.JsonRequestBody;
import kr.co.weltalio.amasia.network.RetrofitClient;
import kr.co.weltalio.amasia.util.AMActivity;

import retrofit2.Response;

public class MyInfoChangeLocationActivity extends AMActivity {

    @BindView(R.id.spinner_province)
    Spinner provinceSpinner;

    @BindView(R.id.spinner_city)
    Spinner citySpinner;

    @BindView(R.id.oversea_checkbox)
    CheckBox overseaCheckbox;

    ArrayAdapter<CharSequence> provinceAdapter;
    ArrayAdapter<CharSequence> cityAdapter;

    /**
     * The city list is replaced with the one RegionSpinnerFactory builds for the province
     * position, so earlier city entries are dropped.
     */
    private void updateCityAdapter(int provinceIndex) {
        cityAdapter = RegionSpinnerFactory.INSTANCE.createAdapter(this, provinceIndex);
        cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        citySpinner.setAdapter(cityAdapter);
    }

    private void setupSpinners() {
        // Provinces come from a fixed resource array. The city list starts with position 0 to
        // match the province spinner's initial first item.
        provinceAdapter = ArrayAdapter.createFromResource(this, R.array.province_array, R.layout.spinner_item);
        provinceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        provinceSpinner.setAdapter(provinceAdapter);

        cityAdapter = RegionSpinnerFactory.INSTANCE.createAdapter(this, 0);
        cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        citySpinner.setAdapter(cityAdapter);

        provinceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                logDebug(Integer.toString(i));
                // The selected position is used directly as the province index for the city list.
                updateCityAdapter(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                logDebug("Spinner Do Nothing");
            }
        });
    }

    private void setupOverseaCheckbox() {
        overseaCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // Checking the box disables both spinners, since their values are not sent while
                // it is checked. Unchecking enables them again.
                boolean enable = !checked;
                provinceSpinner.setEnabled(enable);
                citySpinner.setEnabled(enable);
            }
        });
    }

    @OnClick(R.id.myinfo_change_location_ok_btn)
    void clickedOkBtn() {
        JsonRequestBody body = new JsonRequestBody();

        Locale locale;

        if (overseaCheckbox.isChecked()) {
            // In overseas mode the overseas string resource is sent as the province. The city is
            // the primary locale's country name, shown in the default locale's language; for
            // example, a United States locale under an English default gives "United States".
            body.put("province", getString(R.string.oversea));

            // From API 24 the configuration holds a locale list and its first entry is used. Older
            // versions expose a single locale field.
            if(Build.VERSION.SDK_INT>=24){
                locale = getResources().getConfiguration().getLocales().get(0);
            } else{
                locale = getResources().getConfiguration().locale;
            }

            body.put("city", locale.getDisplayCountry());

        } else {
            // Sends the spinners' displayed labels, not their positions.
            body.put("province", provinceSpinner.getSelectedItem().toString());
            body.put("city", citySpinner.getSelectedItem().toString());
        }

        RetrofitClient.instance.getApiForActivity(this).updateUserInfo(AppSession.getInstance().getToken(),
                AppSession.getInstance().currentUser.getUserId(), body.toRequestBody())
                .enqueue(new ApiCallback<AMResponse<UserModel>>(this) {
                    @Override
                    public void onResponse(Response<AMResponse<UserModel>> response) {
                        if (response.body().success) {

                            // The checkbox is read again when the reply arrives, and the same
                            // locale rule rebuilds the city, so the session gets values computed
                            // the same way as in the request.
                            if (overseaCheckbox.isChecked()) {
                                AppSession.getInstance().currentUser.setProvince(getString(R.string.oversea));

                                Locale locale;

                                if(Build.VERSION.SDK_INT>=24){
                                    locale = getResources().getConfiguration().getLocales().get(0);
                                } else{
                                    locale = getResources().getConfiguration().locale;
                                }

                                AppSession.getInstance().currentUser.setCity(locale.getDisplayCountry());
                            } else {
                                AppSession.getInstance().currentUser.setProvince(provinceSpinner.getSelectedItem().toString());
                                AppSession.getInstance().currentUser.setCity(citySpinner.getSelectedItem().toString());
                            }

                            // The caller receives the values just stored on the session user,
                            // under the keys "province" and "city".
                            Intent intent = getIntent();
                            intent.putExtra("province", AppSession.getInstance().currentUser.getProvince());
                            intent.putExtra("city", AppSession.getInstance().currentUser.getCity());
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {

                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_info_change_location);

        setBackTitleResource(R.string.myinfo_change_profile_location_title);
        setupSpinners();
        setupOverseaCheckbox();
    }
}
