/*
 * Read-only order as returned on creation; it is Serializable, so the order number, pay link and
 * attach text can travel together.
 */
package com.belnomex.bevatv.bean;

import java.io.Serializable;

/**
 * An order of vip_order: code_url is the QR pay link, attach goes back in the pay report.
 */
public class OrderBean implements Serializable {
    private String order_no;
    private String code_url;
    private String attach;

    public String getOrder_no() {
        return order_no;
    }

    public String getCode_url() {
        return code_url;
    }

    public String getAttach() {
        return attach;
    }
}
