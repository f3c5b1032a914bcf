/*
 * One row of a recommend space, pairing the row's data with the album items shown in that row, in
 * list order.
 */
package com.belnomex.bevatv.bean.recommend;

import java.util.List;

public class RecommendSpaceRowBean{

    /**
     * 专辑列表
     */
    private List<RecommendSpaceRowItemBean> node_relation_children;

    /**
     * 行数据
     */
    private RecommendSpaceRowDataBean node_object_data;

    /**
     * Returned without copying, so sorting or trimming the result changes this row's list too.
     */
    public List<RecommendSpaceRowItemBean> getNode_relation_children() {
        return node_relation_children;
    }

    public void setNode_relation_children(List<RecommendSpaceRowItemBean> node_relation_children) {
        this.node_relation_children = node_relation_children;
    }

    public RecommendSpaceRowDataBean getNode_object_data() {
        return node_object_data;
    }

    public void setNode_object_data(RecommendSpaceRowDataBean node_object_data) {
        this.node_object_data = node_object_data;
    }
}
