/*
 * Shares the fragments' common state and helpers: onCreate fetches the preferences through the
 * hosting activity and gets the shared ImageLoader. The pay and analytics methods forward to the
 * host only when it is a BaseFragmentActivity and do nothing otherwise, so a fragment must run
 * inside one for its payment to start or be counted.
 */
package com.belnomex.bevatv.base;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.belnomex.bevatv.bean.OrderBean;
import com.belnomex.bevatv.bean.PayinfoBean;
import com.belnomex.bevatv.bean.RecommendBean;
import com.belnomex.bevatv.utils.NetErrorManger;
import com.belnomex.bevatv.utils.SharedPreferencesUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the fragments: tag, preferences and image loader, the network error dialog, and the
 * channel pay helpers of the hosting BaseFragmentActivity.
 */
public class BaseFragment extends Fragment {

    protected String TAG = getClass().getSimpleName();
    protected SharedPreferences mSharedPreferences;
    protected ImageLoader mImgLoader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity() returns the host here, since onCreate runs after the fragment is attached.
        mSharedPreferences = SharedPreferencesUtils.getSharedPreferences(getActivity());
        mImgLoader = ImageLoader.getInstance();
    }

    /**
     * Empty by default, so showError's retry does nothing unless the fragment overrides it.
     */
    public void getDataFromServer() {
    }

    /**
     * A list of count empty slots, used to pad a recommend block that the server sent short.
     */
    public List<RecommendBean> getNullList(int count) {
        // Fills exactly count nulls: for example, count 3 gives [null, null, null], and a count of
        // zero or less gives an empty list.
        List<RecommendBean> list = new ArrayList<RecommendBean>();
        for (int i = 0; i < count; i++) {
            list.add(null);
        }
        return list;
    }

    /**
     * Network error dialog: retry runs getDataFromServer again, the second button leaves the app.
     */
    public void showError() {
        NetErrorManger.showErrorDialog(getActivity(), new NetErrorManger.BtnClicklistener() {
            @Override
            public void connectRetry() {
                getDataFromServer();
            }

            @Override
            public void connectSetting() {
                BaseApplication.getInstance().exitApp(true);
            }
        });
    }

    public void executeCoocaaPay(OrderBean orderBean, PayinfoBean payinfoBean, Activity activity) {
        if (activity instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) activity).executeCoocaaPay(orderBean, payinfoBean);
        }
    }

    /**
     * Parameters arrive as state, activity, bean and are passed to the host in its own order, bean
     * then state.
     */
    public void analyticVipForChannel(int state, Activity activity, PayinfoBean payinfoBean) {
        if (activity instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) activity).analyticVipForChannel(payinfoBean, state);
        }
    }
}
