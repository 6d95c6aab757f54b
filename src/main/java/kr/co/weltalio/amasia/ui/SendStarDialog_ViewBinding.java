/*
 * Binder for SendStarDialog that looks up the balance text view and the ten clickable buttons in
 * the dialog's content and attaches a debouncing click listener to each. The close and purchase
 * buttons go to their own handlers, while all eight amount buttons call starBtnsClick with the
 * tapped view, which picks the amount by its id. The button references are kept so that unbind can
 * detach every listener and drop each reference.
 */
package kr.co.weltalio.amasia.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

public class SendStarDialog_ViewBinding implements Unbinder {
  /**
   * References to the clicked views are held only so that unbind can remove their listeners later.
   */
  private View closeBtnView;

  private View purchaseStarView;

  private View star1View;

  private View star5View;

  private View star10View;

  private View star20View;

  private View star30View;

  private View star40View;

  private View star50View;

  private View star100View;

  @UiThread
  public SendStarDialog_ViewBinding(final SendStarDialog target, View source) {
    // findRequiredViewAsType fails at bind time if the id is missing or the view has the wrong
    // type, so layout changes show up as soon as the dialog opens.
    target.starTextView = Utils.findRequiredViewAsType(source, R.id.star_textview, "field 'starTextView'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.close_btn, "method 'onClickCloseBtn'");
    closeBtnView = view;
    // DebouncingOnClickListener filters out rapid repeated taps, so one quick double tap does not
    // run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCloseBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.purchase_star, "method 'onClickPurchaseStarBtn'");
    purchaseStarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPurchaseStarBtn();
      }
    });
    // Each amount button passes itself as v, because starBtnsClick reads view.getId() to choose
    // between 1 and 100 stars.
    view = Utils.findRequiredView(source, R.id.star1, "method 'starBtnsClick'");
    star1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.starBtnsClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.star5, "method 'starBtnsClick'");
    star5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.starBtnsClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.star10, "method 'starBtnsClick'");
    star10View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.starBtnsClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.star20, "method 'starBtnsClick'");
    star20View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.starBtnsClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.star30, "method 'starBtnsClick'");
    star30View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.starBtnsClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.star40, "method 'starBtnsClick'");
    star40View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.starBtnsClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.star50, "method 'starBtnsClick'");
    star50View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.starBtnsClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.star100, "method 'starBtnsClick'");
    star100View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.starBtnsClick(v);
      }
    });
  }

  /**
   * Must run at most once after the constructor: each field is cleared right after its listener is
   * removed, so a second call would hit a null reference.
   */
  @Override
  @CallSuper
  public void unbind() {
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
    purchaseStarView.setOnClickListener(null);
    purchaseStarView = null;
    star1View.setOnClickListener(null);
    star1View = null;
    star5View.setOnClickListener(null);
    star5View = null;
    star10View.setOnClickListener(null);
    star10View = null;
    star20View.setOnClickListener(null);
    star20View = null;
    star30View.setOnClickListener(null);
    star30View = null;
    star40View.setOnClickListener(null);
    star40View = null;
    star50View.setOnClickListener(null);
    star50View = null;
    star100View.setOnClickListener(null);
    star100View = null;
  }
}
