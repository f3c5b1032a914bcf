/*
 * Read-only row holding an int show_type code, a title and a nested extend_extra that may be null.
 */
package com.belnomex.bevatv.bean.recommend;

public class RecommendSpaceRowDataBean {
    private int show_type;
    private String title;
    private RecommendSpaceRowDataExtendBean extend_extra;

    public int getShow_type() {
        return show_type;
    }

    public String getTitle() {
        return title;
    }

    public RecommendSpaceRowDataExtendBean getExtend_extra() {
        return extend_extra;
    }
}
