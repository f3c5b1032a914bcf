/*
 * Runs the home screen of a TV app: a tab row, a paged fragment pager, a clock, a network icon and
 * three top icons for user center, settings and search. Two handlers split the work: EventHandler,
 * on the background mEventThread, loads the config and starts device setup, update checks and
 * update downloads. mUIHandler, on the main thread, draws the clock, dialogs, prompts and the
 * pager. setContentLayout must create mEventHandler before initWidgets calls getDataFromServer,
 * which queues GET_CONFIG_DATA. Once a config is present, the pager is built and the update check,
 * ad fetch and user refresh are started. The pager and the tab row stay in step through
 * selectedPostion, mCurPosition and the animated underline.
 */
package com.belnomex.bevatv.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belnomex.bevaskin.utils.SetSkinUtils;
import com.belnomex.bevatv.adapter.HomeViewPagerAdapter;
import com.belnomex.bevatv.base.BaseApplication;
import com.belnomex.bevatv.base.BaseScreenFragmentActivity;
import com.belnomex.bevatv.bean.AdInfoBean;
import com.belnomex.bevatv.bean.CommonCategoryInfoBean;
import com.belnomex.bevatv.bean.ConfigBean;
import com.belnomex.bevatv.bean.ConfigInfoBean;
import com.belnomex.bevatv.bean.RecommendBean;
import com.belnomex.bevatv.bean.UserInfoBean;
import com.belnomex.bevatv.constant.Constant;
import com.belnomex.bevatv.constant.PayConfig;
import com.belnomex.bevatv.db.SyncDBOptions;
import com.belnomex.bevatv.fragment.EarlyEduFragment;
import com.belnomex.bevatv.fragment.ErgeFragment;
import com.belnomex.bevatv.fragment.RecommendFragment;
import com.belnomex.bevatv.fragment.TaoQiFragment;
import com.belnomex.bevatv.fragment.VipFragment;
import com.belnomex.bevatv.log.Logger;
import com.belnomex.bevatv.net.HttpSyncUtils;
import com.belnomex.bevatv.ui.ExitAppManger;
import com.belnomex.bevatv.ui.PayDlgManager;
import com.belnomex.bevatv.ui.PromptManager;
import com.belnomex.bevatv.utils.AnalyticManager;
import com.belnomex.bevatv.utils.ChannelUtils;
import com.belnomex.bevatv.utils.CurrentAppInfoUtil;
import com.belnomex.bevatv.utils.DomyPayInfo;
import com.belnomex.bevatv.utils.MD5Utils;
import com.belnomex.bevatv.utils.NetUtil;
import com.belnomex.bevatv.utils.RefreshPaidAlbumUtils;
import com.belnomex.bevatv.utils.SharedPreferencesUtils;
import com.belnomex.bevatv.utils.UrlRequestUtils;
import com.belnomex.bevatv.utils.UrlSchemeUtils;
import com.belnomex.bevatv.view.DepthPageTransformer;
import com.evvator.tv.erge.util.FixedSpeedScroller;
import com.belnomex.bevatv.view.MainUpView;
import com.belnomex.nsdLib.Manager.Utils.ThreadManager;
import com.google.gson.Gson;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.evvator.tv.erge.R;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HomeActivity extends BaseScreenFragmentActivity {
	
	/**
	 * Message codes for both handlers. GET_NET_TIME, LOAD_PAGER_VIEW and the SHOW_/CLOSE_ codes
	 * are handled by mUIHandler. GET_CONFIG_DATA, INIT_DEVICE, CHECKUPDATE and DOWNLOAD_UPDATE_APK
	 * are handled by EventHandler on the background thread.
	 */
	private static final int GET_NET_TIME = 1001;
	private static final int INIT_DEVICE = 1005;
	private static final int CHECKUPDATE = 1011;
	private static final int DOWNLOAD_UPDATE_APK = 1009;
	private static final int GET_CONFIG_DATA = 1002;
	private static final int GET_AD_DATA = 1012;
	private static final int LOAD_PAGER_VIEW = 1004;
	private static final int SHOW_NET_ERROR = 1003;
	private static final int UPDATE_USER_INFO = 1007;
	private static final int SHOW_LOGIN_PROMPT = 1006;
	private static final int SHOW_UPDATE_DIALOG = 1008;
	private static final int SHOW_UPDATE_MUST_DIALOG = 1010;
	private static final int SHOW_PROGRESS = 1013;
	private static final int CLOSE_PROGRESS = 1014;
	private static final int SHOW_LOGIN_DIALOG = 1015;

	private MainUpView mainUpView;
	private TextView mTimeTV;
	private ViewPager mVPager;
	private List<Fragment> mFragments;
	private HomeViewPagerAdapter adapter;
	private RecommendFragment mRCFrag;

	/**
	 * Time in milliseconds of the last left/right page flip started from a tab; the tab key
	 * listeners use it to allow at most one flip per 500 ms.
	 */
	private long currentTime = 0;

	private ErgeFragment mErgeFrag;
	private TaoQiFragment mTaoQiFrag;
	private EarlyEduFragment mEduFrag;
	private VipFragment mVipFrag;
	private TextView mUserCenterTV;
	private TextView mSettingTV;
	private TextView mSerchTV;

	private String channel;
	private ImageView mWifiState;
	private TextView mVersion;
	/**
	 * Holds the SDK level and device model for the analytics event sent in setContentLayout.
	 */
	private HashMap<String, String> map = new HashMap<String, String>();
	/**
	 * Raw pager index, not a tab index. Starting at 300 leaves room to page left (299, 298, ...)
	 * without reaching 0; onPageSelected reduces it modulo the tab count, and with five tabs 300 %
	 * 5 gives tab 0.
	 */
	private int selectedPostion = 300;
	/**
	 * 1-based tab requested through the "tab" intent extra; 0 means none, and only values 1 to 5
	 * are acted on.
	 */
	private int showTab = 0;
	/**
	 * Handler bound to mEventThread's looper, so the blocking HTTP call in getConfigBean never
	 * runs on the UI thread.
	 */
	private EventHandler mEventHandler;
	private HandlerThread mEventThread;
	@Override
	public void setContentLayout() {
		// Global flag marking the home screen as running; onDestroy clears it.
		Constant.IS_HOME_STARTED = true;
		setContentView(R.layout.activity_home);
		BaseApplication.addToActivityQueque(this);

		// getLooper() waits until the started thread has prepared its looper, so the thread must
		// be started before the handler is built from it.
		mEventThread = new HandlerThread("HomeActivity Event Thread", Process.THREAD_PRIORITY_BACKGROUND);
		mEventThread.start();
		mEventHandler = new EventHandler(mEventThread.getLooper());

		// An intent without extras leaves showTab at 0, meaning no tab is preselected.
		Bundle bundle = mIntent.getExtras();
		if(bundle!=null){
			showTab = bundle.getInt("tab",0);
		}
		// Device setup is queued only for this one channel value.
		if("DAMAI".equals(ChannelUtils.getUmengChannel())){
			mEventHandler.sendEmptyMessage(INIT_DEVICE);
		}
		// The NSD service and the network receiver are started only on API 16 (JELLY_BEAN) or
		// later.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
			BaseApplication.getInstance().initNSDService();
			BaseApplication.getInstance().registNetReceiver();
		}
		map.put("version", Build.VERSION.SDK_INT+"");
		map.put("version_title", Build.MODEL);
		AnalyticManager.onEvent(this, "TV3_multi_cast_system_version" , map);
		AnalyticManager.onEvent(this, "TV3_start_home_page");
	}

	private LinearLayout mHomeRootLlyt;
	private RadioGroup mTitleRG;
	private ImageView mTitleLineIV;
	private AnimationSet mAnimationSet;
	private TranslateAnimation mTranslateAnimation;
	private ImageView mThirdLogoIV;
	private ImageView mUserCenterIV;
	private ImageView mSettingIV;
	private ImageView mSerchIV;
	private FrameLayout mFlytGuide;

	@Override
	public void findViewById() {
		mainUpView = (MainUpView) findViewById(R.id.home_mainUpView);
		mTimeTV = (TextView) findViewById(R.id.tv_current_time_view);
		mWifiState = (ImageView) findViewById(R.id.iv_wifi_state_view);

		mVPager = (ViewPager) findViewById(R.id.pager);
		mVersion = (TextView) findViewById(R.id.tv_home_version);

		mHomeRootLlyt = (LinearLayout) findViewById(R.id.llyt_home_root_view);
		mTitleRG = (RadioGroup) findViewById(R.id.rdgp_home_tab_view);
		mTitleLineIV = (ImageView) findViewById(R.id.iv_home_tab_line_view);
		mThirdLogoIV = (ImageView) findViewById(R.id.iv_third_Logo_view);
		mUserCenterIV = (ImageView) findViewById(R.id.iv_beva_user_center_view);
		mSettingIV = (ImageView) findViewById(R.id.iv_beva_setting_view);
		mUserCenterTV = (TextView) findViewById(R.id.tv_home_user_center_view);
		mSettingTV = (TextView) findViewById(R.id.tv_home_setting_view);
		mSerchIV = (ImageView) findViewById(R.id.iv_beva_search_view);
		mSerchTV = (TextView) findViewById(R.id.tv_home_search_view);
		// Focus frame drawn by mainUpView around whichever top icon has focus; see the global
		// focus listener in setListener.
		mainUpView.setUpRect(getResources().getDrawable(
				R.mipmap.btn_focus_pre));

		mFlytGuide = (FrameLayout) findViewById(R.id.flyt_home_guide);

	}

	@Override
	public void initWidgets() {
		// GET_NET_TIME starts the clock, which re-posts itself every second from mUIHandler.
		initThirdLogo();
		showVersion();
		mUIHandler.sendEmptyMessage(GET_NET_TIME);
		setListener();
		// 判断版本升级
		getDataFromServer();
	}

	/**
	 * Called on the event thread after the config is ready. An empty channel or one of the five
	 * listed channels skips the update check; any other channel queues CHECKUPDATE behind the
	 * current message.
	 */
	private void checkUpdate() {
		channel = ChannelUtils.getUmengChannel();
		if (!TextUtils.isEmpty(channel)) {
			Logger.i("TAG",channel);
			if (!channel.equals("DAMAI") && !channel.equals("TMALL") && !channel.equals("COOCAA")
					&& !channel.equals("COOCAAYZ") && !"XIAOMI".equals(channel)) {
				mEventHandler.sendEmptyMessage(CHECKUPDATE);
			}
		}
	}

	/**
	 * Shows the channel title, then " V", then the installed version name.
	 */
	private void showVersion(){
		mVersion.setText(ChannelUtils.getChannelTitle() + " V" + CurrentAppInfoUtil.getVerionName(BaseApplication.getInstance().getApplicationContext()));

	}
	
	/**
	 * X offset the tab underline animation starts from. It begins at the first tab's left edge,
	 * and each startTitleAnim call replaces it with its target.
	 */
	private float fromXDelta;
	/**
	 * Wires focus, key and click handling for the tab row, pager and top icons. It also picks the
	 * first focus: the guide when the saved "cur_ver_code" (default 44) is lower than the
	 * installed version code, otherwise the tab row.
	 */
	private void setListener() {
		int vercode = SharedPreferencesUtils.getSharedPreferences(BaseApplication
				.getInstance()).getInt("cur_ver_code",44);
		fromXDelta = mTitleRG.getChildAt(0).getLeft();
		// showTab is 1-based, so showTab 3 checks and focuses child index 2.
		if(showTab>0 && showTab<= 5){
			((RadioButton)mTitleRG.getChildAt(showTab-1)).requestFocus();
			((RadioButton)mTitleRG.getChildAt(showTab-1)).setChecked(true);
		}
		if (vercode < CurrentAppInfoUtil.getVersionCode(this)) {
			showGuide();
		}else{
			mTitleRG.requestFocus();
		}
		

		// Each tab gets two listeners: one fades the underline in or out as focus comes and goes,
		// the other pages the pager on left/right.
		int count = mTitleRG.getChildCount();
		for (int i = 0; i < count; i++) {
			View v = mTitleRG.getChildAt(i);
			v.setOnFocusChangeListener(new View.OnFocusChangeListener() {                          
				@Override
				public void onFocusChange(View view, boolean hasFocus) {
					Logger.i(TAG, "onFocusChange====" + hasFocus);
					if (hasFocus) {
						ViewPropertyAnimator.animate(mTitleLineIV).alpha(1)
								.setDuration(50).start();
					} else {
						ViewPropertyAnimator.animate(mTitleLineIV).alpha(0)
								.setDuration(50).start();
					}
				}
			});

			v.setOnKeyListener(new View.OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent keyEvent) {

					// D-pad right moves the pager to selectedPostion + 1 and left to
					// selectedPostion - 1. Presses closer than 500 ms to the last flip are
					// ignored; two rights 300 ms apart flip only once. Returning false lets the
					// key still reach the default focus handling.
					if (keyEvent.getAction() == KeyEvent.ACTION_DOWN
							&& keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {

						long nowTime = System.currentTimeMillis();
						if (nowTime - currentTime > 500) {
							mVPager.setCurrentItem(selectedPostion + 1, true);
							currentTime = nowTime;
						}
					} else if (keyEvent.getAction() == KeyEvent.ACTION_DOWN
							&& keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
						long nowTime = System.currentTimeMillis();
						if (nowTime - currentTime > 500) {
							mVPager.setCurrentItem(selectedPostion - 1, true);
							currentTime = nowTime;
						}
					}
					return false;
				}
			});

		}

		mVPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int i, float v, int j) {
				Logger.i(TAG, "onPageScrolled===position===" + i);
			}

			@Override
			public void onPageSelected(int position) {
				// Keeps the raw index for the next flip, then reduces it to a tab index. With five
				// tabs, page 302 gives 302 % 5 = 2, so the third tab is checked and the underline
				// moves to it.
				selectedPostion = position;
				Logger.i(TAG, "onPageSelected=====position==" + position);
				int i = mTitleRG.getChildCount();
				mCurPosition = position % i;
				((RadioButton) mTitleRG.getChildAt(mCurPosition)).setChecked(true);
				Logger.v(TAG, "viewpage值=" + mCurPosition);
				float toX;
				// On the first page selection, the target x is the dm_362px dimension times the
				// tab index rather than the tab's own left edge. Later selections read getLeft()
				// of the selected tab.
				if(firstBoot){
					toX = getResources().getDimension(R.dimen.dm_362px)*mCurPosition;
					firstBoot = false;
				}else{
					toX =  mTitleRG.getChildAt(mCurPosition).getLeft();
				}
				startTitleAnim(toX);
				analyticPage(mCurPosition);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				Logger.i(TAG, "onPageScrollStateChanged state==" + state);
			}
		});

		// Whenever focus moves anywhere in the window, the focus frame is shown only if one of the
		// three top icons has focus. The old view is unfocused on the frame, and each icon's
		// caption is visible only while that icon has focus.
		mUserCenterIV.getViewTreeObserver().addOnGlobalFocusChangeListener(
				new ViewTreeObserver.OnGlobalFocusChangeListener() {
					@Override
					public void onGlobalFocusChanged(View oldFocus,
							View newFocus) {
						Logger.i(TAG, "homeTopBtnRlyt.getViewTreeObserver()===oldFocus=="
												+ oldFocus
												+ "====newFocus==="
												+ newFocus);
						if (mUserCenterIV.isFocused()
								|| mSettingIV.isFocused() || mSerchIV.isFocused()) {
							mainUpView.setVisibility(View.VISIBLE);
							mainUpView.bringToFront();
							mainUpView.setFocusView(newFocus, 1.0f);
						} else {
							mainUpView.setVisibility(View.INVISIBLE);
						}
						if (oldFocus != null) {
							mainUpView.setUnFocusView(oldFocus);
						}
						if (newFocus != null && newFocus.getId() == R.id.iv_beva_user_center_view){
							mUserCenterTV.setVisibility(View.VISIBLE);
						}else{
							mUserCenterTV.setVisibility(View.GONE);
						}
						if (newFocus != null && newFocus.getId() == R.id.iv_beva_setting_view){
							mSettingTV.setVisibility(View.VISIBLE);
						}else{
							mSettingTV.setVisibility(View.GONE);
						}
						if (newFocus != null && newFocus.getId() == R.id.iv_beva_search_view){
							mSerchTV.setVisibility(View.VISIBLE);
						}else{
							mSerchTV.setVisibility(View.GONE);
						}
					}
				});

		// From the user center icon, D-pad down returns focus to the current tab and re-selects
		// the same pager page. D-pad left is consumed, so focus cannot move further left.
		mUserCenterIV.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
				boolean tag = false;
				if (keyEvent.getAction() == KeyEvent.ACTION_DOWN
						&& keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
					Logger.i(TAG, "mCurPosition==" + mCurPosition);
					((RadioButton) mTitleRG.getChildAt(mCurPosition)).requestFocus();
					((RadioButton) mTitleRG.getChildAt(mCurPosition)).setChecked(true);
					mVPager.setCurrentItem(selectedPostion, true);

					tag = true;
				} else if (keyEvent.getAction() == KeyEvent.ACTION_DOWN
						&& keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
					tag = true;
				}
				return tag;
			}
		});
		// From settings, only D-pad down is handled, in the same way as the user center icon.
		mSettingIV.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
				boolean tag = false;
				if (keyEvent.getAction() == KeyEvent.ACTION_DOWN
						&& keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
					Logger.i(TAG, "mCurPosition==" + mCurPosition);
					((RadioButton) mTitleRG.getChildAt(mCurPosition)).requestFocus();
					((RadioButton) mTitleRG.getChildAt(mCurPosition)).setChecked(true);
					mVPager.setCurrentItem(selectedPostion, true);

					tag = true;
				} 
				return tag;
			}
		});
		// From search, D-pad down returns to the tab row, and D-pad right is consumed so focus
		// stays on the icon.
		mSerchIV.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
				boolean tag = false;
				if (keyEvent.getAction() == KeyEvent.ACTION_DOWN
						&& keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
					Logger.i(TAG, "mCurPosition==" + mCurPosition);
					((RadioButton) mTitleRG.getChildAt(mCurPosition)).requestFocus();
					((RadioButton) mTitleRG.getChildAt(mCurPosition)).setChecked(true);
					mVPager.setCurrentItem(selectedPostion, true);

					tag = true;
				}  else if(keyEvent.getAction() == KeyEvent.ACTION_DOWN
						&& keyCode == KeyEvent.KEYCODE_DPAD_RIGHT){
					tag = true;
				}
				return tag;
			}
		});
		
		mUserCenterIV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				openActivity(UserCenterActivity.class);
				AnalyticManager.onEvent(HomeActivity.this,"TV3_user_center_click");
			}
		});
		mSettingIV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openActivity(SettingActivity.class);
				AnalyticManager.onEvent(HomeActivity.this,"TV3_setting_click");
			}
		});
		mSerchIV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openActivity(SearchActivity.class);
				AnalyticManager.onEvent(HomeActivity.this,"TV3_Search");
			}
		});
	}

	/**
	 * Maps tab index 0 to 4 to a page name for the page-shown event. Any other index still sends
	 * the event, with an empty map.
	 */
	private void analyticPage(int position) {
		HashMap<String,String> map = new HashMap<String, String>();
		if(position==0){
			map.put("home_page","beva_recommend");
		}else if(position==1){
			map.put("home_page","beva_erge");
		}else if(position==2){
			map.put("home_page","beva_taoqi");
		}else if(position==3){
			map.put("home_page","beva_edu");
		}else if(position==4){
			map.put("home_page","beva_vip");
		}
		AnalyticManager.onEvent(HomeActivity.this,"TV3_home_page_show",map);
	}

	/**
	 * Builds a fresh 250 ms translate animation from fromXDelta to toX each time. Fill-after keeps
	 * the underline at toX when it ends, and toX becomes the start of the next move.
	 */
	private void startTitleAnim(float toX) {
		Logger.v(TAG,"toX="+toX);
		mAnimationSet = new AnimationSet(true);
		mTranslateAnimation = new TranslateAnimation(fromXDelta, toX, 0, 0);
		initAnimation(mAnimationSet, mTranslateAnimation);
		mTitleLineIV.startAnimation(mAnimationSet);
		fromXDelta = toX;
	}

	@Override
	protected void onResume() {
		// The network icon is refreshed on every return to this screen.
		checkNetWork();
		super.onResume();
		String skinPath = SetSkinUtils
				.getSkinPath(this);
		// The "defaultSkin" path uses the bundled home background. Any other path loads the
		// "ic_home_bg" image from that skin.
		if("defaultSkin".equals(skinPath)){
			mHomeRootLlyt.setBackgroundResource(R.mipmap.ic_home_bg);
		}else{
			SetSkinUtils.setSkinBackground(mHomeRootLlyt, skinPath, "ic_home_bg");
		}
	}

	/**
	 * Shows a three-page guide over the home screen and gives it focus. The D-pad keys are
	 * consumed so focus stays on the guide, and each click (OK key) moves to the next page.
	 */
	public void showGuide() {
		LayoutInflater inflater = LayoutInflater.from(this);
		mFlytGuide.setVisibility(View.VISIBLE);
		final View guide1 = inflater.inflate(R.layout.guide_layout_page1, null);
		final View guide2 = inflater.inflate(R.layout.guide_layout_page2, null);
		final View guide4 = inflater.inflate(R.layout.guide_layout_page4, null);
		mFlytGuide.requestFocus();
		mFlytGuide.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
				Logger.i(TAG, "mFlytGuide.setOnKeyListener");
				boolean b = false;
				if(keyEvent.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent
						.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN)){
					b = true;
				}
				return b;
			}
		});

		mFlytGuide.setOnClickListener(new View.OnClickListener() {
			// Counts clicks: click 1 shows guide2, click 2 shows guide4, and click 3 hides the
			// guide, focuses the tab row and saves the installed version code. The saved code
			// keeps setListener from showing the guide again until the version code rises.
			int count = 1;

			@Override
			public void onClick(View view) {
				Logger.i(TAG, "mFlytGuide.setOnClickListener");
				if (count == 1) {
					mFlytGuide.removeAllViews();
					mFlytGuide.addView(guide2);
				} else if (count == 2) {
					mFlytGuide.removeAllViews();
					mFlytGuide.addView(guide4);
				} else if (count == 3) {
					mFlytGuide.removeAllViews();
					mFlytGuide.setVisibility(View.GONE);
					mTitleRG.requestFocus();
					SharedPreferencesUtils.getSharedPreferences(
							BaseApplication.getInstance()).edit()
							.putInt("cur_ver_code", CurrentAppInfoUtil.getVersionCode(HomeActivity.this)).apply();
				}
				count++;
			}
		});
		mFlytGuide.removeAllViews();
		mFlytGuide.addView(guide1);
	}

//	如果是第三方渠道,显示第三方渠道logo图标
//	渠道列表   THIRD_CHANNEL
	private void initThirdLogo() {
		// Parallel arrays: the logo at index i belongs to the channel at index i.
		String[] THIRD_CHANNEL = {"7PO","XIAOMI","AHGD"};
		int[] THIRD_CHANNEL_LOGO = {R.drawable.ic_7po_logo,R.drawable.ic_xiaomi_logo,R.drawable.ic_ahgd_logo};
		String channel = ChannelUtils.getUmengChannel();
		// An empty channel returns before the visibility is touched, so the logo keeps its
		// visibility from the layout.
		if(THIRD_CHANNEL==null || THIRD_CHANNEL.length<=0 || TextUtils.isEmpty(channel))return;
		boolean isFind = false;
		int index = -1;
		for(int i=0;i<THIRD_CHANNEL.length ; i++){
			if(channel.equals(THIRD_CHANNEL[i])){
				isFind = true;
				index = i;
				break;
			}
		}
		// Only an exact, case-sensitive channel match shows a logo; any other channel hides it.
		if(isFind){
			mThirdLogoIV.setVisibility(View.VISIBLE);
			mThirdLogoIV.setBackgroundResource(THIRD_CHANNEL_LOGO[index]);
		}else{
			mThirdLogoIV.setVisibility(View.GONE);
		}
	}

	private void initAnimation(AnimationSet mAnimationSet, TranslateAnimation mTranslateAnimation) {
		//将创建的子动画添加到集合动画中
		mAnimationSet.addAnimation(mTranslateAnimation);
		//设置动画结束后保留结束状态
		mAnimationSet.setFillBefore(true);
		mAnimationSet.setFillAfter(true);
		// The 250 ms duration is set on the whole set, so it applies to the translate animation
		// added above.
		mAnimationSet.setDuration(250);
	}


	/**
	 * Only queues the config load on the event thread; the rest of startup follows from
	 * EventHandler.
	 */
	@Override
	public void getDataFromServer() {
		mEventHandler.sendEmptyMessage(GET_CONFIG_DATA);


	}

	/**
	 * Runs on the UI thread through LOAD_PAGER_VIEW. It creates the five page fragments in tab
	 * order with "num" 0 to 4 and attaches them to the pager. It then jumps to the starting page
	 * and slows page scrolling.
	 */
	private void initFragments() {
		checkNetWork();
		mFragments = new ArrayList<Fragment>();
		Bundle args = new Bundle();
		mRCFrag = new RecommendFragment();
		args.putInt("num", 0);
		mRCFrag.setArguments(args);
		mFragments.add(mRCFrag);

		mErgeFrag = new ErgeFragment();
		args.putInt("num", 1);
		mErgeFrag.setArguments(args);
		mFragments.add(mErgeFrag);

		mTaoQiFrag = new TaoQiFragment();
		args.putInt("num", 2);
		mTaoQiFrag.setArguments(args);
		mFragments.add(mTaoQiFrag);

		mEduFrag = new EarlyEduFragment();
		args.putInt("num", 3);
		mEduFrag.setArguments(args);
		mFragments.add(mEduFrag);

		mVipFrag = new VipFragment();
		args.putInt("num", 4);
		mVipFrag.setArguments(args);
		mFragments.add(mVipFrag);

		adapter = new HomeViewPagerAdapter(getSupportFragmentManager(),
				mFragments);

		mVPager.setAdapter(adapter);
		// Moves the start page to match the requested tab. showTab 4 gives 300 + 4 - 1 = 303,
		// which is tab index 3.
		if(showTab>0 && showTab <=5){
			selectedPostion=selectedPostion+showTab-1;
		}
		mVPager.setCurrentItem(selectedPostion, true);
		adapter.notifyDataSetChanged();
		mVPager.setPageTransformer(true, new DepthPageTransformer());
		// Swaps ViewPager's private "mScroller" field by reflection for a FixedSpeedScroller with
		// a 600 ms duration. If the field is missing or cannot be set, the stack trace is printed
		// and the default scroller stays.
		try {
			Field mScroller = null;
			mScroller = ViewPager.class.getDeclaredField("mScroller");
			mScroller.setAccessible(true);
			FixedSpeedScroller scroller = new FixedSpeedScroller(
					mVPager.getContext(), new AccelerateInterpolator());
			scroller.setmDuration(600);
			//替换ViewPager的滚动器以固定滑动时长
			mScroller.set(mVPager, scroller);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Wi-Fi and Ethernet each get their own icon and no network gets the no-Wi-Fi icon. Any other
	 * connected type leaves the icon as it was.
	 */
	private void checkNetWork() {
		if (NetUtil.isNetworkAvailable(this)) {
			int type = getNetType();
			if (type == ConnectivityManager.TYPE_WIFI) {
				mWifiState.setBackgroundResource(R.mipmap.ic_wifi);
			} else if(type == ConnectivityManager.TYPE_ETHERNET){
				mWifiState.setBackgroundResource(R.mipmap.ic_net);
			}
		} else {
			mWifiState.setBackgroundResource(R.mipmap.ic_nowifi);
		}
	}

	/**
	 * Returns the ConnectivityManager type constant of the active network; it is only called after
	 * NetUtil reports a network is available.
	 */
	private int getNetType() {
		ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info.getType();
	}

	/**
	 * With no access token, it only retries uploads of failed sync data. Otherwise, when a config
	 * and a network are both present, it POSTs a signed user-info request on the thread pool.
	 * Without a config or a network, nothing is done at all.
	 */
	private void updateUserInfo() {
		if (TextUtils.isEmpty(Constant.accesstoken)) {
			AnalyticManager.onEvent(this,"TV3_login_token_is_null");
			syncPreData();
			return;
		} else if (Constant.CONFIGBEAN != null && NetUtil.isNetworkAvailable(BaseApplication.getInstance())) {
			ThreadManager.getThreadProxyPool().submit(new Runnable() {
				@Override
				public void run() {
					// The signature is computed over the four fields (accesstoken, hashed device
					// code, platform 4, nonce in seconds) and then added as "sign".
					Map<String,String> map = new HashMap<String, String>();
					map.put("accesstoken",Constant.accesstoken);
					map.put("devcode",MD5Utils.getStringMD5(Constant.DEVICE_CODE));
					map.put("platform",String.valueOf(4));
					map.put("nonce",String.valueOf(System.currentTimeMillis()/1000));
					String sign = PayConfig.genSign(map);
					map.put("sign",sign);

					Logger.i(TAG, "params===" + UrlRequestUtils.mapToUrlString(map));
					String body = HttpSyncUtils.post(Constant.CONFIGBEAN.getUgetinfo(), map);
					Logger.i(TAG, "userbody===" + body);
					if (!TextUtils.isEmpty(body)) {
						UserInfoBean infoBean = HttpSyncUtils.parseJson(body, UserInfoBean.class);
						if (infoBean != null) {
							// Success stores the user info, then refreshes paid albums and starts
							// multi-device sync. An invalid-token code logs out and shows a
							// re-login message. Any other error code shows the login prompt, and
							// an unparseable body only records a network error.
							if (infoBean.getErrorCode() == 0 && infoBean.getData() != null) {
								Constant.setLogInfo(Constant.accesstoken, infoBean.getData().getUserinfo());
								loadPaidAlbums();
								syncServerData();
								AnalyticManager.onEvent(HomeActivity.this,"TV3_login_get_userinfo_success");
							} else if(Constant.isTokenInvalid(infoBean.getErrorCode())){
								Constant.logout();
								mUIHandler.sendEmptyMessage(SHOW_LOGIN_DIALOG);
								NetUtil.analyticNetFail("getuserinfo");
								AnalyticManager.onEvent(HomeActivity.this,"TV3_passport_token_expired");
								AnalyticManager.onEvent(HomeActivity.this,"TV3_login_get_userinfo_fail");
							} else{
								mUIHandler.sendEmptyMessage(SHOW_LOGIN_PROMPT);
								NetUtil.analyticNetFail("getuserinfo");
								AnalyticManager.onEvent(HomeActivity.this,"TV3_login_get_userinfo_fail");
							}
						} else {
							NetUtil.analyticNetError("getuserinfo");
							AnalyticManager.onEvent(HomeActivity.this,"TV3_login_get_userinfo_fail");
						}
					}
					// Reached after every response, including an empty body, so failed sync
					// uploads are always retried once the request has run.
					syncPreData();
				}
			});
		}
	}
	/**
	 * Skips the refresh when no user is logged in or there is no token.
	 */
	private void loadPaidAlbums() {
		if(Constant.userInfoDataBean == null || TextUtils.isEmpty(Constant.accesstoken)){
			return;
		}
		ThreadManager.getThreadProxyPool().submit(new Runnable() {
			@Override
			public void run() {
				RefreshPaidAlbumUtils.refreshPaidAlbums();
			}
		});
	}
	//检查同步失败的数据
	private void syncPreData() {
		// Runs off the UI thread, because the upload of failed sync records is done synchronously
		// inside the runnable.
		ThreadManager.getThreadProxyPool().submit(new Runnable() {
			@Override
			public void run() {
				SyncDBOptions.newInstansce().uploadFailData();
			}
		});
	}
	//多端同步
	private void syncServerData() {
		// Starts multi-device sync on the thread pool; it is called only after user info was
		// loaded.
		ThreadManager.getThreadProxyPool().submit(new Runnable() {
			@Override
			public void run() {
				SyncDBOptions.newInstansce().syncServerData();
			}
		});
	}

	/**
	 * Fetches ad data on the thread pool when a config is loaded. The uid is 0 for a guest user,
	 * and the timestamp goes under "time" rather than "nonce" before signing.
	 */
	private void getAdData() {
		Logger.i(TAG, "getAdData()");
		if (Constant.CONFIGBEAN != null) {
			ThreadManager.getThreadProxyPool().submit(new Runnable() {
				@Override
				public void run() {
					Map<String,String> params = new HashMap<String, String>();
					params.put("uid", String.valueOf(Constant.userInfoDataBean == null ? 0 : Constant
							.userInfoDataBean.getUid()));
					params.put("devcode", MD5Utils.getStringMD5(Constant.DEVICE_CODE));
					params.put("platform",String.valueOf(4));
					params.put("chan", ChannelUtils.getUmengChannel());
					params.put("time", String.valueOf(System.currentTimeMillis()/1000));
					String sign = PayConfig.genSign(params);
					params.put("sign",sign);

					Logger.i(TAG, "params===" + UrlRequestUtils.mapToUrlString(params));
					String body = HttpSyncUtils.post(Constant.CONFIGBEAN.getLt_adv_advs(), params);
					Logger.i(TAG, "body===" + body);
					if (!TextUtils.isEmpty(body)) {
						AdInfoBean infoBean = HttpSyncUtils.parseJson(body, AdInfoBean.class);
						if (infoBean != null) {
							// Constant.adInfoMap is replaced only by a successful, non-empty ad
							// list. Every other result keeps the old value and records a failure
							// or error.
							if (infoBean.getErrorCode() == 0 && infoBean.getData() != null && infoBean.getData().size() > 0) {
								Constant.adInfoMap = infoBean.getData();
							}else {
								NetUtil.analyticNetFail("adv_info");
							}
						} else {
							NetUtil.analyticNetError("adv_info");
						}
					}else{
						NetUtil.analyticNetError("adv_info");
					}
				}
			});
		}
	}

	/**
	 * Reads the update list from the config's update URL and uses only its first item. Its
	 * subtitle holds the latest version code as text: installed 50 and subtitle "52" leads to a
	 * dialog, while an empty subtitle or an installed code of 0 shows nothing.
	 */
	private void checkVersionUpdate() {
		ThreadManager.getThreadProxyPool().submit(new Runnable() {
			@Override
			public void run() {
				String body = HttpSyncUtils.get(Constant.CONFIGBEAN
						.getLt_update());
				if(!TextUtils.isEmpty(body)){
					CommonCategoryInfoBean infoBean = HttpSyncUtils.parseJson(body, CommonCategoryInfoBean.class);
					if(infoBean!=null && infoBean.getErrorCode()==0 && infoBean.getData()!=null){
						int versionCode = CurrentAppInfoUtil.getVersionCode(HomeActivity.this);
						
						Logger.i(TAG, "当前版本-------"+versionCode);
						List<RecommendBean> list = infoBean.getData().getData();

						if(list!=null && list.size()>0){
							// The item is kept globally so DOWNLOAD_UPDATE_APK can open it later.
							Constant.UPDATERECOMMENDBEAN =  infoBean.getData().getData().get(0);
							String versionCodeFromServer = Constant.UPDATERECOMMENDBEAN.getSubtitle();
							Logger.i(TAG, "最新版本-------"+versionCodeFromServer);
							
							if(!TextUtils.isEmpty(versionCodeFromServer) && versionCode!=0 && versionCode < Integer.parseInt(versionCodeFromServer)){
								String force_install = Constant.UPDATERECOMMENDBEAN.getForce_install();
								// force_install "Y" shows the mandatory dialog; any other value
								// shows the optional one.
								if(!TextUtils.isEmpty(force_install) && force_install.equals("Y")){
//									强制升级
									mUIHandler.sendEmptyMessage(SHOW_UPDATE_MUST_DIALOG);
									AnalyticManager.onEvent(HomeActivity.this,"TV3_show_force_update_dialog");
								}else{
//									普通升级
									Constant.ISUPDATEDIALOGSHOW = false;
									mUIHandler.sendEmptyMessage(SHOW_UPDATE_DIALOG);
									AnalyticManager.onEvent(HomeActivity.this,"TV3_show_normal_update_dialog");
								}
							}
						}
					}
				}
			}
		});
	}

	/**
	 * Blocking call made on the event thread. A config cached in preferences under the URL key is
	 * loaded into CONFIGBEAN first, then the URL is fetched.
	 */
	private void getConfigBean(String url) {
		mUIHandler.sendEmptyMessage(SHOW_PROGRESS);
		String config = mSharedPreferences.getString(url, null);
		Gson gson = new Gson();
		if (!TextUtils.isEmpty(config)) {
			Constant.CONFIGBEAN = HttpSyncUtils.parseJson(config, ConfigBean.class);
		}
		String body = HttpSyncUtils.get(url);
		Logger.i(TAG, "config====" + body);
		mUIHandler.sendEmptyMessage(CLOSE_PROGRESS);
		if (!TextUtils.isEmpty(body)) {
			ConfigInfoBean infoBean = HttpSyncUtils.parseJson(body, ConfigInfoBean.class);
			if(infoBean!=null){
				if (infoBean.getErrorCode() == 0 && infoBean.getData() != null) {
					// The fresh config is always cached, but it only replaces CONFIGBEAN when no
					// cached copy was loaded above. A cached config is therefore used for this
					// run, and the new one from the next start on.
					mSharedPreferences.edit().putString(url, gson.toJson(infoBean.getData())).commit();
					if(Constant.CONFIGBEAN == null){
						Constant.CONFIGBEAN = infoBean.getData();
					}
				}else{
					NetUtil.analyticNetFail("config");
				}
			}else{
				NetUtil.analyticNetError("config");
			}
		}else{
			NetUtil.analyticNetError("config");
		}
	}

	/**
	 * Created in a field initializer on the UI thread, so it runs on the main looper and may touch
	 * views.
	 */
	private Handler mUIHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case GET_NET_TIME:
				// Shows the time as "HH:mm" and re-posts itself every 1000 ms until onDestroy
				// clears the queue.
				mTimeTV.setText(mFormat.format(System.currentTimeMillis()));
				mUIHandler.sendEmptyMessageDelayed(GET_NET_TIME, 1000);
				break;
			case SHOW_UPDATE_DIALOG:
				PayDlgManager.showPayDlg(HomeActivity.this, PayDlgManager.UPDATE, new PayDlgManager.PayListener() {
					@Override
					public void onConfirmClick() {
						AnalyticManager.onEvent(HomeActivity.this,"TV3_normal_update_OK");
						mEventHandler.sendEmptyMessage(DOWNLOAD_UPDATE_APK);
					}

					@Override
					public void onCancelClick() {
						AnalyticManager.onEvent(HomeActivity.this,"TV3_normal_update_cancel");
					}
				});
				break;
				
			// Mandatory update dialog. The first confirm sets ISUPDATING, shows the dialog again
			// and queues the download; later confirms only show a loading message. Cancel closes
			// the home screen.
			case SHOW_UPDATE_MUST_DIALOG:
				PayDlgManager.showPayDlg(HomeActivity.this, PayDlgManager.UPDATE_MUST, new PayDlgManager.PayListener() {

					@Override
					public void onConfirmClick() {
						if (!Constant.ISUPDATING) {
							Constant.ISUPDATING = true;
							// 更新状态
							AnalyticManager.onEvent(HomeActivity.this, "TV3_force_update_OK");
							mUIHandler.sendEmptyMessage(SHOW_UPDATE_MUST_DIALOG);
							mEventHandler.sendEmptyMessage(DOWNLOAD_UPDATE_APK);
						} else {
							PromptManager.showBottomMessage(HomeActivity.this, getResources().getString(R.string.version_update_state_loading));
						}

					}

					@Override
					public void onCancelClick() {
						AnalyticManager.onEvent(HomeActivity.this, "TV3_force_update_exit");
						finish();
					}
				});
				break;
			case SHOW_LOGIN_PROMPT:
				PromptManager.showBottomMessage(HomeActivity.this,R.string.please_login_and_enjoy_more_content);
				break;
			case SHOW_LOGIN_DIALOG:
				PromptManager.showBottomMessage(HomeActivity.this,
						getString(R.string.token_invalid_please_login));
				break;
			case LOAD_PAGER_VIEW:
				initFragments();
				break;
			case SHOW_NET_ERROR:
				showError();
				break;
			case SHOW_PROGRESS:
				PromptManager.showProgressDialog(HomeActivity.this);
				break;
			case CLOSE_PROGRESS:
				PromptManager.closeProgressDialog();
				break;
			default:
				break;
			}

		};
	};

	/**
	 * Tab index from 0 to tab count minus 1, set in onPageSelected; the top icons use it to send
	 * focus back to the right tab.
	 */
	private int mCurPosition = 0;

	/**
	 * The event thread is stopped and both queues are emptied, so no queued work touches this
	 * activity after it is gone.
	 */
	@Override
	protected void onDestroy() {
		Logger.i(TAG,"onDestroy()");
		Constant.IS_HOME_STARTED = false;
		mEventThread.quit();
		mEventHandler.removeCallbacksAndMessages(null);
		mUIHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
		BaseApplication.removeActivity(this);
		BaseApplication.getInstance().exitApp(ExitAppManger.isExitApp);
	}

	@Override
	public void onBackPressed() {
		Logger.i(TAG, "onBackPressed");
		// The left button of the exit dialog finishes the activity; the right button does nothing
		// here.
		ExitAppManger.showExitDialog(HomeActivity.this, new ExitAppManger.ExitAppListener() {
			@Override
			public void onLeftBtnClick() {
				finish();
			}

			@Override
			public void onRightBtnClick() {
			}
		});
	}
	/**
	 * True until the first onPageSelected, which uses the fixed dimension for the underline
	 * position.
	 */
	private boolean firstBoot = true;
	/**
	 * 24-hour hour:minute format for the clock.
	 */
	private SimpleDateFormat mFormat = new SimpleDateFormat("HH:mm",Locale.CHINA);
	
	/**
	 * Handles the background messages on mEventThread, one at a time in queue order.
	 */
	private class EventHandler extends Handler {
		public EventHandler(Looper looper) {
			super(looper);
		}
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case GET_CONFIG_DATA:
					// With a config already in memory, the fetch is skipped. Otherwise a fetch
					// that yields no config shows the network error instead of the pager.
					if (Constant.CONFIGBEAN == null) {
						getConfigBean(Constant.getConfigUrl());
						if (Constant.CONFIGBEAN != null) {
							// The pager is built on the UI thread, while the update check, ad
							// fetch and user refresh run from here or on the thread pool.
							mUIHandler.sendEmptyMessage(LOAD_PAGER_VIEW);
							checkUpdate();
							getAdData();
							updateUserInfo();
						} else {
							mUIHandler.sendEmptyMessage(SHOW_NET_ERROR);
						}
					} else {
						mUIHandler.sendEmptyMessage(LOAD_PAGER_VIEW);
						checkUpdate();
						getAdData();
						updateUserInfo();
					}
					break;
				case INIT_DEVICE:
					// Reads the device code saved in preferences under "devcode".
					String deviceCode = mSharedPreferences.getString("devcode", null);
					if(TextUtils.isEmpty(deviceCode)){
						DomyPayInfo domyPayInfo = new DomyPayInfo(HomeActivity.this);
						// Device setup runs only when no devcode is stored yet. This handler and
						// INIT_DEVICE are passed in so the result can be posted back.
						domyPayInfo.initDevice(mSharedPreferences,mEventHandler,INIT_DEVICE);
					}
					break;
				case CHECKUPDATE:
					checkVersionUpdate();
					break;
				// Relies on UPDATERECOMMENDBEAN having been set by checkVersionUpdate. It marks
				// the update dialog as handled and passes that item to UrlSchemeUtils to start the
				// download.
				case DOWNLOAD_UPDATE_APK:
					
					PromptManager.showBottomMessage(HomeActivity.this,getString(R.string.version_update_state_load_start));
					Constant.ISUPDATEDIALOGSHOW = true;
					UrlSchemeUtils.parseUrl(Constant.UPDATERECOMMENDBEAN, HomeActivity.this);
					break;
			}
		}
	}
}
