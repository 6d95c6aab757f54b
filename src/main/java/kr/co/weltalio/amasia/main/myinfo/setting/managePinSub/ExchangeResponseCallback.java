/*
 * Handles the reply to an exchange request sent by ExchangeClickListener. It records a cashout
 * event in AppsFlyer with the user's id, age, country and the amount as a negative number. It then
 * shows a confirmation toast, subtracts the amount plus the charge from the session's local
 * balance and closes the exchange screen. Failures are ignored here.
 */
package kr.co.weltalio.amasia.main.myinfo.setting.managePinSub;

import android.widget.Toast;

import com.appsflyer.AppsFlyerLib;
import com.ncanvas.daytalk.R;

import app.session.AppSession;

import okhttp3.ResponseBody;

import java.util.HashMap;
import java.util.Map;

import kr.co.weltalio.amasia.network.AMResponse;
import kr.co.weltalio.amasia.network.ApiCallback;
import kr.co.weltalio.amasia.util.AMActivity;

import retrofit2.Response;

class ExchangeResponseCallback extends ApiCallback<AMResponse<ResponseBody>> {

    // region Fields
    final ExchangeClickListener clickListener;
    // endregion

    // region Constructors
    ExchangeResponseCallback(ExchangeClickListener clickListener, AMActivity activity) {
        super(activity);
        this.clickListener = clickListener;
    }
    // endregion

    // region Override Methods
    @Override
    public void onResponse(Response<AMResponse<ResponseBody>> response) {
        // The report uses the same key names as other tracking calls; its amount is the converted
        // amount without the charge.
        Map<String, Object> report = new HashMap<>();
        report.put("userId", AppSession.getInstance().currentUser.getUserId());
        report.put("age", AppSession.getInstance().currentUser.getAge());
        report.put("country", AppSession.getInstance().currentUser.getCountry());
        // Negated so that the event records money leaving the balance; 50000 is reported as
        // -50000.
        report.put("amount", -clickListener.pinAmount);
        report.put("type", "exchange");
        AppsFlyerLib.getInstance().logEvent(clickListener.activity.getApplicationContext(), "cashout", report);

        Toast.makeText(clickListener.activity, clickListener.activity.getString(R.string.exchange_application_confirm_toast), Toast.LENGTH_SHORT).show();

        // Updates the in-memory balance so later screens match the request without a reload; an
        // amount of 10000 with a charge of 2000 lowers it by 12000.
        AppSession.getInstance().currentUser.addPin(-(clickListener.pinAmount + clickListener.charge));

        // Finishing last means the toast and the balance update happen before the screen closes.
        clickListener.activity.finish();
    }

    /**
     * Nothing is done on failure: the activity stays open and the balance is unchanged.
     */
    @Override
    public void onFailure(Throwable t) {
        // do nothing
    }
    // endregion
}
