/*
 * Shows the user's paid albums in a focusable grid and a total count, loading the list from the
 * server when the screen is set up. findViewById creates the views and the grid adapter that
 * initWidgets and the request callbacks rely on, so it has to run before initWidgets starts the
 * request. getDataFromServer builds a signed request; its callback stores the result in the shared
 * Constant.mPaidAlbumBeans and posts messages to mHandler. mHandler then fills the grid, writes
 * the count and shows or hides the progress bar.
 */
package com.belnomex.bevatv.activity;

import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belnomex.bevatv.adapter.MyPayedGridViewAdapter;
import com.belnomex.bevatv.base.BaseActivity;
import com.belnomex.bevatv.constant.Constant;
import com.belnomex.bevatv.constant.PayConfig;
import com.belnomex.bevatv.json.BaseJsonRequest;
import com.belnomex.bevatv.json.LoadPaidRequest;
import com.belnomex.bevatv.log.Logger;
import com.belnomex.bevatv.utils.MD5Utils;
import com.belnomex.bevatv.widget.FocusGridView;
import com.loopj.android.http.RequestParams;
import com.evvator.tv.erge.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyPayedActivity extends BaseActivity {


    private TextView mPayedTv;
    private TextView mTotalPayedTv;
    private FocusGridView mPayedGridView;


    private MyPayedGridViewAdapter adapter;
    private ProgressBar mProgress;
    private TextView mNoResultTv;

    private final static int GET_DATA = 1;
    private final static int SHOW_PROGRESS = 2;
    private final static int CLOSE_PROGRESS = 3;
    private int total;
    /**
     * Created with no explicit Looper, so it binds to the thread that builds the activity, and the
     * messages from the load callback are handled there. GET_DATA reads the shared
     * Constant.mPaidAlbumBeans and total, which onEnd sets before it sends the message.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_DATA: {
                    adapter.setDataList(Constant.mPaidAlbumBeans);
                    mTotalPayedTv.setText(total+"");
                    // Closes the progress bar only after the adapter and the count have been
                    // updated, so the spinner stays up until the grid has its data.
                    mHandler.sendEmptyMessage(CLOSE_PROGRESS);
                }
                break;
                case SHOW_PROGRESS:
                    mProgress.setVisibility(View.VISIBLE);
                    break;
                case CLOSE_PROGRESS:
                    mProgress.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_my_payed);
        // The background is set after setContentView because the view is looked up from the layout
        // that was just inflated.
        findViewById(R.id.rlty_payed_bg_view).setBackgroundResource(R.mipmap.ic_category_bg);


    }

    @Override
    public void findViewById() {
        mPayedGridView = (FocusGridView) findViewById(R.id.fgv_payed_view);
        mTotalPayedTv = (TextView) findViewById(R.id.tv_payed_total);
        mPayedTv = (TextView) findViewById(R.id.tv_my_payed);
        mProgress = (ProgressBar) findViewById(R.id.progress_payed_frag_view);
        mNoResultTv = (TextView) findViewById(R.id.tv_payed_noresult_view);

        adapter = new MyPayedGridViewAdapter(this);
        mPayedGridView.setAdapter(adapter);
        // The title starts focused and in its large, highlighted style, and its underline is made
        // visible to match, because the focus listener in initWidgets only toggles the line on
        // later focus changes.
        mPayedTv.requestFocus();
        mPayedGridView.setFocusHighlightDrawable(R.drawable.ic_focus_border);
        mPayedGridView.setFocusMovingDuration(150);
        mPayedTv.setTextColor(getResources().getColor(R.color.classify_title_text_color));
        mPayedTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dm_classify_nav_large_text_size));
        findViewById(R.id.iv_my_payed_line_view).setVisibility(View.VISIBLE);
    }

    @Override
    public void initWidgets() {
        mPayedTv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    findViewById(R.id.iv_my_payed_line_view).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.iv_my_payed_line_view).setVisibility(View.INVISIBLE);
                }
            }
        });
        // Data is requested only after the focus listener is attached, and it relies on the
        // adapter created in findViewById.
        getDataFromServer();
    }


    @Override
    public void getDataFromServer() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("platform", "4");
        // Sends the current time in whole seconds; for example 12345678 ms becomes "12345".
        map.put("time", System.currentTimeMillis() / 1000 + "");
        map.put("devcode", MD5Utils.getStringMD5(Constant.DEVICE_CODE));
        map.put("prod_type", "101");
        map.put("prod_extra", "detail");
        // The signature is computed over the map before "sign" is added, so the sign value itself
        // is not part of the signed content.
        String sign = PayConfig.genSign(map);
        map.put("sign", sign);
        RequestParams params = PayConfig.genRequestParams(map);

        Logger.i(TAG, "params=====" + params.toString());
        LoadPaidRequest request = new LoadPaidRequest();
        request.loadJsonData(Constant.CONFIGBEAN.getPaid_album(), params, new BaseJsonRequest.LoadJsonListener() {
            @Override
            public void onStart() {
                mHandler.sendEmptyMessage(SHOW_PROGRESS);

            }

            @Override
            public void onEnd(Object bean) {
                if (bean != null) {
                    Logger.i(TAG, "Constant.mPaidAlbumBeans");
                    // The result is stored as a raw List in shared static state so that the
                    // handler and other code can read it; total holds its size, so three albums
                    // show "3".
                    Constant.mPaidAlbumBeans = (List) bean;
                    total = ((List) bean).size();
                    mHandler.sendEmptyMessage(GET_DATA);
                } else {
                    mNoResultTv.setVisibility(View.VISIBLE);
                    mHandler.sendEmptyMessage(CLOSE_PROGRESS);
                }
            }
        });

    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides a progress bar that is still visible, for example when the screen stops while a
        // request is in flight.
        if (mProgress != null && mProgress.isShown()) {
            mProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(this);
        super.onDestroy();
    }
}
