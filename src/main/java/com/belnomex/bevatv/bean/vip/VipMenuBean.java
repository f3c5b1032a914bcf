/*
 * Read-only description of one VIP sku. Only integerPrice is numeric, so comparing or summing
 * prices goes through it; a price shown as 19.9 yuan pairs with an integerPrice of 1990 fen.
 */
package com.belnomex.bevatv.bean.vip;

/**
 * A VIP product sku; price and priceOrigin in yuan as shown, integerPrice in fen.
 */
public class VipMenuBean {
    private String serviceCode;
    private String name;
    private String description;
    private String price;
    private String priceOrigin;
    private int integerPrice;
    private String property;

    public String getServiceCode() {
        return serviceCode;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceOrigin() {
        return priceOrigin;
    }

    public int getIntegerPrice() {
        return integerPrice;
    }

    public String getProperty() {
        return property;
    }
}
