/*
 * Holds integer request codes for permission prompts and for the settings screen.
 */
package com.belnomex.bevatv.constant;

public class PermissionConstant {
    /**
     * The codes run from 100 to 106 with no repeats, so each request can be matched to its caller
     * by value.
     */
    public static final int REQUEST_SETTING = 100;
    /** 请求权限 */
    public static final int REQUEST_PERMISSION = 101;

    /** 启动页 */
    public static final int REQUEST_PERMISSION_LAUNCHER = 102;
    /** 扫一扫 */
    public static final int REQUEST_PERMISSION_SCAN = 103;
    /** 意见反馈 */
    public static final int REQUEST_PERMISSION_FEEDBACK = 104;

    /** 咪咕动画频道 */
    public static final int REQUEST_PERMISSION_MIGU_COMIC = 105;
    /** 咪咕动漫频道 */
    public static final int REQUEST_PERMISSION_MIGU_ICOMIC = 106;

}
