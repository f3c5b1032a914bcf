// Stand-in for the YunOS/Tmall AppPaySDK's CreateOrderParams: the order handed to
// AppPaySDK.createOrder.
package com.yunos.tv.apppaysdk.business.parameters;

public class CreateOrderParams {

    private String buyer;
    private String orderNo;
    private String price;
    private String productId;
    private String productName;
    private String callbackUrl;
    private OrderTypeEnum orderType;

    public CreateOrderParams setBuyer(String buyer) {
        this.buyer = buyer;
        return this;
    }

    public CreateOrderParams setOrderNo(String orderNo) {
        this.orderNo = orderNo;
        return this;
    }

    public CreateOrderParams setPrice(String price) {
        this.price = price;
        return this;
    }

    public CreateOrderParams setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    public CreateOrderParams setProductName(String productName) {
        this.productName = productName;
        return this;
    }

    public CreateOrderParams setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
        return this;
    }

    public CreateOrderParams setOrderType(OrderTypeEnum orderType) {
        this.orderType = orderType;
        return this;
    }

    @Override
    public String toString() {
        return "order " + orderNo + " (" + productId + " " + productName + ", " + price + ", " + orderType
                + ", buyer " + buyer + ", callback " + callbackUrl + ")";
    }
}
