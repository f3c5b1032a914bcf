package com.belnomex.bevatv.bean;

import java.util.List;

/**
 * Holds VIP activity entries matching a filter, together with a total count reported beside them.
 */
public class PreVipFilterBean {
    private int total;
    private List<VipActivityDotDataBean> data;

    public int getTotal() {
        return total;
    }

    public List<VipActivityDotDataBean> getData() {
        return data;
    }
}
