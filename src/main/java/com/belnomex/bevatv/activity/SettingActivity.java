/*
 * Settings screen with a left navigation list and a right pane. setContentLayout, findViewById and
 * initWidgets override the base activity, and initWidgets uses the views found in findViewById.
 * Selecting an entry calls setFragment, which swaps the matching fragment into the container. The
 * regular-rest entry instead hides the container and shows a row of rest modes, and picking one
 * stores it through the application's regular-rest helper. The skin background is reapplied on
 * every resume.
 */
package com.belnomex.bevatv.activity;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.ItemBridgeAdapter;

import com.belnomex.bevaskin.utils.SetSkinUtils;
import com.belnomex.bevatv.adapter.NavAdapter;
import com.belnomex.bevatv.base.BVApplication;
import com.belnomex.bevatv.base.BaseFragmentActivity;
import com.belnomex.bevatv.bean.FilterParamsBean;
import com.belnomex.bevatv.fragment.DecodeVideoFragment;
import com.belnomex.bevatv.fragment.FeedbackFragment;
import com.belnomex.bevatv.fragment.RateTypeFragment;
import com.belnomex.bevatv.fragment.SkinFragment;
import com.belnomex.bevatv.manager.ToastManager;
import com.belnomex.bevatv.presenter.home.RegularRestPresenter;
import com.belnomex.bevatv.utils.UIUtils;
import com.belnomex.bevatv.view.CustomListView;
import com.evvator.tv.erge.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 设置：左边导航，右边是换肤、清晰度、解码方式、定时休息、意见反馈。extra position 为先选中的一项。
 */
public class SettingActivity extends BaseFragmentActivity {

    /**
     * Index of 定时休息 in TITLES. mFragments holds null at this index because the entry shows the
     * mode row instead of a fragment.
     */
    private static final int POSITION_REGULAR_REST = 3;
    /**
     * The order must match mFragments and POSITION_REGULAR_REST.
     */
    private static final String[] TITLES = {"更换皮肤", "清晰度", "解码方式", "定时休息", "意见反馈"};

    private View mRoot, mContainer;
    private CustomListView mNavLV;
    private HorizontalGridView mRegularRest;
    private ItemBridgeAdapter mRegularRestAdapter;
    private Fragment[] mFragments;
    /**
     * -1 means nothing is shown yet, so the first setFragment call always runs.
     */
    private int curSelect = -1;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_setting);
    }

    @Override
    public void findViewById() {
        mRoot = findViewById(R.id.setting_root);
        mContainer = findViewById(R.id.setting_container);
        mNavLV = (CustomListView) findViewById(R.id.setting_nav);
        mRegularRest = (HorizontalGridView) findViewById(R.id.setting_regularrest);
    }

    @Override
    public void initWidgets() {
        // The null at index 3 never reaches replace, because setFragment returns early for
        // POSITION_REGULAR_REST.
        mFragments = new Fragment[]{new SkinFragment(), new RateTypeFragment(), new DecodeVideoFragment(), null, new FeedbackFragment()};
        List<FilterParamsBean> titles = new ArrayList<>();
        for (String title : TITLES) {
            FilterParamsBean bean = new FilterParamsBean();
            bean.setTitle(title);
            titles.add(bean);
        }
        NavAdapter adapter = new NavAdapter(this);
        adapter.setData(titles);
        mNavLV.setAdapter(adapter);

        mRegularRest.setHorizontalSpacing(UIUtils.mm2px(30));
        RegularRestPresenter presenter = new RegularRestPresenter();
        presenter.setOnItemClickListener(new RegularRestPresenter.OnItemClickListener() {
            @Override
            public void onClick(int mode) {
                BVApplication.getInstance().getRegularRestHelper().setMode(mode);
                // Rebinds every item after the mode changes, not only the one clicked.
                mRegularRestAdapter.notifyDataSetChanged();
                ToastManager.showBottomShortMessage("设置成功");
            }
        });
        ArrayObjectAdapter modes = new ArrayObjectAdapter(presenter);
        // Each value is passed unchanged to setMode when its item is clicked.
        modes.addAll(0, Arrays.asList(0, 1, 10, 15, 20, 30, 45, 60));
        mRegularRestAdapter = new ItemBridgeAdapter(modes);
        mRegularRest.setAdapter(mRegularRestAdapter);

        mNavLV.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                setFragment(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // mIntent is held by the base activity. Out-of-range positions fall back to the first
        // entry.
        int position = mIntent.getIntExtra("position", 0);
        if (position < 0 || position >= TITLES.length) {
            position = 0;
        }
        mNavLV.requestFocus();
        mNavLV.setSelection(position);
        // Called directly as well as through the selection listener, and the curSelect check turns
        // the second call into a no-op.
        setFragment(position);
    }

    private void setFragment(int position) {
        // Repeated selection of the same entry, such as the listener firing after the direct call,
        // does nothing.
        if (position == curSelect) {
            return;
        }
        curSelect = position;
        if (position == POSITION_REGULAR_REST) {
            mContainer.setVisibility(View.GONE);
            mRegularRest.setVisibility(View.VISIBLE);
            return;
        }
        mRegularRest.setVisibility(View.GONE);
        mContainer.setVisibility(View.VISIBLE);
        // commitAllowingStateLoss lets the swap go through even after state has been saved; the
        // change may then be missing if that state is restored.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.setting_container, mFragments[position])
                .commitAllowingStateLoss();
    }

    /**
     * 换肤后按当前皮肤换背景（SkinFragment 调用）。
     */
    public void changeSkinBackground() {
        String skinPath = SetSkinUtils.getSkinPath(this);
        // For "defaultSkin" the bundled background is used, and any other path loads
        // ic_category_bg from that skin.
        if ("defaultSkin".equals(skinPath)) {
            mRoot.setBackgroundResource(R.mipmap.ic_category_bg);
        } else {
            SetSkinUtils.setSkinBackground(mRoot, skinPath, "ic_category_bg");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on every resume, so a skin chosen elsewhere also shows here.
        changeSkinBackground();
    }
}
