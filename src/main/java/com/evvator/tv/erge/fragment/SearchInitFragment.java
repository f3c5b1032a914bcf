/*
 * Builds the search start screen, made of a row of video tiles from the configured new playlist
 * and a grid of saved search keywords. onViewCreated warns when offline, starts a worker
 * HandlerThread and queues GET_NEW_MSG, then GET_RECORD_MSG. For GET_NEW_MSG, RecentlyDao fills
 * mVideoBeans and mUIHandler builds the tiles in initCategory. For GET_RECORD_MSG, the keyword
 * list goes through msg.obj, and mUIHandler shows either the grid or the tip text. A tile click
 * plays from the static Constant.PLAYLIST, and a keyword click is forwarded to the host through
 * OnSearchInitLinsterner.
 */
package com.evvator.tv.erge.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvator.apps.mobile.bevaframework.base.BaseFragment;
import com.evvator.apps.mobile.bevaframework.base.BaseFragmentActivity;
import com.evvator.apps.mobile.bevaframework.factory.DaoFactory;
import com.belnomex.bevatv.log.Logger;
import com.evvator.tv.erge.R;
import com.evvator.tv.erge.adapter.SearchRecordGridViewAdapter;
import com.evvator.tv.erge.adapter.SearchRecordGridViewAdapter.OnSearchItemClickLinsterner;
import com.evvator.tv.erge.bean.RecentlyBean;
import com.evvator.tv.erge.bean.VideoBean;
import com.evvator.tv.erge.constant.Constant;
import com.belnomex.bevatv.view.ScaleBitmapDisplayer;
import com.evvator.tv.erge.interfaces.RecentlyDao;
import com.evvator.tv.erge.interfaces.RecentlyDao.LoadRecentlyListener;
import com.evvator.tv.erge.interfaces.SearchRecordDao;
import com.evvator.tv.erge.util.PromptManager;
import com.evvator.tv.erge.util.VideoClickManger;

import java.util.ArrayList;
import java.util.List;

public class SearchInitFragment extends BaseFragment implements
		OnSearchItemClickLinsterner {
	private BaseFragmentActivity mActivity;
	/**
	 * Holds the last keyword list delivered to mUIHandler and stays null until the first
	 * GET_RECORD_MSG.
	 */
	private List<String> recordList = null;
	private TextView mSearchTipTv;
	private List<VideoBean> mVideoBeans = new ArrayList<VideoBean>();
	private SearchRecordGridViewAdapter mSearchRecordGridViewAdapter;
	/**
	 * The same two codes travel from EventHandler to mUIHandler; getRecenlyData sends the
	 * GET_NEW_MSG code on to the UI side as its flag.
	 */
	private static final int GET_NEW_MSG = 1000;
	private static final int GET_RECORD_MSG = 1001;
	private HandlerThread mEventThread;
	private EventHandler mEventHandler;
	private SearchRecordDao mSearchRecordDao;
	private GridView mGridview;
	private View mView;
	private LinearLayout mLayout;
	/**
	 * onSearchItemClick calls this directly, so the host must set it before the keyword grid can
	 * be clicked.
	 */
	OnSearchInitLinsterner mOnSearchInitLinsterner;

	public interface OnSearchInitLinsterner {
		public void onSearchInit(String keyword);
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

	private Handler mUIHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case GET_NEW_MSG:
				Log.i(TAG, "mUIHandler GET_NEW_MSG");
				initCategory();
				break;

			case GET_RECORD_MSG:
				Log.i(TAG, "mUIHandler GET_RECORD_MSG");
				// A null or empty list shows the tip text and hides the grid, and a non-empty list
				// does the reverse and fills the adapter.
				Object obj = msg.obj;
				if (obj != null) {
					recordList = (List<String>) obj;
					if (recordList != null && recordList.size() > 0) {
						mSearchTipTv.setVisibility(View.GONE);
						mGridview.setVisibility(View.VISIBLE);
						initTipContent(recordList);
					} else {
						mSearchTipTv.setVisibility(View.VISIBLE);
						mGridview.setVisibility(View.GONE);
					}
				} else {
					mSearchTipTv.setVisibility(View.VISIBLE);
					mGridview.setVisibility(View.GONE);
				}
				break;

			default:
				break;
			}
		};
	};

	private void initTipContent(List<String> list2) {
		Log.i(TAG, "initTipContent");
		// The adapter gets the list and this fragment as its click listener, then is attached to
		// the grid again on every delivery.
		mSearchRecordGridViewAdapter.setRecordList(list2);
		mSearchRecordGridViewAdapter
				.setOnSearchItemClickLinsterner(SearchInitFragment.this);
		mGridview.setAdapter(mSearchRecordGridViewAdapter);
	}

	protected void initCategory() {
		Log.i(TAG, "initCategory()");
		// Tile click handlers index into Constant.PLAYLIST, so it is refilled to match
		// mVideoBeans, and tile i plays playlist entry i.
		Constant.PLAYLIST.clear();
		Constant.PLAYLIST.addAll(mVideoBeans);

		// Images are cached in memory and on disk and are scaled to the video_bean_img width and
		// height.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisc(true)
				.displayer(new ScaleBitmapDisplayer(mActivity.getResources()
						.getDimension(R.dimen.video_bean_img_width), mActivity
						.getResources().getDimension(
								R.dimen.video_bean_img_height))).build();

		int childCount = mVideoBeans.size();
		for (int i = 0; i < childCount; i++) {
			final int index = i;
			View view = View.inflate(mActivity,
					R.layout.video_bean_item_layout, null);

			final ImageView img = (ImageView) view.findViewById(R.id.img);
			ImageView tagIv = (ImageView) view.findViewById(R.id.tag);
			TextView text = (TextView) view.findViewById(R.id.text);

			// A fee_type other than 1 always shows the VIP tag. Otherwise "new" is applied after
			// "hot", so a video that is both shows the new tag.
			if (mVideoBeans.get(i).getFee_type() != 1) {
				tagIv.setVisibility(View.VISIBLE);
				tagIv.setImageResource(R.drawable.vip_img);
			} else {
				if (mVideoBeans.get(i).isHot() || mVideoBeans.get(i).isIsnew()) {
					tagIv.setVisibility(View.VISIBLE);
					if (mVideoBeans.get(i).isHot()) {
						tagIv.setImageResource(R.drawable.hot_img);
					}
					if (mVideoBeans.get(i).isIsnew()) {
						tagIv.setImageResource(R.drawable.new_img);
					}
				} else {
					tagIv.setVisibility(View.GONE);
				}
			}

			ImageLoader.getInstance().displayImage(
					mVideoBeans.get(i).getIcon_140x105().getUrl(), img,
					options);

			text.setText(mVideoBeans.get(i).getName());
			view.setClickable(true);
			view.setFocusable(true);
			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The index refers to Constant.PLAYLIST as it stands at click time, so a later
					// initCategory that refills it changes what a tile plays.
					VideoClickManger.getInstance(mActivity).videoClick(index,
							(ArrayList<VideoBean>) Constant.PLAYLIST);
				}
			});
			// The id equals the tile index and appears in the focus logs.
			view.setId(index);
			view.setOnFocusChangeListener(new OnFocusChangeListener() {

				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						Logger.i(TAG, "hasFocus:" + v.getClass().getSimpleName()
								+ v.getId());
						img.setBackgroundResource(R.drawable.productimg_focuse);
					} else {
						Logger.i(TAG, "lostFocus:"
								+ v.getClass().getSimpleName() + v.getId());
						img.setBackgroundResource(R.drawable.productimg_unfocuse);
					}
				}
			});
			view.setOnKeyListener(new OnKeyListener() {

				@Override
				public boolean onKey(View v, int key, KeyEvent event) {
					// Focus moves to the neighbouring child by index, which matches the tile index
					// only when mLayout started empty. Outer edges return false, so default focus
					// search handles them.
					if (key == KeyEvent.KEYCODE_DPAD_LEFT
							&& event.getAction() == KeyEvent.ACTION_DOWN) {
						if (index > 0) {
							mLayout.getChildAt(index - 1).requestFocus();
							return true;
						}
					} else if (key == KeyEvent.KEYCODE_DPAD_RIGHT
							&& event.getAction() == KeyEvent.ACTION_DOWN) {
						if (index < mVideoBeans.size() - 1) {
							mLayout.getChildAt(index + 1).requestFocus();
							return true;
						}
					}
					return false;
				}
			});
			LayoutParams lp;
			lp = new LayoutParams(
					getResources().getDimensionPixelSize(
							R.dimen.video_bean_item_width),
					getResources().getDimensionPixelSize(
							R.dimen.video_bean_item_height));
			// Only the last tile has no right margin, so spacing appears between tiles only.
			if (i == mVideoBeans.size() - 1) {
				lp.setMargins(0, 0, 0, 0);
			} else {
				lp.setMargins(
						0,
						0,
						getResources().getDimensionPixelSize(
								R.dimen.search_new_item_horizontalSpacing), 0);
			}
			mLayout.addView(view, lp);
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.i(TAG, "onCreateView()");
		mView = inflater.inflate(R.layout.fragment_search_init, container,
				false);
		return mView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Log.i(TAG, "onViewCreated()");

		// Only a prompt is shown; loading goes ahead even without a network.
		checkNet();
		mEventThread = new HandlerThread("SearchInitFragment Event Thread",
				HandlerThread.MAX_PRIORITY);
		mEventThread.start();
		mEventHandler = new EventHandler(mEventThread.getLooper());
		// Obtained before getDataFromServer because the GET_RECORD_MSG branch reads it on the
		// worker thread.
		mSearchRecordDao = DaoFactory.getInstance().getDao(
				SearchRecordDao.class);

		mLayout = (LinearLayout) mView.findViewById(R.id.searchNewLayout);
		mSearchTipTv = (TextView) mView.findViewById(R.id.searchTipTv);
		mGridview = (GridView) mView.findViewById(R.id.searchRecordGv);
		mSearchRecordGridViewAdapter = new SearchRecordGridViewAdapter(
				mActivity);

		getDataFromServer();
	}

	private void checkNet() {
		Log.i(TAG, "checkNet()");
		if (!isNetWorkAvailable()) {
			PromptManager.showBottomMessage(mActivity, "无网络请检查网络连接");
		}

	}

	@Override
	public void getDataFromServer() {
		Log.i(TAG, "getDataFromServer()");
		// The single worker looper handles these two messages one at a time, in this order.
		mEventHandler.sendEmptyMessage(GET_NEW_MSG);
		mEventHandler.sendEmptyMessage(GET_RECORD_MSG);

	}

	/**
	 * flag is the code sent to mUIHandler when loading ends. mVideoBeans is cleared even for a
	 * null or empty result, so the UI message still goes out, and initCategory then empties the
	 * playlist and adds no tiles. The progress dialog opened in onStart is closed after the signal
	 * is sent.
	 */
	private void getRecenlyData(int pListId, final int flag) {
		Log.i(TAG, "getRecenlyData()");
		RecentlyDao recentlyDao = DaoFactory.getInstance().getDao(
				RecentlyDao.class);
		recentlyDao.loadRecently(pListId, new LoadRecentlyListener() {
			@Override
			public void onStart() {
				PromptManager.showProgressDialog(mActivity);
			}

			@Override
			public void onEnd(RecentlyBean recentlyBeans) {
				mVideoBeans.clear();
				if (recentlyBeans != null) {
					if (recentlyBeans.getItem() != null
							&& recentlyBeans.getItem().length > 0) {
						VideoBean[] list = recentlyBeans.getItem();
						for (VideoBean item : list) {
							mVideoBeans.add(item);
						}
					}
				}
				mUIHandler.sendEmptyMessage(flag);
				PromptManager.closeProgressDialog();
			}
		});
	}

	@Override
	public void onDestroy() {
		Log.i(TAG, "onDestroy()");
		// Pending UI and worker messages are dropped before the worker looper quits, so nothing
		// queued runs after destruction.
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
			case GET_NEW_MSG:
				Log.i(TAG, " EventHandler GET_NEW_MSG");
				// The playlist id is read from the shared Constant.CONFIGBEAN, which has to be
				// loaded before this message runs.
				getRecenlyData(Constant.CONFIGBEAN.getNew_playlist_id(),
						GET_NEW_MSG);

				break;

			case GET_RECORD_MSG:
				Log.i(TAG, " EventHandler GET_RECORD_MSG");
				// Queried on the worker thread, and the result is handed to the UI side in msg.obj
				// instead of through a field.
				List<String> list = mSearchRecordDao.queryAll(mActivity);
				Message msgNew = mUIHandler.obtainMessage();
				msgNew.what = GET_RECORD_MSG;
				msgNew.obj = list;
				mUIHandler.sendMessage(msgNew);
				break;

			default:
				break;
			}
		}

	}

	@Override
	public void onSearchItemClick(String keyword) {
		mOnSearchInitLinsterner.onSearchInit(keyword);
	}

	public void setOnSearchInitLinsterner(OnSearchInitLinsterner linsterner) {
		mOnSearchInitLinsterner = linsterner;
	}

}
