// Stand-in for the Shafa pay SDK's PayInfo: the item handed to TVPayment.create.
package com.xmxgame.pay;

import org.json.JSONObject;

public class PayInfo {

    private JSONObject customData;
    private String name;
    private int quantity;
    private double price;
    private String notifyUrl;
    private String extras;

    public void setCustomData(JSONObject customData) {
        this.customData = customData;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    @Override
    public String toString() {
        return quantity + " x " + name + " at " + price + " (" + extras + ", " + customData + ", notify " + notifyUrl + ")";
    }
}
