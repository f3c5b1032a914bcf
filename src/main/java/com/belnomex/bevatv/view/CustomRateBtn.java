/*
 * Button that owns a RatetypePop: a click opens the popup if it is not already showing and logs an
 * analytics event, the setDataAndPlayer and setOnShowListener calls forward to that popup, and the
 * popup is hidden whenever the button becomes invisible or gone. The button starts INVISIBLE, so
 * callers must make it visible before it can be clicked.
 */
package com.belnomex.bevatv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.belnomex.bevatv.bean.RateTypeItemBean;
import com.belnomex.bevatv.player.Listener.RateTypeChangeListener;
import com.belnomex.bevatv.player.TXPlayerContext;
import com.belnomex.bevatv.utils.AnalyticManager;

import java.util.List;

public class CustomRateBtn extends Button {

    private RatetypePop mRatePop;

    public CustomRateBtn(Context context) {
        super(context);
        initView(context);
    }

    public CustomRateBtn(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public CustomRateBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(final Context context) {
        mRatePop = new RatetypePop(context);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mRatePop!=null && !mRatePop.isShowning()){
                    mRatePop.show(v);
                }
                // The event is logged on every click, even when the popup was already showing.
                AnalyticManager.onEvent(context,"TV3_rate_type_click");
            }
        });
        setVisibility(View.INVISIBLE);
    }

    public void setDataAndPlayer(List<RateTypeItemBean> mRateTypeList, TXPlayerContext playContext, RateTypeChangeListener listener) {
        if(mRatePop!=null){
            mRatePop.setDataAndPlayer(mRateTypeList,playContext,listener);
        }
    }

    public void setDataAndPlayer(List<RateTypeItemBean> mRateTypeList,RateTypeChangeListener listener){
        if(mRatePop!=null){
            mRatePop.setDataAndPlayer(mRateTypeList,listener);
        }
    }

    public void setOnShowListener(RatetypePop.OnShowDialogListener listener){
        if(mRatePop!=null){
            mRatePop.setOnShowListener(listener);
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        switch (visibility){
            case View.INVISIBLE:
            case View.GONE:
                if(mRatePop!=null && mRatePop.isShowning()){
                    mRatePop.hide();
                }
                break;
        }

    }

}
