/*
 * Shows a horizontal row of category buttons and swaps in a CateroryFragment for whichever one is
 * clicked. After the views exist, onViewCreated starts a worker HandlerThread and posts
 * GET_CLASSFACTION_MSG to EventHandler, which asks ResourcesDao for the categories. The DAO
 * callback copies them into mCategoryDataItems and posts the same code to mUIHandler, which calls
 * initCategory to add one SelectBox per category to mCategoryLayout. A click records analytics,
 * moves the checked state held in the static Constant.SELECTVIEW and replaces homeTopLayout with a
 * CateroryFragment for that bean. onDestroy drops pending messages on both handlers and quits the
 * worker thread.
 */
package com.evvator.tv.erge.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.evvator.apps.mobile.bevaframework.base.BaseFragment;
import com.evvator.apps.mobile.bevaframework.base.BaseFragmentActivity;
import com.evvator.apps.mobile.bevaframework.factory.DaoFactory;
import com.evvator.tv.erge.R;
import com.evvator.tv.erge.bean.ResourcesBean;
import com.evvator.tv.erge.constant.Constant;
import com.evvator.tv.erge.interfaces.OnBevaHorizontalScrollListener;
import com.evvator.tv.erge.interfaces.ResourcesDao;
import com.evvator.tv.erge.interfaces.ResourcesDao.LoadCateroryListener;
import com.evvator.tv.erge.ui.BevaHorizontalScrollView;
import com.evvator.tv.erge.ui.SelectBox;
import com.evvator.tv.erge.util.ChanelUtils;
import com.umeng.analytics.MobclickAgent;
import com.xiaomi.mistatistic.sdk.MiStatInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ResourcesFragment extends BaseFragment {
	/**
	 * The same code has a different meaning on each handler: on EventHandler it starts the DAO
	 * load, and on mUIHandler it builds the button row.
	 */
	private static final int GET_CLASSFACTION_MSG = 3000;
	private BaseFragmentActivity mActivity;
	private FragmentManager mFragmentManager;
	private LinearLayout mCategoryLayout;
	private BevaHorizontalScrollView scrollview;

	private View mView;
	private HorizontalScrollView bottom_horizontal;

	private HandlerThread mEventThread;

	private EventHandler mEventHandler;
	/**
	 * Read by position together with unfocuseImgIds, so both arrays are indexed by the same value
	 * for each button.
	 */
	private int[] focuseImgIds = { R.drawable.icon_classic_unfocuse,
			R.drawable.icon_class, R.drawable.icon_english,
			R.drawable.icon_teach_focuse, R.drawable.icon_haoxiguan,
			R.drawable.icon_holiday, R.drawable.icon_xindongli_focuse,
			R.drawable.icon_vip, R.drawable.icon_happy,
			R.drawable.icon_age_unfocuse };
	private int[] unfocuseImgIds = { R.drawable.icon_classic_unfocuse,
			R.drawable.icon_class, R.drawable.icon_english,
			R.drawable.icon_teach_focuse, R.drawable.icon_haoxiguan,
			R.drawable.icon_holiday, R.drawable.icon_xindongli_focuse,
			R.drawable.icon_vip, R.drawable.icon_happy,
			R.drawable.icon_age_unfocuse };
	/**
	 * Written by the DAO callback and read by initCategory; it is replaced only when a non-empty
	 * result arrives.
	 */
	private List<ResourcesBean> mCategoryDataItems = new ArrayList<ResourcesBean>();
	/**
	 * Created with no looper argument, so it runs on the looper of the thread that constructed the
	 * fragment.
	 */
	private Handler mUIHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case GET_CLASSFACTION_MSG:
				initCategory();
				break;
			}
		};
	};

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
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_resources, container, false);
		return mView;
	}

	/**
	 * Shared by every button's click listener; the "name" entry is overwritten with the clicked
	 * text before each analytics event.
	 */
	HashMap<String, String> category = new HashMap<String, String>();
	/**
	 * The fragment manager is resolved first because the click listeners use it later. An empty
	 * list adds nothing. mCategoryLayout and scrollview must already be set by onViewCreated, and
	 * each call appends another set of buttons without removing the ones already there.
	 */
	protected void initCategory() {
		if (mActivity != null) {
			mFragmentManager = mActivity.getSupportFragmentManager();
		} else {
			// Falls back to getActivity() when onAttach has not run or onDetach has already
			// cleared mActivity. Nothing is built once the fragment has no activity.
			if (getActivity() == null) {
				return;
			}
			mFragmentManager = getActivity().getSupportFragmentManager();
		}

		if (mCategoryDataItems != null && mCategoryDataItems.size() > 0) {
			SelectBox selectBox = null;
			LayoutParams params;
			for (int i = 0; i < mCategoryDataItems.size(); i++) {
				// Positions inside the arrays use i directly, and later ones wrap; with 10 icons,
				// item 10 gets icon 0 and item 13 gets icon 3.
				if (i <= focuseImgIds.length - 1) {
					selectBox = new SelectBox(mActivity, focuseImgIds[i],
							unfocuseImgIds[i], R.layout.home_bottom_pop_item,
							R.layout.home_bottom_default_item,
							R.drawable.botton_selected_bg);
				} else {
					selectBox = new SelectBox(mActivity, focuseImgIds[i
							% focuseImgIds.length], unfocuseImgIds[i
							% unfocuseImgIds.length],
							R.layout.home_bottom_pop_item,
							R.layout.home_bottom_default_item,
							R.drawable.botton_selected_bg);
				}
				// Declared final so the click listener keeps this item's bean.
				final ResourcesBean bean = mCategoryDataItems.get(i);

				selectBox.setFocusable(true);
				selectBox.setClickable(true);
				// getDimension returns pixels as a float, and the cast truncates the fraction.
				params = new LayoutParams((int) getResources().getDimension(
						R.dimen.recently_bottom_item_bg_width),
						(int) getResources().getDimension(
								R.dimen.select_box_height));
				params.gravity = Gravity.TOP;
				selectBox.setLayoutParams(params);
				selectBox.setText(mCategoryDataItems.get(i).getName());
				selectBox.setGravity(Gravity.CENTER);

				selectBox.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						category.put("name", ((SelectBox) v).getText());
						MobclickAgent.onEvent(mActivity, "bottom_enter", category);
						if("XIAOMI".equals(ChanelUtils.getUmengChannel())){
							MiStatInterface.recordCountEvent("bottom_enter", "bottom_enter", category);
						}
						// Constant.SELECTVIEW is static, so unchecking the previous view before
						// checking v leaves exactly one box checked, even across fragment
						// instances.
						if (Constant.SELECTVIEW != null) {
							((SelectBox) Constant.SELECTVIEW).setUnChecked();
						}
						Constant.SELECTVIEW = v;
						((SelectBox) v).setChecked();

						FragmentTransaction mFragmentTransaction = mFragmentManager
								.beginTransaction();
						CateroryFragment fragment = new CateroryFragment();
						Bundle args = new Bundle();

						// CateroryFragment receives its category as the serialized "bean"
						// argument.
						args.putSerializable("bean", bean);
						fragment.setArguments(args);
						mFragmentTransaction.replace(R.id.homeTopLayout,
								fragment, "CateroryFragment");
						mFragmentTransaction.commit();
					}
				});
				// Edge buttons swallow the key that points outward, so focus stays in the row;
				// with a single item only the right key is blocked, because this branch is tested
				// first.
				if (i == mCategoryDataItems.size() - 1) {
					unregistKey(selectBox, KeyEvent.KEYCODE_DPAD_RIGHT);
				} else if (i == 0) {
					unregistKey(selectBox, KeyEvent.KEYCODE_DPAD_LEFT);
				}
				mCategoryLayout.addView(selectBox);
			}
			// When the row scrolls, the checked box repositions its pop so it follows the button.
			scrollview
					.setOnBevaHorizontalScrollListener(new OnBevaHorizontalScrollListener() {

						@Override
						public void onScrollChanged() {
							if (Constant.SELECTVIEW != null) {
								((SelectBox) Constant.SELECTVIEW).setMovePop();
							}

						}
					});
		}

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// start() must come before getLooper(), which waits until the new thread has prepared its
		// looper.
		mEventThread = new HandlerThread("ResourcesFragment Event Thread",
				HandlerThread.MAX_PRIORITY);
		mEventThread.start();
		mEventHandler = new EventHandler(mEventThread.getLooper());

		mCategoryLayout = (LinearLayout) mView
				.findViewById(R.id.homeFResourceLayout);
		scrollview = (BevaHorizontalScrollView) mView
				.findViewById(R.id.scrollview);
		// The view lookups run first because the posted load finishes in initCategory, which uses
		// them.
		getDataFromServer();
	}

	@Override
	public void getDataFromServer() {
		mEventHandler.sendEmptyMessage(GET_CLASSFACTION_MSG);
	}

	@Override
	public void onDestroy() {
		// Clearing both queues stops a load that is still pending from building views after
		// destruction.
		mUIHandler.removeCallbacksAndMessages(null);
		mEventHandler.removeCallbacksAndMessages(null);

		mEventThread.quit();
		super.onDestroy();
	}

	private class EventHandler extends Handler {

		public EventHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GET_CLASSFACTION_MSG:
				ResourcesDao cateroryDao = DaoFactory.getInstance().getDao(
						ResourcesDao.class);
				cateroryDao.loadCaterory(new LoadCateroryListener() {
					@Override
					public void onEnd(ResourcesBean[] beans) {
						// A null or empty result leaves the list as it was and sends no UI
						// message.
						if (beans != null && beans.length > 0) {
							mCategoryDataItems.clear();
							for (ResourcesBean bean : beans) {
								mCategoryDataItems.add(bean);
							}
							mUIHandler.sendEmptyMessage(GET_CLASSFACTION_MSG);
						}
					}

					@Override
					public void onStart() {
					}
				});
				break;
			}
		}

	}

	// Consumes the given key so focus cannot move past this view in that direction
	private void unregistKey(View v, final int key) {
		v.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Matches on the key code alone, so both the down and the up event are consumed.
				if (keyCode == key) {
					return true;
				} else {
					return false;
				}
			}
		});
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ResourcesScreen");
	}

	@Override
	public void onResume() {
		super.onResume();
		// Pairs with onPageEnd in onPause to time the screen for analytics.
		MobclickAgent.onPageStart("ResourcesScreen");
	}
}
