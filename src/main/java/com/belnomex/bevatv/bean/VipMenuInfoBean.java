/*
 * Response envelope with an int error code and an ArrayList of VipMenuBean products, exposed as
 * the concrete list type.
 */
package com.belnomex.bevatv.bean;

import java.util.ArrayList;

public class VipMenuInfoBean {
    private int errorCode;
    private ArrayList<VipMenuBean> data;

    public int getErrorCode() {
        return errorCode;
    }

    public ArrayList<VipMenuBean> getData() {
        return data;
    }
}
