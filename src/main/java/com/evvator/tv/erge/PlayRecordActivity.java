/*
 * Shows the play history as pages of grid cells in a ViewPager. initWidgets starts a background
 * HandlerThread whose EventHandler reads every record from PlayRecordDao into mVideoBeans. It then
 * signals mUIHandler on the main thread, which copies the records into Constant.PLAYLIST and
 * builds one GridView page per eight records. The ViewPager's scroller is replaced by reflection
 * with a FixedSpeedScroller, so page turns take 600 ms. onDestroy quits the worker thread.
 */
package com.evvator.tv.erge;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvator.apps.mobile.bevaframework.base.BaseFragmentActivity;
import com.evvator.apps.mobile.bevaframework.factory.DaoFactory;
import com.evvator.tv.erge.adapter.PlayRecordGridViewAdapter;
import com.evvator.tv.erge.adapter.VPAdapter;
import com.evvator.tv.erge.bean.VideoBean;
import com.evvator.tv.erge.constant.Constant;
import com.evvator.tv.erge.interfaces.PlayRecordDao;
import com.evvator.tv.erge.util.FixedSpeedScroller;
import com.evvator.tv.erge.util.PromptManager;
import com.viewpagerindicator.IconPageIndicator;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class PlayRecordActivity extends BaseFragmentActivity {

    /**
     * Passed to the page indicator as its left and right images once pages are built.
     */
    private ImageView mPrevIv;
    private ImageView mNextIv;
    private TextView mTipTv;
    private ViewPager mViewPager;
    private IconPageIndicator mIndicator;
    /**
     * Filled on the event thread, then read on the main thread after mUIHandler receives
     * GET_HISTORY_BEANS.
     */
    private List<VideoBean> mVideoBeans = new ArrayList<>();
    private PlayRecordDao mPlayRrecordDao;
    private HandlerThread mEventThread;
    private EventHandler mEventHandler;
    /**
     * The same code serves as both the request to the worker and the reply to the main thread.
     */
    private static final int GET_HISTORY_BEANS = 1001;

    @Override
    public void setContentLayout() {
        Log.i(TAG, "setContentLayout");
        setContentView(R.layout.activity_playrecord);
        // checkNet only shows a prompt; the history load goes ahead either way.
        checkNet();
    }

    @Override
    public void findViewById() {
        Log.i(TAG, "findViewById");
        mPrevIv = (ImageView) findViewById(R.id.histotyPrevIv);
        mNextIv = (ImageView) findViewById(R.id.histotyNextIv);
        mViewPager = (ViewPager) findViewById(R.id.histotyViewPager);
        mIndicator = (IconPageIndicator) findViewById(R.id.histotyIndicator);
        mTipTv = (TextView)findViewById(R.id.historyTipTv);
        try {
            Field mField ;
            // Reads the private mScroller field of the support ViewPager. If the lookup or set
            // throws, the exception is caught and the default scroller stays.
            mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            FixedSpeedScroller mScroller = new FixedSpeedScroller(mViewPager.getContext(),
                    new AccelerateInterpolator());
            // Each page change animates over 600 ms.
            mScroller.setmDuration(600);
            mField.set(mViewPager, mScroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initWidgets() {
        Log.i(TAG, "initWidgets");
        mPlayRrecordDao = DaoFactory.getInstance().getDao(PlayRecordDao.class);
        // The thread runs at background priority. It must be started before getLooper, which waits
        // until the looper exists.
        mEventThread = new HandlerThread("PlayRecordActivity Event Thread",
                Process.THREAD_PRIORITY_BACKGROUND);
        mEventThread.start();
        mEventHandler = new EventHandler(mEventThread.getLooper());
        // Starts the single history load; no other shown code sends this message.
        mEventHandler.sendEmptyMessage(GET_HISTORY_BEANS);
    }

    @Override
    public void getDataFromServer() {
    }

    private void checkNet() {
        Log.i(TAG, "checkNet");
        if (!isNetWorkAvailable()) {
            PromptManager.showBottomMessage(PlayRecordActivity.this, "无网络请检查网络连接");
        }
    }

    private class EventHandler extends Handler {
        public EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch(msg.what){
            case GET_HISTORY_BEANS:
                Log.i(TAG, "EventHandler GET_HISTORY_BEANS");
                // Clearing first means a repeated request replaces the records instead of
                // appending.
                mVideoBeans.clear();
                List<VideoBean> beans = mPlayRrecordDao.queryAll(PlayRecordActivity.this);
                // A null or empty result leaves mVideoBeans empty, which the UI shows as the tip
                // text.
                if(beans != null && beans.size()>0){
                    for (VideoBean videoBean : beans) {
                        mVideoBeans.add(videoBean);                        
                    }
                }
                // The reply is sent even when nothing was found, so the tip is still shown.
                mUIHandler.sendEmptyMessage(GET_HISTORY_BEANS);
                break;
            }
        }
    }

    /**
     * Built with the default constructor on the activity's thread, so all view changes in
     * loadTemporaryDate run on the main thread.
     */
    private Handler mUIHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
            case GET_HISTORY_BEANS:
                Log.i(TAG, "mUIHandler GET_HISTORY_BEANS");
                loadTemporaryDate(mVideoBeans);
                break;
            }
        };
    };
    /**
     * Records per GridView page.
     */
    private int vNum = 8;

    /**
     * Splits the list into pages of vNum. For 16 records, 16 % 8 == 0 gives two full pages. For 19
     * records, 19 / 8 == 2 full pages plus a last page at index 2 holding subList(16, 19), which
     * is three records. For 0 records, the first branch runs zero times and the adapter gets no
     * pages.
     */
    private void loadTemporaryDate(List<VideoBean> list) {
        Log.i(TAG, "loadTemporaryDate");
        // Constant.PLAYLIST is replaced with the history, in the same order the pages show it.
        Constant.PLAYLIST.clear();
        Constant.PLAYLIST.addAll(list);
        List<View> gvlist = new ArrayList<View>();
        if (list == null) {
            mTipTv.setVisibility(View.VISIBLE);
        } else {
            if (list.size() == 0) {
                mTipTv.setVisibility(View.VISIBLE);
            } else {
                mTipTv.setVisibility(View.GONE);
            }
            if (list.size() % vNum == 0) {
                for (int i = 0; i < list.size() / vNum; i++) {
                    View view = View.inflate(PlayRecordActivity.this,
                            R.layout.playrecord_gv_layout, null);
                    GridView gridview = (GridView) view
                            .findViewById(R.id.gridview);
                    // Each page takes a subList view of the list rather than a separate copy.
                    List<VideoBean> videoBeans = list.subList(vNum * i, vNum
                            * i + vNum);
                    PlayRecordGridViewAdapter adapter = new PlayRecordGridViewAdapter(
                            PlayRecordActivity.this);
                    adapter.setVideoList(videoBeans);
                    gridview.setAdapter(adapter);
                    adapter.setCurPage(i);
                    gvlist.add(view);
                }
                mViewPager.setAdapter(new VPAdapter(list.size() / vNum, gvlist));
            } else {
                for (int i = 0; i < list.size() / vNum + 1; i++) {
                    View view = View.inflate(PlayRecordActivity.this,
                            R.layout.playrecord_gv_layout, null);
                    GridView gridview = (GridView) view
                            .findViewById(R.id.gridview);
                    List<VideoBean> videoBeans;
                    // The last index, list.size() / vNum, takes only the remainder, ending at vNum
                    // * i + list.size() % vNum.
                    if (i == list.size() / vNum) {
                        videoBeans = list.subList(vNum * i, vNum * i + list.size()
                                % vNum);
                        PlayRecordGridViewAdapter adapter = new PlayRecordGridViewAdapter(
                                PlayRecordActivity.this);
                        adapter.setVideoList(videoBeans);
                        adapter.setCurPage(i);
                        gridview.setAdapter(adapter);
                    } else {
                        videoBeans = list.subList(vNum * i, vNum * i + vNum);
                        PlayRecordGridViewAdapter adapter = new PlayRecordGridViewAdapter(
                                PlayRecordActivity.this);
                        adapter.setVideoList(videoBeans);
                        adapter.setCurPage(i);
                        gridview.setAdapter(adapter);
                    }
                    gvlist.add(view);
                }
                // The page count passed to VPAdapter matches the number of views added to gvlist.
                mViewPager.setAdapter(new VPAdapter(list.size() / vNum + 1,
                        gvlist));
            }
            // The indicator is wired after the adapter is set, starts at page 0, and uses the
            // arrow images for previous and next.
            mIndicator.setLeftImage(mPrevIv);
            mIndicator.setRightImage(mNextIv);
            mIndicator.setViewPager(mViewPager,0);
            mIndicator.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy");
        mUIHandler.removeCallbacksAndMessages(this);
        mEventHandler.removeCallbacksAndMessages(this);
        // quit stops the event thread's looper; any messages still queued there are discarded.
        mEventThread.quit();
        super.onDestroy();
    }
}
