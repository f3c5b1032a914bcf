/*
 * Sells a membership in three fee tiers and runs the payment through one of four routes, chosen
 * once at startup from the analytics channel string. A tile click stores the fee in mMoney and
 * picks the route. For XIAOMI, a server order is followed by an account token and then
 * MiTVPaymentThirdManager. For TMALL, a server order is paid by a PayClient background task. For
 * DAMAI, a Domy order is fetched and an external cash-pay activity is started. Any other channel
 * hands off to PayChannelActivity. Results return through callbacks or through onActivityResult by
 * request code. Every success marks the account VIP, sets a validity in days, may resume playback,
 * and finishes with RESULT_OK.
 */
package com.evvator.tv.erge;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.aliyun.pay.client.PayClient;
import com.aliyun.pay.client.YunOSPayResult;
import com.aliyun.pay.order.Config;
import com.aliyun.pay.order.YunOSOrderManager;
import com.loopj.android.http.RequestParams;
import com.evvator.apps.mobile.bevaframework.base.BaseFragmentActivity;
import com.evvator.apps.mobile.bevaframework.factory.DaoFactory;
import com.evvator.apps.mobile.bevaframework.util.ChanelUtil;
import com.belnomex.bevatv.log.Logger;
import com.evvator.domy.pay.DomyConfig;
import com.evvator.domy.pay.DomyOrder;
import com.belnomex.bevatv.utils.DomyPayInfo;
import com.belnomex.bevatv.utils.SystemUtil;
import com.evvator.tv.erge.bean.MiTvResult;
import com.evvator.tv.erge.bean.Order;
import com.evvator.tv.erge.bean.VideoBean;
import com.evvator.tv.erge.interfaces.AccountDao;
import com.evvator.tv.erge.interfaces.DomyOrderDao;
import com.evvator.tv.erge.interfaces.OrderDao;
import com.evvator.tv.erge.util.ChanelUtils;
import com.evvator.tv.erge.util.LoginInfoManger;
import com.evvator.tv.erge.util.PromptManager;
import com.umeng.analytics.MobclickAgent;
import com.xiaomi.account.openauth.AuthorizeActivity;
import com.xiaomi.account.openauth.XiaomiOAuthorize;
import com.xiaomi.mistatistic.sdk.MiStatInterface;
import com.xiaomi.mitv.payment.thirdsdk.MiTVPaymentThirdManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentFeeActivity extends BaseFragmentActivity implements View.OnFocusChangeListener,
        XiaomiOAuthorize.OnOAuthInterface {

    /**
     * The three fee tiers. Because they are final ints with constant initializers, they also serve
     * as case labels in getOpenMonth.
     */
    private final int mMoney_10 = 10;
    private final int mMoney_30 = 30;
    private final int mMoney_100 = 100;

    private View mView_10, mView_30, mView_100;
    /**
     * Stays -1 until a tile is clicked. Every payment route and every success handler reads the
     * fee from this field, so it must be set before an order is requested. Left at -1,
     * getOpenMonth returns 0 months.
     */
    private int mMoney = -1;

    private ArrayList<VideoBean> list;
    private Order mOrder;

    private final int CHANEL_TYPE_XIAOMI = 1;
    private final int CHANEL_TYPE_TMALL = 2;
    private final int CHANEL_TYPE_OTHER = 3;
    private final int CHANEL_TYPE_DAMAI = 4;

    /**
     * Set once in setContentLayout and never changed afterwards. onClick and the order callback in
     * getOrder branch on it.
     */
    private int CHANEL_TYPE = -1;
    private LoginActivity.START_FROM from = LoginActivity.START_FROM.none;

    /**
     * Playback position and flag copied from the launching intent. They are only forwarded to
     * PayChannelActivity or to the player after a payment succeeds.
     */
    private int playPoint;
    private boolean isToPlay;

    /** 打开小米支付账号接口需要的参数 **/
    private long mClientId = 0L;
    String redirectUri = "http://www.kidsapp.example";
    /**
     * Filled by processMiAuthResult from the sign-in bundle and emptied by clearCache before each
     * new request. executeMiOrder refuses to pay while it is empty.
     */
    private String accessToken;
    private String expiresIn;
    private String scope;
    private String state;
    private String tokenType;
    /**
     * Passed together with accessToken into CreateOrderAndPay.
     */
    private String macKey;
    private String macAlgorithm;
    private String package_xiaomi = "com.xiaomi.mitv.payment";
    private String errorDescription;
    /**
     * Request code for the sign-in screen. onActivityResult only checks it when the result carries
     * a data intent.
     */
    public static int REQUESTCODE_TOKEN = 10001;

    /** 打开大麦支付账号接口需要的参数 **/
    private String deviceCode;
    /**
     * Created only for the DAMAI channel in setContentLayout. That channel is the only one whose
     * clicks reach startDomyPay, which needs it.
     */
    private DomyPayInfo payInfo;
    /**
     * Signature over the Domy payment values, rebuilt on each startDomyPay call.
     */
    private String token = "";
    /**
     * Overwritten by every getOpenMonth call, so it holds the label for the fee looked up most
     * recently. startDomyPay sends it as the product name.
     */
    private String productName = "贝瓦会员";

    /**
     * Shared scratch map for analytics events. Each use clears it first, so keys from one event do
     * not carry into the next. startDomyPay declares a local map with the same name that shadows
     * this field.
     */
    HashMap<String, String> map = new HashMap<String, String>();

    /**
     * Request code for PayChannelActivity. Only RESULT_OK under this code finishes this screen.
     */
    private static final int PAY_OTHER_CHANNEL_REQUEST = 100;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_payment_fee_layout);
        // Assumes the launching intent carries extras. A missing bundle would throw here, before
        // any layout work continues.
        isToPlay = mIntent.getExtras().getBoolean("isToPlay", false);
        // If "from" is absent the result is null, and startPlay then never starts the player.
        from = (LoginActivity.START_FROM) mIntent.getExtras().getSerializable("from");

        if (isToPlay) {
            // Read only when isToPlay is set, so otherwise list stays null and is forwarded as
            // null to PayChannelActivity.
            list = (ArrayList<VideoBean>) mIntent.getExtras().getSerializable("playlist");
            playPoint = mIntent.getExtras().getInt("playpoint", 0);
        }

        // Channel strings are matched exactly. Any string not listed, including null, falls
        // through to CHANEL_TYPE_OTHER.
        if ("XIAOMI".equals(ChanelUtil.getUmengChannel())) {
            CHANEL_TYPE = CHANEL_TYPE_XIAOMI;
        } else if ("TMALL".equals(ChanelUtil.getUmengChannel())) {
            CHANEL_TYPE = CHANEL_TYPE_TMALL;
        } else if ("DAMAI".equals(ChanelUtil.getUmengChannel())) {
            CHANEL_TYPE = CHANEL_TYPE_DAMAI;
            payInfo = new DomyPayInfo(this);
            // A missing device code only produces a warning here. getDomyOrder reads preferences
            // again before each order, so a code stored later is still picked up.
            deviceCode = mSharedPreferences.getString("devcode", null);
            if (deviceCode == null || "".equals(deviceCode)) {
                PromptManager.showBottomMessage(this, "您的设备未激活，请重启贝瓦儿歌激活设备");
            }
        } else {
            CHANEL_TYPE = CHANEL_TYPE_OTHER;
        }
        map.clear();
        map.put("channel", ChanelUtil.getUmengChannel());
        MobclickAgent.onEvent(this, "pay_fee_dialog_show", map);
        if ("XIAOMI".equals(ChanelUtils.getUmengChannel())) {
            MiStatInterface.recordCountEvent("pay_fee_dialog_show", "pay_fee_dialog_show", map);
        }
    }

    @Override
    public void findViewById() {
        mView_10 = findViewById(R.id.fee1Layout);
        mView_30 = findViewById(R.id.fee3Layout);
        mView_100 = findViewById(R.id.fee12Layout);
    }

    @Override
    public void initWidgets() {
        // Clickable and focusable are set explicitly so focus navigation can land on the tiles and
        // clicks reach onClick.
        mView_10.setClickable(true);
        mView_30.setClickable(true);
        mView_100.setClickable(true);

        mView_10.setFocusable(true);
        mView_30.setFocusable(true);
        mView_100.setFocusable(true);

        // The class declares only OnFocusChangeListener, so passing this as a click listener
        // relies on the base class providing the click listener type. Clicks arrive in onClick.
        mView_10.setOnClickListener(this);
        mView_30.setOnClickListener(this);
        mView_100.setOnClickListener(this);

        mView_10.setOnFocusChangeListener(this);
        mView_30.setOnFocusChangeListener(this);
        mView_100.setOnFocusChangeListener(this);
    }

    @Override
    public void getDataFromServer() {
    }

    @Override
    public void onClick(View v) {
        // Each case writes mMoney before dispatching, because every route reads the fee from the
        // field rather than from a parameter. XIAOMI and TMALL share getOrder and only split
        // inside its callback.
        map.clear();
        switch (v.getId()) {
            case R.id.fee1Layout:
                mMoney = mMoney_10;
                if (CHANEL_TYPE == CHANEL_TYPE_XIAOMI) {
                    getOrder();
                } else if (CHANEL_TYPE == CHANEL_TYPE_TMALL) {
                    getOrder();
                } else if (CHANEL_TYPE == CHANEL_TYPE_DAMAI) {
                    getDomyOrder();
                } else {
                    startPayChannelActivity();
                }
                // The click event is recorded right after dispatch, whether or not the
                // asynchronous order request later succeeds.
                map.put("channel", ChanelUtil.getUmengChannel());
                MobclickAgent.onEvent(this, "pay_fee10_click", map);
                if ("XIAOMI".equals(ChanelUtils.getUmengChannel())) {
                    MiStatInterface.recordNumericPropertyEvent("pay_fee10_click", "pay_fee10_click",
                            10);
                }
                break;
            case R.id.fee3Layout:
                mMoney = mMoney_30;
                if (CHANEL_TYPE == CHANEL_TYPE_XIAOMI) {
                    getOrder();
                } else if (CHANEL_TYPE == CHANEL_TYPE_TMALL) {
                    getOrder();
                } else if (CHANEL_TYPE == CHANEL_TYPE_DAMAI) {
                    getDomyOrder();
                } else {
                    startPayChannelActivity();
                }
                map.put("channel", ChanelUtil.getUmengChannel());
                MobclickAgent.onEvent(this, "pay_fee30_click", map);
                if ("XIAOMI".equals(ChanelUtils.getUmengChannel())) {
                    MiStatInterface.recordNumericPropertyEvent("pay_fee30_click", "pay_fee30_click",
                            30);
                }
                break;
            case R.id.fee12Layout:
                mMoney = mMoney_100;
                if (CHANEL_TYPE == CHANEL_TYPE_XIAOMI) {
                    getOrder();
                } else if (CHANEL_TYPE == CHANEL_TYPE_TMALL) {
                    getOrder();
                } else if (CHANEL_TYPE == CHANEL_TYPE_DAMAI) {
                    getDomyOrder();
                } else {
                    startPayChannelActivity();
                }
                map.put("channel", ChanelUtil.getUmengChannel());
                MobclickAgent.onEvent(this, "pay_fee100_click", map);
                if ("XIAOMI".equals(ChanelUtils.getUmengChannel())) {
                    MiStatInterface.recordNumericPropertyEvent("pay_fee100_click",
                            "pay_fee100_click", 100);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Forwards the playback context and fee unchanged to PayChannelActivity. Only its RESULT_OK is
     * acted on here, in onActivityResult.
     */
    private void startPayChannelActivity() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("playlist", list);
        bundle.putBoolean("isToPlay", isToPlay);
        bundle.putInt("playpoint", playPoint);
        bundle.putInt("fee", mMoney);
        bundle.putSerializable("from", from);
        Intent intent = new Intent(PaymentFeeActivity.this, PayChannelActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, PAY_OTHER_CHANNEL_REQUEST);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }

    /**
     * Playback resumes only when this screen was opened with START_FROM.first. For any other
     * origin, success just finishes. The playtype value 2 is passed through as given.
     */
    private void startPlay() {
        if (from == LoginActivity.START_FROM.first) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("playlist", list);
            bundle.putInt("playpoint", playPoint);
            bundle.putInt("playtype", 2);

            Intent intent = new Intent(PaymentFeeActivity.this, VideoViewPlayingActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /** 以下为阿里云联盟支付相关 **/
    @SuppressWarnings("deprecation")
    private void executeTmallPay(final int money) {
        // The order is generated and paid off the UI thread. The tiles are disabled for that time,
        // so a second click cannot start another payment in parallel.
        new AsyncTask<Integer, Object, YunOSPayResult>() {

            @Override
            protected void onPreExecute() {
                PromptManager.showProgressDialog(PaymentFeeActivity.this);
                mView_10.setClickable(false);
                mView_30.setClickable(false);
                mView_100.setClickable(false);
                super.onPreExecute();
            }

            @Override
            protected YunOSPayResult doInBackground(Integer... params) {
                // Turns the fee into the amount string. 10 gives 1000, 30 gives 3000, and any
                // other value, including 100, gives 10000.
                int i = 0;
                int fee = params[0];
                if (fee == 10) {
                    i = 1000;
                } else if (fee == 30) {
                    i = 3000;
                } else {
                    i = 10000;
                }

                PayClient payer = new PayClient();
                YunOSOrderManager oiManager = new YunOSOrderManager();
                // Reads mOrder, which the getOrder callback sets. That callback only calls here
                // after checking that the order number and notify URL are non-empty.
                oiManager.GenerateOrder(Config.getPrikey(), Config.getPartner(), "item_code", "贝瓦儿歌 "
                        + getOpenMonth(mMoney) + " 个月会员", i + "", mOrder.getNotify_url(),
                        mOrder.getOrderno());
                String orderInfo = oiManager.getOrder();
                String sign = oiManager.getSign();

                YunOSPayResult result = null;
                Bundle options = new Bundle();
                options.putString("provider", "alipay");
                if (payer != null) {
                    try {
                        // Any exception from the pay call becomes a null result, which
                        // onPostExecute reports as a failure.
                        result = payer.YunPay(PaymentFeeActivity.this, orderInfo, sign, options);
                    } catch (Exception e) {
                        e.printStackTrace();
                        result = null;
                    }
                }
                return result;
            }

            @Override
            protected void onPostExecute(YunOSPayResult result) {
                // Runs on the UI thread, so the dialog is closed and the tiles are re-enabled
                // before either outcome is shown.
                PromptManager.closeProgressDialog();
                mView_10.setClickable(true);
                mView_30.setClickable(true);
                mView_100.setClickable(true);
                if (result != null && result.getPayResult()) {
                    PromptManager.showBottomMessage(PaymentFeeActivity.this, "支付成功！");
                    AccountDao accountDao = DaoFactory.getInstance().getDao(AccountDao.class);
                    accountDao.setVip(true);
                    // Validity in days. 10 gives 1*31 = 31 and 30 gives 3*31 = 93. The 100 tier is
                    // handled separately as 365 instead of 12*31 = 372.
                    if (mMoney != 100) {
                        accountDao.setValidDate(getOpenMonth(mMoney) * 31);
                    } else {
                        accountDao.setValidDate(365);
                    }
                    map.clear();
                    map.put("pay_success_channel", ChanelUtil.getUmengChannel());
                    MobclickAgent.onEvent(PaymentFeeActivity.this, "pay_success", map);

                    // The player is started before finish, so it takes the place of this screen.
                    // RESULT_OK tells the caller the purchase went through.
                    if (isToPlay) {
                        startPlay();
                    }
                    setResult(RESULT_OK);
                    finish();
                    overridePendingTransition(R.anim.activity_zoom_in, R.anim.activity_zoom_out);
                    LoginInfoManger.closeProgressDialog();
                } else {
                    map.clear();
                    map.put("pay_fail_channel", ChanelUtil.getUmengChannel());
                    MobclickAgent.onEvent(PaymentFeeActivity.this, "pay_fail", map);
                    PromptManager.showBottomMessage(PaymentFeeActivity.this, "支付失败！");
                }
            }
        }.execute(money);
    }

    /** 以下为大麦支付相关 **/
    private void getDomyOrder() {

        // Reads the device code from preferences again if it was empty at startup.
        if (deviceCode == null || "".equals(deviceCode)) {
            deviceCode = mSharedPreferences.getString("devcode", null);
        }
        Logger.i(TAG, "deviceCode=" + deviceCode);
        // The same timeStamp string goes into the "t" parameter and into DomyConfig.genSum, so
        // both sides of the request agree on it.
        String timeStamp = System.currentTimeMillis() + "";
        RequestParams requestParams = new RequestParams();
        requestParams.put("devcode", deviceCode);
        requestParams.put("t", timeStamp);
        requestParams.put("version", "1.0");
        // Besides returning the month count, getOpenMonth sets productName here. startDomyPay
        // later sends that name, so this call has to come first.
        requestParams.put("open_month", getOpenMonth(mMoney));
        requestParams.put("sum", DomyConfig.genSum(deviceCode, timeStamp));
        // The encoded query is appended to the order URL and the whole string is passed through
        // SystemUtil.withApiHost.
        String generateOrderUrl = SystemUtil.withApiHost(this, "http://iface.kidsapp.example/order/device/myboxVipOrder?"
                + requestParams.toString());
        Logger.i(TAG, "generateOrderUrl=" + generateOrderUrl);

        DomyOrderDao domyOrder = DaoFactory.getInstance().getDao(DomyOrderDao.class);
        domyOrder.loadDomyOrderDao(generateOrderUrl, 2,
                new DomyOrderDao.LoadDomyOrderDaoListener() {

                    @Override
                    public void onStart() {
                        PromptManager.showProgressDialog(PaymentFeeActivity.this);
                    }

                    @Override
                    public void onEnd(DomyOrder domyOrder) {
                        PromptManager.closeProgressDialog();
                        // A null order ends the flow after the dialog closes, with no message
                        // shown.
                        if (domyOrder != null) {
                            startDomyPay(domyOrder);
                        }
                    }
                });
    }

    private void getOrder() {
        // Requests a server order for the current channel and month count. The callback stores it
        // in mOrder, which executeTmallPay and executeMiOrder read later.
        OrderDao orderDao = DaoFactory.getInstance().getDao(OrderDao.class);
        orderDao.loadOrderDao(ChanelUtil.getUmengChannel(), getOpenMonth(mMoney),
                new OrderDao.LoadOrderDaoListener() {

                    @Override
                    public void onStart() {
                        PromptManager.showProgressDialog(PaymentFeeActivity.this);
                    }

                    @Override
                    public void onEnd(Order order) {
                        PromptManager.closeProgressDialog();

                        mOrder = order;
                        // An order missing its number or notify URL stops the flow here, with only
                        // the progress dialog closed.
                        if (mOrder == null || TextUtils.isEmpty(mOrder.getOrderno())
                                || TextUtils.isEmpty(mOrder.getNotify_url())) {
                            return;
                        } else {
                            Logger.i(TAG, order.getOrderno());
                            // The routes split only once a valid order exists. XIAOMI first needs
                            // an account token, while TMALL pays right away.
                            if (CHANEL_TYPE == CHANEL_TYPE_XIAOMI) {
                                MiStatInterface.recordCountEvent("generate_order",
                                        "generate_order_success");
                                getMiToken();
                            } else if (CHANEL_TYPE == CHANEL_TYPE_TMALL) {
                                executeTmallPay(mMoney);
                            }
                        }
                    }
                });
    }

    // 启动大麦支付
    public void startDomyPay(DomyOrder mDomy) {
        // The cash amount arrives scaled by 100 and is divided back, so 3000 becomes "30.0". The
        // four values signed into the token are also put on the intent, so both must be built from
        // the same order.
        Logger.i(TAG, "order ====" + mDomy.toString());
        Map<String, String> map = new HashMap<String, String>();
        map.put("cashAmt", mDomy.getCashAmt() / 100.0 + "");
        map.put("chargingDuration", mDomy.getChargingDuration() + "");
        map.put("partnerId", DomyConfig.getPartner());
        map.put("appendAttr", mDomy.getAppendAttr());
        Logger.i(TAG, "map ====" + map.toString());
        // Uses payInfo, which exists only for the DAMAI channel, the only channel whose clicks
        // lead here.
        token = payInfo.genToken(map, DomyConfig.getPrikey());
        Intent intent = new Intent();
        // Starts the pay screen by implicit action. Its answer returns to onActivityResult under
        // request code 6.
        intent.setAction("com.dravazo.pay.cashpay");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("cashAmt", mDomy.getCashAmt() / 100.0 + "");
        intent.putExtra("productName", productName);
        intent.putExtra("chargingDuration", mDomy.getChargingDuration());
        intent.putExtra("partnerId", DomyConfig.getPartner());
        intent.putExtra("token", token);
        intent.putExtra("packageName", payInfo.getPackageName());
        intent.putExtra("statistics", payInfo.getJsonApp(DomyConfig.getPartner()));
        intent.putExtra("appendAttr", mDomy.getAppendAttr());

        startActivityForResult(intent, 6);
    }

    /**
     * Maps fee to months: 10 gives 1, 30 gives 3, 100 gives 12. It also sets productName to the
     * matching label. Any other fee, such as the initial -1, returns 0 and leaves productName
     * unchanged.
     */
    private int getOpenMonth(int fee) {
        int openMonth = 0;
        switch (fee) {
            case mMoney_10:
                openMonth = 1;
                productName = "1个月贝瓦会员";
                break;
            case mMoney_30:
                openMonth = 3;
                productName = "3个月贝瓦会员";
                break;
            case mMoney_100:
                openMonth = 12;
                productName = "1年贝瓦会员";
                break;
            default:
                break;
        }
        return openMonth;
    }

    /** 以下为小米支付相关 **/
    private void getMiToken() {
        // 设置监听
        XiaomiOAuthorize.setOnOAuthInterface(this);
        // Clearing before the request keeps an earlier token from being reused if this attempt
        // fails. The token comes back either through onGetAccessTokenDirectly or through
        // onActivityResult under REQUESTCODE_TOKEN, and both lead to processMiAuthResult.
        clearCache();
        // 保证用户只需要验证一次账号就可以进行支付操作。
        Bundle params = new Bundle();
        params.putString("extra_skip_confirm", "true");
        XiaomiOAuthorize.startGetAccessToken(this, mClientId, redirectUri, params, REQUESTCODE_TOKEN);
    }

    /**
     * Empties every sign-in field, so a failed request leaves accessToken empty for
     * executeMiOrder.
     */
    public void clearCache() {
        state = "";
        tokenType = "";
        macKey = "";
        macAlgorithm = "";
        expiresIn = "";
        scope = "";
        accessToken = "";
        errorDescription = "";
    }

    /**
     * Reports RESULT_CANCELED, so the caller can tell leaving this screen apart from a purchase.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED);
        finish();
        overridePendingTransition(R.anim.activity_zoom_in, R.anim.activity_zoom_out);
    }

    /**
     * Direct token delivery from the sign-in SDK, handled the same way as a successful activity
     * result.
     */
    @Override
    public void onGetAccessTokenDirectly(Bundle bundle) {
        processMiAuthResult(bundle);
    }

    /**
     * Copies the token fields out of the bundle and pays immediately. Any missing key reads as
     * null.
     */
    private void processMiAuthResult(Bundle bundle) {
        accessToken = bundle.getString("access_token");
        expiresIn = bundle.getString("expires_in");
        scope = bundle.getString("scope");
        state = bundle.getString("state");
        tokenType = bundle.getString("token_type");
        macKey = bundle.getString("mac_key");
        macAlgorithm = bundle.getString("mac_algorithm");

        Logger.i(TAG, "expiresIn=" + expiresIn + ",scope=" + scope
                + ",state=" + state + ",tokenType=" + tokenType
                + ",macAlogorithm=" + macAlgorithm);
        executeMiOrder();
    }

    /**
     * Needs a non-empty accessToken and the mOrder stored by getOrder. The amount mapping matches
     * executeTmallPay: 10 gives 1000, 30 gives 3000, anything else gives 10000.
     */
    private void executeMiOrder() {
        if (!TextUtils.isEmpty(accessToken)) {
            int i = 0;
            if (mMoney == 10) {
                i = 1000;
            } else if (mMoney == 30) {
                i = 3000;
            } else {
                i = 10000;
            }
            try {
                MiTVPaymentThirdManager miTVPaymentThirdManager;
                miTVPaymentThirdManager = new MiTVPaymentThirdManager(this);
                // Pays against the order number the server created. The outcome arrives as a JSON
                // string in HandleResult.
                miTVPaymentThirdManager.CreateOrderAndPay(mOrder.getOrderno(), "贝瓦儿歌 "
                        + getOpenMonth(mMoney) + " 个月会员", i, accessToken, macKey, mClientId,
                        "订单描述", "订单附加信息", new MiTVPaymentThirdManager.CallBackListener() {
                            @Override
                            public void HandleResult(String str) {
                                Logger.i(TAG, str);
                                // The result string is parsed with fastjson into MiTvResult. A
                                // code of 0 counts as success and any other code as failure.
                                MiTvResult miTvResult = JSON.parseObject(str, MiTvResult.class);
                                if (miTvResult.getResult().getCode() == 0) {
                                    PromptManager.showBottomMessage(PaymentFeeActivity.this, "支付成功");
                                    AccountDao accountDao = DaoFactory.getInstance().getDao(
                                            AccountDao.class);
                                    accountDao.setVip(true);
                                    if (mMoney != 100) {
                                        accountDao.setValidDate(getOpenMonth(mMoney) * 31);
                                    } else {
                                        accountDao.setValidDate(365);
                                    }
                                    map.clear();
                                    map.put("pay_success_channel", ChanelUtil.getUmengChannel());
                                    MobclickAgent.onEvent(PaymentFeeActivity.this, "pay_success",
                                            map);
                                    MiStatInterface.recordCountEvent("pay_success",
                                            "pay_success", map);
                                    if (isToPlay) {
                                        startPlay();
                                    }
                                    setResult(RESULT_OK);
                                    finish();
                                    overridePendingTransition(R.anim.activity_zoom_in,
                                            R.anim.activity_zoom_out);
                                    LoginInfoManger.closeProgressDialog();
                                } else {
                                    map.clear();
                                    map.put("pay_fail_channel", ChanelUtil.getUmengChannel());
                                    MobclickAgent.onEvent(PaymentFeeActivity.this, "pay_fail", map);
                                    MiStatInterface.recordCountEvent("pay_fail", "pay_fail", map);
                                    PromptManager.showBottomMessage(PaymentFeeActivity.this, "支付失败");
                                }
                            }
                        });
            } catch (RemoteException e) {
                // A RemoteException from creating or paying the order is only logged, and no
                // message is shown.
                e.printStackTrace();
            }
        } else {
            // An empty token, for example after a failed sign-in, shows a failure message without
            // contacting the payment service.
            PromptManager.showBottomMessage(PaymentFeeActivity.this, "支付失败");
        }
    }

    /**
     * Dispatches on request code: 6 is the Domy cash-pay result, and the else branch handles both
     * PayChannelActivity and the sign-in screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 6) {
            if (data != null) {
                // payCashResult holds a JSON object. Only its code field is read, and a result
                // without a code changes nothing.
                String payCashResult = data.getStringExtra("payCashResult");
                Logger.i(TAG, "onActivityResult" + payCashResult);
                try {
                    JSONObject object = new JSONObject(payCashResult);
                    if (object.has("code")) {
                        String returnCode = object.getString("code");
                        // Only the exact code N000000 counts as success, and it grants the same
                        // VIP days as the other routes.
                        if ("N000000".equals(returnCode)) {
                            PromptManager.showBottomMessage(this, "支付成功！");
                            AccountDao accountDao = DaoFactory.getInstance().getDao(AccountDao.class);
                            accountDao.setVip(true);
                            if (mMoney != 100) {
                                accountDao.setValidDate(getOpenMonth(mMoney) * 31);
                            } else {
                                accountDao.setValidDate(365);
                            }
                            map.clear();
                            map.put("pay_success_channel", ChanelUtil.getUmengChannel());
                            MobclickAgent.onEvent(PaymentFeeActivity.this, "pay_success", map);
                            if (isToPlay) {
                                startPlay();
                            }
                            setResult(RESULT_OK);
                            finish();
                            overridePendingTransition(R.anim.activity_zoom_in,
                                    R.anim.activity_zoom_out);
                            LoginInfoManger.closeProgressDialog();
                        } else {
                            map.clear();
                            map.put("pay_fail_channel", ChanelUtil.getUmengChannel());
                            MobclickAgent.onEvent(PaymentFeeActivity.this, "pay_fail", map);
                            PromptManager.showBottomMessage(this, "支付失败！");
                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only logged. The user sees no message and the screen stays
                    // open.
                    e.printStackTrace();
                }
            }
        } else {
            // Only RESULT_OK from PayChannelActivity finishes this screen. A cancel or failure
            // leaves the tiles up for another try.
            if (PAY_OTHER_CHANNEL_REQUEST == requestCode && resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
                overridePendingTransition(R.anim.activity_zoom_in, R.anim.activity_zoom_out);
                LoginInfoManger.closeProgressDialog();
            }

            if (data != null) {
                Bundle b = data.getExtras();
                // Sign-in results are read only when a data intent is present. Success goes to
                // processMiAuthResult, while failure logs error_description and starts no payment.
                if (REQUESTCODE_TOKEN == requestCode) {
                    if (AuthorizeActivity.RESULT_SUCCESS == resultCode) {
                        processMiAuthResult(b);
                    } else if (AuthorizeActivity.RESULT_FAIL == resultCode) {
                        errorDescription = b
                                .getString("error_description");
                        Logger.i(TAG, errorDescription);
                    }
                }
            }
        }
    }
}
