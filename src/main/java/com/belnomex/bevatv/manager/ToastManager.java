package com.belnomex.bevatv.manager;

import android.content.Context;

import com.belnomex.bevatv.base.BVApplication;
import com.belnomex.bevatv.view.BevaBottomToast;

public class ToastManager {
    /**
     * Duration 1 is the long display, and 0 in showBottomShortMessage is the short one, as the
     * method names indicate. A null context shows nothing.
     */
    public static void showBottomMessage(Context context, String message){
        if(context == null)
            return;
        BevaBottomToast bevaLongToast = new BevaBottomToast(context);
        bevaLongToast.setText(message);
        bevaLongToast.setDuration(1);
        bevaLongToast.show();
    }

    /**
     * Uses the application context, so it can be called without an Activity.
     */
    public static void showBottomShortMessage(String message){
        BevaBottomToast bevaLongToast = new BevaBottomToast(BVApplication.getContext());
        bevaLongToast.setText(message);
        bevaLongToast.setDuration(0);
        bevaLongToast.show();
    }

    /**
     * Resolves the string through the application context, then delegates to the long-duration
     * variant.
     */
    public static void showBottomMessage(int resourceId){
        Context context = BVApplication.getContext();
        showBottomMessage(context, context.getResources().getString(resourceId));
    }


}
