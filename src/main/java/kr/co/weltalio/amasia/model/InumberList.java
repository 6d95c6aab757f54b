/*
 * Wraps one reply: getCoufuns returns null when the reply has no list, and a missing pin reads as
 * 0.
 */
package kr.co.weltalio.amasia.model;

import java.util.List;

/**
 * The gift-card coupons and the pins the member already spent on gift cards (CouponBuyActivity
 * compares them with its limit).
 */
public class InumberList {
    private List<InumberModel> coufuns;
    private int pin;

    public List<InumberModel> getCoufuns() {
        return coufuns;
    }

    public int getPin() {
        return pin;
    }
}
