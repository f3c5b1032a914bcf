/*
 * Builds, once at class load, a fixed table from app id strings to key strings and exposes it
 * through a static getter; the three constants name ids that appear as keys there.
 */
package com.braroto.cmf.utils;

import java.util.HashMap;

public class AppIdUtils {

    public static final String APP_ID_TEST = "-1";
    public static final String APP_ID_TEST_SV = "-2";


    public static final String APP_ID_DEFAULT = "0";
    private static HashMap<String, String> sAppIdKeyMap;

    static  {
        sAppIdKeyMap = new HashMap<>();
        // test
        sAppIdKeyMap.put("-1", "APP_KEY_PLACEHOLDER_1");
        sAppIdKeyMap.put("-2", "APP_KEY_PLACEHOLDER_2");

        sAppIdKeyMap.put("0", "APP_KEY_PLACEHOLDER_3");
        sAppIdKeyMap.put("600", "APP_KEY_PLACEHOLDER_4");
        sAppIdKeyMap.put("2020", "APP_KEY_PLACEHOLDER_5");
        sAppIdKeyMap.put("2021", "APP_KEY_PLACEHOLDER_6");
    }

    /**
     * Returns the stored map itself, so entries added or removed by any caller are seen by every
     * later caller.
     */
    public static HashMap<String, String> getAppIdMap() {
        return sAppIdKeyMap;
    }
}
