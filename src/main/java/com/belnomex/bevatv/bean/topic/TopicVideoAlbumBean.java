/*
 * One album inside a topic, wrapping its album data in a single field in the same way the other
 * beans do.
 */
package com.belnomex.bevatv.bean.topic;

public class TopicVideoAlbumBean {

    /**
     * 专辑数据
     */
    private TopicVideoAlbumDataBean node_object_data;

    public TopicVideoAlbumDataBean getNode_object_data() {
        return node_object_data;
    }

    public void setNode_object_data(TopicVideoAlbumDataBean node_object_data) {
        this.node_object_data = node_object_data;
    }
}
