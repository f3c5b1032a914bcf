/*
 * Extra settings for a row: how its title is shown, as an int code, and the header image of the
 * special area.
 */
package com.belnomex.bevatv.bean.recommend;

public class RecommendSpaceRowDataExtendBean {
    /**
     * 标题呈现方式
     */
    private int tv_show_content_title;

    /**
     * 专区头部图
     */
    private String tv_special_area_header_image;

    /**
     * An unset value reads as 0, the int default, which can't be told apart from a 0 that was
     * actually set.
     */
    public int getTv_show_content_title() {
        return tv_show_content_title;
    }

    public void setTv_show_content_title(int tv_show_content_title) {
        this.tv_show_content_title = tv_show_content_title;
    }

    public String getTv_special_area_header_image() {
        return tv_special_area_header_image;
    }

    public void setTv_special_area_header_image(String tv_special_area_header_image) {
        this.tv_special_area_header_image = tv_special_area_header_image;
    }
}
