/*
 * A topic page: the topic's own data, which reaches its header image through an extend object, and
 * the list of albums the topic holds.
 */
package com.belnomex.bevatv.bean.topic;

import java.util.List;

public class TopicBean {

    /**
     * 专题数据
     */
    private TopicDataBean node_object_data;

    /**
     * 专辑数据
     */
    private List<TopicVideoAlbumBean> node_relation_children;

    public TopicDataBean getNode_object_data() {
        return node_object_data;
    }

    public void setNode_object_data(TopicDataBean node_object_data) {
        this.node_object_data = node_object_data;
    }

    /**
     * Returned as stored, so callers share one list with this bean.
     */
    public List<TopicVideoAlbumBean> getNode_relation_children() {
        return node_relation_children;
    }

    public void setNode_relation_children(List<TopicVideoAlbumBean> node_relation_children) {
        this.node_relation_children = node_relation_children;
    }
}
