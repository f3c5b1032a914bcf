/*
 * Account settings screen that shows either a bind-phone row or the modify-phone and
 * modify-password rows, depending on whether the shared user info holds a mobile number.
 * onViewCreated finds the views and attaches the click and key listeners. onResume then chooses
 * which rows are visible and registers a global focus listener that moves the MainUpView highlight
 * onto the focused row. Each click opens ModifyPwdPhoneActivity with a numeric modifyType extra
 * and logs an analytics event.
 */
package com.belnomex.bevatv.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnomex.bevatv.activity.ModifyPwdPhoneActivity;
import com.belnomex.bevatv.base.BaseFragment;
import com.belnomex.bevatv.constant.Constant;
import com.belnomex.bevatv.utils.AnalyticManager;
import com.belnomex.bevatv.view.MainUpView;
import com.evvator.tv.erge.R;

public class AccountManagerFragment extends BaseFragment {

    /**
     * The bind row is visible only when no mobile number is stored, and the modify rows only when
     * one is. onResume sets this each time the screen returns.
     */
    private RelativeLayout mBindPhoneRlyt;
    private RelativeLayout mModifyPhoneRlyt;
    private RelativeLayout mModifyPwdRlyt;
    /**
     * Highlight overlay that is moved onto whichever account row currently holds focus.
     */
    private MainUpView mainUpView;
    private TextView mCurPhone;

    /**
     * The framework needs a public no-argument constructor to recreate the fragment.
     */
    public AccountManagerFragment() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_account_manager, container,
                false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first: setListeners and onResume dereference the fields it assigns.
        initView(view);
        setListeners();
    }

    @Override
    public void onResume() {
        // Constant.userInfoDataBean must already be set when this runs. A null or empty mobile
        // number counts as unbound.
        if (TextUtils.isEmpty(Constant.userInfoDataBean.getMobile())) {
            mBindPhoneRlyt.setVisibility(View.VISIBLE);
            mModifyPhoneRlyt.setVisibility(View.GONE);
            mModifyPwdRlyt.setVisibility(View.GONE);
            onFocusBind();
        } else {
            mBindPhoneRlyt.setVisibility(View.GONE);
            mModifyPhoneRlyt.setVisibility(View.VISIBLE);
            mModifyPwdRlyt.setVisibility(View.VISIBLE);
            // For example, 13812345678 is shown as 138****5678.
            mCurPhone.setText("当前手机号" + hideMidlePhone(Constant.userInfoDataBean.getMobile()));
            onFocusModify();
        }
        super.onResume();
    }

    private String hideMidlePhone(String phoneNum) {
        // The pattern masks the middle four digits of each 11-digit run, so 13812345678 becomes
        // 138****5678. Strings with no 11-digit run are returned unchanged. Null or empty input
        // gives an empty string.
        return !TextUtils.isEmpty(phoneNum) ? phoneNum.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2") : "";
    }

    /**
     * 给BindPhone设置mainUpView
     */
    private void onFocusBind() {
        // The observer reports focus changes anywhere in the tree, so the callback checks whether
        // the bind row itself holds focus before showing the overlay.
        mBindPhoneRlyt.getViewTreeObserver().addOnGlobalFocusChangeListener(new ViewTreeObserver.OnGlobalFocusChangeListener() {
            @Override
            public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                if (mBindPhoneRlyt.isFocused()) {
                    mainUpView.setVisibility(View.VISIBLE);
                    // bringToFront keeps the overlay drawn above the sibling rows.
                    mainUpView.bringToFront();
                    mainUpView.setFocusView(newFocus, 1.0f);
                } else {
                    mainUpView.setVisibility(View.GONE);
                }
                // oldFocus is null when focus arrives from no view, so there is nothing to
                // release.
                if (oldFocus != null) {
                    mainUpView.setUnFocusView(oldFocus);
                }
            }
        });

    }

    /**
     * 给ModifyPhone设置mainUpView
     */
    private void onFocusModify() {
        mModifyPwdRlyt.getViewTreeObserver().addOnGlobalFocusChangeListener(new ViewTreeObserver.OnGlobalFocusChangeListener() {
            @Override
            public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                // Either modify row holding focus keeps the overlay visible, so moving between
                // them just moves it.
                if (mModifyPwdRlyt.isFocused() || mModifyPhoneRlyt.isFocused()) {
                    mainUpView.setVisibility(View.VISIBLE);
                    mainUpView.bringToFront();
                    mainUpView.setFocusView(newFocus, 1.0f);
                } else {
                    mainUpView.setVisibility(View.GONE);
                }
                if (oldFocus != null) {
                    mainUpView.setUnFocusView(oldFocus);
                }
            }
        });

    }

    /**
     * 初始化View
     */
    private void initView(View mView) {
        // If the layout lacks an ID, the field stays null and the later calls on it fail. A view
        // of another type fails the cast.
        mBindPhoneRlyt = (RelativeLayout) mView.findViewById(R.id.rlyt_bind_phone_view);
        mModifyPhoneRlyt = (RelativeLayout) mView.findViewById(R.id.rlyt_modify_phone_view);
        mModifyPwdRlyt = (RelativeLayout) mView.findViewById(R.id.rlyt_modify_passwod_view);
        mainUpView = (MainUpView) mView.findViewById(R.id.fragment_account_mainupview);
        mCurPhone = (TextView) mView.findViewById(R.id.tv_account_cur_phone_num);
    }

    /**
     * 设置相关监听
     */
    private void setListeners() {
        // 绑定手机
        mBindPhoneRlyt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // modifyType tells the rows apart for ModifyPwdPhoneActivity: 1 is bind phone, 2
                // is modify phone, 3 is modify password.
                Bundle bundle = new Bundle();
                bundle.putInt("modifyType", 1);
                Intent mIntent = new Intent(getActivity(), ModifyPwdPhoneActivity.class);
                mIntent.putExtras(bundle);
                startActivity(mIntent);
                // The analytics event name is distinct per row, so the three actions are counted
                // separately.
                AnalyticManager.onEvent(getActivity(), "TV3_bind_phone_num_click");

            }
        });

        // 修改手机号
        mModifyPhoneRlyt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("modifyType", 2);
                Intent mIntent = new Intent(getActivity(), ModifyPwdPhoneActivity.class);
                mIntent.putExtras(bundle);
                startActivity(mIntent);
                AnalyticManager.onEvent(getActivity(), "TV3_modify_phone_num_click");

            }
        });

        // 修改账号密码
        mModifyPwdRlyt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("modifyType", 3);
                Intent mIntent = new Intent(getActivity(), ModifyPwdPhoneActivity.class);
                mIntent.putExtras(bundle);
                startActivity(mIntent);
                AnalyticManager.onEvent(getActivity(), "TV3_modify_account_pwd_click");

            }
        });

        // 控制修改手机号按键Key
        mModifyPhoneRlyt.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_DOWN moves focus once per press rather than again on key
                // release. Returning false leaves the event unconsumed, so the default key
                // handling still runs afterwards.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    View mView = mModifyPhoneRlyt.focusSearch(View.FOCUS_LEFT);
                    if (mView != null) {
                        mView.requestFocus();
                    }
                }
                return false;
            }
        });

        // 控制绑定手机按键Key
        mBindPhoneRlyt.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    // Same explicit left-focus search as the modify-phone row, applied to the bind
                    // row.
                    View mView = mBindPhoneRlyt.focusSearch(View.FOCUS_LEFT);
                    if (mView != null) {
                        mView.requestFocus();
                    }
                }
                return false;
            }
        });
    }

}
