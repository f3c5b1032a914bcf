/*
 * Read-only goods entry of the gold market, with id, title, type, gold price, discount text,
 * picture, op_api and remaining count.
 */
package com.belnomex.bevatv.bean;

/**
 * Goods of the gold market: type 1 virtual, 2 sent by post; gold is the price in gold coins.
 */
public class GoodsBean {
    private int id;
    private String title;
    private int type;
    private int gold;
    private String discount;
    private String img_large;
    private String op_api;
    /**
     * Count of items left, where 0 means none remain.
     */
    private int remainCount;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public int getGold() {
        return gold;
    }

    public String getDiscount() {
        return discount;
    }

    public String getImg_large() {
        return img_large;
    }

    public String getOp_api() {
        return op_api;
    }

    public int getRemainCount() {
        return remainCount;
    }
}
