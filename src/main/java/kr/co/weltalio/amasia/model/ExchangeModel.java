/*
 * A pin exchange record with a charge, a pin amount, a status and a creation time. isQuick chooses
 * between two type labels.
 */
package kr.co.weltalio.amasia.model;

import android.content.Context;

import com.ncanvas.daytalk.R;

import kr.co.weltalio.amasia.util.DateUtil;

public class ExchangeModel {
    private int charge;
    private String createdAt;

    private boolean isQuick = false;
    private int pin;
    private String status;

    public ExchangeModel(boolean isQuick) {
        this.isQuick = isQuick;
    }

    public int getCharge() {
        return charge;
    }

    public String getCreatedAt() {
        // Reformats the stored createdAt text with DateUtil's date-time format each time it is
        // called.
        return DateUtil.formatDate(createdAt, DateUtil.getDateTimeFormat());
    }

    public int getPin() {
        return pin;
    }

    public String getStatus() {
        return status;
    }

    public String getType(Context context) {
        // true gives the manage_pin_exchange_type2 label and false gives
        // manage_pin_exchange_type1.
        return isQuick ? context.getString(R.string.manage_pin_exchange_type2) :  context.getString(R.string.manage_pin_exchange_type1);
    }

    public boolean isQuick() {
        return isQuick;
    }

    @Override
    public String toString() {
        // Comma-joined in the order status, pin, charge, isQuick; for example status "done", pin
        // 100, charge 10 and a quick exchange give "done,100,10,true".
        return status + "," + pin + "," + charge + "," + isQuick;
    }
}
