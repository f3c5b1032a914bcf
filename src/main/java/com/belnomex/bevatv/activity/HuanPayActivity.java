/*
 * Shows the product name, price and serial number from the launching intent. Every confirm press
 * returns RESULT_OK with state 0, whatever the order, and leaving by back keeps the default
 * canceled result.
 */
package com.belnomex.bevatv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belnomex.bevatv.base.BaseFragmentActivity;
import com.evvator.tv.erge.R;

/**
 * 欢网渠道的支付页：展示订单（extras appSerialNo、productName、productPrice 等）。本构建不带欢网收银台，
 * 确定时按支付失败返回（state 0），返回键为取消。
 */
public class HuanPayActivity extends BaseFragmentActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huan_pay);
        ((TextView) findViewById(R.id.huan_pay_title)).setText(getIntent().getStringExtra("productName"));
        ((TextView) findViewById(R.id.huan_pay_price)).setText("￥" + getIntent().getStringExtra("productPrice"));
        ((TextView) findViewById(R.id.huan_pay_order)).setText(getIntent().getStringExtra("appSerialNo"));
        View ok = findViewById(R.id.huan_pay_ok);
        ok.setOnClickListener(this);
        // Focus starts on the confirm button so the remote's OK key reaches onClick at once.
        ok.requestFocus();
    }

    @Override
    public void onClick(View v) {
        Intent data = new Intent();
        // The caller reads state from the returned data, and this screen only ever sends 0.
        data.putExtra("state", 0);
        setResult(RESULT_OK, data);
        finish();
    }
}
