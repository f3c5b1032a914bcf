/*
 * Lets the user choose standard (251) or HD (252) playback by clicking one of two image buttons,
 * with the chosen one showing a check icon. The choice is kept in the global Constant.Rate_Type
 * and in shared preferences; HD can only be set, and a saved value only applies, when the current
 * user info marks a VIP. A global focus listener moves a highlight frame over whichever of the two
 * buttons has focus and hides it otherwise; it is added in onViewCreated and removed in
 * onDestroyView.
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
import com.belnomex.bevatv.constant.Constant;
import com.belnomex.bevatv.log.Logger;
import com.belnomex.bevatv.ui.PromptManager;
import com.belnomex.bevatv.utils.AnalyticManager;
import com.belnomex.bevatv.utils.AnalyticUtils;
import com.belnomex.bevatv.utils.SharedPreferencesUtils;
import com.belnomex.bevatv.view.MainUpView;
import com.evvator.tv.erge.R;

public class RateTypeFragment extends BaseFragment implements View.OnClickListener{

    private ImageView mStandardRate;
    private ImageView mHDRate;
    private MainUpView mainUpView;
    /**
     * Kept in a field so onDestroyView can remove the same instance from the view tree observer.
     */
    private ViewTreeObserver.OnGlobalFocusChangeListener mFocusChangeListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ratetype,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mStandardRate = (ImageView) view.findViewById(R.id.iv_biaoqing_view);
        mHDRate = (ImageView) view.findViewById(R.id.iv_gaoqing_view);
        mainUpView = (MainUpView) view.findViewById(R.id.rate_select_mainupview);
        mainUpView.setUpRect(getResources().getDrawable(R.drawable.ic_focus_border));
        registerListener();
        refreshRateView();
    }

    @Override
    public void onDestroyView() {
        if (mStandardRate != null && mFocusChangeListener != null) {
            ViewTreeObserver observer = mStandardRate.getViewTreeObserver();
            // Calling a ViewTreeObserver that is no longer alive throws IllegalStateException,
            // hence the check.
            if (observer.isAlive()) {
                observer.removeOnGlobalFocusChangeListener(mFocusChangeListener);
            }
            mFocusChangeListener = null;
        }
        super.onDestroyView();
    }

    // 251: 标清, 252: 高清
    private void refreshRateView(){
	    // Missing user info or a non-VIP forces 251 without overwriting the stored preference.
	    if(Constant.userInfoDataBean != null && Constant.userInfoDataBean.getVip_info() != null
			    && "Y".equals(Constant.userInfoDataBean.getVip_info().getIs_vip())){
		    Constant.Rate_Type = SharedPreferencesUtils.getPlayRate();
	    }else {
		    Constant.Rate_Type = 251;
	    }
		// A value other than 251 or 252 leaves both icons as they are.
		switch (Constant.Rate_Type){
			case 251:
				mStandardRate.setImageResource(R.mipmap.ic_select);
				// Resource id 0 clears the image, so only one button shows the check.
				mHDRate.setImageResource(0);
				break;
			case 252:
				mHDRate.setImageResource(R.mipmap.ic_select);
				mStandardRate.setImageResource(0);
				break;
		}
    }

    private void registerListener() {
        mFocusChangeListener = new ViewTreeObserver.OnGlobalFocusChangeListener() {
            @Override
            public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                Logger.i(TAG, "homeTopBtnRlyt.getViewTreeObserver()===" + "oldFocus==" + oldFocus + "====newFocus===" + newFocus);
                // The frame shows only while one of the two buttons has focus; in that case
                // newFocus is that button.
                if (!(mStandardRate.isFocused()) && !mHDRate.isFocused()){
                    mainUpView.setVisibility(View.INVISIBLE);
                }else {
                    mainUpView.setVisibility(View.VISIBLE);
                    mainUpView.bringToFront();
                    mainUpView.setFocusView(newFocus,1.0f);
                }
                // The previously focused view is always unfocused, even when it lies outside this
                // fragment.
                if(oldFocus != null){
                    mainUpView.setUnFocusView(oldFocus);
                }
            }
        };
        mStandardRate.getViewTreeObserver().addOnGlobalFocusChangeListener(mFocusChangeListener);

        mStandardRate.setOnClickListener(this);
        mHDRate.setOnClickListener(this);
        mStandardRate.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_LEFT){
                    // Moves focus left by an explicit focus search; returning false still lets
                    // default key handling run.
                    View mView= mStandardRate.focusSearch(View.FOCUS_LEFT);
                    if(mView!=null){
                        mView.requestFocus();
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_biaoqing_view:
                setPlayState(251);
                break;
            case R.id.iv_gaoqing_view:
                setPlayState(252);
                break;
        }
    }

    private void setPlayState(int typeId) {
        // Standard rate needs no check; every other value passes the VIP check first, and a
        // non-VIP gets a prompt with nothing saved.
        if (typeId == 251) {
            Constant.Rate_Type = 251;
            SharedPreferencesUtils.setPlayRate(251);
            mStandardRate.setImageResource(R.mipmap.ic_select);
            mHDRate.setImageResource(0);
            PromptManager.showBottomMessage(getActivity(), "设置标清播放成功！");
            AnalyticManager.onEvent(getActivity(), "TV3_biaoqing_setup");
        } else {
            if (Constant.userInfoDataBean == null || Constant.userInfoDataBean.getVip_info() == null
                    || !"Y".equals(Constant.userInfoDataBean.getVip_info().getIs_vip())) {
                PromptManager.showBottomMessage(getActivity(), "你还不是VIP用户,请去个人中心登录付费成为贝瓦VIP后再设置~");
                return;
            }
            // For a VIP, a value other than 252 falls through and changes nothing.
            if (typeId == 252) {
                Constant.Rate_Type = 252;
                SharedPreferencesUtils.setPlayRate(252);
                mHDRate.setImageResource(R.mipmap.ic_select);
                mStandardRate.setImageResource(0);
                PromptManager.showBottomMessage(getActivity(), "设置高清播放成功！");
                AnalyticUtils.onSettingRateClick(getActivity());
            }
        }
    }
}
