/*
 * Read-only referral figures: nothing in the class sets code, count or pin, and the getters return
 * them as stored.
 */
package kr.co.weltalio.amasia.model;

/**
 * The member's own referral code, how many signed up with it and the pins it earned.
 */
public class RecommendCode {
    private String code;
    private int count;
    private int pin;

    public String getCode() {
        return code;
    }

    public int getCount() {
        return count;
    }

    public int getPin() {
        return pin;
    }
}
