/*
 * Holds the tile list of one slot; data has a setter, so a caller can replace the whole list.
 */
package com.belnomex.bevatv.bean;

import java.util.List;

/**
 * One recommendation slot: its list of tiles.
 */
public class CommonCategoryBean {
    private List<RecommendBean> data;

    public List<RecommendBean> getData() {
        return data;
    }

    public void setData(List<RecommendBean> data) {
        this.data = data;
    }
}
