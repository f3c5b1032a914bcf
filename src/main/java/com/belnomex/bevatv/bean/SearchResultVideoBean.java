/*
 * Holds the videos found by a search, readable through its getter only.
 */
package com.belnomex.bevatv.bean;

import java.util.List;

public class SearchResultVideoBean {
    private List<VideoBean> data;

    public List<VideoBean> getData() {
        return data;
    }
}
