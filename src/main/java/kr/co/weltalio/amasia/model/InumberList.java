package kr.co.weltalio.amasia.model;

import java.util.List;

/**
 * The gift-card coupons and the member's pin balance.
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
