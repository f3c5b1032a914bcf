/*
 * Shows one selectable tab box per entry of recently_names and, below the tabs, a paged grid of
 * videos for whichever tab is selected. A tab click stores the box in the shared
 * Constant.RECENTLY_SELECT_TOP_VIEW and asks RecentlyDao or RankingDao for data. The DAO callback
 * posts the list to mUIHandler under the tab's message code, and the handler passes it to
 * loadTemporaryDate, which copies it into Constant.PLAYLIST and cuts it into pages of eight.
 * initWidgets must load Constant.CONFIGBEAN first, because every request reads its playlist id or
 * ranking type from it. On start, the intent's "from" extra picks the first or second tab, and the
 * handler waits until that tab has been laid out before it selects the tab.
 */
package com.evvator.tv.erge;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.evvator.apps.mobile.bevaframework.base.BaseFragmentActivity;
import com.evvator.apps.mobile.bevaframework.factory.DaoFactory;
import com.belnomex.bevatv.log.Logger;
import com.evvator.tv.erge.adapter.RecentlyGridViewAdapter;
import com.evvator.tv.erge.adapter.VPAdapter;
import com.evvator.tv.erge.bean.ConfigBean;
import com.evvator.tv.erge.bean.RecentlyBean;
import com.evvator.tv.erge.bean.VideoBean;
import com.evvator.tv.erge.constant.Constant;
import com.evvator.tv.erge.interfaces.OnBevaHorizontalScrollListener;
import com.evvator.tv.erge.interfaces.RankingDao;
import com.evvator.tv.erge.interfaces.RecentlyDao;
import com.evvator.tv.erge.ui.BevaHorizontalScrollView;
import com.evvator.tv.erge.ui.SelectBox;
import com.evvator.tv.erge.util.ACache;
import com.evvator.tv.erge.util.FixedSpeedScroller;
import com.evvator.tv.erge.util.PromptManager;
import com.viewpagerindicator.IconPageIndicator;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 最近
 */
public class RecentlyActivity extends BaseFragmentActivity {

    /**
     * Comes from the intent extra "from". The default, 1, opens on tab 0; any other value opens on
     * tab 1.
     */
    private int from = 1;

    private BevaHorizontalScrollView top_container;
    private LinearLayout mTopGuideLayout;
    private ViewPager mViewPager;
    private IconPageIndicator mIndicator;

    /**
     * Number of videos on each ViewPager page. loadTemporaryDate cuts the list into chunks of this
     * size.
     */
    private int vNum = 8;
    private ImageView mPrevIv;
    private ImageView mNextIv;

    /**
     * Codes for finished loads. The click switch also passes them as request flags, so each reply
     * comes back under its tab's code. GET_NEW_FOCUS passes the literal 1001, which equals
     * GET_RECENTLY_NEW.
     */
    private static final int GET_RECENTLY_NEW = 1001;
    private static final int GET_RECENTLY_HOT = 1002;
    private static final int GET_RANKING_WEEK = 1003;
    private static final int GET_RANKING_HISTORY = 1004;

    /**
     * Codes for the first selection at start-up. Each one is reposted until the chosen tab has a
     * measured size.
     */
    private static final int GET_NEW_FOCUS = 1005;
    private static final int GET_HOT_FOCUS = 1006;


    private String[] mArray;
    /**
     * Icons indexed by tab position, the same index as recently_names. Both icon arrays must
     * therefore have at least as many entries as that string array. The two arrays differ only at
     * index 2.
     */
    private int[] mUnfocusImg = new int[]{
            R.drawable.ic_recently_new, R.drawable.ic_recently_hot,
            R.drawable.ic_week_rank_unfocus, R.drawable.ic_history_rank};

    private int[] mFocusImg = new int[]{
            R.drawable.ic_recently_new, R.drawable.ic_recently_hot,
            R.drawable.ic_week_rank_focus, R.drawable.ic_history_rank};

    /**
     * Created while the activity is constructed, so it handles messages on the main thread, where
     * views and the ViewPager can be changed.
     */
    private Handler mUIHandler = new Handler() {
        @SuppressWarnings("unchecked")
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case GET_RECENTLY_NEW :
                    // A null obj means the DAO returned nothing. The grid then keeps its previous
                    // pages.
                    if (msg.obj != null) {
                        loadTemporaryDate((List<VideoBean>) msg.obj);
                    }
                    break;
                case GET_RECENTLY_HOT :
                    if (msg.obj != null) {
                        loadTemporaryDate((List<VideoBean>) msg.obj);
                    }
                    break;
                case GET_RANKING_WEEK :
                    if (msg.obj != null) {
                        loadTemporaryDate((List<VideoBean>) msg.obj);
                    }
                    break;
                case GET_RANKING_HISTORY :
                    if (msg.obj != null) {
                        loadTemporaryDate((List<VideoBean>) msg.obj);
                    }
                    break;
                case GET_NEW_FOCUS:
                    Logger.i(TAG,"!!!!GET_NEW_FOCUS!"+Constant.RECENTLY_SELECT_TOP_VIEW);

                    if(null != Constant.RECENTLY_SELECT_TOP_VIEW){
                        // A width or height of zero means layout has not run yet. Selection is put
                        // off and this message is reposted after 500 ms until the box is measured.
                        if(Constant.RECENTLY_SELECT_TOP_VIEW.getMeasuredWidth() > 0 && Constant.RECENTLY_SELECT_TOP_VIEW.getMeasuredHeight() > 0){
                            ((SelectBox) Constant.RECENTLY_SELECT_TOP_VIEW).setChecked();
                            Constant.RECENTLY_SELECT_TOP_VIEW.requestFocus();
                            getRecenlyData(Constant.CONFIGBEAN.getNew_playlist_id(), 1001);
                            // Drops any GET_NEW_FOCUS copy still queued, so the tab is not
                            // selected and loaded a second time.
                            if(this.hasMessages(GET_NEW_FOCUS)){
                                this.removeMessages(GET_NEW_FOCUS);
                            }
                        }else{
                            mUIHandler.sendEmptyMessageDelayed(GET_NEW_FOCUS,500);
                        }
                    }

                    break;
                case GET_HOT_FOCUS:
                    if(null != Constant.RECENTLY_SELECT_TOP_VIEW){
                        if (Constant.RECENTLY_SELECT_TOP_VIEW.getMeasuredWidth() > 0 && Constant.RECENTLY_SELECT_TOP_VIEW.getMeasuredHeight() > 0) {
                            ((SelectBox) Constant.RECENTLY_SELECT_TOP_VIEW).setChecked();
                            Constant.RECENTLY_SELECT_TOP_VIEW.requestFocus();
                            getRecenlyData(Constant.CONFIGBEAN.getHot_playlist_id(), 1002);
                        }else{
                            // Same wait as for GET_NEW_FOCUS, but it polls every 10 ms.
                            mUIHandler.sendEmptyMessageDelayed(GET_HOT_FOCUS, 10);
                        }
                    }
                    break;
            }
        }


    };

    /**
     * Loads a ranking list of the given type. flag becomes msg.what, so the handler can route the
     * reply. A progress dialog shows from onStart until onEnd.
     */
    private void getRankingData(int type, final int flag) {
        final RankingDao rankingDao = DaoFactory.getInstance().getDao(RankingDao.class);
        rankingDao.loadRanking(type, new RankingDao.LoadRankingListener() {
            @Override
            public void onStart() {
                PromptManager.showProgressDialog(RecentlyActivity.this);
            }

            @Override
            public void onEnd(VideoBean[] beans) {
                Message message = mUIHandler.obtainMessage();
                // A null or empty array leaves obj null, and the handler ignores it.
                if (beans != null && beans.length > 0) {
                    message.obj = Arrays.asList(beans);
                }
                message.what = flag;
                mUIHandler.sendMessage(message);
                PromptManager.closeProgressDialog();
            }
        });
    }

    /**
     * Loads the playlist with the given id. It uses the same flag-to-message routing and progress
     * dialog as getRankingData.
     */
    private void getRecenlyData(int pListId, final int flag) {
        final RecentlyDao recentlyDao = DaoFactory.getInstance().getDao(RecentlyDao.class);
        recentlyDao.loadRecently(pListId, new RecentlyDao.LoadRecentlyListener() {
            @Override
            public void onStart() {
                PromptManager.showProgressDialog(RecentlyActivity.this);
            }

            @Override
            public void onEnd(RecentlyBean bean) {
                Message message = mUIHandler.obtainMessage();
                // A null bean, a null item array or an empty one all leave obj null.
                if (bean != null && bean.getItem() != null && bean.getItem().length > 0) {
                    message.obj = Arrays.asList(bean.getItem());
                }
                message.what = flag;
                mUIHandler.sendMessage(message);
                PromptManager.closeProgressDialog();
            }
        });
    }


    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_recently);
    }

    @Override
    public void findViewById() {
        top_container =(BevaHorizontalScrollView)findViewById(R.id.recentlyScrollView);
        mTopGuideLayout = (LinearLayout) findViewById(R.id.recentlyTopLayout);
        mPrevIv = (ImageView) findViewById(R.id.im_home_prev);
        mNextIv = (ImageView) findViewById(R.id.im_home_next);
        mViewPager = (ViewPager) findViewById(R.id.vp_home_paging);
        mIndicator = (IconPageIndicator) findViewById(R.id.indicator);


        // Swaps ViewPager's private mScroller through reflection for a FixedSpeedScroller with a
        // 600 ms accelerating animation, which sets the page-turn speed. If the field is missing
        // or cannot be set, the exception is printed and the default scroller stays.
        try {
            Field mField;
            mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);

            FixedSpeedScroller mScroller = new FixedSpeedScroller(mViewPager.getContext(), new AccelerateInterpolator());
            mScroller.setmDuration(600);
            mField.set(mViewPager, mScroller);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initWidgets() {
        // Order matters: the config must be present before the tabs' clicks and getDataFromServer
        // read ids from it.
        getConfig4Local();
        initCategory();
        getDataFromServer();
    }

    /**
     * Sets Constant.CONFIGBEAN only when it is still null. It tries the ACache text under
     * Constant.CONFIG first, then the bundled assets file "config". The "data" member of that JSON
     * is parsed into ConfigBean. A JSONException is printed and leaves CONFIGBEAN unchanged.
     */
    private void getConfig4Local() {
        ConfigBean bean = Constant.CONFIGBEAN;
        try{
        if (bean == null) {
            String config = ACache.get(this).getAsString(Constant.CONFIG);
            if (TextUtils.isEmpty(config)) {
                Logger.i(TAG, "网络异常取assets文件");
                try {
                    // Assets
                    InputStream open = getAssets().open("config");
                    config = inputStream2String(open);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
                Constant.CONFIGBEAN = JSON.parseObject(new JSONObject(config).getString("data"), ConfigBean.class);
        }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Reads until read returns -1, in 4096-byte chunks. Each chunk is decoded on its own with the
     * platform default charset.
     */
    public String inputStream2String(InputStream in) throws IOException {
        StringBuffer out = new StringBuffer();
        byte[] b = new byte[4096];
        int n;
        while ((n = in.read(b)) != -1) {
            out.append(new String(b, 0, n));
        }
        return out.toString();
    }

    /**
     * 初始化栏目  分类拼组数据
     */
    protected void initCategory() {
        // Each name becomes one SelectBox with id i. The click switch uses that id to choose which
        // data to request.
        mArray = getResources().getStringArray(R.array.recently_names);

        for (int i = 0; i < mArray.length; i++) {
            SelectBox selectBox = new SelectBox(this, mFocusImg[i],mUnfocusImg[i], R.layout.recently_top_pop_item, R.layout.recently_top_default_item, R.drawable.top_selected_bg);
            selectBox.setFocusable(true);
            selectBox.setClickable(true);
            android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.recently_top_item_bg_width), (int) getResources().getDimension(R.dimen.recently_top_item_bg_height));
            selectBox.setLayoutParams(params);
            selectBox.setText(mArray[i]);
            selectBox.setGravity(Gravity.CENTER);
            selectBox.setBackgroundColor(Color.TRANSPARENT);
            selectBox.setTextColor(Color.WHITE);
            selectBox.setId(i);
            selectBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Keeps at most one tab checked. The box stored in the static field, which the
                    // handler and scroll listener also use, is unchecked before the clicked one
                    // replaces it.
                    if (null != Constant.RECENTLY_SELECT_TOP_VIEW) {
                        ((SelectBox) Constant.RECENTLY_SELECT_TOP_VIEW).setUnChecked();
                    }
                    Constant.RECENTLY_SELECT_TOP_VIEW = v;
                    ((SelectBox) v).setChecked();

                    // Ids 0 and 1 load playlists by config id; 2 and 3 load rankings by config
                    // type. Any other id requests nothing.
                    switch (v.getId()) {
                        case 0:
                            getRecenlyData(Constant.CONFIGBEAN.getNew_playlist_id(), GET_RECENTLY_NEW);
                            break;
                        case 1:
                            getRecenlyData(Constant.CONFIGBEAN.getHot_playlist_id(), GET_RECENTLY_HOT);
                            break;
                        case 2:
                            getRankingData(Constant.CONFIGBEAN.getTop_type_week(), GET_RANKING_WEEK);
                            break;
                        case 3:
                            getRankingData(Constant.CONFIGBEAN.getTop_type_history(), GET_RANKING_HISTORY);
                            break;
                    }
                }
            });
            // Only the last box calls hindLine.
            if(i == mArray.length -1 ){
                selectBox.hindLine();
            }
            mTopGuideLayout.addView(selectBox);
        }
        // On every scroll of the tab row, the selected box's setMovePop is called.
        top_container.setOnBevaHorizontalScrollListener(new OnBevaHorizontalScrollListener() {
            @Override
            public void onScrollChanged() {
                if(null != Constant.RECENTLY_SELECT_TOP_VIEW){
                    ((SelectBox)Constant.RECENTLY_SELECT_TOP_VIEW).setMovePop();
                }
            }
        });
    }

    @Override
    public void getDataFromServer() {
        checkNet();
        Intent intent = getIntent();
        if (intent != null) {
            from = intent.getIntExtra("from", 1);
            if (from == 1) {
                Logger.i(TAG,"!!!!!"+mTopGuideLayout.getChildAt(0));
                // The child is chosen before layout. The posted message then waits for it to be
                // measured before selecting it.
                Constant.RECENTLY_SELECT_TOP_VIEW = mTopGuideLayout.getChildAt(0);
                mUIHandler.sendEmptyMessage(GET_NEW_FOCUS);
            } else {
                Logger.i(TAG,"!!!!!"+mTopGuideLayout.getChildAt(1));
                Constant.RECENTLY_SELECT_TOP_VIEW = mTopGuideLayout.getChildAt(1);
                mUIHandler.sendEmptyMessage(GET_HOT_FOCUS);
            }
        }
    }

    /**
     * Only shows a bottom message. The first request is still sent.
     */
    private void checkNet(){
        if(!isNetWorkAvailable()){
            PromptManager.showBottomMessage(this,"无网络请检查网络连接");
        }
    }

    private void loadTemporaryDate(List<VideoBean> list) {
        // Constant.PLAYLIST is replaced by the full list that is about to be shown.
        Constant.PLAYLIST.clear();
        Constant.PLAYLIST.addAll(list);
        List<View> gvlist = new ArrayList<>();
        if (list == null) {
            return;
        }
        // Worked example: 16 items give 16/8 = 2 full pages. 19 items go to the else branch: 19/8
        // = 2 full pages, plus page 2 with 19%8 = 3 items, subList(16, 19), so 3 pages in all.
        if ((list.size() % vNum == 0)) {

            for (int i = 0; i < (list.size() / vNum); i++) {
                View view = View.inflate(this, R.layout.recently_gv_layout, null);
                GridView gridview = (GridView) view.findViewById(R.id.gridview);
                List<VideoBean> videoBeans = list.subList(vNum * i, vNum * i + vNum);
                RecentlyGridViewAdapter adapter = new RecentlyGridViewAdapter(this);
                adapter.setVideoList(videoBeans);
                adapter.setCurPage(i);
                gridview.setAdapter(adapter);
                gvlist.add(view);
            }

            mViewPager.setAdapter(new VPAdapter((list.size() / vNum),gvlist));
        } else {
            for (int i = 0; i < (list.size() / vNum) + 1; i++) {
                View view = View.inflate(this, R.layout.recently_gv_layout, null);
                GridView gridview = (GridView) view.findViewById(R.id.gridview);
                // The last page holds only the remainder, size % vNum items.
                if (i == list.size() / vNum) {
                    List<VideoBean> videoBeans = list.subList(vNum * i, vNum * i + list.size() % vNum);
                    RecentlyGridViewAdapter adapter = new RecentlyGridViewAdapter(this);
                    adapter.setVideoList(videoBeans);
                    adapter.setCurPage(i);
                    gridview.setAdapter(adapter);
                } else {
                    List<VideoBean> videoBeans = list.subList(vNum * i, vNum * i + vNum);
                    RecentlyGridViewAdapter adapter = new RecentlyGridViewAdapter(this);
                    adapter.setVideoList(videoBeans);
                    adapter.setCurPage(i);
                    gridview.setAdapter(adapter);
                }
                gvlist.add(view);
            }

            mViewPager.setAdapter(new VPAdapter((list.size() / vNum)+1,gvlist));
        }

        
        mIndicator.setLeftImage(mPrevIv);
        mIndicator.setRightImage(mNextIv);
        // Rebinds the indicator to the new adapter at page 0, so each newly loaded list starts on
        // its first page.
        mIndicator.setViewPager(mViewPager, 0);

        mIndicator.notifyDataSetChanged();
    }


    @Override
    protected void onDestroy() {
        // Drops pending focus retries and load results, so none reaches the views after
        // destruction.
        mUIHandler.removeCallbacksAndMessages(null);
        Logger.i(TAG,"#########onDestroy#######");
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On Back, the shared static selection is unchecked and cleared, so a later
        // RecentlyActivity does not find this screen's view in it.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            if (null != Constant.RECENTLY_SELECT_TOP_VIEW) {
                ((SelectBox) Constant.RECENTLY_SELECT_TOP_VIEW).setUnChecked();
                Constant.RECENTLY_SELECT_TOP_VIEW = null;
            }
        return super.onKeyDown(keyCode, event);
    }
}
