/*
 * Loads the VIP items from a URL taken from config, shows them in a horizontal row, and passes a
 * clicked item to the inherited order flow. Payment outcomes come back through the overridden
 * onPay callbacks. Each one reports the result with the opening content's details, which onCreate
 * reads from the extras. A success also refreshes and saves the user from the server before the
 * page closes. Two disposables track the menu and user requests so they can be replaced, or
 * dropped on destroy.
 */
package com.belnomex.bevatv.activity;

import android.os.Bundle;
import android.widget.TextView;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.ItemBridgeAdapter;

import com.belnomex.bevatv.base.BVApplication;
import com.belnomex.bevatv.base.BasePayActivity;
import com.belnomex.bevatv.bean.base.NetBaseBean;
import com.belnomex.bevatv.bean.user.DataUserBean;
import com.belnomex.bevatv.bean.vip.OrderBean;
import com.belnomex.bevatv.bean.vip.VipMenuBean;
import com.belnomex.bevatv.bean.vip.VipMenuInfoBean;
import com.belnomex.bevatv.constant.DataRangersEventConstants;
import com.belnomex.bevatv.exception.DataErrorException;
import com.belnomex.bevatv.exception.NetErrorException;
import com.belnomex.bevatv.manager.ConfigManager;
import com.belnomex.bevatv.manager.ToastManager;
import com.belnomex.bevatv.manager.UserManager;
import com.belnomex.bevatv.net.api.Api;
import com.belnomex.bevatv.presenter.vip.VipMenuPresenter;
import com.belnomex.bevatv.utils.AnalyticDataRangerUtil;
import com.belnomex.bevatv.utils.PayUtils;
import com.belnomex.bevatv.utils.SharedPreferencesUtil;
import com.belnomex.bevatv.utils.SystemUtil;
import com.belnomex.bevatv.utils.UIUtils;
import com.evvator.tv.erge.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 会员购买页：vip_product 的商品条，点选后由 BasePayActivity 下单并按渠道支付。
 * extras 是打开本页的内容与位置（content_type 等），随支付结果上报。
 */
public class VipActivity extends BasePayActivity {

    /**
     * Shows UserManager's VIP state text. It is set in onResume rather than once, so it picks up
     * changes made while another screen was on top.
     */
    private TextView mUserState;
    private ArrayObjectAdapter mMenuAdapter;
    private HorizontalGridView mMenu;
    /**
     * Handles for the in-flight menu request and user refresh. Each is disposed before it is
     * replaced, and both are disposed in onDestroy.
     */
    private Disposable mMenuDisposable, mUserDisposable;

    /**
     * Context of the screen that opened this one. It is read once from the extras and only passed
     * on to reportPayEnd.
     */
    private DataRangersEventConstants.Value.ContentType mContentType;
    private DataRangersEventConstants.Value.ContentAlbumType mContentAlbumType;
    private DataRangersEventConstants.Value.Position mPositionFrom;
    private int mContentId, mContentAlbumId;
    private String mContentName, mContentAlbumName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip);
        // A missing extra gives null for the enum and string fields and 0 for the ids. None of
        // them is checked; all are reported as they are.
        mContentType = (DataRangersEventConstants.Value.ContentType) getIntent().getSerializableExtra("content_type");
        mContentId = getIntent().getIntExtra("content_id", 0);
        mContentName = getIntent().getStringExtra("content_name");
        mContentAlbumType = (DataRangersEventConstants.Value.ContentAlbumType) getIntent().getSerializableExtra("content_album_type");
        mContentAlbumId = getIntent().getIntExtra("content_album_id", 0);
        mContentAlbumName = getIntent().getStringExtra("content_album_name");
        mPositionFrom = (DataRangersEventConstants.Value.Position) getIntent().getSerializableExtra("position_from");

        mUserState = (TextView) findViewById(R.id.vip_user_state);
        mMenu = (HorizontalGridView) findViewById(R.id.vip_menu);
        // UIUtils.mm2px converts the design size of 30 into pixels for the gap between items.
        mMenu.setHorizontalSpacing(UIUtils.mm2px(30));
        VipMenuPresenter presenter = new VipMenuPresenter();
        // A click starts the order for that item through requestOrder, which this class inherits.
        presenter.setOnItemClickListener(new VipMenuPresenter.OnItemClickListener() {
            @Override
            public void onClick(VipMenuBean bean) {
                requestOrder(bean);
            }
        });
        mMenuAdapter = new ArrayObjectAdapter(presenter);
        mMenu.setAdapter(new ItemBridgeAdapter(mMenuAdapter));
        // The row starts empty, and requestVipMenu fills it asynchronously.
        requestVipMenu();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mUserState.setText(UserManager.getInstance().getVipStateTime());
    }

    private void requestVipMenu() {
        // Drops any earlier load first, so a retry from the empty view never leaves two loads
        // filling the adapter.
        dispose(mMenuDisposable);
        showPorgress();
        // First resolves the URL stored under the config key vip_product, then fetches it through
        // the Retrofit Api. Both steps run on the io scheduler.
        mMenuDisposable = ConfigManager.getUrl("vip_product").toObservable()
                .flatMap(new Function<String, Observable<NetBaseBean<VipMenuInfoBean>>>() {
                    @Override
                    public Observable<NetBaseBean<VipMenuInfoBean>> apply(String url) throws Exception {
                        return BVApplication.getInstance().getNetHelper().getRetrofit().create(Api.class)
                                .getVipMenuInfo(url);
                    }
                })
                .flatMap(new Function<NetBaseBean<VipMenuInfoBean>, Observable<List<VipMenuBean>>>() {
                    @Override
                    public Observable<List<VipMenuBean>> apply(NetBaseBean<VipMenuInfoBean> bean) throws Exception {
                        // Three checks turn a bad reply into an error that ends in the empty view:
                        // no response, a nonzero error code (kept with its message), or missing
                        // data or skus.
                        if (bean == null) {
                            return Observable.error(new NetErrorException());
                        }
                        if (bean.getErrorCode() != 0) {
                            return Observable.error(new DataErrorException(bean.getErrorCode(), bean.getMessage()));
                        }
                        if (bean.getData() == null || bean.getData().getSkus() == null) {
                            return Observable.error(new DataErrorException());
                        }
                        // 商品按 skus 的序号排列
                        return Observable.just((List<VipMenuBean>) new ArrayList<>(new TreeMap<>(bean.getData().getSkus()).values()));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<VipMenuBean>>() {
                    @Override
                    public void accept(List<VipMenuBean> list) throws Exception {
                        hiddenProgress();
                        // Clearing first makes a retried load replace the row instead of appending
                        // to it. Focus then moves to the row so the remote can pick an item.
                        mMenuAdapter.clear();
                        mMenuAdapter.addAll(0, list);
                        mMenu.requestFocus();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any failure in the chain, network or data, shows the empty view. Its
                        // retry calls requestVipMenu again, and its cancel closes the page.
                        showEmptyView("");
                    }
                });
    }

    /**
     * Reports the end of a payment along with the opening context. The item comes from the
     * inherited mCurrentVipMenuBean. If it is null, the service code is sent as null and the price
     * as 0; a null order sends a null order number. The pay type is derived from the app's Umeng
     * channel.
     */
    private void reportPayEnd(OrderBean orderBean, DataRangersEventConstants.Value.Result result, String message) {
        VipMenuBean menu = mCurrentVipMenuBean;
        AnalyticDataRangerUtil.onPayEnd(null, mContentType, mContentId, mContentName, mContentAlbumType, mContentAlbumId, mContentAlbumName,
                menu != null ? menu.getServiceCode() : null, menu != null ? menu.getIntegerPrice() : 0,
                PayUtils.getPayType(SystemUtil.getUmengChannel(BVApplication.getContext())),
                orderBean != null ? orderBean.getOrderNumber() : null, result, message,
                AnalyticDataRangerUtil.getFromPage(from), mPositionFrom);
    }

    /**
     * 支付成功后从服务端刷新会员信息，并通知各页用户状态已变。
     */
    @Override
    protected void onPaySuccess(OrderBean orderBean) {
        // Reports and toasts before the refresh, so the result is recorded even if the user
        // request fails.
        reportPayEnd(orderBean, DataRangersEventConstants.Value.Result.SUCCESS, null);
        ToastManager.showBottomShortMessage("支付成功");
        // Disposes any earlier refresh, so only one save of the user is in flight.
        dispose(mUserDisposable);
        mUserDisposable = UserManager.getInstance().updateUserInfoFromServer()
                .doOnNext(new Consumer<DataUserBean>() {
                    @Override
                    public void accept(DataUserBean bean) throws Exception {
                        // Runs on the io thread before the main-thread subscriber. It overwrites
                        // the fetched bean's token with the one stored in preferences before
                        // saving, so the saved user keeps the current token.
                        bean.setAccesstoken(SharedPreferencesUtil.getAccesstoken());
                        UserManager.getInstance().saveUserInfo(bean);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DataUserBean>() {
                    @Override
                    public void accept(DataUserBean bean) throws Exception {
                        // Other screens get the STATE_LOGIN broadcast only after the save has
                        // finished, so they read the updated user. Then the page closes.
                        UserManager.getInstance().sendBrodcast(UserManager.STATE_LOGIN);
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed refresh still closes the page, but sends no broadcast, so other
                        // screens keep the old user state.
                        finish();
                    }
                });
    }

    @Override
    protected void onPayFailed(OrderBean orderBean) {
        // Failure and cancel leave the page open so another item can be chosen. They only report
        // and show a toast.
        reportPayEnd(orderBean, DataRangersEventConstants.Value.Result.FAIL, null);
        ToastManager.showBottomShortMessage("支付失败");
    }

    @Override
    protected void onPayCancel(OrderBean orderBean) {
        reportPayEnd(orderBean, DataRangersEventConstants.Value.Result.CANCEL, null);
        ToastManager.showBottomShortMessage("支付已取消");
    }

    @Override
    protected void onWechatPayCancel(OrderBean orderBean) {
        // WeChat cancels take the regular cancel path, so they are also reported as CANCEL.
        onPayCancel(orderBean);
    }

    @Override
    public void onEmptyRetry() {
        requestVipMenu();
    }

    @Override
    public void onEmptyCancel() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing both requests keeps their callbacks from touching views or calling finish
        // after the page is gone.
        dispose(mMenuDisposable, mUserDisposable);
    }
}
