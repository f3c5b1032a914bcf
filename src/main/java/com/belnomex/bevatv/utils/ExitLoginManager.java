/*
 * Shows a confirmation dialog asking whether to sign out of the current account, with a hard-coded
 * Chinese prompt. Confirm and cancel each call their listener method before dismissing. Back and
 * Escape dismiss without calling the listener. The last shown dialog lives in a static field that
 * closeDelDialog reads.
 */
package com.belnomex.bevatv.utils;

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

    /**
     * Replaced on every showExitDlg call; null before the first one.
     */
    private static Dialog ExitLoginDialog;

    public static void showExitDlg(Context mContext, final ExitLoginListener listener) {
        ExitLoginDialog = new Dialog(mContext, R.style.dialog);
        ExitLoginDialog.setContentView(R.layout.dialog_exit_login_layout);

        Button confirmBtn = (Button) ExitLoginDialog.findViewById(R.id.btn_login_confirm_view);
        Button cancelBtn = (Button) ExitLoginDialog.findViewById(R.id.btn_login_cancel_view);

        TextView mTv = (TextView) ExitLoginDialog.findViewById(R.id.tv_login_prompt_view);
        // The prompt is fixed here rather than read from resources, so it does not follow the
        // device locale.
        mTv.setText("小朋友, 你确定要退出当前账号吗？");
        confirmBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onConfirmClick();
                closeDelDialog();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onCancelClick();
                closeDelDialog();
            }
        });
        ExitLoginDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // A key dismissal reaches neither onConfirmClick nor onCancelClick, and the false
                // return leaves the event unconsumed.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            closeDelDialog();
                            break;
                        case KeyEvent.KEYCODE_ESCAPE:  //the same with key KEYCODE_BACK
                            closeDelDialog();
                            break;
                        default:
                            break;
                    }
                }
                return false;
            }
        });
        ExitLoginDialog.show();
    }

    /**
     * Checks both null and isShowing, so the button and key handlers can all call it without
     * dismissing twice.
     */
    public static void closeDelDialog() {
        if (ExitLoginDialog != null) {
            if (ExitLoginDialog.isShowing()) {
                ExitLoginDialog.dismiss();
            }
        }
    }
}
