/*
 * Read-only product record filled from the server's JSON. It has getters only and derives nothing,
 * so missing text comes back null and a missing pin reads as 0.
 */
package kr.co.weltalio.amasia.model;

/**
 * A mobile load product, priced in pins before the commission.
 */
public class ELoadModel {
    private String sku;
    private String name;
    private String description;
    private String image;
    private int pin;

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public int getPin() {
        return pin;
    }

    public String getSku() {
        return sku;
    }
}
