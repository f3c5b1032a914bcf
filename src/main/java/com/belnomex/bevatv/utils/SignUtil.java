/*
 * Builds an MD5 request signature. Map keys are sorted, entries with null or empty values are
 * skipped, and pairs are joined as &k=v. The stored hash from SharedPreferencesUtil is appended
 * with no separator, and the leading '&' is dropped before hashing. For {b=2, a=1} and stored hash
 * H, the hashed text is "a=1&b=2H". Any exception yields "".
 */
package com.belnomex.bevatv.utils;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SignUtil {
    private static final String SIGN_ALGORITHMS = "SHA256WithRSA";


    public static String getSign(Map<String, String> requestMapParam) {
        try {
            //将返回出来的map进行排序
            Set set = requestMapParam.keySet();
            List list = new ArrayList(set);
            Collections.sort(list);
            //拼接参数
            StringBuffer sb = new StringBuffer();
            for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
                String key = (String) iterator.next();
                String value = requestMapParam.get(key);
                if (value != null && !"".equals(value)) {
                    sb.append("&" + key + "=" + value);
                }
            }
            // Logs the joined pairs before the hash is appended.
            Log.i("MiConfig", "sb ====" + sb.toString());
            sb.append(SharedPreferencesUtil.getHash());

            String sign = MD5Util.getStringMD5(sb.substring(1, sb.length()));
            Log.i("MiConfig", sign);
            return sign;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
