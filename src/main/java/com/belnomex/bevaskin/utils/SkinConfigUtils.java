/*
 * Stores the current skin id in a private SharedPreferences file named by SP. It returns 0 when no
 * id has been saved.
 */
package com.belnomex.bevaskin.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SkinConfigUtils {
    /**
     * Public and non-final, so reassigning it changes which preferences file both methods read and
     * write.
     */
    public static String SP = "beva_video_skin";

    private static SharedPreferences.Editor getEdit(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP,
                Context.MODE_PRIVATE);
        return sharedPreferences.edit();
    }

    private static SharedPreferences getSharedPreferences(Context context){

        return context.getSharedPreferences(SP,
                Context.MODE_PRIVATE);
    }

    public static int getCurrentSkin(Context context) {

        return getSharedPreferences(context).getInt("beve_current_skin", 0);
    }

    public static void setCurrentSkin(Context context,int id) {
        // commit writes synchronously, so this call blocks until the value is saved.
        getEdit(context).putInt("beve_current_skin", id).commit();
    }

}
