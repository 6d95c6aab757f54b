/*
 * Holds one pin payment record: who paid, the payment type, the pin amount and a description.
 * In-app store purchases also carry a signature, purchase token and product id. The app name comes
 * from AppSession.brandName when the object is created. Display helpers turn createdAt into date
 * strings and the type into a localized label.
 */
package kr.co.weltalio.amasia.model;

import android.content.Context;

import com.ncanvas.daytalk.R;

import app.session.AppSession;

import java.io.Serializable;

import kr.co.weltalio.amasia.util.DateUtil;

public class PaymentModel implements Serializable {
    private String userId;
    private String type;
    private int pin = 0;
    private String description;
    private String createdAt;
    /**
     * Read from AppSession.brandName when the instance is created; getApp returns that value.
     */
    private String app = AppSession.brandName;

    private String signature;
    private String purchaseToken;
    private String productId;


    public PaymentModel() {
    }

    /**
     * The amount parameter is called point but is stored as pin.
     */
    public PaymentModel(String type, int point) {
        this.type = type;
        this.pin = point;
    }
    /**
     * Used for store purchases, where signature, purchaseToken and productId come with the usual
     * fields.
     */
    public PaymentModel(String userId, String type, int pin, String description, String signature, String purchaseToken, String productId) {
        this.userId = userId;
        this.type = type;
        this.pin = pin;
        this.description = description;
        this.signature = signature;
        this.purchaseToken = purchaseToken;
        this.productId = productId;
    }

    public PaymentModel(String userId, String type, int pin, String description) {
        this.userId = userId;
        this.type = type;
        this.pin = pin;
        this.description = description;
    }

    /**
     * Passes createdAt straight to DateUtil, with no null fallback, unlike getDay.
     */
    public String getCreatedDate() {
        return DateUtil.format(createdAt, DateUtil.datePattern());
    }

    /**
     * Returns the two-digit day of the month, for example "02" for the 2nd. A null createdAt gives
     * today's day instead.
     */
    public String getDay(){
        if(createdAt == null) {
            return DateUtil.formatNow("dd");
        } else {
            return DateUtil.format(createdAt, "dd");
        }
    }

    public int getPin() {
        return pin;
    }

    public String getType() {
        return type;
    }

    /**
     * Each listed type string picks its own label resource, and any other value keeps
     * payment_type_etc. A switch on a null String throws NullPointerException, so type must be set
     * first.
     */
    public String getTypeString(Context context) {
        int rid = R.string.payment_type_etc;
        switch (type) {
            case "star":
                rid = R.string.payment_type_star;
                break;
            case "recommend":
                rid = R.string.payment_type_recommend;
                break;
            case "album":
                rid = R.string.payment_type_album;
                break;
            case "multi_msg":
                rid = R.string.payment_type_multi_msg;
                break;
            case "coufun":
                rid = R.string.payment_type_coufun;
                break;
            case "chat":
                rid = R.string.payment_type_chat;
                break;
            case "exchange":
                rid = R.string.payment_type_exchange;
                break;
            case "iab":
                rid = R.string.payment_type_iab;
                break;
        }
        final String typeString = context.getString(rid);
        return typeString;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public String toString() {
        return "PaymentModel{" +
                "userId='" + userId + '\'' +
                ", type='" + type + '\'' +
                ", pin=" + pin +
                ", description='" + description + '\'' +
                ", createdAt='" + createdAt + '\'' +
                ", app='" + app + '\'' +
                ", signature='" + signature + '\'' +
                ", purchaseToken='" + purchaseToken + '\'' +
                ", productId='" + productId + '\'' +
                '}';
    }

    public String getApp() {
        return app;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPin(int pin) {
        this.pin = pin;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
