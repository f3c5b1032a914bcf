/*
 * Screensaver that loops up to five cached ad pictures full-screen with fading, auto-scrolling
 * pages and closes on any key. It reads only the ad map already cached in Constant and makes no
 * request, so with no list under key "5" the pager gets no adapter.
 */
package com.belnomex.bevatv.activity;

import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.belnomex.bevatv.adapter.ScreenSaverAdapter;
import com.belnomex.bevatv.base.BaseActivity;
import com.belnomex.bevatv.base.BaseApplication;
import com.belnomex.bevatv.bean.AdInfoDataBean;
import com.belnomex.bevatv.constant.Constant;
import com.belnomex.bevatv.log.Logger;
import com.belnomex.bevatv.utils.AnalyticManager;
import com.belnomex.bevatv.view.FadePageTransformer;
import com.belnomex.bevatv.view.autoscrollviewpager.AutoScrollViewPager;
import com.evvator.tv.erge.R;

import java.util.HashMap;
import java.util.List;

public class ScreenSaverActivity extends BaseActivity {
	
    private AutoScrollViewPager mScrollPager;
	private List<AdInfoDataBean> data;
	private ScreenSaverAdapter mAdapter;
	
	/**
	 * Event payload reused for every page, with its page_title overwritten each time.
	 */
	HashMap<String, String> map = new HashMap<String, String>();

	@Override
	public void setContentLayout() {
		Logger.i(TAG, "setContentLayout");
		setContentView(R.layout.activity_screen_saver);
		BaseApplication.getInstance().addToActivityQueque(this);
	}

	@Override
	public void findViewById() {
		Logger.i(TAG, "findViewById");
		mScrollPager = (AutoScrollViewPager) findViewById(R.id.vp_screen_saver);
	}

	@Override
	public void initWidgets() {
		Logger.i(TAG, "initWidgets");
		getDataFromServer();
		if (data != null && data.size() > 0) {
			mAdapter = new ScreenSaverAdapter(data).setInfiniteLoop(true);
			mScrollPager.setAdapter(mAdapter);
			// The interval comes from the first picture's duration in seconds, with 5000 ms when
			// that is zero or less.
			int duration = data.get(0).getDuration()*1000;
			if(duration <= 0){
				duration = 5*1000;
			}
			mScrollPager.setInterval(duration);
			mScrollPager.startAutoScroll();
			mScrollPager.setPageTransformer(true, new FadePageTransformer());
		    mScrollPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				
				@Override
				public void onPageSelected(int position) {
					// Page positions keep growing in the endless loop, so they are reduced modulo
					// the list size to find the picture.
					map.put("page_title", data.get(position%data.size()).getTitle());
					AnalyticManager.onEvent(ScreenSaverActivity.this, "TV3_screensaver_show", map);
				}
				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
					
				}
				
				@Override
				public void onPageScrollStateChanged(int arg0) {
				}
			});
		}
	}	

	@Override
	public void getDataFromServer() {
		if(Constant.adInfoMap != null){
			List<AdInfoDataBean> temp = Constant.adInfoMap.get("5");
			if(temp != null && temp.size()>0){
				// keep at most the last five entries
				if(temp.size() > 5){
					data = temp.subList(temp.size() - 5, temp.size());
				}else{
					data = temp;
				}
			}	
		}
		
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Every key event, down or up, closes the screensaver and is consumed, so no key reaches
		// the views.
		finish();
		return true;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		BaseApplication.getInstance().removeActivity(this);
	}
}
