/*
 * Shows a full-screen, endlessly looping slideshow of ad pictures with a thumbnail strip that
 * appears on remote left/right presses. The pictures come from the cached ad map or, when there is
 * no cache, from a signed POST whose good result is cached. Both of those paths post SHOW_VIEW to
 * the handler, which builds the pager and the thumbnail list. The pager and strip keep each other
 * in step: choosing a thumbnail moves the pager, and each new page selects its thumbnail. The
 * strip hides itself five seconds after the last left/right press, and only that hiding restarts
 * auto-scroll.
 */
package com.belnomex.bevatv.activity;

import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.belnomex.bevatv.adapter.PictorialHZListAdapter;
import com.belnomex.bevatv.adapter.ScreenSaverAdapter;
import com.belnomex.bevatv.base.BaseActivity;
import com.belnomex.bevatv.base.BaseApplication;
import com.belnomex.bevatv.bean.AdInfoBean;
import com.belnomex.bevatv.bean.AdInfoDataBean;
import com.belnomex.bevatv.constant.Constant;
import com.belnomex.bevatv.constant.PayConfig;
import com.belnomex.bevatv.log.Logger;
import com.belnomex.bevatv.net.HttpAsyncUtils;
import com.belnomex.bevatv.net.HttpCallback;
import com.belnomex.bevatv.net.parser.BeanParser;
import com.belnomex.bevatv.ui.PromptManager;
import com.belnomex.bevatv.utils.AnalyticManager;
import com.belnomex.bevatv.utils.ChannelUtils;
import com.belnomex.bevatv.utils.MD5Utils;
import com.belnomex.bevatv.utils.NetUtil;
import com.belnomex.bevatv.utils.UrlRequestUtils;
import com.belnomex.bevatv.view.FadePageTransformer;
import com.belnomex.bevatv.view.autoscrollviewpager.AutoScrollViewPager;
import com.belnomex.bevatv.widget.FocusedBasePositionManager;
import com.belnomex.bevatv.widget.FocusedHorizontalListView;
import com.evvator.tv.erge.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PictorialActivity extends BaseActivity {
	
	private FocusedHorizontalListView  mBottomFocusLV;
	private RelativeLayout  mPictorialThumbView;
	
    private AutoScrollViewPager mScrollPager;
	private List<AdInfoDataBean> data;
	private ScreenSaverAdapter mAdapter;
	private PictorialHZListAdapter mThumbAdapter;
	/**
	 * Index into data of the page on screen, kept as select modulo data.size() so the strip's
	 * selection matches the pager.
	 */
	private int currentPos;
	
	/**
	 * Reused event payload; each page shown overwrites its page_title entry before the event is
	 * reported.
	 */
	private HashMap<String, String> pictorialShowMap = new HashMap<String, String>();
	private HashMap<String, String> pictorialClickMap = new HashMap<String, String>();
	
	//handler参数
	private final int SHOW_VIEW = 1020;
	private final int HIDE_BOTTOM = 1021;
	
	/**
	 * Milliseconds the thumbnail strip stays up after it appears or after the last left/right
	 * press.
	 */
	private final int mBottomShowTime = 5000;
	/**
	 * Raw pager position, which grows past data.size() because the adapter loops endlessly; the
	 * thumbnail listener uses it to stay within the current loop.
	 */
	private int select;
	
	/**
	 * SHOW_VIEW builds the slideshow once data is set; HIDE_BOTTOM hides the strip and restarts
	 * the auto-scroll that showView and the key handler stop while the strip is up.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case SHOW_VIEW:
				showView();
				break;
			case HIDE_BOTTOM:
				mPictorialThumbView.setVisibility(View.GONE);
				mScrollPager.startAutoScroll();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void setContentLayout() {
		Logger.i(TAG, "setContentLayout");
		setContentView(R.layout.activity_pictorial);
		BaseApplication.getInstance().addToActivityQueque(this);
		
	}

	@Override
	public void findViewById() {
		Logger.i(TAG, "findViewById");
		mScrollPager = (AutoScrollViewPager) findViewById(R.id.vp_pictorial);
		mBottomFocusLV = (FocusedHorizontalListView) findViewById(R.id.recycle_pictorial_view);
		mPictorialThumbView = (RelativeLayout) findViewById(R.id.rlty_pictorial_view);
	}

	@Override
	public void initWidgets() {
		Logger.i(TAG, "initWidgets");
		getDataFromServer();
		mBottomFocusLV.setOnItemSelectedListener(new FocusedBasePositionManager.FocusItemSelectedListener() {
			
			@Override
			public void onItemSelected(View view, int position, boolean isSelected, View parent) {
				Logger.i(TAG, "position====" + position+"======view==="
						+view+"===isSelected==="+isSelected+"===parent==="+parent);
				if(isSelected){
					// Rounds the raw page down to the start of its loop and adds the thumbnail
					// index, so the pager moves a short way instead of back to page zero: with 4
					// pictures, select 10 and thumbnail 3 give 10 - 2 + 3 = 11.
					mScrollPager.setCurrentItem((select - (select % data.size()))+
							position, true);
				}
			}

		});
		
		mBottomFocusLV.getViewTreeObserver().addOnGlobalFocusChangeListener(new ViewTreeObserver.OnGlobalFocusChangeListener() {
			
			@Override
			public void onGlobalFocusChanged(View oldFocus, View newFocus) {
				Logger.i(TAG, "onGlobalFocusChanged======" + oldFocus + "===newFocus===" + newFocus);
			}
		});
		mScrollPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				Logger.i(TAG, "onPageSelected======" + position);
				select = position;
				// Maps the looping page back to a picture, e.g. page 10 of 4 pictures is picture
				// 2, and selects that thumbnail.
				currentPos = select%data.size();
				mBottomFocusLV.setSelection(currentPos);
				if(mPictorialThumbView.getVisibility() == View.GONE){
					mBottomFocusLV.smoothScroll();
				}
				pictorialShowMap.put("page_title", data.get(currentPos).getTitle());
				AnalyticManager.onEvent(PictorialActivity.this, "TV3_pictorial_show", pictorialShowMap);
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}
	
	/**
	 * Reveals the strip with the current picture's thumbnail selected; the callers schedule its
	 * hiding.
	 */
	private void showBottomView() {
		Logger.i(TAG,
				"showBottomView====" + mBottomFocusLV.getFirstVisiblePosition()
						+ "===last===" + mBottomFocusLV.getLastVisiblePosition());
		mPictorialThumbView.setVisibility(View.VISIBLE);
		mBottomFocusLV.setSelection(currentPos);
	}

	@Override
	public void getDataFromServer() {
		// Uses the ad map cached by an earlier request when there is one, otherwise fetches it;
		// the list under key "5" may be null, and showView then builds nothing.
		if(Constant.adInfoMap != null){
			data = Constant.adInfoMap.get("5");
			mHandler.sendEmptyMessage(SHOW_VIEW);
		}else{
			getAdData();
		}
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Left and right both restart the five-second hide timer. While the strip is hidden the
		// press only reveals it and is consumed; while it is visible the press goes on to the
		// list, and at the first or last thumbnail a bottom message is shown too.
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
			Logger.i(TAG,"KEYCODE_DPAD_LEFT=====" + mBottomFocusLV.getSelectedItemPosition());
			mHandler.removeMessages(HIDE_BOTTOM);
			mHandler.sendEmptyMessageDelayed(HIDE_BOTTOM, mBottomShowTime);
			if (mPictorialThumbView.getVisibility() == View.VISIBLE) {
				if (mBottomFocusLV.getSelectedItemPosition() == 0) {
					PromptManager.showBottomMessage(PictorialActivity.this,"已经是第一张了~");
				}
			}else if(mPictorialThumbView.getVisibility() == View.GONE){
				mScrollPager.stopAutoScroll();
				showBottomView();
				return  true;
			}
		}else if(event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT){
			Logger.i(TAG,"KEYCODE_DPAD_RIGHT=====" + mBottomFocusLV.getSelectedItemPosition());
			mHandler.removeMessages(HIDE_BOTTOM);
			mHandler.sendEmptyMessageDelayed(HIDE_BOTTOM, mBottomShowTime);
			if (mPictorialThumbView.getVisibility() == View.VISIBLE) {
				// data.size() - 1 is the last thumbnail; with no data loaded there is no last
				// thumbnail to report.
				if (data != null && mBottomFocusLV.getSelectedItemPosition() == data.size()-1) {
					PromptManager.showBottomMessage(PictorialActivity.this,"已经是最后一张了~");
				}
			}else if(mPictorialThumbView.getVisibility() == View.GONE){
				mScrollPager.stopAutoScroll();
				showBottomView();
				return  true;
			}
		}
		
		return super.dispatchKeyEvent(event);
	}
	
	
	private void setRecyclerViewLinerLayout() {
		Logger.i(TAG, "setRecyclerViewLinerLayout()" + "====currentPos===" + currentPos);
		
		// Sets the strip's focus frame and scrolling, then binds thumbnails for the same list the
		// pager shows and selects the current one.
		mBottomFocusLV.setFrameRate(3);
		mBottomFocusLV.setScrollDuration(200);
		mBottomFocusLV.setFocusResId(R.drawable.ic_pictorial_thumb_focus);
		mBottomFocusLV.setFocusShadowResId(R.drawable.ic_pictorial_thumb_focus);
		mBottomFocusLV.setItemScaleValue(1.0f, 1.0f);
		mBottomFocusLV.setFocusViewId(R.id.rlyt_pictorial_item_view);
		mBottomFocusLV.setFocusMode(0);
		mBottomFocusLV.setSelected(true);
		
		mThumbAdapter = new PictorialHZListAdapter(PictorialActivity.this, 
				mImgLoader, data);
		mBottomFocusLV.setAdapter(mThumbAdapter);
		mBottomFocusLV.setSelection(currentPos);
	}
	
    private void showView(){
		if (data != null && data.size() > 0) {
			// Builds the pager only for a non-empty list; with an empty or null list nothing is
			// shown and no hide timer is set.
			mAdapter = new ScreenSaverAdapter(data).setInfiniteLoop(true);
			mScrollPager.setAdapter(mAdapter);
			// The first picture's duration, in seconds, sets the interval for every page: 10 gives
			// 10000 ms, and zero or less falls back to 5000 ms.
			int duration = data.get(0).getDuration()*1000;
			if(duration <= 0){
				duration = 5*1000;
			}
			mScrollPager.setInterval(duration);
			// Auto-scroll stays stopped while the strip is first shown; the HIDE_BOTTOM sent below
			// starts it five seconds later.
			mScrollPager.stopAutoScroll();
			mScrollPager.setPageTransformer(true, new FadePageTransformer());
			setRecyclerViewLinerLayout();
			mHandler.sendEmptyMessageDelayed(HIDE_BOTTOM, mBottomShowTime);
		}
    	
    }
    
    private void getAdData(){
		Logger.i(TAG, "getAdData()");
		Map<String, String> paramsMap = new HashMap<String, String>();
		// uid is 0 when no user is set and time is in seconds; the sign is generated over all
		// other parameters before it is added, so any parameter put after it is not covered.
		paramsMap.put("uid", String.valueOf(Constant.userInfoDataBean == null ? 0 : Constant.userInfoDataBean.getUid()));
		paramsMap.put("devcode", MD5Utils.getStringMD5(Constant.DEVICE_CODE));
		paramsMap.put("platform", String.valueOf(4));
		paramsMap.put("chan", ChannelUtils.getUmengChannel());
		paramsMap.put("time", String.valueOf(System.currentTimeMillis()/1000));
		String sign = PayConfig.genSign(paramsMap);
		paramsMap.put("sign", sign);
		Logger.i(TAG, "params===" + UrlRequestUtils.mapToUrlString(paramsMap));
		BeanParser<AdInfoBean> localteParser = new BeanParser<AdInfoBean>(
				AdInfoBean.class);
		HttpAsyncUtils.post(Constant.CONFIGBEAN.getLt_adv_advs(), paramsMap,
				new HttpCallback(localteParser) {
					@Override
					public void onStart() {
						PromptManager.showProgressDialog(PictorialActivity.this);
					}
					
					@Override
					public void onEnd(Object localteParser) {
						PromptManager.closeProgressDialog();
						AdInfoBean infoBean = (AdInfoBean) localteParser;
						if(infoBean != null){
							// A good response replaces the shared ad map, so later visits here and
							// the screensaver read it without a request.
							if(infoBean.getErrorCode() == 0 && infoBean.getData() != null
									&& infoBean.getData().size()>0){				
								Constant.adInfoMap = infoBean.getData();
								data = Constant.adInfoMap.get("5");
								mHandler.sendEmptyMessage(SHOW_VIEW);
							}else{
								//没有数据
								data = new ArrayList<AdInfoDataBean>();
								AdInfoDataBean bean = new AdInfoDataBean();
								bean.setUrl("beva://album?act=play&id=202");
								bean.setTitle("屏保广告1");
								bean.setLitpic("https://img.example/img/FgJ9Jp8x_EARrt8ePOcvJintGy5o.jpg");
								bean.setLitpic_thumb("https://img.example/img/FkQYqFBHBho4vx2_X-vY6D0uxfi8.jpg");
								bean.setShow_pos(2);
								bean.setId(21);
								bean.setType(5);
								bean.setDuration(10);
								data.add(bean);
								mHandler.sendEmptyMessage(SHOW_VIEW);
								NetUtil.analyticNetFail("adv_info");
							}	
						}else{
							//获取数据失败
							showError();
							NetUtil.analyticNetError("adv_info");
							
						}
					}
		});
	}

	@Override
	protected void onDestroy() {
		Logger.i(TAG, "onDestroy()");
		// Drops pending SHOW_VIEW and HIDE_BOTTOM messages so none of them touch views after the
		// activity is gone.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
		BaseApplication.getInstance().removeActivity(this);
	}
	
}
