/*
 * Hosts FeedbackFragment in feedback_container and, after the first layout, makes the fragment's
 * grid request focus again so that it can select an item.
 */
package com.belnomex.bevatv.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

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
        // After recreation the fragment manager restores the fragment itself, so the fragment is
        // added only on a first start.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.feedback_container, new FeedbackFragment())
                    .commit();
        }
        // The window gives the grid its first focus before the grid has laid out its items, so FocusGridView finds
        // no item to select; after the first layout the items are there, and the grid takes the focus again.
        final View container = findViewById(R.id.feedback_container);
        container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on its first call, so the focus step runs after the first layout only,
                // not after every later one.
                container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                View grid = findViewById(R.id.fgv_feedback_view);
                // Only a grid that already holds focus is cleared and refocused; if focus is
                // elsewhere, it is left alone.
                if (grid != null && grid.isFocused()) {
                    grid.clearFocus();
                    grid.requestFocus();
                }
            }
        });
    }
}
