/*
 * Wraps a list of AlbumBean records with a SyncMetadataBean; getRecords returns the stored list
 * itself, so changes to it alter this bean's contents.
 */
package com.belnomex.bevatv.bean;

import java.util.List;

public class SyncAlbumBean {
    private List<AlbumBean> records;    //专辑记录列表
    private SyncMetadataBean metadata;    //同步metadata信息

    public List<AlbumBean> getRecords() {
        return records;
    }

    public SyncMetadataBean getMetadata() {
        return metadata;
    }

    public void setMetadata(SyncMetadataBean metadata) {
        this.metadata = metadata;
    }

    public void setRecords(List<AlbumBean> records) {
        this.records = records;
    }
}
