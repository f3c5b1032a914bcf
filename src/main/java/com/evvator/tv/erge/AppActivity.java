/*
 * Shows a three-tab app catalogue: two tabs page a list of AppBean entries through a ViewPager of
 * GridViews, and the third shows PhoneAppFragment. findViewById wires the tab buttons and a slower
 * ViewPager scroller. initWidgets then registers a refresh receiver, picks the starting tab from
 * the launch extras and asks AppDao for the catalogue. When it arrives, the recommended and hot
 * lists are stored and the current tab's list is split into pages. Tab clicks and refresh
 * broadcasts rebuild pages from those stored lists, and mUIHandler opens the installer for a
 * finished download.
 */
package com.evvator.tv.erge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AccelerateInterpolator;
import android.widget.GridView;
import android.widget.ImageView;

import com.evvator.apps.mobile.bevaframework.base.BaseFragmentActivity;
import com.evvator.apps.mobile.bevaframework.factory.DaoFactory;
import com.evvator.tv.erge.adapter.AppsGridViewAdapter;
import com.evvator.tv.erge.adapter.VPAdapter;
import com.evvator.tv.erge.bean.AppBean;
import com.evvator.tv.erge.bean.AppGroupBean;
import com.evvator.tv.erge.constant.Constant;
import com.evvator.tv.erge.downloader.util.DBUtils;
import com.evvator.tv.erge.fragment.PhoneAppFragment;
import com.evvator.tv.erge.interfaces.AppDao;
import com.evvator.tv.erge.util.ChanelUtils;
import com.evvator.tv.erge.util.FixedSpeedScroller;
import com.evvator.tv.erge.util.Pop;
import com.evvator.tv.erge.util.PromptManager;
import com.viewpagerindicator.IconPageIndicator;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AppActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	private static final int FRAG_COUNT = 2;

	private View mPhoneLayout, mTvLayout;
	/**
	 * Index of the shown tab: 0 recommended, 1 hot, 2 phone. Written by initWidgets and
	 * setNavSelected, read when data or a refresh broadcast arrives.
	 */
	private int mCurIndex = -1;

	private ImageView mBevaAppTv, mHotTv, mPhoneApkBtn;
	private ViewPager mViewPager;
	private ImageView mPrevIv, mNextIv;
	private IconPageIndicator mIndicator;

	private List<AppBean> mBevaBeans = new ArrayList<AppBean>();
	private List<AppBean> mHotBeans = new ArrayList<AppBean>();
	/**
	 * Apps per page; loadTemporaryDate splits each list into pages of this size.
	 */
	private int vNum = 8;// 每页应用数

	/**
	 * Static, so one popup is shared by every instance of this activity; onPause dismisses it.
	 */
	private static Pop pop = new Pop();
	private View mSeclectView;

	private RefreshAppDataReceive mAppInstallReceiver;

	// 下载状态通知
	public static final int MSG_START = 1000;
	public static final int MSG_UPDATE = 1001;
	public static final int MSG_DOWNLOAD_FINISH = 1002;
	public static final int MSG_SUCCECE = 1003;
	public static final int MSG_FAIL = 1004;

	/**
	 * Handed to every AppsGridViewAdapter in loadTemporaryDate. Only MSG_DOWNLOAD_FINISH does
	 * anything; start and update messages are ignored.
	 */
	private Handler mUIHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_DOWNLOAD_FINISH:// 下载完成
				// msg.obj must be the downloaded file's path as a String; viewing it with the
				// package-archive MIME type hands the file to the system installer.
				Intent intent = new Intent(
						"android.intent.action.VIEW");
				String localFile = (String) msg.obj;
				intent.setDataAndType(
						Uri.fromFile(new File(localFile)),
						"application/vnd.android.package-archive");
				startActivity(intent);
				break;
			case MSG_START:// 开始
				break;
			case MSG_UPDATE:// 下载中
				break;
			}
		};
	};
	PhoneAppFragment tab3Fragment;

	/**
	 * Indexed by the tab index passed to showFocusView, so each array needs one entry per tab, in
	 * the order recommended, hot, phone.
	 */
	private int[] resFocusIds_360 = { R.drawable.ic_app_navigation_beva_focus,
			R.drawable.ic_app_navigation_hot_focus,
			R.drawable.ic_app_navigation_phone_focus };

	private int[] resFocusIds_common = { R.drawable.ic_tv_focus,
			R.drawable.ic_phone_focus, R.drawable.ic_phone_focus };

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_app);
	}

	@Override
	public void findViewById() {
		// Only one of the two stubs is inflated, chosen by channel; the views looked up below must
		// exist in whichever layout it brings in.
		if (ChanelUtils.is360Channel()) {
			ViewStub stub = (ViewStub) findViewById(R.id.viewStub360);
			stub.inflate();
		} else {
			ViewStub stub = (ViewStub) findViewById(R.id.viewStubCommon);
			stub.inflate();
		}

		findViewById(R.id.exportDB).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						DBUtils.exportDB(AppActivity.this);
					}
				});

		mTvLayout = findViewById(R.id.TvAppLayout);
		mPhoneLayout = findViewById(R.id.phoneAppLayout);

		mBevaAppTv = (ImageView) findViewById(R.id.bevaAppTv);
		mHotTv = (ImageView) findViewById(R.id.hotTv);
		mPhoneApkBtn = (ImageView) findViewById(R.id.phoneApkBtn);

		mBevaAppTv.setOnClickListener(this);
		mHotTv.setOnClickListener(this);
		mPhoneApkBtn.setOnClickListener(this);

		// Each tab's focus listener shows the popup when the tab gains focus. When focus leaves,
		// it restores the select image if this tab is mSeclectView and the normal one otherwise,
		// so the current tab stays highlighted.
		mBevaAppTv.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				showFocusView(v, 0);
				if (!hasFocus) {
					if (v == mSeclectView) {
						if (ChanelUtils.is360Channel()) {
							mBevaAppTv
									.setImageResource(R.drawable.ic_app_navigation_beva_select);
						} else {
							mBevaAppTv
									.setImageResource(R.drawable.ic_tv_select);
						}

					} else {
						if (ChanelUtils.is360Channel()) {
							mBevaAppTv
									.setImageResource(R.drawable.ic_app_navigation_beva_normal);
						} else {
							mBevaAppTv
									.setImageResource(R.drawable.ic_tv_normal);
						}
					}
				}
			}
		});
		mHotTv.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				showFocusView(v, 1);
				if (!hasFocus) {
					if (v == mSeclectView) {
						if (ChanelUtils.is360Channel()) {
							mHotTv.setImageResource(R.drawable.ic_app_navigation_hot_select);
						} else {
							mHotTv.setImageResource(R.drawable.ic_phone_select);
						}
					} else {
						if (ChanelUtils.is360Channel()) {
							mHotTv.setImageResource(R.drawable.ic_app_navigation_hot_normal);
						} else {
							mHotTv.setImageResource(R.drawable.ic_phone_normal);
						}
					}
				}
			}
		});

		mPhoneApkBtn.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				showFocusView(v, 2);
				if (!hasFocus) {
					if (v == mSeclectView) {
						if (ChanelUtils.is360Channel()) {
							mPhoneApkBtn.setImageResource(R.drawable.ic_app_navigation_phone_select);
						} else {
							mPhoneApkBtn
									.setImageResource(R.drawable.ic_phone_select);
						}
					} else {
						if (ChanelUtils.is360Channel()) {
							mPhoneApkBtn.setImageResource(R.drawable.ic_app_navigation_phone_normal);
						} else {
							mPhoneApkBtn
									.setImageResource(R.drawable.ic_phone_normal);
						}
					}
				}
			}
		});

		mViewPager = (ViewPager) findViewById(R.id.appViewPager);
		mPrevIv = (ImageView) findViewById(R.id.appPrevIv);
		mNextIv = (ImageView) findViewById(R.id.appNextIv);
		mIndicator = (IconPageIndicator) findViewById(R.id.appIndicator);

		/*----加入了ViewPager的滑动控制.----*/
		try {
			// Replaces ViewPager's private scroller by reflection with a FixedSpeedScroller, so
			// page changes take 600 ms on an accelerating curve. If the field is missing or cannot
			// be set, the exception is printed and default scrolling stays.
			Field mField = ViewPager.class.getDeclaredField("mScroller");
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
		/**注册应用数据刷新广播接收器*/
		mAppInstallReceiver = new RefreshAppDataReceive();
		IntentFilter filter = new IntentFilter();
		filter.addAction(RefreshAppDataReceive.ACTION);
		// Paired with unregisterReceiver in onDestroy.
		registerReceiver(mAppInstallReceiver, filter);

		// If extras exist but have no "frag_index" key, Bundle.getInt returns 0, so the
		// recommended tab is the default on both paths.
		Bundle data = mIntent.getExtras();
		if (data != null) {
			mCurIndex = data.getInt("frag_index");
		} else {
			mCurIndex = 0;
		}
		// No data exists yet, so this only sets the tab images and layout visibility; pages are
		// built in the load callback.
		setNavSelected(mCurIndex);

		getDataFromServer();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back clears the shared Constant.tempSaveBeans before the default key handling runs.
			Constant.tempSaveBeans.clear();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(mAppInstallReceiver);

		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void getDataFromServer() {
		// Only warns when offline; the load is still attempted.
		checkNet();
		AppDao appDao = DaoFactory.getInstance().getDao(AppDao.class);
		appDao.loadApp(new AppDao.LoadAppListener() {

			@Override
			public void onStart() {
				PromptManager.showProgressDialog(AppActivity.this);
			}

			@Override
			public void onEnd(AppGroupBean bean) {
				// The dialog opened in onStart is closed whether or not a bean came back.
				PromptManager.closeProgressDialog();
				if (bean != null) {
					if (bean.getRecommend() != null
							&& bean.getRecommend().length > 0) {
						if (ChanelUtils.is360Channel()) {
							// Recommended apps are filtered by channel and package name, and the
							// result replaces the list; hot apps below are appended to the
							// existing list instead.
							mBevaBeans = ChanelUtils.filter360(bean.getRecommend(),getPackageName());
						} else {
							mBevaBeans = ChanelUtils.filterSelfAndChannel(
									bean.getRecommend(), getPackageName());
						}
					}
					if (bean.getHot_apps() != null
							&& bean.getHot_apps().length > 0) {
						mHotBeans.addAll(Arrays.asList(bean.getHot_apps()));
					}
					// Any index other than 0, including 2, builds pages from the hot list.
					if (mCurIndex == 0) {
						loadTemporaryDate(mBevaBeans);
					} else {
						loadTemporaryDate(mHotBeans);
					}
				}
			}
		});

	}

	private void checkNet() {
		if (!isNetWorkAvailable()) {
			PromptManager.showBottomMessage(this, "无网络请检查网络连接");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bevaAppTv:
			setNavSelected(0);
			loadTemporaryDate(mBevaBeans);
			break;

		case R.id.hotTv:
			setNavSelected(1);
			loadTemporaryDate(mHotBeans);
			break;

		case R.id.phoneApkBtn:
			setNavSelected(2);
			showphoneApkFragment();
			break;
		default:
			break;
		}
	}

	/**
	 * Index 2 shows the phone layout. Any other index shows the TV layout and hides
	 * PhoneAppFragment if it is visible, so it does not stay on screen behind the grid.
	 */
	private void switchTabVisiable(int index) {
		if (index == 2) {
			mTvLayout.setVisibility(View.INVISIBLE);
			mPhoneLayout.setVisibility(View.VISIBLE);
		} else {
			mTvLayout.setVisibility(View.VISIBLE);
			mPhoneLayout.setVisibility(View.INVISIBLE);
			if (tab3Fragment != null && tab3Fragment.isVisible()) {
				FragmentTransaction fragTrans = getSupportFragmentManager()
						.beginTransaction();
				fragTrans.hide(tab3Fragment);
				fragTrans.commit();
			}
		}
	}

	private void showphoneApkFragment() {
		FragmentTransaction fragTrans = getSupportFragmentManager()
				.beginTransaction();
		// The fragment is added to phoneAppLayout on first use and only shown again afterwards, so
		// one instance serves the activity's whole life. This method is reached only from the
		// phone tab click.
		if (tab3Fragment == null) {
			tab3Fragment = new PhoneAppFragment();
			fragTrans.add(R.id.phoneAppLayout, tab3Fragment);
		} else {
			fragTrans.show(tab3Fragment);
		}
		fragTrans.commit();
	}

	private void setAllNavsUnselected() {
		if (ChanelUtils.is360Channel()) {
			mBevaAppTv.setImageResource(R.drawable.ic_app_navigation_beva_normal);
			mHotTv.setImageResource(R.drawable.ic_app_navigation_hot_normal);
			mPhoneApkBtn
					.setImageResource(R.drawable.ic_app_navigation_phone_normal);
		} else {
			mBevaAppTv.setImageResource(R.drawable.ic_tv_normal);
			mHotTv.setImageResource(R.drawable.ic_phone_normal);
			mPhoneApkBtn.setImageResource(R.drawable.ic_phone_normal);
		}

	}

	/**
	 * Resets all three icons, switches layouts, then highlights the chosen tab and records it in
	 * mSeclectView and mCurIndex. The focus listeners and the data callbacks read both of those
	 * fields. An index outside 0..2 leaves every icon normal and shows the TV layout, but is still
	 * stored in mCurIndex.
	 */
	private void setNavSelected(int index) {
		setAllNavsUnselected();
		switchTabVisiable(index);
		switch (index) {
		case 0:
			if (ChanelUtils.is360Channel()) {
				mBevaAppTv
						.setImageResource(R.drawable.ic_app_navigation_beva_select);
			} else {
				mBevaAppTv.setImageResource(R.drawable.ic_tv_select);
			}
			mSeclectView = mBevaAppTv;
			break;

		case 1:
			if (ChanelUtils.is360Channel()) {
				mHotTv.setImageResource(R.drawable.ic_app_navigation_hot_select);
			} else {
				mHotTv.setImageResource(R.drawable.ic_phone_select);
			}
			mSeclectView = mHotTv;
			break;

		case 2:
			if (ChanelUtils.is360Channel()) {
				mPhoneApkBtn
						.setImageResource(R.drawable.ic_app_navigation_phone_select);
			} else {
				mPhoneApkBtn.setImageResource(R.drawable.ic_phone_select);
			}
			mSeclectView = mPhoneApkBtn;
			break;
		}
		mCurIndex = index;
	}

	/**
	 * Builds one GridView page per vNum apps and installs them in a new VPAdapter, replacing the
	 * previous pages. A null list changes nothing, and an empty list gives zero pages.
	 */
	private void loadTemporaryDate(List<AppBean> list) {
		List<View> gvlist = new ArrayList<View>();
		if (list != null) {
			View view;
			GridView gridview;
			// Example with vNum 8: 16 apps divide evenly into two pages, subList(0,8) and
			// subList(8,16).
			if (list.size() % vNum == 0) {
				for (int i = 0; i < list.size() / vNum; i++) {
					view = View.inflate(this, R.layout.app_gv_layout, null);
					gridview = (GridView) view.findViewById(R.id.gridview);
					List<AppBean> appBeans = list.subList(vNum * i, vNum * i
							+ vNum);
					AppsGridViewAdapter adapter = new AppsGridViewAdapter(this,
							mUIHandler, gridview);
					adapter.setAppList(appBeans);
					gridview.setAdapter(adapter);
					gvlist.add(view);
					if (i == 0) {
						view.requestFocus();
					}
				}
				mViewPager.setAdapter(new VPAdapter(list.size() / vNum, gvlist));
			} else {
				// Example: 19 apps give 19/8 + 1 = 3 pages. Pages 0 and 1 take subList(0,8) and
				// subList(8,16). The last page, i == 2, takes the remainder 19 % 8 = 3 as
				// subList(16,19).
				for (int i = 0; i < list.size() / vNum + 1; i++) {
					view = View.inflate(this, R.layout.app_gv_layout, null);
					gridview = (GridView) view.findViewById(R.id.gridview);

					if (i == list.size() / vNum) {
						List<AppBean> appBeans = list.subList(vNum * i, vNum
								* i + list.size() % vNum);
						AppsGridViewAdapter adapter = new AppsGridViewAdapter(
								this, mUIHandler, gridview);
						adapter.setAppList(appBeans);
						gridview.setAdapter(adapter);
					} else {
						List<AppBean> appBeans = list.subList(vNum * i, vNum
								* i + vNum);
						AppsGridViewAdapter adapter = new AppsGridViewAdapter(
								this, mUIHandler, gridview);
						adapter.setAppList(appBeans);
						gridview.setAdapter(adapter);
					}
					gvlist.add(view);
					if (i == 0) {
						view.requestFocus();
					}
				}
				mViewPager.setAdapter(new VPAdapter(list.size() / vNum + 1,
						gvlist));
			}
			mIndicator.setLeftImage(mPrevIv);
			mIndicator.setRightImage(mNextIv);
			// Rebinds the indicator at page 0 with the arrow images, then refreshes its icons for
			// the new page count.
			mIndicator.setViewPager(mViewPager, 0);
			mIndicator.notifyDataSetChanged();
		}
	}

	/**
	 * Shows the popup with the focus image for index beside v while v has focus, and dismisses it
	 * otherwise. index must be 0..2 to fit both image arrays.
	 */
	private void showFocusView(View v, int index) {
		if (v.hasFocus()) {
			View view;
			if (ChanelUtils.is360Channel()) {
				view = View.inflate(AppActivity.this,
						R.layout.app_navigation_pop_item_360, null);
				ImageView imageView = (ImageView) view
						.findViewById(R.id.pop_img);
				imageView.setImageResource(resFocusIds_360[index]);
			} else {
				view = View.inflate(AppActivity.this,
						R.layout.app_navigation_pop_item_common, null);
				ImageView imageView = (ImageView) view
						.findViewById(R.id.pop_img);
				imageView.setImageResource(resFocusIds_common[index]);
			}
			pop.inflate(AppActivity.this, v, view);
			pop.show();
		} else {
			pop.dimiss();
		}
	}

	@Override
	protected void onPause() {
		// Dismissing here stops the shared static popup from staying on screen once the activity
		// leaves the foreground.
		if (pop != null) {
			pop.dimiss();
		}
		super.onPause();
	}

	/**
	 * An inner, non-static receiver, so it reads this activity's current tab and stored lists. It
	 * rebuilds the pages for tab 0 or 1 and ignores the phone tab.
	 */
	public class RefreshAppDataReceive extends BroadcastReceiver {

		public static final String ACTION = "com.evvator.tv.erge.RefreshAppDataReceive";

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(ACTION)) {
				if (mCurIndex == 0) {
					loadTemporaryDate(mBevaBeans);
				} else if (mCurIndex == 1) {
					loadTemporaryDate(mHotBeans);
				}
			}
		}
	}
}
