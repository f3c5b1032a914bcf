// Stand-in for the YunOS/Tmall AppPaySDK's OrderPayStatus: the state an order ended in.
package com.yunos.tv.apppaysdk.business.bean;

public class OrderPayStatus {

    public static final OrderPayStatus PAID = new OrderPayStatus("PAID");
    public static final OrderPayStatus CLOSED = new OrderPayStatus("CLOSED");
    public static final OrderPayStatus PAY_CANCEL = new OrderPayStatus("PAY_CANCEL");
    public static final OrderPayStatus PAY_FAILED = new OrderPayStatus("PAY_FAILED");

    public String orderStatus;

    private OrderPayStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }
}
