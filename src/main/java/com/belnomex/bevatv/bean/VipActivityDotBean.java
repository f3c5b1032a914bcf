/*
 * Response holding an int error code and a list of VIP campaigns, both exposed read-only with no
 * setters.
 */
package com.belnomex.bevatv.bean;

import java.util.List;

public class VipActivityDotBean {
    private int errorCode;
    private List<VipActivityDotDataBean> data;

    public int getErrorCode() {
        return errorCode;
    }

    public List<VipActivityDotDataBean> getData() {
        return data;
    }
}
