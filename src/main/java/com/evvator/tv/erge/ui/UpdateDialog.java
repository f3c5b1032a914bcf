/*
 * A dialog that presents an update response's version and log, and starts the download through
 * UmengUpdateAgent when its button is pressed, showing progress as it runs. setData must be called
 * before the button is pressed. It stores the response the click handler passes on, and registers
 * the download listener that updates the progress bar and text. Showing the dialog, pressing the
 * button and a finished download each record an analytics event, and on the XIAOMI channel a
 * matching count event as well.
 */
package com.evvator.tv.erge.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evvator.tv.erge.R;
import com.evvator.tv.erge.util.ChanelUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengDownloadListener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;
import com.xiaomi.mistatistic.sdk.MiStatInterface;

public class UpdateDialog extends Dialog {

    private Context mContext;

    private TextView mTitleTv;

    private TextView mContentTv;

    private Button mUpdateBtn;

    private ProgressBar mUpdateProgressBar;

    private TextView mProgressTv;

    private UpdateResponse mUpdateResponse;

    public UpdateDialog(Context context, int theme) {
        super(context, theme);

        mContext = context;
        setContentView(R.layout.update_dialog);
        mTitleTv = (TextView) findViewById(R.id.updateTitleTv);
        mContentTv = (TextView) findViewById(R.id.updateContentTv);
        mUpdateBtn = (Button) findViewById(R.id.updateBtn);
        mUpdateProgressBar = (ProgressBar) findViewById(R.id.updateProgressBar);
        mProgressTv = (TextView) findViewById(R.id.updateProgressTv);
        // The progress widgets stay invisible until the button is pressed.
        mUpdateProgressBar.setVisibility(View.INVISIBLE);
        mProgressTv.setVisibility(View.INVISIBLE);
        mUpdateBtn.setOnClickListener(new UndateClickListener());
    }

    public void setData(UpdateResponse response) {
        mUpdateResponse = response;
        mTitleTv.setText(mUpdateResponse.version);
        mContentTv.setText(mUpdateResponse.updateLog);
        // Registered through a static method on UmengUpdateAgent, so each setData call replaces
        // the listener used for downloads.
        UmengUpdateAgent.setDownloadListener(new UmengDownloadListener() {

            @Override
            public void OnDownloadStart() {

            }

            @Override
            public void OnDownloadUpdate(int progress) {
                mUpdateProgressBar.setProgress(progress);
                // A progress value of 42 shows the update_progress string followed by "42%".
                mProgressTv.setText(mContext.getResources().getString(R.string.update_progress) + progress
                        + "%");
            }

            @Override
            public void OnDownloadEnd(int result, String file) {
                MobclickAgent.onEvent(mContext, "update_dialog_download_success");
                // Compares against the Umeng channel; only the XIAOMI channel also records to
                // MiStatInterface.
                if ("XIAOMI".equals(ChanelUtils.getUmengChannel())){
                    MiStatInterface.recordCountEvent("update_dialog_download_success", "update_dialog_download_success");
                }
                // Sets the bar to 100 and re-enables the button whatever result is passed in.
                mUpdateProgressBar.setProgress(100);
                mProgressTv.setText(mContext.getResources().getString(R.string.update_progress) + "100%");
                mUpdateBtn.setEnabled(true);
            }
        });
    }

    @Override
    public void show() {
        super.show();
        MobclickAgent.onEvent(mContext, "update_dialog_show");
        if ("XIAOMI".equals(ChanelUtils.getUmengChannel())){
            MiStatInterface.recordCountEvent("update_dialog_show", "update_dialog_show");
        }
        // Gives the button focus so a remote or D-pad can press it directly.
        mUpdateBtn.requestFocus();
    }

    class UndateClickListener implements android.view.View.OnClickListener {

        @Override
        public void onClick(View v) {
            MobclickAgent.onEvent(mContext, "update_dialog_btn_click");
            if ("XIAOMI".equals(ChanelUtils.getUmengChannel())){
                MiStatInterface.recordCountEvent("update_dialog_btn_click", "update_dialog_btn_click");
            }
            // Stays disabled until OnDownloadEnd re-enables it, which blocks a second download
            // request while one is running.
            mUpdateBtn.setEnabled(false);
            mUpdateProgressBar.setVisibility(View.VISIBLE);
            mProgressTv.setVisibility(View.VISIBLE);
            UmengUpdateAgent.startDownload(mContext, mUpdateResponse);
        }

    }
}
