/*
 * Cashier screen that lists payment channels and shows the matching payment fragment beside the
 * list as the user moves through it. onCreate reads the order parameters from the intent and makes
 * sure a tv class is cached. If none is cached it fetches one first, and both the success and
 * failure callbacks then request the payment list, whose result goes to PaymentResponseCallback.
 * Selecting a row copies that channel into the shared paramsModel and swaps the fragment. On the
 * first selection the list jumps to the channel this account used last time. One FocusViewOnDraw
 * highlight is shared by the list and the fragments, and its background switches with whichever
 * side has focus.
 */
package com.letv.tvos.paysdk.appmodule.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver.OnGlobalFocusChangeListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ImageView;
import android.widget.ListView;

import com.dataeye.channel.tv.DCChannelAgent;
import com.dataeye.channel.tv.DCEvent;
import com.letv.commons.net.HttpRequestManager;
import com.letv.commons.net.UrlRequest;
import com.letv.tvos.paysdk.PaySdkManager;
import com.letv.tvos.paysdk.application.data.cache.SessionManager;
import com.letv.tvos.paysdk.application.activity.BaseActivity;
import com.letv.tvos.paysdk.application.network.UrlSet;
import com.letv.tvos.paysdk.appmodule.pay.adapter.OnPaymentItemSelectedListener;
import com.letv.tvos.paysdk.appmodule.pay.adapter.PaymentCardHolder;
import com.letv.tvos.paysdk.appmodule.pay.adapter.PaymentItemHolder;
import com.letv.tvos.paysdk.appmodule.pay.adapter.PaymentListAdapter;
import com.letv.tvos.paysdk.appmodule.pay.model.BaseParamsModel;
import com.letv.tvos.paysdk.appmodule.pay.model.PaymentModel;
import com.letv.tvos.paysdk.interfaces.OnFragmentListener;
import com.letv.tvos.paysdk.interfaces.OnRequestTvClazzListener;
import com.letv.tvos.paysdk.utils.AppUtil;
import com.letv.tvos.paysdk.utils.DateUtil;
import com.letv.tvos.paysdk.utils.DeviceUtil;
import com.letv.tvos.paysdk.utils.LeTvUtils;
import com.letv.tvos.paysdk.utils.ResUtil;
import com.letv.tvos.paysdk.widget.FocusViewOnDraw;
import com.letv.tvos.paysdk.widget.LoadingDialog;
import com.letv.tvos.statistics.LetvEventAgent;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 收银台首页界面
 */
public class PayHomeActivity extends BaseActivity implements OnGlobalFocusChangeListener, OnItemClickListener,
        OnItemSelectedListener, OnPaymentItemSelectedListener, OnFragmentListener, OnRequestTvClazzListener {

    /**
     * Single highlight drawn over the focused view. List rows give it a square shadow and fragment
     * views a rounded one.
     */
    FocusViewOnDraw focusView;
    LoadingDialog loadingDialog;
    /**
     * Recreated on every back press; dismissActivityDialog closes whichever instance is current.
     */
    ExitConfirmDialog exitDialog;

    ListView listView;
    PaymentListAdapter paymentAdapter;
    /**
     * Channel of the fragment last committed. It starts null, so the first selection always
     * commits a fragment. After that, selecting a row of the same channel again, for example when
     * focus returns to the list, keeps the existing fragment.
     */
    private String currentChannelCode;// 判断是否是相同的支付方式

    /**
     * Last row passed to onItemSelected, kept so onGlobalFocusChanged can replay that selection
     * when focus comes back to the list.
     */
    private View selectedView;
    private int selectedPosition;

    ImageView advertImage;
    BaseParamsModel paramsModel;

    /**
     * Stays true until the first selection with a non-null view has finished. It gates both the
     * restore of the last-used channel and the delayed first focus request.
     */
    private boolean initialSelection = true;

    /**
     * 启动收银台
     */
    public static void start(Context context, BaseParamsModel model) {
        Intent intent = new Intent(context, PayHomeActivity.class);
        intent.putExtra("key_order_params_model", model);
        context.startActivity(intent);
    }

    /**
     * The code and model are passed to the cancel listener so it can act on this order. An
     * exception from show() is printed and swallowed, so the caller always continues.
     */
    void showLoadingDialog(int code, BaseParamsModel model) {
        loadingDialog = new LoadingDialog(this, new LoadingDialogListener(this, model));
        loadingDialog.setOnCancelListener(new LoadingDialogCancelListener(this, model, code));
        try {
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtil.getLayoutId(this, "activity_pay_center"));

        listView = (ListView) findViewById(ResUtil.getId(this, "listView"));
        listView.setOnItemSelectedListener(PayHomeActivity.this);
        listView.setOnItemClickListener(PayHomeActivity.this);
        listView.getViewTreeObserver().addOnGlobalFocusChangeListener(PayHomeActivity.this);

        advertImage = (ImageView) findViewById(ResUtil.getId(this, "iv_advert"));

        focusView = (FocusViewOnDraw) findViewById(ResUtil.getId(this, "focusViewOnDraw"));
        focusView.setFocusPadding(getResources().getDimensionPixelSize(ResUtil.getDimenId(this, "s_15")));
        focusView.showFocus();

        // This may be null; every use below checks it, and with null no payment list is ever
        // requested.
        paramsModel = (BaseParamsModel) getIntent().getSerializableExtra("key_order_params_model");

        SessionManager.init(this);
        // An empty cached tv class triggers a server fetch. Both outcomes lead to requestPayments,
        // so the list loads even if the fetch fails.
        if (TextUtils.isEmpty(SessionManager.getTvClazz())) {
            showLoading();
            LeTvUtils.getTvClazzFromServer(this, this);
        } else {
            if (null != paramsModel) {
                String LePay_CoinEnable = AppUtil.getMetaData(getApplicationContext(),
                        "LePay_CoinEnable");
                requestPayments(paramsModel.getSku(), LePay_CoinEnable);
            }
        }

        // 接入统计平台,进入收银台
        Map<String, String> hashMap = new HashMap<String, String>();
        if (paramsModel == null) {
            hashMap.put("account", PaySdkManager.getAccount(this));
        } else {
            hashMap.put("account", paramsModel.getSSOUidOrMac());
        }
        hashMap.put("wifi_mac", DeviceUtil.getMacAddress(this));
        hashMap.put("wire_mac", DeviceUtil.getEth0MacAddress(this));
        hashMap.put("open_time", DateUtil.getStringDateFromMilliseconds(System.currentTimeMillis()));
        hashMap.put("app_id", PaySdkManager.getAppId());
        hashMap.put("app_name", AppUtil.getAppName(this));
        hashMap.put("app_package_name", getPackageName());
        LetvEventAgent.onEvent(this, "event_id_pay_sdk_start", hashMap);
        DCEvent.onEvent("event_id_pay_sdk_start", hashMap);
    }

    /**
     * Shows loading and sends the payment-type request for this sku. The response, parsed with
     * PaymentTypeToken's type, is handled by PaymentResponseCallback.
     */
    private void requestPayments(String sku, String LePay_CoinEnable) {
        showLoading();
        UrlRequest urlRequest = UrlSet.getPaymentUrl(sku, LePay_CoinEnable, getPackageName());
        Type requestType = new PaymentTypeToken(PayHomeActivity.this).getType();
        HttpRequestManager.getInstance();
        HttpRequestManager.execute(urlRequest, new PaymentResponseCallback(this, requestType));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener added in onCreate so the view tree stops calling back into this
        // destroyed activity.
        if (listView != null) {
            listView.getViewTreeObserver().removeOnGlobalFocusChangeListener(this);
        }
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        // Only list rows carry a PaymentItemHolder tag; fragment views are handled in
        // onFragmentFocusChange instead.
        if (newFocus == null || newFocus.getTag() == null) {
            return;
        }

        if ((newFocus.getTag()) instanceof PaymentItemHolder) {
            focusView.setFocusBackground(ResUtil.getDrawableId(this, "background_shadow"),
                    getResources().getDimensionPixelSize(ResUtil.getDimenId(this, "s_26")));
            if (!focusView.isShown()) {
                focusView.showFocus();
            }

            // Replays the remembered selection so the highlight and fragment match the row when
            // focus returns from the fragment. currentChannelCode prevents the fragment from being
            // rebuilt.
            if (selectedView != null) {
                onItemSelected(listView, selectedView, selectedPosition, selectedView.getId());
            }
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Adapter-side entry point that runs the same logic as a list selection.
     */
    @Override
    public final void onPaymentItemSelected(AdapterView<?> parent, View view, int position, long id) {
        onItemSelected(parent, view, position, id);
    }

    /**
     * Remembers the row, then decides which fragment to show and how to move focus. A null view is
     * recorded but otherwise ignored, leaving initialSelection unchanged.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        selectedView = view;
        selectedPosition = position;
        if (view != null) {
            PaymentItemHolder holder = (PaymentItemHolder) view.getTag();
            // First selection only: the account's stored last payment model is compared with this
            // row's channel.
            if (null != paramsModel && initialSelection) {
                SessionManager.init(this);
                // 读取上一次的支付方式
                PaymentModel model = SessionManager.getLastPaymentModel(paramsModel.getSSOUidOrMac());
                // Example: the last channel was ALI_CLIENT but the list opened on a WX_NATIVE row.
                // The loop finds the ALI_CLIENT row, selects it and returns without showing a
                // fragment or clearing initialSelection. The next selection callback therefore
                // takes this path again, and with the channels now equal it shows that row's
                // fragment. If no row has the stored channel, the current row's fragment is shown.
                if (model != null && (holder.paymentModel == null
                        || !holder.paymentModel.channelCode.equals(model.channelCode))) {
                    for (PaymentItemHolder listHolder : paymentAdapter.getItemHolders()) {
                        if (listHolder.paymentModel != null
                                && listHolder.paymentModel.channelCode.equals(model.channelCode)) {
                            // 找到焦点的position,主要解决初始化页面打开的时候需要显示上次支付的界面
                            listView.setSelection(listHolder.position);
                            view.requestFocus();
                            return;
                        }
                    }
                    showPaymentFragment(holder.paymentModel);
                } else {
                    showPaymentFragment(holder.paymentModel);
                }
            } else {
                showPaymentFragment(holder.paymentModel);
            }
            // The first focus request is delayed 300 ms through FocusRunnable. Later selections
            // take focus immediately and move the highlight.
            if (initialSelection) {
                view.postDelayed(new FocusRunnable(this, view), 300);
            } else {
                if (view != null) {
                    view.requestFocus();
                    focusView.moveFocusTo(view, 2);
                }
            }
            initialSelection = false;
        }
    }

    /**
     * A null model does nothing at all, so no fragment and no analytics event. The chosen name,
     * type code and channel code are copied into paramsModel before it is bundled, so the fragment
     * receives the selected channel.
     */
    private void showPaymentFragment(PaymentModel model) {
        if (null != model) {
            if (null != paramsModel) {
                paramsModel.setPaymentName(model.name);
                paramsModel.setPaymentTypeCode(model.typeCode);
                paramsModel.setPaymentChannelCode(model.channelCode);
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("key_order_params_model", paramsModel);
            bundle.putSerializable("key_payment_model", model);
            // WX_NATIVE and ALI_CLIENT use the same fragment class but different instances, so
            // switching between them still replaces the fragment. A channel code not listed here
            // commits nothing and leaves currentChannelCode unchanged, but the event below is
            // still sent.
            if ("WX_NATIVE".equals(model.channelCode)) {
                if (!"WX_NATIVE".equals(currentChannelCode)) {
                    ThirdPartyPayFragment wxNativeFragment = new ThirdPartyPayFragment();
                    wxNativeFragment.setArguments(bundle);
                    getSupportFragmentManager().beginTransaction()
                            .replace(ResUtil.getId(getApplicationContext(), "frameLayout"), wxNativeFragment).commit();
                    currentChannelCode = "WX_NATIVE";
                }
            } else if ("ALI_CLIENT".equals(model.channelCode)) {
                if (!"ALI_CLIENT".equals(currentChannelCode)) {
                    ThirdPartyPayFragment aliPayFragment = new ThirdPartyPayFragment();
                    aliPayFragment.setArguments(bundle);
                    getSupportFragmentManager().beginTransaction()
                            .replace(ResUtil.getId(getApplicationContext(), "frameLayout"), aliPayFragment).commit();
                    currentChannelCode = "ALI_CLIENT";
                }
            } else if ("VIRTUAL_CURRENCY".equals(model.channelCode)) {
                if (!"VIRTUAL_CURRENCY".equals(currentChannelCode)) {
                    VirtualCurrencyFragment ccFragment = new VirtualCurrencyFragment();
                    ccFragment.setArguments(bundle);
                    getSupportFragmentManager().beginTransaction()
                            .replace(ResUtil.getId(getApplicationContext(), "frameLayout"), ccFragment).commit();
                    currentChannelCode = "VIRTUAL_CURRENCY";
                }
            } else if ("SZF_CARD".equals(model.channelCode)) {
                if (!"SZF_CARD".equals(currentChannelCode)) {
                    SzfCardFragment szfCardFragment = new SzfCardFragment();
                    szfCardFragment.setArguments(bundle);
                    getSupportFragmentManager().beginTransaction()
                            .replace(ResUtil.getId(getApplicationContext(), "frameLayout"), szfCardFragment).commit();
                    currentChannelCode = "SZF_CARD";
                }
            }

            // Selection analytics; without an order the payment name is reported as "unKnown".
            Map<String, String> hashMap = new HashMap<String, String>();
            if (paramsModel == null) {
                hashMap.put("account", PaySdkManager.getAccount(this));
                hashMap.put("pay_name", "unKnown");
            } else {
                hashMap.put("account", paramsModel.getSSOUidOrMac());
                hashMap.put("pay_name", paramsModel.getPaymentName());
            }
            hashMap.put("wifi_mac", DeviceUtil.getMacAddress(this));
            hashMap.put("wire_mac", DeviceUtil.getEth0MacAddress(this));
            hashMap.put("open_time", DateUtil.getStringDateFromMilliseconds(System.currentTimeMillis()));
            hashMap.put("app_id", PaySdkManager.getAppId());
            hashMap.put("app_name", AppUtil.getAppName(this));
            hashMap.put("app_package_name", getPackageName());
            LetvEventAgent.onEvent(this, "event_id_payment_selected", hashMap);
            DCEvent.onEvent("event_id_payment_selected", hashMap);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onClickEvent(View view) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        LetvEventAgent.onPause(this);
        DCChannelAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LetvEventAgent.onResume(this);
        DCChannelAgent.onResume(this);
    }

    /**
     * Losing focus is ignored. Fragment views get the rounded background and their own padding,
     * and card views hide the highlight after it has been moved.
     */
    @Override
    public void onFragmentFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            focusView.setFocusBackground(ResUtil.getDrawableId(this, "background_shadow_round"),
                    getResources().getDimensionPixelSize(ResUtil.getDimenId(this, "s_28")));
            focusView.moveFocusTo(view, 2);
            if ((view.getTag()) instanceof PaymentCardHolder) {
                focusView.hideFocus();
            } else {
                if (!focusView.isShown()) {
                    focusView.showFocus();
                }
            }
        }
    }

    @Override
    public void dismissActivityDialog() {
        if (null != exitDialog && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
    }

    /**
     * super is not called, so back never closes the screen directly; only the exit dialog, through
     * ExitDialogCallback, decides what happens. An exception from show() is printed and swallowed.
     */
    @Override
    public void onBackPressed() {
        exitDialog = ExitConfirmDialog.create(this);
        exitDialog.setOnExitListener(new ExitDialogCallback(this));
        try {
            exitDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResponseTvClazzSuccess() {
        hideLoading();
        if (null != paramsModel) {
            String LePay_CoinEnable = AppUtil.getMetaData(getApplicationContext(), "LePay_CoinEnable");
            requestPayments(paramsModel.getSku(), LePay_CoinEnable);
        }
    }

    /**
     * A failed tv class fetch is treated like success: the payment list is still requested.
     */
    @Override
    public void onResponseTvClazzFailure(int requestCode) {
        hideLoading();
        if (null != paramsModel) {
            String LePay_CoinEnable = AppUtil.getMetaData(getApplicationContext(), "LePay_CoinEnable");
            requestPayments(paramsModel.getSku(), LePay_CoinEnable);
        }
    }
}
