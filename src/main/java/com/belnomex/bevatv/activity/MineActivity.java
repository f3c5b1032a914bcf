/*
 * Runs a TV "mine" screen with a left navigation list that holds a single entry and a container
 * showing the fragment at the same index in mFragments. initWidgets fills the list, builds the
 * fragments, shows the one at curSelect and then attaches listeners. setFragment indexes
 * mFragments by list position, so both lists must stay the same length and order. The key, focus
 * and selection listeners move the highlight and scroll the list, and onResume applies the skin
 * background.
 */
package com.belnomex.bevatv.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.TextView;

import com.belnomex.bevaskin.utils.SetSkinUtils;
import com.belnomex.bevatv.adapter.NavAdapter;
import com.belnomex.bevatv.base.BaseApplication;
import com.belnomex.bevatv.base.BaseScreenFragmentActivity;
import com.belnomex.bevatv.bean.FilterParamsBean;
import com.belnomex.bevatv.fragment.PayedAlbumFragment;
import com.belnomex.bevatv.log.Logger;
import com.belnomex.bevatv.view.CustomListView;
import com.evvator.tv.erge.R;

import java.util.ArrayList;
import java.util.List;

public class MineActivity extends BaseScreenFragmentActivity {
    private CustomListView mNavLV;
    private NavAdapter adapter;
    private List<FilterParamsBean> mFilterBeans;
    /**
     * One fragment per list entry in list order; the same instances are reused on each selection
     * instead of being recreated.
     */
    private List<Fragment> mFragments;
    private FragmentTransaction ft;
    private FragmentManager fm;
    private PayedAlbumFragment payedAlbumFrag;
    /**
     * Position of the last selected item, restored when the list regains focus and used as the
     * base for scrolling.
     */
    private int curSelect = 0;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_mine);
        BaseApplication.addToActivityQueque(this);
    }

    @Override
    public void findViewById() {
        mNavLV = (CustomListView) findViewById(R.id.lv_mine_view);
    }

    @Override
    public void initWidgets() {
        adapter = new NavAdapter(MineActivity.this);
        mNavLV.setAdapter(adapter);
        mFilterBeans = new ArrayList<>();
        FilterParamsBean mFilterBean = new FilterParamsBean();
        mFilterBean.setTitle("已购买专辑");
        mFilterBeans.add(mFilterBean);
        adapter.setData(mFilterBeans);
        mNavLV.requestFocus();
        mNavLV.setSelection(curSelect);
        mNavLV.setSelected(true);
        // initFragments must run before setFragment, or mFragments is still null.
        initFragments();
        setFragment(curSelect);
        setListener();
    }

    private void setListener() {
        mNavLV.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Logger.i(TAG, "onKey==keyCode==" + keyCode);
                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    Logger.i(TAG, "KeyEvent.KEYCODE_DPAD_DOWN==selectedPosition==" + mNavLV.getSelectedItemPosition()
                            + "getChildCount===" + mNavLV.getChildCount());
                    // Pressing down on the last item is consumed so focus stays in the list. With
                    // one entry, selected 0 plus 1 equals count 1, so it returns true.
                    if (mNavLV.getSelectedItemPosition() + 1 == mNavLV.getCount()) {
                        return true;
                    }

                    // When the next position reaches the last visible child or beyond, the list
                    // scrolls toward curSelect + 1 so that row comes into view.
                    if (mNavLV.getSelectedItemPosition() + 1 >= mNavLV.getChildCount() - 1) {
                        Logger.i(TAG, "mNavLV.computeScroll");
                        mNavLV.smoothScrollToPosition(curSelect + 1);
                    }
                } else if (event.getAction() == KeyEvent.ACTION_DOWN
                        && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {

                }
                return false;
            }
        });

        // Only logs focus moves anywhere in the window.
        mNavLV.getViewTreeObserver().addOnGlobalFocusChangeListener(
                new ViewTreeObserver.OnGlobalFocusChangeListener() {

                    @Override
                    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                        Logger.i(TAG, "onGlobalFocusChanged view===" + oldFocus + "view1====" + newFocus);
                    }
                });
        mNavLV.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Logger.i(TAG, "onFocusChange  hasFocus===" + hasFocus);
                // Converts curSelect into a visible child index in the same way as the selection
                // handler.
                int curPosition = curSelect - mNavLV.getFirstVisiblePosition();
                if (hasFocus) {
                    Logger.i(TAG, "if  curSelect ======" + curSelect);
                    mNavLV.setSelection(curSelect);
                    if (mNavLV.getChildAt(curPosition) != null) {
                        mNavLV.getChildAt(curPosition).findViewById(R.id.iv_navigation_line_view)
                                .setVisibility(View.VISIBLE);
                    }
                } else {
                    Logger.i(TAG, "else  curSelect ======" + curSelect);
                    mNavLV.getChildAt(curPosition).findViewById(R.id.iv_navigation_line_view)
                            .setVisibility(View.INVISIBLE);
                }
            }
        });
        mNavLV.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                Logger.i(TAG, "position======" + position);
                curSelect = position;
                // Resets every visible row to the unselected line, colour and 36px text before the
                // new row is highlighted.
                for (int i = 0; i < mNavLV.getChildCount(); i++) {
                    if (mNavLV.getChildAt(i) != null) {
                        if (mNavLV.getChildAt(i).getVisibility() == View.VISIBLE) {
                            mNavLV.getChildAt(i)
                                    .findViewById(R.id.iv_navigation_line_view)
                                    .setVisibility(View.INVISIBLE);
                            TextView mTextView = (TextView) mNavLV.getChildAt(i)
                                    .findViewById(R.id.tv_nav_name_item_view);
                            mTextView.setTextColor(getResources().getColor(
                                    R.color.classify_left_nav_text_color));
                            mTextView
                                    .setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                            getResources()
                                                    .getDimensionPixelOffset(
                                                            R.dimen.dm_text_36px));
                        }
                    }
                }
                // Highlights and loads only when the selected position is at or below the first
                // visible one. For example, position 0 with first visible 0 gives child 0.
                int curPosition = position - mNavLV.getFirstVisiblePosition();
                //当前页面可见范围内的position
                if (curPosition >= 0) {
                    mNavLV.getChildAt(curPosition).findViewById(R.id.iv_navigation_line_view).setVisibility(View.VISIBLE);
                    TextView mTextView = (TextView) mNavLV.getChildAt(curPosition).findViewById(R.id.tv_nav_name_item_view);
                    mTextView.setTextColor(getResources().getColor(R.color.classify_title_text_color));
                    mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dm_text_42px));
                    setFragment(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                Logger.i(TAG, "onNothingSelected");

            }

        });

    }

    private void initFragments() {
        mFragments = new ArrayList<>();
        payedAlbumFrag = new PayedAlbumFragment();
        mFragments.add(payedAlbumFrag);
    }

    @Override
    public void getDataFromServer() {

    }

    /**
     * Replaces the container with the fragment at the given position; a position outside
     * mFragments makes List.get throw.
     */
    private void setFragment(int position) {
        Logger.i(TAG, "setFragment--------" + position);
        if (fm == null) {
            fm = getSupportFragmentManager();
        }
        ft = fm.beginTransaction();
        ft.replace(R.id.fl_mine_containter_view, mFragments.get(position));
        ft.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseApplication.removeActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after super.onResume. The default skin uses the bundled background, and other skins
        // load "ic_category_bg" from the skin path.
        String skinPath = SetSkinUtils.getSkinPath(this);
        if ("defaultSkin".equals(skinPath)) {
            findViewById(R.id.llyt_mine_page_bg_view).setBackgroundResource(R.mipmap.ic_category_bg);
        } else {
            SetSkinUtils.setSkinBackground(findViewById(R.id.llyt_mine_page_bg_view), skinPath, "ic_category_bg");
        }
    }
}
