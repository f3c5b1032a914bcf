/*
 * Dispatches text messages from a connected client by their leading three-digit command code.
 * handleClientMsg sends key codes to EmulatorKeyUtils and play-page codes to the application's
 * multicast observable. A push-to-play code goes either to that observable or to VideoClickManger
 * through pushContentPlay. Constant.isClientOnPlayPage is shared static state: codes 2 and 20–29
 * set it and code 3 clears it. The push path also depends on isMyAppForeground and
 * Constant.IS_PLAYING_PAGE.
 */
package com.belnomex.bevatv.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.belnomex.bevatv.base.BaseApplication;
import com.belnomex.bevatv.bean.PushPlayInfoBean;
import com.belnomex.bevatv.constant.Constant;
import com.belnomex.bevatv.net.HttpSyncUtils;
import com.belnomex.bevatv.ui.VideoClickManger;

import java.util.List;

public class ParseMsgUtils {

    public static void handleClientMsg(String msg) {
        Log.i("ParseMsgUtils===", "====" + msg);
        if (!TextUtils.isEmpty(msg) && msg.length() >= 3) {
            // The first three characters are the code, so "015" gives 15 and "030..." gives 30; a
            // non-numeric prefix makes parseInt throw NumberFormatException, which is not caught
            // here.
            int command = Integer.parseInt(msg.substring(0, 3));
            if (command >= 10 && command < 20) {
                EmulatorKeyUtils.handleKeyCommand(command);
            } else if (command >= 20 && command < 30 || command == 2) {
                if (!Constant.isClientOnPlayPage) {
                    Constant.isClientOnPlayPage = true;
                }
                BaseApplication.getInstance().getMultiCastObserable()
                        .notifyObservers(msg);
            } else if (command == 3) {
                Constant.isClientOnPlayPage = false;
            } else if (command == 30) {
                // Push messages are dropped entirely when another app's task is on top.
                if (ParseMsgUtils.isMyAppForeground()) {
                    if (Constant.IS_PLAYING_PAGE) {
                        BaseApplication.getInstance().getMultiCastObserable()
                                .notifyObservers(msg);
                    } else {
                        // Everything after the three-digit prefix is read as JSON; a "030" message
                        // whose bean has type 0 and id 5 ends in pushContentPlay(0, 5), and any
                        // other type gives mode 1.
                        String json = msg.substring(3);
                        PushPlayInfoBean bean = HttpSyncUtils.parseJson(
                                json.trim(), PushPlayInfoBean.class);
                        if (bean != null) {
                            if (bean.getType() == 0) {
                                ParseMsgUtils.pushContentPlay(0, bean.getId());
                            } else {
                                ParseMsgUtils.pushContentPlay(1, bean.getId());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Passes true as the last argument, whereas UrlSchemeUtils passes false to the same videoClick
     * call.
     */
    public static void pushContentPlay(int requestMode, int id) {
        VideoClickManger.getInstance(BaseApplication.getInstance()).videoClick(
                requestMode, id, true);
    }

    /**
     * 判断应用是否在前台
     */
    public static boolean isMyAppForeground() {
        boolean isForeground = false;
        ActivityManager am = (ActivityManager) BaseApplication.getInstance()
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskList
                = am.getRunningTasks(1);

        ActivityManager.RunningTaskInfo cinfo = null;
        // Only the most recent task is requested, and its top activity's package is compared with
        // this app's package; no task means not foreground.
        if (taskList != null && taskList.size() > 0) {
            cinfo = taskList.get(0);
        }

        if (cinfo != null) {
            ComponentName component = cinfo.topActivity;
            Log.e("devtag==", component.getPackageName());
            isForeground = component.getPackageName().equals(CurrentAppInfoUtil.getPackageName(BaseApplication.getInstance()));
        }
        return isForeground;
    }

}
