/*
 * Runs a TV login screen with a left list of three QR-code login methods and a right-hand
 * container that shows a ThirdScanLoginFragment for the selected method. setContentLayout creates
 * the login-type and ScanBean arrays, findViewById sets the list, and initWidgets fills the list,
 * shows the first fragment and attaches listeners, so initWidgets relies on both earlier steps.
 * Moving the selection replaces the fragment, passing the login type and any ScanBean cached by
 * setScanBean at the same index. While the activity is started, a local broadcast receiver takes
 * the polled login result, shows a bottom message, records an analytics event and closes the
 * screen.
 */
package com.belnomex.bevatv.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.belnomex.bevaskin.utils.SetSkinUtils;
import com.belnomex.bevatv.adapter.NavLoginAdapter;
import com.belnomex.bevatv.base.BaseApplication;
import com.belnomex.bevatv.base.BaseScreenFragmentActivity;
import com.belnomex.bevatv.bean.FilterParamsBean;
import com.belnomex.bevatv.bean.ScanBean;
import com.belnomex.bevatv.fragment.ThirdDownloadFragment;
import com.belnomex.bevatv.fragment.ThirdScanLoginFragment;
import com.belnomex.bevatv.log.Logger;
import com.belnomex.bevatv.service.PollingLoginService;
import com.belnomex.bevatv.ui.PromptManager;
import com.belnomex.bevatv.utils.AnalyticManager;
import com.belnomex.bevatv.view.CustomListView;
import com.evvator.tv.erge.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LoginActivity extends BaseScreenFragmentActivity {
    private CustomListView mNavLV;
    private NavLoginAdapter adapter;
    private List<FilterParamsBean> mFilterBeans;
    private FragmentTransaction ft;
    private FragmentManager fm;
    /**
     * Adapter position of the last selected navigation item; focus changes restore it, and the up
     * key uses it to stop at the first item.
     */
    private int curSelect = 0;
    private String[] mLoginType;
    /**
     * Cached QR data per login method, in the same index order as mLoginType; a slot stays null
     * until setScanBean fills it, and the fragment then gets a null "scanqrcode" argument.
     */
    private ScanBean[] mScanBeans;
    private ThirdScanLoginFragment mFragment;
    private ThirdDownloadFragment mDownloadFragment;
    /**
     * Taken from the application instance when the activity is built; the receiver is registered
     * only between onStart and onStop.
     */
    private LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(BaseApplication.getInstance());
    private AccountUpdateReceiver receiver = new AccountUpdateReceiver();

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_login_layout);
        BaseApplication.addToActivityQueque(this);
        // Index 0 is wx, 1 is app and 2 is auto; this order must match the titles added in
        // initWidgets and the branches in setScanBean.
        mScanBeans = new ScanBean[3];
        mLoginType = new String[]{"wx", "app", "auto"};
    }

    @Override
    public void findViewById() {
        mNavLV = (CustomListView) findViewById(R.id.lv_login_view);
    }

    @Override
    public void initWidgets() {
        adapter = new NavLoginAdapter(LoginActivity.this);
        mNavLV.setAdapter(adapter);
        mFilterBeans = new ArrayList<>();
        FilterParamsBean mFilterBean = new FilterParamsBean();
        mFilterBean.setTitle(getString(R.string.wx_scan_login));
        mFilterBeans.add(mFilterBean);
        FilterParamsBean mFilterBean1 = new FilterParamsBean();
        mFilterBean1.setTitle(getString(R.string.beva_app_scan_login));
        mFilterBeans.add(mFilterBean1);
        FilterParamsBean tmallFrag = new FilterParamsBean();
        tmallFrag.setTitle(getString(R.string.other_scan_login));
        mFilterBeans.add(tmallFrag);
        adapter.setData(mFilterBeans);
        mNavLV.requestFocus();
        // The first method's fragment is shown directly, because the selection listener is
        // attached only in setListener below.
        setFragment(0);
        mNavLV.setSelection(curSelect);
        mNavLV.setSelected(true);
        setListener();
    }

    /**
     * Stores the bean in the slot for its login type and ignores an unknown type. It affects only
     * fragments created later by setOtherFragment, not the one already shown.
     */
    public void setScanBean(String loginType, ScanBean mScanBean) {
        if ("wx".equals(loginType)) {
            mScanBeans[0] = mScanBean;
        } else if ("app".equals(loginType)) {
            mScanBeans[1] = mScanBean;
        } else if ("auto".equals(loginType)) {
            mScanBeans[2] = mScanBean;
        }
    }

    private void setListener() {
        mNavLV.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Logger.i(TAG, "onFocusChange  hasFocus===" + hasFocus);
                // Turns the adapter position into an index among the visible child rows. For
                // example, curSelect 2 with first visible position 1 gives child 1. getChildAt
                // returns null outside the visible range, hence the checks.
                int curPosition = curSelect - mNavLV.getFirstVisiblePosition();
                if (hasFocus) {
                    Logger.i(TAG, "if  curSelect ======" + curSelect);
                    mNavLV.setSelection(curSelect);
                    if (mNavLV.getChildAt(curPosition) != null) {
                        mNavLV.getChildAt(curPosition).findViewById(R.id.iv_navigation_line_view)
                                .setVisibility(View.VISIBLE);
                    }
                } else {
                    Logger.i(TAG, "else  curSelect ======" + curSelect);
                    if (mNavLV.getChildAt(curPosition) != null) {
                        mNavLV.getChildAt(curPosition).findViewById(R.id.iv_navigation_line_view)
                                .setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
        mNavLV.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                Logger.i(TAG, "position======" + position);
                curSelect = position;
                // Every visible row is first reset to the unselected look (hidden line, 36px text,
                // nav text colour), so only the new selection stays highlighted.
                for (int i = 0; i < mNavLV.getChildCount(); i++) {
                    if (mNavLV.getChildAt(i) != null) {
                        if (mNavLV.getChildAt(i).getVisibility() == View.VISIBLE) {
                            mNavLV.getChildAt(i)
                                    .findViewById(R.id.iv_nav_login_line_view)
                                    .setVisibility(View.INVISIBLE);
                            TextView mTextView = (TextView) mNavLV.getChildAt(i)
                                    .findViewById(R.id.tv_nav_login_name_item);
                            mTextView.setTextColor(getResources().getColor(
                                    R.color.classify_left_nav_text_color));
                            mTextView
                                    .setTextSize(
                                            TypedValue.COMPLEX_UNIT_PX,
                                            (float) getResources()
                                                    .getDimensionPixelOffset(
                                                            R.dimen.dm_text_36px));
                        }
                    }
                }
                // The selected row is highlighted and its fragment swapped only when it is at or
                // below the first visible row. For example, position 2 with first visible 0 uses
                // child 2.
                int curPosition = position - mNavLV.getFirstVisiblePosition();
                //当前页面可见范围内的position
                if (curPosition >= 0) {
                    mNavLV.getChildAt(curPosition).findViewById(R.id.iv_nav_login_line_view).setVisibility(View.VISIBLE);
                    TextView mTextView = (TextView) mNavLV.getChildAt(curPosition).findViewById(R.id.tv_nav_login_name_item);
                    mTextView.setTextColor(getResources().getColor(R.color.classify_title_text_color));
                    mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dm_text_42px));
                    setFragment(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                Logger.i(TAG, "onNothingSelected");

            }

        });

        mNavLV.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Logger.i(TAG, "mNavLV.setOnKeyListener====");
                // Pressing up on the first item is consumed, so focus does not leave the list
                // upward; every other key returns false for default handling.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    if (curSelect == 0) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void getDataFromServer() {

    }

    /**
     * All selections go through setOtherFragment.
     */
    private void setFragment(int position) {
        Logger.i(TAG, "setFragment--------" + position);
        setOtherFragment(position);
    }

    /**
     * Handles only positions 0 and 1. Position 0 gets a scan fragment with arguments, and position
     * 1 gets a download fragment with none. Both commit with commitAllowingStateLoss.
     */
    private void setTmallFragment(int position) {
        if (fm == null) {
            fm = getSupportFragmentManager();
        }
        ft = fm.beginTransaction();
        if (position == 0) {
            mFragment = new ThirdScanLoginFragment();
            Bundle args = new Bundle();
            args.putString("loginType", mLoginType[position]);
            args.putSerializable("scanqrcode", mScanBeans[position]);
            mFragment.setArguments(args);
            ft.replace(R.id.fl_login_container_view, mFragment);
            ft.commitAllowingStateLoss();
        } else if (position == 1) {
            mDownloadFragment = new ThirdDownloadFragment();
            ft.replace(R.id.fl_login_container_view, mDownloadFragment);
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * For positions up to 2, replaces the container with a new ThirdScanLoginFragment, so
     * reselecting a method always recreates it. It then records which method's QR code was shown,
     * keyed by the same login type.
     */
    private void setOtherFragment(int position) {
        if (position <= 2) {
            if (fm == null) {
                fm = getSupportFragmentManager();
            }
            ft = fm.beginTransaction();
            mFragment = new ThirdScanLoginFragment();
            Bundle args = new Bundle();
            args.putString("loginType", mLoginType[position]);
            args.putSerializable("scanqrcode", mScanBeans[position]);
            mFragment.setArguments(args);
            ft.replace(R.id.fl_login_container_view, mFragment);
            ft.commit();
            HashMap<String, String> map = new HashMap<>();
            map.put("login_qrcode_method", mLoginType[position]);
            AnalyticManager.onEvent(this, "TV3_show_login_method_qrcode", map);
        }
    }


    /**
     * Closes the activity for every state and plays the slide-right animation for that close.
     */
    private void exit(int state) {
        if (state == PollingLoginService.STATE_LOGIN_SUCCESS) {
            // 登录成功
            finish();
        } else {
            finish();
        }
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override
    protected void onResume() {
        // The default skin uses the bundled background; any other skin path loads the image named
        // "ic_category_bg" from that skin.
        String skinPath = SetSkinUtils.getSkinPath(this);
        if ("defaultSkin".equals(skinPath)) {
            findViewById(R.id.llyt_login_view).setBackgroundResource(R.mipmap.ic_category_bg);
        } else {
            SetSkinUtils.setSkinBackground(findViewById(R.id.llyt_login_view), skinPath, "ic_category_bg");
        }
        super.onResume();
    }

    @Override
    protected void onStart() {
        // Listens only for the account-update action; onStop unregisters, so results arriving
        // while stopped are not seen.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.evvator.tv.erge.receive.AccountUpdate");
        mLocalBroadcastManager.registerReceiver(receiver, filter);
        super.onStart();
    }

    @Override
    protected void onStop() {
        mLocalBroadcastManager.unregisterReceiver(receiver);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        BaseApplication.removeActivity(this);
        super.onDestroy();
    }

    private class AccountUpdateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra gives 0. Any state other than success or invalid UUID is reported as
            // a failure.
            int state = intent.getIntExtra("state", 0);

            if (state == PollingLoginService.STATE_LOGIN_SUCCESS) {
                // 登录成功
                PromptManager.showBottomMessage(context,
                        getString(R.string.login_succeess));
                AnalyticManager.onEvent(LoginActivity.this, "TV3_scan_login_success");
            } else if (state == PollingLoginService.STATE_INVALID_UUID) {
                // 二维码失效
                PromptManager.showBottomMessage(context,
                        getString(R.string.user_invalid_uuid));
                AnalyticManager.onEvent(LoginActivity.this, "TV3_scan_login_fail_invalid_uuid");
            } else {
                // 登录失败
                PromptManager.showBottomMessage(context,
                        getString(R.string.login_fail));
                AnalyticManager.onEvent(LoginActivity.this, "TV3_scan_login_fail");
            }
            // The screen closes after every result, including an expired QR code, once the message
            // and event are issued.
            exit(state);
        }

    }
}
