/*
 * Lists the signed-in user's points-exchange history in a two-column TV grid and opens a detail
 * dialog for the clicked record. Loading and progress changes go through mHandler:
 * getDataFromServer posts GET_EXCHANGE_HISTORY_LIST, and the handler then builds a signed POST to
 * lt_mkt_history. The response callback posts SHOW_PROGRESS, CLOSE_PROGRESS or SHOW_ERROR_DIALOG,
 * and then fills either the adapter or the no-result text. A MainUpView border follows the grid
 * selection, and curSelect remembers the selected adapter position so focus can return to the same
 * cell.
 */
package com.belnomex.bevatv.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belnomex.bevatv.adapter.ScoreMallAdapter;
import com.belnomex.bevatv.base.BaseFragment;
import com.belnomex.bevatv.bean.ExchangeHistoryBean;
import com.belnomex.bevatv.bean.ExchangeHistoryInfoBean;
import com.belnomex.bevatv.constant.Constant;
import com.belnomex.bevatv.constant.PayConfig;
import com.belnomex.bevatv.log.Logger;
import com.belnomex.bevatv.net.HttpAsyncUtils;
import com.belnomex.bevatv.net.HttpCallback;
import com.belnomex.bevatv.net.parser.BeanParser;
import com.belnomex.bevatv.ui.PromptManager;
import com.belnomex.bevatv.utils.NetUtil;
import com.belnomex.bevatv.view.CustomGridView;
import com.belnomex.bevatv.view.ExchangeHistoryDialog;
import com.belnomex.bevatv.widget.MainUpView;
import com.evvator.tv.erge.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExchangeHistoryFragment extends BaseFragment{

    private ProgressBar mProgress;
    private CustomGridView mGvHistory;
    private TextView noResult;
    private MainUpView mainUpView;
    /**
     * Adapter position of the last selected item; it starts at 0 and is updated only in
     * onItemSelected.
     */
    private int curSelect;
    /**
     * The same list handed to the adapter, so click positions index into it; a successful response
     * replaces it, possibly with null or an empty list.
     */
    private List<ExchangeHistoryBean> exchangeListBeens = new ArrayList<>();
    private ScoreMallAdapter adapter;
    private static final int GET_EXCHANGE_HISTORY_LIST=1001;
    private static final int SHOW_ERROR_DIALOG=1002;
    private static final int SHOW_PROGRESS=1003;
    private static final int CLOSE_PROGRESS=1004;

    /**
     * Created without a Looper argument, so these messages are handled on the thread that builds
     * the fragment.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case GET_EXCHANGE_HISTORY_LIST:
                    getExchangeData();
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
            }
        }
    };

    private void getExchangeData(){
        // Precondition: Constant.userInfoDataBean must be set, since its uid is read
        // unconditionally once a config is present.
        if(Constant.CONFIGBEAN!=null){
            Logger.i(TAG,"getExchangeData=");
            Map<String, String> map = new HashMap<String, String>();
            // Time is sent in whole seconds, e.g. 1234567890123 ms becomes "1234567890".
            map.put("time", String.valueOf(System.currentTimeMillis() / 1000));
            map.put("uid", String.valueOf(Constant.userInfoDataBean.getUid()));
            map.put("accesstoken",Constant.accesstoken);
            // The sign is computed over time, uid and accesstoken and only then added, so it never
            // covers itself.
            String sign = PayConfig.genSign(map);
            map.put("sign", sign);
            BeanParser<ExchangeHistoryInfoBean> parser = new BeanParser<>(ExchangeHistoryInfoBean.class);
            HttpAsyncUtils.post(Constant.CONFIGBEAN.getLt_mkt_history(), map, new HttpCallback(parser) {
                @Override
                public void onStart() {
                    mHandler.sendEmptyMessage(SHOW_PROGRESS);
                }

                @Override
                public void onEnd(Object bean) {
                    mHandler.sendEmptyMessage(CLOSE_PROGRESS);
                    ExchangeHistoryInfoBean infoBean = (ExchangeHistoryInfoBean) bean;
                    if (infoBean != null) {
                        // A zero code with a null or empty list shows the no-result text and
                        // leaves the adapter's previous data in place.
                        if (infoBean.getErrorCode() == 0) {
                            exchangeListBeens = infoBean.getData();
                            if(exchangeListBeens!=null&&exchangeListBeens.size()>0){
                                noResult.setVisibility(View.GONE);
                                adapter.setData(exchangeListBeens);
                            }else{
                                noResult.setVisibility(View.VISIBLE);
                            }

                        }else{
                            PromptManager.showBottomMessage(getActivity(),"网络请求失败！");
                            NetUtil.analyticNetFail("lt_mkt_history");
                        }
                    }else{
                        mHandler.sendEmptyMessage(SHOW_ERROR_DIALOG);
                        NetUtil.analyticNetError("lt_mkt_history");
                    }
                }
            });

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_exchange_history,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mGvHistory= (CustomGridView) view.findViewById(R.id.gv_exchange_history);
        mProgress = (ProgressBar) view.findViewById(R.id.progress_exchange_history_view);
        mainUpView= (MainUpView) view.findViewById(R.id.gv_exchange_history_mainupview);
        // The border drawn around the focused cell uses ic_focus_border with no shadow and is
        // padded by dm_15px.
        mainUpView.setUpRectResource(R.drawable.ic_focus_border);
        mainUpView.setShadowDrawable(null);
        mainUpView.setDrawUpRectPadding(getResources().getDimensionPixelSize(R.dimen.dm_15px));
        noResult= (TextView) view.findViewById(R.id.tv_no_result);
        adapter=new ScoreMallAdapter(getActivity());
        mGvHistory.setAdapter(adapter);
        setListener();
        getDataFromServer();
    }
    private void setListener(){
        mGvHistory.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Converts the remembered adapter position to a child index, since getChildAt
                // counts only visible cells: curSelect 7 with first visible position 4 gives child
                // 3.
                int curPosition = curSelect - mGvHistory.getFirstVisiblePosition();
                    if(hasFocus){
                        // On regaining focus the grid reselects curSelect and scales that cell by
                        // 1.1; on losing focus the cell is unfocused.
                        mainUpView.setVisibleWidget(false);
                        mGvHistory.setSelection(curSelect);
                        Logger.i("TAG", "onRightFocusChange  position===" + curPosition);
                        mainUpView.setFocusView(mGvHistory.getChildAt(curPosition), 1.1f);
                    }else {
                        mainUpView.setUnFocusView(mGvHistory.getChildAt(curPosition));
                        mainUpView.setVisibleWidget(true);
                    }
            }
        });

        mGvHistory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Logger.i("TAG","onItemSelected + i====" + i);
                // The previous cell is unfocused using the old curSelect before it is overwritten;
                // reversing these steps would unfocus the new cell instead.
                mainUpView.setFocusView(view, 1.1f);
                if(curSelect!=i){
                    mainUpView.setUnFocusView(mGvHistory.getChildAt(curSelect-mGvHistory.getFirstVisiblePosition()));
                }
                curSelect=i;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                Logger.i("TAG","onNothingSelected ");
            }
        });

        mGvHistory.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent keyEvent) {
                    if(keyEvent.getAction()== KeyEvent.ACTION_DOWN){
                        switch (keyCode){
                            case KeyEvent.KEYCODE_DPAD_LEFT:
                                // items in the left column pass focus to the view on the left
                                int position = mGvHistory.getSelectedItemPosition();
                                // Even positions form the left column of the two-column grid, e.g.
                                // position 4 moves focus out of the grid while position 5 is left
                                // to the grid's own handling.
                                if (position % 2 == 0) {
                                    View mView =  mGvHistory.focusSearch(View.FOCUS_LEFT);
                                    if (mView != null) {
                                        mView.requestFocus();
                                    }
                                }
                                break;

                        }
                    }
                // Returning false lets the grid still handle every key, including the left press.
                return false;
            }
        });



        mGvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes exchangeListBeens, the list last given to the adapter.
                ExchangeHistoryDialog dialog=new ExchangeHistoryDialog(getActivity(),exchangeListBeens.get(position));
                dialog.show();
            }
        });
    }

    @Override
    public void getDataFromServer() {
        // Loading is queued on mHandler; getExchangeData runs when the message is handled.
        mHandler.sendEmptyMessage(GET_EXCHANGE_HISTORY_LIST);
    }

    public void requestFocus(){
        if (mGvHistory != null) {
            mGvHistory.setFocusable(true);
            // Child 0 is the first visible cell, not necessarily adapter position 0; with no
            // children yet, nothing receives focus.
            if (mGvHistory.getChildCount() > 0) {
                View view = mGvHistory.getChildAt(0);
                if (view != null) {
                    view.requestFocus();
                    Logger.i("TAG","mGvHistory.getChildAt(0).requestFocus");
                }
            }
        }
    }
}
