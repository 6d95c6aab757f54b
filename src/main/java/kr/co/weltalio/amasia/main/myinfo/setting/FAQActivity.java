/*
 * Static screen: onCreate inflates activity_faq and titles the back bar with setting_faq; this
 * class adds nothing else.
 */
package kr.co.weltalio.amasia.main.myinfo.setting;

import android.os.Bundle;

import com.ncanvas.daytalk.R;

import kr.co.weltalio.amasia.util.AMActivity;

public class FAQActivity extends AMActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_faq);
		setBackTitleResource(R.string.setting_faq);
	}
}
