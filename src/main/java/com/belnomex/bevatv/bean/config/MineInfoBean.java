/*
 * Holds only the vip_area list of item beans, null until set.
 */
package com.belnomex.bevatv.bean.config;

import java.util.List;

public class MineInfoBean {
    private List<MineItemInfoBean> vip_area;

    public List<MineItemInfoBean> getVip_area() {
        return vip_area;
    }

    public void setVip_area(List<MineItemInfoBean> vip_area) {
        this.vip_area = vip_area;
    }
}
