/*
 * Read-only item of a recommend row. It carries both a horizontal and a vertical picture URL plus
 * an extend_schema string.
 */
package com.belnomex.bevatv.bean.recommend;

public class RecommendSpaceRowItemDataBean {
    /**
     * An int id kept separate from the item's position in a row.
     */
    private int item_id;
    private String title;
    private String description;
    private String picture_hori;
    private String picture_vert;
    /**
     * Kept as an unparsed string; nothing in this class reads it.
     */
    private String extend_schema;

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

    public String getPicture_vert() {
        return picture_vert;
    }

    public String getExtend_schema() {
        return extend_schema;
    }
}
