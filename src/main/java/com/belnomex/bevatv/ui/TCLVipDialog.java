package com.belnomex.bevatv.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evvator.tv.erge.R;

/**
 * Shown when a TCL VIP purchase is not yet on the account: retry checks the account again, cancel
 * closes the dialog.
 */
public class TCLVipDialog extends Dialog {

    public interface BtnClicklistener {
        void connectRetry();
    }

    private BtnClicklistener mListener;

    public TCLVipDialog(Context context) {
        super(context, R.style.dialog);
    }

    public void setListener(BtnClicklistener listener) {
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common_layout);
        ((TextView) findViewById(R.id.tv_pay_prompt_view)).setText("会员信息还未同步，请稍后重试");
        TextView retry = (TextView) findViewById(R.id.btn_pay_confirm_view);
        retry.setText("重试");
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.connectRetry();
                }
            }
        });
        TextView cancel = (TextView) findViewById(R.id.btn_pay_cancel_view);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
