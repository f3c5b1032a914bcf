/*
 * Shows a single-item delete confirmation dialog and reports the user's choice through
 * DeleteListener. Each call builds a new dialog held only locally, so calls share no state and
 * nothing outside can close it.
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

public class DeleteManager {

    public interface DeleteListener {
        void onDeleteClick();

        void onClearClick();

        void onKeyDownClick();
    }

    public static void showDelDlg(Context mContext, final DeleteListener listener) {
        final Dialog delDialog = new Dialog(mContext, R.style.dialog);
        delDialog.setContentView(R.layout.dialog_delete_layout);
        Button confirmBtn = (Button) delDialog.findViewById(R.id.btn_delete_confirm_view);
        Button cancelBtn = (Button) delDialog.findViewById(R.id.btn_delete_cancel_view);
        TextView mTv = (TextView) delDialog.findViewById(R.id.tv_delete_prompt_view);
        mTv.setText(mContext.getString(R.string.delete_one_toast));
        // Both buttons dismiss before notifying the listener; cancel reports onClearClick.
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                delDialog.dismiss();
                listener.onDeleteClick();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                delDialog.dismiss();
                listener.onClearClick();
            }
        });
        delDialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // onKeyDownClick fires for every key press, back and escape included, before those
                // two also dismiss the dialog.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    listener.onKeyDownClick();
                    if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
                        delDialog.dismiss();
                    }
                }
                // Returning false leaves the key unconsumed, so the dialog's normal key handling
                // still runs afterwards.
                return false;
            }
        });
        delDialog.show();
    }
}
