/*
 * Wraps one reply; getCoufuns returns null when the list is absent, and a missing pin reads as 0.
 */
package kr.co.weltalio.amasia.model;

import java.util.List;

/**
 * The e-load products and the member's pin balance.
 */
public class ELoadList {
    private List<ELoadModel> coufuns;
    private int pin;

    public List<ELoadModel> getCoufuns() {
        return coufuns;
    }

    public int getPin() {
        return pin;
    }
}
