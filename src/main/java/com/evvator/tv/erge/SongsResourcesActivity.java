/*
 * Shows the videos of one album, taken from the albumbean intent extra, as pages of eight-item
 * grids in a ViewPager with a page indicator and previous/next arrows. The album's pid is passed
 * to SongsDao. A non-empty result is appended to videoBeans and posted as a SHOW_ERGE_LIST message
 * to mUIHandler, whose handler calls loadTemporaryDate to fill Constant.PLAYLIST and build the
 * pages. initWidgets reads mAlbumName, so findViewById must have run before it. A missing network
 * is only reported with a bottom message, and loading is still attempted.
 */
package com.evvator.tv.erge;

import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvator.apps.mobile.bevaframework.base.BaseFragmentActivity;
import com.evvator.apps.mobile.bevaframework.factory.DaoFactory;
import com.belnomex.bevatv.log.Logger;
import com.evvator.tv.erge.adapter.SongsGridViewAdapter;
import com.evvator.tv.erge.adapter.VPAdapter;
import com.evvator.tv.erge.bean.ChargeAlbumBean;
import com.evvator.tv.erge.bean.VideoBean;
import com.evvator.tv.erge.constant.Constant;
import com.evvator.tv.erge.interfaces.SongsDao;
import com.evvator.tv.erge.util.FixedSpeedScroller;
import com.evvator.tv.erge.util.PromptManager;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.IconPageIndicator;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class SongsResourcesActivity extends BaseFragmentActivity {

    /**
     * Items per ViewPager page. loadTemporaryDate slices the list into runs of this size, one
     * GridView per run.
     */
    private int vNum = 8;
    private ChargeAlbumBean albumBean;
    /**
     * Accumulates every non-empty result from getSongsList and is the list posted to mUIHandler,
     * so the pages are built from everything received so far.
     */
    private List<VideoBean> videoBeans = new ArrayList<VideoBean>();
    private TextView mAlbumName;
    private ImageView mPrevIv;
    private ImageView mNextIv;
    private ViewPager mViewPager;
    private IconPageIndicator mIndicator;
    private static final int SHOW_ERGE_LIST = 1001;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_songs_resources);
        // This may be null when the extra is absent; initWidgets and getDataFromServer both skip
        // their work in that case, so the screen stays empty.
        albumBean = (ChargeAlbumBean) mIntent.getSerializableExtra("albumbean");
        checkNet();
    }

    @Override
    public void findViewById() {
        mAlbumName = (TextView) findViewById(R.id.tv_album_name);
        mPrevIv = (ImageView) findViewById(R.id.im_home_prev);
        mNextIv = (ImageView) findViewById(R.id.im_home_next);
        mViewPager = (ViewPager) findViewById(R.id.vp_home_paging);
        mIndicator = (IconPageIndicator) findViewById(R.id.indicator);
        // Swaps ViewPager's private mScroller by reflection for a FixedSpeedScroller, so page
        // turns use a fixed duration of 600 with accelerating easing. If the field can't be found
        // or set, the exception is only printed and the default scroller stays.
        try {
            Field mField ;
            mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            FixedSpeedScroller mScroller = new FixedSpeedScroller(mViewPager.getContext(), new AccelerateInterpolator());
            // 通过设置setmDuration方法，设置速度使用的变量
            mScroller.setmDuration(600);
            mField.set(mViewPager, mScroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initWidgets() {
        if(albumBean != null){
            mAlbumName.setText(albumBean.getTitle());
        }
        getDataFromServer();
    }

    @Override
    public void getDataFromServer() {
        if (albumBean != null) {
            getSongsList(albumBean.getPid());
        }
    }

    private void getSongsList(int albumId) {
        SongsDao songsDao = DaoFactory.getInstance().getDao(SongsDao.class);
        songsDao.loadSongsDao(albumId,new SongsDao.LoadSongsDaoListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onEnd(List<VideoBean> list) {
                // Null or empty results post nothing, leaving the pager and Constant.PLAYLIST as
                // they were.
                if (list != null && list.size() > 0) {
                    videoBeans.addAll(list);
                    // The pager is built through mUIHandler rather than here, so view changes run
                    // on the thread that owns the Handler.
                    Message msg = mUIHandler.obtainMessage();
                    msg.what = SHOW_ERGE_LIST;
                    msg.obj = videoBeans;
                    mUIHandler.sendMessage(msg);
                }
            }
        });
    }

    private void checkNet() {
        if (!isNetWorkAvailable()) {
            PromptManager.showBottomMessage(this, "无网络请检查网络连接");
        }
    }

    /**
     * Created with no Looper argument, so it binds to the thread that constructs the activity,
     * which is the main thread.
     */
    private Handler mUIHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_ERGE_LIST:
                    if (msg.obj != null) {
                        loadTemporaryDate((List<VideoBean>) msg.obj);
                    }
                    break;
            }
        }
    };

    private void loadTemporaryDate(List<VideoBean> list) {
        // The shared play list is replaced, not merged, with the items shown here.
        Constant.PLAYLIST.clear();
        Constant.PLAYLIST.addAll(list);
        List<View> gvlist = new ArrayList<View>();
        if (list != null) {
            // Page count is list.size() / vNum, plus one when there is a remainder. For example,
            // 19 items gives 19 / 8 + 1 = 3 pages: [0,8), [8,16), and a last page [16,19) of 19 %
            // 8 = 3 items. 16 items gives exactly 2 full pages.
            if (list.size() % vNum == 0) {// 判断是否整除
                for (int i = 0; i < list.size() / vNum; i++) {
                    View view = View.inflate(this, R.layout.recently_gv_layout, null);
                    final GridView gridview = (GridView) view.findViewById(R.id.gridview);
                    List<VideoBean> videoBeans = list.subList(vNum * i, vNum * i + vNum);
                    SongsGridViewAdapter adapter = new SongsGridViewAdapter(this);
                    adapter.setVideoList(videoBeans);
                    adapter.setCurPage(i);
                    gridview.setAdapter(adapter);
                    gvlist.add(view);
                }
                mViewPager.setAdapter(new VPAdapter(list.size() / vNum, gvlist));
            } else {// 不能整除
                for (int i = 0; i < list.size() / vNum + 1; i++) {
                    View view = View.inflate(this, R.layout.recently_gv_layout, null);
                    final GridView gridview = (GridView) view.findViewById(R.id.gridview);
                    if (i == list.size() / vNum) {
                        List<VideoBean> videoBeans = list.subList(vNum * i, vNum * i + list.size() % vNum);
                        SongsGridViewAdapter adapter = new SongsGridViewAdapter(this);
                        adapter.setVideoList(videoBeans);
                        adapter.setCurPage(i);
                        gridview.setAdapter(adapter);
                    } else {
                        List<VideoBean> videoBeans = list.subList(vNum * i, vNum * i + vNum);
                        SongsGridViewAdapter adapter = new SongsGridViewAdapter(this);
                        adapter.setVideoList(videoBeans);
                        adapter.setCurPage(i);
                        gridview.setAdapter(adapter);
                    }
                    gvlist.add(view);
                }
                mViewPager.setAdapter(new VPAdapter(list.size() / vNum + 1, gvlist));
            }
            // Wires the prev/next images and attaches the indicator at page 0 only after the
            // adapter is set, so it sees the final page count.
            mIndicator.setLeftImage(mPrevIv);
            mIndicator.setRightImage(mNextIv);
            mIndicator.setViewPager(mViewPager, 0);
            mIndicator.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        MobclickAgent.onEvent(SongsResourcesActivity.this, "SongsResourcesActivity_exit");
        // Drops any pending SHOW_ERGE_LIST so loadTemporaryDate can't build views for an activity
        // being destroyed.
        mUIHandler.removeCallbacksAndMessages(null);
        Logger.i(TAG, "#########onDestroy#######");
        super.onDestroy();
    }
}
