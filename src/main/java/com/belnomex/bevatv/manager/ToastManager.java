/*
 * Shows the app's custom bottom toast with a long or short duration. The long message uses the
 * caller's context. The short message and the string-resource variant use the application context,
 * so they need no context from the caller.
 */
package com.belnomex.bevatv.manager;

import android.content.Context;
import android.widget.Toast;

import com.belnomex.bevatv.base.BVApplication;
import com.belnomex.bevatv.view.BevaBottomToast;

public class ToastManager {
    /**
     * A null context shows nothing.
     */
    public static void showBottomMessage(Context context, String message){
        if(context == null)
            return;
        BevaBottomToast bevaLongToast = new BevaBottomToast(context);
        bevaLongToast.setText(message);
        bevaLongToast.setDuration(Toast.LENGTH_LONG);
        bevaLongToast.show();
    }

    /**
     * There is no null check; the toast always uses the application context.
     */
    public static void showBottomShortMessage(String message){
        BevaBottomToast bevaShortToast = new BevaBottomToast(BVApplication.getContext());
        bevaShortToast.setText(message);
        bevaShortToast.setDuration(Toast.LENGTH_SHORT);
        bevaShortToast.show();
    }

    /**
     * Resolves the string resource through the application context and then shows it with the long
     * duration.
     */
    public static void showBottomMessage(int resourceId){
        Context context = BVApplication.getContext();
        showBottomMessage(context, context.getResources().getString(resourceId));
    }


}
