/*
 * Loads the user's paid albums and shows them in a four-column grid. A pooled worker thread pages
 * through the server list, writes each album into the local database, and reads the full stored
 * list back. It then drives the UI only through messages to mHandler. curSelect records the grid
 * selection so a MainUpView focus border can be moved and restored as focus and selection change.
 * The sync button clears the shown list and runs the same load again.
 */
package com.belnomex.bevatv.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belnomex.bevatv.adapter.MyPayedGridViewAdapter;
import com.belnomex.bevatv.base.BaseFragment;
import com.belnomex.bevatv.bean.PaidAlbumBean;
import com.belnomex.bevatv.bean.PaidAlbumFilterInfoBean;
import com.belnomex.bevatv.bean.VideoBean;
import com.belnomex.bevatv.constant.Constant;
import com.belnomex.bevatv.constant.PayConfig;
import com.belnomex.bevatv.db.SyncDBOptions;
import com.belnomex.bevatv.log.Logger;
import com.belnomex.bevatv.net.HttpSyncUtils;
import com.belnomex.bevatv.ui.VideoClickManger;
import com.belnomex.bevatv.utils.AnalyticManager;
import com.belnomex.bevatv.utils.MD5Utils;
import com.belnomex.bevatv.utils.NetUtil;
import com.belnomex.bevatv.utils.UrlRequestUtils;
import com.belnomex.bevatv.view.CustomGridView;
import com.belnomex.bevatv.widget.MainUpView;
import com.belnomex.nsdLib.Manager.Utils.ThreadManager;
import com.evvator.tv.erge.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayedAlbumFragment extends BaseFragment {

    private CustomGridView mPayedGridView;
    private LinearLayout mNoResult;
    private TextView mTotalPayedTv;
    private ProgressBar mProgress;
    private Button mSyncBtn;

    public List<VideoBean> mVideoBeans;
    /**
     * This list is assigned on the worker thread and read on the main thread by SHOW_VIEW and item
     * clicks; click positions index straight into it.
     */
    private List<PaidAlbumBean> mPaidAlbumBeans;
    private MyPayedGridViewAdapter adapter;

    /**
     * These message codes are sent from the worker thread and handled in order by mHandler.
     */
    private static final int SHOW_VIEW = 0x001;
    private static final int SHOW_PROGRESS = 0X002;
    private static final int CLOSE_PROGRESS = 0x003;
    private static final int SHOW_ERROR = 0x004;
    /**
     * Holds the adapter position selected last; it is used to restore the selection and border
     * when the grid regains focus.
     */
    private int curSelect;
    private MainUpView mainUpView;

    /**
     * This map is reused for every click event, so each click overwrites the single title key.
     */
    HashMap<String ,String> myPayedAlbum = new HashMap<>();


    /**
     * A Handler built with no Looper argument binds to the creating thread's Looper, so worker
     * messages run here on the UI thread.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_VIEW:
                    // A null or empty list only reveals the no-result view; the total text and
                    // adapter keep their previous contents.
                    if (mPaidAlbumBeans != null && mPaidAlbumBeans.size() > 0) {

                        mNoResult.setVisibility(View.GONE);
                        int total = mPaidAlbumBeans.size();
                        mTotalPayedTv.setText(String.valueOf(total));
                        adapter.setDataList(mPaidAlbumBeans);
                    } else {
                        mNoResult.setVisibility(View.VISIBLE);
                    }
                    break;
                case SHOW_PROGRESS:
                    mProgress.setVisibility(View.VISIBLE);
                    break;
                case CLOSE_PROGRESS:
                    mProgress.setVisibility(View.GONE);
                    break;
                case SHOW_ERROR:
                    // Queued duplicate SHOW_ERROR messages are dropped so one error display covers
                    // them.
                    if (mHandler.hasMessages(SHOW_ERROR)) {
                        mHandler.removeMessages(SHOW_ERROR);
                    }
                    showError();
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_payed_album, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mNoResult = (LinearLayout) view.findViewById(R.id.llyt_payed_noresult);
        mPayedGridView = (CustomGridView) view.findViewById(R.id.fgv_payed_view_frag);
        mTotalPayedTv = (TextView) view.findViewById(R.id.tv_total_payed_frag);
        mProgress = (ProgressBar) view.findViewById(R.id.progress_payed_album_frag_view);
        mSyncBtn = (Button) view.findViewById(R.id.btn_sync_payed_album_view);
        mainUpView = (MainUpView) view.findViewById(R.id.payed_album_mainupview);
        mainUpView.setUpRectResource(R.drawable.ic_focus_border);
        mainUpView.setShadowDrawable(null);
        mainUpView.setDrawUpRectPadding(this.getResources().getDimensionPixelSize(R.dimen.dm_13px));

        adapter = new MyPayedGridViewAdapter(getActivity());
        mPayedGridView.setAdapter(adapter);

        setListener();
        // Loading starts as soon as the views and listeners exist.
        getDataFromServer();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void getDataFromServer() {
        // Both the initial load and the sync button reach the request through this override.
        requestData();
    }

    private void requestData() {
        Logger.i(TAG, "getPayedAlbumData");
        // Without config or user info nothing is sent to the handler, so no progress appears and
        // the grid keeps what it shows.
        if (Constant.CONFIGBEAN == null ||Constant.userInfoDataBean == null) {
            return;
        }

        // The steps run in this order: show progress, fetch and store every page, read the
        // database, hide progress, show the view. Because the database is read even after a
        // network failure, albums stored earlier still appear.
        ThreadManager.getThreadProxyPool().submit(new Runnable() {
            @Override
            public void run() {
                //开始请求数据显示progress
                mHandler.sendEmptyMessage(SHOW_PROGRESS);
                //请求已付费专辑服务器地址
                getPaidAlbums();
                //从数据读取已付费专辑列表
                mPaidAlbumBeans = SyncDBOptions.newInstansce().getAllPaidAlbum();
                //数据读取完成关闭progress
                mHandler.sendEmptyMessage(CLOSE_PROGRESS);
                //请求数据完成更新界面
                mHandler.sendEmptyMessage(SHOW_VIEW);
            }
        });

    }

    private void getPaidAlbums() {
        // This check is repeated because the method runs later on the worker thread and
        // dereferences both values.
        if (Constant.CONFIGBEAN == null ||Constant.userInfoDataBean == null) {
            return;
        }
        String url = Constant.CONFIGBEAN.getPaid_albumlist();
        if (!TextUtils.isEmpty(url)) {
            // Paging starts at 1 and accumulates albums across the recursive calls.
            int page = 1;
            List<PaidAlbumBean> requestDownList = new ArrayList<>();
            refreshPaidAlbum(page, url, requestDownList);
        }
    }

    /**
     * 请求并更新已付费列表
     *
     * @param page            请求页数
     * @param url             请求地址
     * @param requestDownList 开始下载数据集合
     */
    private void refreshPaidAlbum(int page, String url, List<PaidAlbumBean> requestDownList) {

        //每页请求数量
        int cnt = 48;
        // Every request carries the same fixed fields plus the page number, the per-page count and
        // the current Unix time in seconds.
        Map<String, String> map = new HashMap<>();
        map.put("platform", String.valueOf(4));
        long time = System.currentTimeMillis() / 1000;
        map.put("time", String.valueOf(time));
        map.put("devcode", MD5Utils.getStringMD5(Constant.DEVICE_CODE));
        map.put("prod_type", String.valueOf(101));
        map.put("prod_extra", "detail");
        map.put("uid", String.valueOf(Constant.userInfoDataBean.getUid()));
        map.put("page", String.valueOf(page));
        map.put("cnt", String.valueOf(cnt));
        map.put("accesstoken", Constant.accesstoken);
        // The signature is computed over the entries already in the map, so any new parameter must
        // be put before this line.
        map.put("sign", PayConfig.genSign(map));
        Logger.i(TAG, "params====" + UrlRequestUtils.mapToUrlString(map));
        // This is a blocking POST, so it must stay off the main thread.
        String body = HttpSyncUtils.post(url, map);

        Logger.i(TAG, "paidalbumbody====" + body + "====page=====" + page);
        if (!TextUtils.isEmpty(body)) {
            PaidAlbumFilterInfoBean infoBean = HttpSyncUtils.parseJson(body, PaidAlbumFilterInfoBean.class);
            // An errorCode of 0 with a data object counts as success; anything else is reported as
            // a parse or server failure.
            if (infoBean != null && infoBean.getErrorCode() == 0 && infoBean.getData() != null) {
                List<PaidAlbumBean> paidAlbumList = infoBean.getData().getData();
                SyncDBOptions options = SyncDBOptions.newInstansce();
                if (paidAlbumList != null && paidAlbumList.size() > 0) {
                    for (PaidAlbumBean paidAlbum : paidAlbumList) {
                        requestDownList.add(paidAlbum);
                        // Each album is upserted by its album id: it is inserted when absent and
                        // updated otherwise.
                        if (options.getPaidAlbumById(paidAlbum.getAlbumId()) == null) {
                            options.addPaidAlbum(paidAlbum);
                        } else {
                            options.updatePaidAlbum(paidAlbum);
                        }
                    }
                }
                //比较总数判断是否请求完成
                int total = infoBean.getData().getTotal();
                // Requests recurse until page * 48 reaches the total; for example, a total of 100
                // fetches page 1 (48 < 100), page 2 (96 < 100) and page 3 (144 stops).
                if (total > (page * cnt)) {
                    refreshPaidAlbum(page + 1, url, requestDownList);
                }
            } else {
                //解析返回数据失败
                NetUtil.analyticNetFail("paid_albumlist");
            }
        } else {
            // An empty body stops paging at this page, and pages stored before it remain in the
            // database.
            mHandler.sendEmptyMessage(SHOW_ERROR);
            //网络异常
            NetUtil.analyticNetError("paid_albumlist");
        }

    }

    private void setListener() {
        //按键事件
        mPayedGridView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                Logger.i(TAG, "mChildGV.setOnKey keyCode=======" + keyCode);
                // Position % 4 == 0 marks the first column of a four-column grid; for example,
                // position 8 sends focus to the view left of the grid.
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                    int position = mPayedGridView.getSelectedItemPosition();
                    if (position % 4 == 0) {
                        View mView = mPayedGridView.focusSearch(View.FOCUS_LEFT);
                        if (mView != null) {
                            mView.requestFocus();
                        }
                    }
                } else if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                    int position = mPayedGridView.getSelectedItemPosition();
                    // Positions 0 to 3 are the top row, so up moves focus to the sync button; the
                    // event is still returned unconsumed.
                    if (position < 4) {
                        mSyncBtn.requestFocus();
                    }

                } else if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                    int position = mPayedGridView.getSelectedItemPosition();
                    Logger.i(TAG, "position====" + position);
                }
                return false;
            }
        });

        mPayedGridView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Logger.i(TAG, "onFocusChange  hasFocus===" + hasFocus);
                // Subtracting the first visible position turns the adapter position into a child
                // index; for example, curSelect 10 with first visible 8 gives child 2.
                int curPosition = curSelect - mPayedGridView.getFirstVisiblePosition();
                // On gaining focus the grid reselects curSelect and puts the border on that child
                // with factor 1.1; on losing focus the border is removed from it.
                if (hasFocus) {
                    mainUpView.setVisibleWidget(false);
                    mPayedGridView.setSelection(curSelect);
                    Logger.i(TAG, "onFocusChange  position===" + curPosition);
                    mainUpView.setFocusView(mPayedGridView.getChildAt(curPosition), 1.1F);
                } else {
                    mainUpView.setUnFocusView(mPayedGridView.getChildAt(curPosition));
                    mainUpView.setVisibleWidget(true);
                }

            }
        });
        mPayedGridView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Logger.i(TAG, "onItemSelected + i====" + position);
                mainUpView.setFocusView(view, 1.1F);
                // curSelect still holds the previous position here, so the old child is unfocused
                // before the value is overwritten.
                if (curSelect != position) {
                    mainUpView.setUnFocusView(mPayedGridView.getChildAt(curSelect - mPayedGridView.getFirstVisiblePosition()));
                }
                curSelect = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                Logger.i(TAG, "onNothingSelected ");
            }
        });
        //Item点击
        mPayedGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position indexes mPaidAlbumBeans, which is the list handed to the
                // adapter by SHOW_VIEW.
                VideoClickManger.getInstance(PayedAlbumFragment.this.getActivity()).payAlbumClick(mPaidAlbumBeans.get(position).getAlbumId());
                myPayedAlbum.put("my_payed_album_title",mPaidAlbumBeans.get(position).getTitle());
                AnalyticManager.onEvent(getActivity(),"TV3_my_payed_album",myPayedAlbum);
            }
        });
        //同步
        mSyncBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.i(TAG, "sync=======click");
                // The old list is emptied and pushed to the adapter before reloading, so stale
                // items disappear while the request runs.
                if (mPaidAlbumBeans != null) {
                    mPaidAlbumBeans.clear();
                    adapter.setDataList(mPaidAlbumBeans);
                }
                getDataFromServer();

                AnalyticManager.onEvent(getActivity(), "TV3_sync_payed_album_click");
            }
        });
        //按键事件
        mSyncBtn.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Left from the sync button moves focus to the view left of the grid, and the key
                // stays unconsumed.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    View mView = mPayedGridView.focusSearch(View.FOCUS_LEFT);
                    if (mView != null) {
                        mView.requestFocus();
                    }
                }
                return false;
            }
        });



    }

    @Override
    public void onDestroy() {
        // Dropping queued messages stops already-posted UI updates from running after destroy.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The spinner is hidden on stop, so a load left in progress does not leave it visible.
        if (mProgress != null && mProgress.isShown()) {
            mProgress.setVisibility(View.GONE);
        }
    }
}
