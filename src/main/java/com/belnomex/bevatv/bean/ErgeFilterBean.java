/*
 * Holds videos matching a filter, together with a total count reported beside them.
 */
package com.belnomex.bevatv.bean;

import java.util.List;

public class ErgeFilterBean {
    private int total;
    private List<VideoBean> data;

    public int getTotal() {
        return total;
    }

    public List<VideoBean> getData() {
        return data;
    }
}
