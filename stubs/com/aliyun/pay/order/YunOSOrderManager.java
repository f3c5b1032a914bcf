// Stand-in for the Aliyun/YunOS pay SDK's YunOSOrderManager: builds the order string handed to
// PayClient and a digest of it with the merchant key.
package com.aliyun.pay.order;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class YunOSOrderManager {

    private String order;
    private String sign;

    public void GenerateOrder(String prikey, String partner, String itemCode, String subject, String price,
                              String notifyUrl, String orderNo) {
        order = "partner=" + partner + "&item_code=" + itemCode + "&subject=" + subject + "&price=" + price
                + "&notify_url=" + notifyUrl + "&order_no=" + orderNo;
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((order + prikey).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            sign = hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getOrder() {
        return order;
    }

    public String getSign() {
        return sign;
    }
}
