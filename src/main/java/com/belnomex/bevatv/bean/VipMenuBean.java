/*
 * Read-only description of one VIP product: an int type code, name, info text, current and
 * original fee, and a discount label.
 */
package com.belnomex.bevatv.bean;

import java.io.Serializable;

/**
 * A VIP product of vip_menu; fees in fen.
 */
public class VipMenuBean implements Serializable {
    /**
     * Only ints and Strings are held, so the whole object serializes without extra work.
     */
    private int prod_type;
    private String prod_name;
    private String prod_info;
    /**
     * Nothing here requires total_fee to be at most original_fee, so a display of savings must
     * check that itself.
     */
    private int total_fee;
    private int original_fee;
    /**
     * Text label kept as given, not computed from the two fees.
     */
    private String discount;

    public int getProd_type() {
        return prod_type;
    }

    public String getProd_name() {
        return prod_name;
    }

    public String getProd_info() {
        return prod_info;
    }

    public int getTotal_fee() {
        return total_fee;
    }

    public int getOriginal_fee() {
        return original_fee;
    }

    public String getDiscount() {
        return discount;
    }
}
