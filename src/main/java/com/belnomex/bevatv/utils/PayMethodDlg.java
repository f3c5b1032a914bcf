/*
 * Shows a full-screen dialog with two payment buttons, each forwarding its click to the listener.
 * Neither button closes the dialog, so it stays up until Back, Escape or a call to closePayDialog.
 * The dialog is held statically so closePayDialog can reach it.
 */
package com.belnomex.bevatv.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.evvator.tv.erge.R;

public class PayMethodDlg {

    public interface PayMethodListener {
        void onWechatClick();

        void onAliPayClick();
    }

    private static Dialog payMethodDialog;

    public static void showPayMethodDlg(Context mContext, final PayMethodListener listener) {
        // Uses a full-screen style instead of the dialog style the other dialogs share.
        payMethodDialog = new Dialog(mContext, R.style.beva_dialog_fullscreen);
        payMethodDialog.setContentView(R.layout.dlg_pay_method);

        Button wechatBtn = (Button) payMethodDialog.findViewById(R.id.btn_pay_wechat_view);
        Button aliPayBtn = (Button) payMethodDialog.findViewById(R.id.btn_pay_ali_view);

        wechatBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog stays open after this callback.
                listener.onWechatClick();
            }
        });

        aliPayBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onAliPayClick();
            }
        });

        payMethodDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only key-down Back and Escape close it, and the event is left unconsumed.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            closePayDialog();
                            break;
                        case KeyEvent.KEYCODE_ESCAPE:
                            closePayDialog();
                            break;
                        default:
                            break;
                    }
                }
                return false;
            }
        });
        payMethodDialog.show();
    }

    /**
     * No-op if nothing was shown or the dialog is already dismissed.
     */
    public static void closePayDialog() {
        if (payMethodDialog != null) {
            if (payMethodDialog.isShowing()) {
                payMethodDialog.dismiss();
            }
        }
    }
}
