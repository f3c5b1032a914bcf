/*
 * Wraps a single video's data object in one field, so that videos can sit in a list of children.
 */
package com.belnomex.bevatv.bean.content;

public class VideoBean {

    /**
     * 视频数据
     */
    private VideoDataBean node_object_data;

    public VideoDataBean getNode_object_data() {
        return node_object_data;
    }

    public void setNode_object_data(VideoDataBean node_object_data) {
        this.node_object_data = node_object_data;
    }
}
