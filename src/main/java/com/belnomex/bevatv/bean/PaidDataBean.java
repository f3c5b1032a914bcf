package com.belnomex.bevatv.bean;

import java.util.List;

/**
 * Holds a list of bought albums, readable through its getter only.
 */
public class PaidDataBean {
    private List<PaidAlbumBean> data;

    public List<PaidAlbumBean> getData() {
        return data;
    }
}
