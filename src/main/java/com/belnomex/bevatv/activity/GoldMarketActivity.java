/*
 * Shows a points-mall screen where a left-hand navigation list picks which section fragment fills
 * the content area, with the user's coin balance shown above it. initWidgets builds the navigation
 * titles and initFragments builds the fragment list under the same channel test, so index N in the
 * list always maps to fragment N, and setFragment swaps that fragment into the container. The
 * balance is first taken from the shared Constant.userInfoDataBean. On each resume, mHandler runs
 * getGredits, whose POST callback stores the new credits in that shared bean and posts
 * SHOW_CREDITS to redraw the amount.
 */
package com.belnomex.bevatv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.TextView;

import com.belnomex.bevaskin.utils.SetSkinUtils;
import com.belnomex.bevatv.adapter.NavAdapter;
import com.belnomex.bevatv.base.BaseApplication;
import com.belnomex.bevatv.base.BaseScreenFragmentActivity;
import com.belnomex.bevatv.bean.FilterParamsBean;
import com.belnomex.bevatv.bean.MyCreditsInfoBean;
import com.belnomex.bevatv.bean.VipMenuBean;
import com.belnomex.bevatv.constant.Constant;
import com.belnomex.bevatv.constant.PayConfig;
import com.belnomex.bevatv.fragment.BabyTaskFragment;
import com.belnomex.bevatv.fragment.ExchangeHistoryFragment;
import com.belnomex.bevatv.fragment.ScoreMallFragment;
import com.belnomex.bevatv.fragment.XiaoDianFragment;
import com.belnomex.bevatv.log.Logger;
import com.belnomex.bevatv.net.HttpAsyncUtils;
import com.belnomex.bevatv.net.HttpCallback;
import com.belnomex.bevatv.net.parser.BeanParser;
import com.belnomex.bevatv.ui.PromptManager;
import com.belnomex.bevatv.utils.ChannelUtils;
import com.belnomex.bevatv.utils.MD5Utils;
import com.belnomex.bevatv.utils.NetUtil;
import com.belnomex.bevatv.view.CustomListView;
import com.evvator.tv.erge.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoldMarketActivity extends BaseScreenFragmentActivity {
    /**
     * Handler message codes: GET_CREDITS starts the balance request and SHOW_CREDITS copies the
     * stored balance into mGoldAmount.
     */
    private static final int GET_CREDITS = 1;
    private static final int SHOW_CREDITS = 2;
    private NavAdapter adapter;
    private CustomListView mNavLV;
    /**
     * Adapter position of the last selected navigation item, kept so focus changes can restore the
     * selection and its underline.
     */
    private int curSelect = 0;
    private TextView mGoldAmount;
    private List<FilterParamsBean> mFilterBeans;
    private List<Fragment> mFragments;
    private FragmentTransaction ft;
    private FragmentManager fm;
    private ScoreMallFragment scoreMallFrag;
    private ExchangeHistoryFragment historyFrag;
    private ArrayList<VipMenuBean> mVipBeans;
    private BabyTaskFragment babyTaskFrag;
    private String channel;
    private XiaoDianFragment xiaoDianFrag;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_gold_market);
        BaseApplication.addToActivityQueque(this);
        // getExtras() returns null when the starting intent has no extras, so callers must always
        // pass a "mVipBeans" extra; the list is forwarded to the baby-task fragment in
        // initFragments.
        mVipBeans = (ArrayList<VipMenuBean>) getIntent().getExtras().getSerializable("mVipBeans");
        bindTclService(baseChannel);
    }

    @Override
    public void findViewById() {
        mNavLV = (CustomListView) findViewById(R.id.lv_gold_market_view);
        mGoldAmount = (TextView) findViewById(R.id.tv_gold_amount);
        // Shows the cached balance at once, if there is one, before the network refresh in
        // onResume replaces it.
        if (Constant.userInfoDataBean != null && Constant.userInfoDataBean.getCredits() != null) {
            mGoldAmount.setText(Constant.userInfoDataBean.getCredits().getCredits1() + "");
        }
    }

    @Override
    public void initWidgets() {
        adapter = new NavAdapter(this);
        mNavLV.setAdapter(adapter);
        // The title order here must match the fragment order in initFragments. With a market
        // channel the items are baby tasks 0, mall 1, shop 2, history 3; otherwise history is at
        // 2.
        mFilterBeans = new ArrayList<>();
        FilterParamsBean babyBean = new FilterParamsBean();
        babyBean.setTitle("宝宝任务");
        mFilterBeans.add(babyBean);
        FilterParamsBean bean = new FilterParamsBean();
        bean.setTitle("贝果集市");
        mFilterBeans.add(bean);

        channel = ChannelUtils.getUmengChannel();
        if (channel != null && !TextUtils.isEmpty(channel)) {
            Logger.i("TAG", channel);
            if (ChannelUtils.isMarketChannel(channel)) {
                FilterParamsBean bean1 = new FilterParamsBean();
                bean1.setTitle("贝瓦小店");
                mFilterBeans.add(bean1);
            }
        }

        FilterParamsBean historyBean = new FilterParamsBean();
        historyBean.setTitle("兑换记录");
        mFilterBeans.add(historyBean);
        adapter.setData(mFilterBeans);
        mNavLV.requestFocus();
        mNavLV.setSelection(0);
        mNavLV.setSelected(true);
        // initFragments must run before setFragment(0), since setFragment indexes mFragments.
        initFragments();
        setFragment(0);
        setListener();
    }

    private void setListener() {
        mNavLV.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Logger.i(TAG, "onKey==keyCode==" + keyCode);
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    Logger.i(TAG, "KeyEvent.KEYCODE_DPAD_DOWN==selectedPosition==" + mNavLV.getSelectedItemPosition() + "getChildCount===" + mNavLV.getChildCount());
                    // On the last item, DOWN is consumed so focus stays in the list. Otherwise,
                    // when the next row is at or past the second-to-last visible child, the list
                    // scrolls. For example, with 4 visible children and position 2, 3 >= 3 scrolls
                    // to curSelect + 1.
                    if (mNavLV.getSelectedItemPosition() + 1 == mNavLV.getCount()) {
                        return true;
                    } else if (mNavLV.getSelectedItemPosition() + 1 >= mNavLV.getChildCount() - 1) {
                        Logger.i(TAG, "mNavLV.computeScroll");
                        mNavLV.smoothScrollToPosition(curSelect + 1);
                    }
                } else if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    // Position 3 is the history entry only when the shop entry is present; RIGHT
                    // then hands focus to the history fragment.
                    if (mNavLV.getSelectedItemPosition() == 3) {
                        historyFrag.requestFocus();
                        Logger.i("TAG", "historyFrag.requestFocus()");
                    }
                }
                // Returning false lets the list still run its own handling for every key,
                // including the ones handled above.
                return false;
            }
        });

        mNavLV.getViewTreeObserver().addOnGlobalFocusChangeListener(new ViewTreeObserver.OnGlobalFocusChangeListener() {
            @Override
            public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                Logger.i(TAG, "onGlobalFocusChanged view===" + oldFocus + "view1====" + newFocus);
            }
        });

        mNavLV.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                Logger.i(TAG, "onFocusChange  hasFocus===" + hasFocus);
                // getChildAt indexes only the visible rows, so the adapter position is shifted by
                // the first visible position. For example, curSelect 3 with first visible 1 gives
                // child 2.
                int curPosition = curSelect - mNavLV.getFirstVisiblePosition();
                if (hasFocus) {
                    Logger.i(TAG, "if  curSelect ======" + curSelect);
                    // Restores the remembered selection when focus comes back, so the highlight
                    // does not jump to another row.
                    mNavLV.setSelection(curSelect);
                    if (mNavLV.getChildAt(curPosition)!=null) {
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
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                Logger.i(TAG, "position======" + position);
                curSelect = position;
                // Resets every visible row to the unselected color, size and hidden underline
                // before the chosen row is highlighted below.
                for (int i = 0; i < mNavLV.getChildCount(); i++) {
                    if (mNavLV.getChildAt(i) != null && mNavLV.getChildAt(i).getVisibility() == View.VISIBLE) {
                        mNavLV.getChildAt(i).findViewById(R.id.iv_navigation_line_view).setVisibility(View.INVISIBLE);
                        TextView mTextView = (TextView) mNavLV.getChildAt(i).findViewById(R.id.tv_nav_name_item_view);
                        mTextView.setTextColor(getResources().getColor(R.color.classify_left_nav_text_color));
                        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.dm_text_36px));
                    }
                }
                int curPosition = position - mNavLV.getFirstVisiblePosition();
                // A negative offset means the selected row is above the visible area. Then no row
                // is restyled and the fragment is not switched.
                if (curPosition >= 0) {
                    mNavLV.getChildAt(curPosition).findViewById(R.id.iv_navigation_line_view).setVisibility(View.VISIBLE);
                    TextView mTextView = (TextView) mNavLV.getChildAt(curPosition).findViewById(R.id.tv_nav_name_item_view);
                    mTextView.setTextColor(getResources().getColor(R.color.classify_title_text_color));
                    mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dm_text_42px));
                    setFragment(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                Logger.i(TAG, "onNothingSelected");
            }
        });
    }

    private void initFragments() {
        // The channel test must match initWidgets exactly, or the navigation positions would map
        // to the wrong fragments.
        mFragments = new ArrayList<>();
        babyTaskFrag = new BabyTaskFragment();
        Bundle mBundle = new Bundle();
        // Forwards the VIP menu list received in the intent to the baby-task fragment as its
        // arguments.
        mBundle.putSerializable("mVipBeans", mVipBeans);
        babyTaskFrag.setArguments(mBundle);
        mFragments.add(babyTaskFrag);

        scoreMallFrag = new ScoreMallFragment();
        mFragments.add(scoreMallFrag);
        if (channel != null && !TextUtils.isEmpty(channel)) {
            Logger.i("TAG", channel);
            if (ChannelUtils.isMarketChannel(channel)) {
                xiaoDianFrag = new XiaoDianFragment();
                mFragments.add(xiaoDianFrag);
            }
        }
        historyFrag = new ExchangeHistoryFragment();
        mFragments.add(historyFrag);
    }

    @Override
    public void getDataFromServer() {
        // Only signed-in users get a refresh; getGredits reads the uid without its own null check
        // and relies on this test.
        if (Constant.userInfoDataBean != null) {
            mHandler.sendEmptyMessage(GET_CREDITS);
        }
    }

    /**
     * Created on the activity's thread, so both messages run there. This lets the SHOW_CREDITS
     * branch, which follows the async POST callback, update the TextView.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_CREDITS:
                    getGredits();
                    break;
                case SHOW_CREDITS:
                    // Reads the credits that getGredits stored in the shared user bean just before
                    // it sent this message.
                    mGoldAmount.setText(Constant.userInfoDataBean.getCredits().getCredits1() + "");
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * 设置每个Fragment
     *
     * @param index
     */
    private void setFragment(int index) {
        Logger.i(TAG, "setFragment--------" + index);
        // The fragment manager is fetched once and cached; each call still opens a new
        // transaction.
        if (fm == null) {
            fm = getSupportFragmentManager();
        }
        ft = fm.beginTransaction();// 得到fragment的事务管理器
        // replace drops whatever fragment was in the container. The index comes from the
        // navigation list, which has the same size as mFragments.
        ft.replace(R.id.fl_gold_market_containter_view, mFragments.get(index));
        ft.commit();
    }

    @Override
    protected void onDestroy() {
        // The service bound in setContentLayout is unbound before the base class tears down. The
        // activity is removed from the application's queue only after super.onDestroy.
        unbindTclService(baseChannel);
        super.onDestroy();
        BaseApplication.removeActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        String path = SetSkinUtils.getSkinPath(this);
        // The default skin uses the bundled background image. Any other skin path loads the image
        // of the same name from that skin.
        if ("defaultSkin".equals(path)) {
            findViewById(R.id.llty_gold_market_view).setBackgroundResource(R.mipmap.ic_category_bg);
        } else {
            SetSkinUtils.setSkinBackground(findViewById(R.id.llty_gold_market_view), path, "ic_category_bg");
        }
        // Runs on every resume, so the balance is refreshed after returning from another screen,
        // such as an exchange.
        getDataFromServer();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This branches on resultCode, not requestCode. Only code 100 goes to the mall fragment;
        // every other result falls through to the base class.
        switch (resultCode) {
            case 100:
                if (scoreMallFrag != null) {
                    scoreMallFrag.onActivityResult(requestCode, resultCode, data);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * 获取我的贝果币.
     */
    public void getGredits() {
        // Without the config bean there is no endpoint URL, so no request is made.
        if (Constant.CONFIGBEAN == null) {
            return;
        }
        Logger.i(TAG, "getMyCredits");
        Map<String, String> map = new HashMap<String, String>();
        map.put("platform", String.valueOf(4));
        // The timestamp is in seconds, not milliseconds.
        map.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        map.put("devcode", MD5Utils.getStringMD5(Constant.DEVICE_CODE));
        map.put("chan", ChannelUtils.getUmengChannel());
        map.put("uid", String.valueOf(Constant.userInfoDataBean.getUid()));
        map.put("accesstoken", Constant.accesstoken);
        // The sign is computed over the map before the "sign" entry is added, so it covers only
        // the fields above.
        String sign = PayConfig.genSign(map);
        map.put("sign", sign);
        BeanParser<MyCreditsInfoBean> parser = new BeanParser<>(MyCreditsInfoBean.class);
        // The POST goes to the credits URL from the server config, and the response is parsed into
        // MyCreditsInfoBean by the parser given to the callback.
        HttpAsyncUtils.post(Constant.CONFIGBEAN.getLt_mycredits(), map, new HttpCallback(parser) {
            @Override
            public void onStart() {

            }

            @Override
            public void onEnd(Object bean) {
                MyCreditsInfoBean infoBean = (MyCreditsInfoBean) bean;
                // A null bean is reported as a network error. A non-zero error code or missing
                // data is reported as a request failure.
                if (infoBean != null) {
                    if (infoBean.getErrorCode() == 0 && infoBean.getData() != null) {
                        // The user may have been logged out while the request was in flight, so
                        // the shared bean is checked again before it is written.
                        if (Constant.userInfoDataBean != null) {
                            Constant.userInfoDataBean.setCredits(infoBean.getData());
                            mHandler.sendEmptyMessage(SHOW_CREDITS);
                        }
                    } else {
                        // An invalid-token code logs the user out and shows a login prompt at the
                        // bottom of the screen. It is then logged as a failure, like any other
                        // error code.
                        if (Constant.isTokenInvalid(infoBean.getErrorCode())) {
                            Constant.logout();
                            PromptManager.showBottomMessage(GoldMarketActivity.this, getString(R.string.token_invalid_please_login));
                            NetUtil.analyticNetFail("lt_mycredits");
                        } else {
                            NetUtil.analyticNetFail("lt_mycredits");
                        }
                    }
                } else {
                    NetUtil.analyticNetError("lt_mycredits");
                }
            }
        });
    }

}
