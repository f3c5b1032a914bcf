/*
 * Wraps the list of goods on offer with the error code of the answer.
 */
package com.belnomex.bevatv.bean;

import java.util.List;

public class GoodsInfoBean {
    private int errorCode;
    private List<GoodsBean> data;

    public int getErrorCode() {
        return errorCode;
    }

    public List<GoodsBean> getData() {
        return data;
    }
}
