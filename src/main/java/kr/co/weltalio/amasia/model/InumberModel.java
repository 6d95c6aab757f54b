/*
 * Plain read-only record with getters only; nothing is derived, so missing text comes back null
 * and missing numbers come back 0.
 */
package kr.co.weltalio.amasia.model;

/**
 * A gift-card coupon, priced in pins before the commission; useTerm is its validity in days.
 */
public class InumberModel {
    private String couponId;
    private String couponName;
    private String imageUrl;
    private int sellPrice;
    private int useTerm;

    public String getCouponId() {
        return couponId;
    }

    public String getCouponName() {
        return couponName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getSellPrice() {
        return sellPrice;
    }

    public int getUseTerm() {
        return useTerm;
    }
}
