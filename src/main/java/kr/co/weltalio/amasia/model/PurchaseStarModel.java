/*
 * Holds one star product's count, price and bonus, filled through the setters; the name can be set
 * but nothing in the class reads it.
 */
package kr.co.weltalio.amasia.model;

/**
 * A star product, filled from the startup starInfo.
 */
public class PurchaseStarModel {
    private String name;
    private int star;
    private int price;
    private int bonus;

    public int getBonus() {
        return bonus;
    }

    public int getPrice() {
        return price;
    }

    public int getStar() {
        return star;
    }

    public void setBonus(int bonus) {
        this.bonus = bonus;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setStar(int star) {
        this.star = star;
    }
}
