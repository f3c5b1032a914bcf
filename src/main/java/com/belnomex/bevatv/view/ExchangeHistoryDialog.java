/*
 * Shows one exchange-history record in a dialog: the constructor keeps the bean, and onCreate
 * inflates the layout, looks up the views, installs the key listener, then fills the views from
 * the bean. The number, address and description rows keep their layout visibility unless the bean
 * carries data for them. A centre or Enter key press closes the dialog.
 */
package com.belnomex.bevatv.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnomex.bevatv.bean.ExchangeHistoryBean;
import com.evvator.tv.erge.R;

public class ExchangeHistoryDialog extends Dialog {
    private LinearLayout mLlAddress;
    private TextView mTvAddress;
    /**
     * Set once by the constructor and read only in initWiget; it must be non-null by onCreate,
     * since each field read dereferences it.
     */
    private ExchangeHistoryBean exchangeHistoryBean;
    private int goodsType;
    private TextView mTvProductName;
    private TextView mTvProductMoney;
    private TextView mTvExchangeTime;
    private TextView mTvProductNum;
    private LinearLayout mLlProductNum;
    private LinearLayout mLlDescription;
    private TextView mTvDescription;

    public ExchangeHistoryDialog(Context context, ExchangeHistoryBean historyBean) {
        super(context, R.style.dialog);
        exchangeHistoryBean = historyBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_exchange_history);
        // Views must be looked up before initWiget writes to them, or those calls would hit null
        // fields.
        initViews();
        initListener();
        initWiget();
    }

    private void initWiget() {
        goodsType = exchangeHistoryBean.getGoods_type();
        if (!TextUtils.isEmpty(exchangeHistoryBean.getGoods_send())) {
            // goods_send goes to the number row for type 1 and to the address row for type 2; any
            // other type, or an empty goods_send, leaves both rows as laid out.
            if (goodsType == 1) {
                mLlProductNum.setVisibility(View.VISIBLE);
                mTvProductNum.setText(exchangeHistoryBean.getGoods_send());
            } else if (goodsType == 2) {
                mLlAddress.setVisibility(View.VISIBLE);
                mTvAddress.setText(exchangeHistoryBean.getGoods_send());
            }
        }
        mTvProductName.setText(exchangeHistoryBean.getGoods_title());
        // The money value is divided by 100 for display, so 1250 appears as 12.5 after the gold
        // count; a zero amount drops the money part.
        if (exchangeHistoryBean.getGoods_money().doubleValue() != 0d) {
            mTvProductMoney.setText("贝果" + exchangeHistoryBean.getGoods_gold() + "个 + RMB_"+ exchangeHistoryBean.getGoods_money().doubleValue()/100);
        } else {
            mTvProductMoney.setText("贝果" + exchangeHistoryBean.getGoods_gold() + "个");
        }
        mTvExchangeTime.setText(exchangeHistoryBean.getCtime());
        // The literal text null is treated like an empty description, so the row stays as laid
        // out.
        if (!TextUtils.isEmpty(exchangeHistoryBean.getGoods_description()) && !("null".equals(exchangeHistoryBean.getGoods_description()))) {
            mLlDescription.setVisibility(View.VISIBLE);
            mTvDescription.setText(exchangeHistoryBean.getGoods_description());
        }
    }

    private void initListener() {
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
                    dismiss();
                }
                // Returning false lets the key event go on to the dialog's default handling even
                // after dismissing.
                return false;
            }
        });
    }

    private void initViews() {
        mTvProductName = (TextView) findViewById(R.id.tv_product_name);
        mTvProductMoney = (TextView) findViewById(R.id.tv_product_money);
        mTvExchangeTime = (TextView) findViewById(R.id.tv_exchange_time);
        mTvAddress = (TextView) findViewById(R.id.tv_address);
        mTvProductNum = (TextView) findViewById(R.id.tv_product_number);
        mLlAddress = (LinearLayout) findViewById(R.id.llty_address);
        mLlProductNum = (LinearLayout) findViewById(R.id.llty_product_number);
        mLlDescription = (LinearLayout) findViewById(R.id.llty_description);
        mTvDescription = (TextView) findViewById(R.id.tv_description);
    }
}
