package com.belnomex.bevatv.activity;

import android.os.Bundle;

import com.belnomex.bevatv.base.BaseFragmentActivity;
import com.belnomex.bevatv.fragment.FeedbackFragment;
import com.evvator.tv.erge.R;

/**
 * 意见反馈：承载 FeedbackFragment。
 */
public class FeedbackActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.feedback_container, new FeedbackFragment())
                    .commit();
        }
    }
}
