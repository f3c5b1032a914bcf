/*
 * Shows the exit-confirmation dialog with a skin-aware background and records in isExitApp whether
 * the user chose to leave. The dialog lives in a static field so closeExitDialog can dismiss it
 * from other code; a new call replaces the previous reference.
 */
package com.belnomex.bevatv.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import com.belnomex.bevaskin.utils.SetSkinUtils;
import com.evvator.tv.erge.R;

public class ExitAppManger {

    private static Dialog dialog;
    /**
     * Set to true when confirm is pressed and never reset in this class.
     */
    public static boolean isExitApp = false;

    public interface ExitAppListener {
        void onLeftBtnClick();

        void onRightBtnClick();
    }

    public static void showExitDialog(Context context, final ExitAppListener listener) {
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_exit_layout);
        dialog.findViewById(R.id.rl_exit_view).setBackgroundResource(R.mipmap.ic_exit_dialog_bg);

        // The bundled background is applied first; for "defaultSkin" it stays, otherwise the
        // drawable named ic_exit_dialog_bg is loaded from the skin path instead.
        String skinPath = SetSkinUtils.getSkinPath(context);
        if("defaultSkin".equals(skinPath)){
            dialog.findViewById(R.id.rl_exit_view).setBackgroundResource(R.mipmap.ic_exit_dialog_bg);
        }else {
            SetSkinUtils.setSkinBackground(dialog.findViewById(R.id.rl_exit_view), skinPath, "ic_exit_dialog_bg");
        }
        // With cancel disabled, the dialog's default back handling does not close it, so the key
        // listener below dismisses it on back and escape instead.
        dialog.setCancelable(false);
        dialog.findViewById(R.id.btn_exit_confirm_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeExitDialog();
                // Set before onLeftBtnClick, so the listener already sees it as true.
                isExitApp = true;
                listener.onLeftBtnClick();
            }
        });
        dialog.findViewById(R.id.btn_exit_cancel_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeExitDialog();
                listener.onRightBtnClick();
            }
        });
        DialogInterface.OnKeyListener deviceListener = new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
                        closeExitDialog();
                    }
                }
                return false;
            }
        };
        dialog.setOnKeyListener(deviceListener);
        dialog.show();
    }

    public static void closeExitDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
