/*
 * Shows a list of VideoBean search results as pages of a ViewPager, eight per page, with each page
 * a GridView. The list arrives in the fragment arguments under "beans". onViewCreated looks up the
 * views and swaps in a slower pager scroller, then initData sets the count text and passes a
 * non-empty list to loadTemporaryDate. loadTemporaryDate copies the list into the shared
 * Constant.PLAYLIST and then builds the pages. The host activity captured in onAttach is the
 * context for inflation and prompts, and onDetach clears it.
 */
package com.evvator.tv.erge.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvator.apps.mobile.bevaframework.base.BaseFragment;
import com.evvator.apps.mobile.bevaframework.base.BaseFragmentActivity;
import com.evvator.tv.erge.R;
import com.evvator.tv.erge.adapter.RecentlyGridViewAdapter;
import com.evvator.tv.erge.adapter.SearchResultGridViewAdapter;
import com.evvator.tv.erge.adapter.VPAdapter;
import com.evvator.tv.erge.bean.VideoBean;
import com.evvator.tv.erge.constant.Constant;
import com.evvator.tv.erge.util.FixedSpeedScroller;
import com.evvator.tv.erge.util.PromptManager;
import com.viewpagerindicator.IconPageIndicator;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class SearchResultFragment extends BaseFragment {

    /**
     * Set in onAttach and nulled in onDetach, so it can only be used while the fragment is
     * attached; onViewCreated and the page building both run in that window.
     */
    private BaseFragmentActivity mActivity;
    private View mView;
    private ViewPager mViewPager;
    private IconPageIndicator mIndicator;
    private ImageView mPrevIv;
    private ImageView mNextIv;
    private TextView mSearchCountTv;
    /**
     * Items per page; the page count and each subList range in loadTemporaryDate are both derived
     * from it.
     */
    private int vNum = 8;
    private List<VideoBean> mVideoBeans;
    private TextView mSearchResultTipTv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i(TAG, "onCreateView()");
        mView = inflater.inflate(R.layout.fragment_search_result, container, false);
        return mView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (BaseFragmentActivity) activity;
    }

    @Override
    public void onDetach() {
        mActivity = null;
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.i(TAG, "onViewCreated()");
        // Only shows a warning; the results from the arguments are still displayed whether or not
        // a network is present.
        checkNet();
        mSearchCountTv = (TextView) mView.findViewById(R.id.searchCountTv);
        mPrevIv = (ImageView) mView.findViewById(R.id.searchPrevIv);
        mNextIv = (ImageView) mView.findViewById(R.id.searchNextIv);
        mViewPager = (ViewPager) mView.findViewById(R.id.searchViewPager);
        mIndicator = (IconPageIndicator) mView.findViewById(R.id.searchIndicator);
        mSearchResultTipTv = (TextView) mView.findViewById(R.id.searchResultTipTv);
        // Replaces the ViewPager's private mScroller by reflection so page changes animate over
        // 600 ms with acceleration. If the field lookup or set fails, the exception is printed and
        // the pager keeps its default scroller.
        try {
            Field mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            FixedSpeedScroller mScroller = new FixedSpeedScroller(mViewPager.getContext(), new AccelerateInterpolator());
            mScroller.setmDuration(600);
            mField.set(mViewPager, mScroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initData();
    }

    private void checkNet() {
        Log.i(TAG, "checkNet()");
        if (!isNetWorkAvailable()) {
            PromptManager.showBottomMessage(mActivity, "无网络请检查网络连接");
        }
    }

    @SuppressWarnings("unchecked")
    private void initData() {
        Log.i(TAG, "initData()");
        try {
            // A missing arguments Bundle, or a value that is not a List, throws here, and the
            // catch below then leaves the count text and the tip untouched.
            mVideoBeans = (List<VideoBean>) getArguments().get("beans");
            int count = 0;
            // An absent or empty list shows the tip and a count of 0; otherwise the tip is hidden
            // and the count is the list size.
            if (mVideoBeans != null && mVideoBeans.size() > 0){
                count = mVideoBeans.size();
                mSearchResultTipTv.setVisibility(View.GONE);
            } else {
                mSearchResultTipTv.setVisibility(View.VISIBLE);
            }
            // The search_result_count resource is used as a format string, with the count as its
            // single argument.
            String text = String.format(getResources().getString(R.string.search_result_count), count);
            mSearchCountTv.setText(text);
            if (mVideoBeans != null && mVideoBeans.size() > 0) {
                loadTemporaryDate(mVideoBeans);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadTemporaryDate(List<VideoBean> list) {
        Log.i(TAG, "loadTemporaryDate()");
        // Clears the global playlist and refills it with every result, so other code reading
        // Constant.PLAYLIST sees this search instead of its previous contents.
        Constant.PLAYLIST.clear();
        Constant.PLAYLIST.addAll(list);
        List<View> gvlist = new ArrayList<View>();
        View view = null;
        GridView gridview = null;
        if (list != null) {
            // With 16 items, 16 % 8 == 0, which gives 2 full pages: subList(0, 8) and subList(8,
            // 16).
            if (list.size() % vNum == 0) { // 可以整除说明每页的显示数可以整除总数
                for (int i = 0; i < (list.size() / vNum); i++) {
                    view = View.inflate(mActivity, R.layout.search_result_gv_layout, null);
                    gridview = (GridView) view.findViewById(R.id.gridview);
                    List<VideoBean> videoBeans = list.subList(vNum * i, vNum * i + vNum);
                    SearchResultGridViewAdapter adapter = new SearchResultGridViewAdapter(mActivity);
                    adapter.setVideoList(videoBeans);
                    gridview.setAdapter(adapter);
                    gvlist.add(view);
                    if (i == 0) {
                        view.requestFocus();
                    }
                }
                mViewPager.setAdapter(new VPAdapter((list.size() / vNum), gvlist));
            } else {
                // With 20 items, 20 / 8 + 1 = 3 pages. Pages 0 and 1 take 8 items each, and the
                // last page, i == 2, takes subList(16, 20), the 20 % 8 = 4 items left over.
                for (int i = 0; i < (list.size() / vNum + 1); i++) {
                    view = View.inflate(mActivity, R.layout.search_result_gv_layout, null);
                    gridview = (GridView) view.findViewById(R.id.gridview);
                    if (i == list.size() / vNum) { // 当不能被整除的时候，最后一页只显示余下的部分
                        List<VideoBean> videoBeans = list.subList(vNum * i, vNum * i + (list.size() % vNum));
                        RecentlyGridViewAdapter adapter = new RecentlyGridViewAdapter(mActivity);
                        adapter.setVideoList(videoBeans);
                        gridview.setAdapter(adapter);
                    } else {
                        List<VideoBean> videoBeans = list.subList(vNum * i, vNum * i + vNum);
                        RecentlyGridViewAdapter adapter = new RecentlyGridViewAdapter(mActivity);
                        adapter.setVideoList(videoBeans);
                        gridview.setAdapter(adapter);
                    }
                    gvlist.add(view);
                    if (i == 0) {
                        view.requestFocus();
                    }
                }
                mViewPager.setAdapter(new VPAdapter((list.size() / vNum + 1), gvlist));
            }
            // The indicator is given the prev and next arrow images and bound to the pager
            // starting at page 0, then refreshed so its icons match the new page count.
            mIndicator.setLeftImage(mPrevIv);
            mIndicator.setRightImage(mNextIv);
            mIndicator.setViewPager(mViewPager, 0);
            mIndicator.notifyDataSetChanged();
        }
    }
}
