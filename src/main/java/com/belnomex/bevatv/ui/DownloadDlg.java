/*
 * Shows a download prompt for a recommended item, filling title, summary and thumbnail from the
 * RecommendBean. The dialog is kept in a static field so closeDelDialog can dismiss it from
 * anywhere; each new call replaces that reference, so only the latest dialog can be closed that
 * way.
 */
package com.belnomex.bevatv.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnomex.bevatv.bean.RecommendBean;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvator.tv.erge.R;

public class DownloadDlg {

    public interface DownloadListener{
        void onConfirmClick();
    }
    private static Dialog downloadDlg;
    /**
     * recommendBean must be non-null, as its getters are called without a check.
     */
    public static void showDownloadDlg(Context mContext, final DownloadListener listener ,RecommendBean recommendBean){
        downloadDlg = new Dialog(mContext , R.style.dialog);
        downloadDlg.setContentView(R.layout.dialog_download_layout);
        TextView mTitle = (TextView) downloadDlg.findViewById(R.id.tv_download_title_view);
        TextView mDes = (TextView) downloadDlg.findViewById(R.id.tv_download_des_view);
        Button confirmBtn = (Button) downloadDlg.findViewById(R.id.btn_download_confirm_view);
        Button cancelBtn = (Button) downloadDlg.findViewById(R.id.btn_download_cancel_view);
        ImageView logoView = (ImageView)downloadDlg.findViewById(R.id.iv_download_logo_view);
        mTitle.setText(recommendBean.getTitle());
        mDes.setText(recommendBean.getSummary());
        ImageLoader imageLoader = ImageLoader.getInstance(); //获取ImageLoader 的实例
        // The thumbnail goes through Universal Image Loader, whose global instance has to be
        // configured before displayImage is used.
        imageLoader.displayImage(recommendBean.getImg_thumb(),logoView);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeDelDialog();
                listener.onConfirmClick();
            }
        });
        // Cancel and back only close the dialog; the listener hears nothing unless confirm is
        // pressed.
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeDelDialog();
            }
        });
        DialogInterface.OnKeyListener deviceListener = new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
                        closeDelDialog();
                    }
                }
                return false;
            }
        };
        downloadDlg.setOnKeyListener(deviceListener);
        downloadDlg.show();
    }

    /**
     * Does nothing when no dialog has been shown yet or it is already hidden.
     */
    public static void closeDelDialog() {
        if (downloadDlg != null && downloadDlg.isShowing()) {
            downloadDlg.dismiss();
        }
    }
}
