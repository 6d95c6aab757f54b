/*
 * Shows the session user's formatted pin value with a "P" suffix. It opens UnregisterActivity when
 * the unregister button is tapped, leaving this screen on the back stack.
 */
package kr.co.weltalio.amasia.main.myinfo.setting.ETCsubs;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ncanvas.daytalk.R;

import kr.co.weltalio.amasia.util.AMActivity;
import app.session.AppSession;

public class FemaleUnregisterActivity extends AMActivity {
    @BindView(R.id.female_unregister_pin)
    TextView pinText;
    @OnClick(R.id.female_unregister_btn)
    void clickedUnregistterBtn() {
        Intent intent = new Intent(this, UnregisterActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_female_unregister);
        setBackTitleResource(R.string.etc_unregister_title);
        // currentUser is read directly from the session, so a logged-in user must be present when
        // this screen is created. With getFormattedPin() returning "1,200", for example, the label
        // reads "1,200P".
        pinText.setText(AppSession.getInstance().currentUser.getFormattedPin() + "P");
    }
}
