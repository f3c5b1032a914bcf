package com.belnomex.bevatv.bean.topic;

public class TopicVideoAlbumDataBean {
    private int item_id;

    public int getItem_id() {
        return item_id;
    }
}
