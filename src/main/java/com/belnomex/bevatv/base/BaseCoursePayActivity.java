/*
 * Creates a signed course order on the server, then hands the returned order to one of several
 * channel-specific payment flows chosen from the app's channel string. requestOrder runs the order
 * request on an IO thread and checks the response envelope. On the main thread it stores the order
 * and course in shared fields and then calls executePay. Each flow either calls a payment SDK,
 * whose callback maps its status to the abstract result hooks, or starts a pay screen for result
 * with its own request code, which onActivityResult maps back to the same hooks using the stored
 * order. Subclasses implement the hooks, and both pending requests are disposed on destroy.
 */
package com.belnomex.bevatv.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.belnomex.bevatv.activity.HuanPayActivity;
import com.belnomex.bevatv.activity.WechatCoursePayActivity;
import com.belnomex.bevatv.bean.base.NetBaseBean;
import com.belnomex.bevatv.bean.content.OTTVideoCourseBean;
import com.belnomex.bevatv.bean.vip.CoocaaPayParamsBean;
import com.belnomex.bevatv.bean.vip.HuanPayParamsBean;
import com.belnomex.bevatv.bean.vip.NewTvPayBean;
import com.belnomex.bevatv.bean.vip.NewtvPayParamsBean;
import com.belnomex.bevatv.bean.vip.OrderBean;
import com.belnomex.bevatv.bean.vip.ShafaPayParamsBean;
import com.belnomex.bevatv.bean.vip.TmallPayParamsBean;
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

/**
 * Keeps the order, course and NewTV price of the last successful order request, so results that
 * arrive later through onActivityResult or the NewTV request can be matched to them. A new
 * successful order replaces them.
 */
public abstract class BaseCoursePayActivity extends BaseFragmentActivity {

    //当前课程的价目信息
    protected OTTVideoCourseBean mCurrentCourseBean;
    //当前订单信息
    protected OrderBean mCurrentOrderBean;
    //创建订单任务
    protected Disposable mOrderDisposable;
    //创建NewTV二维码任务
    protected Disposable mNewtvDisposable;
    //当前NewTV价格
    protected int mCurrentNewtvPrice;

    /**
     * Called when a channel reports a completed payment: coocaa code 0, TMALL PAID status, SHAFA
     * status 11, request code 0 with back 1, or request code 2 with a nonzero state. The order
     * passed is either the one captured by the SDK callback or mCurrentOrderBean.
     */
    protected abstract void onPaySuccess(OrderBean orderBean);

    /**
     * Called for channel failures, SDK request or order-creation errors, TMALL CLOSED or
     * PAY_FAILED, and STATE_NOT_VIP from the QR-code pay screens. It is also called when the NewTV
     * QR-code request errors or returns a nonzero error code. It is not called when creating the
     * order on the server fails, because that path only logs an event and shows a toast.
     */
    protected abstract void onPayFailed(OrderBean orderBean);

    /**
     * Called for coocaa codes other than 0 and 1, TMALL PAY_CANCEL, SHAFA status -1, and request
     * code 0 with back 0.
     */
    protected abstract void onPayCancel(OrderBean orderBean);

    /**
     * Called only from onActivityResult for request codes 1, 3 and 4 when the pay screen reports
     * PollingWechatPayService.STATE_OK. JMGO and NewTV payments therefore end here too, not in
     * onPaySuccess.
     */
    protected abstract void onWechatPaySuccess(OrderBean orderBean);

    /**
     * Called only for request codes 1, 3 and 4 with STATE_CANCEL; any other state from those
     * screens that is not OK or NOT_VIP triggers no callback.
     */
    protected abstract void onWechatPayCancel(OrderBean orderBean);

    /**
     * Without a login it only opens the login route, so no order is created and no hook fires.
     * useVipPrice chooses between bean.getPrice() and bean.getOriginal_price() everywhere
     * downstream, so the analytics, the server order and the channel payment all use the same
     * amount.
     */
    protected void requestOrder(boolean useVipPrice, OTTVideoCourseBean bean) {
        if (UserManager.getInstance().isLogined()) {
            showPorgress();
            // Disposing the earlier order request means only the latest call's order reaches
            // executePay and overwrites the current fields.
            dispose(mOrderDisposable); //取消请求
            // The channel is read once here and used both for the server's payType and for
            // choosing the payment flow, so both agree for this order.
            final String channel = SystemUtil.getUmengChannel(BVApplication.getContext());
            int price;
            if(useVipPrice){
                price = bean.getPrice();
            } else {
                price = bean.getOriginal_price();
            }
            AnalyticDataRangerUtil.onPayUnifiedOrder(bean.getProduct_id(), price, PayUtils.getPayType(channel),
                    AnalyticDataRangerUtil.getFromPage(from));
            // The order endpoint URL is looked up by key first, and the request is built only once
            // that lookup resolves.
            mOrderDisposable = ConfigManager.getUrl("pay_unified_order").toObservable()
                    .flatMap(new Function<String, Observable<NetBaseBean<OrderBean>>>() {
                        @Override
                        public Observable<NetBaseBean<OrderBean>> apply(String url) throws Exception {
                            Map<String, String> params = new HashMap<String, String>();
                            params.put("platform", NetConstant.getPlatform());
                            params.put("channel", channel);
                            params.put("uid", UserManager.getInstance().getUidStr());
                            params.put("appId", "beva");
                            params.put("orderDesc", bean.getTitle());
                            params.put("payType", String.valueOf(PayUtils.getPayChan(channel))); //普通商品支付方式
                            params.put("productId", bean.getProduct_id());
                            params.put("price", String.valueOf((useVipPrice ? bean.getPrice() : bean.getOriginal_price()))); //获取创建订单的价格
                            // The signature is computed over the map as filled so far, so it must
                            // stay the last entry added; any parameter put after it would be sent
                            // but not signed.
                            params.put("sign", SignUtil.getSign(params));
                            return BVApplication.getInstance().getNetHelper().getRetrofit()
                                    .create(Api.class).getOrderInfo(url, params);
                        }
                    })
                    .flatMap(new Function<NetBaseBean<OrderBean>, Observable<OrderBean>>() {
                        @Override
                        public Observable<OrderBean> apply(NetBaseBean<OrderBean> orderBeanNetBaseBean) throws Exception {
                            // Unwraps the response envelope: a missing body becomes
                            // NetErrorException, a nonzero error code becomes DataErrorException
                            // carrying the server code and message, and a missing payload also
                            // becomes DataErrorException. Every failure therefore reaches the
                            // single error consumer below.
                            if (orderBeanNetBaseBean == null) {
                                return Observable.error(new NetErrorException());
                            }
                            if (orderBeanNetBaseBean.getErrorCode() != 0) {
                                return Observable.error(new DataErrorException(orderBeanNetBaseBean.getErrorCode(),
                                        orderBeanNetBaseBean.getMessage()));
                            }
                            if (orderBeanNetBaseBean.getData() == null) {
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
                            hiddenProgress();
                            // These fields are written before executePay so that onActivityResult
                            // and the NewTV path, which read the fields rather than a captured
                            // order, see this order.
                            mCurrentOrderBean = orderBean;
                            mCurrentCourseBean = bean;
                            executePay(channel, orderBean, bean, useVipPrice);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            hiddenProgress();
                            // The failure event is tagged by channel using the same checks, in the
                            // same order, as executePay, so the event matches the flow that would
                            // have run. Any channel not matched falls to the WeChat event.
                            String price = String.valueOf(useVipPrice?bean.getPrice():bean.getOriginal_price());
                            String title = bean.getTitle();
                            if(ChannelUtils.isZNDSPayChannel(channel)){
                                AnalyticUmengUtil.onCourseZndsPay(BaseCoursePayActivity.this, price, title, "order_failed");
                            }else if("COOCAA".equals(channel)){
                                AnalyticUmengUtil.onCourseCoocaaPay(BaseCoursePayActivity.this, price, title, "order_failed");
                            }else if("TMALL".equals(channel)){
                                AnalyticUmengUtil.onCourseTmallPay(BaseCoursePayActivity.this, price, title, "order_failed");
                            }else if("HUANWANG".equals(channel)){
                                AnalyticUmengUtil.onCourseHuanPay(BaseCoursePayActivity.this, price, title, "order_failed");
                            }else if("SHAFA".equals(channel)){
                                AnalyticUmengUtil.onCourseShafaPay(BaseCoursePayActivity.this, price, title, "order_failed");
                            }else if("JMGO".equals(channel)){
                                AnalyticUmengUtil.onCourseJMGOPay(BaseCoursePayActivity.this, price, title, "order_failed");
                            }else if(ChannelUtils.isNewTVChannel()){
                                AnalyticUmengUtil.onCourseNewtvPay(BaseCoursePayActivity.this, price, title, "order_failed");
                            }else{
                                AnalyticUmengUtil.onCourseWechatPay(BaseCoursePayActivity.this, price, title, "order_failed");
                            }
                            ToastManager.showBottomShortMessage("下单失败");
                        }
                    });
        }else {
            RouteManager.actionStartActivity(this, RouteManager.getLoginRouteInfo());
        }
    }

    /**
     * 针对不同渠道进行支付
     * @param channel
     * @param orderBean
     */
    private void executePay(String channel, OrderBean orderBean, OTTVideoCourseBean bean, boolean isVipPrice) {
        // The ZNDS check takes the channel string, while the NewTV check takes no argument and is
        // only reached when none of the named channels match. Every other channel falls back to
        // the WeChat QR-code flow.
        if(ChannelUtils.isZNDSPayChannel(channel)){
            executeZndsPay(channel, orderBean, bean, isVipPrice);
        }else if(channel.equals("COOCAA")){
            executeCoocaaPay(channel, orderBean, bean, isVipPrice);
        }else if(channel.equals("TMALL")){
            executeTMALLPay(channel, orderBean, bean, isVipPrice);
        }else if(channel.equals("HUANWANG")){
            executeHuanPay(channel, orderBean, bean, isVipPrice);
        }else if(channel.equals("SHAFA")){
            executeShafaPay(channel, orderBean, bean,  isVipPrice);
        }else if(channel.equals("JMGO")){
            executeJMGOPay(channel, orderBean, bean, isVipPrice);
        }else if(ChannelUtils.isNewTVChannel()){
            executeNewtvPay(channel, orderBean, bean, isVipPrice);
        }else {
            executeWechatPay(channel, orderBean, bean, isVipPrice);
        }
    }

    /**
     * 执行当贝支付
     */
    private void executeZndsPay(String channel,OrderBean orderBean,OTTVideoCourseBean bean,boolean isVipPrice) {
        // Every flow reports a pay-start analytics event with the chosen price and the server
        // order number before handing off to the channel.
        int price;
        if(isVipPrice) {
            price = bean.getPrice();
        } else {
            price = bean.getOriginal_price();
        }
        AnalyticDataRangerUtil.onPayStart(bean.getProduct_id(),price,PayUtils.getPayType(channel),
                orderBean.getOrderNumber(),AnalyticDataRangerUtil.getFromPage(from));
        Intent intent = new Intent();
        intent.setClass(this, DangBeiPayActivity.class);
        intent.putExtra("PID", bean.getProduct_id());
        intent.putExtra("Pname", bean.getTitle());
        // The price is sent as the integer amount divided by 100 in float form, so 1990 becomes
        // the string "19.9". The screen is started with request code 0, which onActivityResult
        // reads as this channel's result.
        intent.putExtra("Pprice", String.valueOf((isVipPrice ? bean.getPrice() : bean.getOriginal_price()) / 100f));
        intent.putExtra("Pdesc", bean.getTitle());
        intent.putExtra("Pchannel", channel);
        intent.putExtra("order", orderBean.getOrderNumber());
        intent.putExtra("extra", ChannelUtils.getZNDSextra(bean.getTitle()));
        startActivityForResult(intent, 0);
    }

    /**
     * 执行酷开支付
     * isVipPrice: 是否使用vip价格
     */
    public void executeCoocaaPay(String channel, final OrderBean orderBean, final OTTVideoCourseBean bean, boolean isVipPrice) {
        int v;
        if (isVipPrice) {
            v = bean.getPrice();
        } else {
            v = bean.getOriginal_price();
        }
        AnalyticDataRangerUtil.onPayStart(bean.getProduct_id(), v, PayUtils.getPayType(channel),
                orderBean.getOrderNumber(), AnalyticDataRangerUtil.getFromPage(from));
        // The partner id and notify URL come from the order's pay params as parsed by PayUtils,
        // not from the course.
        final CoocaaPayParamsBean coocaaPayParamsBean = PayUtils.getCoocaaPayParams(orderBean.getPayParams());
        CcApi ccApi = new CcApi(this);
        OrderData orderData = new OrderData();
        orderData.setappcode(coocaaPayParamsBean.getPartnerId());
        orderData.setTradeId(orderBean.getOrderNumber());
        orderData.setProductName(bean.getTitle());
        orderData.setProductsubName("");
        orderData.setProductType("虚拟");
        orderData.setSpecialType(StringUtil.getCoocaaNotifyUrl(coocaaPayParamsBean.getNotifyUrl()));
        // The amount is again divided by 100 as a float, so 2500 becomes 25.0.
        orderData.setamount((isVipPrice ? bean.getPrice() : bean.getOriginal_price()) / 100f);
        ccApi.purchase(orderData, new CcApi.PurchaseCallBack() {
            @Override
            public void pBack(int i, String msg, String ohter, String ohter1) {

                // The result code maps 0 to success, 1 to failure and every other value to cancel.
                // The order passed on is the one captured for this call, not the shared field.
                if (i == 0) {//成功
                    onPaySuccess(orderBean);
                } else if (i == 1) {//失败
                    onPayFailed(orderBean);
                } else {//取消
                    onPayCancel(orderBean);
                }
            }
        });
    }

    /**
     * 执行天猫支付
     */
    public void executeTMALLPay(String channel,final OrderBean orderBean,OTTVideoCourseBean bean, boolean isVipPrice) {
        // v only feeds the analytics event, and price below repeats the same choice for the SDK
        // order.
        int v=0;
        if(isVipPrice) {
            v = bean.getPrice();
        } else {
            v = bean.getOriginal_price();
        }
        AnalyticDataRangerUtil.onPayStart(bean.getProduct_id(),v,PayUtils.getPayType(channel),
                orderBean.getOrderNumber(),AnalyticDataRangerUtil.getFromPage(from));
        TmallPayParamsBean tmallPayParamsBean = PayUtils.getTmallPayParams(orderBean.getPayParams());
        int price;
        if(isVipPrice) {
            price = bean.getPrice();
        } else {
            price = bean.getOriginal_price();
        }
        CreateOrderParams orderparams = new CreateOrderParams();
        // Unlike the coocaa, SHAFA and ZNDS flows, the price here is the undivided integer as a
        // string, so 1990 stays "1990". The product id is the course id rather than product_id,
        // and the name carries a fixed prefix before the title.
        orderparams.setBuyer("").setOrderNo(orderBean.getOrderNumber()).setPrice(String.valueOf(price)).setProductId
                (String.valueOf(bean.getId())).setProductName ("贝瓦儿歌"+bean.getTitle()).setCallbackUrl(tmallPayParamsBean.getNotifyUrl()).setOrderType(OrderTypeEnum.DEFAULT_ORDER);
        // The outcome is decided in orderPayStatus, while request errors and order-creation errors
        // are both reported as failure.
        AppPaySDK.getInstance().createOrder(orderparams, new CreateOrderCallBack() {
            @Override
            public void createOrderSuccess(String orderResult) {

            }

            @Override
            public void requestFailure(String errorCode, Exception e) {
                onPayFailed(orderBean);
            }

            @Override
            public void createOrderFailed(BusinessError businessError) {
                onPayFailed(orderBean);
            }

            @Override
            public void orderPayStatus(OrderPayStatus orderPayStatus) {
                // Statuses are compared by their orderStatus text against the SDK constants. Any
                // status other than the four listed gives no callback.
                if(orderPayStatus.orderStatus.equals(OrderPayStatus.PAID.orderStatus)){
                    onPaySuccess(orderBean);
                }else if(orderPayStatus.orderStatus.equals(OrderPayStatus.CLOSED.orderStatus)){
                    onPayFailed(orderBean);
                }else if(orderPayStatus.orderStatus.equals(OrderPayStatus.PAY_CANCEL.orderStatus)){
                    onPayCancel(orderBean);
                }else if(orderPayStatus.orderStatus.equals(OrderPayStatus.PAY_FAILED.orderStatus)){
                    onPayFailed(orderBean);
                }
            }
        });
    }

    /**
     * 执行欢网支付
     */
    public void executeHuanPay(String channel,final OrderBean orderBean,OTTVideoCourseBean bean, boolean isVipPrice) {
        int v;
        if(isVipPrice) {
            v = bean.getPrice();
        } else {
            v = bean.getOriginal_price();
        }
        AnalyticDataRangerUtil.onPayStart(bean.getProduct_id(),v,PayUtils.getPayType(channel),
                orderBean.getOrderNumber(),AnalyticDataRangerUtil.getFromPage(from));
        // The pay key, notify URL, attach data and validate type all come from the order's pay
        // params.
        HuanPayParamsBean huanPayParamsBean = PayUtils.getHuanPayParams(orderBean.getPayParams());
        Intent intent = new Intent(this, HuanPayActivity.class);
        intent.putExtra("appSerialNo",orderBean.getOrderNumber()); //订单号
        intent.putExtra("appPayKey",huanPayParamsBean.getAppPayKey());
        intent.putExtra("productName","贝瓦儿歌"+bean.getTitle());
        // The price goes undivided as a string, as in the TMALL flow.
        intent.putExtra("productPrice",String.valueOf(isVipPrice?bean.getPrice():bean.getOriginal_price())); //商品价格
        intent.putExtra("noticeUrl", StringUtil.getHuanNotifyUrl(huanPayParamsBean.getNotify_url())); //通知地址
        intent.putExtra("extension",huanPayParamsBean.getAttach()); //扩展字段
        intent.putExtra("validateType",huanPayParamsBean.getValidateType()); //支付方式
        // Request code 2 ties the result to the Huan branch of onActivityResult, which counts
        // state 0 or a missing state as failure and any other value as success.
        startActivityForResult(intent, 2);
    }

    /**
     * 执行沙发支付
     */
    public void executeShafaPay(String channel,final OrderBean orderBean, OTTVideoCourseBean bean, boolean isVipPrice) {
        int v;
        if(isVipPrice) {
            v = bean.getPrice();
        } else {
            v = bean.getOriginal_price();
        }
        AnalyticDataRangerUtil.onPayStart(bean.getProduct_id(),v,PayUtils.getPayType(channel),
                orderBean.getOrderNumber(),AnalyticDataRangerUtil.getFromPage(from));
        ShafaPayParamsBean shafaPayParamsBean = PayUtils.getShafaPayParams(orderBean.getPayParams());
        // The SDK is initialised with this activity before the payment is created.
        TVPayment.init(this);
        PayInfo info = new PayInfo();
        JSONObject extendValue = null;
        try {
            // The attach string is parsed as a JSON object. If it is not valid JSON, the error is
            // printed and null is passed as the custom data, so the payment still starts.
            extendValue = new JSONObject(shafaPayParamsBean.getAttach());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        info.setCustomData(extendValue);
        info.setName("贝瓦儿歌"+bean.getTitle());
        info.setQuantity(1);
        // The price is divided by 100 as a float, and the quantity is fixed at 1.
        info.setPrice((isVipPrice ? bean.getPrice() : bean.getOriginal_price()) / 100f);
        info.setNotifyUrl(shafaPayParamsBean.getNotifyUrl());
        info.setExtras("贝瓦儿歌"+bean.getTitle());
        TVPayment.create(info,
                new TVPayment.Callback() {
                    @Override
                    public void onStatusChanged(int statusCode, PayInfo info) {
                        // Only the four codes below are handled, and any other status change is
                        // ignored. Code 2 only shows a toast and calls no result hook.
                        switch (statusCode) {
                            case -1://交易取消
                                onPayCancel(orderBean);
                                break;
                            case 2://订单创建失败
                                ToastManager.showBottomShortMessage("订单创建失败");
                                break;
                            case 12://交易失败
                                onPayFailed(orderBean);
                                break;
                            case 11://交易成功
                                onPaySuccess(orderBean);
                                break;
                        }
                    }
                });
    }


    /**
     * 执行微信支付
     */
    public void executeWechatPay(String channel,OrderBean orderBean,OTTVideoCourseBean bean, boolean isVipPrice) {
        // The same price is also shown on the pay screen, formatted by StringUtil.formatPrice.
        int price;if(isVipPrice){
            price = bean.getPrice();
        }else {
            price = bean.getOriginal_price();
        }
        AnalyticDataRangerUtil.onPayStart(bean.getProduct_id(),price,PayUtils.getPayType(channel),
                orderBean.getOrderNumber(),AnalyticDataRangerUtil.getFromPage(from));
        // The QR-code content is the prepayId entry of the order's pay params, read as a string.
        String qcode = orderBean.getPayParams().get("prepayId").getAsString();
        Intent intent = new Intent(this, WechatCoursePayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("order_no", orderBean.getOrderNumber());
        bundle.putString("qcode", qcode);
        bundle.putString("title", bean.getTitle());
        bundle.putString("price", StringUtil.formatPrice(price));
        intent.putExtras(bundle);
        // Request code 1 routes the pay screen's state back to onActivityResult, where STATE_OK
        // maps to onWechatPaySuccess.
        startActivityForResult(intent, 1);
    }

    /**
     * Works like executeWechatPay, but takes the QR content from the code_url entry of the pay
     * params and uses request code 3. onActivityResult handles codes 1 and 3 the same way.
     */
    public void executeJMGOPay(String channel, OrderBean orderBean, OTTVideoCourseBean bean, boolean isVipPrice) {
        int price;if(isVipPrice){
            price = bean.getPrice();
        }else {
            price = bean.getOriginal_price();
        }
        AnalyticDataRangerUtil.onPayStart(bean.getProduct_id(),price,PayUtils.getPayType(channel),
                orderBean.getOrderNumber(),AnalyticDataRangerUtil.getFromPage(from));
        String qcode = orderBean.getPayParams().get("code_url").getAsString();
        Intent intent = new Intent(this, WechatCoursePayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("order_no", orderBean.getOrderNumber());
        bundle.putString("qcode", qcode);
        bundle.putString("title", bean.getTitle());
        bundle.putString("price", StringUtil.formatPrice(price));
        intent.putExtras(bundle);
        startActivityForResult(intent, 3);
    }

    /**
     * 执行newtv支付
     * @param channel
     * @param orderBean
     * @param bean
     */
    public void executeNewtvPay(String channel, final OrderBean orderBean, final OTTVideoCourseBean bean, boolean isVipPrice) {
        // The price is kept in a field because the request function and showNewtvPay run later and
        // read it from there rather than from this call.
        if(isVipPrice) {
            mCurrentNewtvPrice = bean.getPrice();
        } else {
            mCurrentNewtvPrice = bean.getOriginal_price();
        }
        final NewtvPayParamsBean payParamsBean = PayUtils.getNewtvPayParams(orderBean.getPayParams());
        // Disposing the previous QR-code request keeps an older response from opening a pay screen
        // for a superseded order.
        dispose(mNewtvDisposable); //取消请求
        mNewtvDisposable = Observable.just(PayUtils.getNewtvUrl())
                .flatMap(new Function<String, Observable<NewTvPayBean>>() {
                    @Override
                    public Observable<NewTvPayBean> apply(@NonNull String s) throws Exception {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("appid", payParamsBean.getAppkey());
                        // The timestamp is taken when the request is built on the IO thread, not
                        // when this method is called.
                        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
                        params.put("out_trade_no", orderBean.getOrderNumber());
                        params.put("body", bean.getTitle());
                        params.put("user_id", "beva_"+UserManager.getInstance().getUidStr());
                        params.put("fee", String.valueOf(mCurrentNewtvPrice));
                        params.put("path", "newtv");
                        params.put("notify_url", payParamsBean.getNotify_url());
                        params.put("attach", payParamsBean.getAttach());
                        // The signature is made from the map as filled so far plus the app secret,
                        // so it must be added last. The secret itself is not put in the map.
                        params.put("sign", PayUtils.getNewtvSign(params, payParamsBean.getAppSecret()));
                        return BVApplication.getInstance().getNetHelper().getRetrofit()
                                .create(Api.class).getNewtvPayQcode(s, params);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NewTvPayBean>() {
                    @Override
                    public void accept(NewTvPayBean newTvPayBean) throws Exception {
                        // A zero error code opens the QR screen with the returned URL. Any other
                        // code, or any thrown error, reports failure with the shared order field,
                        // which holds the order requestOrder stored just before.
                        if(newTvPayBean.getErrorCode() == 0){
                            showNewtvPay(newTvPayBean.getData().getQrcode_url());
                        }else{
                            onPayFailed(mCurrentOrderBean);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onPayFailed(mCurrentOrderBean);
                    }
                });

    }

    /**
     * 显示newtv支付二维码
     * @param qcode
     */
    public void showNewtvPay(String qcode) {
        // Depends on mCurrentCourseBean, mCurrentOrderBean and mCurrentNewtvPrice being set by
        // requestOrder and executeNewtvPay. The channel is read again only for the analytics
        // event, which for NewTV fires here after the QR code is known rather than before the
        // request.
        String channel = SystemUtil.getUmengChannel(BVApplication.getContext());
        AnalyticDataRangerUtil.onPayStart(mCurrentCourseBean.getProduct_id(),
                mCurrentNewtvPrice,PayUtils.getPayType(channel),
                mCurrentOrderBean.getOrderNumber(),AnalyticDataRangerUtil.getFromPage(from));
        Intent intent = new Intent(this, WechatCoursePayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("order_no", mCurrentOrderBean.getOrderNumber());
        bundle.putString("qcode", qcode);
        bundle.putString("title", mCurrentCourseBean.getTitle());
        bundle.putString("price", StringUtil.formatPrice(mCurrentNewtvPrice));
        intent.putExtras(bundle);
        // Request code 4 sends the result to the NewTV branch, which maps states the same way as
        // the WeChat branch.
        startActivityForResult(intent, 4);
    }

    /**
     * Routes each pay screen's result by request code: 0 ZNDS, 1 WeChat, 2 Huan, 3 JMGO and 4
     * NewTV, all against mCurrentOrderBean. A result without data returns early, so no hook fires
     * then, and a result code other than RESULT_OK also triggers nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if(data == null){
            return;
        }
        if (requestCode == 0 && resultCode == RESULT_OK) { //处理当贝支付结果
            // A back value of 1 means success and 0 means cancel; every other value counts as
            // failure.
            int back = data.getExtras().getInt("back");
            if (back == 1) {
                onPaySuccess(mCurrentOrderBean);
            }else if(back==0){
                onPayCancel(mCurrentOrderBean);
            }else{
                onPayFailed(mCurrentOrderBean);
            }
        }else if(requestCode == 2){ //处理欢网支付结果
            if(resultCode == RESULT_OK){
                int state = data.getIntExtra("state", 0);
                if (state == 0){
                    onPayFailed(mCurrentOrderBean);
                }else {
                    onPaySuccess(mCurrentOrderBean);
                }
            }
        }else if(requestCode == 1 && resultCode==RESULT_OK){ //处理微信支付结果
            // The default state 0 is used when the extra is missing. A state matching none of the
            // three PollingWechatPayService constants calls no hook.
            int state = data.getIntExtra("state", 0);
            if(state == PollingWechatPayService.STATE_OK){
                onWechatPaySuccess(mCurrentOrderBean);
            }else if(state == PollingWechatPayService.STATE_NOT_VIP){
                onPayFailed(mCurrentOrderBean);
            }else if(state == PollingWechatPayService.STATE_CANCEL){
                onWechatPayCancel(mCurrentOrderBean);
            }
        }else if(requestCode == 3 && resultCode==RESULT_OK){
            // Same mapping as request code 1, for the screen started by executeJMGOPay.
            int state = data.getIntExtra("state", 0);
            if(state == PollingWechatPayService.STATE_OK){
                onWechatPaySuccess(mCurrentOrderBean);
            }else if(state == PollingWechatPayService.STATE_NOT_VIP){
                onPayFailed(mCurrentOrderBean);
            }else if(state == PollingWechatPayService.STATE_CANCEL){
                onWechatPayCancel(mCurrentOrderBean);
            }
        }else if(requestCode == 4 && resultCode==RESULT_OK){ //处理NewTv支付
            int state = data.getIntExtra("state", 0);
            if(state == PollingWechatPayService.STATE_OK){
                onWechatPaySuccess(mCurrentOrderBean);
            }else if(state == PollingWechatPayService.STATE_NOT_VIP){
                onPayFailed(mCurrentOrderBean);
            }else if(state == PollingWechatPayService.STATE_CANCEL){
                onWechatPayCancel(mCurrentOrderBean);
            }
        }
    }

    /**
     * Both pending requests are disposed so their main-thread consumers do not start activities or
     * call the hooks after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        dispose(mOrderDisposable, mNewtvDisposable);
    }
}
