/*
 * Holds one video album: the album's own data object, plus the child videos under it, each a
 * VideoBean wrapping its own data.
 */
package com.belnomex.bevatv.bean.content;

import java.util.List;

public class VideoAlbumBean {

    /**
     * 视频专辑数据
     */
    private VideoAlbumDataBean node_object_data;

    /**
     * 子集视频
     */
    private List<VideoBean> node_relation_children;

    public VideoAlbumDataBean getNode_object_data() {
        return node_object_data;
    }

    public void setNode_object_data(VideoAlbumDataBean node_object_data) {
        this.node_object_data = node_object_data;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it also show up here.
     */
    public List<VideoBean> getNode_relation_children() {
        return node_relation_children;
    }

    public void setNode_relation_children(List<VideoBean> node_relation_children) {
        this.node_relation_children = node_relation_children;
    }
}
