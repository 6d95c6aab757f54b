/*
 * Bottom-anchored dialog that shows the current user's star balance and lets them choose an amount
 * to send. A tap on one of eight amount buttons is mapped to a number and checked against the
 * session balance. If the balance is too low, a toast is shown and the listener is told. Otherwise
 * an AppsFlyer event is logged and a confirm dialog opens, and only its right button reports the
 * amount and closes this dialog. Clicks reach the handlers through the generated
 * SendStarDialog_ViewBinding.
 */
package kr.co.weltalio.amasia.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.appsflyer.AppsFlyerLib;
import com.ncanvas.daytalk.R;

import app.session.AppSession;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import kr.co.weltalio.amasia.util.dialog.BasicDialog;
import kr.co.weltalio.amasia.util.dialog.BasicDialogFactory;

public class SendStarDialog extends Dialog {

    /**
     * Callbacks to the owner; the dialog itself never changes the star balance and leaves sending
     * and purchasing to these methods.
     */
    public interface SendStarListener {
        void onSendConfirmed(int amount);
        void onNotEnoughStars();
        void onPurchaseRequested();
    }

    @BindView(R.id.star_textview)
    TextView starTextView;

    private SendStarListener listener;

    public SendStarDialog(Context context,
                          SendStarListener listener) {
        super(context);
        // The window feature must be requested before any content is set, so this stays in the
        // constructor, ahead of setContentView in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.listener = listener;
    }

    @OnClick
    void onClickCloseBtn() {
        dismiss();
    }

    @OnClick
    void onClickPurchaseStarBtn() {
        // The listener runs first and the dialog is dismissed afterwards, so the owner can react
        // while this dialog is still showing.
        listener.onPurchaseRequested();
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_send_star);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        // Clears only the dim flag and keeps the other window flags, so the screen behind the
        // bottom sheet is not darkened.
        lp.flags &= ~(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(lp);

        // Binding has to come after setContentView; before that the views it looks up do not
        // exist.
        ButterKnife.bind(this);

        // Locale.US grouping gives a fixed format whatever the device language, for example a
        // balance of 12345 is shown as "12,345".
        starTextView.setText(NumberFormat.getNumberInstance(Locale.US).format(AppSession.getInstance().currentUser.getStar()));
    }

    @OnClick({R.id.star1, R.id.star5, R.id.star10, R.id.star20, R.id.star30, R.id.star40, R.id.star50, R.id.star100})
    void starBtnsClick(View view) {
        final int selected;
        // Every id other than the seven listed falls to the default, so the star100 button and any
        // unexpected id both give 100.
        switch (view.getId()) {
            case R.id.star1: {
                selected = 1;
                break;
            }
            case R.id.star5: {
                selected = 5;
                break;
            }
            case R.id.star10: {
                selected = 10;
                break;
            }
            case R.id.star20: {
                selected = 20;
                break;
            }
            case R.id.star30: {
                selected = 30;
                break;
            }
            case R.id.star40: {
                selected = 40;
                break;
            }
            case R.id.star50: {
                selected = 50;
                break;
            }
            default: {
                selected = 100;
                break;
            }
        }
        // A balance equal to the amount passes, for example 10 stars may send 10 but not 20; on a
        // shortfall the method returns before any event is logged or the confirm dialog opens.
        if (AppSession.getInstance().currentUser.getStar() < selected) {
            Toast.makeText(getContext(), getContext().getString(R.string.star_dialog_need_more_star_info), Toast.LENGTH_SHORT).show();
            listener.onNotEnoughStars();
            return;
        } else {
            // The event is logged when the balance check passes, before the user confirms, so a
            // later cancel in the confirm dialog still leaves a logged sendStar event.
            Map<String, Object> eventValue = new HashMap<>();
            eventValue.put("userId", AppSession.getInstance().currentUser.getUserId());
            eventValue.put("gender", AppSession.getInstance().currentUser.getGender().toString());
            eventValue.put("age", AppSession.getInstance().currentUser.getAge());
            eventValue.put("country", AppSession.getInstance().currentUser.getCountry());
            eventValue.put("star", selected);
            AppsFlyerLib.getInstance().logEvent(getContext(), "sendStar", eventValue);
        }

        // The amount is put into the localized message with String.format, so the string resource
        // must hold a matching integer placeholder.
        BasicDialog dialog = BasicDialogFactory.createConfirm(getContext(), String.format(getContext().getString(R.string.star_dialog_send_info), selected));
        dialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selected is final so the anonymous listener can capture it; the owner receives
                // the same amount that passed the balance check.
                listener.onSendConfirmed(selected);
                dismiss();
            }
        });
        dialog.show();
    }

}
