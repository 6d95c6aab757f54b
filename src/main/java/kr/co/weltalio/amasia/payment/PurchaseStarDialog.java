/*
 * Shows a bottom-anchored dialog that lists up to eight star packages from the session, lets the
 * user pick one, confirms the pin cost, and spends pins on the server to add stars. onCreate binds
 * the views and fills one row for each entry of AppSession's starPurchases. starBtnClick copies
 * the chosen row's star, bonus and price into the fields starAmount, bonusAmount and pinPrice, and
 * buyClickListener then reads those fields. If the user's pins can't cover the price, the dialog
 * offers a buy flow through the listener. Otherwise it posts updateStarInfo and, on success,
 * updates the cached user, logs an AppsFlyer event, notifies the listener and closes.
 */
package kr.co.weltalio.amasia.payment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.appsflyer.AppsFlyerLib;
import com.ncanvas.daytalk.R;

import app.session.AppSession;

import okhttp3.ResponseBody;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kr.co.weltalio.amasia.model.PurchaseStarModel;
import kr.co.weltalio.amasia.network.AMResponse;
import kr.co.weltalio.amasia.network.ApiCallback;
import kr.co.weltalio.amasia.network.JsonRequestBody;
import kr.co.weltalio.amasia.network.RetrofitClient;
import kr.co.weltalio.amasia.util.AMActivity;
import kr.co.weltalio.amasia.util.dialog.BasicDialog;
import kr.co.weltalio.amasia.util.dialog.BasicDialogFactory;

import retrofit2.Response;

public class PurchaseStarDialog extends Dialog {

    /**
     * These hold the selected package's total stars (base plus bonus), its pin price and its
     * bonus. All three stay 0 until starBtnClick runs, and buyClickListener reads whatever the
     * last tap stored.
     */
    private int starAmount = 0;
    private int pinPrice = 0;
    private int bonusAmount = 0;
    /**
     * Used to fetch strings and, in the buy step, cast to AMActivity, so a purchase only goes
     * through when the dialog was built with an AMActivity context.
     */
    private Context context;

    @BindView(R.id.user_star)
    TextView userStarView;

    /**
     * Row containers in display order: index i shows starPurchases entry i, and there are eight
     * rows.
     */
    @BindViews({R.id.star_layout1, R.id.star_layout2, R.id.star_layout3, R.id.star_layout4, R.id.star_layout5
    , R.id.star_layout6, R.id.star_layout7, R.id.star_layout8})
    List<LinearLayout> purchaseStarLayous;

    private StarPurchaseListener listener;
    /**
     * Callbacks to the host: onStarPurchased receives the total stars credited, and onBuyRequested
     * fires when the user accepts the offer shown after a pin shortfall.
     */
    public interface StarPurchaseListener {
        void onStarPurchased(int amount);
        void onBuyRequested();
    }

    public PurchaseStarDialog(Context context) {
        super(context);
        // The no-title feature must be requested before content is set, so it goes in the
        // constructor rather than onCreate. The transparent background lets the layout's own shape
        // show.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable( Color.TRANSPARENT));

        this.context = context;
    }

    public void setListener(final StarPurchaseListener listener) {
        this.listener = listener;
    }

    @OnClick
    void onClickCloseBtn() {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_purchase_star);

        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        // Anchors the dialog to the bottom edge and removes the dim flag, so the screen behind
        // stays undimmed.
        wlp.gravity = Gravity.BOTTOM;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);

        // Binding must follow setContentView, because the views it looks up exist only after
        // inflation; userStarView and purchaseStarLayous are null until this call.
        ButterKnife.bind(this);

        // US grouping renders, for example, 12345 as "12,345" whatever the device locale is.
        userStarView.setText(NumberFormat.getNumberInstance(java.util.Locale.US).format(AppSession.getInstance().currentUser.getStar()));

        // Rows beyond the package count keep the visibility set in the layout. Each row that is
        // shown finds its three TextViews by tag, so the row layout must carry the tags star,
        // bonus and price.
        for(int i = 0 ; i<AppSession.getInstance().starPurchases.size(); i++) {
            purchaseStarLayous.get(i).setVisibility(View.VISIBLE);
            TextView star = purchaseStarLayous.get(i).findViewWithTag("star");
            TextView bonus = purchaseStarLayous.get(i).findViewWithTag("bonus");
            TextView price = purchaseStarLayous.get(i).findViewWithTag("price");

            star.setText(NumberFormat.getNumberInstance(Locale.US).format(AppSession.getInstance().starPurchases.get(i).getStar()));
            // A price of 300 renders as "300Pin".
            price.setText(NumberFormat.getNumberInstance(java.util.Locale.US).format(AppSession.getInstance().starPurchases.get(i).getPrice()) + "Pin");
            // A zero bonus hides the label but keeps its space (INVISIBLE, not GONE), so the rows
            // stay aligned; otherwise a bonus of 50 renders as "+50".
            if(AppSession.getInstance().starPurchases.get(i).getBonus() == 0)
                bonus.setVisibility(View.INVISIBLE);
            else
                bonus.setText("+"+ NumberFormat.getNumberInstance(java.util.Locale.US).format(AppSession.getInstance().starPurchases.get(i).getBonus()));
        }
    }

    /**
     * Right-button handler of the confirm dialog opened by starBtnClick; it uses the pinPrice and
     * starAmount that the tap stored.
     */
    View.OnClickListener buyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {

            int userPin = AppSession.getInstance().currentUser.getPin();
            // For example, 500 pins and a 300-pin package leave 200, while a 600-pin package gives
            // -100 and takes the shortfall branch.
            int remainingPin = userPin - pinPrice;

            // not enough pins: offer to buy more
            if(remainingPin < 0) {
                BasicDialog dialog = BasicDialogFactory.createConfirmWithOkText(getContext(), String.format(context.getString(R.string.star_dialog_need_more_title), AppSession.getInstance().currentUser.getFormattedStar())
                , context.getString(R.string.star_dialog_need_more_info)
                , context.getString(R.string.buy));
                // Tapping buy hands control to the host and also closes this purchase dialog.
                dialog.setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onBuyRequested();
                        dismiss();
                    }
                });
                dialog.show();
            }
            else {
                // The server receives star as the total including bonus, along with the pin price
                // and the user id.
                JsonRequestBody body = new JsonRequestBody();
                body.put("star", starAmount);
                body.put("pin", pinPrice);
                body.put("userId", AppSession.getInstance().currentUser.getUserId());

                AMActivity activity = (AMActivity)context;
                // The call is asynchronous, and the local user changes only in onResponse after
                // the server reports success.
                RetrofitClient.instance.getApiForActivity(activity).updateStarInfo(AppSession.getInstance().getToken(), body.toRequestBody()).enqueue(new ApiCallback<AMResponse<ResponseBody>>(activity) {
                    @Override
                    public void onResponse(Response<AMResponse<ResponseBody>> response) {
                        if(response.body().success) {
                            // Pins are set to the remainingPin computed before the request rather
                            // than re-read, so the cached balance becomes the pre-request balance
                            // minus the price.
                            AppSession.getInstance().currentUser.addStar(starAmount);
                            AppSession.getInstance().currentUser.setPin(remainingPin);

                            // AppsFlyer 이벤트
                            Map<String, Object> dataMap = new HashMap<String, Object>();
                            dataMap.put("userId", AppSession.getInstance().currentUser.getUserId());
                            dataMap.put("gender", AppSession.getInstance().currentUser.getGender().toString());
                            dataMap.put("age", AppSession.getInstance().currentUser.getAge());
                            dataMap.put("country", AppSession.getInstance().currentUser.getCountry());
                            dataMap.put("star", starAmount);

                            AppsFlyerLib.getInstance().logEvent(getContext(), "buyStar", dataMap);
                            BasicDialogFactory.createAlert(getContext(), String.format(context.getString(R.string.star_buy_done), NumberFormat.getNumberInstance(Locale.US).format(starAmount))).show();
                            // Shows the new total in the still-open view just before dismiss.
                            userStarView.setText(AppSession.getInstance().currentUser.getFormattedStar());

                            // The listener is optional on this path and is null-checked, since
                            // setListener may never have been called.
                            if(listener != null)
                                listener.onStarPurchased(starAmount);

                            dismiss();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {

                    }
                });
            }
        }
    };

    /**
     * Shared handler for all eight rows. It maps the tapped row id to starPurchases index 0-7, so
     * row n must match entry n-1, as it does in onCreate.
     */
    @OnClick({R.id.star_layout1, R.id.star_layout2, R.id.star_layout3, R.id.star_layout4, R.id.star_layout5
    , R.id.star_layout6, R.id.star_layout7, R.id.star_layout8})
    void starBtnClick(final View v) {
        switch (v.getId()) {
            case R.id.star_layout1:
                bonusAmount = AppSession.getInstance().starPurchases.get(0).getBonus();
                // For example, star 100 with bonus 20 and price 300 stores starAmount 120 and
                // pinPrice 300.
                starAmount = AppSession.getInstance().starPurchases.get(0).getStar() + bonusAmount;
                pinPrice = AppSession.getInstance().starPurchases.get(0).getPrice();
                break;
            case R.id.star_layout2:
                bonusAmount = AppSession.getInstance().starPurchases.get(1).getBonus();
                starAmount = AppSession.getInstance().starPurchases.get(1).getStar() + bonusAmount;
                pinPrice = AppSession.getInstance().starPurchases.get(1).getPrice();
                break;
            case R.id.star_layout3:
                bonusAmount = AppSession.getInstance().starPurchases.get(2).getBonus();
                starAmount = AppSession.getInstance().starPurchases.get(2).getStar() + bonusAmount;
                pinPrice = AppSession.getInstance().starPurchases.get(2).getPrice();
                break;
            case R.id.star_layout4:
                bonusAmount = AppSession.getInstance().starPurchases.get(3).getBonus();
                starAmount = AppSession.getInstance().starPurchases.get(3).getStar() + bonusAmount;
                pinPrice = AppSession.getInstance().starPurchases.get(3).getPrice();
                break;
            case R.id.star_layout5:
                bonusAmount = AppSession.getInstance().starPurchases.get(4).getBonus();
                starAmount = AppSession.getInstance().starPurchases.get(4).getStar() + bonusAmount;
                pinPrice = AppSession.getInstance().starPurchases.get(4).getPrice();
                break;
            case R.id.star_layout6:
                bonusAmount = AppSession.getInstance().starPurchases.get(5).getBonus();
                starAmount = AppSession.getInstance().starPurchases.get(5).getStar() + bonusAmount;
                pinPrice = AppSession.getInstance().starPurchases.get(5).getPrice();
                break;
            case R.id.star_layout7:
                bonusAmount = AppSession.getInstance().starPurchases.get(6).getBonus();
                starAmount = AppSession.getInstance().starPurchases.get(6).getStar() + bonusAmount;
                pinPrice = AppSession.getInstance().starPurchases.get(6).getPrice();
                break;
            case R.id.star_layout8:
                bonusAmount = AppSession.getInstance().starPurchases.get(7).getBonus();
                starAmount = AppSession.getInstance().starPurchases.get(7).getStar() + bonusAmount;
                pinPrice = AppSession.getInstance().starPurchases.get(7).getPrice();
                break;
        }
        // The confirmation shows the current star balance in the title and the total stars and pin
        // price in the body, for example "120" and "300". The spend happens only if the right
        // button fires buyClickListener.
        BasicDialog dialog = BasicDialogFactory.createTitledConfirm(getContext(), String.format(context.getString(R.string.star_dialog_title), AppSession.getInstance().currentUser.getFormattedStar())
                , String.format(context.getString(R.string.star_dialog_info), NumberFormat.getNumberInstance(Locale.US).format(starAmount), NumberFormat.getNumberInstance(Locale.US).format(pinPrice)));
        dialog.setRightClickListener(buyClickListener);
        dialog.show();
    }
}
