/*
 * Shows a one-prompt confirmation dialog whose text comes from a string resource, and reports the
 * pressed button through a listener. The dialog is kept in a static field, so closeDelDialog can
 * dismiss it from either button or from Back/Escape. Each showDelDlg call replaces that reference.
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

public class DeleteManager {


    public static final int DELETE = 1;
    public static final int CLEAR = 2;

    public interface DeleteListener {
        void onDeleteClick();

        void onClearClick();
    }

    /**
     * Holds only the most recently shown dialog; null until the first showDelDlg call.
     */
    private static Dialog delDialog;

    public static void showDelDlg(Context mContext, final DeleteListener listener) {
        delDialog = new Dialog(mContext, R.style.dialog);
        delDialog.setContentView(R.layout.dialog_delete_layout);
        Button confirmBtn = (Button) delDialog.findViewById(R.id.btn_delete_confirm_view);
        Button cancelBtn = (Button) delDialog.findViewById(R.id.btn_delete_cancel_view);
        TextView mTv = (TextView) delDialog.findViewById(R.id.tv_delete_prompt_view);
        mTv.setText(mContext.getString(R.string.delete_one_toast));

        confirmBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onDeleteClick();
                closeDelDialog();
            }
        });

        // The cancel button reports through onClearClick and then closes. The listener runs first,
        // so it still sees the dialog showing.
        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onClearClick();
                closeDelDialog();
            }
        });
        delDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only key-down Back and Escape close the dialog, and neither notifies the
                // listener. Returning false leaves the event unconsumed, so the dialog's default
                // key handling still sees it.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            closeDelDialog();
                            break;
                        case KeyEvent.KEYCODE_ESCAPE:   //the same with key KEYCODE_BACK
                            closeDelDialog();
                            break;
                        default:
                            break;
                    }
                }
                return false;
            }
        });
        delDialog.show();
    }

    /**
     * Does nothing when no dialog was ever shown or the last one is already dismissed.
     */
    public static void closeDelDialog() {
        if (delDialog != null) {
            if (delDialog.isShowing()) {
                delDialog.dismiss();
            }
        }
    }
}
