package com.belnomex.bevatv.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.evvator.tv.erge.R;

/**
 * Network error dialog with a message, a retry button and a second button whose action the
 * caller chooses; back closes it, touches outside do not.
 */
public class NetErrorDialog extends Dialog {

    public interface BtnClicklistener {

        void connectRetry();

        void connectSetting();
    }

    private BtnClicklistener mListener;
    private String mErrorText;

    public NetErrorDialog(Context context) {
        super(context, R.style.dialog);
    }

    public void setErrorListener(BtnClicklistener listener) {
        mListener = listener;
    }

    public void setmErrorText(String errorText) {
        mErrorText = errorText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_net_error_layout);
        setCancelable(false);
        if (mErrorText != null) {
            ((TextView) findViewById(R.id.tv_net_error_view)).setText(mErrorText);
        }
        findViewById(R.id.btn_connect_retry_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.connectRetry();
                }
            }
        });
        findViewById(R.id.btn_net_setting_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.connectSetting();
                }
            }
        });
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE)) {
                    dismiss();
                }
                return false;
            }
        });
    }
}
