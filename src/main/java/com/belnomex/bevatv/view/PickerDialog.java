/*
 * Wraps one Dialog in the dialog style; showCenter puts any view into it and shows it centred.
 */
package com.belnomex.bevatv.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.evvator.tv.erge.R;

/**
 * Dialog that shows a picker view in the middle of the screen.
 */
public class PickerDialog {

    private Dialog mDialog;

    public PickerDialog(Context context) {
        mDialog = new Dialog(context, R.style.dialog);
    }

    public void showCenter(View view) {
        // setContentView would throw IllegalStateException for a view that still has a parent, so
        // the view is detached first. This also lets the same view be shown again.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        mDialog.setContentView(view);
        mDialog.getWindow().setGravity(Gravity.CENTER);
        mDialog.show();
    }

    public Dialog getDlg() {
        return mDialog;
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
