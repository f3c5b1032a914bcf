/*
 * Holds integer codes for third-party pay results, request codes for each pay channel, a waiting
 * status and a product flag, plus two key and secret strings.
 */
package com.belnomex.bevatv.constant;

public class PayConstant {

    public static final int NEWTV_INIT_SUCCESS = 100601;
    public static final int NEWTV_INIT_FAILED = 100602;
    public static final int NEWTV_SHOW_PAY = 100603;

    public static final String TMALL_APP_KEY = "YOUR_TMALL_APP_KEY";
    public static final String TMALL_APP_SECRET = "YOUR_TMALL_APP_SECRET";

    /**
     * The request codes run from 0 to 4 with no repeats, so a returned code identifies its
     * channel; ZNDS takes 0.
     */
    public static final int REQUEST_WECHAT_PAY_CODE = 1;
    public static final int REQUEST_HUAN_PAY_CODE = 2;
    public static final int REQUEST_JMGO_PAY_CODE = 3;
    public static final int REQUEST_NEWTV_PAY_CODE = 4;
    public static final int REQUEST_ZNDS_PAY_CODE = 0;

    public static final int PAY_WAIT = 20405;

    public static final int PRODUCT_CONTRACT = 1;
}
