// Stand-in for the Coocaa pay SDK's OrderData: the order handed to CcApi.purchase.
package com.coocaa.ccapi;

public class OrderData {

    String appcode;
    String tradeId;
    String productName;
    String productsubName;
    String productType;
    String specialType;
    float amount;

    public void setappcode(String appcode) {
        this.appcode = appcode;
    }

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductsubName(String productsubName) {
        this.productsubName = productsubName;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setSpecialType(String specialType) {
        this.specialType = specialType;
    }

    public void setamount(float amount) {
        this.amount = amount;
    }
}
