/*
 * Lets the user pick one of three video decoding modes, stored through SharedPreferencesUtils as 1
 * for hard, 2 for soft and 3 for system decoding. Each option is an ImageView whose image shows a
 * check mark when chosen. refreshRateView sets the marks from the stored mode when the view is
 * created, and onClick stores a new mode, updates the marks, shows a confirmation and logs an
 * analytics event. A global focus listener, added in registerListener and removed in
 * onDestroyView, moves the MainUpView border to whichever option has focus.
 */
package com.belnomex.bevatv.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.belnomex.bevatv.base.BaseFragment;
import com.belnomex.bevatv.log.Logger;
import com.belnomex.bevatv.ui.PromptManager;
import com.belnomex.bevatv.utils.AnalyticManager;
import com.belnomex.bevatv.utils.SharedPreferencesUtils;
import com.belnomex.bevatv.view.MainUpView;
import com.evvator.tv.erge.R;

import java.util.HashMap;

public class DecodeVideoFragment extends BaseFragment implements View.OnClickListener {

    private ImageView mHardDecode,mSoftDecode,mSystemDecode;
    private MainUpView mainUpView;
    /**
     * Kept so onDestroyView can remove the same listener instance it added.
     */
    private ViewTreeObserver.OnGlobalFocusChangeListener mFocusChangeListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_decode_video, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mHardDecode = (ImageView) view.findViewById(R.id.iv_hard_decode_view);
        mSoftDecode = (ImageView) view.findViewById(R.id.iv_soft_decode_view);
        mSystemDecode = (ImageView) view.findViewById(R.id.iv_system_decode_view);
        mainUpView = (MainUpView) view.findViewById(R.id.decode_select_mainupview);
        mainUpView.setUpRect(getResources().getDrawable(R.drawable.ic_focus_border));

        registerListener();
        refreshRateView();
    }

    @Override
    public void onDestroyView() {
        // Removal goes through mHardDecode's tree observer, the one used when adding, and is
        // skipped if that observer is no longer alive, since a dead observer throws on use.
        if (mFocusChangeListener != null && mHardDecode != null) {
            ViewTreeObserver observer = mHardDecode.getViewTreeObserver();
            if (observer.isAlive()) {
                observer.removeOnGlobalFocusChangeListener(mFocusChangeListener);
            }
            mFocusChangeListener = null;
        }
        super.onDestroyView();
    }

    /**
     * Only the stored mode's image gets the check mark, and resource id 0 clears the other two;
     * any stored value other than 1, 2 or 3 leaves the images as the layout defines them.
     */
    private void refreshRateView() {
        int mode = SharedPreferencesUtils.getDecodeMode();
        switch (mode) {
            case 1:
                mHardDecode.setImageResource(R.mipmap.ic_select);
                mSoftDecode.setImageResource(0);
                mSystemDecode.setImageResource(0);
                break;
            case 2:
                mSoftDecode.setImageResource(R.mipmap.ic_select);
                mHardDecode.setImageResource(0);
                mSystemDecode.setImageResource(0);

                break;
            case 3:
                mSystemDecode.setImageResource(R.mipmap.ic_select);
                mHardDecode.setImageResource(0);
                mSoftDecode.setImageResource(0);
                break;
        }
    }

    private void registerListener() {
        mFocusChangeListener = new ViewTreeObserver.OnGlobalFocusChangeListener() {
            // Fires for every focus change in the window, not only these three views, so the
            // border is shown and moved only while one of the options holds focus and hidden
            // otherwise.
            @Override
            public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                Logger.i(TAG, "homeTopBtnRlyt.getViewTreeObserver()===oldFocus==" + oldFocus + "====newFocus===" + newFocus);
                if (mHardDecode.isFocused() || mSoftDecode.isFocused() || mSystemDecode.isFocused()) {
                    mainUpView.setVisibility(View.VISIBLE);

                    mainUpView.bringToFront();
                    mainUpView.setFocusView(newFocus, 1.0f);
                } else {
                    mainUpView.setVisibility(View.INVISIBLE);

                }

                // The view that lost focus is passed to setUnFocusView whichever branch ran.
                if (oldFocus != null) {
                    mainUpView.setUnFocusView(oldFocus);
                }
            }
        };
        mHardDecode.getViewTreeObserver().addOnGlobalFocusChangeListener(mFocusChangeListener);

        mHardDecode.setOnClickListener(this);
        mSoftDecode.setOnClickListener(this);
        mSystemDecode.setOnClickListener(this);

        mHardDecode.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Moves focus left from the hard decode option explicitly; returning false still
                // lets the view handle the key itself.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    View mView = mHardDecode.focusSearch(View.FOCUS_LEFT);
                    if (mView != null) {
                        mView.requestFocus();
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The map carries a "title" naming the chosen mode; a click from any other view leaves it
        // empty, yet the event is still sent.
        HashMap<String, String> map = new HashMap<>();
        switch (v.getId()) {
            case R.id.iv_hard_decode_view:
                // The mode is stored before the marks are updated, so refreshRateView shows the
                // same choice the next time the view is created.
                SharedPreferencesUtils.setDecodeMode(1);
                mHardDecode.setImageResource(R.mipmap.ic_select);
                mSoftDecode.setImageResource(0);
                mSystemDecode.setImageResource(0);

                PromptManager.showBottomMessage(getActivity(),"设置硬解码方式成功！");

                map.put("title", "hard_decode_setup");
                break;
            case R.id.iv_soft_decode_view:
                SharedPreferencesUtils.setDecodeMode(2);
                mSoftDecode.setImageResource(R.mipmap.ic_select);
                mHardDecode.setImageResource(0);
                mSystemDecode.setImageResource(0);

                PromptManager.showBottomMessage(getActivity(),"设置软解码方式成功！");

                map.put("title", "soft_decode_setup");
                break;
            case R.id.iv_system_decode_view:
                SharedPreferencesUtils.setDecodeMode(3);
                mSystemDecode.setImageResource(R.mipmap.ic_select);
                mSoftDecode.setImageResource(0);
                mHardDecode.setImageResource(0);

                PromptManager.showBottomMessage(getActivity(),"设置系统解码方式成功！");

                map.put("title", "system_decode_setup");
                break;
        }
        AnalyticManager.onEvent(getActivity(), "TV3_decode_method_setup", map);
    }
}
