/*
 * Shows a login prompt whose message depends on why login is needed, then reports confirm or
 * cancel through LoginListener. Each call builds its own local dialog, so no state is shared
 * between calls and nothing outside can dismiss it.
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

public class LoginDlgManager {

    public interface LoginListener {
        void onConfirmClick();

        void onCancelClick();
    }

    /**
     * Values for dlg_type; each selects its own prompt text, while the confirm label is the same
     * for all four.
     */
    public static final int LOGIN_FOR_MORE_CONTENT = 1;
    public static final int LOGIN_TO_BUY_ALBUM = 2;
    public static final int LOGIN_TO_SEE_PAID_ALBUMS = 3;
    public static final int LOGIN_TO_GET_VIP = 4;

    public static void showLoginDlg(Context mContext, int dlg_type, final LoginListener listener) {
        // Final and local so the click and key handlers close this exact instance.
        final Dialog dialog = new Dialog(mContext, R.style.dialog);
        dialog.setContentView(R.layout.dialog_common_layout);
        Button confirmBtn = (Button) dialog.findViewById(R.id.btn_pay_confirm_view);
        Button cancelBtn = (Button) dialog.findViewById(R.id.btn_pay_cancel_view);
        TextView mPayPrompt = (TextView) dialog.findViewById(R.id.tv_pay_prompt_view);
        // A dlg_type outside 1 to 4 changes no text, leaving whatever the layout defines.
        if (dlg_type == LOGIN_FOR_MORE_CONTENT) {
            mPayPrompt.setText(mContext.getString(R.string.please_login_and_enjoy_more_content));
            confirmBtn.setText(mContext.getString(R.string.please_login_btn_name));
        } else if (dlg_type == LOGIN_TO_BUY_ALBUM) {
            mPayPrompt.setText(mContext.getString(R.string.please_login_then_purchase_this_album));
            confirmBtn.setText(mContext.getString(R.string.please_login_btn_name));
        } else if (dlg_type == LOGIN_TO_SEE_PAID_ALBUMS) {
            mPayPrompt.setText(mContext.getString(R.string.please_login_then_go_to_payed_album));
            confirmBtn.setText(mContext.getString(R.string.please_login_btn_name));
        } else if (dlg_type == LOGIN_TO_GET_VIP) {
            mPayPrompt.setText(mContext.getString(R.string.please_login_then_pick_up_vip));
            confirmBtn.setText(mContext.getString(R.string.please_login_btn_name));
        }
        // Confirm dismisses first and then calls onConfirmClick.
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onConfirmClick();
            }
        });
        // Cancel runs in the opposite order: onCancelClick runs while the dialog is still showing,
        // then it is dismissed.
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onCancelClick();
                dialog.dismiss();
            }
        });
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // Back and escape key-down events dismiss the dialog without calling either
                // listener method; returning false leaves the key unconsumed.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
                        dialog.dismiss();
                    }
                }
                return false;
            }
        });
        dialog.show();
    }
}
