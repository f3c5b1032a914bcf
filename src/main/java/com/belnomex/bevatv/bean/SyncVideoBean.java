/*
 * Video counterpart of SyncAlbumBean with a VideoBean list; records is null, not empty, until
 * setRecords runs, so callers iterating it must check first.
 */
package com.belnomex.bevatv.bean;

import java.util.List;

public class SyncVideoBean {
    private List<VideoBean> records;    //视频记录列表
    private SyncMetadataBean metadata;    //同步metadata信息

    public List<VideoBean> getRecords() {
        return records;
    }

    public SyncMetadataBean getMetadata() {
        return metadata;
    }

    public void setMetadata(SyncMetadataBean metadata) {
        this.metadata = metadata;
    }

    public void setRecords(List<VideoBean> records) {
        this.records = records;
    }
}
