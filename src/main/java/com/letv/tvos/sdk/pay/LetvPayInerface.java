package com.letv.tvos.sdk.pay;

import android.app.Activity;
import android.content.Context;

import com.letv.tvos.paysdk.appmodule.pay.model.CoinParamsModel;
import com.letv.tvos.paysdk.appmodule.pay.model.NoSkuParamsModel;
import com.letv.tvos.paysdk.appmodule.pay.model.SkuParamsModel;
import com.letv.tvos.paysdk.appmodule.pay.model.VipParamsModel;
import com.letv.tvos.paysdk.interfaces.OnLeGetProductInfoListener;
import com.letv.tvos.paysdk.interfaces.OnLePayListener;

/**
 * 乐视支付统一对外接口
 */
public interface LetvPayInerface {
    /**
     * 初始化支付SDK
     * 
     * @param context
     */
    public void init(Context context);

    /**
     * 是否开启调试模式
     * 
     * @param debugMode
     */
    public void setDebug(boolean debugMode);

    /**
     * 获取Mac
     * 
     * @param context
     * @return
     */
    public String getMac(Context context);

    /**
     * 购买套餐：SKU
     * 
     * @param activity
     * @param paramsModel
     *            <对象<b>SkuParamsModel</b> />
     * @param onLePayListener
     *            回调，成功失败，结果
     */
    public void paySku(Activity activity, final SkuParamsModel paramsModel, OnLePayListener onLePayListener);

    /**
     * 购买套餐：NoSKU
     * 
     * @param activity
     * @param paramsModel
     *            <对象<b>NoSkuParamsModel</b> />
     * @param onLePayListener
     *            回调，成功失败，结果
     */
    public void payNoSku(Activity activity, final NoSkuParamsModel paramsModel, OnLePayListener onLePayListener);

    /**
     * 购买乐币
     * 
     * @param activity
     * @param paramsModel
     *            <对象<b>CoinParamsModel</b> />
     * @param onLePayListener
     *            回调，成功失败，结果
     */
    public void buyLeCoin(Activity activity, final CoinParamsModel paramsModel, OnLePayListener onLePayListener);

    /**
     * 购买乐卡
     * 
     * @param activity
     * @param paramsModel
     *            <对象<b>VipParamsModel</b> />
     * @param onLePayListener
     *            回调，成功失败，结果
     */
    public void buyVip(Activity activity, final VipParamsModel paramsModel, OnLePayListener onLePayListener);

    /**
     * 乐币充值
     * 
     * @param activity
     */
    public void rechargeLeCoin(Activity activity);

    /**
     * 查询商品信息
     * 
     * @param payBatch
     * @param appSessionId
     * @param extParams
     * @param listener
     */
    public void getProductInfo(String payBatch, String appSessionId, String extParams, OnLeGetProductInfoListener listener);

    /**
     * 退出SDK
     */
    public void quitSdk();
}
