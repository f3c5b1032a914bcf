/*
 * Shows a modal exit-confirmation dialog and keeps it in a static field so closeExitDialog can
 * dismiss it later. Confirm dismisses the dialog, reports the process kill to AnalyticManager,
 * then ends the process with System.exit(0). Cancel, Back and Escape only dismiss it.
 */
package com.belnomex.bevatv.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import com.belnomex.bevatv.utils.AnalyticManager;
import com.evvator.tv.erge.R;

public class ExitManger {

    /**
     * Holds only the most recently shown dialog, and each showExitDialog call overwrites it.
     */
    private static Dialog dialog;

    /**
     * 显示退出对话
     * */
    public static void showExitDialog(final Context context) {
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_exit_layout);
        // With cancelable off, the platform does not dismiss on Back, so Back and Escape are
        // handled by the key listener below.
        dialog.setCancelable(false);
        dialog.findViewById(R.id.btn_exit_confirm_view).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(final View v) {
                        closeExitDialog();

                        // The analytics call must come before System.exit, because nothing after
                        // exit runs.
                        AnalyticManager.onKillProcess(context);
                        System.exit(0);
                    }
                });

        dialog.findViewById(R.id.btn_exit_cancel_view).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        closeExitDialog();
                    }
                });
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // Acting only on ACTION_DOWN means each key press closes the dialog once, not
                // again on key-up.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN){
                    switch (keyCode){
                        case KeyEvent.KEYCODE_BACK:
                        case KeyEvent.KEYCODE_ESCAPE:
                            closeExitDialog();
                            break;
                    }
                }
                // Returning false leaves the event unconsumed, so default key handling still runs.
                return false;
            }
        });
        dialog.show();

    }

    public static void closeExitDialog() {
        // The guard makes this a no-op before any dialog exists or once it is hidden.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

}
