/*
 * Fragment that only inflates fragment_third_download: it looks up no views and loads no data, so
 * the screen is entirely static.
 */
package com.belnomex.bevatv.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belnomex.bevatv.base.BaseFragment;
import com.evvator.tv.erge.R;

/**
 * 天猫渠道登录页里“App 扫码”一栏：该渠道不展示 App 的登录二维码，只提示先在手机上下载 App。
 */
public class ThirdDownloadFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_third_download, container, false);
    }
}
