/*
 * Lists the baby tasks fetched from the server and turns a click on an unfinished task into a VIP
 * purchase whose success credits the task's reward. A refresh posts GET_TASK_LIST to mHandler,
 * which runs getTaskList; the HTTP callbacks send progress, list and error messages back through
 * that Handler, so views change only on the Handler's thread. A click parses the task into a
 * product code, and purchaseVip fills the shared mPayinfoBean from the argument menu list before
 * handing it to PurchaseManager. The callbacks registered in initWidgets route the order to a
 * channel-specific method on GoldMarketActivity, then apply the reward, VIP flag and new end date
 * to Constant.userInfoDataBean.
 */
package com.belnomex.bevatv.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.belnomex.bevatv.activity.GoldMarketActivity;
import com.belnomex.bevatv.adapter.BabyTaskListViewAdapter;
import com.belnomex.bevatv.base.BaseFragment;
import com.belnomex.bevatv.bean.CreditsBean;
import com.belnomex.bevatv.bean.OrderBean;
import com.belnomex.bevatv.bean.PayinfoBean;
import com.belnomex.bevatv.bean.TaskListBean;
import com.belnomex.bevatv.bean.TaskListInfoBean;
import com.belnomex.bevatv.bean.VipMenuBean;
import com.belnomex.bevatv.constant.Constant;
import com.belnomex.bevatv.constant.PayConfig;
import com.belnomex.bevatv.log.Logger;
import com.belnomex.bevatv.net.HttpAsyncUtils;
import com.belnomex.bevatv.net.HttpCallback;
import com.belnomex.bevatv.net.parser.BeanParser;
import com.belnomex.bevatv.ui.PromptManager;
import com.belnomex.bevatv.ui.PurchaseManager;
import com.belnomex.bevatv.utils.AnalyticManager;
import com.belnomex.bevatv.utils.ChannelUtils;
import com.belnomex.bevatv.utils.MD5Utils;
import com.belnomex.bevatv.utils.NetUtil;
import com.belnomex.bevatv.utils.UrlRequestUtils;
import com.belnomex.bevatv.utils.UrlSchemeUtils;
import com.belnomex.bevatv.widget.MainUpView;
import com.evvator.tv.erge.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class BabyTaskFragment extends BaseFragment {
    /**
     * Message codes for mHandler; requests are started and network results delivered through it
     * rather than touching views directly.
     */
    private static final int SHOW_TASK_LIST = 1;
    private static final int SHOW_ERROR_DIALOG = 2;
    private static final int SHOW_PROGRESS=3;
    private static final int CLOSE_PROGRESS=4;
    private static final int GET_TASK_LIST=5;

    private ListView babyTaskLV;
    private ProgressBar mProgress;
    private BabyTaskListViewAdapter adapter;
    private MainUpView mainUpView;
    /**
     * Adapter position of the row last reported by onItemSelected; the focus listener converts it
     * to a child index to move the focus border.
     */
    private int curSelect;
    /**
     * Shared between purchaseVip, which fills it, and the pay callbacks, which read it for
     * routing, analytics and the number of VIP days to add.
     */
    private PayinfoBean mPayinfoBean = new PayinfoBean();
    /**
     * Menu list passed in the fragment arguments; purchaseVip indexes it at 0, 1 or 2, so it needs
     * three entries for every product code to work.
     */
    private List<VipMenuBean> mVipBeans;
    /**
     * Position of the task clicked for purchase, stays -1 until a task is clicked;
     * refreshPaySuccess reads the reward of this task.
     */
    private int selectPos = -1;

    /**
     * Reused for every click analytic event, so each click overwrites the previous "task_title"
     * value.
     */
    HashMap<String, String> taskName = new HashMap<String, String>();
    private List<TaskListInfoBean> taskListInfoBeans;

    /**
     * Created with the no-argument constructor, so it handles messages on the looper of the thread
     * that builds the fragment.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_TASK_LIST:
                    adapter.setDataList(taskListInfoBeans);
                    break;
                case SHOW_ERROR_DIALOG:
                    showError();
                    break;
                case SHOW_PROGRESS:
                    mProgress.setVisibility(View.VISIBLE);
                    break;
                case CLOSE_PROGRESS:
                    mProgress.setVisibility(View.GONE);
                    break;
                case GET_TASK_LIST:
                    getTaskList();
                    break;
            }
        }
    };

    private void getTaskList() {
        // With no server config no request is made and the list stays as it was.
        if (Constant.CONFIGBEAN != null) {
            Logger.i(TAG, "getTaskList");
            Map<String, String> map = new HashMap<>();
            map.put("platform", String.valueOf(4));
            map.put("time",String.valueOf(System.currentTimeMillis() / 1000));
            map.put("devcode", MD5Utils.getStringMD5(Constant.DEVICE_CODE));
            map.put("chan", ChannelUtils.getUmengChannel());
            // Assumes a logged-in user: a null Constant.userInfoDataBean throws here.
            map.put("uid", String.valueOf(Constant.userInfoDataBean.getUid()));
            map.put("accesstoken", Constant.accesstoken);
            // The signature is computed over every parameter before "sign" itself is added, so it
            // does not cover itself.
            String sign = PayConfig.genSign(map);
            map.put("sign",sign);
            // keep the access token and signature out of the log
            Map<String, String> logParams = new HashMap<>(map);
            logParams.remove("accesstoken");
            logParams.remove("sign");
            Logger.i(TAG,"params==="+UrlRequestUtils.mapToUrlString(logParams));
            BeanParser<TaskListBean> parser = new BeanParser<TaskListBean>(TaskListBean.class);
            HttpAsyncUtils.post(Constant.CONFIGBEAN.getLt_tasklist(), map, new HttpCallback(parser) {
                @Override
                public void onStart() {
                    mHandler.sendEmptyMessage(SHOW_PROGRESS);
                }

                @Override
                public void onEnd(Object bean) {
                    mHandler.sendEmptyMessage(CLOSE_PROGRESS);
                    TaskListBean taskListBean = ((TaskListBean)bean);
                    if (taskListBean != null) {
                        // A nonzero error code or missing data counts as a server failure; a null
                        // bean counts as a network error, and each reports to a different
                        // analytics call.
                        if (taskListBean.getErrorCode() == 0 && taskListBean.getData() != null) {
                            List<TaskListInfoBean> data = taskListBean.getData();
                            // An empty but successful list changes nothing: no error is shown and
                            // the old rows remain.
                            if (data != null && data.size() > 0) {
                                taskListInfoBeans = data;
                                mHandler.sendEmptyMessage(SHOW_TASK_LIST);
                            }
                        } else {
                            mHandler.sendEmptyMessage(SHOW_ERROR_DIALOG);
                            NetUtil.analyticNetFail("lt_tasklist");
                        }
                    }else {
                        mHandler.sendEmptyMessage(SHOW_ERROR_DIALOG);
                        NetUtil.analyticNetError("lt_tasklist");
                    }

                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requires the fragment to be created with an arguments bundle holding "mVipBeans";
        // without one getArguments() returns null and this line throws.
        ArrayList<VipMenuBean> mVipBeans = (ArrayList<VipMenuBean>) getArguments().getSerializable("mVipBeans");
        this.mVipBeans = mVipBeans;
        // Only the view is created here; widgets are bound in onViewCreated once the layout
        // exists.
        return  inflater.inflate(R.layout.fragment_baby_task, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        babyTaskLV = (ListView)view.findViewById(R.id.lv_baby_task_view);
        mProgress=(ProgressBar)view.findViewById(R.id.progress_baby_task_view);
        mainUpView = (MainUpView) view.findViewById(R.id.baby_task_mainupview);
        // The focus border scales and outlines the selected row; no shadow is drawn.
        mainUpView.setUpRectResource(R.drawable.ic_focus_border);
        mainUpView.setShadowDrawable(null);
        mainUpView.setDrawUpRectPadding(getResources().getDimensionPixelSize(R.dimen.dm_70px),
                getResources().getDimensionPixelSize(R.dimen.dm_10px));
        adapter = new BabyTaskListViewAdapter(getActivity());
        babyTaskLV.setAdapter(adapter);
        initWidgets();
        setListener();
        ((GoldMarketActivity)getActivity()).initDomyDevice();
    }

    private void initWidgets() {
        // PurchaseManager is a singleton, so these callbacks replace whatever another screen
        // registered and capture this fragment's mPayinfoBean.
        PurchaseManager.getInstance().setPayCallBack(new PurchaseManager.ExePayCallBack() {
            @Override
            public void executePay(OrderBean orderBean) {
                // The channel string picks exactly one payment path; a channel matching none of
                // the branches does nothing with the order.
                String channel = ChannelUtils.getUmengChannel();
                GoldMarketActivity activity =(GoldMarketActivity)getActivity();
                if ("DAMAI".equals(channel)) {
                    activity.executeDomyPay(orderBean,mPayinfoBean);
                } else if ("COOCAA".equals(channel) || "COOCAAYZ".equals(channel)) {
                    executeCoocaaPay(orderBean,mPayinfoBean,activity);
                }else if (ChannelUtils.isZNDSPayChannel(channel)){
                    activity.executeZndsPay(orderBean,mPayinfoBean);
                } else if("SHAFA".equals(channel) || "SHAFATCL".equals(channel)){
                    activity.executeShafaPay(orderBean,mPayinfoBean);
                }else if("HUANWANG".equals(channel)){
                    activity.executeHuanPay(orderBean,mPayinfoBean);
                }else if("FENGXING".equals(channel)){
                    activity.executeFengXingPay(orderBean,mPayinfoBean);
                }else if("TCL".equals(channel)){
                    activity.executeTclPay(orderBean,mPayinfoBean);
                }else if(ChannelUtils.isNewTVChannel(channel)){
                    activity.executeNEWTVPay(orderBean,mPayinfoBean);
                }
            }
        });

        PurchaseManager.getInstance().setPaySucCallBack(new PurchaseManager.PaySucCallBack() {
            @Override
            public void showPaySuccess(OrderBean orderBean) {
                // Analytic code 1 marks success, 2 failure and 3 cancel across these three
                // callbacks.
                analyticVipForChannel(1,getActivity(),mPayinfoBean);
                refreshPaySuccess(orderBean);
            }

        });

        PurchaseManager.getInstance().setPayFailCallBack(new PurchaseManager.PayFailCallBack() {
            @Override
            public void showPayFail() {
                PromptManager.showBottomMessage(getActivity(), getString(R.string.pay_fail_prompt));
                analyticVipForChannel(2,getActivity(),mPayinfoBean);
            }
        });
        PurchaseManager.getInstance().setPayCancelCallBack(new PurchaseManager.PayCancelCallBack() {
            @Override
            public void showPayCancel() {
                analyticVipForChannel(3,getActivity(),mPayinfoBean);
            }
        });
    }

    private void setListener() {
        babyTaskLV.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Logger.i(TAG, "mChildGV.setOnKey keyCode=======" + keyCode);
                // Only key-down is handled, so the matching key-up does not move focus a second
                // time.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                        View mView = babyTaskLV.focusSearch(View.FOCUS_LEFT);
                        if (mView != null) {
                            mView.requestFocus();
                        }
                    }
                }
                // Returning false lets the ListView still process the key normally after focus has
                // been moved.
                return false;
            }
        });

        babyTaskLV.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Logger.i(TAG,"onFocusChange  hasFocus==="+hasFocus);
                // Converts an adapter position to a child index, since getChildAt counts only
                // visible rows: with curSelect 7 and first visible 5 the child is 2.
                int curPosition = curSelect - babyTaskLV.getFirstVisiblePosition();
                if(hasFocus) {
                    mainUpView.setVisibleWidget(false);
                    // Restores the last selected row when focus comes back, so the border lands on
                    // it rather than the first row.
                    babyTaskLV.setSelection(curSelect);
                    Logger.i(TAG,"onFocusChange  position==="+curPosition);
                    mainUpView.setFocusView(babyTaskLV.getChildAt(curPosition), 1.1f);
                } else {
                    mainUpView.setUnFocusView(babyTaskLV.getChildAt(curPosition));
                    mainUpView.setVisibleWidget(true);
                }
            }
        });

        babyTaskLV.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Logger.i(TAG,"onItemSelected + i===="+position);
                if (babyTaskLV.hasFocus()) {
                    mainUpView.setFocusView(view, 1.1f);
                }
                // Clears the border from the previously selected row before the new position is
                // recorded.
                if(curSelect != position) {
                    mainUpView.setUnFocusView(babyTaskLV.getChildAt(curSelect - babyTaskLV.getFirstVisiblePosition()));
                }
                curSelect = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                Logger.i(TAG,"onNothingSelected ");
            }
        });

        babyTaskLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Status 1 shows a prompt that the task is already done; any other status starts a
                // purchase.
                if(taskListInfoBeans.get(position) != null && taskListInfoBeans.get(position).getMytask().getStatus() == 1) {
                    PromptManager.showBottomMessage(getActivity(), "您已完成这个任务了哦~");
                }else {
                    // The task is turned into a product code; an empty code makes purchaseVip
                    // return without paying.
                    String prod_type = UrlSchemeUtils.parseUrl(taskListInfoBeans.get(position), getActivity());
                    purchaseVip(mVipBeans, prod_type);
                    // Recorded so the success callback can look up this task's reward later.
                    selectPos = position;
                    taskName.put("task_title", taskListInfoBeans.get(position).getName());
                    AnalyticManager.onEvent(getActivity(), "TV3_baby_task_item_click", taskName);
                }
            }
        });

    }

    @Override
    public void getDataFromServer() {
        // Posted rather than called so the request always starts from the Handler's thread.
        mHandler.sendEmptyMessage(GET_TASK_LIST);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume, so returning from a payment screen reloads task statuses.
        getDataFromServer();
    }

    private void refreshPaySuccess(OrderBean orderBean) {
        // Uses the task at selectPos, so a success callback before any task was clicked would
        // index -1 and throw.
        PromptManager.showBottomMessage(getActivity(), "恭喜您获得"+taskListInfoBeans.get(selectPos).getReward_info().getCredits1()+"贝果！您可以在贝果集市查看！");
        CreditsBean credits = Constant.userInfoDataBean.getCredits();
        int credits1 = Constant.userInfoDataBean.getCredits().getCredits1();
        // Adds the reward to the stored balance: 100 credits plus a 20-credit reward stores 120.
        credits.setCredits1(taskListInfoBeans.get(selectPos).getReward_info().getCredits1() + credits1);

        setVip(true);
        // Extends the end date by the days of the product just bought, e.g. 31 for code "201".
        setValidDate(mPayinfoBean.getDays());
        // Result code 1 is sent to PurchaseManager after the local user data has been updated.
        PurchaseManager.getInstance().reportResult(1,orderBean);
        AnalyticManager.onEvent(getActivity(), "TV3_baby_task_purchase_vip_success");
    }

    public void setVip(boolean isVip) {
        // Does nothing when user or VIP info is missing, leaving the flag unset.
        if(Constant.userInfoDataBean!=null
                && Constant.userInfoDataBean.getVip_info()!=null){
            if(isVip){
                Constant.userInfoDataBean.getVip_info().setIs_vip("Y");
            }else{
                Constant.userInfoDataBean.getVip_info().setIs_vip("N");
            }
        }
    }

    /**
     *
     * @param days 会员天数
     */
    public void setValidDate(int days){
        if(Constant.userInfoDataBean!=null){
            try {
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
                // An empty, "-" or "null" end date is replaced by today, so the added days start
                // from today instead of a past expiry.
                if(TextUtils.isEmpty(Constant.userInfoDataBean.getVip_info().getEnd_time_fmt())
                        ||"-".equals(Constant.userInfoDataBean.getVip_info().getEnd_time_fmt())
                        || "null".equals(Constant.userInfoDataBean.getVip_info().getEnd_time_fmt())){
                    Constant.userInfoDataBean.getVip_info().setEnd_time_fmt(df.format(new Date()));
                }
                if((!TextUtils.isEmpty(Constant.userInfoDataBean.getVip_info().getEnd_time_fmt()))
                        && (!"null".equals(Constant.userInfoDataBean.getVip_info().getEnd_time_fmt()))) {
                    // The parse uses the same "yyyy-MM-dd" pattern, so a stored date in any other
                    // format throws and is swallowed below, leaving the end date unchanged.
                    Date date = df.parse(Constant.userInfoDataBean.getVip_info().getEnd_time_fmt());
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    // Calendar.add rolls months and years over, so 31 days from the last day of a
                    // month lands in the following month.
                    calendar.add(Calendar.DATE, days);
                    String newDate = df.format(calendar.getTime());
                    Constant.userInfoDataBean.getVip_info().setEnd_time_fmt(newDate);
                }
            } catch (Exception e) {
                // Any failure here, including missing VIP info, is only printed; the user data
                // keeps its previous end date.
                e.printStackTrace();
            }
        }
    }

    private void purchaseVip(List<VipMenuBean> mVipBeans, String prod_type) {
        if (TextUtils.isEmpty(prod_type)) {
            return;
        }
        // Pay type 2 is set on every purchase regardless of product code.
        mPayinfoBean.setUid(Constant.userInfoDataBean.getUid());
        mPayinfoBean.setPay_type(2);
        // Product codes map to menu indices and day counts: "201" to index 0 and 31 days, "203" to
        // index 1 and 93, "212" to index 2 and 365.
        if (prod_type.equals("201")) {
            mPayinfoBean.setDays(31);
            mPayinfoBean.setProName(mVipBeans.get(0).getProd_name());
            mPayinfoBean.setProd_type(mVipBeans.get(0).getProd_type());
            mPayinfoBean.setFee(mVipBeans.get(0).getTotal_fee());
            mPayinfoBean.setOriginalFee(mVipBeans.get(0).getOriginal_fee());
        } else if (prod_type.equals("203")) {
            mPayinfoBean.setDays(93);
            mPayinfoBean.setProName(mVipBeans.get(1).getProd_name());
            mPayinfoBean.setProd_type(mVipBeans.get(1).getProd_type());
            mPayinfoBean.setFee(mVipBeans.get(1).getTotal_fee());
            mPayinfoBean.setOriginalFee(mVipBeans.get(1).getOriginal_fee());
        } else if (prod_type.equals("212")) {
            mPayinfoBean.setDays(365);
            mPayinfoBean.setProName(mVipBeans.get(2).getProd_name());
            mPayinfoBean.setProd_type(mVipBeans.get(2).getProd_type());
            mPayinfoBean.setFee(mVipBeans.get(2).getTotal_fee());
            mPayinfoBean.setOriginalFee(mVipBeans.get(2).getOriginal_fee());
        }
        // Any other non-empty code skips the branches above, so days, name and fees keep their
        // previous values when payment is opened.
        PurchaseManager.getInstance().choicePayMethod(getActivity(), mPayinfoBean);
    }

}
