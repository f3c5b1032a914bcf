/*
 * Drives a TV home screen: a looping cover flow of recommendations and a row of eight focusable
 * tiles that open other activities, with a clock, weather, a network icon and a login label.
 * Recommendation data starts as five null placeholders, is replaced by RecommendDao results, and
 * reaches the adapter only through GET_RECOMEND_MSG on mUIHandler. A background EventHandler
 * forwards GET_NET_TIME to mUIHandler, which then reposts it every second, and a Timer advances
 * the cover flow every five seconds unless the user is steering it. The last clicked tile is kept
 * in Constant.RECENTLY_HOME_CLICK_VIEW so REQUEST_FOCUS can give it focus again after resume or an
 * account broadcast.
 */
package com.evvator.tv.erge.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evvator.apps.mobile.bevaframework.base.BaseFragment;
import com.evvator.apps.mobile.bevaframework.base.BaseFragmentActivity;
import com.evvator.apps.mobile.bevaframework.factory.DaoFactory;
import com.belnomex.bevatv.utils.CurrentAppInfoUtil;
import com.belnomex.bevatv.log.Logger;
import com.evvator.tv.erge.AppActivity;
import com.evvator.tv.erge.ChargeAlbumActivity;
import com.evvator.tv.erge.CollectActivity;
import com.evvator.tv.erge.LoginActivity;
import com.evvator.tv.erge.PaymentFeeActivity;
import com.evvator.tv.erge.PlayRecordActivity;
import com.evvator.tv.erge.R;
import com.evvator.tv.erge.RecentlyActivity;
import com.evvator.tv.erge.SearchActivity;
import com.evvator.tv.erge.WebViewActivity;
import com.evvator.tv.erge.adapter.ImageAdapter;
import com.evvator.tv.erge.bean.RecommendBean;
import com.evvator.tv.erge.bean.VideoBean;
import com.evvator.tv.erge.constant.Constant;
import com.evvator.tv.erge.interfaces.RecommendDao;
import com.evvator.tv.erge.interfaces.SongsDao;
import com.evvator.tv.erge.ui.CoverFlow;
import com.evvator.tv.erge.util.ChanelUtils;
import com.evvator.tv.erge.util.FeedBackManger;
import com.evvator.tv.erge.util.LoginInfoManger;
import com.evvator.tv.erge.util.Pop;
import com.evvator.tv.erge.util.PromptManager;
import com.evvator.tv.erge.util.SharedPreferencesUtils;
import com.evvator.tv.erge.util.VideoClickManger;
import com.umeng.analytics.MobclickAgent;
import com.xiaomi.mistatistic.sdk.MiStatInterface;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class HomeTopFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener, View.OnFocusChangeListener {
	/**
	 * Message codes shared by mUIHandler and EventHandler; GET_NET_TIME is handled by both, while
	 * SHOW_SPLASH_RECOMEND has no case in either switch.
	 */
	private static final int GET_RECOMEND_MSG = 2000;
	private static final int GET_NET_TIME = 2001;
	private static final int SET_WEATHER = 2002;
	private static final int REQUEST_FOCUS = 2003;
	private static final int SHOW_SPLASH_RECOMEND = 2004;
	private View mView;
	private CoverFlow mCoverFlow;
	private TextView mTimeTv, mLoginTv;
	private TextView mWeatherTv;
	private View mWeatherLayout;
	private TextView cityTv;
	private RelativeLayout mRecentlyUpdate;
	private RelativeLayout mRecentlyHot;
	private RelativeLayout mLogin;
	private RelativeLayout mRecommend;
	private RelativeLayout mPlayRecord;
	private RelativeLayout mCollect;
	private RelativeLayout mSearch;
	private RelativeLayout mFeedback;
	private ImageView wifi_state;
	private BaseFragmentActivity mActivity;
	/**
	 * Cover-flow position. It is set to 1073741823 when data arrives and is raised by one on each
	 * auto-scroll tick; onItemClick reduces positions modulo the list size.
	 */
	private int mCurrentRecommend;
	private ImageAdapter mImageAdapter;
	private int mDirection;
	private TimerTask mAutoScrollTask;
	private Timer mTimer;
	/**
	 * Counts weather retries; onResume resets it to 0, so each resume allows a new round of
	 * retries.
	 */
	private int setWeatherCount = 0;
	/**
	 * Highlight icons for the focus popup, in the same order as navigationArr and the indexes
	 * passed to showFocusView (0 = recently updated tile through 7 = feedback tile).
	 */
	private int[] resFocusIds = new int[] {
			R.drawable.ic_home_recently_update_focus,
			R.drawable.ic_home_recently_hot_focus,
			R.drawable.ic_home_recently_user_focus,
			R.drawable.ic_home_recommend_focus,
			R.drawable.ic_home_play_record_focus,
			R.drawable.ic_home_collect_focus,
			R.drawable.ic_home_search_focus,
			R.drawable.ic_home_feedback_focus };

	/**
	 * Never empty once onViewCreated has run: it holds either the five null placeholders or the
	 * last non-empty list from loadRecommend.
	 */
	private List<RecommendBean> mRecommendDataItems = new ArrayList<RecommendBean>();
	private ImageView thirdLogoIv;
	private TextView versionTv;
	/**
	 * Static, so every instance of this fragment shares one popup; onPause and focus loss both
	 * dismiss it.
	 */
	private static Pop pop = new Pop();
	private SimpleDateFormat mFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
	/**
	 * Added to System.currentTimeMillis() before the clock is formatted; with an offset of 60000
	 * the clock runs one minute ahead.
	 */
	public long mTimeoffset = 0;
	private EventHandler mEventHandler;
	private HandlerThread mEventThread;
	/**
	 * Cleared in onPause so that timer ticks do no UI work while the screen is not shown.
	 */
	private boolean isActivityShown = true;
	private HorizontalScrollView scrollview;
	/**
	 * Set by any key on the cover flow and cleared by DPAD_DOWN or onResume; while true, the
	 * auto-scroll tick leaves the selection alone.
	 */
	private boolean mRecommendFocus = false;
	/**
	 * Reused parameter map for the "home_hot_click" analytics event; only the "recommed_title" key
	 * is written, and each click overwrites it.
	 */
	HashMap<String, String> recommed = new HashMap<String, String>();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast requires the host activity to be a BaseFragmentActivity; the reference is
		// cleared again in onDetach.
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
		mView = inflater.inflate(R.layout.fragment_home, container, false);
		return mView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Runs before the placeholder check, so a fetch is started while the list is still empty;
		// the fallback below then fills it with placeholders until loadRecommend answers.
		getDataFromServer();
		if (mRecommendDataItems.size() == 0) {
			addDefaultRecommendData();
		}

		// The thread's looper backs mEventHandler; onDestroy quits it, so the handler is usable
		// only between here and onDestroy.
		mEventThread = new HandlerThread("HomeTopFragment Event Thread", Process.THREAD_PRIORITY_BACKGROUND);
		mEventThread.start();
		mEventHandler = new EventHandler(mEventThread.getLooper());
		mCoverFlow = (CoverFlow) mView.findViewById(R.id.homeCoverFlow);
		mTimeTv = (TextView) mView.findViewById(R.id.timeTv);
		mWeatherTv = (TextView) mView.findViewById(R.id.weatherTv);
		mWeatherLayout = mView.findViewById(R.id.weatherLayout);
		cityTv = (TextView) mView.findViewById(R.id.cityTv);
		wifi_state = (ImageView) mView.findViewById(R.id.wifi_state);
		thirdLogoIv = (ImageView) mView.findViewById(R.id.thirdLogo);
		versionTv = (TextView) view.findViewById(R.id.versionTv);
		mCoverFlow.setOnItemClickListener(this);
		mRecentlyUpdate = (RelativeLayout) mView.findViewById(R.id.homeRecentlyUpdate);
		mRecentlyHot = (RelativeLayout) mView.findViewById(R.id.homeRecentlyHot);
		mLogin = (RelativeLayout) mView.findViewById(R.id.homeLogin);
		mLoginTv = (TextView) mView.findViewById(R.id.homeLoginTv);
		mPlayRecord = (RelativeLayout) mView.findViewById(R.id.homePlayRecord);
		mRecommend = (RelativeLayout) mView.findViewById(R.id.homeRecommend);
		mCollect = (RelativeLayout) mView.findViewById(R.id.homeCollect);
		mSearch = (RelativeLayout) mView.findViewById(R.id.homeSearch);
		mFeedback = (RelativeLayout) mView.findViewById(R.id.homeFeedback);
		// Published through the static Constant.FOCUSE so code outside this fragment can reach the
		// focus image.
		Constant.FOCUSE = (ImageView) mView.findViewById(R.id.focuse);
		scrollview = (HorizontalScrollView) mView.findViewById(R.id.scrollview);
		mRecentlyUpdate.setOnClickListener(this);
		mRecentlyHot.setOnClickListener(this);
		mRecommend.setOnClickListener(this);
		mPlayRecord.setOnClickListener(this);
		mCollect.setOnClickListener(this);
		mSearch.setOnClickListener(this);
		mFeedback.setOnClickListener(this);

		// Returning true for DPAD_LEFT consumes the key, so focus cannot leave the first tile
		// leftward; other keys fall through to default handling.
		mRecentlyUpdate.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && event.getAction() == KeyEvent.ACTION_DOWN) {
					return true;
				}
				return false;
			}
		});
		// Same as above for the last tile and DPAD_RIGHT.
		mFeedback.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() == KeyEvent.ACTION_DOWN) {
					return true;
				}
				return false;
			}
		});

		mRecentlyUpdate.setOnFocusChangeListener(this);
		mRecentlyHot.setOnFocusChangeListener(this);
		mLogin.setOnFocusChangeListener(this);
		mRecommend.setOnFocusChangeListener(this);
		mPlayRecord.setOnFocusChangeListener(this);
		mCollect.setOnFocusChangeListener(this);
		mSearch.setOnFocusChangeListener(this);
		mFeedback.setOnFocusChangeListener(this);

		mImageAdapter = new ImageAdapter(mActivity);
		// Only queues the message; the adapter receives the data and selection is set when
		// mUIHandler handles it, so the adapter must be created before this line and attached to
		// the cover flow before the message is handled.
		mUIHandler.sendEmptyMessage(GET_RECOMEND_MSG);
		mCoverFlow.setAdapter(mImageAdapter);
		// Creates the five-second Timer only once per fragment; later calls do nothing while
		// mTimer and mAutoScrollTask are set.
		recommendAutoScroll();
		initThirdLogo();
		versionTv.setText("V" + CurrentAppInfoUtil.getVerionName(mActivity));
		initConfig();
		// Every key press marks the cover flow as user-controlled and so pauses auto-scroll.
		// DPAD_DOWN clears the flag again and scrolls once, with a 2000 ms animation for the
		// XIAOMI channel and 600 ms otherwise. Returning false lets the view still process the key
		// itself.
		mCoverFlow.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				mRecommendFocus = true;
				if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
					mRecommendFocus = false;
					mCoverFlow.leftScroll();
					if ("XIAOMI".equals(ChanelUtils.getUmengChannel())) {
						mCoverFlow.setAnimationDuration(2000);
					} else {
						mCoverFlow.setAnimationDuration(600);
					}
				} else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && event.getAction() == KeyEvent.ACTION_DOWN) {
					mCoverFlow.rightScroll();
					mCoverFlow.setAnimationDuration(600);
				} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() == KeyEvent.ACTION_DOWN) {
					mCoverFlow.leftScroll();
					mCoverFlow.setAnimationDuration(600);
				} else {
					mCoverFlow.setAnimationDuration(600);
				}
				return false;
			}

		});

	}

	/**
	 * Sets the login tile's label and click listener from Constant.account. Without an account a
	 * click opens LoginActivity; with one it opens the account dialog, whose logout clears stored
	 * user info and cookies and then calls this method again to switch the tile back.
	 */
	private void updateLoginState() {
		if (Constant.account == null) {
			mLoginTv.setText("登录");
			mLogin.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Constant.RECENTLY_HOME_CLICK_VIEW = mLogin;
					Intent intent = new Intent(mActivity, LoginActivity.class);
					Bundle bundle = new Bundle();
					bundle.putBoolean("isToPlay", false);
					bundle.putSerializable("from", LoginActivity.START_FROM.home);
					bundle.putString("title", "用户登录");
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});
		} else {
			mLoginTv.setText("个人中心");
			mLogin.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Constant.RECENTLY_HOME_CLICK_VIEW = mLogin;
					LoginInfoManger.showLoginDialog(mActivity, new LoginInfoManger.Dialoglistener() {

						@Override
						public void logout() {
							Constant.account = null;
							SharedPreferencesUtils.setUserInfo(mActivity, "");
							Constant.myCookieStore.clear();
							Constant.account = null;
							updateLoginState();
							// Turning focusability off and on before requestFocus puts focus back
							// on the login tile after its label and listener change.
							mLogin.setFocusable(false);
							mLogin.setFocusable(true);
							mLogin.requestFocus();
						}

						@Override
						public void addToVip() {
							showPaymentFeeDialog();
						}
					}, new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
						}
					});
				}

			});
		}
	}

	/**
	 * 显示支付页面
	 */
	private void showPaymentFeeDialog() {
		Intent intent = new Intent(mActivity, PaymentFeeActivity.class);
		Bundle bundle = new Bundle();
		bundle.putBoolean("isToPlay", false);
		intent.putExtras(bundle);
		startActivity(intent);
		mActivity.overridePendingTransition(R.anim.activity_zoom_in, R.anim.activity_zoom_out);
	}

	/**
	 * 初始化第三方logo
	 */
	private void initThirdLogo() {
		// Parallel arrays: the channel found at index i shows the logo at the same index, so both
		// arrays must stay the same length and order.
		String[] THIRD_CHANNEL = new String[] { "7PO", "XIAOMI" };
		int[] THIRD_CHANNEL_LOGO = new int[] { R.drawable.ic_7po_logo, R.drawable.ic_xiaomi_logo };
		String channel = ChanelUtils.getUmengChannel();
		if (THIRD_CHANNEL == null || THIRD_CHANNEL.length <= 0 || TextUtils.isEmpty(channel)) {
			return;
		}
		boolean isFind = false;
		int index = -1;
		for (int i = 0; i < THIRD_CHANNEL.length; i++) {
			if (channel.equals(THIRD_CHANNEL[i])) {
				isFind = true;
				index = i;
				break;
			}
		}
		if (isFind) {
			thirdLogoIv.setVisibility(View.VISIBLE);
			thirdLogoIv.setBackgroundResource(THIRD_CHANNEL_LOGO[index]);
		} else {
			thirdLogoIv.setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化友盟控制
	 */
	private void initConfig() {
		// The MobclickAgent online parameter keyed by the channel name decides the recommend tile:
		// only the value "1" on a channel not in the removed list shows it, and empty or any other
		// value hides it.
		String config = MobclickAgent.getConfigParams(mActivity, ChanelUtils.getUmengChannel());
		if (TextUtils.isEmpty(config)) {
			mRecommend.setVisibility(View.GONE);
		} else {
			if (config.equals("1")) {
				if (ChanelUtils.isRemovedRecommendChannel()) {
					mRecommend.setVisibility(View.GONE);
				} else {
					mRecommend.setVisibility(View.VISIBLE);
				}
			} else {
				mRecommend.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Five null entries keep the cover flow filled before real data arrives; onItemClick ignores
	 * null entries, and getDataFromServer keeps fetching while the first entry is null.
	 */
	private void addDefaultRecommendData() {
		mRecommendDataItems.clear();
		for (int i = 0; i < 5; i++) {
			mRecommendDataItems.add(null);
		}
	}

	/**
	 * 各种网络状态检测
	 */
	private void checkNetWork() {
		// Wi-Fi and Ethernet get their own icons, no network shows the no-Wi-Fi icon, and any
		// other connected type keeps whatever icon was set before.
		if (isNetWorkAvailable()) {
			int type = getNetType();
			if (type == ConnectivityManager.TYPE_WIFI) {
				wifi_state.setBackgroundResource(R.drawable.wifi);
			} else if (type == ConnectivityManager.TYPE_ETHERNET) {
				wifi_state.setBackgroundResource(R.drawable.net);
			}
		} else {
			wifi_state.setBackgroundResource(R.drawable.nowifi);
		}
	}

	/**
	 * Reads the type of the active network from ConnectivityManager; the only caller first checks
	 * isNetWorkAvailable.
	 */
	protected int getNetType() {

		ConnectivityManager connectMgr = (ConnectivityManager) getActivity().getSystemService(
				Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiNetInfo = connectMgr.getActiveNetworkInfo();
		return wifiNetInfo.getType();
	}

	/**
	 * 推荐的自动滚动
	 */
	private void recommendAutoScroll() {
		// The task runs on the Timer's own thread after a 5000 ms delay and then every 5000 ms,
		// and moves to the UI thread through runOnUiThread before touching views.
		if (mTimer == null) {
			mTimer = new Timer();
		}
		if (mAutoScrollTask == null) {
			mAutoScrollTask = new TimerTask() {
				@Override
				public void run() {
					if (isActivityShown) {
						mActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (mRecommendFocus) {
								} else {
									mCurrentRecommend++;
									// When the counter reaches the adapter's count, the selection
									// jumps to Integer.MAX_VALUE; below it, the cover flow moves
									// one item forward.
									if (mCurrentRecommend >= mImageAdapter.getCount()) {
										mCurrentRecommend = Integer.MAX_VALUE;
										mCoverFlow.setSelection(mCurrentRecommend);
									} else {
										mCoverFlow.moveNext();
									}
								}
							}
						});
					}
				}
			};
			mTimer.schedule(mAutoScrollTask, 5000, 5000);
		}

	}

	/**
	 * Created with the no-argument constructor, so it runs on the looper of the thread that builds
	 * the fragment; all view updates here rely on that being the main thread.
	 */
	private Handler mUIHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GET_RECOMEND_MSG:
				mImageAdapter.setRecommendData(mRecommendDataItems);
				// This value is Integer.MAX_VALUE / 2 rounded down. With five items, onItemClick
				// maps it to 1073741823 % 5 = 3.
				mCurrentRecommend = 1073741823;
				mCoverFlow.setSelection(mCurrentRecommend);
				break;
			case GET_NET_TIME:
				// Reposts itself every 1000 ms, so the clock keeps ticking until onPause or
				// onDestroy removes the message.
				mTimeTv.setText(mFormat.format(System.currentTimeMillis() + mTimeoffset));
				mUIHandler.sendEmptyMessageDelayed(GET_NET_TIME, 1000);
				break;
			case SET_WEATHER:
				if (TextUtils.isEmpty(Constant.WEATHER)) {
					mWeatherLayout.setVisibility(View.GONE);
					// While Constant.WEATHER is empty, the check runs again every 3000 ms. Counts
					// 0 through 10 each repost, giving at most eleven retries before it gives up.
					if (setWeatherCount <= 10) {
						mUIHandler.sendEmptyMessageDelayed(SET_WEATHER, 3000);
					}
					setWeatherCount++;
				} else {
					mWeatherLayout.setVisibility(View.VISIBLE);
					// Expects the weather text before a "/" and the city after it; the first part
					// goes to mWeatherTv and the second to cityTv.
					String[] weather = Constant.WEATHER.split("/");
					mWeatherTv.setText(weather[0]);
					cityTv.setText(weather[1]);
				}
				break;
			case REQUEST_FOCUS:
				// Falls back to the first tile when no tile has been clicked yet or after
				// onDestroyView cleared the static reference.
				if (Constant.RECENTLY_HOME_CLICK_VIEW == null) {
					Constant.RECENTLY_HOME_CLICK_VIEW = mRecentlyUpdate;
				}
				// A view with zero measured size has not been laid out yet, so the request is
				// retried every 100 ms until layout gives it a size.
				if (Constant.RECENTLY_HOME_CLICK_VIEW.getMeasuredWidth() > 0
						&& Constant.RECENTLY_HOME_CLICK_VIEW.getMeasuredHeight() > 0) {
					Constant.RECENTLY_HOME_CLICK_VIEW.requestFocus();
				} else {
					mUIHandler.sendEmptyMessageDelayed(REQUEST_FOCUS, 100);
				}
				break;
			}

		}

	};

	@Override
	public void getDataFromServer() {
		Log.i(TAG, "getDataFromServer");
		// Fetches only when the list is empty or still starts with a placeholder, so a second call
		// after real data has arrived does nothing.
		if (!(mRecommendDataItems.size() > 0 && mRecommendDataItems.get(0) != null)) {
			Log.i(TAG, "after");
			RecommendDao appRecommendDao = DaoFactory.getInstance().getDao(RecommendDao.class);
			PromptManager.showProgressDialog(mActivity);
			appRecommendDao.loadRecommend(new RecommendDao.LoadRecommendListener() {
				@Override
				public void onStart() {
				}

				@Override
				public void onEnd(List<RecommendBean> list) {
					// An empty or null result keeps the current items, placeholders included; in
					// every case the progress dialog opened above is closed.
					if (list != null && list.size() > 0) {
						mRecommendDataItems.clear();

						for (RecommendBean bean : list) {
							mRecommendDataItems.add(bean);
						}
						// Dropping a queued GET_RECOMEND_MSG first means the adapter is refreshed
						// once with the new list instead of twice.
						mUIHandler.removeMessages(GET_RECOMEND_MSG);
						mUIHandler.sendEmptyMessage(GET_RECOMEND_MSG);
					}
					PromptManager.closeProgressDialog();
				}
			});
		}
	}

	@Override
	public void onResume() {
		// Applies the channel's animation speed before the cover flow is scrolled one step.
		if ("XIAOMI".equals(ChanelUtils.getUmengChannel())) {
			mCoverFlow.setAnimationDuration(2000);
		} else {
			mCoverFlow.setAnimationDuration(600);
		}
		mCoverFlow.leftScroll();
		mView.clearFocus();
		checkNetWork();
		isActivityShown = true;
		mRecommendFocus = false;
		// Sent to the background handler, which forwards it to mUIHandler; that starts the
		// one-second clock loop again after onPause removed it.
		mEventHandler.sendEmptyMessage(GET_NET_TIME);
		setWeatherCount = 0;
		// Focus goes back to the tile that was last clicked, retrying until that tile has been
		// measured.
		mUIHandler.sendEmptyMessage(REQUEST_FOCUS);
		super.onResume();
		MobclickAgent.onPageStart("HomeTopScreen");
		updateLoginState();
	}

	@Override
	public void onPause() {
		isActivityShown = false;
		// Stops the clock loop; the Timer keeps firing but does nothing while isActivityShown is
		// false.
		if (mUIHandler.hasMessages(GET_NET_TIME)) {
			mUIHandler.removeMessages(GET_NET_TIME);
		}
		if (pop != null) {
			pop.dimiss();
		}

		super.onPause();
		MobclickAgent.onPageEnd("HomeTopScreen");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The stored tile belongs to the view being destroyed, so the static reference is dropped;
		// REQUEST_FOCUS then falls back to the first tile.
		Constant.RECENTLY_HOME_CLICK_VIEW = null;
	}

	/**
	 * Each tile records itself in Constant.RECENTLY_HOME_CLICK_VIEW before leaving, so focus can
	 * return to it later. The feedback tile opens a dialog instead of an activity and does not
	 * record itself.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.homeRecentlyUpdate:
			MobclickAgent.onEvent(mActivity, "home_recently_update_click");
			if ("XIAOMI".equals(ChanelUtils.getUmengChannel())) {
				MiStatInterface.recordCountEvent("home_recently_update_click", "home_recently_update_click");
			}
			Constant.RECENTLY_HOME_CLICK_VIEW = mRecentlyUpdate;
			intent.setClass(mActivity, RecentlyActivity.class);
			intent.putExtra("from", 1);
			startActivity(intent);
			break;
		case R.id.homeRecentlyHot:
			MobclickAgent.onEvent(mActivity, "home_recently_hot_click");
			if ("XIAOMI".equals(ChanelUtils.getUmengChannel())) {
				// The hot tile logs the same MiStatInterface event name as the recently-updated
				// tile.
				MiStatInterface.recordCountEvent("home_recently_update_click", "home_recently_update_click");
			}
			Constant.RECENTLY_HOME_CLICK_VIEW = mRecentlyHot;
			intent.setClass(mActivity, RecentlyActivity.class);
			intent.putExtra("from", 2);
			startActivity(intent);
			break;
		case R.id.homeRecommend:
			Constant.RECENTLY_HOME_CLICK_VIEW = mRecommend;
			intent.setClass(mActivity, AppActivity.class);
			intent.putExtra("frag_index", 0);
			startActivity(intent);
			break;
		case R.id.homePlayRecord:
			MobclickAgent.onEvent(mActivity, "home_play_record_click");
			if ("XIAOMI".equals(ChanelUtils.getUmengChannel())) {
				MiStatInterface.recordCountEvent("home_play_record_click", "home_play_record_click");
			}
			Constant.RECENTLY_HOME_CLICK_VIEW = mPlayRecord;
			intent.setClass(mActivity, PlayRecordActivity.class);
			startActivity(intent);
			break;
		case R.id.homeCollect:
			MobclickAgent.onEvent(mActivity, "home_collect_click");
			if ("XIAOMI".equals(ChanelUtils.getUmengChannel())) {
				MiStatInterface.recordCountEvent("home_collect_click", "home_collect_click");
			}
			Constant.RECENTLY_HOME_CLICK_VIEW = mCollect;
			intent.setClass(mActivity, CollectActivity.class);
			startActivity(intent);
			break;
		case R.id.homeSearch:
			MobclickAgent.onEvent(mActivity, "home_search_click");
			if ("XIAOMI".equals(ChanelUtils.getUmengChannel())) {
				MiStatInterface.recordCountEvent("home_search_click", "home_search_click");
			}
			Constant.RECENTLY_HOME_CLICK_VIEW = mSearch;
			intent.setClass(mActivity, SearchActivity.class);
			startActivity(intent);
			break;
		case R.id.homeFeedback:
			FeedBackManger.showLoginDialog(mActivity);
			MobclickAgent.onEvent(mActivity, "home_feedback_click");
			if ("XIAOMI".equals(ChanelUtils.getUmengChannel())) {
				MiStatInterface.recordCountEvent("home_feedback_click", "home_feedback_click");
			}
			break;
		default:
			break;
		}
		super.onClick(v);
	}

	@Override
	public void onDestroy() {
		// A null token removes every pending message, including the reposting weather loop.
		mUIHandler.removeCallbacksAndMessages(null);
		mEventHandler.removeCallbacksAndMessages(this);
		mEventThread.quit();
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
			mAutoScrollTask = null;
		}
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Reduces the looping cover-flow position to a list index; with five items, position
		// 1073741824 gives index 4. Null placeholders stop here.
		int i = position % mRecommendDataItems.size();
		if (mRecommendDataItems == null || mRecommendDataItems.get(i) == null) {
			return;
		}
		int type = mRecommendDataItems.get(i).getRecommend_type();
		recommed.put("recommed_title", mRecommendDataItems.get(i).getRecommend_title());
		MobclickAgent.onEvent(mActivity, "home_hot_click", recommed);
		if ("XIAOMI".equals(ChanelUtils.getUmengChannel())) {
			MiStatInterface.recordCountEvent("home_hot_click", "home_hot_click");
		}
		// Type 1 opens the item's URL in WebViewActivity, 2 plays the playlist from its first
		// video, 3 plays the playlist from the video whose id matches the item, and 4 opens
		// ChargeAlbumActivity; any other type does nothing beyond the analytics event.
		switch (type) {
		case 1:// 网页
			Intent intent = new Intent(mActivity, WebViewActivity.class);
			intent.putExtra("url", mRecommendDataItems.get(i).getRecommend_href());
			startActivity(intent);
			break;
		case 2:// 歌单
			Toast.makeText(mActivity, "专辑", Toast.LENGTH_SHORT).show();
			final RecommendBean.Info info = mRecommendDataItems.get(i).getItem_info();
			SongsDao songsDao = DaoFactory.getInstance().getDao(SongsDao.class);
			songsDao.loadSongsDao(info.getPlaylist_id(), new SongsDao.LoadSongsDaoListener() {

				@Override
				public void onStart() {
					PromptManager.showProgressDialog(mActivity);
				}

				@Override
				public void onEnd(List<VideoBean> list) {
					// The shared Constant.PLAYLIST is emptied before the null check, so a null
					// result leaves it empty and starts no playback.
					Constant.PLAYLIST.clear();
					PromptManager.closeProgressDialog();
					if (list != null) {
						Constant.PLAYLIST.addAll(list);
						int index = 0;
						VideoClickManger.getInstance(mActivity).videoClick(index, (ArrayList<VideoBean>) Constant.PLAYLIST);
					}
				}
			});

			break;
		case 3:// 视频
			final RecommendBean.Info songinfo = mRecommendDataItems.get(i).getItem_info();
			SongsDao dao = DaoFactory.getInstance().getDao(SongsDao.class);
			dao.loadSongsDao(songinfo.getPlaylist_id(), new SongsDao.LoadSongsDaoListener() {
				@Override
				public void onStart() {
				}

				@Override
				public void onEnd(List<VideoBean> objects) {
					Logger.i(TAG, "推荐专辑歌曲数量" + (objects != null ? objects.size() : 0));
					Constant.PLAYLIST.clear();
					if (objects != null) {
						Constant.PLAYLIST.addAll(objects);
						int indexOf = 0;
						// The loop runs to the end, so if several videos match the id, playback
						// starts at the last match; with no match it starts at index 0.
						for (VideoBean bean : objects) {
							if (songinfo.getId().equals(String.valueOf(bean.getId()))) {
								indexOf = objects.indexOf(bean);
							}
						}
						VideoClickManger.getInstance(mActivity).videoClick(indexOf, (ArrayList<VideoBean>) Constant.PLAYLIST);
					}
				}
			});

			break;
		case 4:// 点播
			MobclickAgent.onEvent(mActivity,"ChargeAlbumActivity_entrance_click");
			Intent intent1 = new Intent(mActivity, ChargeAlbumActivity.class);
			startActivity(intent1);
			break;
		}

	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.homeRecentlyUpdate:
			showFocusView(v, 0);
			break;
		case R.id.homeRecentlyHot:
			showFocusView(v, 1);
			break;
		case R.id.homeLogin:
			if (Constant.account == null) {
				MobclickAgent.onEvent(mActivity, "home_login_click");
				if ("XIAOMI".equals(ChanelUtils.getUmengChannel())) {
					MiStatInterface.recordCountEvent("home_login_click", "home_login_click");
				}
				showFocusView(v, 2, "登录");
			} else {
				MobclickAgent.onEvent(mActivity, "home_personal_center_click");
				if ("XIAOMI".equals(ChanelUtils.getUmengChannel())) {
					MiStatInterface.recordCountEvent("home_personal_center_click", "home_personal_center_click");
				}
				showFocusView(v, 2, "个人中心");
			}
			break;
		case R.id.homeRecommend:
			showFocusView(v, 3);
			break;
		case R.id.homePlayRecord:
			showFocusView(v, 4);
			break;
		case R.id.homeCollect:
			showFocusView(v, 5);
			break;
		case R.id.homeSearch:
			showFocusView(v, 6);
			break;
		case R.id.homeFeedback:
			showFocusView(v, 7);
			break;
		}

	}

	int[] navigationArr = new int[] { R.string.home_navigation_update,
			R.string.home_navigation_hot, R.string.home_navigation_login,
			R.string.home_navigation_recommend,
			R.string.home_navigation_playrecord,
			R.string.home_navigation_collect, R.string.home_navigation_search,
			R.string.home_navigation_feedback };

	/**
	 * Shows the shared static popup for the tile gaining focus and hides it when the tile loses
	 * focus. XIAOMI uses showOverAnchor().
	 */
	private void showFocusView(View v, int index) {
		// When the tile gains focus, a new popup view is built and attached to it; the XIAOMI
		// channel uses showOverAnchor and all others use show. Losing focus dismisses the shared
		// popup.
		if (v.hasFocus()) {
			View view = View.inflate(mActivity, R.layout.home_fun_pop_item, null);
			((ImageView) view.findViewById(R.id.fun_pop_img))
					.setImageResource(resFocusIds[index]);
			((TextView) view.findViewById(R.id.fun_pop_text))
					.setText(getResources().getString(navigationArr[index]));
			pop.inflate(mActivity, v, view);
			if ("XIAOMI".equals(ChanelUtils.getUmengChannel())) {
				pop.showOverAnchor();
			} else {
				pop.show();
			}
		} else {
			pop.dimiss();
		}

	}

	/**
	 * Same as the two-argument version, except that the popup text comes from the caller instead
	 * of navigationArr.
	 */
	private void showFocusView(View v, int index, String text) {
		if (v.hasFocus()) {
			View view = View.inflate(mActivity, R.layout.home_fun_pop_item,
					null);
			((ImageView) view.findViewById(R.id.fun_pop_img))
					.setImageResource(resFocusIds[index]);
			((TextView) view.findViewById(R.id.fun_pop_text)).setText(text);
			pop.inflate(mActivity, v, view);
			if ("XIAOMI".equals(ChanelUtils.getUmengChannel())) {
				pop.showOverAnchor();
			} else {
				pop.show();
			}
		} else {
			pop.dimiss();
		}

	}

	/**
	 * Registered in onStart and unregistered in onStop, so account updates are received only while
	 * the fragment is started.
	 */
	private AccountUpdateReceiver receiver = new AccountUpdateReceiver();

	@Override
	public void onStart() {
		IntentFilter filter = new IntentFilter("com.evvator.tv.erge.receive.AccountUpdate");
		mLocalBroadcastManager.registerReceiver(receiver, filter);

		super.onStart();
	}

	@Override
	public void onStop() {
		mLocalBroadcastManager.unregisterReceiver(receiver);
		super.onStop();
	}

	/**
	 * On an account broadcast it refreshes the login tile. If that tile was the last clicked, it
	 * gets focus at once; otherwise REQUEST_FOCUS restores focus to the stored tile.
	 */
	class AccountUpdateReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			updateLoginState();
			if (Constant.RECENTLY_HOME_CLICK_VIEW == mLogin) {
				mLogin.setFocusable(false);
				mLogin.setFocusable(true);
				mLogin.requestFocus();
			} else {
				mUIHandler.sendEmptyMessage(REQUEST_FOCUS);
			}
		}
	}

	/**
	 * Runs on mEventThread and handles only GET_NET_TIME, which it passes to mUIHandler so the
	 * clock text is updated on the UI thread.
	 */
	private class EventHandler extends Handler {
		public EventHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GET_NET_TIME:
				mUIHandler.sendEmptyMessage(GET_NET_TIME);
				break;
			}
		}
	}
}
