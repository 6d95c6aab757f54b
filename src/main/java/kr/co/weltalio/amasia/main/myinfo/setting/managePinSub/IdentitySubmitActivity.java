/*
 * Shows the identity-submission guide screen under a back title. In onCreate it puts the layout's
 * info1 text back into the view wrapped in a SpannableStringBuilder.
 */
package kr.co.weltalio.amasia.main.myinfo.setting.managePinSub;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

import butterknife.BindView;

import com.ncanvas.daytalk.R;

import kr.co.weltalio.amasia.util.AMActivity;

public class IdentitySubmitActivity extends AMActivity {

  // region Fields
  @BindView(R.id.id_submint_info1)
  TextView info1;
  // endregion

  // region Override Methods
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_identity_submit);
    setBackTitleResource(R.string.identity_submit_title);

    // The builder copies the existing text and adds no spans of its own, so the displayed words
    // stay the same.
    SpannableStringBuilder span = new SpannableStringBuilder(info1.getText());
    info1.setText(span);
  }
  // endregion
}
