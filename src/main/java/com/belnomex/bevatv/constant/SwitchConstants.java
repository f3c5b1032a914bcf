package com.belnomex.bevatv.constant;

/**
 * Description : 开关
 */
public class SwitchConstants {
    /**
     * 是否隐藏联盟广告
     */
    public static final String OPTION_AD_ALLIANCE_HIDE = "ad_alliance_hide";

    /**
     * 是否强制更新app
     */
    public static final String OPTION_APP_UPDATE_FORCE = "app_update_force";
    /**
     * app推广
     */
    public static final String OPTION_APP_UPDATE_PROMOTION = "app_update_promotion";
}
