/*
 * Wraps a list of delivery addresses with the error code of the answer that carried them.
 */
package com.belnomex.bevatv.bean;

import java.util.List;

public class AddressInfoBean {
    private int errorCode;
    private List<AddressBean> data;

    public int getErrorCode() {
        return errorCode;
    }

    public List<AddressBean> getData() {
        return data;
    }
}
