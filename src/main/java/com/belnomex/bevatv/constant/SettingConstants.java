/*
 * Integer codes for the three decoding modes: hard is 1, soft is 2 and system is 3.
 */
package com.belnomex.bevatv.constant;

/**
 * Description : 设置
 */
public class SettingConstants {
    public static final int HARD_DECODE = 1;
    public static final int SOFT_DECODE = 2;
    public static final int SYSTEM_DECODE = 3;
}
