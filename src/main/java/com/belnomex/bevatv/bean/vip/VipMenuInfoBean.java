/*
 * Pairs a product number with a map of VipMenuBean entries keyed by Integer; the map is stored by
 * reference and is null until set.
 */
package com.belnomex.bevatv.bean.vip;

import java.util.Map;

public class VipMenuInfoBean {

    private String productNumber;
    private Map<Integer,VipMenuBean> skus;

    public String getProductNumber() {
        return productNumber;
    }

    public void setProductNumber(String productNumber) {
        this.productNumber = productNumber;
    }

    public Map<Integer, VipMenuBean> getSkus() {
        return skus;
    }

    public void setSkus(Map<Integer, VipMenuBean> skus) {
        this.skus = skus;
    }
}
