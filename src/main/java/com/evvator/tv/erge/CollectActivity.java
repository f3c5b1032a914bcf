/*
 * Shows the user's collected videos as pages of up to eight in a ViewPager. initWidgets starts a
 * background HandlerThread whose EventHandler fills the shared mVideoBeans list from CollectDao.
 * It then sends the same message code to mUIHandler on the main thread. That handler passes the
 * list to loadTemporaryDate, which copies it into Constant.PLAYLIST, builds one GridView page per
 * slice and connects the arrows and indicator to the pager.
 */
package com.evvator.tv.erge;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvator.apps.mobile.bevaframework.base.BaseFragmentActivity;
import com.evvator.apps.mobile.bevaframework.factory.DaoFactory;
import com.evvator.tv.erge.adapter.CollectGridViewAdapter;
import com.evvator.tv.erge.adapter.RecentlyGridViewAdapter;
import com.evvator.tv.erge.adapter.VPAdapter;
import com.evvator.tv.erge.bean.VideoBean;
import com.evvator.tv.erge.constant.Constant;
import com.evvator.tv.erge.interfaces.CollectDao;
import com.evvator.tv.erge.util.FixedSpeedScroller;
import com.evvator.tv.erge.util.PromptManager;
import com.viewpagerindicator.IconPageIndicator;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class CollectActivity extends BaseFragmentActivity {

	private ImageView mPrevIv;
	private ImageView mNextIv;
	private IconPageIndicator mIndicator;
	private ViewPager mViewPager;
	private TextView mTipTv;

	private CollectDao mCollectDao;
	private List<VideoBean> mVideoBeans = new ArrayList<>();
	private static final int GET_COLLECT_BEANS = 1001;
	private HandlerThread mEventThread;
	private EventHandler mEventHandler;
	/**
	 * Items per page; the page count and every subList bound in loadTemporaryDate come from it.
	 */
	private int vNum = 8;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_collect);
		checkNet();
	}

	@Override
	public void findViewById() {
		mPrevIv = (ImageView) findViewById(R.id.collectPrevIv);
		mNextIv = (ImageView) findViewById(R.id.collectNextIv);
		mViewPager = (ViewPager) findViewById(R.id.collectViewPager);
		mIndicator = (IconPageIndicator) findViewById(R.id.collectIndicator);
		mTipTv = (TextView) findViewById(R.id.collectTipTv);
		// Replaces the ViewPager's private mScroller by reflection so page changes run for 600 ms
		// on an accelerating curve; if the lookup or set fails, the error is printed and the
		// default scroller stays.
		Field mField = null;
		try {
			mField = ViewPager.class.getDeclaredField("mScroller");
			mField.setAccessible(true);
			FixedSpeedScroller mScroller = new FixedSpeedScroller(
					mViewPager.getContext(), new AccelerateInterpolator());
			mScroller.setmDuration(600);
			mField.set(mViewPager, mScroller);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void initWidgets() {
		mCollectDao = DaoFactory.getInstance().getDao(CollectDao.class);
		mEventThread = new HandlerThread("PlayRecordActivity Event Thread",
				Process.THREAD_PRIORITY_BACKGROUND);
		mEventThread.start();
		// Bound to the background looper, so the DAO query in handleMessage runs off the main
		// thread.
		mEventHandler = new EventHandler(mEventThread.getLooper());
		mEventHandler.sendEmptyMessage(GET_COLLECT_BEANS);
	}

	@Override
	public void getDataFromServer() {

	}

	private class EventHandler extends Handler {

		public EventHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GET_COLLECT_BEANS:
				mVideoBeans.clear();
				List<VideoBean> beans = mCollectDao
						.queryAll(CollectActivity.this);
				if (beans != null && beans.size() > 0) {
					for (VideoBean videoBean : beans) {
						mVideoBeans.add(videoBean);
					}
				}
				// Sent even when the query returns null or nothing, so an empty collection still
				// reaches the UI and shows the tip text.
				mUIHandler.sendEmptyMessage(GET_COLLECT_BEANS);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Built without a looper argument while the activity is constructed, so it runs on the main
	 * thread where views may be changed.
	 */
	private Handler mUIHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case GET_COLLECT_BEANS:
				loadTemporaryDate(mVideoBeans);
				break;
			}
		};
	};

	private void checkNet() {
		if (!isNetWorkAvailable()) {
			PromptManager.showBottomMessage(this, "无网络请检查网络连接");
		}
	}

	/**
	 * 临时加载数据
	 */
	private void loadTemporaryDate(List<VideoBean> list) {
		Constant.PLAYLIST.clear();
		Constant.PLAYLIST.addAll(list);
		List<View> gvlist = new ArrayList<View>();
		if (list == null) {
			mTipTv.setVisibility(View.VISIBLE);
		} else {
			if (list.size() == 0)
				mTipTv.setVisibility(View.VISIBLE);
			else
				mTipTv.setVisibility(View.GONE);
			// An exact multiple gives only full pages: 16 items make pages subList(0,8) and
			// subList(8,16). An empty list also lands here, giving a pager with zero pages.
			if (list.size() % vNum == 0) {
				for (int i = 0; i < list.size() / vNum; i++) {
					View view = View.inflate(this, R.layout.collect_gv_layout,
							null);
					GridView gridview = (GridView) view
							.findViewById(R.id.gridview);
					List<VideoBean> videoBeans = list.subList(vNum * i, vNum
							* i + vNum);
					CollectGridViewAdapter adapter = new CollectGridViewAdapter(
							this);
					adapter.setVideoList(videoBeans);
					adapter.setCurPage(i);
					gridview.setAdapter(adapter);
					gvlist.add(view);
				}
				mViewPager.setAdapter(new VPAdapter(list.size() / vNum, gvlist));
			} else {
				// Otherwise an extra page takes the remainder: 19 items give 19/8+1 = 3 pages, the
				// last being subList(16,19).
				for (int i = 0; i < list.size() / vNum + 1; i++) {
					View view = View.inflate(this, R.layout.collect_gv_layout,
							null);
					GridView gridview = (GridView) view
							.findViewById(R.id.gridview);
					if (i == list.size() / vNum) {
						List<VideoBean> videoBeans = list.subList(vNum * i,
								vNum * i + list.size() % vNum);
						CollectGridViewAdapter adapter = new CollectGridViewAdapter(
								this);
						adapter.setVideoList(videoBeans);
						adapter.setCurPage(i);
						adapter.setCurPage(i);
						gridview.setAdapter(adapter);
					} else {
						List<VideoBean> videoBeans = list.subList(vNum * i, vNum
								* i + vNum);
						RecentlyGridViewAdapter adapter = new RecentlyGridViewAdapter(
								this);
						adapter.setVideoList(videoBeans);
						adapter.setCurPage(i);
						adapter.setCurPage(i);
						gridview.setAdapter(adapter);
					}
					gvlist.add(view);
				}
				mViewPager.setAdapter(new VPAdapter(list.size() / vNum + 1,
						gvlist));
			}
			// Set after the pager has its adapter so the indicator reads the new page count.
			mIndicator.setLeftImage(mPrevIv);
			mIndicator.setRightImage(mNextIv);
			mIndicator.setViewPager(mViewPager, 0);
			mIndicator.notifyDataSetChanged();
		}
	}

	@Override
	public void onDestroy() {
		mUIHandler.removeCallbacksAndMessages(this);
		mEventHandler.removeCallbacksAndMessages(this);
		// Quitting the looper ends the event thread and drops any messages it has not yet handled.
		mEventThread.quit();
		super.onDestroy();
	}

}
