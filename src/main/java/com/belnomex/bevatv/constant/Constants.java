/*
 * Holds shared strings: a device code, a null marker, and third-party key and ID values.
 */
package com.belnomex.bevatv.constant;

public class Constants {

    /**
     * The only field here that is not final, so any code may reassign it at runtime.
     */
    public static String DEVCODE = "";

    public static final String NULL = "beva_null";

    public static final String DANGBEI_APP_KEY = "YOUR_DANGBEI_APP_KEY";
    public static final String DANGBEI_APP_SECRET = "YOUR_DANGBEI_APP_SECRET";

    /** DataRangers 应用ID */
    public static final String DATA_RANGERS_APPID = "YOUR_DATA_RANGERS_APPID";
}
