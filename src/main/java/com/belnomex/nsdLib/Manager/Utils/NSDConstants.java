/*
 * Defines the codes the NSD library uses to signal events: int values in hex blocks (0x4xxx,
 * 0x5xxx, 0x6xxx) for local status notifications, and short String codes for messages exchanged
 * with the peer. Every member is a static final compile-time constant, so classes that use them
 * compile the values in directly and must be rebuilt when a value here changes.
 */
package com.belnomex.nsdLib.Manager.Utils;

public class NSDConstants {
    public static final int SERVER_SOCKET_CREATE_FAILED    =0X4008;

    public static final int CLIENT_SOCKET_CREATE_FAILED=0x6003;

    //Device status
    public static final int LAUCH_MODE_SERVER       =0X5001;
    /**
     * Codes starting with 5 ("500" to "519") form the server-side range, while client-named codes
     * start with 0 ("001" to "030"). Keeping them as Strings preserves the leading zeros, and they
     * must be compared with equals rather than ==.
     */
    public static final String SERVER_PLAYER_DISABLE        ="501";
    /**
     * The two launch modes differ only in the last hex digit (0x5001 and 0x5002) and are the only
     * int codes in the 0x5xxx block.
     */
    public static final int LAUCH_MODE_CLIENT       =0X5002;
    public static final String CLIENT_PLAYER_CONTROL_ENABLE ="002";

    public static final String CLIENT_PLAYER_CONTROL_DISABLE ="003";
    public static final String CLIENT_CONNECT_CODE          ="001";
    public static final String CLIENT_CLOSE_CODE            ="004";
    public static final String CLIENT_HEARTBEAT_CODE        ="005";
    public static final String CLIENT_COLLECT_KEY           ="023";
    public static final String CLIENT_NEXT_VEDIO_KEY        ="022";
    public static final String CLIENT_PREVIOUS_VEDIO_KEY    ="021";
    public static final String CLIENT_PLAY_VEDIO_KEY        ="020";
    public static final String CLIENT_LEFT_KEY              ="010";
    public static final String CLIENT_RIGHT_KEY             ="011";
    public static final String CLIENT_UP_KEY                ="012";
    public static final String CLIENT_DOWN_KEY              ="013";
    public static final String CLIENT_KEY_OK                ="016";
    public static final String CLIENT_VOLUME_UP             ="014";
    public static final String CLIENT_VOLUME_DOWN           ="015";
    public static final String CLIENT_CIRCULAR_KEY          ="024";
    public static final String CLIENT_DEFINITION_KEY        ="025";
    public static final String CLIENT_KEY_HOME        ="017";
    public static final String CLIENT_KEY_BACK        ="018";

    public static final String SERVER_CLOSE_CODE            ="504";
    /**
     * VERSION_CODE has two digits, unlike the three-digit message codes.
     */
    public static final String VERSION_CODE                 ="01";
    //pushMusic
    public static final String PUSH_MUSIC_TO_SERVER         ="030";
    /**
     * The String pair "502"/"503" and the int pair PUSH_MUS_ENABLE/PUSH_MUS_DISABLE
     * (0x6014/0x6015) are separate value families, as are SERVER_CONNECTED_BUSY and
     * SERVER_CONN_BUSY, so a value from one family never equals one from the other.
     */
    public static final String PUSH_MUSIC_ENABLE            ="502";
    public static final String PUSH_MUSIC_DISABLE           ="503";
    //notify
    public static final String SERVER_PLAYER_ENABLE         ="500";
    //ServerConnectEnable
    public static final String SERVER_HEARTBEAT_REPLY       ="505";
    public static final String SERVER_CONNECT_CLIENT_REPLY       ="506";
    public static final String SERVER_CONNECTED_BUSY        ="507";

    public static final String PUSH_VIDEO_INFO        ="510";
    public static final String SERVER_IS_PLAYING          ="511";
    public static final String SERVER_IS_PAUSE          ="512";
    public static final String SERVER_CUR_RATE         ="517";

    public static final String  SERVER_CANCEL_COLLECT        ="513";
    public static final String  SERVER_COLLECT_SUC           ="514";
    public static final String  SERVER_IS_SINGLE_MODE        ="515";
    public static final String  SERVER_IS_LOOP_MODE          ="516";

    public static final String SERVER_POP_DIALOG          ="519";
    public static final String SERVER_NOT_RESPONSE          ="518";


    //Server Notify Code
    public static final int SERVER_SOCKET_CREATED               =0x4007;
    /**
     * This value lies outside the 0x4xxx, 0x5xxx and 0x6xxx blocks that hold every other int code
     * here.
     */
    public static final int SERVER_SOCKET_PORT                  =0xD0E9;
    public static final int SERVER_REGISTER_SUC                 =0x4009;
    /**
     * The hex literals reuse decimal-looking digits, so 0x4010 is 0x4009 plus 7, not plus 1;
     * stepping from one constant to the next by arithmetic lands on unnamed values.
     */
    public static final int SERVER_REGISTER_FAILED              =0x4010;
    public static final int SERVER_UNREGISTER_SUC               =0x4011;
    public static final int SERVER_UNREGISTER_FAILED            =0x4012;

    public static final int SERVER_CONN_BUSY                    =0x6013;
    public static final int PUSH_MUS_ENABLE                     =0x6014;
    public static final int PUSH_MUS_DISABLE                    =0x6015;
    public static final int MULTI_DEV_CONN                      =0x4006;
    public static final int DEV_CONN_SUC                        =0x4004;
    public static final int DEV_CONN_OFF                        =0x4005;

    //Receive Server Notify
    public static final int FIND_NSD_SERVER_SUC                 =0x6001;
    public static final int SOCKET_CONN_SUC                     =0x6002;

    public static final int IS_SERVER_PLAYER_ENABLE             =0x6006;

    public static final int SERVER_CLOSE                        =0x6009;

    public static final int SERVER_IN_PLAYER_TRUE               =0X6007;
    public static final int SERVER_IN_PLAYER_FALSE              =0X6008;
    /**
     * The 0x6xxx codes are declared out of numeric order, with 0x6005 and 0x6004 after 0x6009, but
     * all int codes here are distinct, so a switch over them has no duplicate labels.
     */
    public static final int FIND_NSD_SERVER_TIME_OUT             =0X6005;
    public static final int SOCKET_CONN_FAILED                       =0X6004;
//NET
    public static final int NOT_WIFI =0X6010;
    public static final int NO_NETWORK =0X6011;
    public static final int PROTOCOL_NOT_MATCH =0X6012;
}
