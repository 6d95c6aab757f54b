/*
 * Shows the phone-change guide layout under its title, and binds taps on next_btn to
 * clickedNextBtn through the activity's binding.
 */
package kr.co.weltalio.amasia.main.myinfo.setting.ETCsubs;

import android.os.Bundle;

import butterknife.OnClick;

import com.ncanvas.daytalk.R;

import kr.co.weltalio.amasia.util.AMActivity;

public class PhoneChangeGuideFemaleActivity extends AMActivity {
    @OnClick(R.id.next_btn)
    void clickedNextBtn() {}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_change_guide);

        setBackTitleResource(R.string.etc_change_phone_guide_title);
    }
}
