/*
 * Static helpers that build the app's User-Agent string and ask ConnectivityManager about
 * connectivity and Wi-Fi state.
 */
package com.belnomex.bevatv.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.annotation.NonNull;

import java.net.URLEncoder;

public class NetWorkUtil {

    /**
     * User-Agent, 构建参数，此处添加 BEVA 标识
     */
    public static String getUserAgent() {
        StringBuilder buffer = new StringBuilder(64);
        buffer.append("Mozilla/5.0 (Linux; U; Android ");

        final String version = Build.VERSION.RELEASE; //系统版本号
        // An empty release string is replaced by "1.0" so the Android token is never blank.
        if (version.length() > 0) {
            buffer.append(version);
        } else {
            //使用最低版本1.0替代
            buffer.append("1.0");
        }

        final String model = Build.MODEL;
        // The device model appears only on release builds, whose CODENAME is "REL", and only when
        // it is non-empty.
        if ("REL".equals(Build.VERSION.CODENAME) && model.length() > 0) {
            buffer.append("; ");
            buffer.append(model);
        }

        final String id = Build.ID; //Build Number
        if (id.length() > 0) {
            buffer.append(" Build/");
            buffer.append(id);
        }
        buffer.append(")");

        buffer.append(" ");
        //添加应用标识
        buffer.append("BEVA/1.0");
        // With release "9", model "X1" and build id "PQ1" the raw string is "Mozilla/5.0 (Linux;
        // U; Android 9; X1 Build/PQ1) BEVA/1.0"; encoding turns spaces into "+" and characters
        // such as ";", "/" and "(" into %-escapes before it is used as a header value.
        return URLEncoder.encode(buffer.toString());
    }

    public static boolean isNetworkAvailable(@NonNull Context context) {
        boolean ret = false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            // Any network reported CONNECTED counts, not just the active one; a null manager or
            // array means false.
            NetworkInfo[] netWorkInfo = cm.getAllNetworkInfo();
            if (netWorkInfo != null) {
                for (NetworkInfo info : netWorkInfo) {
                    if (info.getState() == NetworkInfo.State.CONNECTED) {
                        ret = true;
                        break;
                    }
                }
            }
        }
        return ret;
    }

    public static boolean isWifi(@NonNull Context context) {
        boolean ret = false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            // No active network, or an active one of another type, gives false.
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null) {
                if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) ret = true;
            }
        }
        return ret;
    }


}
