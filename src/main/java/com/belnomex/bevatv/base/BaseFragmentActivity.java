/*
 * Runs the shared set-up of fragment activities and drives channel payments: each execute*Pay
 * either calls a channel SDK with a callback or starts a cashier activity for a result.
 * startPayActivity keeps the open order in mPayOrder, and onActivityResult maps each cashier's
 * answer, by request code, to PAY_SUCCESS, PAY_FAIL or PAY_CANCEL. onChannelPayResult then clears
 * mPayOrder and hands the outcome to PurchaseManager. Channel set-up helpers read a device code or
 * hold a user centre binding around the page, and the analytic methods log per-channel events for
 * a given state.
 */
package com.belnomex.bevatv.base;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.belnomex.bevatv.activity.HuanPayActivity;
import com.belnomex.bevatv.activity.NewtvPayActivity;
import com.belnomex.bevatv.bean.DialogInfo;
import com.belnomex.bevatv.bean.OrderBean;
import com.belnomex.bevatv.bean.PayinfoBean;
import com.belnomex.bevatv.constant.EventConstants;
import com.belnomex.bevatv.constant.PayConfig;
import com.belnomex.bevatv.ui.PromptManager;
import com.belnomex.bevatv.ui.PurchaseManager;
import com.belnomex.bevatv.utils.AnalyticManager;
import com.belnomex.bevatv.utils.AnalyticUtils;
import com.belnomex.bevatv.utils.ChannelUtils;
import com.belnomex.bevatv.utils.DomyPayInfo;
import com.belnomex.bevatv.utils.NetErrorManger;
import com.belnomex.bevatv.utils.SharedPreferencesUtils;
import com.belnomex.bevatv.view.CommonDialog;
import com.coocaa.ccapi.CcApi;
import com.coocaa.ccapi.OrderData;
import com.dangbei.dangbeipaysdknew.DangBeiPayActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.xmxgame.pay.PayInfo;
import com.xmxgame.pay.TVPayment;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.disposables.Disposable;

/**
 * Base of the fragment activities. onCreate keeps the launching intent (its "from" extra names the
 * page that opened this one) and runs setContentLayout, findViewById and initWidgets in that order;
 * getDataFromServer is left to the subclass to call. It also holds the progress, error and empty
 * views and the channel pay helpers: each execute*Pay hands the order to the channel's cashier and
 * reports the outcome through PurchaseManager (exePaySuccess, or exePayFail/exePayCancel plus the
 * failure or cancel report).
 */
public class BaseFragmentActivity extends FragmentActivity {

    /**
     * Message on tclHandler that asks the page to offer a retry of the TCL VIP check.
     */
    private static final int TCL_RETRY = 8;
    /**
     * Passed to DomyPayInfo.initDevice together with tclHandler; it must differ from TCL_RETRY, or
     * a device-ready message would open the retry dialog.
     */
    private static final int DOMY_DEVICE_READY = 9;

    protected String TAG = getClass().getSimpleName();
    protected Intent mIntent;
    protected SharedPreferences mSharedPreferences;
    protected ImageLoader mImgLoader;
    /**
     * The launching intent's "from" extra, which is null when the opener set none.
     */
    protected String from;
    /**
     * Channel name read once in onCreate. The init, analytics and ZNDS pay code compare against
     * it, while bindTclService and unbindTclService take the channel as a parameter instead.
     */
    protected String baseChannel;

    /**
     * Order whose cashier screen is open; its result comes back in onActivityResult.
     */
    private OrderBean mPayOrder;
    /**
     * Kept so that showEmptyView can dismiss an open empty dialog before making a new one, which
     * leaves at most one on screen.
     */
    private CommonDialog mEmptyDialog;
    /**
     * True only between a successful bindService and the matching unbind. It guards against
     * binding twice and against unbinding a connection that was never bound, which the platform
     * rejects with an exception.
     */
    private boolean isTclBound;

    /**
     * Built with no Looper, so it handles messages on the thread that creates the activity, the
     * main thread, where dialogs can be shown.
     */
    protected Handler tclHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // DOMY_DEVICE_READY only signals that the device code is now in the preferences.
            if (msg.what == TCL_RETRY) {
                showTCLRetry();
            }
        }
    };

    /**
     * Both callbacks are empty: the connection exists only to hold the binding while the page
     * lives, and nothing is read from the binder.
     */
    private ServiceConnection mTclConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIntent = getIntent();
        // Read before the layout hooks run, so subclasses can use from in initWidgets.
        from = mIntent.getStringExtra("from");
        baseChannel = ChannelUtils.getUmengChannel();
        mSharedPreferences = SharedPreferencesUtils.getSharedPreferences(this);
        mImgLoader = ImageLoader.getInstance();
        setContentLayout();
        findViewById();
        initWidgets();
    }

    /**
     * Empty defaults, unlike BaseActivity where these are abstract; a subclass overrides only the
     * steps it needs.
     */
    public void setContentLayout() {
    }

    public void findViewById() {
    }

    public void initWidgets() {
    }

    /**
     * Empty by default, so the error dialog's retry does nothing unless the page overrides it.
     */
    public void getDataFromServer() {
    }

    public void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    public void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void openActivity(Intent intent) {
        startActivity(intent);
    }

    /**
     * Network error dialog: retry runs getDataFromServer again, the second button leaves the app.
     */
    public void showError() {
        NetErrorManger.showErrorDialog(this, new NetErrorManger.BtnClicklistener() {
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

    public void showPorgress() {
        PromptManager.showProgressDialog(this);
    }

    public void hiddenProgress() {
        PromptManager.closeProgressDialog();
    }

    /**
     * Closes the progress and offers retry or cancel; an empty message shows the general one.
     */
    public void showEmptyView(String msg) {
        // The progress dialog is closed first so that it is not left on screen behind the retry
        // dialog.
        hiddenProgress();
        if (mEmptyDialog != null && mEmptyDialog.isShowing()) {
            mEmptyDialog.dismiss();
        }
        DialogInfo info = new DialogInfo();
        info.body = TextUtils.isEmpty(msg) ? "加载失败，请重试" : msg;
        info.leftBtnText = "重试";
        info.rightBtnText = "取消";
        info.isRightBtnShow = true;
        mEmptyDialog = new CommonDialog(this, info);
        mEmptyDialog.setOnBtnClickListener(new CommonDialog.OnDialogBtnClickListener() {
            @Override
            public void onLeftClick() {
                // Dismissed before the hook runs, so a retry that fails again can call
                // showEmptyView afresh.
                mEmptyDialog.dismiss();
                onEmptyRetry();
            }

            @Override
            public void onRightClick() {
                mEmptyDialog.dismiss();
                onEmptyCancel();
            }
        });
        mEmptyDialog.show();
    }

    public void onEmptyRetry() {
    }

    public void onEmptyCancel() {
    }

    /**
     * Accepts any number of subscriptions and skips nulls and those already disposed, so it can be
     * called for requests that never started or have already finished.
     */
    public void dispose(Disposable... disposables) {
        for (Disposable disposable : disposables) {
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    /**
     * Called on tclHandler's retry message; pages that sell TCL VIP show their retry dialog.
     */
    protected void showTCLRetry() {
    }

    /**
     * On the DAMAI channel, reads the device code that the cashier needs into the preferences
     * ("devcode").
     */
    public void initDomyDevice() {
        if ("DAMAI".equals(baseChannel)) {
            new DomyPayInfo(this).initDevice(mSharedPreferences, tclHandler, DOMY_DEVICE_READY);
        }
    }

    /**
     * On the TCL channel, binds the TCL user centre's service for the length of the page.
     */
    public void bindTclService(String channel) {
        // The channel is passed in rather than read from baseChannel, and a second call while
        // bound does nothing.
        if ("TCL".equals(channel) && !isTclBound) {
            Intent intent = new Intent();
            intent.setPackage(PayConfig.usercenterPkn);
            try {
                // bindService returns false when no matching service exists, and a
                // RuntimeException such as a SecurityException is caught below. Both leave
                // isTclBound false, so unbindTclService will not unbind.
                isTclBound = bindService(intent, mTclConnection, BIND_AUTO_CREATE);
            } catch (RuntimeException e) {
                isTclBound = false;
            }
        }
    }

    public void unbindTclService(String channel) {
        if ("TCL".equals(channel) && isTclBound) {
            // Must use the same connection object that bindService received.
            unbindService(mTclConnection);
            isTclBound = false;
        }
    }

    /**
     * DAMAI: the cash cashier app (PayConfig.ACTION) answers in onActivityResult.
     */
    public void executeDomyPay(OrderBean orderBean, PayinfoBean payinfoBean) {
        DomyPayInfo domyPayInfo = new DomyPayInfo(this);
        // The cashier is found by action and category, not by class, so if no app answers,
        // startPayActivity catches ActivityNotFoundException and reports a failure.
        Intent intent = new Intent(PayConfig.ACTION);
        intent.addCategory(PayConfig.CATEGORY);
        // The fee is divided by 100 and turned into text: a fee of 1990 gives "19.9" and a fee of
        // 2000 gives "20.0".
        intent.putExtra("cashAmt", payinfoBean.getFee() / 100.0 + "");
        intent.putExtra("productName", payinfoBean.getProName());
        intent.putExtra("chargingDuration", payinfoBean.getDays());
        intent.putExtra("packageName", domyPayInfo.getPackageName());
        intent.putExtra("appendAttr", orderBean.getAttach());
        startPayActivity(intent, PayConfig.REQUEST_PAY_CASH_CODE, orderBean);
    }

    public void executeCoocaaPay(final OrderBean orderBean, PayinfoBean payinfoBean) {
        // Payment runs through the SDK call and its callback, not through an activity result, so
        // mPayOrder is never set for this channel.
        CcApi api = new CcApi(this);
        OrderData orderData = new OrderData();
        orderData.setTradeId(orderBean.getOrder_no());
        orderData.setProductName(payinfoBean.getProName());
        orderData.setProductsubName("");
        orderData.setProductType("虚拟");
        // The amount is a float on the same scale as the other channels: a fee of 1990 becomes
        // 19.9f.
        orderData.setamount(payinfoBean.getFee() / 100f);
        api.purchase(orderData, new CcApi.PurchaseCallBack() {
            @Override
            public void pBack(int code, String orderID, String message, String uid) {
                // Code 0 is success and code 1 is failure; any other code, including unknown ones,
                // is treated as a cancel.
                if (code == 0) {
                    onChannelPayResult(PurchaseManager.PAY_SUCCESS, orderBean);
                } else if (code == 1) {
                    onChannelPayResult(PurchaseManager.PAY_FAIL, orderBean);
                } else {
                    onChannelPayResult(PurchaseManager.PAY_CANCEL, orderBean);
                }
            }
        });
    }

    public void executeZndsPay(OrderBean orderBean, PayinfoBean payinfoBean) {
        Intent intent = new Intent(this, DangBeiPayActivity.class);
        // The product id sent is the product type, not an order or product number.
        intent.putExtra("PID", String.valueOf(payinfoBean.getProd_type()));
        intent.putExtra("Pname", payinfoBean.getProName());
        // Sent as the text of a float division: a fee of 1990 gives "19.9".
        intent.putExtra("Pprice", String.valueOf(payinfoBean.getFee() / 100f));
        intent.putExtra("Pdesc", payinfoBean.getProName());
        intent.putExtra("Pchannel", baseChannel);
        // The order number and the extra go through ChannelUtils helpers before being sent, while
        // the plain order stays in mPayOrder for the result.
        intent.putExtra("order", ChannelUtils.getZNDSOrderNo(orderBean.getOrder_no()));
        intent.putExtra("extra", ChannelUtils.getZNDSextra(payinfoBean.getProName()));
        startPayActivity(intent, PayConfig.REQUEST_ZNDS_PAY_CODE, orderBean);
    }

    public void executeHuanPay(OrderBean orderBean, PayinfoBean payinfoBean) {
        Intent intent = new Intent(this, HuanPayActivity.class);
        intent.putExtra("appSerialNo", orderBean.getOrder_no());
        intent.putExtra("productName", payinfoBean.getProName());
        // A fee of 1990 is sent as "19.9", and the attach string goes as the extension.
        intent.putExtra("productPrice", String.valueOf(payinfoBean.getFee() / 100.0));
        intent.putExtra("extension", orderBean.getAttach());
        startPayActivity(intent, PayConfig.REQUEST_HUAN_PAY_CODE, orderBean);
    }

    public void executeShafaPay(final OrderBean orderBean, PayinfoBean payinfoBean) {
        // The SDK is initialised on every payment, before the order is created.
        TVPayment.init(this);
        PayInfo payInfo = new PayInfo();
        JSONObject customData = null;
        try {
            // If the attach is not valid JSON, the exception is only printed and customData stays
            // null, so the order is created with no custom data rather than aborted.
            customData = new JSONObject(orderBean.getAttach());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        payInfo.setCustomData(customData);
        payInfo.setName(payinfoBean.getProName());
        // Always one unit at the full price: a fee of 1990 gives a price of 19.9.
        payInfo.setQuantity(1);
        payInfo.setPrice(payinfoBean.getFee() / 100.0);
        payInfo.setExtras(orderBean.getOrder_no());
        TVPayment.create(payInfo, new TVPayment.Callback() {
            @Override
            public void onStatusChanged(int status, PayInfo info) {
                // Only four statuses are acted on: 11 success, 12 failure, -1 cancel, and 2 only
                // shows a bottom message without telling PurchaseManager. Any other status is
                // ignored, so no result reaches the page for it.
                switch (status) {
                    case 2:
                        PromptManager.showBottomMessage(BaseFragmentActivity.this, "订单创建失败");
                        break;
                    case -1:
                        onChannelPayResult(PurchaseManager.PAY_CANCEL, orderBean);
                        break;
                    case 11:
                        onChannelPayResult(PurchaseManager.PAY_SUCCESS, orderBean);
                        break;
                    case 12:
                        onChannelPayResult(PurchaseManager.PAY_FAIL, orderBean);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * The FENGXING cashier SDK is not part of this build, so the payment fails.
     */
    public void executeFengXingPay(OrderBean orderBean, PayinfoBean payinfoBean) {
        // Reported at once, so the page's failure handling and reportResult run without any
        // cashier being shown.
        onChannelPayResult(PurchaseManager.PAY_FAIL, orderBean);
    }

    /**
     * The TCL user centre's pay interface is not part of this build, so the payment fails.
     */
    public void executeTclPay(OrderBean orderBean, PayinfoBean payinfoBean) {
        onChannelPayResult(PurchaseManager.PAY_FAIL, orderBean);
    }

    /**
     * NEWTV: NewtvPayActivity shows the order's pay code, polls and reports the result itself.
     */
    public void executeNEWTVPay(OrderBean orderBean, PayinfoBean payinfoBean) {
        // Started with startActivity, not startPayActivity, so mPayOrder stays unset and
        // onActivityResult never sees this channel; the order and its code URL travel as extras.
        Intent intent = new Intent(this, NewtvPayActivity.class);
        intent.putExtra("payinfo", payinfoBean);
        intent.putExtra("order", orderBean);
        intent.putExtra("code", orderBean.getCode_url());
        startActivity(intent);
    }

    private void startPayActivity(Intent intent, int requestCode, OrderBean orderBean) {
        // Stored before the start so that onActivityResult can match the answer to this order;
        // onActivityResult ignores results while this field is null.
        mPayOrder = orderBean;
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            // No app handles the intent, so a failure is reported straight away, which also clears
            // mPayOrder.
            onChannelPayResult(PurchaseManager.PAY_FAIL, orderBean);
        }
    }

    private void onChannelPayResult(int state, OrderBean orderBean) {
        // Cleared first, so a later result for the same order, or a result with no open order, is
        // dropped by onActivityResult's null check.
        mPayOrder = null;
        if (state == PurchaseManager.PAY_SUCCESS) {
            // Success returns here, so reportResult runs only for failures and cancels.
            PurchaseManager.getInstance().exePaySuccess(orderBean);
            return;
        }
        if (state == PurchaseManager.PAY_FAIL) {
            PurchaseManager.getInstance().exePayFail();
        } else {
            PurchaseManager.getInstance().exePayCancel();
        }
        PurchaseManager.getInstance().reportResult(state, orderBean);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // No order is open: the result did not come from a cashier started here, or it was already
        // handled.
        if (mPayOrder == null) {
            return;
        }
        if (requestCode == PayConfig.REQUEST_ZNDS_PAY_CODE) {
            // "back": 1 paid, 0 cancelled, anything else failed.
            int back = data == null || data.getExtras() == null ? -1 : data.getExtras().getInt("back", -1);
            // No data or no "back" extra gives -1, so a cashier closed without answering counts as
            // a failure, not a cancel.
            onChannelPayResult(back == 1 ? PurchaseManager.PAY_SUCCESS
                    : back == 0 ? PurchaseManager.PAY_CANCEL : PurchaseManager.PAY_FAIL, mPayOrder);
        } else if (requestCode == PayConfig.REQUEST_HUAN_PAY_CODE) {
            // Every outcome other than a cancel needs RESULT_OK with data; a back press yields
            // RESULT_CANCELED by default and lands here.
            if (resultCode != RESULT_OK || data == null) {
                onChannelPayResult(PurchaseManager.PAY_CANCEL, mPayOrder);
            } else {
                // A missing "state" extra reads as 0 and counts as a failure; any non-zero value,
                // for example 1 or 2, counts as success.
                onChannelPayResult(data.getIntExtra("state", 0) == 0 ? PurchaseManager.PAY_FAIL
                        : PurchaseManager.PAY_SUCCESS, mPayOrder);
            }
        } else if (requestCode == PayConfig.REQUEST_PAY_CASH_CODE) {
            // The cash cashier answers a JSON "payCashResult" whose code N000000 means paid.
            String returnCode = null;
            if (data != null && data.getStringExtra("payCashResult") != null) {
                try {
                    // optString gives an empty string when the JSON has no "code", so such an
                    // answer counts as a failure rather than a cancel.
                    returnCode = new JSONObject(data.getStringExtra("payCashResult")).optString("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Missing data, a missing extra or text that is not JSON all leave returnCode null,
            // which counts as a cancel.
            if (returnCode == null) {
                onChannelPayResult(PurchaseManager.PAY_CANCEL, mPayOrder);
            } else {
                onChannelPayResult("N000000".equals(returnCode) ? PurchaseManager.PAY_SUCCESS
                        : PurchaseManager.PAY_FAIL, mPayOrder);
            }
        }
    }

    /**
     * VIP purchase analytics of the running channel; state is PurchaseManager's PAY_SUCCESS,
     * PAY_FAIL or PAY_CANCEL. NEWTV results are counted by NewtvPayActivity.
     */
    public void analyticVipForChannel(PayinfoBean payinfoBean, int state) {
        // A null bean still logs the event, with a null title.
        String title = payinfoBean == null ? null : payinfoBean.getProName();
        // The channel comes from onCreate, not from the caller, and a channel that matches none of
        // the branches logs nothing.
        String channel = baseChannel;
        // Branches are tried in order, so a channel that equals a name checked earlier and also
        // passes isZNDSPayChannel is counted under the earlier branch.
        if ("DAMAI".equals(channel)) {
            // In every branch, any state other than PAY_SUCCESS or PAY_FAIL is counted as a
            // cancel.
            if (state == PurchaseManager.PAY_SUCCESS) AnalyticUtils.onDomyPaySuccess(this, title);
            else if (state == PurchaseManager.PAY_FAIL) AnalyticUtils.onDomyPayFail(this, title);
            else AnalyticUtils.onDomyPayCancel(this, title);
        } else if ("COOCAA".equals(channel) || "COOCAAYZ".equals(channel)) {
            if (state == PurchaseManager.PAY_SUCCESS) AnalyticUtils.onCoocaaPaySuccess(this, title);
            else if (state == PurchaseManager.PAY_FAIL) AnalyticUtils.onCoocaaPayFail(this, title);
            else AnalyticUtils.onCoocaaPayCancel(this, title);
        } else if (ChannelUtils.isZNDSPayChannel(channel)) {
            if (state == PurchaseManager.PAY_SUCCESS) AnalyticUtils.onZndsPaySuccess(this, title);
            else if (state == PurchaseManager.PAY_FAIL) AnalyticUtils.onZndsPayFail(this, title);
            else AnalyticUtils.onZndsPayCancel(this, title);
        } else if ("SHAFA".equals(channel) || "SHAFATCL".equals(channel)) {
            if (state == PurchaseManager.PAY_SUCCESS) AnalyticUtils.onShafaPaySuccess(this, title);
            else if (state == PurchaseManager.PAY_FAIL) AnalyticUtils.onShafaPayFail(this, title);
            else AnalyticUtils.onShafaPayCancel(this, title);
        } else if ("HUANWANG".equals(channel)) {
            if (state == PurchaseManager.PAY_SUCCESS) AnalyticUtils.onHuanPaySuccess(this, title);
            else if (state == PurchaseManager.PAY_FAIL) AnalyticUtils.onHuanPayFail(this, title);
            else AnalyticUtils.onHuanPayCancel(this, title);
        } else if ("FENGXING".equals(channel)) {
            if (state == PurchaseManager.PAY_SUCCESS) AnalyticUtils.onFengxingPaySuccess(this, title);
            else if (state == PurchaseManager.PAY_FAIL) AnalyticUtils.onFengxingPayFail(this, title);
            else AnalyticUtils.onFengxingPayCancel(this, title);
        } else if ("TCL".equals(channel)) {
            if (state == PurchaseManager.PAY_SUCCESS) AnalyticUtils.onTCLPaySuccess(this, title);
            else if (state == PurchaseManager.PAY_FAIL) AnalyticUtils.onTCLPayFail(this, title);
            else AnalyticUtils.onTCLPayCancel(this, title);
        }
    }

    /**
     * Album purchase analytics of the running channel; state as in analyticVipForChannel.
     */
    public void analyticAlbumForChannel(int state) {
        String channel = baseChannel;
        // All three stay null for a channel outside the list, which leaves eventId null and logs
        // nothing.
        String success = null, fail = null, cancel = null;
        if ("DAMAI".equals(channel)) {
            success = EventConstants.DomyPurchase.EventIds.DOMY_ALBUM_PAY_SUCCESS;
            fail = EventConstants.DomyPurchase.EventIds.DOMY_ALBUM_PAY_FAIL;
            cancel = EventConstants.DomyPurchase.EventIds.DOMY_ALBUM_PAY_CANCEL;
        } else if ("COOCAA".equals(channel) || "COOCAAYZ".equals(channel)) {
            success = EventConstants.CooCaaPurchase.EventIds.COOCAA_ALBUM_PAY_SUCCESS;
            fail = EventConstants.CooCaaPurchase.EventIds.COOCAA_ALBUM_PAY_FAIL;
            cancel = EventConstants.CooCaaPurchase.EventIds.COOCAA_ALBUM_PAY_CANCEL;
        } else if (ChannelUtils.isZNDSPayChannel(channel)) {
            success = EventConstants.ZndsPurchase.EventIds.ZNDS_ALBUM_PAY_SUCCESS;
            fail = EventConstants.ZndsPurchase.EventIds.ZNDS_ALBUM_PAY_FAIL;
            cancel = EventConstants.ZndsPurchase.EventIds.ZNDS_ALBUM_PAY_CANCEL;
        } else if ("SHAFA".equals(channel) || "SHAFATCL".equals(channel)) {
            success = EventConstants.ShafaPurchase.EventIds.SHAFA_ALBUM_PAY_SUCCESS;
            fail = EventConstants.ShafaPurchase.EventIds.SHAFA_ALBUM_PAY_FAIL;
            cancel = EventConstants.ShafaPurchase.EventIds.SHAFA_ALBUM_PAY_CANCEL;
        } else if ("HUANWANG".equals(channel)) {
            success = EventConstants.HuanPurchase.EventIds.HUAN_ALBUM_PAY_SUCCESS;
            fail = EventConstants.HuanPurchase.EventIds.HUAN_ALBUM_PAY_FAIL;
            cancel = EventConstants.HuanPurchase.EventIds.HUAN_ALBUM_PAY_CANCEL;
        } else if ("FENGXING".equals(channel)) {
            success = EventConstants.FengXingPurchase.EventIds.FENGXING_ALBUM_PAY_SUCCESS;
            fail = EventConstants.FengXingPurchase.EventIds.FENGXING_ALBUM_PAY_FAIL;
            cancel = EventConstants.FengXingPurchase.EventIds.FENGXING_ALBUM_PAY_CANCEL;
        } else if ("TCL".equals(channel)) {
            success = EventConstants.TCLPurchase.EventIds.TCL_ALBUM_PAY_SUCCESS;
            fail = EventConstants.TCLPurchase.EventIds.TCL_ALBUM_PAY_FAIL;
            cancel = EventConstants.TCLPurchase.EventIds.TCL_ALBUM_PAY_CANCEL;
        }
        // Same mapping as in analyticVipForChannel: for example, state PAY_FAIL on "TCL" picks
        // TCL_ALBUM_PAY_FAIL, and any unknown state picks the cancel id.
        String eventId = state == PurchaseManager.PAY_SUCCESS ? success
                : state == PurchaseManager.PAY_FAIL ? fail : cancel;
        if (eventId != null) {
            AnalyticManager.onEvent(this, eventId);
        }
    }
}
