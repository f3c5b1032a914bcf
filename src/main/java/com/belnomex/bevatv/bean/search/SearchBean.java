/*
 * Holds a search result as a list of items, each wrapping the data of one found object.
 */
package com.belnomex.bevatv.bean.search;

import java.util.List;

public class SearchBean {

    /**
     * 搜索数据
     */
    private List<SearchItemBean> node_relation_children;

    /**
     * Returned as stored, and null until set.
     */
    public List<SearchItemBean> getNode_relation_children() {
        return node_relation_children;
    }

    public void setNode_relation_children(List<SearchItemBean> node_relation_children) {
        this.node_relation_children = node_relation_children;
    }
}
