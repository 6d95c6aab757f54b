/*
 * Static screen: onCreate inflates activity_free_pin and titles the back bar with setting_free;
 * this class adds nothing else.
 */
package kr.co.weltalio.amasia.main.myinfo.setting;

import android.os.Bundle;

import com.ncanvas.daytalk.R;

import kr.co.weltalio.amasia.util.AMActivity;

public class FreePinActivity extends AMActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_free_pin);
		setBackTitleResource(R.string.setting_free);
	}
}
