/*
 * Shows a two-pane TV screen of paid albums: a left list of filter entries and a right grid of the
 * albums that match the selected entry. On start, the filter config is fetched and flattened into
 * a list of filter entries. Selecting an entry clears the grid and fetches page 1 of its albums.
 * Pressing down on the grid's last row fetches and appends the next page of 64. Network callbacks
 * post messages to mUIHandler, which pushes the data into the adapters and clears the loading
 * flag. Key listeners move focus between the list, the grid and the paid-albums button, while
 * MainUpView draws a frame on the selected grid cell.
 */
package com.belnomex.bevatv.activity;

import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belnomex.bevaskin.utils.SetSkinUtils;
import com.belnomex.bevatv.adapter.NavAdapter;
import com.belnomex.bevatv.adapter.PayAlbumGridAdapter;
import com.belnomex.bevatv.base.BaseApplication;
import com.belnomex.bevatv.base.BaseScreenFragmentActivity;
import com.belnomex.bevatv.bean.AlbumBean;
import com.belnomex.bevatv.bean.CategoryBean;
import com.belnomex.bevatv.bean.CategoryInfoBean;
import com.belnomex.bevatv.bean.FilterBean;
import com.belnomex.bevatv.bean.FilterItemBean;
import com.belnomex.bevatv.bean.FilterParamsBean;
import com.belnomex.bevatv.bean.VipFilterBean;
import com.belnomex.bevatv.bean.VipFilterInfoBean;
import com.belnomex.bevatv.constant.Constant;
import com.belnomex.bevatv.log.Logger;
import com.belnomex.bevatv.net.HttpAsyncUtils;
import com.belnomex.bevatv.net.HttpCallback;
import com.belnomex.bevatv.net.parser.BeanParser;
import com.belnomex.bevatv.ui.LoginDlgManager;
import com.belnomex.bevatv.ui.PromptManager;
import com.belnomex.bevatv.ui.VideoClickManger;
import com.belnomex.bevatv.utils.AnalyticManager;
import com.belnomex.bevatv.utils.NetUtil;
import com.belnomex.bevatv.utils.StringUtils;
import com.belnomex.bevatv.view.CustomGridView;
import com.belnomex.bevatv.widget.MainUpView;
import com.evvator.tv.erge.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayAlbumActivity extends BaseScreenFragmentActivity {

    /**
     * Message codes for mUIHandler: SHOW_LEFT_VIEW follows a successful filter-config response,
     * and SHOW_RIGHT_VIEW follows every album-page response.
     */
    private static final int SHOW_LEFT_VIEW = 1;
    private static final int SHOW_RIGHT_VIEW = 2;
    private ListView mLeftFocLv;
    private CustomGridView mRightFocGv;
    private TextView mTotalTv;
    private Button mBtnPayed;
    private ProgressBar mProgress;
    private MainUpView mainUpView;
    private NavAdapter leftAdapter;  //左侧导航标题的Adapter
    private PayAlbumGridAdapter rightAdapter;//右侧分类的Adapter
    private int leftCurSelect; //左侧当前选中的位置
    private int rightCurSelect; //右侧当前选中的位置
    private List<FilterParamsBean> mFilterBeans;//筛选列表
    /**
     * Category data from the filter config; its id is sent as "cat" in every album request, so
     * getFilterUrlByPage needs the config response to have arrived first.
     */
    private CategoryBean categoryBean;
    /**
     * Albums loaded so far for the current left entry. Page 1 replaces it and later pages append
     * to it, and its size drives both the next page number and the last-row check in the grid key
     * listener.
     */
    private List<AlbumBean> mBeans;
    /**
     * Set by requestData before a next-page request and cleared only when SHOW_RIGHT_VIEW is
     * handled, so repeated down presses on the last row start no second page request while one is
     * pending.
     */
    private boolean isLoading = false;
    /**
     * Album count the server reports for the current filter; requestData stops paging once mBeans
     * reaches it.
     */
    private int total;
    /**
     * Analytics parameter map shared by all grid clicks; each click overwrites its "album_title"
     * entry.
     */
    HashMap<String, String> payAlbum = new HashMap<>();

    @Override
    public void setContentLayout() {
        // Registers the activity in the application's queue; onDestroy removes it again.
        setContentView(R.layout.activity_pay_album);
        BaseApplication.addToActivityQueque(this);
    }

    @Override
    public void findViewById() {
        Logger.i(TAG, "findViewById");
        mLeftFocLv = (ListView) findViewById(R.id.lv_pay_album_left_view);
        mRightFocGv = (CustomGridView) findViewById(R.id.gv_right_pay_album_view);
        mTotalTv = (TextView) findViewById(R.id.tv_pay_album_total_view);
        mBtnPayed = (Button) findViewById(R.id.btn_start_payed_album_view);
        mProgress = (ProgressBar) findViewById(R.id.progress_pay_album_view);
        mainUpView = (MainUpView) findViewById(R.id.pay_album_mainupview);

        // Sets up the focus frame that the grid listeners move from cell to cell, with a border
        // image, no shadow and a fixed padding.
        mainUpView.setUpRectResource(R.drawable.ic_focus_border);
        mainUpView.setShadowDrawable(null);
        mainUpView.setDrawUpRectPadding(getResources().getDimensionPixelSize(R.dimen.dm_13px));

        // Starts D-pad focus in the navigation column.
        mLeftFocLv.requestFocus();
    }

    @Override
    public void initWidgets() {
        // Both adapters must exist before data arrives, because the left list's selection listener
        // writes straight into rightAdapter.
        setLeftView();
        setRightView();
        getDataFromServer();
    }

    @Override
    public void getDataFromServer() {
        Logger.i(TAG, "getDataFromServer");
        // Without a network only a message is shown; nothing is requested and both panes stay
        // empty.
        if (!NetUtil.isNetworkAvailable(BaseApplication.getInstance())) {
            PromptManager.showBottomMessage(this, "你的网络不可用");
        } else {
            // When the config bean is null no request is made at all.
            if (Constant.CONFIGBEAN != null) {
                BeanParser<CategoryInfoBean> parser = new BeanParser<CategoryInfoBean>(CategoryInfoBean.class);

                HttpAsyncUtils.get(Constant.CONFIGBEAN.getLt_tq_filter(),
                        new HttpCallback(parser) {
                            @Override
                            public void onStart() {
                                PromptManager.showProgressDialog(PayAlbumActivity.this);
                            }

                            @Override
                            public void onEnd(Object bean) {
                                // The dialog is closed before the result is checked, so it also
                                // goes away on failure.
                                PromptManager.closeProgressDialog();
                                CategoryInfoBean infoBean = (CategoryInfoBean) bean;
                                if (infoBean != null) {
                                    if (infoBean.getErrorCode() == 0 && infoBean.getData() != null) {
                                        categoryBean = infoBean.getData();
                                        if (categoryBean != null && categoryBean.getFilter() != null) {
                                            // The left list is filled through mUIHandler, not
                                            // directly from this callback.
                                            mFilterBeans = getFilterBeans(categoryBean);
                                            mUIHandler.sendEmptyMessage(SHOW_LEFT_VIEW);
                                        }
                                    } else {
                                        // A non-zero error code or missing data shows an error and
                                        // records a failure. A null bean (nothing parsed) only
                                        // records a network error.
                                        showError();
                                        NetUtil.analyticNetFail("lt_tq_filter");
                                    }
                                } else {
                                    NetUtil.analyticNetError("lt_tq_filter");
                                }

                            }
                        });
            }
        }


    }

    private void setLeftView() {
        Logger.i(TAG, "setLeftView");
        leftAdapter = new NavAdapter(this);
        mLeftFocLv.setAdapter(leftAdapter);
        mLeftFocLv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                Logger.i(TAG, "onLeftFocusChange  hasFocus===" + hasFocus);
                // ListView children exist only for visible rows, so the adapter position is turned
                // into a child index; for example, leftCurSelect 7 with first visible position 5
                // gives child 2.
                int curPosition = leftCurSelect
                        - mLeftFocLv.getFirstVisiblePosition();
                if (hasFocus) {
                    Logger.i(TAG, "if  curSelect ======" + leftCurSelect);
                    // Focus coming back from the grid or button lands on the last chosen entry
                    // rather than on the top row.
                    mLeftFocLv.setSelection(leftCurSelect);
                    if (mLeftFocLv.getChildAt(curPosition) != null)
                        mLeftFocLv.getChildAt(curPosition)
                                .findViewById(R.id.iv_navigation_line_view)
                                .setVisibility(View.VISIBLE);
                } else {
                    Logger.i(TAG, "else  curSelect ======" + leftCurSelect);
                    if (mLeftFocLv.getChildAt(curPosition) != null)
                        mLeftFocLv.getChildAt(curPosition)
                                .findViewById(R.id.iv_navigation_line_view)
                                .setVisibility(View.INVISIBLE);
                }
            }
        });

        // On each selection, every visible row is reset to the normal color and size, the selected
        // row is highlighted, and the grid is reloaded for the new filter.
        mLeftFocLv.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view,
                                       int position, long id) {
                Logger.i(TAG, "onItemSelected + position====" + position);
                leftCurSelect = position;
                // Only on-screen rows exist as child views, so only those are restyled.
                int visibleItemCount = mLeftFocLv.getChildCount();
                for (int i = 0; i < visibleItemCount; i++) {
                    if (mLeftFocLv.getChildAt(i) != null && mLeftFocLv.getChildAt(i).getVisibility() == View.VISIBLE) {
                        mLeftFocLv.getChildAt(i)
                                .findViewById(R.id.iv_navigation_line_view)
                                .setVisibility(View.INVISIBLE);
                        TextView mTextView = (TextView) mLeftFocLv.getChildAt(i)
                                .findViewById(R.id.tv_nav_name_item_view);
                        mTextView
                                .setTextColor(getResources().getColor(R.color.classify_left_nav_text_color));
                        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.dm_text_36px));
                    }

                }
                int curPosition = position - mLeftFocLv.getFirstVisiblePosition();
                // A negative index means the selected row lies above the first visible row, so
                // there is no child view to highlight.
                if (curPosition >= 0) {
                    mLeftFocLv.getChildAt(curPosition)
                            .findViewById(R.id.iv_navigation_line_view)
                            .setVisibility(View.VISIBLE);
                    TextView mTextView = (TextView) mLeftFocLv.getChildAt(
                            curPosition).findViewById(R.id.tv_nav_name_item_view);
                    mTextView
                            .setTextColor(getResources().getColor(R.color.classify_title_text_color));
                    mTextView.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            getResources().getDimension(R.dimen.dm_text_42px));
                }
                // Empties the grid so the previous filter's albums are not shown while page 1
                // loads; page 1 also makes the response replace mBeans instead of appending to it.
                rightAdapter.setDataList(new ArrayList<AlbumBean>());
                getRightData(position, 1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                Logger.i(TAG, "onNothingSelected");
            }
        });

        mLeftFocLv.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Logger.i(TAG, "onKey==keyCode==" + keyCode);
                // Down on the last entry is consumed so focus cannot leave the list. Near the
                // bottom of the visible rows the list scrolls one entry ahead; for example, with 8
                // children, selected position 6 gives 7 >= 7 and scrolls to the next entry.
                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    Logger.i(TAG, "KeyEvent.KEYCODE_DPAD_DOWN==selectedPosition==" + mLeftFocLv.getSelectedItemPosition() + "getChildCount===" + mLeftFocLv.getChildCount());
                    if (mLeftFocLv.getSelectedItemPosition() + 1 == mLeftFocLv
                            .getCount()) {
                        return true;
                    } else if (mLeftFocLv.getSelectedItemPosition() + 1 >= (mLeftFocLv
                            .getChildCount() - 1)) {
                        Logger.i(TAG, "mNavLV.computeScroll");
                        mLeftFocLv.smoothScrollToPosition(leftCurSelect + 1);
                    }
                } else if (event.getAction() == KeyEvent.ACTION_DOWN
                        && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    if (mRightFocGv != null) {
                        mRightFocGv.requestFocus();
                    }
                }
                return false;
            }
        });

        mBtnPayed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticManager.onEvent(PayAlbumActivity.this, "TV3_my_payed_album_click");
                // With no logged-in user a login dialog is shown, and confirming it opens
                // UserCenterActivity while cancel does nothing. A logged-in user goes straight to
                // MineActivity.
                if (Constant.userInfoDataBean == null) {
                    LoginDlgManager.showLoginDlg(PayAlbumActivity.this, LoginDlgManager.LOGIN_TO_SEE_PAID_ALBUMS, new LoginDlgManager.LoginListener() {
                        @Override
                        public void onConfirmClick() {
                            PayAlbumActivity.this.openActivity(UserCenterActivity.class);
                        }

                        @Override
                        public void onCancelClick() {

                        }
                    });
                } else {
                    PayAlbumActivity.this.openActivity(MineActivity.class);
                }
            }
        });

        mBtnPayed.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Logger.i(TAG, "mBtnPayed==keyCode==" + keyCode);
                // Left from the button returns focus to the left list, where the focus listener
                // restores the last selection.
                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    if (mLeftFocLv != null) {
                        mLeftFocLv.requestFocus();
                    }
                }
                return false;
            }
        });
    }

    private void setRightView() {
        Logger.i(TAG, "setRightView");
        rightAdapter = new PayAlbumGridAdapter(this);
        mRightFocGv.setAdapter(rightAdapter);
        mRightFocGv.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean hasFocus) {

                Logger.i(TAG, "onRightFocusChange  hasFocus===" + hasFocus);
                // Same position-to-child conversion as the left list, used to find the cell that
                // gets or loses the frame.
                int curPosition = rightCurSelect
                        - mRightFocGv.getFirstVisiblePosition();
                if (hasFocus) {
                    // The MainUpView widget flag is set false while the grid holds focus and true
                    // after it loses focus. Each change is paired with setting or releasing the
                    // frame on the cell at rightCurSelect.
                    mainUpView.setVisibleWidget(false);
                    mRightFocGv.setSelection(rightCurSelect);
                    Logger.i(TAG, "onRightFocusChange  position===" + curPosition);
                    mainUpView.setFocusView(
                            mRightFocGv.getChildAt(curPosition), 1.1f);
                } else {
                    mainUpView.setUnFocusView(mRightFocGv.getChildAt(curPosition));
                    mainUpView.setVisibleWidget(true);
                }
            }
        });

        mRightFocGv.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Logger.i(TAG, "onItemSelected + i====" + i);
                // Moves the frame to the newly selected cell and releases the old one, found from
                // rightCurSelect minus the first visible position. The release is skipped when the
                // same cell is selected again.
                mainUpView.setFocusView(view, 1.1f);
                if (rightCurSelect != i) {
                    mainUpView.setUnFocusView(mRightFocGv.getChildAt(rightCurSelect - mRightFocGv.getFirstVisiblePosition()));
                }
                rightCurSelect = i;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                Logger.i(TAG, "onNothingSelected ");
            }
        });

        mRightFocGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Logger.i(TAG, "setOnItemClickListener + position====" + position);
                // Grid positions index mBeans directly, since the adapter is filled from mBeans in
                // SHOW_RIGHT_VIEW.
                ArrayList<AlbumBean> mAlbumBeans = (ArrayList<AlbumBean>) mBeans;
                VideoClickManger.getInstance(PayAlbumActivity.this).payAlbumClick(mAlbumBeans.get(position).getId());
                payAlbum.put("album_title", mAlbumBeans.get(position).getTitle());
                AnalyticManager.onEvent(PayAlbumActivity.this, "TV3_pay_album", payAlbum);
            }
        });

        mRightFocGv.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                Logger.i(TAG, "mChildGV keyCode===" + keyCode);
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                    int position = mRightFocGv.getSelectedItemPosition();
                    // In a four-column grid, multiples of 4 are the leftmost column: position 8
                    // sends focus to the left list, while position 9 moves left within the grid.
                    if (position % 4 == 0) {
                        if (mLeftFocLv != null)
                            mLeftFocLv.requestFocus();
                    }

                } else if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                    int position = mRightFocGv.getSelectedItemPosition();
                    Logger.i(TAG, "position====" + position);
                    // The grid is four columns wide: on the last row, position + 4 passes the
                    // loaded count, so the key is consumed and the next page is requested instead
                    // of moving focus. With 64 items, position 60 gives 64, which reaches 64,
                    // so it triggers the load.
                    if (!(position + 4 >= mBeans.size())) {
                        return false;
                    } else {
                        requestData(leftCurSelect);
                        return true;
                    }
                } else if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                    // Positions 0 to 3 form the top row, so up from there moves focus to the
                    // paid-albums button.
                    if (mRightFocGv.getSelectedItemPosition() < 4) {
                        mBtnPayed.requestFocus();
                    }
                }
                return false;
            }
        });

    }

    /**
     * Computes the next page from the loaded count in pages of 64; for example, 128 loaded albums
     * with a total of 200 requests page 3. Nothing is requested once the loaded count reaches
     * total or while a request is pending. With nothing loaded, page 1 is requested.
     */
    private void requestData(int leftPosition) {
        Logger.i(TAG, "requestData");
        if (mBeans != null && mBeans.size() > 0) {
            if (mBeans.size() < total) {
                if (!isLoading) {
                    isLoading = true;
                    int pageNum = mBeans.size() / 64 + 1;
                    getRightData(leftPosition, pageNum);
                }
            }
        } else {
            getRightData(leftPosition, 1);
        }

    }

    private void getRightData(final int position, final int page) {
        // The type argument is always 1 from this call.
        String payAlbumUrl = getFilterUrlByPage(position, page, 1);
        Logger.i(TAG, "url==" + payAlbumUrl);
        BeanParser<VipFilterInfoBean> eduParser = new BeanParser<VipFilterInfoBean>(VipFilterInfoBean.class);
        HttpAsyncUtils.get(payAlbumUrl, new HttpCallback(eduParser) {
            @Override
            public void onStart() {
                // The progress bar stays visible until the response callback runs.
                mProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onEnd(Object bean) {
                mProgress.setVisibility(View.GONE);
                VipFilterInfoBean infoBean = (VipFilterInfoBean) bean;
                if (infoBean != null) {

                    if (infoBean.getErrorCode() == 0 && (infoBean.getData() != null)) {
                        VipFilterBean vipFilterBean = infoBean.getData();
                        // Total and the counter text are refreshed on every successful page, not
                        // only the first.
                        total = vipFilterBean.getTotal();
                        mTotalTv.setText(String.valueOf(total));
                        // Appending keeps earlier albums at their grid positions, so the selection
                        // stays valid after a page loads.
                        if (page == 1) {
                            mBeans = vipFilterBean.getData();
                        } else {
                            mBeans.addAll(vipFilterBean.getData());
                        }
                    } else {
                        NetUtil.analyticNetFail("lt_filter");
                    }
                } else {
                    NetUtil.analyticNetError("lt_filter");
                }
                // Sent on success and on failure, so isLoading is always cleared and the grid is
                // rebound even when the request failed.
                mUIHandler.sendEmptyMessage(SHOW_RIGHT_VIEW);
            }
        });

    }

    /**
     * 处理筛选列表
     */
    private List<FilterParamsBean> getFilterBeans(CategoryBean mCategoryBean) {
        // Flattens each filter into one entry built from its own id, value and subtitle, followed
        // by one entry per item that has the parent id with the item's value and title. For
        // example, filters A (3 items) and B (no items) give 5 entries: A, A1, A2, A3, B. The list
        // index is the left-list position that getFilterUrlByPage uses.
        List<FilterParamsBean> paramsBeans = new ArrayList<FilterParamsBean>();
        // An empty filter list gives an empty result, so the left list shows nothing.
        if (mCategoryBean != null && mCategoryBean.getFilter().size() > 0) {
            List<FilterBean> filterBeanList = mCategoryBean.getFilter();
            for (FilterBean bean : filterBeanList) {
                FilterParamsBean paramsBean = new FilterParamsBean();
                paramsBean.setId(bean.getId());
                paramsBean.setValue(bean.getValue());
                paramsBean.setTitle(bean.getSubtitle());
                paramsBeans.add(paramsBean);
                if (bean.getItems() != null && bean.getItems().size() > 0) {
                    List<FilterItemBean> itemBeanList = bean.getItems();
                    for (FilterItemBean itemBean : itemBeanList) {
                        FilterParamsBean param = new FilterParamsBean();
                        param.setId(bean.getId());
                        param.setValue(itemBean.getValue());
                        param.setTitle(itemBean.getTitle());
                        paramsBeans.add(param);
                    }
                }
            }
        }
        return paramsBeans;
    }

    private String getFilterUrlByPage(int position, int page, int type) {
        Logger.i(TAG, "getFilterUrlByPage");
        // Returns null when the config bean is absent.
        String realUrl = null;
        if (Constant.CONFIGBEAN != null) {
            String baseFilterUrl = Constant.CONFIGBEAN.getLt_filter();
            // Uses the left position as an index into mFilterBeans, so the flattened filter list
            // must already be built.
            realUrl = getRealUrl(baseFilterUrl, categoryBean.getId(), type, mFilterBeans.get(position), page);
            Logger.i(TAG, "右侧fragment请求filterUrl===" + realUrl);
        }
        return realUrl;
    }


    private String getRealUrl(String baseFilterUrl, int categoryId, int type, FilterParamsBean paramsBean, int page) {
        // The filter value is the bean's toString with its last character dropped, URL-encoded as
        // UTF-8. If encoding throws, the untrimmed, unencoded string is used instead.
        String filterStr = paramsBean.toString();
        try {
            filterStr = URLEncoder.encode(filterStr.substring(0, filterStr.length() - 1), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Logger.i(TAG, "filterStr=====" + filterStr);
        Map<String, String> map = new HashMap<String, String>();
        // Query parameters: category, type, encoded filter, page, platform 4 and count 64. The
        // count matches the page size of 64 used in requestData's arithmetic.
        map.put("cat", String.valueOf(categoryId));
        map.put("type", String.valueOf(type));
        map.put("filter", filterStr);
        map.put("page", String.valueOf(page));
        map.put("platform", String.valueOf(4));
        map.put("cnt", String.valueOf(64));
        String realUrl = baseFilterUrl + "?" + StringUtils.mapToUrlString(map);
        return realUrl;
    }

    /**
     * Created during activity construction on the main thread, so the adapter and focus changes in
     * handleMessage run on that thread's looper.
     */
    private Handler mUIHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_LEFT_VIEW:
                    // Focuses the list and selects position 0 before the data arrives; the list's
                    // selection listener then triggers the first grid load.
                    mLeftFocLv.requestFocus();
                    mLeftFocLv.setSelection(0);
                    mLeftFocLv.setSelected(true);
                    leftAdapter.setData(mFilterBeans);
                    break;
                case SHOW_RIGHT_VIEW:
                    // Clears the flag before rebinding, so the next last-row press can request
                    // another page.
                    isLoading = false;
                    rightAdapter.setDataList(mBeans);
                    break;
            }
        }

    };

    @Override
    protected void onDestroy() {
        // Drops pending messages so no adapter update runs after the views are destroyed.
        mUIHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        BaseApplication.removeActivity(PayAlbumActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        String skinPath = SetSkinUtils.getSkinPath(this);
        // The default skin uses the bundled background, and any other skin path loads
        // "ic_category_bg" from that skin. This runs on every resume, so a skin changed on another
        // screen shows up on return.
        if ("defaultSkin".equals(skinPath)) {
            findViewById(R.id.llyt_pay_album_root_view).setBackgroundResource(R.mipmap.ic_category_bg);
        } else {
            SetSkinUtils.setSkinBackground(findViewById(R.id.llyt_pay_album_root_view), skinPath, "ic_category_bg");
        }
    }
}
