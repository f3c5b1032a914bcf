/*
 * Serializable holder of two plain int settings, icon and vip_visible, each reading 0 until a
 * setter assigns a value.
 */
package com.belnomex.bevatv.bean.config;

import java.io.Serializable;

public class AdvExtendBean implements Serializable {
    private int icon;

    private int vip_visible;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getVip_visible() {
        return vip_visible;
    }

    public void setVip_visible(int vip_visible) {
        this.vip_visible = vip_visible;
    }
}
