/*
 * Exposes the payment interface through one lazily created shared instance whose methods each
 * forward their arguments unchanged to the matching static method of PaySdkManager. The instance
 * holds no state of its own, so any call order, such as init before paying, is whatever
 * PaySdkManager requires. Results and failures reach the caller through the listeners passed
 * along.
 */
package com.letv.tvos.sdk.pay;

import android.app.Activity;
import android.content.Context;

import com.letv.tvos.paysdk.PaySdkManager;
import com.letv.tvos.paysdk.appmodule.pay.model.CoinParamsModel;
import com.letv.tvos.paysdk.appmodule.pay.model.NoSkuParamsModel;
import com.letv.tvos.paysdk.appmodule.pay.model.SkuParamsModel;
import com.letv.tvos.paysdk.appmodule.pay.model.VipParamsModel;
import com.letv.tvos.paysdk.interfaces.OnLeGetProductInfoListener;
import com.letv.tvos.paysdk.interfaces.OnLePayListener;

/**
 * 乐视支付统一对外接口
 */
public class LetvPaySdk implements LetvPayInerface {

    /**
     * Shared instance, created on the first getInstance call and kept for the life of the class.
     */
    private static LetvPaySdk mLetvPaySdk;

    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private LetvPaySdk() {
    }

    /**
     * Synchronized so two threads calling at once cannot both see null and create separate
     * instances; later calls return the same object.
     */
    public static synchronized LetvPaySdk getInstance() {
        if (mLetvPaySdk == null) {
            mLetvPaySdk = new LetvPaySdk();
        }
        return mLetvPaySdk;
    }

    @Override
    public void init(Context context) {
        PaySdkManager.init(context);
    }

    @Override
    public void setDebug(boolean debugMode) {
        PaySdkManager.setDebug(debugMode);
    }

    @Override
    public String getMac(Context context) {
        return PaySdkManager.getMac(context);
    }

    @Override
    public void paySku(Activity activity, final SkuParamsModel paramsModel, OnLePayListener onLePayListener) {
        PaySdkManager.paySku(activity, paramsModel, onLePayListener);
    }

    @Override
    public void payNoSku(Activity activity, final NoSkuParamsModel paramsModel, OnLePayListener onLePayListener) {
        PaySdkManager.payNoSku(activity, paramsModel, onLePayListener);
    }

    @Override
    public void buyLeCoin(Activity activity, final CoinParamsModel paramsModel, OnLePayListener onLePayListener) {
        PaySdkManager.buyLeCoin(activity, paramsModel, onLePayListener);
    }

    @Override
    public void buyVip(Activity activity, final VipParamsModel paramsModel, OnLePayListener onLePayListener) {
        PaySdkManager.buyVip(activity, paramsModel, onLePayListener);
    }

    @Override
    public void rechargeLeCoin(Activity activity) {
        PaySdkManager.rechargeLeCoin(activity);
    }

    @Override
    public void quitSdk() {
        PaySdkManager.quitSdk();
    }

    @Override
    public void getProductInfo(String payBatch, String appSessionId, String extParams, OnLeGetProductInfoListener listener) {
        PaySdkManager.getProductInfo(payBatch, appSessionId, extParams, listener);
    }

}
