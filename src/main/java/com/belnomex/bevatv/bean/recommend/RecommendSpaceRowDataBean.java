package com.belnomex.bevatv.bean.recommend;

public class RecommendSpaceRowDataBean {
    private int show_type;

    public int getShow_type() {
        return show_type;
    }
}
