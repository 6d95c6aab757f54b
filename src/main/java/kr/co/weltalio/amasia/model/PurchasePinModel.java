/*
 * Holds one pin product's SKU, name, price, pin count and bonus; the setters fill it field by
 * field and getTotalCount sums the pins a purchase credits.
 */
package kr.co.weltalio.amasia.model;

/**
 * A pin product of the store, filled from the startup pinInfo; id is the store SKU.
 */
public class PurchasePinModel {
    private String id;
    private String name;
    private int price;
    private int pin;
    private int bonus;

    public int getBonus() {
        return bonus;
    }

    public String getId() {
        return id;
    }

    public int getPin() {
        return pin;
    }

    public int getPrice() {
        return price;
    }

    /**
     * Pins credited for one purchase: the pins plus the bonus.
     */
    public int getTotalCount() {
        // E.g. pin 100 with bonus 20 credits 120.
        return pin + bonus;
    }

    public void setBonus(int bonus) {
        this.bonus = bonus;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPin(int pin) {
        this.pin = pin;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    @Override
    public String toString() {
        // Includes name, which has no getter, so this text is the only place in the class where
        // the name is read back.
        return "PurchasePinModel{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", price=" + price +
                ", pin=" + pin +
                ", bonus=" + bonus +
                '}';
    }
}
