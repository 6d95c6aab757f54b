/*
 * Static screen: onCreate inflates activity_guide and titles the back bar with setting_info; this
 * class adds nothing else.
 */
package kr.co.weltalio.amasia.main.myinfo.setting;

import android.os.Bundle;

import com.ncanvas.daytalk.R;

import kr.co.weltalio.amasia.util.AMActivity;

public class GuideActivity extends AMActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		setBackTitleResource(R.string.setting_info);
	}
}
