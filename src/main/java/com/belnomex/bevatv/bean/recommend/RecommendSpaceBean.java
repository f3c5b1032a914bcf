/*
 * Top of the recommend space tree. It holds the space's own data and its rows, and each row holds
 * its own data and a list of album items.
 */
package com.belnomex.bevatv.bean.recommend;

import java.util.List;

public class RecommendSpaceBean {

    /**
     * 视频专辑行数据
     */
    private List<RecommendSpaceRowBean> node_relation_children;

    /**
     * 视频数据
     */
    private RecommendSpaceDataBean node_object_data;

    /**
     * Returns the stored row list as it is; the value is null until set.
     */
    public List<RecommendSpaceRowBean> getNode_relation_children() {
        return node_relation_children;
    }

    public void setNode_relation_children(List<RecommendSpaceRowBean> node_relation_children) {
        this.node_relation_children = node_relation_children;
    }

    public RecommendSpaceDataBean getNode_object_data() {
        return node_object_data;
    }

    public void setNode_object_data(RecommendSpaceDataBean node_object_data) {
        this.node_object_data = node_object_data;
    }
}
