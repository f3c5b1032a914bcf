/*
 * Static helpers for bottom toasts and a single shared progress dialog. Each message method
 * creates a new BevaBottomToast per call, and they differ only in duration. showProgressDialog and
 * closeProgressDialog share the static dialog field, so a new progress dialog replaces the one
 * before it.
 */
package com.belnomex.bevatv.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.Toast;

import com.evvator.tv.erge.R;

/**
 * 主要用于显示各种提示框,显示统一处理
 *
 */

public class PromptManager {

    /**
     * Only one progress dialog is tracked; a second show call dismisses the earlier dialog before
     * replacing this reference.
     */
    private static Dialog dialog = null;

    /**
     * Long-duration toast; a null context shows nothing.
     */
    public static void showBottomMessage(Context context, String msg) {
        if (context != null) {
            BevaBottomToast toast = new BevaBottomToast(context);
            toast.setText(msg);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.show();
        }

    }

    public static void showBottomShortMessage(Context context, String msg) {
        BevaBottomToast toast = new BevaBottomToast(context);
        toast.setText(msg);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();

    }
    public static void showFeedbackMessage(Context context, String msg) {
        BevaBottomToast toast = new BevaBottomToast(context);
        toast.setText(msg);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();

    }

    /**
     * Resolves the string resource and delegates to the String overload, so a null context also
     * shows nothing here.
     */
    public static void showBottomMessage(Context context, int strId) {
        if (context != null) {
            showBottomMessage(context, context.getResources().getString(strId));
        }
    }

    public static void showProgressDialog(Context context) {
        if (context == null)
            return;

        closeProgressDialog();
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_progress_layout);

        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }

        // Any key, in any action, is consumed and closes the progress dialog, so back does not
        // reach other handlers while it is showing.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                closeProgressDialog();
                // 拦截按键，并关闭进度框
                return true;
            }
        });

    }

    /**
     * Dismisses only if showing and keeps the reference, so repeated calls do nothing further.
     */
    public static void closeProgressDialog() {
        if (dialog != null) {
            if (dialog.isShowing())
                dialog.dismiss();
        }
    }

}
