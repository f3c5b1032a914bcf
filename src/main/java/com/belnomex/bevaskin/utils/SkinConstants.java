/*
 * Shared constants for skins: image base names used as file keys, the skin database and table
 * names, and integer codes for a skin's state.
 */
package com.belnomex.bevaskin.utils;

public class SkinConstants {


    /**************文件名**************/
    public static final String IC_EXIT_DIALOG_BG = "ic_exit_dialog_bg";
    public static final String IC_ALBUM_DETAIL_BG = "ic_album_detail_bg";
    public static final String IC_HOME_BG = "ic_home_bg";
    public static final String IC_CATEGORY_BG = "ic_category_bg";


    /**************数据库***************/
    public static final String SKIN_DB_NAME = "bevaskin.db";
    public static final String SKIN_TABLE_NAME = "bevaskintable";


    public static final int NO_SKIN =0x020001;
    public static final int SKIN_DOWNLOADDING = 0x020002;

    public static final int CAN_USER = 0x020003;

    public static final int USING = 0x020004;

    public static final int SKIN_DAMAGED = 0x020005;

    public static final int SWITCH_SKIN_SUC = 0x020006;

    /**
     * As a signed int this hex literal is negative, so it never equals any of the positive codes
     * above.
     */
    public static final int DEFAULT_SKIN_ID = 0xfffaffff;
}
