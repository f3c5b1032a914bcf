/*
 * Starts paid purchases and reports their outcome to the server. choicePayMethod either orders
 * straight away for the DAMAI channel (pay_chan 5) or opens PaymentFeeActivity with pay_chan 1,
 * and showPayMethodDlg opens the same activity with pay_chan 1 or 2 as the user picks. getOrder
 * builds a signed parameter map, posts it to the configured order URL and hands the returned
 * OrderBean to the registered ExePayCallBack, while reportResult posts a signed result report. The
 * one shared instance holds three callbacks that screens register through setters; each must be
 * set before the matching step runs, because the code calls it directly.
 */
package com.belnomex.bevatv.utils;

import android.content.Context;
import android.content.Intent;

import com.belnomex.bevatv.activity.PaymentFeeActivity;
import com.belnomex.bevatv.base.BaseApplication;
import com.belnomex.bevatv.bean.OrderBean;
import com.belnomex.bevatv.bean.PayinfoBean;
import com.belnomex.bevatv.constant.Constant;
import com.belnomex.bevatv.constant.PayConfig;
import com.belnomex.bevatv.json.BaseJsonRequest;
import com.belnomex.bevatv.json.OrderRequest;
import com.belnomex.bevatv.json.ReportRequest;
import com.belnomex.bevatv.log.Logger;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class PurchaseManager {

    /**
     * Values of PayinfoBean pay_type; in this code only ALBUM_PAY changes anything, adding the
     * album id to attach in getOrder.
     */
    public static final int VIP_PAY = 2;
    public static final int ALBUM_PAY = 1;
    private static PurchaseManager mPurchaseManager;
    private String TAG = "PurchaseManager";

    /* 支付成功 */
    public static final int PAY_SUCCESS = 1;
    /* 支付失败 */
    public static final int PAY_FAIL = 2;
    /* 支付取消 */
    public static final int PAY_CANCEL = 3;

    /**
     * Created on the first call and shared afterwards, so a callback set by one screen stays in
     * place for later callers until another screen replaces it.
     */
    public static PurchaseManager getInstance() {
        if (mPurchaseManager == null) {
            mPurchaseManager = new PurchaseManager();
        }
        return mPurchaseManager;
    }


    /**
     * A null payinfoBean does nothing; otherwise the bean's pay_chan is overwritten before it is
     * used or put into the Intent.
     */
    public void choicePayMethod(final Context context, final PayinfoBean payinfoBean) {
        if (payinfoBean != null) {
            String channel = ChannelUtils.getUmengChannel();
            // Calling equals on the literal keeps a null channel on the else branch.
            if ("DAMAI".equals(channel)) {
                /*damai渠道 走pay_chan为“5” 的接口*/
                payinfoBean.setPay_chan(5);
                getOrder(context, payinfoBean);
            } else {
                MobclickAgent.onEvent(context, "TV3_pay_channel_dialog_show");
                payinfoBean.setPay_chan(1);
                Intent mIntent = new Intent(context, PaymentFeeActivity.class);
                mIntent.putExtra("payinfo", payinfoBean);
                context.startActivity(mIntent);
            }
        }
    }

    /*调用支付方式选择弹出框*/
    public void showPayMethodDlg(final Context context, final PayinfoBean payinfoBean) {
        // Each choice sets pay_chan on the same bean before it is put into the Intent, so
        // PaymentFeeActivity receives the chosen channel (1 or 2).
        PayMethodDlg.showPayMethodDlg(context, new PayMethodDlg.PayMethodListener() {
            @Override
            public void onWechatClick() {
                //微信选择埋点
                MobclickAgent.onEvent(context, "TV3_pay_WEIXIN_choose");
                payinfoBean.setPay_chan(1);
                Intent mIntent = new Intent(context, PaymentFeeActivity.class);
                mIntent.putExtra("payinfo", payinfoBean);
                context.startActivity(mIntent);

            }

            @Override
            public void onAliPayClick() {
                //支付宝选择埋点
                MobclickAgent.onEvent(context, "TV3_pay_ALIPAY_choose");
                payinfoBean.setPay_chan(2);
                Intent mIntent = new Intent(context, PaymentFeeActivity.class);
                mIntent.putExtra("payinfo", payinfoBean);
                context.startActivity(mIntent);
            }
        });

    }

    /*去服务器下单，生成订单*/
    public void getOrder(final Context context, PayinfoBean payinfoBean) {
        Logger.i(TAG, "getOrder  pay_chan===" + payinfoBean.getPay_chan());
        // Every value is sent as a string, so numbers are joined to an empty string, e.g. uid 42
        // becomes "42".
        Map<String, String> vip_order = new HashMap<String, String>();
        vip_order.put("uid", "" + payinfoBean.getUid());
        vip_order.put("platform", "4");
        vip_order.put("pay_chan", "" + payinfoBean.getPay_chan());
        // appid and wx_type are filled only for pay_chan 1; other channels send them as empty
        // strings.
        vip_order.put("appid", payinfoBean.getPay_chan() == 1 ? "YOUR_WX_APP_ID" : "");
        vip_order.put("nonce_str", MD5Utils.getStringMD5("" + System.currentTimeMillis()));
        // Time is in whole seconds, e.g. 12345678 ms becomes "12345", while the nonce above is an
        // MD5 of the millisecond value.
        vip_order.put("time", "" + System.currentTimeMillis() / 1000);
        vip_order.put("devcode", MD5Utils.getStringMD5(Constant.DEVICE_CODE));
        vip_order.put("prod_type", "" + payinfoBean.getProd_type());
        vip_order.put("prod_name", payinfoBean.getProName());
        vip_order.put("prod_info", payinfoBean.getProName());
        vip_order.put("total_fee", "" + payinfoBean.getFee());
        vip_order.put("wx_type", payinfoBean.getPay_chan() == 1 ? "code" : "");

        // attach always goes out as JSON, "{}" when empty; an album purchase with id 7 gives
        // {"albumId":"7"}.
        Map<String, String> attach = new HashMap<String, String>();
        if (payinfoBean.getPay_type() == ALBUM_PAY) {
            //专辑支付需要将专辑id当做attach传到服务端
            attach.put("albumId", "" + payinfoBean.getId());
        }
        if (payinfoBean.getPay_chan() == 5) {
            // For pay_chan 5 the device code is read from shared preferences and may be null if it
            // was never stored.
            String deviceCode = SharedPreferencesUtils.getSharedPreferences(BaseApplication.getInstance()).getString("devcode", null);
            attach.put("domy_devcode", deviceCode);
        }

        Gson gson = new Gson();
        Logger.i(TAG, "attach====" + gson.toJson(attach));
        vip_order.put("attach", gson.toJson(attach));
        // The sign is computed after attach is added and before sign itself is put, so it covers
        // every other field; a field added after this line would be sent unsigned.
        String sign = PayConfig.genSign(vip_order);
        vip_order.put("sign", sign);
        RequestParams params = PayConfig.genRequestParams(vip_order);
        Logger.i(TAG, "params=====" + params.toString());
        OrderRequest mOrderRequest = new OrderRequest();
        // onStart shows a progress dialog and onEnd always closes it, whether or not an order came
        // back.
        mOrderRequest.loadJsonData(Constant.CONFIGBEAN.getVip_order(), params, new BaseJsonRequest.LoadJsonListener() {

            @Override
            public void onStart() {

                PromptManager.showProgressDialog(context);
            }

            @Override
            public void onEnd(Object bean) {

                PromptManager.closeProgressDialog();
                OrderBean mOrder = (OrderBean) bean;
                // A null bean is treated as a failed order: an analytics event and a bottom
                // message, and no payment callback.
                if (mOrder == null) {
                    MobclickAgent.onEvent(BaseApplication.getInstance(),"TV3_DOMY_create_order_fail");
                    PromptManager.showBottomMessage(BaseApplication.getInstance(), "生成订单失败");
                } else {
                    MobclickAgent.onEvent(BaseApplication.getInstance(),"TV3_DOMY_create_order_success");
                    // Hands the order to whichever ExePayCallBack was last registered;
                    // setPayCallBack must have been called before the response arrives.
                    mPayCallBack.executePay(mOrder);
                }

            }
        });
    }

    /*上报支付结果*/
    public void reportResult(int code, OrderBean order) {
        // code is meant to be one of PAY_SUCCESS, PAY_FAIL or PAY_CANCEL and is sent as
        // report_state; a null order sends nothing.
        Logger.i(TAG, "reportResult code==" + code + "=====order===" + order);
        if (order != null) {
            Map<String, String> reportMap = new HashMap<String, String>();
            reportMap.put("order_no", order.getOrder_no());
            reportMap.put("report_state", "" + code);
            reportMap.put("time", "" + System.currentTimeMillis() / 1000);
            reportMap.put("attach", order.getAttach());
            String sign = PayConfig.genSign(reportMap);
            reportMap.put("sign", sign);
            RequestParams params = PayConfig.genRequestParams(reportMap);
            Logger.i(TAG, "params=====" + params.toString());
            ReportRequest mReportRequest = new ReportRequest();
            // The listener is null, so the server's reply to the report is not handled here.
            mReportRequest.loadJsonData(Constant.CONFIGBEAN.getVip_report(), params, null);
        }
    }

    //预支付的回调
    private ExePayCallBack mPayCallBack;

    public void setPayCallBack(ExePayCallBack mPayCallBack) {
        this.mPayCallBack = mPayCallBack;
    }

    public interface ExePayCallBack {
        void executePay(OrderBean order);
    }

    //支付成功时回调
    private PaySucCallBack mPaySucCallBack;

    public void setPaySucCallBack(PaySucCallBack mPaySucCallBack) {
        this.mPaySucCallBack = mPaySucCallBack;
    }

    public interface PaySucCallBack {
        void showPaySuccess();
    }

    /**
     * Calls the last registered PaySucCallBack directly, so setPaySucCallBack must come first.
     */
    public void exePaySuccess() {

        mPaySucCallBack.showPaySuccess();
    }

    //支付失败时回调
    private PayFailCallBack mPayFailCallBack;

    public void setPayFailCallBack(PayFailCallBack mPayFailCallBack) {
        this.mPayFailCallBack = mPayFailCallBack;
    }

    public interface PayFailCallBack {
        void showPayFail();
    }

    /**
     * Calls the last registered PayFailCallBack directly, so setPayFailCallBack must come first.
     */
    public void exePayFail() {
        mPayFailCallBack.showPayFail();
    }
}
