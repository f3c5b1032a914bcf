/*
 * Holds the header image string of a topic, which is read through TopicDataBean's extend object.
 */
package com.belnomex.bevatv.bean.topic;

public class TopicDataExtendBean {

    /**
     * 专题头部图
     */
    private String tv_topic_header_image;

    public String getTv_topic_header_image() {
        return tv_topic_header_image;
    }

    public void setTv_topic_header_image(String tv_topic_header_image) {
        this.tv_topic_header_image = tv_topic_header_image;
    }
}
