/*
 * Read-only, serializable album entry of a category list: item id, title, description and
 * horizontal picture URL.
 */
package com.belnomex.bevatv.bean.category;

import java.io.Serializable;

public class CategoryVideoAlbumDataBean implements Serializable {
    private int item_id;
    private String title;
    private String description;
    /**
     * Only the horizontal picture is carried; there is no vertical picture field.
     */
    private String picture_hori;

    public int getItem_id() {
        return item_id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getPicture_hori() {
        return picture_hori;
    }
}
