/*
 * Holds albums matching a filter, together with a total count reported beside them.
 */
package com.belnomex.bevatv.bean;

import java.util.List;

public class EduFilterBean {
    private int total;
    private List<AlbumBean> data;

    public int getTotal() {
        return total;
    }

    public List<AlbumBean> getData() {
        return data;
    }
}
