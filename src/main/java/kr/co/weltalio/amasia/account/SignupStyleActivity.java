/*
 * Lets the user pick up to five styles from a tag flow layout. It then fills the shared signupUser
 * with those styles plus device, brand and location data, and opens the info screen for the user's
 * gender. The layout's select callback stores the selected positions and sets styleChanged. Each
 * tag click reads and then clears that flag, which tells a rejected click at the limit apart from
 * a real change.
 */
package kr.co.weltalio.amasia.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ncanvas.daytalk.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import app.session.AppSession;
import app.locale.Brand;
import app.locale.BrandResolver;
import app.ui.binding.SignupStyleBinding;

import java.util.Set;

import kr.co.weltalio.amasia.model.Style;
import kr.co.weltalio.amasia.util.AMActivity;

import org.json.JSONArray;

public class SignupStyleActivity extends AMActivity {

    private SignupStyleBinding binding;

    Set<Integer> selectedStyles;

    boolean styleChanged = false;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SignupStyleBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setBackTitleResource(R.string.profile_style_title);

        // The maleCode gender gets the first guide text; any other gender value gets the second.
        if (AppSession.getInstance().signupUser.gender.equals(AppSession.getInstance().maleCode)) {
            binding.guideTextView.setText(getResources().getString(R.string.profile_style_man_desc1));
        }
        else {
            binding.guideTextView.setText(getResources().getString(R.string.profile_style_man_desc2));
        }
        setupFlowLayout();
    }

    private void setupFlowLayout () {

        binding.idFlowlayout.setAdapter(new TagAdapter<String>(Style.getStringList()) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.view_tag,
                        binding.idFlowlayout, false);
                tv.setText(s);
                return tv;
            }

        });

        binding.idFlowlayout.setOnTagClickListener((view, position, parent) -> onTagClick(view, position, parent));

        binding.idFlowlayout.setOnSelectListener(selectPosSet -> onSelectChanged(selectPosSet));
    }

    private boolean onTagClick(View view, int position, FlowLayout parent) {

        // The toast shows only when five styles are already selected and this click caused no
        // selection change, meaning the extra tag was refused.
        if (selectedStyles.size() == 5 && !styleChanged) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.profile_style_max_choices), Toast.LENGTH_SHORT).show();
        }
        styleChanged = false;
        return true;
    }

    private void onSelectChanged (Set selectPosSet) {
        styleChanged = true;
        // Holds the library's set of selected positions; submitStyles maps these positions to raw
        // style values.
        selectedStyles = selectPosSet;
    }

    private void submitStyles (View view) {

        JSONArray arr = new JSONArray();
        if (selectedStyles != null && selectedStyles.size() > 0) {
            for (int i : selectedStyles) {
                // Each selected position is mapped through Style.getRawValueList into a JSON
                // array, so positions {0, 2} become a two-element array of those raw values. With
                // no selection, any earlier styles value is kept.
                arr.put(Style.getRawValueList().get(i));
            }
            AppSession.getInstance().signupUser.styles = arr.toString();
        }

        AppSession.getInstance().signupUser.deviceToken = AppSession.getInstance().getPushToken();
        AppSession.getInstance().signupUser.deviceId = AppSession.getInstance().deviceId;
        AppSession.getInstance().signupUser.deviceInfo = AppSession.getInstance().deviceInfo;
        AppSession.getInstance().signupUser.marketingAgreement = AppSession.getInstance().notifyEnabled;
        AppSession.getInstance().signupUser.app = AppSession.brandName;
        AppSession.getInstance().signupUser.platform = BrandResolver.INSTANCE.getPlatformName();
        AppSession.getInstance().signupUser.access = AppSession.getInstance().accessKey;

        // outside the brand's home country the country stands in for province and city
        if ("daytalk".equals(Brand.DATEGLOBE.getCode())) {
            // The country is compared case-insensitively with "ph" for the DATEGLOBE brand code
            // and with "kr" otherwise; a matching country keeps the province and city already
            // entered.
            if ( AppSession.getInstance().signupUser.country.toLowerCase().equals("ph") ) {
            }
            else {
                AppSession.getInstance().signupUser.city = null;
                AppSession.getInstance().signupUser.province = AppSession.getInstance().signupUser.country;
            }
        }
        else {
            if ( AppSession.getInstance().signupUser.country.toLowerCase().equals("kr") ) {
            }
            else {
                AppSession.getInstance().signupUser.city = null;
                AppSession.getInstance().signupUser.province = AppSession.getInstance().signupUser.country;
            }
        }
        Intent intent;
        // The female code opens the female info screen, and any other gender value opens the male
        // one; this screen is not finished, so Back returns here.
        if (AppSession.getInstance().signupUser.gender.equals(AppSession.getInstance().femaleCode)) {
            intent = new Intent(SignupStyleActivity.this, SignupFemaleInfoActivity.class);
        }
        else {
            intent = new Intent(SignupStyleActivity.this, SignupMaleInfoActivity.class);
        }
        SignupStyleActivity.this.startActivity(intent);
    }

    @Override
    public void onBeforeResume() {
        super.onBeforeResume();

        // The next button is wired in onBeforeResume, so it is attached again each time the screen
        // resumes.
        binding.styleNextBtn.setOnClickListener(view -> {
            submitStyles(view);
        });
    }
}
