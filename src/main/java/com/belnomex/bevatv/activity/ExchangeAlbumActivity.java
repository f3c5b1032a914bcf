/*
 * Shows a focusable grid of albums and opens a payment dialog when one is clicked. BaseActivity
 * drives the setup in steps: setContentLayout inflates the layout and registers the activity in
 * the application queue, findViewById binds the grid and the focus overlay, and initWidgets wires
 * the adapter and the listeners. The views must therefore be bound before initWidgets runs. The
 * focus and selection listeners share curSelect so the overlay border stays on the right cell.
 * onDestroy removes the activity from the queue it joined.
 */
package com.belnomex.bevatv.activity;

import android.view.View;
import android.widget.AdapterView;

import com.belnomex.bevatv.adapter.ExchangeAlbumGridViewAdapter;
import com.belnomex.bevatv.base.BaseActivity;
import com.belnomex.bevatv.base.BaseApplication;
import com.belnomex.bevatv.bean.AlbumBean;
import com.belnomex.bevatv.log.Logger;
import com.belnomex.bevatv.ui.PayDlgManager;
import com.belnomex.bevatv.view.CustomGridView;
import com.belnomex.bevatv.widget.MainUpView;
import com.evvator.tv.erge.R;

import java.util.ArrayList;

public class ExchangeAlbumActivity extends BaseActivity {
    private CustomGridView mAlbumGv;
    private MainUpView mainUpView;
    /**
     * Adapter position of the last selected cell. It starts at 0, so the first focus gain
     * highlights the first album.
     */
    private int curSelect;
    private ExchangeAlbumGridViewAdapter adapter;

    private ArrayList<AlbumBean> mAlbumBeans = new ArrayList<AlbumBean>();

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_exchange_album);
        // 添加到队列
        BaseApplication.addToActivityQueque(this);
    }

    @Override
    public void findViewById() {
        mAlbumGv = (CustomGridView) findViewById(R.id.gv_exchange_album_view);
        mainUpView = (MainUpView) findViewById(R.id.exchange_mainupview);
    }

    @Override
    public void initWidgets() {

        mainUpView.setUpRectResource(R.drawable.ic_focus_border);
        mainUpView.setShadowDrawable(null);
        // 设置padding值
        mainUpView.setDrawUpRectPadding(getResources().getDimensionPixelSize(R.dimen.dm_13px));
        adapter = new ExchangeAlbumGridViewAdapter(this, mImgLoader);
        mAlbumGv.setAdapter(adapter);
        // The list is empty here and the adapter copies it, so the grid shows no albums until
        // setAlbumList is called again with data.
        mAlbumBeans.clear();
        adapter.setAlbumList(mAlbumBeans);
        mAlbumGv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Logger.i(TAG, "onFocusChange  hasFocus===" + hasFocus);
                // getChildAt indexes only the visible children, so the adapter position is shifted
                // by the first visible one. For example, curSelect 12 with first visible position
                // 8 gives child 4.
                int position = curSelect - mAlbumGv.getFirstVisiblePosition();
                if (hasFocus) {
                    mainUpView.setVisibleWidget(false);
                    // Restores the previous selection when the grid regains focus, then moves the
                    // border onto that cell, scaled by 1.1.
                    mAlbumGv.setSelection(curSelect);
                    Logger.i(TAG, "onFocusChange  position===" + position);
                    View view = mAlbumGv.getChildAt(position);
                    mainUpView.setFocusView(view, 1.1f);
                } else {
                    View view = mAlbumGv.getChildAt(position);
                    // On focus loss the border is taken off the same cell it was placed on, using
                    // the index computed above.
                    mainUpView.setUnFocusView(view);
                    mainUpView.setVisibleWidget(true);
                }
            }
        });
        mAlbumGv.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Logger.i(TAG, "onItemSelected + i====" + position);
                mainUpView.setFocusView(view, 1.1f);
                // The old cell's child index is worked out before curSelect is overwritten. When
                // the position is unchanged, the same view was just focused, so it is not
                // unfocused again.
                if (curSelect != position) {
                    mainUpView.setUnFocusView(mAlbumGv.getChildAt(curSelect - mAlbumGv.getFirstVisiblePosition()));
                }
                curSelect = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                Logger.i(TAG, "onNothingSelected ");
                mainUpView.setVisibleWidget(true);
            }
        });

        mAlbumGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the application context rather than this activity.
                PayDlgManager.showPayDlg(BaseApplication.getInstance(), PayDlgManager.EXCHANGE_ALBUM, new PayDlgManager.PayListener() {
                    @Override
                    public void onConfirmClick() {

                    }

                    @Override
                    public void onCancelClick() {

                    }
                });

            }
        });
    }

    @Override
    public void getDataFromServer() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 移除activity
        BaseApplication.removeActivity(this);
    }
}
