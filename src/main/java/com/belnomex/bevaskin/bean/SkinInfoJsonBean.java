/*
 * Plain holder that a JSON parser fills from the lt_vipskins reply. Nothing here checks it, so
 * data stays null when the reply has no list, and errorCode stays 0 when the field is absent.
 */
package com.belnomex.bevaskin.bean;

import java.util.List;

/**
 * The lt_vipskins answer: errorCode (0 = success) and the skin list.
 */
public class SkinInfoJsonBean {
    private int errorCode;
    private List<SkinInfoBean> data;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public List<SkinInfoBean> getData() {
        return data;
    }

    public void setData(List<SkinInfoBean> data) {
        this.data = data;
    }
}
