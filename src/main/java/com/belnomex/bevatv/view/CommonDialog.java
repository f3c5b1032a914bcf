/*
 * Builds the dialog's views in onCreate from the DialogInfo captured at construction, and forwards
 * the two button clicks to an optional listener without dismissing, so closing the dialog is left
 * to the caller's callbacks.
 */
package com.belnomex.bevatv.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnomex.bevatv.bean.DialogInfo;
import com.evvator.tv.erge.R;

/**
 * Two-button dialog configured from a DialogInfo. Any field left empty keeps the text or colour
 * from the layout; the title's image and text show only when set.
 */
public class CommonDialog extends Dialog implements View.OnClickListener {

    private DialogInfo info;
    private OnDialogBtnClickListener listener;
    private TextView mTvTitle,mTvBody;
    private TextView mBtnLeft;
    private TextView mBtnRight;
    private ImageView mIvTitle;

    public void setOnBtnClickListener(OnDialogBtnClickListener listener) {
        this.listener = listener;
    }

    public interface OnDialogBtnClickListener {
        void onLeftClick();

        void onRightClick();
    }

    /**
     * info is read only in onCreate, so changes made to it after the dialog has been created are
     * not applied.
     */
    public CommonDialog(Context context, DialogInfo info) {
        super(context, R.style.dialog);
        this.info=info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common_layout);
        initViews();
        initListener();
        initWiget();
    }


    private void initWiget() {
        // A null info keeps the layout exactly as inflated, right button included.
        if(info!=null){
            String body=info.body;
            String leftBtnText=info. leftBtnText;
            String rightBtnText=info. rightBtnText;
            String rightBtnTextColor=info. rightBtnTextColor;
            String bodyColor=info. bodyColor;
            String title=info. title;


            int titleResource=info.titleResource;
            boolean isRightBtnShow=info. isRightBtnShow;
            if(!TextUtils.isEmpty(title)){
                mTvTitle.setText(title);
                mTvTitle.setVisibility(View.VISIBLE);
            }
            if(titleResource!=0){
                mIvTitle.setImageResource(titleResource);
                mIvTitle.setVisibility(View.VISIBLE);
            }
            if(!TextUtils.isEmpty(body)){
                mTvBody.setText(body);
            }
            if(!TextUtils.isEmpty(bodyColor)){
                // Colour strings go through Color.parseColor, which accepts forms like #RRGGBB or
                // #AARRGGBB and throws IllegalArgumentException on anything else.
                mTvBody.setTextColor(Color.parseColor(bodyColor));
            }
            if(!TextUtils.isEmpty(leftBtnText)){
                mBtnLeft.setText(leftBtnText);
            }
            if(!TextUtils.isEmpty(rightBtnText)){
                mBtnRight.setText(rightBtnText);
            }
            if(!TextUtils.isEmpty(rightBtnTextColor)){
                mBtnRight.setTextColor(Color.parseColor(rightBtnTextColor));
            }
           // Unlike the text fields this flag is applied whenever info is set: false removes the
           // right button with GONE so it takes no space, and the left button is untouched.
           if(isRightBtnShow){
               mBtnRight.setVisibility(View.VISIBLE);
           }else{
               mBtnRight.setVisibility(View.GONE);
           }
        }
    }

    private void initListener() {
        mBtnLeft.setOnClickListener(this);
        mBtnRight.setOnClickListener(this);
    }

    private void initViews() {
        mIvTitle = (ImageView) findViewById(R.id.iv_dialog_title_view);
        mTvTitle = (TextView) findViewById(R.id.tv_dialog_title_view);
        mTvBody = (TextView) findViewById(R.id.tv_pay_prompt_view);
        mBtnLeft = (TextView) findViewById(R.id.btn_pay_confirm_view);
        mBtnRight = (TextView) findViewById(R.id.btn_pay_cancel_view);
    }

    /**
     * Left maps to btn_pay_confirm_view and right to btn_pay_cancel_view whatever their labels;
     * with no listener set, clicks do nothing and the dialog stays open.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pay_confirm_view:
                if (listener != null) {
                    listener.onLeftClick();
                }
                break;
            case R.id.btn_pay_cancel_view:
                if (listener != null) {
                    listener.onRightClick();
                }
                break;
            default:
                break;
        }
    }
}
