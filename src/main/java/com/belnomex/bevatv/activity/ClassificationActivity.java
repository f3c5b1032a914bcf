/*
 * Shows a category screen: a left navigation list of filter entries and a right pane holding one
 * ClassifyItemFragment for the selected entry. initWidgets calls getDataFromServer, which checks
 * the network and posts GET_DATA to EventHandler on a background HandlerThread; getData then picks
 * a filter URL by type and sends the HTTP request. The response callback flattens the category's
 * filters into mFilterBeans and posts GET_DATA to mUIHandler, which fills the adapter, focuses the
 * list and shows the first entry's fragment. Each later selection restyles the rows and posts
 * FRAGMENT_SETTING to swap the fragment. setContentLayout must run before getDataFromServer,
 * because it creates mEventHandler and reads type.
 */
package com.belnomex.bevatv.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.TextView;

import com.belnomex.bevaskin.utils.SetSkinUtils;
import com.belnomex.bevatv.adapter.NavAdapter;
import com.belnomex.bevatv.base.BaseApplication;
import com.belnomex.bevatv.base.BaseFragment;
import com.belnomex.bevatv.base.BaseScreenFragmentActivity;
import com.belnomex.bevatv.bean.CategoryBean;
import com.belnomex.bevatv.bean.CategoryInfoBean;
import com.belnomex.bevatv.bean.FilterBean;
import com.belnomex.bevatv.bean.FilterItemBean;
import com.belnomex.bevatv.bean.FilterParamsBean;
import com.belnomex.bevatv.constant.Constant;
import com.belnomex.bevatv.fragment.ClassifyItemFragment;
import com.belnomex.bevatv.log.Logger;
import com.belnomex.bevatv.net.HttpAsyncUtils;
import com.belnomex.bevatv.net.HttpCallback;
import com.belnomex.bevatv.net.parser.BeanParser;
import com.belnomex.bevatv.ui.PromptManager;
import com.belnomex.bevatv.utils.AnalyticManager;
import com.belnomex.bevatv.utils.NetUtil;
import com.belnomex.bevatv.view.CustomListView;
import com.evvator.tv.erge.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 分类页面 主Activity activity作为主界面的容器  Fragment处理各自的内容
 */
public class ClassificationActivity extends BaseScreenFragmentActivity {
    /**
     * Receives mFilterBeans when the GET_DATA message reaches mUIHandler; its positions line up
     * with indexes into mFilterBeans.
     */
    private NavAdapter adapter;
    private CustomListView mNavLV;
    /**
     * GET_DATA means two things: on mEventHandler it starts the request, and on mUIHandler it
     * binds the parsed result.
     */
    private static final int GET_DATA = 0x01;
    private static final int FRAGMENT_SETTING = 0x02;
    private static final int SHOW_ERROR_VIEW = 0x03;
    private BaseFragment[] mFrags;
    private FragmentManager fm;
    /**
     * Holds the most recent transaction so onDestroy can reach it; a new one is begun for every
     * FRAGMENT_SETTING.
     */
    private FragmentTransaction ft;
    private ClassifyItemFragment mItemFragment;
    /**
     * Read from the launching intent's "type" extra, with -1 when absent; getData only sends a
     * request for 1, 2 or 3.
     */
    private int type = -1;
    private CategoryBean mCategoryBean;
    /**
     * Flattened filter list built by getFilterBeans; an entry's index is its row position in
     * mNavLV and the index sent with FRAGMENT_SETTING.
     */
    private List<FilterParamsBean> mFilterBeans;
    private HandlerThread mThread;
    private EventHandler mEventHandler;
    /**
     * Last selected row position, written in onItemSelected and restored when the list regains
     * focus or requestFocus is called.
     */
    private int curSelect = 0;
    /**
     * Set in onDestroy so that messages still delivered to mUIHandler are dropped instead of
     * touching released views.
     */
    private boolean mDestroyed = false;

    /**
     * The no-argument Handler constructor binds to the creating thread's looper, the main thread
     * for an activity field, so every case here runs on the UI thread.
     */
    private Handler mUIHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            if (mDestroyed) {
                return;
            }
            switch (msg.what) {
                case GET_DATA:
                    Logger.i(TAG, "mUIHandler---handleMessage---GET_DATA");
                    // Focuses the list and selects row 0 before showing content, so the first
                    // entry is the active one.
                    adapter.setData(mFilterBeans);
                    mNavLV.requestFocus();
                    mNavLV.setSelection(0);
                    mNavLV.setSelected(true);
                    // With an empty list no fragment is created and the right pane stays as it
                    // was.
                    if (mFilterBeans != null && mFilterBeans.size() > 0) {
                        setFragment(0);
                    }
                    break;
                case FRAGMENT_SETTING:
                    Logger.i(TAG, "mUIHandler---handleMessage---FRAGMENT_SETTING");
                    // Position passed in arg1 by setFragment; it must be a valid index into
                    // mFilterBeans.
                    final int index = msg.arg1;
                    if (fm == null) {
                        fm = getSupportFragmentManager();
                    }
                    // replace removes whatever fragment the container already holds, so only one
                    // ClassifyItemFragment is shown at a time.
                    ft = fm.beginTransaction();
                    mItemFragment = new ClassifyItemFragment();
                    Bundle args = new Bundle();
                    args.putInt("type", type);
                    // mCategoryBean is set before mUIHandler's GET_DATA is posted, and rows exist
                    // only after that bind, so it is non-null whenever selection leads here.
                    args.putInt("categoryId", mCategoryBean.getId());
                    // FilterParamsBean must implement Serializable, otherwise this cast throws
                    // ClassCastException.
                    args.putSerializable("filterbean",
                            (Serializable) mFilterBeans.get(index));
                    mItemFragment.setArguments(args);
                    ft.replace(R.id.fl_third_containter_view, mItemFragment);
                    // commitAllowingStateLoss lets the swap proceed even after the activity state
                    // has been saved, where commit() would throw IllegalStateException.
                    ft.commitAllowingStateLoss();
                    break;
                case SHOW_ERROR_VIEW:
                    showError();
                    break;
            }
        }
    };

    @Override
    public void setContentLayout() {
        Logger.i(TAG, "setContentLayout");
        setContentView(R.layout.activity_classification);
        BaseApplication.addToActivityQueque(this);
        String skinPath = SetSkinUtils.getSkinPath(this);
        if ("defaultSkin".equals(skinPath)) {
            findViewById(R.id.llyt_classify_view).setBackgroundResource(R.mipmap.ic_category_bg);
        } else {
            SetSkinUtils.setSkinBackground(findViewById(R.id.llyt_classify_view), skinPath, "ic_category_bg");
        }
        // The background-priority HandlerThread's looper drives EventHandler, so getData runs off
        // the main thread.
        mThread = new HandlerThread(TAG + " EventHandler", Process.THREAD_PRIORITY_BACKGROUND);
        mThread.start();
        mEventHandler = new EventHandler(mThread.getLooper());
        type = mIntent.getIntExtra("type", -1);
    }

    @Override
    public void findViewById() {
        Logger.i(TAG, "findViewById");
        mNavLV = (CustomListView) findViewById(R.id.lv_classify_view);
    }

    /**
     * Turns each FilterBean into a header entry (its id, value and subtitle as title), followed by
     * one entry per item that carries the parent's id with the item's value and title. Example:
     * filter A with items a1, a2 and filter B with none give [A, A/a1, A/a2, B]. A null category
     * gives an empty list. The parameter shadows the field of the same name.
     */
    private List<FilterParamsBean> getFilterBeans(CategoryBean mCategoryBean) {
        List<FilterParamsBean> paramsBeans = new ArrayList<FilterParamsBean>();
        if (mCategoryBean != null && mCategoryBean.getFilter().size() > 0) {
            for (FilterBean bean : mCategoryBean.getFilter()) {
                FilterParamsBean paramsBean = new FilterParamsBean();
                paramsBean.setId(bean.getId());
                paramsBean.setValue(bean.getValue());
                paramsBean.setTitle(bean.getSubtitle());
                paramsBeans.add(paramsBean);
                if (bean.getItems() != null && bean.getItems().size() > 0) {
                    for (FilterItemBean itemBean : bean.getItems()) {
                        FilterParamsBean param = new FilterParamsBean();
                        param.setId(bean.getId());
                        // 跳过 id 为 88 的筛选项
                        if (itemBean.getId() != 88) {
                            param.setValue(itemBean.getValue());
                            param.setTitle(itemBean.getTitle());
                            paramsBeans.add(param);
                        }
                    }
                }
            }

        }
        return paramsBeans;
    }

    /**
     * Records an analytics event with the entry's title, then posts FRAGMENT_SETTING, so the
     * fragment is built when mUIHandler handles the message rather than inside this call.
     */
    private void setFragment(int index) {
        Logger.i(TAG, "setFragment--------" + index);
        if (mFilterBeans != null && mFilterBeans.size() > 0) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("title", mFilterBeans.get(index).getTitle());
            AnalyticManager.onEvent(this, "TV3_classification_page_filter", map);
        }
        Message msg = mUIHandler.obtainMessage();
        msg.what = FRAGMENT_SETTING;
        msg.arg1 = index;
        mUIHandler.sendMessage(msg);
    }

    @Override
    public void initWidgets() {
        Log.i(TAG, "initWidgets");
        adapter = new NavAdapter(this);
        mNavLV.setAdapter(adapter);
        mNavLV.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Logger.i(TAG, "onKey==keyCode==" + keyCode);
                // Pressing down on the last row returns true so the key is consumed there. For
                // example, with 5 rows and row 4 selected, 4 + 1 == 5.
                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    Logger.i(TAG, "KeyEvent.KEYCODE_DPAD_DOWN==selectedPosition=="
                            + mNavLV.getSelectedItemPosition() + "getChildCount==="
                            + mNavLV.getChildCount());
                    if (mNavLV.getSelectedItemPosition() + 1 == mNavLV.getCount()) {
                        return true;
                    } else if (mNavLV.getSelectedItemPosition() + 1 >= mNavLV.getChildCount() - 1) {
                        Logger.i(TAG, "mNavLV.computeScroll");
                        mNavLV.smoothScrollToPosition(curSelect + 1);
                    }
                } else if (event.getAction() == KeyEvent.ACTION_DOWN
                        && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {

                }
                return false;
            }
        });
        mNavLV.getViewTreeObserver().addOnGlobalFocusChangeListener(
                new ViewTreeObserver.OnGlobalFocusChangeListener() {
                    @Override
                    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                        Logger.i(TAG, "onGlobalFocusChanged view===" + oldFocus
                                + "view1===="
                                + newFocus);

                    }
                });
        mNavLV.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                Logger.i(TAG, "onFocusChange  hasFocus===" + hasFocus);
                // getChildAt counts only visible rows, so the adapter position is offset by the
                // first visible position; curSelect 10 with first visible 7 gives child 3.
                int curPosition = curSelect - mNavLV.getFirstVisiblePosition();
                // On gaining focus the saved row is reselected and its indicator line shown; on
                // losing focus only the line is hidden, and text colour and size stay as
                // onItemSelected set them.
                if (hasFocus) {
                    Logger.i(TAG, "if  curSelect ======" + curSelect);
                    mNavLV.setSelection(curSelect);
                    if (mNavLV.getChildAt(curPosition) != null) {
                        mNavLV.getChildAt(curPosition).findViewById(R.id.iv_navigation_line_view).setVisibility(View.VISIBLE);
                    }
                } else {
                    Logger.i(TAG, "else  curSelect ======" + curSelect);
                    if (mNavLV.getChildAt(curPosition) != null) {
                        mNavLV.getChildAt(curPosition).findViewById(R.id.iv_navigation_line_view).setVisibility(View.INVISIBLE);
                    }
                }
            }
        });

        mNavLV.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView,
                                       View view, int position, long id) {
                Logger.i(TAG, "position======" + position);

                // Saved before any restyling, so focus changes and requestFocus return to this
                // row.
                curSelect = position;

                // Resets every visible row to the normal colour, 36px text and a hidden line
                // before the selected row is highlighted.
                for (int i = 0; i < mNavLV.getChildCount(); i++) {
                    if (mNavLV.getChildAt(i) != null && mNavLV.getChildAt(i).getVisibility() == View.VISIBLE) {
                        mNavLV.getChildAt(i).findViewById(R.id.iv_navigation_line_view).setVisibility(View.INVISIBLE);
                        TextView mTextView = (TextView) mNavLV.getChildAt(i).findViewById(R.id.tv_nav_name_item_view);
                        mTextView.setTextColor(getResources().getColor(R.color.classify_left_nav_text_color));
                        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.dm_text_36px));
                    }
                }

                // For a negative child index, meaning the row sits above the visible range,
                // neither the highlight nor the fragment swap happens.
                int curPosition = position - mNavLV.getFirstVisiblePosition();
                if (curPosition >= 0) {
                    mNavLV.getChildAt(curPosition).findViewById(R.id.iv_navigation_line_view).setVisibility(View.VISIBLE);
                    TextView mTextView1 = (TextView) mNavLV.getChildAt(curPosition).findViewById(R.id.tv_nav_name_item_view);
                    mTextView1.setTextColor(getResources().getColor(R.color.classify_title_text_color));
                    // The selected row uses the title colour and 42px text.
                    mTextView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dm_text_42px));

                    setFragment(position);
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                Logger.i(TAG, "onNothingSelected");
            }
        });

        // Loading starts only after the adapter and listeners exist, so the first bind and
        // selection reach them.
        getDataFromServer();
    }

    /**
     * @Function 从服务器获取数据
     */
    @Override
    public void getDataFromServer() {
        Log.i(TAG, "getDataFromServer");
        // Without a network only a bottom message is shown; nothing is requested, no error view
        // appears and no retry is scheduled.
        if (!NetUtil.isNetworkAvailable(BaseApplication.getInstance())) {
            PromptManager.showBottomMessage(ClassificationActivity.this, "你的网络不可用,请检查后重试");
        } else {
            // The request is sent from the EventHandler thread rather than from here.
            mEventHandler.sendEmptyMessage(GET_DATA);
        }

    }

    /**
     * 获取筛选服务器数据
     */
    private void getData() {
        // With no loaded config nothing is requested, and neither a progress dialog nor an error
        // view is shown.
        if (Constant.CONFIGBEAN != null) {
            BeanParser<CategoryInfoBean> parser = new BeanParser<CategoryInfoBean>(
                    CategoryInfoBean.class);
            // Types 1, 2 and 3 pick different filter URLs from the config and otherwise share the
            // same handling; any other type sends nothing.
            switch (type) {
                case 1:
                    HttpAsyncUtils.get(Constant.CONFIGBEAN.getLt_erge_filter(),
                            new HttpCallback(parser) {

                                @Override
                                public void onStart() {
                                    PromptManager.showProgressDialog(ClassificationActivity.this);
                                }

                                @Override
                                public void onEnd(Object bean) {
                                    PromptManager.closeProgressDialog();
                                    // A null result counts as a network error and a result with a
                                    // non-zero error code or no data counts as a failure; both
                                    // show the error view and differ only in the analytics call.
                                    if (bean != null) {
                                        CategoryInfoBean categoryInfoBean = (CategoryInfoBean) bean;
                                        if (categoryInfoBean != null && categoryInfoBean.getErrorCode() == 0
                                                && categoryInfoBean.getData() != null) {
                                            mCategoryBean = categoryInfoBean.getData();
                                            mFilterBeans = getFilterBeans(mCategoryBean);
                                            mUIHandler.sendEmptyMessage(GET_DATA);
                                        } else {
                                            mUIHandler.sendEmptyMessage(SHOW_ERROR_VIEW);
                                            NetUtil.analyticNetFail("lt_erge_filter");
                                        }
                                    } else {
                                        mUIHandler.sendEmptyMessage(SHOW_ERROR_VIEW);
                                        NetUtil.analyticNetError("lt_erge_filter");
                                    }
                                }
                            });
                    break;
                case 2:
                    HttpAsyncUtils.get(Constant.CONFIGBEAN.getLt_zj_filter(),
                            new HttpCallback(parser) {

                                @Override
                                public void onStart() {
                                    PromptManager.showProgressDialog(ClassificationActivity.this);
                                }

                                @Override
                                public void onEnd(Object bean) {
                                    PromptManager.closeProgressDialog();
                                    if (bean != null) {
                                        CategoryInfoBean categoryInfoBean = (CategoryInfoBean) bean;
                                        if (categoryInfoBean != null && categoryInfoBean.getErrorCode() == 0
                                                && categoryInfoBean.getData() != null) {
                                            mCategoryBean = categoryInfoBean.getData();
                                            mFilterBeans = getFilterBeans(mCategoryBean);
                                            mUIHandler.sendEmptyMessage(GET_DATA);
                                        } else {
                                            mUIHandler.sendEmptyMessage(SHOW_ERROR_VIEW);
                                            NetUtil.analyticNetFail("lt_zj_filter");
                                        }
                                    } else {
                                        mUIHandler.sendEmptyMessage(SHOW_ERROR_VIEW);
                                        NetUtil.analyticNetError("lt_zj_filter");
                                    }
                                }
                            });
                    break;
                case 3:
                    HttpAsyncUtils.get(Constant.CONFIGBEAN.getLt_yx_filter(),
                            new HttpCallback(parser) {

                                @Override
                                public void onStart() {
                                    PromptManager.showProgressDialog(ClassificationActivity.this);
                                }

                                @Override
                                public void onEnd(Object bean) {
                                    PromptManager.closeProgressDialog();
                                    if (bean != null) {
                                        CategoryInfoBean categoryInfoBean = (CategoryInfoBean) bean;
                                        if (categoryInfoBean != null && categoryInfoBean.getErrorCode() == 0
                                                && categoryInfoBean.getData() != null) {
                                            mCategoryBean = categoryInfoBean.getData();
                                            mFilterBeans = getFilterBeans(mCategoryBean);
                                            // Index 0 is always the header of the first filter
                                            // group, because getFilterBeans adds each header
                                            // before its items, so this list starts with that
                                            // group's items.
                                            if (mFilterBeans != null && mFilterBeans.size() > 0) {
                                                mFilterBeans.remove(0);// 去掉第一个筛选项
                                            }
                                            mUIHandler.sendEmptyMessage(GET_DATA);
                                        } else {
                                            mUIHandler.sendEmptyMessage(SHOW_ERROR_VIEW);
                                            NetUtil.analyticNetFail("lt_yx_filter");
                                        }
                                    } else {
                                        mUIHandler.sendEmptyMessage(SHOW_ERROR_VIEW);
                                        NetUtil.analyticNetError("lt_yx_filter");
                                    }
                                }
                            });

                    break;
            }
        }

    }

    /**
     * Restores the saved row before taking focus; does nothing if the views have not been looked
     * up yet.
     */
    public void requestFocus() {
        if (mNavLV != null) {
            Logger.i(TAG, "mNavLV requestFocus");
            mNavLV.setSelection(curSelect);
            mNavLV.requestFocus();
        }
    }

    @Override
    protected void onDestroy() {
        Log.i(TAG, "onDestroy");
        if (ft != null) {
            ft.remove(mItemFragment);
            ft = null;
        }
        // Quitting the looper stops any getData still queued. An HTTP callback already in flight
        // can still post to mUIHandler, which is why its queue is cleared next and later messages
        // are ignored.
        mDestroyed = true;
        mThread.quit();
        mUIHandler.removeCallbacksAndMessages(null);
        mEventHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        // Removes the activity from the queue it was added to in setContentLayout.
        BaseApplication.removeActivity(this);
    }

    /**
     * @ClassName: EventHandler
     * @Description: 请求数据Thread
     */
    private class EventHandler extends Handler {
        /**
         * The looper passed in belongs to mThread, so handleMessage runs on that background
         * thread.
         */
        public EventHandler(Looper looper) {
            super(looper);
        }

        /**
         * Only GET_DATA is handled, by calling getData; any other message code is ignored.
         */
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_DATA:
                    Logger.i(TAG, "mEventHandler---handleMessage---GET_DATA");
                    getData();
                    break;
            }
        }
    }
}
