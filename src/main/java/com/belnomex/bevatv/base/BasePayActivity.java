/*
 * Takes a chosen VIP menu item through to a payment outcome. requestOrder sends the user to login
 * if needed. Otherwise it asks the server for a unified order off the main thread, stores the
 * returned order and menu item in shared fields, and lets executePay pick one payment path from
 * the channel string. Some paths hand the order to a vendor SDK whose callback reports the outcome
 * directly. Others start a payment screen under a distinct request code, and onActivityResult
 * turns that screen's result into the same abstract hooks, reading the shared fields, so those
 * paths assume requestOrder ran first.
 */
package com.belnomex.bevatv.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.belnomex.bevatv.activity.HuanPayActivity;
import com.belnomex.bevatv.activity.WechatPayActivity;
import com.belnomex.bevatv.bean.base.NetBaseBean;
import com.belnomex.bevatv.bean.vip.CoocaaPayParamsBean;
import com.belnomex.bevatv.bean.vip.HuanPayParamsBean;
import com.belnomex.bevatv.bean.vip.NewTvPayBean;
import com.belnomex.bevatv.bean.vip.NewtvPayParamsBean;
import com.belnomex.bevatv.bean.vip.OrderBean;
import com.belnomex.bevatv.bean.vip.ShafaPayParamsBean;
import com.belnomex.bevatv.bean.vip.TmallPayParamsBean;
import com.belnomex.bevatv.bean.vip.VipMenuBean;
import com.belnomex.bevatv.exception.DataErrorException;
import com.belnomex.bevatv.exception.NetErrorException;
import com.belnomex.bevatv.manager.ConfigManager;
import com.belnomex.bevatv.manager.RouteManager;
import com.belnomex.bevatv.manager.ToastManager;
import com.belnomex.bevatv.manager.UserManager;
import com.belnomex.bevatv.net.NetConstant;
import com.belnomex.bevatv.net.api.Api;
import com.belnomex.bevatv.service.PollingWechatPayService;
import com.belnomex.bevatv.utils.AnalyticDataRangerUtil;
import com.belnomex.bevatv.utils.AnalyticUmengUtil;
import com.belnomex.bevatv.utils.ChannelUtils;
import com.belnomex.bevatv.utils.PayUtils;
import com.belnomex.bevatv.utils.SignUtil;
import com.belnomex.bevatv.utils.StringUtil;
import com.belnomex.bevatv.utils.SystemUtil;
import com.coocaa.ccapi.CcApi;
import com.coocaa.ccapi.OrderData;
import com.dangbei.dangbeipaysdknew.DangBeiPayActivity;
import com.xmxgame.pay.PayInfo;
import com.xmxgame.pay.TVPayment;
import com.yunos.tv.apppaysdk.business.AppPaySDK;
import com.yunos.tv.apppaysdk.business.bean.BusinessError;
import com.yunos.tv.apppaysdk.business.bean.OrderPayStatus;
import com.yunos.tv.apppaysdk.business.listener.CreateOrderCallBack;
import com.yunos.tv.apppaysdk.business.parameters.CreateOrderParams;
import com.yunos.tv.apppaysdk.business.parameters.OrderTypeEnum;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;

/**
 * Base for screens that sell VIP items; subclasses only decide what happens on success, failure
 * and cancel, while the order request, channel dispatch and result parsing live here.
 */
public abstract class BasePayActivity extends BaseFragmentActivity {

    /**
     * Order most recently returned by the server. Every activity-result branch and the NewTV error
     * paths report this field rather than a parameter, so a newer order replaces it for all later
     * callbacks.
     */
    protected OrderBean mCurrentOrderBean;
    /**
     * Subscription of the running unified-order request; kept so a repeated request and onDestroy
     * can dispose it.
     */
    protected Disposable mOrderDisposable;
    /**
     * Subscription of the NewTV QR-code request, disposed the same way as the order subscription.
     */
    protected Disposable mNewtvDisposable;
    /**
     * Menu item paired with mCurrentOrderBean; showNewtvPay reads its name and prices when it
     * builds the QR screen.
     */
    protected VipMenuBean mCurrentVipMenuBean;

    /**
     * Outcome hooks for subclasses. Each one receives the order that was being paid, and every
     * payment path ends in at most one of them per reported status.
     */
    protected abstract void onPaySuccess(OrderBean orderBean);
    protected abstract void onPayFailed(OrderBean orderBean);
    protected abstract void onPayCancel(OrderBean orderBean);
    /**
     * Used instead of onPayCancel by the three QR-code screens (request codes 1, 3 and 4), so
     * subclasses can treat closing a QR screen differently from cancelling inside a vendor SDK.
     */
    protected abstract void onWechatPayCancel(OrderBean orderBean);


    /**
     * Entry point for a purchase. It creates a server order for the menu item and, when that
     * succeeds, starts the channel's payment flow; a failed order never reaches executePay.
     */
    protected void requestOrder(final VipMenuBean vipMenuBean) {
        // Without a login there is no uid to sign into the order, so the login route is opened and
        // nothing else happens.
        if(!UserManager.getInstance().isLogined()) {
            RouteManager.actionStartActivity(this, RouteManager.getLoginRouteInfo());
            return;
        }
        showPorgress();
        // The earlier subscription is handed to dispose before the field is overwritten; otherwise
        // the reference would be lost and that request could still reach executePay.
        dispose(mOrderDisposable);

        // The channel is read once here and captured, so the analytics event, the request
        // parameters, the error branch and the dispatch all use the same value.
        final String channel = SystemUtil.getUmengChannel(BVApplication.getContext());
        AnalyticDataRangerUtil.onPayUnifiedOrder(vipMenuBean.getServiceCode(),vipMenuBean.getIntegerPrice(), PayUtils.getPayType(channel), AnalyticDataRangerUtil.getFromPage(from));
        // The order URL comes from configuration and is passed as the request URL to getOrderInfo
        // inside the first flatMap, so the lookup and the network call both run on the io
        // scheduler chosen below.
        mOrderDisposable = ConfigManager.getUrl("pay_unified_order").toObservable()
                .flatMap(new Function<String, Observable<NetBaseBean<OrderBean>>>() {
                    @Override
                    public Observable<NetBaseBean<OrderBean>> apply(String s) throws Exception {
                        // Request parameters. payType is the numeric code from
                        // PayUtils.getPayChan, and price is the integer price as a string, sent
                        // without any division.
                        Map<String, String> map = new HashMap<>();
                        map.put("platform", NetConstant.getPlatform());
                        map.put("channel", channel);
                        map.put("uid", UserManager.getInstance().getUidStr());
                        map.put("appId", "beva");
                        map.put("orderDesc", vipMenuBean.getProperty());
                        map.put("payType", String.valueOf(PayUtils.getPayChan(channel)));
                        map.put("productId", vipMenuBean.getServiceCode());
                        map.put("price", String.valueOf(vipMenuBean.getIntegerPrice()));
                        // The sign is added last because getSign sees only the entries already in
                        // the map; a parameter put after this line would be sent but not signed.
                        map.put("sign", SignUtil.getSign(map));

                        Retrofit retrofit = BVApplication.getInstance().getNetHelper().getRetrofit();
                        Api api = retrofit.create(Api.class);
                        Observable<NetBaseBean<OrderBean>> observable = api.getOrderInfo(s, map);
                        return observable;
                    }
                }).flatMap(new Function<NetBaseBean<OrderBean>, Observable<OrderBean>>() {
                    @Override
                    public Observable<OrderBean> apply(NetBaseBean<OrderBean> orderBeanNetBaseBean) throws Exception {
                        // Turns the response envelope into either the order or an error. A null
                        // body becomes NetErrorException, a nonzero error code becomes
                        // DataErrorException carrying that code and message, and a zero code with
                        // no data becomes an empty DataErrorException. All three reach the error
                        // consumer below.
                        if(orderBeanNetBaseBean == null) {
                            return Observable.error(new NetErrorException());
                        }
                        if(orderBeanNetBaseBean.getErrorCode() != 0) {
                            return Observable.error(new DataErrorException(orderBeanNetBaseBean.getErrorCode(),orderBeanNetBaseBean.getMessage()));
                        }
                        if(orderBeanNetBaseBean.getData() == null) {
                            return Observable.error(new DataErrorException());
                        }
                        return Observable.just(orderBeanNetBaseBean.getData());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<OrderBean>() {
                    @Override
                    public void accept(OrderBean orderBean) throws Exception {
                        // Runs on the main thread because of observeOn, which the progress view
                        // and the later startActivityForResult calls need.
                        hiddenProgress();
                        // Both fields are set before executePay, because onActivityResult and
                        // showNewtvPay read them later instead of receiving the order as an
                        // argument.
                        mCurrentOrderBean = orderBean;
                        mCurrentVipMenuBean = vipMenuBean;
                        executePay(channel, orderBean, vipMenuBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any failure in the chain ends here, whether the config lookup, the
                        // network call or the envelope checks failed. It logs an "order_failed"
                        // event for the channel and shows a toast.
                        hiddenProgress();

                        // The channel tests follow the same order as executePay, so the failure
                        // event is counted under the branch that would have handled the payment.
                        // Keep the two chains in step when adding a channel.
                        if(ChannelUtils.isZNDSPayChannel(channel)) {
                            AnalyticUmengUtil.onZndsPay(BasePayActivity.this,String.valueOf(vipMenuBean.getIntegerPrice()),"order_failed");
                        } else if("COOCAA".equals(channel)) {
                            AnalyticUmengUtil.onCoocaaPay(BasePayActivity.this,String.valueOf(vipMenuBean.getIntegerPrice()),"order_failed");
                        } else if("TMALL".equals(channel)) {
                            AnalyticUmengUtil.onTmallPay(BasePayActivity.this,String.valueOf(vipMenuBean.getIntegerPrice()),"order_failed");
                        } else if("HUANWANG".equals(channel)) {
                            AnalyticUmengUtil.onHuanPay(BasePayActivity.this,String.valueOf(vipMenuBean.getIntegerPrice()),"order_failed");
                        } else if("SHAFA".equals(channel)) {
                            AnalyticUmengUtil.onShafaPay(BasePayActivity.this,String.valueOf(vipMenuBean.getIntegerPrice()),"order_failed");
                        } else if("JMGO".equals(channel)) {
                            AnalyticUmengUtil.onJMGOPay(BasePayActivity.this,String.valueOf(vipMenuBean.getIntegerPrice()),"order_failed");
                        } else if(ChannelUtils.isNewTVChannel()) {
                            AnalyticUmengUtil.onNewtvPay(BasePayActivity.this,String.valueOf(vipMenuBean.getIntegerPrice()),"order_failed");
                        } else {
                            AnalyticUmengUtil.onWechatPay(BasePayActivity.this,String.valueOf(vipMenuBean.getIntegerPrice()),"order_failed");
                        }
                        ToastManager.showBottomShortMessage("下单失败");
                    }
                });

    }
    /**
     * Chooses one payment flow per order. The ZNDS test comes first. The fixed channel strings are
     * compared next, and the NewTV test, which takes no channel argument, only applies when none
     * of them matched. Any other channel, including an unknown one, falls through to the QR-code
     * flow in executeWechatPay.
     */
    protected void executePay(String channel, OrderBean orderBean, VipMenuBean vipMenuBean) {
        if(ChannelUtils.isZNDSPayChannel(channel)) {
            executeZndsPay(channel, orderBean, vipMenuBean);
        } else if(channel.equals("COOCAA")) {
            executeCoocaaPay(channel, orderBean, vipMenuBean);
        } else if(channel.equals("TMALL")) {
            executeTMALLPay(channel, orderBean, vipMenuBean);
        } else if(channel.equals("HUANWANG")) {
            executeHuanPay(channel, orderBean, vipMenuBean);
        } else if(channel.equals("SHAFA")) {
            executeShafaPay(channel, orderBean, vipMenuBean);
        } else if(channel.equals("JMGO")) {
            executeJMGOPay(channel, orderBean, vipMenuBean);
        } else if(ChannelUtils.isNewTVChannel()) {
            executeNewtvPay(channel, orderBean, vipMenuBean);
        } else {
            executeWechatPay(channel, orderBean, vipMenuBean);
        }
    }

    /**
     * Pays through AppPaySDK. The outcome comes only from orderPayStatus in the callback, not from
     * onActivityResult.
     */
    public void executeTMALLPay(String channel,final OrderBean orderBean, VipMenuBean vipMenuBean) {
        AnalyticDataRangerUtil.onPayStart(vipMenuBean.getServiceCode(), vipMenuBean.getIntegerPrice(), PayUtils.getPayType(channel), orderBean.getOrderNumber(),AnalyticDataRangerUtil.getFromPage(from));
        TmallPayParamsBean tmallPayParamsBean = PayUtils.getTmallPayParams(orderBean.getPayParams());
        CreateOrderParams params = new CreateOrderParams();
        // Unlike the Coocaa and ZNDS paths, the price is the integer price as a string with no
        // division by 100. The callback URL comes from the server-side pay params.
        params.setBuyer("")
                .setOrderNo(orderBean.getOrderNumber())
                .setPrice(String.valueOf(vipMenuBean.getIntegerPrice()))
                .setProductId(vipMenuBean.getServiceCode())
                .setProductName("贝瓦儿歌VIP"+vipMenuBean.getName())
                .setCallbackUrl(tmallPayParamsBean.getNotifyUrl())
                .setOrderType(OrderTypeEnum.DEFAULT_ORDER);
        // Both request and creation failures report onPayFailed for the order captured here, not
        // mCurrentOrderBean.
        AppPaySDK.getInstance().createOrder(params, new CreateOrderCallBack() {

            @Override
            public void requestFailure(String errorMsg, Exception errorException) {

                onPayFailed(orderBean);
            }

            @Override
            public void createOrderFailed(BusinessError errorMsg) {

                onPayFailed(orderBean);
            }

            // Intentionally empty in effect: a created order is not yet a payment, and the result
            // arrives later through orderPayStatus.
            @Override
            public void createOrderSuccess(String payToken) {

            }

            // Each status is compared by its orderStatus string. A status matching none of the
            // four leaves the order without any hook call.
            @Override
            public void orderPayStatus(OrderPayStatus status) {
                if(status.orderStatus.equals(OrderPayStatus.PAID.orderStatus))//OrderPayStatus.PAID 支付成功， OrderPayStatus.CLOSED 支付超时关闭, OrderPayStatus.PAY_CANCEL 支付中途取消
                    onPaySuccess(orderBean);
                else if(status.orderStatus.equals(OrderPayStatus.CLOSED.orderStatus))
                    onPayFailed(orderBean);
                else if (status.orderStatus.equals(OrderPayStatus.PAY_CANCEL.orderStatus)) {
                    onPayCancel(orderBean);
                }else if(status.orderStatus.equals(OrderPayStatus.PAY_FAILED.orderStatus))
                    onPayFailed(orderBean);

            }
        });
    }

    /**
     * Pays through CcApi.purchase, which reports the outcome in its own callback.
     */
    public void executeCoocaaPay(String channel,final OrderBean orderBean, VipMenuBean vipMenuBean) {
        AnalyticDataRangerUtil.onPayStart(vipMenuBean.getServiceCode(), vipMenuBean.getIntegerPrice(), PayUtils.getPayType(channel), orderBean.getOrderNumber(),AnalyticDataRangerUtil.getFromPage(from));
        CoocaaPayParamsBean coocaaPayParamsBean = PayUtils.getCoocaaPayParams(orderBean.getPayParams());
        CcApi api = new CcApi(this);
        OrderData orderData = new OrderData();
        orderData.setappcode(coocaaPayParamsBean.getPartnerId());
        orderData.setTradeId(orderBean.getOrderNumber());

        orderData.setProductName(vipMenuBean.getName());
        orderData.setProductsubName("");
        orderData.setProductType("虚拟");
        orderData.setSpecialType(StringUtil.getCoocaaNotifyUrl(coocaaPayParamsBean.getNotifyUrl()));
        // The amount is the integer price divided by 100 as a float, so an integer price of 1990
        // is sent as 19.9.
        orderData.setamount(vipMenuBean.getIntegerPrice() / 100f);
        api.purchase(orderData,new CcApi.PurchaseCallBack() {
            @Override
            public void pBack(int code, String orderID, String message, String uid) {
                // Code 0 means success and 1 means failure. Every other code, including negative
                // ones, is treated as a cancel.
                if(code == 0) {
                    onPaySuccess(orderBean);
                } else if(code == 1) {
                    onPayFailed(orderBean);
                } else {
                    onPayCancel(orderBean);
                }
            }
        });
    }

    /**
     * Starts DangBeiPayActivity with request code 0; the result is read in onActivityResult, and
     * only when resultCode is RESULT_OK.
     */
    public void executeZndsPay(String channel, OrderBean orderBean, VipMenuBean vipMenuBean) {
        AnalyticDataRangerUtil.onPayStart(vipMenuBean.getServiceCode(), vipMenuBean.getIntegerPrice(), PayUtils.getPayType(channel), orderBean.getOrderNumber(), AnalyticDataRangerUtil.getFromPage(from));
        Intent bundleIntent = new Intent();
        bundleIntent.setClass(this, DangBeiPayActivity.class);
        bundleIntent.putExtra("PID", vipMenuBean.getServiceCode());
        bundleIntent.putExtra("Pname", vipMenuBean.getName());
        // The price extra is a string built from a float, so an integer price of 1990 becomes
        // "19.9" and 1500 becomes "15.0".
        bundleIntent.putExtra("Pprice", String.valueOf(vipMenuBean.getIntegerPrice() / 100f));
        String description = vipMenuBean.getDescription();
        // TextUtils.isEmpty is true for both null and empty strings, so the menu name is used as
        // the description in either case.
        bundleIntent.putExtra("Pdesc", TextUtils.isEmpty(description)?vipMenuBean.getName():description);
        bundleIntent.putExtra("Pchannel", channel);
        bundleIntent.putExtra("order", orderBean.getOrderNumber());
        bundleIntent.putExtra("extra", ChannelUtils.getZNDSextra(vipMenuBean.getName()));
        startActivityForResult(bundleIntent, 0);
    }

    /**
     * Starts HuanPayActivity with request code 2. All payment values except the order number and
     * product name come from the server's pay params.
     */
    public void executeHuanPay(String channel, OrderBean orderBean, VipMenuBean vipMenuBean) {
        AnalyticDataRangerUtil.onPayStart(vipMenuBean.getServiceCode(), vipMenuBean.getIntegerPrice(), PayUtils.getPayType(channel), orderBean.getOrderNumber(),AnalyticDataRangerUtil.getFromPage(from));
        HuanPayParamsBean huanPayParamsBean = PayUtils.getHuanPayParams(orderBean.getPayParams());
        Intent bundleIntent = new Intent(this, HuanPayActivity.class);
        bundleIntent.putExtra("appSerialNo", orderBean.getOrderNumber());
        bundleIntent.putExtra("appPayKey", huanPayParamsBean.getAppPayKey());
        bundleIntent.putExtra("productName", "贝瓦VIP" + vipMenuBean.getName());
        // The price is taken from the server's total_fee rather than the menu item, so what this
        // screen charges follows the order, not the local menu.
        bundleIntent.putExtra("productPrice", huanPayParamsBean.getTotal_fee());
        bundleIntent.putExtra("noticeUrl", StringUtil.getHuanNotifyUrl(huanPayParamsBean.getNotify_url()));
        bundleIntent.putExtra("extension", huanPayParamsBean.getAttach());
        bundleIntent.putExtra("validateType", huanPayParamsBean.getValidateType());
        startActivityForResult(bundleIntent, 2);
    }

    /**
     * Pays through TVPayment, which reports progress through onStatusChanged instead of an
     * activity result.
     */
    public void executeShafaPay(String channel, final OrderBean order, VipMenuBean vipMenuBean) {
        AnalyticDataRangerUtil.onPayStart(vipMenuBean.getServiceCode(), vipMenuBean.getIntegerPrice(), PayUtils.getPayType(channel), order.getOrderNumber(),AnalyticDataRangerUtil.getFromPage(from));
        ShafaPayParamsBean shafaPayParamsBean = PayUtils.getShafaPayParams(order.getPayParams());
        // TVPayment.init is called with this activity before create on every payment, so create
        // always runs after initialisation.
        TVPayment.init(this);
        PayInfo payInfo = new PayInfo();
        JSONObject customData = null;
        // If attach is not valid JSON the exception is only printed, customData stays null, and
        // the payment still goes ahead with null custom data.
        try {
            customData = new JSONObject(shafaPayParamsBean.getAttach());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        payInfo.setCustomData(customData);
        payInfo.setName("贝瓦VIP" + vipMenuBean.getName());
        payInfo.setQuantity(1);
        // The price is the server's totalFee string parsed as a double, not the menu price.
        payInfo.setPrice(Double.parseDouble(shafaPayParamsBean.getTotalFee()));
        payInfo.setNotifyUrl(shafaPayParamsBean.getNotifyUrl());
        payInfo.setExtras("贝瓦VIP" + vipMenuBean.getName());
        TVPayment.create(payInfo, new TVPayment.Callback() {
            @Override
            public void onStatusChanged(int status , PayInfo info) {
                // Only the four listed statuses cause a reaction; any other status reported by the
                // callback is ignored.
                switch ( status ) {
                    // This status shows a toast only and calls none of the outcome hooks.
                    case 2:
                        ToastManager.showBottomShortMessage("订单创建失败");
                        break;
                    case -1:
                        onPayCancel(order);
                        break;
                    case 11:
                        onPaySuccess(order);
                        break;
                    case 12:
                        onPayFailed(order);
                        break;
                    default:
                        break;
                }
            }
        });

    }

    /**
     * Default QR-code flow. The "prepayId" value from the pay params is shown as a QR code by
     * WechatPayActivity, whose result returns with request code 1.
     */
    public void executeWechatPay(String channel, OrderBean orderBean, VipMenuBean vipMenuBean) {
        AnalyticDataRangerUtil.onPayStart(vipMenuBean.getServiceCode(), vipMenuBean.getIntegerPrice(), PayUtils.getPayType(channel), orderBean.getOrderNumber(),AnalyticDataRangerUtil.getFromPage(from));
        // The pay params are read as a JSON object, and the "prepayId" entry is passed on as the
        // "qcode" extra.
        String qcodeUrl = orderBean.getPayParams().get("prepayId").getAsString();
        Intent intent = new Intent(BasePayActivity.this, WechatPayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("order_no", orderBean.getOrderNumber());
        bundle.putString("qcode", qcodeUrl);
        bundle.putString("title", vipMenuBean.getName());
        bundle.putString("price", vipMenuBean.getPrice());
        bundle.putString("price_origin", vipMenuBean.getPriceOrigin());
        intent.putExtras(bundle);
        // The price and original-price extras are the menu item's display strings, not the integer
        // price used in the order.
        startActivityForResult(intent, 1);
    }

    /**
     * Uses the same QR screen as executeWechatPay, but the code comes from the "code_url" entry.
     */
    public void executeJMGOPay(String channel, OrderBean orderBean, VipMenuBean vipMenuBean) {
        AnalyticDataRangerUtil.onPayStart(vipMenuBean.getServiceCode(), vipMenuBean.getIntegerPrice(), PayUtils.getPayType(channel), orderBean.getOrderNumber(), AnalyticDataRangerUtil.getFromPage(from));
        String qcodeUrl = orderBean.getPayParams().get("code_url").getAsString();
        Intent intent = new Intent(BasePayActivity.this, WechatPayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("order_no", orderBean.getOrderNumber());
        bundle.putString("qcode", qcodeUrl);
        bundle.putString("title", vipMenuBean.getName());
        bundle.putString("price", vipMenuBean.getPrice());
        bundle.putString("price_origin", vipMenuBean.getPriceOrigin());
        intent.putExtras(bundle);
        // Request code 3 keeps this flow apart in onActivityResult, even though its result mapping
        // is currently the same as for code 1.
        startActivityForResult(intent, 3);
    }

    /**
     * NewTV needs a second request to obtain its QR code before any screen opens. The QR screen is
     * then started by showNewtvPay with request code 4.
     */
    public void executeNewtvPay(String channel, final OrderBean order, final VipMenuBean vipMenuBean) {
        AnalyticDataRangerUtil.onPayStart(vipMenuBean.getServiceCode(), vipMenuBean.getIntegerPrice(), PayUtils.getPayType(channel), order.getOrderNumber(),AnalyticDataRangerUtil.getFromPage(from));
        final NewtvPayParamsBean payParamsBean = PayUtils.getNewtvPayParams(order.getPayParams());
        // Passes the earlier NewTV subscription to dispose before replacing it, so the old
        // reference is not lost.
        dispose(mNewtvDisposable);
        // The URL is computed when just is called, on the calling thread; only the request inside
        // flatMap runs on the io scheduler.
        mNewtvDisposable = Observable.just(PayUtils.getNewtvUrl())
                .flatMap(new Function<String, Observable<NewTvPayBean>>() {
                    @Override
                    public Observable<NewTvPayBean> apply(@NonNull String s) throws Exception {
                        Map<String, String> map = new HashMap<>();
                        map.put("appid", payParamsBean.getAppkey());
                        // The timestamp is the current time in milliseconds and is part of the
                        // signed parameters, so each attempt produces a different sign.
                        map.put("timestamp", String.valueOf(System.currentTimeMillis()));
                        map.put("out_trade_no",order.getOrderNumber());
                        map.put("body", vipMenuBean.getName());
                        map.put("user_id", "beva_" + UserManager.getInstance().getUidStr());
                        map.put("fee", String.valueOf(vipMenuBean.getIntegerPrice()));
                        map.put("path", "newtv");
                        map.put("notify_url", payParamsBean.getNotify_url());
                        map.put("attach", payParamsBean.getAttach());
                        // Signed last with the app secret from the server's pay params, so every
                        // entry above is included; the secret itself is not put into the map.
                        map.put("sign", PayUtils.getNewtvSign(map, payParamsBean.getAppSecret()));
                        Retrofit retrofit = BVApplication.getInstance().getNetHelper().getRetrofit();
                        Api api = retrofit.create(Api.class);
                        Observable<NewTvPayBean> observable = api.getNewtvPayQcode(s, map);
                        return observable;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NewTvPayBean>() {
                    @Override
                    public void accept(NewTvPayBean newTvPayBean) throws Exception {
                        // A zero error code opens the QR screen. Any other code reports failure
                        // for mCurrentOrderBean, which requestOrder set to this same order before
                        // dispatch.
                        if(newTvPayBean.getErrorCode() == 0)
                            showNewtvPay(newTvPayBean.getData().getQrcode_url());
                        else
                            onPayFailed(mCurrentOrderBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network or parsing errors in the QR request are reported as a payment
                        // failure rather than an order failure, since the order already exists.
                        onPayFailed(mCurrentOrderBean);
                    }
                });
    }

    /**
     * Opens the QR screen for a NewTV code. Everything except the QR URL comes from the stored
     * order and menu fields, so both must already be set.
     */
    public void showNewtvPay(String qrcodeUrl) {
        final String channel = SystemUtil.getUmengChannel(BVApplication.getContext());
     // The channel is read again here because this method receives only the URL. The pay-start
     // event uses the stored menu item and order.
     AnalyticDataRangerUtil.onPayStart(mCurrentVipMenuBean.getServiceCode(), mCurrentVipMenuBean.getIntegerPrice(), PayUtils.getPayType(channel), mCurrentOrderBean.getOrderNumber(), AnalyticDataRangerUtil.getFromPage(from));
        Intent intent = new Intent(this, WechatPayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("order_no", mCurrentOrderBean.getOrderNumber());
        bundle.putString("qcode", qrcodeUrl);
        bundle.putString("title", mCurrentVipMenuBean.getName());
        bundle.putString("price", mCurrentVipMenuBean.getPrice());
        bundle.putString("price_origin", mCurrentVipMenuBean.getPriceOrigin());
        intent.putExtras(bundle);
        startActivityForResult(intent, 4);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A result without an Intent calls no hook for any request code, so the subclass hears
        // nothing in that case.
        if (data == null) {
            return;
        }
        // Request code 0 is the executeZndsPay screen, and -1 is Activity.RESULT_OK. The "back"
        // extra is 1 for success and 0 for cancel; any other value counts as failure.
        if (requestCode == 0 && resultCode == -1) { // 当贝支付结果

            int TAG_RESULT = data.getExtras().getInt("back");
            if (TAG_RESULT == 1) {
                onPaySuccess(mCurrentOrderBean);
            } else if (TAG_RESULT == 0) {
                onPayCancel(mCurrentOrderBean);
            } else {
                onPayFailed(mCurrentOrderBean);
            }

        } else if (requestCode == 2) {
            // Request code 2 is the executeHuanPay screen. A missing "state" defaults to 0 and is
            // reported as failure, while any nonzero state counts as success. Results other than
            // RESULT_OK are ignored.
            if (resultCode == Activity.RESULT_OK) {
                int state = data.getIntExtra("state", 0);
                if (state == 0) {
                    onPayFailed(mCurrentOrderBean);
                    return;
                }
                onPaySuccess(mCurrentOrderBean);
            }
        } else if (requestCode == 1) {
            // Request code 1 is the executeWechatPay QR screen. Its state is compared with the
            // PollingWechatPayService constants, and any state other than those three, including
            // the default 0 when the extra is missing, calls no hook.
            if (resultCode == Activity.RESULT_OK) {
                int state = data.getIntExtra("state", 0);
                if (state == PollingWechatPayService.STATE_OK) {
                    onPaySuccess(mCurrentOrderBean);
                } else if (state == PollingWechatPayService.STATE_NOT_VIP) {
                    onPayFailed(mCurrentOrderBean);
                } else if(state == PollingWechatPayService.STATE_CANCEL) {
                    onWechatPayCancel(mCurrentOrderBean);
                }
            }

        } else if (requestCode == 3) {
            // Request code 3 is the executeJMGOPay screen and uses the same state mapping as code
            // 1.
            if (resultCode == Activity.RESULT_OK) {
                int state = data.getIntExtra("state", 0);
                if (state == PollingWechatPayService.STATE_OK) {
                    onPaySuccess(mCurrentOrderBean);
                } else if (state == PollingWechatPayService.STATE_NOT_VIP) {
                    onPayFailed(mCurrentOrderBean);
                } else if(state == PollingWechatPayService.STATE_CANCEL) {
                    onWechatPayCancel(mCurrentOrderBean);
                }
            }
        } else if(requestCode == 4) {
            // Request code 4 is the showNewtvPay screen and uses the same state mapping as codes 1
            // and 3.
            if (resultCode == Activity.RESULT_OK) {
                int state = data.getIntExtra("state", 0);
                if (state == PollingWechatPayService.STATE_OK) {
                    onPaySuccess(mCurrentOrderBean);
                } else if (state == PollingWechatPayService.STATE_NOT_VIP) {
                    onPayFailed(mCurrentOrderBean);
                } else if(state == PollingWechatPayService.STATE_CANCEL) {
                    onWechatPayCancel(mCurrentOrderBean);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both subscriptions are disposed after the activity is torn down, so their main-thread
        // consumers cannot start screens or call hooks on a destroyed activity.
        dispose(mOrderDisposable, mNewtvDisposable);
    }
}
