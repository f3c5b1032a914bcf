/*
 * Codes and display text for two video quality levels; 251 and 252 equal Constant.BIAO_QING and
 * GAO_QING.
 */
package com.belnomex.bevatv.bevaplayer;

/**
 * 播放器中的常量
 */
public class BevaPlayerConstant {
    public static final int VIDEO_DECODE_STANDARD = 251;// 标清
    public static final int VIDEO_DECODE_HIGH = 252;// 高清

    public static final String VIDEO_DECODE_STANDARD_TEXT = "标清";
    public static final String VIDEO_DECODE_HIGH_TEXT = "高清";
}
