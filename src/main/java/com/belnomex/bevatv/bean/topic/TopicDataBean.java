/*
 * Topic data reduced to one extend object; the header image is read through getExtend_extra, which
 * is null until set.
 */
package com.belnomex.bevatv.bean.topic;

public class TopicDataBean {

    /**
     * tv专题扩展数据
     */
    private TopicDataExtendBean extend_extra;

    public TopicDataExtendBean getExtend_extra() {
        return extend_extra;
    }

    public void setExtend_extra(TopicDataExtendBean extend_extra) {
        this.extend_extra = extend_extra;
    }
}
