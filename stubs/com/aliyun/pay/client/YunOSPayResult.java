// Stand-in for the Aliyun/YunOS pay SDK's YunOSPayResult: whether a payment went through.
package com.aliyun.pay.client;

public class YunOSPayResult {

    private final boolean payResult;

    YunOSPayResult(boolean payResult) {
        this.payResult = payResult;
    }

    public boolean getPayResult() {
        return payResult;
    }
}
