/*
 * Shows thirty identical topic-detail rows and keeps the activity in the application's activity
 * queue from setContentLayout until onDestroy. initWidgets depends on findViewById having run
 * first, because it appends the rows to the container found there.
 */
package com.belnomex.bevatv.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.belnomex.bevatv.base.BaseApplication;
import com.belnomex.bevatv.base.BaseScreenFragmentActivity;
import com.evvator.tv.erge.R;

public class TopicDetailsActivity extends BaseScreenFragmentActivity {


    private View mView;
    private LinearLayout mCategoryLayout;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_topic_detail);
        BaseApplication.addToActivityQueque(TopicDetailsActivity.this);
    }

    @Override
    public void findViewById() {
        mCategoryLayout = (LinearLayout) findViewById(R.id.llyt_topic_detail_content_view);
    }

    @Override
    public void initWidgets() {
        LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Each pass inflates a fresh row with no parent and then appends it, so mView ends up
        // holding only the last row.
        for (int i = 0; i < 30; i++) {
            mView = mInflater.inflate(R.layout.ada_topic_details_item, null);
            mCategoryLayout.addView(mView);
        }

    }

    @Override
    public void getDataFromServer() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseApplication.removeActivity(TopicDetailsActivity.this);
    }

}
