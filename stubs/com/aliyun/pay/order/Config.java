// Stand-in for the Aliyun/YunOS pay SDK's order Config: the merchant's partner id and private key.
// This build ships neither, so both are empty.
package com.aliyun.pay.order;

public final class Config {

    private Config() {
    }

    public static String getPrikey() {
        return "";
    }

    public static String getPartner() {
        return "";
    }
}
