/*
 * Shows an exit confirmation: the ok button asks BVApplication to close the whole app, and any
 * other click finishes only this screen, returning to the one below.
 */
package com.belnomex.bevatv.activity;

import android.os.Bundle;
import android.view.View;

import com.belnomex.bevatv.base.BVApplication;
import com.belnomex.bevatv.base.BaseFragmentActivity;
import com.evvator.tv.erge.R;

/**
 * 退出确认：确定则退出应用，取消则回到原页。
 */
public class ExitActivity extends BaseFragmentActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        findViewById(R.id.exit_ok).setOnClickListener(this);
        findViewById(R.id.exit_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.exit_ok) {
            BVApplication.getInstance().exitApp();
        } else {
            finish();
        }
    }
}
