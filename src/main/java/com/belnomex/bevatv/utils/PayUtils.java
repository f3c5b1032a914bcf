/*
 * Maps a channel string to a numeric pay channel code and a pay type name, and turns JSON
 * parameter objects into per-channel bean classes with Gson. It also builds the endpoint URL and
 * the SHA-1 signature for one channel's payment request. getNewtvSign formats the parameters into
 * a sorted query string and hands it to getSHA1Sign. getNewtvUrl reads the static isNewtvDebug
 * flag, so the flag must be set before the URL is built.
 */
package com.belnomex.bevatv.utils;

import com.belnomex.bevatv.bean.vip.CoocaaPayParamsBean;
import com.belnomex.bevatv.bean.vip.HuanPayParamsBean;
import com.belnomex.bevatv.bean.vip.NewtvPayParamsBean;
import com.belnomex.bevatv.bean.vip.ShafaPayParamsBean;
import com.belnomex.bevatv.bean.vip.TmallPayParamsBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 支付相关工具类
 */

public class PayUtils {

    /**
     * When true, getNewtvUrl picks the staging host instead of the production host; it defaults to
     * false.
     */
    public static boolean isNewtvDebug;

    /**
     * The ChannelUtils check runs first, so a string it accepts gets its code even if it also
     * equals a later literal; any unmatched string returns 3.
     */
    public static int getPayChan(String beans) {
        if (ChannelUtils.isZNDSPayChannel(beans)) {
            return 26;
        }
        if ("COOCAA".equals(beans)) {
            return 27;
        }
        if ("TMALL".equals(beans)) {
            return 30;
        }
        if ("HUANWANG".equals(beans)) {
            return 31;
        }
        if ("SHAFA".equals(beans)) {
            return 28;
        }
        if ("JMGO".equals(beans)) {
            return 32;
        }
        if ("NEWTV_PANDA".equals(beans)) {
            return 33;
        }
        if ("NEWTV_SHARP".equals(beans)) {
            return 34;
        }

        return 3;
    }

    /**
     * Uses the same channel checks as getPayChan, but the two NEWTV strings have no branch here,
     * so they fall through to the default type, as does any unmatched string.
     */
    public static String getPayType(String beans) {

        String payType = "weixin";
        if (ChannelUtils.isZNDSPayChannel(beans)) {
            payType = "dangbei";
        } else if ("COOCAA".equals(beans)) {
            payType = "coocaa";
        } else if ("TMALL".equals(beans)) {
            payType = "tmall";
        } else if ("HUANWANG".equals(beans)) {
            payType = "huanwang";
        } else if ("SHAFA".equals(beans)) {
            payType = "shafa";
        } else if ("JMGO".equals(beans)) {
            payType = "jmgo";
        }
        return payType;
    }

    /**
     * Creates a new Gson on each call; fields missing from the JSON keep their Java defaults in
     * the bean.
     */
    public static CoocaaPayParamsBean getCoocaaPayParams(JsonObject params) {
        return new Gson().fromJson(params, CoocaaPayParamsBean.class);
    }

    public static TmallPayParamsBean getTmallPayParams(JsonObject params) {
        return new Gson().fromJson(params, TmallPayParamsBean.class);
    }

    public static HuanPayParamsBean getHuanPayParams(JsonObject params) {
        return new Gson().fromJson(params, HuanPayParamsBean.class);
    }

    public static ShafaPayParamsBean getShafaPayParams(JsonObject params) {
        return new Gson().fromJson(params, ShafaPayParamsBean.class);
    }

    public static NewtvPayParamsBean getNewtvPayParams(JsonObject params) {
        return new Gson().fromJson(params, NewtvPayParamsBean.class);
    }

    public static String getNewtvUrl() {
        // Only the host depends on the flag; the path appended below is the same for both.
        String url = isNewtvDebug ? "http://stage-pay.cloud.ottcn.com/redant/service" : "https://pay.cloud.ottcn.com/redant/service";
        return url + "/pay/weixin/native";
    }

    /**
     * Keys are sorted in natural String order and pairs are joined as &k=v, followed by &key= and
     * the secret; the leading '&' is then dropped. Example: {b=2, a=1, c=""} with key K gives
     * "a=1&b=2&key=K" before hashing.
     */
    public static String getNewtvSign(Map<String, String> dataMap, String key) {
        Set set = dataMap.keySet();
        List list = new ArrayList(set);
        Collections.sort(list);
        StringBuffer sb = new StringBuffer();

        for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
            String paramKey = (String) iterator.next();
            String paramValue = dataMap.get(paramKey);
            // Pairs with null or empty values are left out of the signed text entirely rather than
            // signed as "k=".
            if (paramValue != null && !"".equals(paramValue)) {
                sb.append("&" + paramKey + "=" + paramValue);
            }
        }

        sb.append("&key=" + key);
        // substring(1) removes the '&' that starts the first pair; with an empty map the text is
        // just "key=" followed by the secret.
        return getSHA1Sign(sb.substring(1, sb.length()));
    }

    public static String getSHA1Sign(String str) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            digest.update(str.getBytes());
            byte[] arr = digest.digest();
            StringBuffer sb = new StringBuffer();

            for (int i = 0; i < arr.length; ++i) {
                // Masking with 255 gives the unsigned value 0 to 255, and the padding below keeps
                // each byte at two characters, so 0x0A becomes "0a" before upper-casing.
                String hex = Integer.toHexString(arr[i] & 255);
                if (hex.length() == 1) {
                    hex = "0" + hex;
                }

                sb.append(hex);
            }

            // The result is a 40-character uppercase hex string.
            return sb.toString().toUpperCase();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // Returns the unhashed input when SHA-1 is unavailable.
            return str;
        }
    }

}
