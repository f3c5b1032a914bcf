/*
 * Holds the ad answer as an error code plus, per ad-type key, a list of ads, and offers getters
 * only.
 */
package com.belnomex.bevatv.bean;

import java.util.List;
import java.util.Map;

/**
 * Answer of lt_adv_advs: the ads keyed by ad type ("3" pause/video ad, "5" screen saver).
 */
public class AdInfoBean {
    private int errorCode;
    private Map<String, List<AdInfoDataBean>> data;

    public int getErrorCode() {
        return errorCode;
    }

    public Map<String, List<AdInfoDataBean>> getData() {
        return data;
    }
}
