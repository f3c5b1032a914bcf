/*
 * Read-only album entry of a topic with item id, title and horizontal picture URL, and no
 * description field.
 */
package com.belnomex.bevatv.bean.topic;

public class TopicVideoAlbumDataBean {
    private int item_id;
    private String title;
    private String picture_hori;

    public int getItem_id() {
        return item_id;
    }

    public String getTitle() {
        return title;
    }

    public String getPicture_hori() {
        return picture_hori;
    }
}
