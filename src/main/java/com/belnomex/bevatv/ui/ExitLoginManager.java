/*
 * Shows the log-out confirmation dialog and forwards confirm or cancel to ExitLoginListener. The
 * dialog is kept in a static field so closeDelDialog can dismiss it from elsewhere; each call
 * overwrites that field, leaving earlier dialogs unreachable through it.
 */
package com.belnomex.bevatv.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evvator.tv.erge.R;

public class ExitLoginManager {

    public interface ExitLoginListener {
        void onConfirmClick();

        void onCancelClick();
    }

    private static Dialog ExitLoginDialog;

    public static void showExitDlg(Context mContext, final ExitLoginListener listener) {
        ExitLoginDialog = new Dialog(mContext, R.style.dialog);
        ExitLoginDialog.setContentView(R.layout.dialog_exit_login_layout);
        Button confirmBtn = (Button) ExitLoginDialog.findViewById(R.id.btn_login_confirm_view);
        Button cancelBtn = (Button) ExitLoginDialog.findViewById(R.id.btn_login_cancel_view);
        TextView mTv = (TextView) ExitLoginDialog.findViewById(R.id.tv_login_prompt_view);
        mTv.setText(mContext.getString(R.string.exit_login_state_prompt));
        // Both buttons close the dialog before invoking their callback.
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeDelDialog();
                listener.onConfirmClick();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeDelDialog();
                listener.onCancelClick();
            }
        });
        // Only key-down events act, so one press closes the dialog once; returning false lets the
        // dialog still see the key.
        DialogInterface.OnKeyListener deviceListener = new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back and escape close the dialog without calling either callback, so a listener
                // cannot count on one of them always firing.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
                        closeDelDialog();
                    }
                }
                return false;
            }
        };
        ExitLoginDialog.setOnKeyListener(deviceListener);
        ExitLoginDialog.show();
    }

    /**
     * Does nothing if no dialog has been shown yet or it is already hidden.
     */
    public static void closeDelDialog() {
        if (ExitLoginDialog != null && ExitLoginDialog.isShowing()) {
            ExitLoginDialog.dismiss();
        }
    }
}
