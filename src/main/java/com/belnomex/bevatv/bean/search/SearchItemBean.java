/*
 * Wraps the data of one search hit in a single field, so hits of every object type share one
 * shape.
 */
package com.belnomex.bevatv.bean.search;

public class SearchItemBean {

    /**
     * 搜索数据
     */
    private SearchItemDataBean node_object_data;

    public SearchItemDataBean getNode_object_data() {
        return node_object_data;
    }

    public void setNode_object_data(SearchItemDataBean node_object_data) {
        this.node_object_data = node_object_data;
    }
}
