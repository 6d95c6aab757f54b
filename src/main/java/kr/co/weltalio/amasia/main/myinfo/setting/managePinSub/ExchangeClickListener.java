/*
 * Sends the exchange request once the user confirms the dialog built by
 * ExchangeApplicationActivity. The listener keeps the activity, the prepared body and the amount
 * and charge it was created with. On click it posts the body with the session token through the
 * activity's API client. Processing of the reply is handed to an ExchangeResponseCallback, which
 * reads these fields back.
 */
package kr.co.weltalio.amasia.main.myinfo.setting.managePinSub;

import android.view.View;

import app.session.AppSession;

import kr.co.weltalio.amasia.network.JsonRequestBody;
import kr.co.weltalio.amasia.network.RetrofitClient;

class ExchangeClickListener implements View.OnClickListener {

    // region Fields
    final ExchangeApplicationActivity activity;
    /**
     * The body is final, but the object it refers to can still change if the activity keeps a
     * reference to it.
     */
    final JsonRequestBody jsonBody;
    final int pinAmount;
    final int charge;
    // endregion

    // region Constructors
    ExchangeClickListener(ExchangeApplicationActivity activity, JsonRequestBody jsonBody, int pin, int charge) {
        this.activity = activity;
        this.jsonBody = jsonBody;
        this.pinAmount = pin;
        this.charge = charge;
    }
    // endregion

    // region Override Methods
    @Override
    public void onClick(View v) {
        // Each click sends a new request with the current session token. The callback gets this
        // listener so it can reach the activity and the amounts when the reply arrives.
        RetrofitClient.instance
                .getApiForActivity(activity)
                .addExchange(AppSession.getInstance().getToken(), jsonBody.toRequestBody())
                .enqueue(new ExchangeResponseCallback(this, activity));
    }
    // endregion
}
