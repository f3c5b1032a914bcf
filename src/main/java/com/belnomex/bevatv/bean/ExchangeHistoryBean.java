/*
 * Read-only record of one past exchange: goods title, picture, type, gold cost, money value,
 * delivery text, description and creation time.
 */
package com.belnomex.bevatv.bean;

/**
 * One exchange of the gold market; goods_money is in fen.
 */
public class ExchangeHistoryBean {
    private String goods_title;
    private String goods_img_large;
    private int goods_type;
    private int goods_gold;
    /**
     * A boxed Double, unlike the int fields, so it may be null and must be checked before
     * unboxing; 1990.0 fen shows as 19.90.
     */
    private Double goods_money;
    private String goods_send;
    private String goods_description;
    private String ctime;

    public String getGoods_title() {
        return goods_title;
    }

    public String getGoods_img_large() {
        return goods_img_large;
    }

    public int getGoods_type() {
        return goods_type;
    }

    public int getGoods_gold() {
        return goods_gold;
    }

    public Double getGoods_money() {
        return goods_money;
    }

    public String getGoods_send() {
        return goods_send;
    }

    public String getGoods_description() {
        return goods_description;
    }

    public String getCtime() {
        return ctime;
    }
}
