/*
 * Alert-style dialog with a title, up to two info texts and two buttons, configured through
 * package fields and chained setters before it is shown. onCreate reads that state once when the
 * window is built, so values set afterwards don't reach the views. Each button runs the caller's
 * listener, if any, and then dismisses.
 */
package kr.co.weltalio.amasia.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ncanvas.daytalk.R;

public class BasicDialog extends Dialog {

  @BindView(R.id.basic_dialog_title_text)
  TextView titleTextView;
  @BindView(R.id.basic_dialog_info_text)
  TextView infoTextView;
  @BindView(R.id.basic_dialog_info2_text)
  TextView infoTextview2;
  @BindView(R.id.basic_dialog_left_btn)
  Button leftBtn;
  @BindView(R.id.basic_dialog_right_btn)
  Button rightBtn;

  /**
   * These fields are read only in onCreate. hideTitle and hideLeftBtn can only hide views and
   * showInfo2 can only reveal the second info text; otherwise the layout's own visibility stays.
   */
  String titleText;
  String infoText;
  String info2Text;
  String leftText;
  String rightText;
  boolean hideTitle = false;
  boolean hideLeftBtn = false;
  boolean showInfo2 = false;

  public BasicDialog(Context context) {
    super(context);
  }

  private View.OnClickListener rightClickListener;

  /**
   * The setters return this so calls can be chained.
   */
  public BasicDialog setRightClickListener(View.OnClickListener rightClickListener) {
    this.rightClickListener = rightClickListener;
    return this;
  }

  private View.OnClickListener leftClickListener;

  public BasicDialog setLeftClickListener(View.OnClickListener leftClickListener) {
    this.leftClickListener = leftClickListener;
    return this;
  }

  public BasicDialog setRightText(String text) {
    this.rightText = text;
    return this;
  }

  public BasicDialog setLeftText(String text) {
    this.leftText = text;
    return this;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Removes the platform title bar and clears the window background so only the layout's own
    // drawing shows.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    setContentView(R.layout.dialog_basic);

    // This must run before the text and listener setup below, which uses the injected view fields.
    ButterKnife.bind(this);

    // Tapping outside doesn't close the dialog; the buttons do.
    setCanceledOnTouchOutside(false);

    titleTextView.setText(titleText);
    infoTextView.setText(infoText);
    leftBtn.setText(leftText);
    rightBtn.setText(rightText);
    infoTextview2.setText(info2Text);

    if(hideTitle) {
      titleTextView.setVisibility(View.GONE);
    }

    if (hideLeftBtn) {
      leftBtn.setVisibility(View.GONE);
    }

    if (showInfo2) {
      infoTextview2.setVisibility(View.VISIBLE);
    }

    // These listeners are set after ButterKnife.bind, so on the left button this one replaces the
    // handler the binding attached. The caller's listener runs before dismiss.
    if(rightClickListener != null) {
      rightBtn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          rightClickListener.onClick(v);
          dismiss();
        }
      });
    } else {
      rightBtn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          dismiss();
        }
      });
    }

    if(leftClickListener != null) {
      leftBtn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          leftClickListener.onClick(v);
          dismiss();
        }
      });
    } else {
      leftBtn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          dismiss();
        }
      });
    }
  }

  @OnClick(R.id.basic_dialog_left_btn)
  void clickedLeftBtn() {
    dismiss();
  }

}
