/*
 * Shows one category's items as a paged grid for D-pad navigation, loading pages of 64 from a
 * filter endpoint. Fetch requests travel as GET_DATA messages to a background HandlerThread, which
 * calls requestData and then getData. The HTTP callbacks post progress, page data or error
 * messages to mUIHandler, which appends to mBeans, updates total and refreshes the adapter.
 * Pressing down near the end of the loaded items triggers the next page, and isLoading stops a
 * second follow-up page from being requested while one is pending. A MainUpView draws the focus
 * border around the selected grid cell.
 */
package com.belnomex.bevatv.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belnomex.bevatv.adapter.ClassifyGridViewAdapter;
import com.belnomex.bevatv.base.BaseFragment;
import com.belnomex.bevatv.bean.AlbumBean;
import com.belnomex.bevatv.bean.EduFilterBean;
import com.belnomex.bevatv.bean.EduFilterInfoBean;
import com.belnomex.bevatv.bean.ErgeFilterBean;
import com.belnomex.bevatv.bean.ErgeFilterInfoBean;
import com.belnomex.bevatv.bean.FilterParamsBean;
import com.belnomex.bevatv.bean.VideoBean;
import com.belnomex.bevatv.bean.VipFilterBean;
import com.belnomex.bevatv.bean.VipFilterInfoBean;
import com.belnomex.bevatv.constant.Constant;
import com.belnomex.bevatv.log.Logger;
import com.belnomex.bevatv.net.HttpAsyncUtils;
import com.belnomex.bevatv.net.HttpCallback;
import com.belnomex.bevatv.net.parser.BeanParser;
import com.belnomex.bevatv.ui.VideoClickManger;
import com.belnomex.bevatv.utils.NetUtil;
import com.belnomex.bevatv.utils.UrlRequestUtils;
import com.belnomex.bevatv.view.CustomGridView;
import com.belnomex.bevatv.widget.MainUpView;
import com.evvator.tv.erge.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * T is the element type stored in mBeans; getData adds VideoBean items when type is 1 and
 * AlbumBean items when type is 2 or 3, through unchecked casts.
 */
public class ClassifyItemFragment<T> extends BaseFragment implements View.OnFocusChangeListener {

    private ProgressBar mProgress;
    private CustomGridView mChildGV;
    private MainUpView mainUpView;

    private ClassifyGridViewAdapter adapter;

    /**
     * Accumulates every page received so far, in arrival order; its size drives both the next page
     * number and the near-end check in the key listener.
     */
    private List<T> mBeans = new ArrayList<>();
    private FilterParamsBean mFilterParamsBean;
    /**
     * True from the moment requestData asks for a follow-up page until CLOSE_PROGRESS is handled
     * on the UI handler.
     */
    private boolean isLoading = false;

    /**
     * Content kind read from the arguments; only 1, 2 and 3 select a request in getData, so the
     * default -1 fetches nothing.
     */
    private int type = -1;
    private int mCategoryId = -1;

    /**
     * Item count reported by the server with the latest page; requestData stops asking for pages
     * once mBeans reaches it.
     */
    private int total;

    private static final int GET_DATA = 1;
    private static final int SHOW_PROGRESS = 2;
    private static final int CLOSE_PROGRESS = 3;
    private static final int SHOW_ERROR = 4;
    private HandlerThread mEventThread;
    private EventHandler mEventHandler;
    /**
     * Adapter position of the last selected cell, kept so focus returning to the grid can restore
     * that selection and its border.
     */
    private int curSelect;
    private TextView mTotalTV;
    private LinearLayout mTitlePromt;

    @Override
    public void onFocusChange(View view, boolean b) {
        Logger.i(TAG, "onFocusChange hasFocus===" + b + "  view===" + view.toString());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Runs on mEventThread's looper, so URL building and starting the request happen off the
     * thread that handles the views.
     */
    private class EventHandler extends Handler {
        public EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_DATA:
                    // Drops any further GET_DATA still queued, so a burst of key presses collapses
                    // into one requestData call.
                    if (mEventHandler.hasMessages(GET_DATA)) {
                        mEventHandler.removeMessages(GET_DATA);
                    }
                    requestData();
                    break;
            }
        }
    }

    /**
     * An empty list always asks for page 1 without consulting isLoading; otherwise the next page
     * is size / 64 + 1, so 64 items held gives page 2 and 128 gives page 3. Nothing is fetched
     * once size reaches total or while a load is pending.
     */
    private void requestData() {
        if (mBeans == null || mBeans.size() <= 0) {
            getData(1);
        } else {
            if (mBeans.size() < total) {
                if (!isLoading) {
                    isLoading = true;
                    getData((mBeans.size() / 64) + 1);
                }
            }
        }
    }

    /**
     * Bound to the looper of the thread that constructs the fragment; view updates and writes to
     * mBeans and total happen here.
     */
    private Handler mUIHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_DATA:
                    // The fetched page and its total arrive here, so both are written on the UI thread.
                    total = msg.arg1;
                    // The page is appended rather than replacing earlier ones, so the adapter
                    // receives the full accumulated list each time.
                    mBeans.addAll((List<T>) msg.obj);
                    mTotalTV.setText(String.valueOf(total));
                    adapter.setDataList(mBeans);
                    break;
                case SHOW_PROGRESS:
                    mProgress.setVisibility(View.VISIBLE);
                    break;
                case CLOSE_PROGRESS:
                    // Each callback sends CLOSE_PROGRESS before GET_DATA or SHOW_ERROR through
                    // this same queue, so isLoading is already false when the page is appended.
                    isLoading = false;
                    mProgress.setVisibility(View.GONE);
                    break;
                case SHOW_ERROR:
                    // Pending duplicate errors are discarded so one showError call covers them.
                    if (mUIHandler.hasMessages(SHOW_ERROR)) {
                        mUIHandler.removeMessages(SHOW_ERROR);
                    }
                    showError();
                    break;
            }
        }
    };

    /**
     * Builds the URL for the page, issues a GET and parses the response into the info bean
     * matching type; type 1 sends URL type 0 while types 2 and 3 send 1. Each response first
     * clears the progress state, then yields either a GET_DATA message carrying the page list and
     * total, or SHOW_ERROR.
     */
    private void getData(final int page) {
        switch (type) {
            case 1:
                String ergeUrl = getFilterUrlByPage(page, 0);
                Logger.i(TAG, "url==" + ergeUrl);
                BeanParser<ErgeFilterInfoBean> ergeParser = new BeanParser<>(ErgeFilterInfoBean.class);
                HttpAsyncUtils.get(ergeUrl, new HttpCallback(ergeParser) {
                    @Override
                    public void onStart() {
                        mUIHandler.sendEmptyMessage(SHOW_PROGRESS);
                    }

                    @Override
                    public void onEnd(Object bean) {
                        mUIHandler.sendEmptyMessage(CLOSE_PROGRESS);
                        // A null bean is reported to analytics as a network error under
                        // "lt_filter", and a parsed bean with a non-zero error code or no data as
                        // a failure.
                        if (bean != null) {
                            ErgeFilterInfoBean infoBean = (ErgeFilterInfoBean) bean;
                            if (infoBean != null && infoBean.getErrorCode() == 0 && infoBean.getData() != null) {
                                ErgeFilterBean ergeFilterBean = infoBean.getData();
                                // The page is collected here and handed to the UI thread, which
                                // writes total and mBeans.
                                List<T> pageBeans = new ArrayList<>();
                                for (VideoBean videoBean : ergeFilterBean.getData()) {
                                    pageBeans.add((T) videoBean);
                                }
                                // arg1 carries the total and obj the page list, which is how
                                // mUIHandler unpacks GET_DATA.
                                mUIHandler.obtainMessage(GET_DATA, ergeFilterBean.getTotal(), 0, pageBeans).sendToTarget();
                            } else {
                                mUIHandler.sendEmptyMessage(SHOW_ERROR);
                                NetUtil.analyticNetFail("lt_filter");
                            }
                        } else {
                            mUIHandler.sendEmptyMessage(SHOW_ERROR);
                            NetUtil.analyticNetError("lt_filter");
                        }
                    }
                });
                break;
            case 2:
                String eduUrl  = getFilterUrlByPage(page, 1);
                Logger.i(TAG, "url==" + eduUrl);
                BeanParser<EduFilterInfoBean> eduParser = new BeanParser<>(EduFilterInfoBean.class);
                HttpAsyncUtils.get(eduUrl, new HttpCallback(eduParser) {
                    @Override
                    public void onStart() {
                        mUIHandler.sendEmptyMessage(SHOW_PROGRESS);
                    }

                    @Override
                    public void onEnd(Object bean) {
                        mUIHandler.sendEmptyMessage(CLOSE_PROGRESS);
                        if (bean != null) {
                            EduFilterInfoBean infoBean = (EduFilterInfoBean) bean;
                            if (infoBean != null && infoBean.getErrorCode() == 0 && infoBean.getData() != null) {
                                EduFilterBean eduFilterBean = infoBean.getData();
                                List<T> pageBeans = new ArrayList<>();
                                // Album items are collected and posted the same way as the video
                                // items for type 1.
                                for (AlbumBean albumBean : eduFilterBean.getData()) {
                                    pageBeans.add((T) albumBean);
                                }
                                mUIHandler.obtainMessage(GET_DATA, eduFilterBean.getTotal(), 0, pageBeans).sendToTarget();
                            } else {
                                mUIHandler.sendEmptyMessage(SHOW_ERROR);
                                NetUtil.analyticNetFail("lt_filter");
                            }
                        } else {
                            mUIHandler.sendEmptyMessage(SHOW_ERROR);
                            NetUtil.analyticNetError("lt_filter");
                        }
                    }
                });
                break;
            case 3:
                String vipUrl  = getFilterUrlByPage(page, 1);
                Logger.i(TAG, "url==" + vipUrl);
                BeanParser<VipFilterInfoBean> vipParser = new BeanParser<>(VipFilterInfoBean.class);
                HttpAsyncUtils.get(vipUrl, new HttpCallback(vipParser) {
                    @Override
                    public void onStart() {
                        mUIHandler.sendEmptyMessage(SHOW_PROGRESS);
                    }

                    @Override
                    public void onEnd(Object bean) {
                        mUIHandler.sendEmptyMessage(CLOSE_PROGRESS);
                        if (bean != null) {
                            VipFilterInfoBean infoBean = (VipFilterInfoBean) bean;
                            if (infoBean != null && infoBean.getErrorCode() == 0 && infoBean.getData() != null) {
                                VipFilterBean vipFilterBean = infoBean.getData();
                                List<T> pageBeans = new ArrayList<>();
                                for (AlbumBean albumBean : vipFilterBean.getData()) {
                                    pageBeans.add((T) albumBean);
                                }
                                mUIHandler.obtainMessage(GET_DATA, vipFilterBean.getTotal(), 0, pageBeans).sendToTarget();
                            } else {
                                mUIHandler.sendEmptyMessage(SHOW_ERROR);
                                NetUtil.analyticNetError("lt_filter");
                            }
                        } else {
                            mUIHandler.sendEmptyMessage(SHOW_ERROR);
                            NetUtil.analyticNetError("lt_filter");
                        }
                    }
                });
                break;
        }
    }

    /**
     * 组拼异步请求的url
     */
    private String getFilterUrlByPage(int page, int type) {
        String filterUrl = null;

        // Without the global configuration bean no base URL is known, and null is returned.
        if (Constant.CONFIGBEAN != null) {
            String baseFilterUrl = Constant.CONFIGBEAN.getLt_filter();
            filterUrl = getRealUrl(baseFilterUrl, mCategoryId, type, mFilterParamsBean, page);
            Logger.i(TAG, "右侧fragment请求filterUrl===" + filterUrl);
        }
        return filterUrl;
    }

    /**
     * Builds the query from the category, the content type passed in (which shadows the type
     * field), the filter string, the page, a fixed platform value of 4 and a count of 64 matching
     * the page size used in requestData. paramsBean must be non-null, since its toString supplies
     * the filter.
     */
    private String getRealUrl(String baseFilterUrl, int categoryId, int type, FilterParamsBean paramsBean, int page) {
        String filterStr = paramsBean.toString();

        try {
            // The last character of the filter string is dropped before it is URL-encoded as
            // UTF-8; Java always supports UTF-8, so the catch does not run in practice, and if it
            // did the string would stay unencoded.
            filterStr = URLEncoder.encode(filterStr.substring(0, filterStr.length() - 1), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Logger.i(TAG, "filterStr=====" + filterStr);
        Map<String, String> map = new HashMap<>();
        map.put("cat", String.valueOf(categoryId));
        map.put("type", String.valueOf(type));
        map.put("filter", filterStr);
        map.put("page", String.valueOf(page));
        map.put("platform", String.valueOf(4));
        map.put("cnt", String.valueOf(64));

        StringBuilder sb = new StringBuilder();
        sb.append(baseFilterUrl).append("?").append(UrlRequestUtils.mapToUrlString(map));
        return sb.toString();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.i(TAG, "onCreateView");
        Bundle mBundle = getArguments();
        // The thread must be started before getLooper is called for mEventHandler; onDestroy quits
        // it.
        mEventThread = new HandlerThread("Fragment Event Thread", Process.THREAD_PRIORITY_BACKGROUND);
        mEventThread.start();
        mEventHandler = new EventHandler(mEventThread.getLooper());
        // Arguments must be present; missing int keys fall back to -1, and a missing "filterbean"
        // leaves mFilterParamsBean null.
        type = mBundle.getInt("type", -1);
        mCategoryId = mBundle.getInt("categoryId", -1);
        mFilterParamsBean = (FilterParamsBean) mBundle.getSerializable("filterbean");

        View view = inflater.inflate(R.layout.fragment_classify, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.i(TAG, "onViewCreated");
        mProgress = (ProgressBar) view.findViewById(R.id.progress_classify_frag_view);
        mTotalTV = (TextView) view.findViewById(R.id.tv_classify_total_view);
        mTitlePromt = (LinearLayout) view.findViewById(R.id.llyt_classify_prompt_title);
        mChildGV = (CustomGridView) view.findViewById(R.id.gv_frags_view);

        mainUpView = (MainUpView) view.findViewById(R.id.classify_mainupview);
        /*设置选中框*/
        mainUpView.setUpRectResource(R.drawable.ic_focus_border);
        mainUpView.setShadowDrawable(null);
        mainUpView.setDrawUpRectPadding(getResources().getDimensionPixelSize(R.dimen.dm_13px));

        adapter = new ClassifyGridViewAdapter<>(getActivity());
        mChildGV.setAdapter(adapter);
        mChildGV.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                Logger.i(TAG, "mChildGV keyCode===" + keyCode);
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                    int position = mChildGV.getSelectedItemPosition();
                    // Treating the grid as four columns, a position divisible by 4 (0, 4, 8 …) is
                    // a leftmost cell, so focus is moved to whatever lies left of the grid.
                    if (position % 4 == 0) {
                        View mView = mChildGV.focusSearch(View.FOCUS_LEFT);
                        if (mView != null) {
                            mView.requestFocus();
                        }
                    }
                } else if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                    int position = mChildGV.getSelectedItemPosition();
                    Logger.i(TAG, "position====" + position);
                    // Loads more when the row below would run past the loaded items: with 64
                    // items, position 60 gives 64 >= 64 and posts GET_DATA, while position 59 does
                    // not.
                    if (position + 4 >= mBeans.size()) {
                        mEventHandler.sendEmptyMessage(GET_DATA);
                    }
                }
                // Returning false lets the grid still handle the key and move its selection.
                return false;
            }
        });
        mChildGV.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                Logger.i(TAG, "onFocusChange  hasFocus===" + b);
                // Converts the adapter position to a child index, e.g. curSelect 10 with first
                // visible position 8 gives child 2.
                int curPosition = curSelect - mChildGV.getFirstVisiblePosition();
                // On gaining focus the selection is restored to curSelect and the border drawn
                // around that cell at 1.1 scale; on losing it the cell is scaled back.
                if (b) {
                    mainUpView.setVisibleWidget(false);
                    mChildGV.setSelection(curSelect);
                    Logger.i(TAG, "onFocusChange  position===" + curPosition);
                    mainUpView.setFocusView(mChildGV.getChildAt(curPosition), 1.1f);
                } else {
                    mainUpView.setUnFocusView(mChildGV.getChildAt(curPosition));
                    mainUpView.setVisibleWidget(true);
                }
            }
        });
        mChildGV.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Logger.i(TAG, "onItemSelected + i====" + i);
                mainUpView.setFocusView(view, 1.1f);
                // The previously selected cell, if still on screen, loses its enlargement before
                // curSelect moves on.
                if (curSelect != i) {
                    mainUpView.setUnFocusView(mChildGV.getChildAt(curSelect - mChildGV.getFirstVisiblePosition()));
                }

                curSelect = i;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                Logger.i(TAG, "onNothingSelected ");
            }
        });
        mChildGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Logger.i(TAG, "setOnItemClickListener + position====" + position);
                // The clicked element's class decides the action: a video opens with its position
                // and the whole loaded list, an album opens on its own.
                if (mBeans.get(position) instanceof VideoBean) {
                    ArrayList<VideoBean> mVideoBeans = (ArrayList<VideoBean>) mBeans;
                    VideoClickManger.getInstance(getActivity()).videoClick(position, mVideoBeans);
                } else if (mBeans.get(position) instanceof AlbumBean) {
                    ArrayList<AlbumBean> mAlbumBeans = (ArrayList<AlbumBean>) mBeans;
                    VideoClickManger.getInstance(getActivity()).albumClick(mAlbumBeans.get(position));
                }
            }
        });

        // The first page request is queued once the views and listeners exist.
        getDataFromServer();
    }

    @Override
    public void getDataFromServer() {
        // Queued to the event thread, where requestData decides which page to fetch.
        mEventHandler.sendEmptyMessage(GET_DATA);
    }

    /**
     * Makes the grid focusable and focuses its first child, if any child has been laid out.
     */
    public void requestFocus() {
        if (mChildGV != null) {
            mChildGV.setFocusable(true);

            if (mChildGV.getChildCount() > 0) {
                View view = mChildGV.getChildAt(0);
                if (view != null) {
                    view.requestFocus();
                }
            }
        }
    }

    @Override
    public void onStop() {
        Logger.i(TAG, "onStop");
        // The progress bar is hidden whenever the fragment stops.
        if (mProgress != null && mProgress.isShown()) {
            mProgress.setVisibility(View.GONE);
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        Logger.i(TAG, "onDestroy");
        // Quits the event thread and drops the messages already queued on both handlers, so none
        // of them is delivered after destruction.
        mEventThread.quit();
        mUIHandler.removeCallbacksAndMessages(null);
        mEventHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
