/*
 * Shows a non-cancelable exit confirmation in which confirm ends the whole process, while cancel,
 * Back or Escape just close the dialog. When TimeUtils.isBeforeTime() is true, the backgrounds
 * switch to an alternate set. The dialog is stored statically so closeExitDialog can reach it.
 */
package com.belnomex.bevatv.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import com.evvator.tv.erge.R;
import com.umeng.analytics.MobclickAgent;

public class ExitManger {

    private static Dialog dialog;

    public static void showExitDialog(final Context context) {
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_exit_layout);

        // The container and both buttons are restyled only in this case; otherwise the layout's
        // default backgrounds stay.
        if (TimeUtils.isBeforeTime()) {
            dialog.findViewById(R.id.rl_exit_view).setBackgroundResource(R.mipmap.ic_exit_dialog_bg_118);
            dialog.findViewById(R.id.btn_exit_confirm_view).setBackgroundResource(R.drawable.btn_exit_app_selector_118);
            dialog.findViewById(R.id.btn_exit_cancel_view).setBackgroundResource(R.drawable.btn_exit_app_selector_118);
        }
        // Turning off cancelable stops the dialog's built-in Back and outside-touch cancel, so
        // only the buttons and the key listener below can close it.
        dialog.setCancelable(false);
        dialog.findViewById(R.id.btn_exit_confirm_view)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Order matters here. The dialog is dismissed and Umeng analytics is told
                        // the process is ending before System.exit(0) stops the JVM, because
                        // nothing runs after exit.
                        closeExitDialog();
                        MobclickAgent.onKillProcess(context);
                        System.exit(0);
                    }
                });
        dialog.findViewById(R.id.btn_exit_cancel_view)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        closeExitDialog();
                    }
                });
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            closeExitDialog();
                            break;
                        case KeyEvent.KEYCODE_ESCAPE:  //the same with key KEYCODE_BACK
                            closeExitDialog();
                            break;
                        default:
                            break;
                    }
                }
                return false;
            }
        });
        dialog.show();
    }

    /**
     * The null and isShowing checks let the buttons and the key handler all call it.
     */
    public static void closeExitDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
