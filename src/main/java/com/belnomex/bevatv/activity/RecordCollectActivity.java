/*
 * Screen with a left navigation list whose selected row chooses which fragment fills the container
 * on the right: a play-record fragment at position 0 or a collect fragment at position 1.
 * curSelect holds the selected row and is shared by the selection, focus and key listeners and by
 * requestFocus. setFragment creates each fragment on first use, adds it once, and afterwards only
 * hides and shows it in one transaction. findViewById builds mBeans with a single play-record
 * entry.
 */
package com.belnomex.bevatv.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.belnomex.bevatv.adapter.RecordCollectAdapter;
import com.belnomex.bevatv.base.BaseFragmentActivity;
import com.belnomex.bevatv.bean.RecordCollectBean;
import com.belnomex.bevatv.constant.Constant;
import com.belnomex.bevatv.fragment.CollectFragment;
import com.belnomex.bevatv.fragment.PlayRecordFragment;
import com.belnomex.bevatv.log.Logger;
import com.evvator.tv.erge.R;

import java.util.ArrayList;
import java.util.List;

public class RecordCollectActivity extends BaseFragmentActivity {

    private ListView mNavLV;
    private RecordCollectAdapter adapter;
    private FragmentManager fm;
    private List<RecordCollectBean> mBeans;
    private PlayRecordFragment mPlayRecordFrag;
    private CollectFragment mCollectFrag;
    /**
     * Adapter position of the last selected nav row, updated in onItemSelected; it starts at 0,
     * which matches the initial setFragment(0).
     */
    private int curSelect;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_record_collect);
        findViewById(R.id.llyt_record_collect_bg_view).setBackgroundResource(R.mipmap.ic_category_bg);

    }

    @Override
    public void findViewById() {
        mNavLV = (ListView) findViewById(R.id.lv_record_collect_view);
        mBeans = new ArrayList<>();
        RecordCollectBean recordBean = new RecordCollectBean();
        recordBean.setResId(R.drawable.label_play_record_selector);
        mBeans.add(recordBean);
    }

    @Override
    public void initWidgets() {
        adapter = new RecordCollectAdapter(this, mBeans);
        mNavLV.setAdapter(adapter);
        mNavLV.setSelection(0);
        // Shows the play-record fragment right away, without waiting for a selection event from
        // the list.
        setFragment(0);
        mNavLV.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                Logger.i(TAG, "onFocusChange  hasFocus===" + hasFocus);
                // Converts the adapter position into a child index among the visible rows; for
                // example, curSelect 3 with the first visible row at 2 gives child 1.
                int curPosition = curSelect - mNavLV.getFirstVisiblePosition();
                if (hasFocus) {
                    Logger.i(TAG, "if  curSelect ======" + curSelect);
                    mNavLV.setSelection(curSelect);
                    if (mNavLV.getChildAt(curPosition) != null) {
                        mNavLV.getChildAt(curPosition).findViewById(R.id.iv_record_collect_line_view).setVisibility(View.VISIBLE);

                    }
                }else {
                    Logger.i(TAG, "else  curSelect ======" + curSelect);
                    mNavLV.getChildAt(curPosition).findViewById(R.id.iv_record_collect_line_view).setVisibility(View.INVISIBLE);
                }
            }
        });
        mNavLV.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                Logger.i(TAG, "onItemSelected + position====" + position);

                curSelect = position;
                // The loop index is a child index, so the unfocused icons are chosen by visible
                // slot 0 or 1, not by adapter position.
                for (int i = 0; i < mNavLV.getChildCount(); i++) {
                    mNavLV.getChildAt(i).findViewById(R.id.iv_record_collect_line_view).setVisibility(View.INVISIBLE);
                    ImageView mImageView = (ImageView) mNavLV.getChildAt(i).findViewById(R.id.iv_recod_collect_icon_view);
                    if (i == 0) {
                        mImageView.setBackgroundResource(R.mipmap.ic_play_record_unfocus);
                    } else if (i == 1) {
                        mImageView.setBackgroundResource(R.mipmap.ic_collect_unfocus);
                    }

                }

                // The selected row is highlighted through its visible child, using the same
                // position-minus-first-visible offset as the focus listener.
                int curPosition = position - mNavLV.getFirstVisiblePosition();
                mNavLV.getChildAt(curPosition).findViewById(R.id.iv_record_collect_line_view).setVisibility(View.VISIBLE);
                ImageView mImageView = (ImageView) mNavLV.getChildAt(curPosition).findViewById(R.id.iv_recod_collect_icon_view);
                if (position == 0) {
                    mImageView.setBackgroundResource(R.mipmap.ic_play_record_focus);
                } else if (position == 1) {
                    mImageView.setBackgroundResource(R.mipmap.ic_collect_focus);
                }

                setFragment(position);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                Logger.i(TAG, "onNothingSelected");
            }
        });

        mNavLV.getViewTreeObserver()
                .addOnGlobalFocusChangeListener(new ViewTreeObserver.OnGlobalFocusChangeListener() {
                    @Override
                    public void onGlobalFocusChanged(View view, View view1) {
                        Logger.i(TAG, "view ====" + view + "====view1====" + view1);
                    }
                });

        mNavLV.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Keep focus on the nav list when the play record list is empty
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    // Right is blocked only while the play-record entry is selected and that
                    // fragment has no videos; an empty or null mVideoBeans counts as nothing to
                    // move to.
                    if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && (curSelect == 0)) {

                        if (mPlayRecordFrag != null && (mPlayRecordFrag.mVideoBeans == null || mPlayRecordFrag.mVideoBeans.size() <= 0)) {

                            return true;
                        }

                    }

                }
                // Returning false leaves every other key, and right when there are records, to the
                // list's default handling.
                return false;
            }
        });

    }


    /**
     * Hides every fragment that already exists, so that only the one shown or added afterwards in
     * the same transaction stays visible.
     */
    private void hideFragsInTransaction(FragmentTransaction ft) {
        Log.i(TAG, "hideFragsInTransaction");
        if (mPlayRecordFrag != null) {

            ft.hide(mPlayRecordFrag);
        }
        if (mCollectFrag != null) {
            ft.hide(mCollectFrag);
        }


    }

    /**
     * Creates the target fragment and adds it to the container on its first use; later calls only
     * show it again, so the fragment instance and its state are kept. A position other than 0 or 1
     * leaves every fragment hidden but still commits the transaction.
     */
    private void setFragment(int position) {
        if (fm == null) {
            fm = getSupportFragmentManager();
        }
        FragmentTransaction ft = fm.beginTransaction();
        hideFragsInTransaction(ft);
        if (position == 0) {
            if (mPlayRecordFrag == null) {
                mPlayRecordFrag = new PlayRecordFragment();
                ft.add(R.id.flyt_record_collect_containter_view, mPlayRecordFrag);
            } else {
                ft.show(mPlayRecordFrag);
            }
        } else if (position == 1) {
            if (mCollectFrag == null) {
                mCollectFrag = new CollectFragment<>();
                ft.add(R.id.flyt_record_collect_containter_view, mCollectFrag);
            } else {
                ft.show(mCollectFrag);
            }
        }
        ft.commit();

    }


    @Override
    public void getDataFromServer() {

    }

    /**
     * Only restores the list selection to curSelect, which lets callers outside the activity bring
     * the nav back to the last chosen row.
     */
    public void requestFocus() {

        if (mNavLV != null) {
            Logger.i(TAG, "mNavLV requestFocus");
            mNavLV.setSelection(curSelect);
        }

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // When Constant.IS_HOME_STARTED is false, going back also calls openActivity with
        // HomeActivity after the default back handling.
        if (!Constant.IS_HOME_STARTED) {
            openActivity(HomeActivity.class);
        }
    }
}
