/*
 * Works out the app's distribution channel and maps it to flags and a display title. It reads the
 * channel through SystemUtil.getUmengChannel with the application context. The string arrays hold
 * the codes each group check matches against. The no-argument checks read the current channel
 * themselves, while the String overloads let a caller test any code. Two helpers reshape order
 * identifiers: one strips a prefix and the other adds one.
 */
package com.belnomex.bevatv.utils;

import android.text.TextUtils;

import com.belnomex.bevatv.base.BVApplication;

public class ChannelUtils {

    /**
     * Channel codes that isZNDSPayChannel accepts. Matching is exact and case-sensitive, so a code
     * that differs only in letter case does not match.
     */
    public final static String zndsPays[] = {"DB_znds_pay", "DB_sony_pay", "DB_baofeng_pay","DB_konka_pay","DB_pptv","znds_gogo","DB_samsumg_pay"};

    /**
     * Codes that isNewTVChannel matches; each of them also has its own case in getChannelTitle.
     */
    public final static String newTVPays[] = {"NEWTV_PANDA", "NEWTV_SHARP"};

    /**
     * Channels with the shop page (贝瓦小店) in the gold market: the app's own channels.
     */
    public final static String markets[] = {"BEVA", "YMBH"};

    /**
     * Channels whose first start picks soft decoding.
     */
    public final static String softDecodes[] = {"HUAWEI"};

    /**
     * The Umeng channel of the running app (the G1 form of SystemUtil.getUmengChannel).
     */
    public static String getUmengChannel(){
        return SystemUtil.getUmengChannel(BVApplication.getContext());
    }

    /**
     * Exact match against markets through List.contains. A null channel returns false because the
     * array holds no null entry.
     */
    public static boolean isMarketChannel(String channel){
        return java.util.Arrays.asList(markets).contains(channel);
    }

    /**
     * Same exact, case-sensitive lookup as isMarketChannel, here against softDecodes. A null
     * argument gives false.
     */
    public static boolean isSoftDecodeChannel(String channel){
        return java.util.Arrays.asList(softDecodes).contains(channel);
    }

    /**
     * Calls equals on each array element rather than on the argument, so a null channel never
     * throws and simply yields false.
     */
    public static boolean isZNDSPayChannel(String channel){
        for (String payChannel : zndsPays){
            if (payChannel.equals(channel)){
                return true;
            }
        }
        return false;
    }

    /**
     * Compares the current channel with one fixed code. The literal comes first, so a null channel
     * gives false instead of throwing.
     */
    public static boolean isTmallChannel(){
        String channel = SystemUtil.getUmengChannel(BVApplication.getContext());
        if ("TMALL".equals(channel)){
            return true;
        }
        return false;
    }

    /**
     * Same pattern as isTmallChannel: the literal-first equals makes a null channel return false.
     */
    public static boolean isHuaweiChannel(){
        String channel = SystemUtil.getUmengChannel(BVApplication.getContext());
        if ("HUAWEI".equals(channel)){
            return true;
        }
        return false;
    }

    /**
     * Reads the current channel and delegates to the String overload, so both forms share one
     * matching rule.
     */
    public static boolean isNewTVChannel(){
        return isNewTVChannel(SystemUtil.getUmengChannel(BVApplication.getContext()));
    }

    public static boolean isNewTVChannel(String channel){
        for (String payChannel : newTVPays){
            if (payChannel.equals(channel)){
                return true;
            }
        }
        return false;
    }

    /**
     * Removes every "P_" in the order number, not just a leading one: "P_123" becomes "123" and
     * "AP_P_1" becomes "A1". A null orderNo throws NullPointerException.
     */
    public static String  getZNDSOrderNo(String orderNo){
        return orderNo.replace("P_", "");
    }

    /**
     * Prepends "n_": "42" becomes "n_42". A null input gives "n_null" through string
     * concatenation.
     */
    public static String getZNDSextra(String str){
        str = "n_" + str;
        return str;
    }

    /**
     * 有更新功能的渠道：
     * 大麦（DAMAI）、天猫(TMALL)、酷开（COOCAA）、酷开（COOCAAYZ）、小米（XIAOMI）返回false，无需更新
     * 渠道为空返回false
     * 其他渠道返回true
     */
    public static boolean isUpdateChannel(){
        String channel = SystemUtil.getUmengChannel(BVApplication.getContext());
        if (TextUtils.isEmpty(channel)){
            return false;
        }
        // Once the empty check has passed, channel can be dereferenced safely. The comparisons are
        // exact, so a lower-case "coocaa" would still count as an update channel.
        if (channel.equals("DAMAI") || channel.equals("TMALL") || channel.equals("COOCAA")
                || channel.equals("COOCAAYZ") || "XIAOMI".equals(channel)){
            return false;
        }
        return true;
    }

    public static String getChannelTitle(){
        String channel = SystemUtil.getUmengChannel(BVApplication.getContext());

        // The empty check must come first, because a switch on a null String throws
        // NullPointerException.
        if (TextUtils.isEmpty(channel)){
            return "";
        }
        // Starts empty, so a code with no case here returns "", just as a missing channel does.
        String channelTitle = "";
        switch (channel) {
            case "TMALL":
                channelTitle = "天猫";
                break;
            case "DAMAI":
                channelTitle = "大麦";
                break;
            // Both codes in markets share one title.
            case "BEVA":
            case "YMBH":
                channelTitle = "贝瓦";
                break;
            case "TOUYINGYI_A":
                channelTitle = "投影仪";
                break;
            case "SHAFA":
                channelTitle = "沙发";
                break;
            case "DB_znds_pay":
                channelTitle = "当贝";
                break;
            case "znds_gogo":
                channelTitle = "gogo";
                break;
            case "DB_sony_pay":
                channelTitle = "索尼";
                break;
            case "DB_baofeng_pay":
                channelTitle = "暴风";
                break;
            case "DB_konka_pay":
                channelTitle = "康佳DB";
                break;
            case "DB_pptv":
                channelTitle = "pptv";
                break;
            case "DB_samsumg_pay":
                channelTitle = "samsumg";
                break;
            case "COOCAA":
                channelTitle = "酷开";
                break;
            case "MIGU":
                channelTitle = "咪咕";
                break;
            case "CANTV":
                channelTitle = "看电视";
                break;
            case "SKYWORTH":
                channelTitle = "创维";
                break;
            case "LETV":
                channelTitle = "乐视";
                break;
            case "TCL":
                channelTitle = "TCL";
                break;
            case "HUAWEI":
                channelTitle = "华为";
                break;
            case "WHALEY":
                channelTitle = "微鲸";
                break;
            case "ZHUOYING":
                channelTitle = "卓影";
                break;
            case "JMAKE":
                channelTitle = "金麦客";
                break;
            case "DUOLE":
                channelTitle = "多乐";
                break;
            case "VST":
                channelTitle = "VST";
                break;
            case "VSOONTECH":
                channelTitle = "讯码";
                break;
            case "AHDX":
                channelTitle = "安徽电信";
                break;
            case "LENOVO":
                channelTitle = "联想";
                break;
            case "KANGJIA":
                channelTitle = "康佳";
                break;
            case "WUKONG":
                channelTitle = "悟空";
                break;
            case "FENGXING":
                channelTitle = "风行";
                break;
            case "PPTV":
                channelTitle = "PPTV";
                break;
            case "DIANSHIJIATV":
                channelTitle = "电视家";
                break;
            case "NEWTV_PANDA":
                channelTitle = "熊猫";
                break;
            case "NEWTV_SHARP":
                channelTitle = "夏普";
                break;
            case "rokid":
                channelTitle = "rokid";
                break;
            case "ANZHI":
                channelTitle = "安智";
                break;
        }
        return channelTitle;
    }
}
