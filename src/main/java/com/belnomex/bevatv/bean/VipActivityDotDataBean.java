/*
 * Read-only record of one VIP campaign. It carries an int id, a title, a large cover image URL,
 * the pay page URL and an int product type code. It has no setters, so its values only change by
 * filling the fields directly.
 */
package com.belnomex.bevatv.bean;

/**
 * A VIP campaign: qcodeUrl its pay page, vipProdType the product it sells.
 */
public class VipActivityDotDataBean {
    private int id;
    private String title;
    private String qcodeUrl;
    private String coverLargeUrl;
    /**
     * An int code with no meanings defined in this class.
     */
    private int vipProdType;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getQcodeUrl() {
        return qcodeUrl;
    }

    public String getCoverLargeUrl() {
        return coverLargeUrl;
    }

    public int getVipProdType() {
        return vipProdType;
    }
}
