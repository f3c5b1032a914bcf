/*
 * VIP plan chooser. It loads the VIP list into a ViewPager of grid pages, tracks the single plan
 * the user checks, and on confirm creates a VIP order from the account, access token, sku and
 * price. Key and touch events record whether the last move went left, so onPageSelected can place
 * focus on a suitable item of the new page. Back reports a failure through the pay callback with
 * CODE_6000, and both back and onDestroy call PaySdkManager.release.
 */
package com.letv.tvos.paysdk.appmodule.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.dataeye.channel.tv.DCChannelAgent;
import com.dataeye.channel.tv.DCEvent;
import com.letv.commons.net.HttpRequestManager;
import com.letv.commons.net.UrlRequest;
import com.letv.tvos.paysdk.PaySdkManager;
import com.letv.tvos.paysdk.application.activity.BaseActivity;
import com.letv.tvos.paysdk.application.network.UrlSet;
import com.letv.tvos.paysdk.appmodule.pay.adapter.OnVipSelectedListener;
import com.letv.tvos.paysdk.appmodule.pay.adapter.VipItemHolder;
import com.letv.tvos.paysdk.appmodule.pay.model.BaseParamsModel;
import com.letv.tvos.paysdk.appmodule.pay.model.VipModel;
import com.letv.tvos.paysdk.constant.ErrorEnum;
import com.letv.tvos.paysdk.utils.AppUtil;
import com.letv.tvos.paysdk.utils.DateUtil;
import com.letv.tvos.paysdk.utils.DeviceUtil;
import com.letv.tvos.paysdk.utils.ErrorUtils;
import com.letv.tvos.paysdk.utils.ResUtil;
import com.letv.tvos.paysdk.utils.ToastUtil;
import com.letv.tvos.paysdk.widget.GridViewTV;
import com.letv.tvos.paysdk.widget.LoadingDialog;
import com.letv.tvos.statistics.LetvEventAgent;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class VipChooseActivity extends BaseActivity implements ViewPager.OnPageChangeListener, OnVipSelectedListener {

    LoadingDialog loadingDialog;
    ViewPager viewPager;

    BaseParamsModel paramsModel;
    /**
     * Stays null until onVipSelected runs; confirming needs it.
     */
    private VipModel selectedVip;// 选中的VIP

    /**
     * Either View.FOCUS_LEFT or -1, rewritten on every dispatched key event and on every touch
     * release.
     */
    private int focusDirection;// 焦点移动方向
    /**
     * Set from outside through setFocusFromEnd, and read only in onPageSelected.
     */
    private boolean focusFromEnd;// 是否从新的一页最后一行开始获取焦点
    /**
     * 按下时的X坐标，用于判断滑动方向
     */
    private float touchDownX = 0;

    /**
     * 启动VIP选择界面
     */
    public static void start(Context context, BaseParamsModel model) {
        Intent intent = new Intent(context, VipChooseActivity.class);
        intent.putExtra("key_order_params_model", model);
        context.startActivity(intent);
    }

    void showLoadingDialog() {
        loadingDialog = new LoadingDialog(this, new VipLoadingDialogListener(this));
        loadingDialog.setOnCancelListener(new VipLoadingDialogCancelListener(this));
        try {
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The code is appended in brackets, so code X with a local message M shows as "M(X)".
     */
    void showErrorToast(String errorCode, String errorMessage) {
        ToastUtil.showToast(this,
                ErrorUtils.convertToLocalErrorMessage(errorCode, errorMessage) + "(" + errorCode + ")");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtil.getLayoutId(this, "activity_vip_choose"));
        paramsModel = (BaseParamsModel) getIntent().getSerializableExtra("key_order_params_model");
        viewPager = (ViewPager) findViewById(ResUtil.getId(this, "viewPager"));
        // Up to three pages on each side stay alive, and the negative margin pulls neighbouring
        // pages in by the s_77 dimension so they overlap the current one.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setPageMargin(-getResources().getDimensionPixelSize(ResUtil.getDimenId(this, "s_77")));
        viewPager.addOnPageChangeListener(this);
        // The activity itself is the click listener for the confirm button.
        findViewById(ResUtil.getId(this, "btn_confirm")).setOnClickListener(VipChooseActivity.this);
        loadVipList();
    }

    /**
     * Shows loading and requests the VIP list; the result is parsed with VipListTypeToken's type
     * and handled by VipListResponseCallback.
     */
    final void loadVipList() {
        showLoading();
        UrlRequest urlRequest = UrlSet.getVipListUrl();
        Type requestType = new VipListTypeToken(VipChooseActivity.this).getType();
        HttpRequestManager.getInstance();
        HttpRequestManager.execute(urlRequest, new VipListResponseCallback(this, requestType));
    }

    /**
     * With no network, a toast is shown and the method returns before the confirm event is
     * recorded. With no order parameters, no request is sent but the event is still recorded. With
     * no plan chosen, a prompt toast is shown and the event is recorded.
     */
    @Override
    public void onClickEvent(View view) {
        if (null != selectedVip) {
            // 检查网络
            if (!DeviceUtil.isNetDeviceAvailable(VipChooseActivity.this)) {
                ToastUtil.showToast(this,
                        getResources().getString(ResUtil.getStringId(this, "letv_paysdk_network_error")));
                return;
            }
            // 联网创建购买VIP的订单
            if (null != paramsModel) {
                String ssoUidOrMac = paramsModel.getSSOUidOrMac();
                String accessToken = paramsModel.getAccessToken();
                String sku = selectedVip.sku;
                // The price sent is the selected plan's own amount, not one taken from the order
                // parameters.
                String totalPrice = String.valueOf(selectedVip.amount);
                showLoading();
                UrlRequest urlRequest = UrlSet.getVipOrderUrl(this, ssoUidOrMac, accessToken, sku, totalPrice);
                Type requestType = new VipOrderTypeToken(VipChooseActivity.this).getType();
                HttpRequestManager.getInstance();
                // The sku is also passed to the callback so the response handler knows which plan
                // was ordered.
                HttpRequestManager.execute(urlRequest, new VipOrderResponseCallback(this, requestType, sku));
            }

        } else {
            ToastUtil.showToast(this, "请选择任意VIP进行购买");
        }
        LetvEventAgent.onEvent(this, "event_id_confirm_vip");
        DCEvent.onEvent("event_id_confirm_vip");
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Acts only when the last move went left. Focus goes to a child of the grid in the child view
     * at this position: with focusFromEnd, the third from last, which needs at least 3 children;
     * otherwise the last. For example, with 5 children it is index 2 or index 4. If no view
     * qualifies, focus is left alone.
     */
    @Override
    public void onPageSelected(int position) {
        if (focusDirection == View.FOCUS_LEFT) {
            GridViewTV gridViewTV = (GridViewTV) viewPager.getChildAt(position).findViewById(
                    ResUtil.getId(this, "gridViewTV"));
            int count = gridViewTV.getChildCount();
            View focusView = null;
            if (focusFromEnd) {
                if (count >= 3) {
                    focusView = gridViewTV.getChildAt(count - 3);
                }
            } else {
                if (count > 0) {
                    focusView = gridViewTV.getChildAt(count - 1);
                }
            }
            if (focusView != null) {
                focusView.requestFocus();
            }
        }
    }

    /**
     * Unchecks every item on every page except the current one, then stores the plan. Checkboxes
     * on the current page are not touched here. Rows are read through getChildAt with the adapter
     * count, so each page's grid must have a child for every adapter item.
     */
    @Override
    public final void onVipSelected(VipModel vip) {
        int len = viewPager.getChildCount();
        for (int i = 0; i < len; i++) {
            if (i != viewPager.getCurrentItem()) {
                GridViewTV gvTv = (GridViewTV) viewPager.getChildAt(i).findViewById(
                        ResUtil.getId(this, "gridViewTV"));
                int count = gvTv.getItemAdapter().getCount();
                for (int j = 0; j < count; j++) {
                    VipItemHolder holder = (VipItemHolder) gvTv.getChildAt(j).getTag();
                    holder.checkBox.setChecked(false);
                }
            }
        }
        selectedVip = vip;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The loading dialog is closed before the window goes away, and the SDK is released on
        // every destroy.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        PaySdkManager.release();
    }

    @Override
    public final void setFocusFromEnd(boolean focusFromEnd) {
        this.focusFromEnd = focusFromEnd;
    }

    /**
     * Both the press and the release of DPAD_LEFT set FOCUS_LEFT; any other key event, including
     * other keys' releases, resets it to -1.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
            focusDirection = View.FOCUS_LEFT;
        } else {
            focusDirection = -1;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * A swipe to the right means moving to the previous page, so it counts as leftward. For
     * example, down at 100 and up at 250 gives +150, which is FOCUS_LEFT, while an equal or
     * smaller x gives -1.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownX = event.getX();
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if ((event.getX() - touchDownX) > 0) {
                focusDirection = View.FOCUS_LEFT;
            } else {
                focusDirection = -1;
            }
        }
        return super.dispatchTouchEvent(event);

    }

    @Override
    protected void onPause() {
        super.onPause();
        LetvEventAgent.onPause(this);
        DCChannelAgent.onPause(this);

    }

    /**
     * The exposure event is sent on every resume, not only the first. This map uses the key
     * app_key where the cashier uses app_id.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LetvEventAgent.onResume(this);
        DCChannelAgent.onResume(this);

        BaseParamsModel paramsModel = this.paramsModel;
        Map<String, String> hashMap = new HashMap<String, String>();
        if (paramsModel == null) {
            hashMap.put("account", PaySdkManager.getAccount(this));
        } else {
            hashMap.put("account", paramsModel.getSSOUidOrMac());
        }
        hashMap.put("wifi_mac", DeviceUtil.getMacAddress(this));
        hashMap.put("wire_mac", DeviceUtil.getEth0MacAddress(this));
        hashMap.put("open_time", DateUtil.getStringDateFromMilliseconds(System.currentTimeMillis()));
        hashMap.put("app_key", PaySdkManager.getAppId());
        hashMap.put("app_name", AppUtil.getAppName(this));
        hashMap.put("app_package_name", getPackageName());
        LetvEventAgent.onEvent(this, "event_id_vip_exposure", hashMap);
        DCEvent.onEvent("event_id_vip_exposure", hashMap);
    }

    /**
     * The cancel is reported to the pay callback before the activity finishes, and the SDK is
     * released after super has run.
     */
    @Override
    public void onBackPressed() {
        if (null != PaySdkManager.getPayCallback()) {
            PaySdkManager.getPayCallback().onPayFailure(paramsModel, ErrorEnum.CODE_6000.getLocalErrorCode());
        }
        super.onBackPressed();
        PaySdkManager.release();
    }
}
