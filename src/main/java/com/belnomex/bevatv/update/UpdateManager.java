/*
 * Shows the update prompt dialog and passes button clicks to an UpdateListener. A forced update
 * turns the cancel button into an exit button.
 */
package com.belnomex.bevatv.update;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.belnomex.bevatv.view.BevaDialogBtn;
import com.evvator.tv.erge.R;

public class UpdateManager {
    /**
     * Whether the most recently shown dialog was a forced update; this static field is shared, and
     * each showUpdateDialog call overwrites it.
     */
    public static boolean isMust;

    public static void showUpdateDialog(final Context context, final boolean must, final UpdateListener listener) {
        isMust = must;
        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_update);
        final BevaDialogBtn btnConfirm = (BevaDialogBtn) dialog.findViewById(R.id.update_confirm);
        final BevaDialogBtn btnCancel = (BevaDialogBtn) dialog.findViewById(R.id.update_cancle);
        btnConfirm.setText("更新");
        // In forced mode the cancel button reads exit and reports onBackClick. In optional mode it
        // only dismisses, and the listener hears nothing.
        if (must) {
            btnCancel.setText("退出");
        } else {
            btnCancel.setText("取消");
        }
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the listener runs.
                dialog.dismiss();
                listener.onConfirmClick();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (must) {
                    listener.onBackClick();
                }
            }
        });
        dialog.show();
    }


    public interface UpdateListener {
        void onConfirmClick();

        void onBackClick();
    }
}
