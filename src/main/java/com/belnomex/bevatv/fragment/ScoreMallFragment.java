/*
 * Shows a grid of exchangeable goods for the logged-in user and lets them spend gold on one.
 * onViewCreated builds the views and listeners, then getDataFromServer posts a signed request and
 * fills the adapter with mGoodsList. A click checks stock and gold. Type 1 goods go to a confirm
 * dialog; type 2 goods go through checkAddress and the address dialog, which may open
 * AddressActivity and come back through onActivityResult. exchangeGoods posts to the good's own
 * op_api, and on success refreshes the host's credits and updates the local VIP end date or
 * paid-album table. mExchangeGoods carries the clicked good into the address dialog, and
 * exchangeResult gathers outcomes for analytics.
 */
package com.belnomex.bevatv.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belnomex.bevatv.activity.AddressActivity;
import com.belnomex.bevatv.activity.GoldMarketActivity;
import com.belnomex.bevatv.adapter.ScoreMallAdapter;
import com.belnomex.bevatv.base.BaseFragment;
import com.belnomex.bevatv.bean.AddressBean;
import com.belnomex.bevatv.bean.DialogInfo;
import com.belnomex.bevatv.bean.ExchangeResultBean;
import com.belnomex.bevatv.bean.ExchangeResultInfoBean;
import com.belnomex.bevatv.bean.GoodsBean;
import com.belnomex.bevatv.bean.GoodsInfoBean;
import com.belnomex.bevatv.bean.PaidAlbumBean;
import com.belnomex.bevatv.constant.Constant;
import com.belnomex.bevatv.constant.PayConfig;
import com.belnomex.bevatv.db.SyncDBOptions;
import com.belnomex.bevatv.log.Logger;
import com.belnomex.bevatv.net.HttpAsyncUtils;
import com.belnomex.bevatv.net.HttpCallback;
import com.belnomex.bevatv.net.HttpSyncUtils;
import com.belnomex.bevatv.net.parser.BeanParser;
import com.belnomex.bevatv.ui.PromptManager;
import com.belnomex.bevatv.utils.AlbumUtils;
import com.belnomex.bevatv.utils.AnalyticManager;
import com.belnomex.bevatv.utils.ChannelUtils;
import com.belnomex.bevatv.utils.CurrentAppInfoUtil;
import com.belnomex.bevatv.utils.MD5Utils;
import com.belnomex.bevatv.utils.NetUtil;
import com.belnomex.bevatv.utils.UrlRequestUtils;
import com.belnomex.bevatv.view.CommonDialog;
import com.belnomex.bevatv.view.CustomGridView;
import com.belnomex.bevatv.widget.MainUpView;
import com.google.gson.Gson;
import com.evvator.tv.erge.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 积分商城
 *
 */
public class ScoreMallFragment extends BaseFragment {
    private CustomGridView mGvScoreMall;
    /**
     * Set from the server response and also handed to the adapter, so a grid click position
     * indexes straight into this list.
     */
    private List<GoodsBean> mGoodsList;
    /**
     * Last clicked good. The address dialog's exchange button reads this field instead of a
     * parameter, so onItemClick must set it before checkAddress opens that dialog.
     */
    private GoodsBean mExchangeGoods;

    /**
     * Floating focus border drawn over the selected grid child and scaled with it.
     */
    private MainUpView mainUpView;
    private ScoreMallAdapter adapter;
    //当前item选择的position
    private int curSelect;

    /**
     * Made visible in each request's onStart and hidden again in its onEnd.
     */
    private ProgressBar mProgress;

    /**
     * Maps a good's title to an outcome label. Entries build up across clicks and are not cleared,
     * so each result event sends every outcome recorded so far.
     */
    HashMap<String, String> exchangeResult = new HashMap<String, String>();
    /**
     * Only one key is ever written, so each click event carries just the latest title.
     */
    HashMap<String, String> exchangeGoods = new HashMap<String, String>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_score_mall, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views and the adapter must exist before getDataFromServer runs, because its callback
        // calls adapter.setData and toggles mProgress.
        mGvScoreMall = (CustomGridView) view.findViewById(R.id.gv_score_mall);
        mProgress = (ProgressBar) view.findViewById(R.id.progress_score_mall_view);

        mainUpView = (MainUpView) view.findViewById(R.id.gv_score_mall_mainupview);
        mainUpView.setUpRectResource(R.drawable.ic_focus_border);
        mainUpView.setShadowDrawable(null);//设置阴影
        // Extra padding around the focus border drawable so it sits outside the item's edges.
        mainUpView.setDrawUpRectPadding(getResources().getDimensionPixelSize(R.dimen.dm_15px));

        adapter = new ScoreMallAdapter(getActivity());
        mGvScoreMall.setAdapter(adapter);

        setListener();
        getDataFromServer();
    }


    private void setListener() {
        // When focus enters the grid, the remembered item is reselected and enlarged; when focus
        // leaves, it shrinks back.
        mGvScoreMall.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                //当前选中项在可见子view中的位置
                int curPosition = curSelect - mGvScoreMall.getFirstVisiblePosition();
                // getChildAt takes an index among visible children, hence the offset: curSelect 7
                // with first visible 4 gives child 3.
                if (hasFocus) {
                    Logger.i("TAG", "mGvPreVip-----hasFocus");
                    mainUpView.setVisibleWidget(false);
                    // Restores the last selected item so focus returns to where the user left the
                    // grid instead of a default item.
                    mGvScoreMall.setSelection(curSelect);
                    Logger.i("TAG", "onRightFocusChange  position===" + curPosition);
                    mainUpView.setFocusView(mGvScoreMall.getChildAt(curPosition), 1.1f);
                } else {
                    mainUpView.setUnFocusView(mGvScoreMall.getChildAt(curPosition));
                    mainUpView.setVisibleWidget(true);
                }
            }
        });

        mGvScoreMall.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                Logger.i("TAG", "onItemSelected + i====" + position);

                // Moves the border to the newly selected view and scales it by 1.1.
                mainUpView.setFocusView(view, 1.1f);//设置移动的焦点
                // Shrinks the previous item, again converting its adapter position to a
                // visible-child index. It is skipped when the selection did not change, so the
                // current item is not shrunk.
                if (curSelect != position) {    //选中项变化时，把原来的变小
                    mainUpView.setUnFocusView(mGvScoreMall.getChildAt(curSelect - mGvScoreMall.getFirstVisiblePosition()));
                }

                //设置当前被选中的position
                curSelect = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                Logger.i("TAG", "onNothingSelected ");
            }
        });

        mGvScoreMall.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent keyEvent) {
                // Only D-pad left presses are handled; other keys fall through untouched.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    int position = mGvScoreMall.getSelectedItemPosition();
                    // Even positions are treated as the left column (positions 0, 2, 4 …), which
                    // matches a two-column grid. From there focus jumps to whatever view lies to
                    // the left.
                    if (position % 2 == 0) {//最左一列，把焦点移到左侧的view
                        View mView = mGvScoreMall.focusSearch(View.FOCUS_LEFT);
                        if (mView != null) {
                            mView.requestFocus();
                        }
                    }
                }
                // Returns false so the grid's own key handling still runs.
                return false;
            }
        });

        mGvScoreMall.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mExchangeGoods = mGoodsList.get(position);
                // Stock is checked before gold, so a good that is both sold out and too expensive
                // reports sold out. Both failures record the same labels the server error codes
                // 20701 and 20702 produce.
                if (mExchangeGoods.getRemainCount() <= 0) {
                    PromptManager.showBottomMessage(getActivity(), "对不起您来晚了,商品已兑光,再看看其它商品吧~");
                    exchangeResult.put(mExchangeGoods.getTitle(), "exchange_goods_not_enough");
                } else if (!isGoldEnough(mExchangeGoods.getGold())) {
                    PromptManager.showBottomMessage(getActivity(), "您目前贝果数量不足,无法兑换此商品");
                    exchangeResult.put(mExchangeGoods.getTitle(), "exchange_gold_not_enough");
                } else {
                    // Type 1 needs only a confirmation; type 2 needs a delivery address first. Any
                    // other type opens no dialog but still logs the click event below.
                    if (mExchangeGoods.getType() == 1) {
                        showExchangeDlg(mExchangeGoods);
                    } else if (mExchangeGoods.getType() == 2) {
                        checkAddress();
                    }

                    // The click event is logged only when the stock and gold checks pass.
                    exchangeGoods.put("exchange_goods_title", mExchangeGoods.getTitle());
                    AnalyticManager.onEvent(getActivity(), "TV3_exchange_goods_click", exchangeGoods);
                }
            }
        });

    }

    /**
     * 显示兑换商品的对话框
     *
     * @param goodsBean 商品对象
     */
    private void showExchangeDlg(GoodsBean goodsBean) {
        // The body text shows the good's gold price and title. The left button confirms and the
        // right one only closes.
        DialogInfo info = new DialogInfo();
        info.body = "您确定要消耗" + goodsBean.getGold() + "个金币,\n兑换" + goodsBean.getTitle() + "吗？";
        info.bodyColor = "#ffffff";
        info.leftBtnText = "确定";
        info.rightBtnText = "取消";
        info.isRightBtnShow = true;
        final CommonDialog dialog = new CommonDialog(getActivity(), info);
        dialog.setOnBtnClickListener(new CommonDialog.OnDialogBtnClickListener() {
            @Override
            public void onLeftClick() {
                dialog.dismiss();
                // This path sends no address, so the attach parameter is empty.
                exchangeGoods(goodsBean, null);
            }

            @Override
            public void onRightClick() {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    private void checkAddress() {
        // Reads the address JSON that onActivityResult stores under "address".
        String address = mSharedPreferences.getString("address", "");
        if (TextUtils.isEmpty(address)) {
            showExchangeDlg(null, false);
        } else {
            AddressBean addressBean = HttpSyncUtils.parseJson(address, AddressBean.class);
            if (addressBean != null) {
                // A cached address is used only if it belongs to the current uid. One saved under
                // another account is deleted, and the dialog opens in its no-address state.
                if (addressBean.getUid() == Constant.userInfoDataBean.getUid()) {
                    showExchangeDlg(addressBean, true);
                } else {
                    mSharedPreferences.edit().remove("address").apply();
                    showExchangeDlg(null, false);
                }
            }
        }
    }

    // 兑换商品
    private void exchangeGoods(GoodsBean goodsBean, AddressBean address) {
        Map<String, String> map = new HashMap<String, String>();
        // Time is in whole seconds, e.g. 1 700 000 123 456 ms becomes "1700000123".
        map.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        map.put("platform", String.valueOf(4));//平台
        map.put("devcode", MD5Utils.getStringMD5(Constant.DEVICE_CODE));//设备号
        map.put("uid", String.valueOf(Constant.userInfoDataBean.getUid()));
        map.put("goods_id", String.valueOf(goodsBean.getId())); //goods_id : ID 从商品信息里面拿到的
        if (address != null) {
            // attach is a small JSON object, e.g. an address id of 12 gives {"addr_id":12}.
            map.put("attach", "{\"addr_id\":" + address.getId() + "}"); //addrid：地址收货的ID
        } else {
            map.put("attach", "");
        }
        map.put("accesstoken", Constant.accesstoken);

        // The sign covers every parameter put so far, including accesstoken, so any parameter
        // added or changed after this line would not match the sign.
        String sign = PayConfig.genSign(map);
        map.put("sign", sign);
        //日志中不输出accesstoken
        Map<String, String> logMap = new HashMap<String, String>(map);
        logMap.remove("accesstoken");
        Logger.i(TAG, "params===" + UrlRequestUtils.mapToUrlString(logMap));

        BeanParser<ExchangeResultInfoBean> parser = new BeanParser<>(ExchangeResultInfoBean.class);
        // Each good carries its own exchange URL in op_api.
        HttpAsyncUtils.post(goodsBean.getOp_api(), map, new HttpCallback(parser) {
            @Override
            public void onStart() {
                mProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onEnd(Object bean) {
                mProgress.setVisibility(View.GONE);
                ExchangeResultInfoBean infoBean = (ExchangeResultInfoBean) bean;
                // A null bean means the request or parsing failed. A non-null bean with a non-zero
                // error code is a server-side refusal.
                if (infoBean != null) {
                    if (infoBean.getErrorCode() == 0) {
                        PromptManager.showBottomMessage(getActivity(), "恭喜您兑换成功,可在兑换历史中查看详细信息");
                        exchangeResult.put(goodsBean.getTitle(), "exchange_success");
                        // The callback can arrive after the fragment has detached, so getActivity
                        // is checked first. The cast requires the host to be GoldMarketActivity,
                        // whose getGredits is called to refresh the credits shown.
                        if (getActivity() != null) {
                            (((GoldMarketActivity) getActivity())).getGredits();
                        }
                        // Reflects the exchanged VIP days or album in local state without waiting
                        // for a new server fetch.
                        refreshExchangeResult(infoBean.getData());
                    } else {
                        handleExchangeResult(infoBean.getErrorCode(), goodsBean.getTitle());
                        NetUtil.analyticNetFail("op_api");
                    }
                } else {
                    PromptManager.showBottomMessage(getActivity(), "兑换请求失败！");
                    exchangeResult.put(goodsBean.getTitle(), "exchange_fail");
                    NetUtil.analyticNetError("op_api");
                }
                // Sent after every outcome, with the whole accumulated map.
                AnalyticManager.onEvent(getActivity(), "TV3_exchange_result", exchangeResult);
            }
        });
    }

    //兑换成功，刷新本地的兑换结果
    private void refreshExchangeResult(ExchangeResultBean resultBean) {
        if (resultBean != null) {
            // The type is trimmed and compared ignoring case, so " VIP " and "vip" both match. Any
            // other type changes nothing locally.
            if (resultBean.getType().trim().equalsIgnoreCase("vip")) {
                setValidDate(resultBean.getDays());
            } else if (resultBean.getType().trim().equalsIgnoreCase("album")) {
                // An album already in the paid table is left alone, so no duplicate row is added.
                if (AlbumUtils.isPaid(resultBean.getAlbum_id())) {
                    //已购买过此专辑，不需要添加到付费表
                } else {
                    PaidAlbumBean paidAlbumBean = new PaidAlbumBean();
                    paidAlbumBean.setAlbumId(resultBean.getAlbum_id());
                    Calendar calendar = Calendar.getInstance();
                    // The new paid album expires one year from today, stored as a yyyy-MM-dd
                    // string.
                    calendar.add(Calendar.YEAR, 1);
                    Logger.i(TAG, "executePay UPDATE_VIEW" + calendar.getTime());
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    String time = format.format(calendar.getTime());
                    Logger.i(TAG, "executePay UPDATE_VIEW time" + time);
                    paidAlbumBean.setEnd_time_fmt(time);
                    SyncDBOptions.newInstansce().addPaidAlbum(paidAlbumBean);
                }
            }
        }
    }

    private void handleExchangeResult(int errCode, String goodsTitle) {
        // Maps the server's error codes to prompts and analytic labels. Any code not listed here
        // gets the generic retry prompt and "exchange_fail".
        if (errCode == 20700) {
            PromptManager.showBottomMessage(getActivity(), "您已兑换过此商品,且超过规定兑换次数,不能再进行兑换");
            exchangeResult.put(goodsTitle, "exchange_times_not_enough");
        } else if (errCode == 20701) {
            PromptManager.showBottomMessage(getActivity(), "对不起您来晚了,商品已兑光,再看看其它商品吧~");
            exchangeResult.put(goodsTitle, "exchange_goods_not_enough");
        } else if (errCode == 20702) {
            PromptManager.showBottomMessage(getActivity(), "您目前贝果数量不足,无法兑换此商品");
            exchangeResult.put(goodsTitle, "exchange_gold_not_enough");
        } else if (errCode == 20703) {
            PromptManager.showBottomMessage(getActivity(), "您已购买过此商品,暂无法兑换此商品");
            exchangeResult.put(goodsTitle, "exchange_goods_already_paid");
        } else {
            PromptManager.showBottomMessage(getActivity(), "很遗憾兑换失败了,再重试一次吧~");
            exchangeResult.put(goodsTitle, "exchange_fail");
        }
    }

    /**
     * 查询是否足够兑换商品价值的金币
     *
     * @param gold
     * @return
     */
    private boolean isGoldEnough(int gold) {
        if (Constant.userInfoDataBean != null) {
            // credits1 is compared with the price, and equal counts as enough, e.g. 100 credits
            // and a price of 100 gives true. With no logged-in user this returns false, so the
            // insufficient-gold prompt is shown.
            if (Constant.userInfoDataBean.getCredits().getCredits1() >= gold) {
                return true;
            }
        }
        return false;
    }

    /**
     * 设置vip失效时间
     *
     * @param days
     */
    private void setValidDate(int days) {
        if (Constant.userInfoDataBean != null) {
            try {
                // Only the in-memory user bean is changed; nothing here writes to storage or the
                // server.
                Constant.userInfoDataBean.getVip_info().setIs_vip("Y");
                String currentExpDate;
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                // An empty, "-" or "null" end date is first replaced with today, so the added days
                // count from now.
                if (TextUtils.isEmpty(Constant.userInfoDataBean.getVip_info().getEnd_time_fmt())
                        || "-".equals(Constant.userInfoDataBean.getVip_info().getEnd_time_fmt())
                        || "null".equals(Constant.userInfoDataBean.getVip_info().getEnd_time_fmt())) {
                    Constant.userInfoDataBean.getVip_info().setEnd_time_fmt(df.format(new Date()));
                }

                if (!TextUtils.isEmpty(Constant.userInfoDataBean.getVip_info().getEnd_time_fmt()) &&
                        !"null".equals(Constant.userInfoDataBean.getVip_info().getEnd_time_fmt())) {
                    currentExpDate = Constant.userInfoDataBean.getVip_info().getEnd_time_fmt();
                    Date date = df.parse(currentExpDate);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    // Adding to DAY_OF_MONTH rolls over month and year ends, e.g. the 28th plus 5
                    // days lands early in the next month.
                    calendar.add(Calendar.DAY_OF_MONTH, days);
                    String newDate = df.format(calendar.getTime());
                    Constant.userInfoDataBean.getVip_info().setEnd_time_fmt(newDate);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void getDataFromServer() {
        // Nothing is requested until the config bean, which supplies the goods URL, is loaded.
        if (Constant.CONFIGBEAN != null) {
            if (Constant.userInfoDataBean == null) {
                PromptManager.showBottomMessage(getActivity(), "亲,您还没有登录哦，请先登录再来看看吧~");
            } else {
                Map<String, String> map = new HashMap<String, String>();
                map.put("platform", String.valueOf(4));//平台
                map.put("time", String.valueOf(System.currentTimeMillis() / 1000));
                map.put("devcode", MD5Utils.getStringMD5(Constant.DEVICE_CODE));
                // Unlike the exchange request, this one adds the channel and app version code and
                // sends no access token.
                map.put("chan", ChannelUtils.getUmengChannel());//渠道
                map.put("uid", String.valueOf(Constant.userInfoDataBean.getUid()));
                map.put("version", "" + CurrentAppInfoUtil.getVersionCode(getActivity()));
                String sign = PayConfig.genSign(map);
                map.put("sign", sign);

                Logger.i(TAG, "params===" + UrlRequestUtils.mapToUrlString(map));
                BeanParser<GoodsInfoBean> parser = new BeanParser<>(GoodsInfoBean.class);
                HttpAsyncUtils.post(Constant.CONFIGBEAN.getLt_mkt_goods(), map, new HttpCallback(parser) {
                    @Override
                    public void onStart() {
                        mProgress.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onEnd(Object bean) {
                        mProgress.setVisibility(View.GONE);
                        GoodsInfoBean infoBean = (GoodsInfoBean) bean;
                        if (infoBean != null) {
                            // A non-zero error code only records an analytics failure and leaves
                            // the grid as it was. A null bean shows the error view.
                            if (infoBean.getErrorCode() == 0) {
                                mGoodsList = infoBean.getData();
                                showView();
                            } else {
                                NetUtil.analyticNetFail("lt_mkt_goods");
                            }
                        } else {
                            showError();
                            NetUtil.analyticNetError("lt_mkt_goods");
                        }

                    }
                });
            }
        }
    }

    private void showView() {
        // The adapter receives the same list instance that onItemClick indexes.
        adapter.setData(mGoodsList);
    }

    /**
     * 显示兑换对话框
     *
     * @param addressBean 收货地址
     * @param hasAddress  是否有收货地址
     */
    private void showExchangeDlg(final AddressBean addressBean, final boolean hasAddress) {
        final Dialog dialog = new Dialog(getActivity(), R.style.dialog);
        dialog.setContentView(R.layout.dialog_exchange_info_layout);
        LinearLayout mAddressLlyt = (LinearLayout) dialog.findViewById(R.id.llyt_address_info_view);
        LinearLayout mNoAddressLlyt = (LinearLayout) dialog.findViewById(R.id.llyt_no_address_view);
        Button btnExchange = (Button) dialog.findViewById(R.id.btn_exchange_confirm_view);
        Button btnAddress = (Button) dialog.findViewById(R.id.btn_edit_address_view);

        // hasAddress decides which block is shown and whether the exchange button can proceed;
        // addressBean is read only when it is true.
        if (hasAddress) {
            mAddressLlyt.setVisibility(View.VISIBLE);
            mNoAddressLlyt.setVisibility(View.GONE);

            TextView mUserName = (TextView) dialog.findViewById(R.id.tv_address_name);
            TextView mPhoneNumber = (TextView) dialog.findViewById(R.id.tv_address_phone_number);
            TextView mProvince = (TextView) dialog.findViewById(R.id.tv_address_province);
            TextView mCity = (TextView) dialog.findViewById(R.id.tv_address_city);
            TextView mDistrict = (TextView) dialog.findViewById(R.id.tv_address_district);
            TextView mDetail = (TextView) dialog.findViewById(R.id.tv_address_detail);

            mUserName.setText(addressBean.getName());
            mPhoneNumber.setText(addressBean.getMobile());
            mProvince.setText(addressBean.getProvince_name());
            mCity.setText(addressBean.getCity_name());
            mDistrict.setText(addressBean.getCounty_name());
            mDetail.setText(addressBean.getStreet());

            btnAddress.setText("选择收货地址");
        } else {
            btnAddress.setText("新增收货地址");
            mAddressLlyt.setVisibility(View.GONE);
            mNoAddressLlyt.setVisibility(View.VISIBLE);
        }

        btnExchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exchanges the good stored in mExchangeGoods with the shown address. Without an
                // address it only prompts and keeps the dialog open.
                if (hasAddress) {
                    dialog.dismiss();
                    exchangeGoods(mExchangeGoods, addressBean);
                } else {
                    PromptManager.showBottomMessage(getActivity(), "收货地址不能为空,请先填写地址信息,再兑换商品!");
                }
            }
        });

        btnAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AddressActivity.class);
                // startpage tells AddressActivity which page to open: 1 when an address exists, 0
                // to add one.
                if (hasAddress) {
                    intent.putExtra("startpage", 1);
                } else {
                    intent.putExtra("startpage", 0);
                }
                // The chosen address comes back through onActivityResult, which checks only the
                // result code and ignores request code 0.
                startActivityForResult(intent, 0);
                // The dialog closes here and is reopened by onActivityResult once an address is
                // returned.
                dialog.dismiss();
            }
        });

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back and Escape close the dialog. Returning false leaves the key event
                // unconsumed.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            || keyCode == KeyEvent.KEYCODE_ESCAPE) {
                        dialog.dismiss();
                    }
                }
                return false;
            }
        });

        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //返回AddressActivity的resultBean
        Logger.i(TAG, "onActivityResult");
        // Result code 100 is the one that carries an addressBean extra.
        if (resultCode == 100) {
            AddressBean addressBean = (AddressBean) data.getSerializableExtra("addressBean");
            Gson gson = new Gson();
            // Saved as JSON under the key checkAddress reads, so the next type 2 click finds it.
            // commit writes synchronously.
            mSharedPreferences.edit().putString("address", gson.toJson(addressBean)).commit();
            // Reopens the exchange dialog with the returned address, ready to confirm against
            // mExchangeGoods.
            showExchangeDlg(addressBean, true);
        }
    }
}
