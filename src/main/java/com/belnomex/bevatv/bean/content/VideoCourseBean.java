/*
 * Describes one course category of an album: its name, its category data and the list of course
 * videos it holds, in list order. The children use the same VideoBean type as album children, so
 * they can be read the same way.
 */
package com.belnomex.bevatv.bean.content;

import java.util.List;

public class VideoCourseBean {

    /**
     * 视频专辑分类名称
     */
    private String node_object_name;

    /**
     * 视频专辑分类数据
     */
    private VideoCourseDataBean node_object_data;

    /**
     * 专辑课程列表
     */
    private List<VideoBean> node_relation_children;

    public String getNode_object_name() {
        return node_object_name;
    }

    public void setNode_object_name(String node_object_name) {
        this.node_object_name = node_object_name;
    }

    public VideoCourseDataBean getNode_object_data() {
        return node_object_data;
    }

    public void setNode_object_data(VideoCourseDataBean node_object_data) {
        this.node_object_data = node_object_data;
    }

    /**
     * Returned as stored, not copied, and null until set.
     */
    public List<VideoBean> getNode_relation_children() {
        return node_relation_children;
    }

    public void setNode_relation_children(List<VideoBean> node_relation_children) {
        this.node_relation_children = node_relation_children;
    }
}
