/*
 * Dialog with up to three info lines and OK and Cancel buttons, laid out in one of two modes when
 * onCreate runs. Calling setInfoTexts switches to OK-only mode, which hides Cancel. Otherwise both
 * buttons show and the second info line is hidden. Cancel only dismisses; OK runs the optional
 * listener and then dismisses.
 */
package kr.co.weltalio.amasia.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ncanvas.daytalk.R;

public class CommonDialog extends Dialog {
  @BindView(R.id.info1) TextView info1TextView;
  @BindView(R.id.info2) TextView info2TextView;
  @BindView(R.id.info3) TextView info3TextView;
  @BindView(R.id.ok_btn) Button okBtn;
  @BindView(R.id.cancel_btn) Button cancelBtn;

  /**
   * Both texts are assigned only by setInfoTexts, which also turns on OK-only mode.
   */
  private String info1Text;
  private String info3Text;
  private boolean okOnlyMode = false;
  private boolean info2Hidden = false;
  private Context context;

  public CommonDialog(Context context) {
    super(context);
    this.context = context;
  }

  private View.OnClickListener okListener;
  public CommonDialog setOkListener(View.OnClickListener listener) {
    this.okListener = listener;
    return this;
  }

  /**
   * This only matters in OK-only mode, because the two-button branch of onCreate hides the second
   * line anyway.
   */
  public CommonDialog hideInfo2() {
    info2Hidden = true;
    return this;
  }

  @OnClick(R.id.cancel_btn)
  void cancelClicked() {
    dismiss();
  }

  public CommonDialog setInfoTexts(String text1, String text3) {
    this.okOnlyMode = true;
    this.info1Text = text1;
    this.info3Text = text3;
    return this;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    setContentView(R.layout.dialog_common);

    ButterKnife.bind(this);

    setCanceledOnTouchOutside(false);

    if (info2Hidden) {
      info2TextView.setVisibility(View.GONE);
    }

    if(!okOnlyMode) {
      okBtn.setText(context.getString(R.string.commonDialog_ok_btn));
      // The first line is parsed as HTML so its markup renders; the third is shown as plain text.
      info1TextView.setText(Html.fromHtml(info1Text));
      info3TextView.setText(info3Text);
      info2TextView.setVisibility(View.GONE);
    } else {
      okBtn.setText(context.getString(R.string.ok));
      cancelBtn.setVisibility(View.GONE);
      info1TextView.setText(Html.fromHtml(info1Text));
      info3TextView.setText(info3Text);
    }

    okBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The listener is optional, and the dialog is dismissed after it runs whether or not one
        // was set.
        if(okListener != null) {
          okListener.onClick(view);
        }
        dismiss();
      }
    });
  }
}
