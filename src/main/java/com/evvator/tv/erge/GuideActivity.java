/*
 * Runs a splash screen that shows the recommendation held in Constant.SPLASHRECOMMENDBEAN and
 * leads to HomeActivity. Behaviour splits on the channel string: on XIAOMI any key on the image or
 * button leaves for home. Other channels get click listeners, and D-pad focus moves between the
 * image and the jump button. Clicking the image opens a web page, an album or a single song,
 * depending on the recommendation type. The two song paths load a playlist through SongsDao, store
 * it in Constant.PLAYLIST and start playback through VideoClickManger, while a countdown message
 * shows the remaining count and goes home when it runs out.
 */
package com.evvator.tv.erge;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evvator.apps.mobile.bevaframework.base.BaseActivity;
import com.evvator.apps.mobile.bevaframework.factory.DaoFactory;
import com.evvator.apps.mobile.bevaframework.util.ChanelUtil;
import com.belnomex.bevatv.log.Logger;
import com.evvator.tv.erge.bean.SplashRecommendBean;
import com.evvator.tv.erge.bean.VideoBean;
import com.evvator.tv.erge.constant.Constant;
import com.evvator.tv.erge.interfaces.SongsDao;
import com.evvator.tv.erge.util.ChanelUtils;
import com.evvator.tv.erge.util.PromptManager;
import com.evvator.tv.erge.util.VideoClickManger;
import com.umeng.analytics.MobclickAgent;
import com.xiaomi.mistatistic.sdk.MiStatInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

public class GuideActivity extends BaseActivity implements View.OnKeyListener {

	private ImageView ad_img;
	private LinearLayout jump_ll;
	private TextView count;
	private Button jump;
	private Timer mTimer;
	private Animation breathingAnimation;
	/**
	 * Countdown start value; the handler displays 5 down to 0 before leaving.
	 */
	private int countNum = 5;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_guide);
		breathingAnimation = AnimationUtils.loadAnimation(this,
				R.anim.breathing);
	}

	@Override
	public void findViewById() {
		ad_img = (ImageView) findViewById(R.id.ad_img);
		jump_ll = (LinearLayout) findViewById(R.id.jump_ll);
		count = (TextView) findViewById(R.id.count);
		jump = (Button) findViewById(R.id.jump);
		ad_img.requestFocus();
	}

	@Override
	public void initWidgets() {
		ad_img.setOnKeyListener(this);
		jump.setOnKeyListener(this);

		if (Constant.SPLASHRECOMMENDBEAN != null) {
			imgLoader.displayImage(
					Constant.SPLASHRECOMMENDBEAN.getRecommend_pic(), ad_img);
			// Analytics attribute keyed by the recommendation title, with the channel as its
			// value.
			HashMap<String, String> map = new HashMap<String, String>();
			map.put(Constant.SPLASHRECOMMENDBEAN.getRecommend_title(),
					ChanelUtil.getUmengChannel());
			MobclickAgent.onEvent(this, "show_splash_event", map);
			if ("XIAOMI".equals(ChanelUtils.getUmengChannel())){
				MiStatInterface.recordCountEvent("show_splash_event", "show_splash", map);
			}
		}
		// On XIAOMI the button becomes a pulsing text prompt and no click listeners are set, so
		// leaving is handled in onKey; other channels rely on clicks.
		if ("XIAOMI".equals(ChanelUtil.getUmengChannel())) {
			jump.setText("按任意键进入");
			jump.setBackgroundColor(getResources().getColor(R.color.transparent));
			jump.setTextColor(getResources().getColor(R.color.prompt_color));
			jump.startAnimation(breathingAnimation);

		} else {
			ad_img.setOnClickListener(listener);
			jump.setOnClickListener(listener);
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// If a timer is running, leaving the screen cancels it and finishes the activity, so the
		// splash is not returned to later.
		if (mTimer != null) {
			mTimer.cancel();
			defaultFinish();
		}
	}

	@Override
	public void getDataFromServer() {

	}

	@SuppressLint("ResourceAsColor")
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		Log.i(TAG, "onKey");
		// Every key event on either view, down or up, records the close event and goes home, so
		// the first event received ends the splash; returning true consumes it.
		if ("XIAOMI".equals(ChanelUtil.getUmengChannel())) {

			MobclickAgent.onEvent(GuideActivity.this, "click_splash_close");
			MiStatInterface.recordCountEvent("click_splash_close",
					"click_splash_close");

			openActivity(HomeActivity.class);
			defaultFinish();
			return true;
		} else {
			// D-pad focus is moved by hand between the two views: down or left from the button
			// goes to the image, and up or right from the image goes to the button. Other keys
			// return false, so default handling such as the click still runs.
			if (v.getId() == R.id.jump) {
				Log.i(TAG, "按钮焦点");
				if (event.getAction() == KeyEvent.ACTION_DOWN
						&& (keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_LEFT)) {
					Log.d(TAG, "onKey------推荐位向下");
					ad_img.requestFocus();
					return true;
				}
			} else if (v.getId() == R.id.ad_img) {
				Log.i(TAG, "图片焦点");
				if (event.getAction() == KeyEvent.ACTION_DOWN
						&& (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)) {
					Log.d(TAG, "onKey------按钮向上");
					jump.requestFocus();
					return true;
				}
			}
		}
		return false;
	}

	private static final int COUNT_DOWN_MSG = 103;
	private Handler mUIHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case COUNT_DOWN_MSG:
				// Shows the value before decrementing: starting at 5 the screen shows 5, 4, 3, 2,
				// 1, 0, and the message that shows 0 drops countNum to -1, which at once opens
				// home and stops the timer.
				count.setText(String.valueOf(countNum));
				countNum--;
				if (countNum < 0) {
					openActivity(HomeActivity.class);
					mTimer.cancel();
					defaultFinish();
				}
				break;
			}
		}
	};

	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ad_img:
				MobclickAgent.onEvent(GuideActivity.this,
						"click_splash_recommended");
				if (Constant.SPLASHRECOMMENDBEAN != null) {
					SplashRecommendBean splashRecommendBean = Constant.SPLASHRECOMMENDBEAN;
					int type = splashRecommendBean.getRecommend_type();
					switch (type) {
					case 1:
						Intent intent1 = new Intent(GuideActivity.this,
								WebViewActivity.class);
						String url = splashRecommendBean.getRecommend_href();
						// A null or empty href leaves the click with no effect beyond the
						// analytics event.
						if (url != null && !"".equals(url)) {
							intent1.putExtra("url",
									splashRecommendBean.getRecommend_href());
							Constant.sflash_jump = true;
							MobclickAgent.onEvent(GuideActivity.this,
									"web_recommend");
							startActivity(intent1);

						}
						break;
					case 2:
						Toast.makeText(GuideActivity.this, "专辑", Toast.LENGTH_SHORT)
								.show();
						final SplashRecommendBean.Info info = splashRecommendBean
								.getItem_info();
						MobclickAgent.onEvent(GuideActivity.this,
								"album_recommend");
						// loadSongsDao reports back through the listener: a progress dialog is
						// shown in onStart and closed in onEnd.
						SongsDao songsDao = DaoFactory.getInstance().getDao(
								SongsDao.class);// 获取dao
						songsDao.loadSongsDao(info.getPlaylist_id(),
								new SongsDao.LoadSongsDaoListener() {

									@Override
									public void onStart() {
										PromptManager
												.showProgressDialog(GuideActivity.this);
									}

									@Override
									public void onEnd(List<VideoBean> list) {
										Constant.PLAYLIST.clear();
										PromptManager
												.closeProgressDialog();
										// On null the play list stays cleared.
										if (list != null) {
											Constant.PLAYLIST.addAll(list);
											Constant.sflash_jump = true;
											// Album playback always starts at the first entry; the
											// cast requires Constant.PLAYLIST to be an ArrayList
											// at run time.
											VideoClickManger
													.getInstance(
															GuideActivity.this)
													.videoClick(
															0,
															(ArrayList<VideoBean>) Constant.PLAYLIST);
										}
									}
								});
						break;
					case 3:
						/**
						 * 推荐单曲开始播放点击
						 */
						final SplashRecommendBean.Info songinfo = splashRecommendBean
								.getItem_info();
						MobclickAgent.onEvent(GuideActivity.this,
								"single_song_recommend");
						SongsDao dao = DaoFactory.getInstance().getDao(
								SongsDao.class);// 获取dao
						dao.loadSongsDao(songinfo.getPlaylist_id(),
								new SongsDao.LoadSongsDaoListener() {

									@Override
									public void onStart() {

									}

									@Override
									public void onEnd(List<VideoBean> list) {

										Logger.i(TAG, "推荐专辑歌曲数量"
												+ (list == null ? 0 : list.size()));
										Constant.PLAYLIST.clear();
										int index = 0;
										if (list != null) {
											Constant.PLAYLIST.addAll(list);
											// Finds the list position whose id matches the
											// recommended song's id. With no match, index stays 0;
											// with several matches, the last one wins. For ids 11,
											// 42, 7 and a song id of "42", playback starts at
											// index 1.
											for (VideoBean s : list) {
												if (songinfo.getId().equals(
														String.valueOf(s.getId()))) {
													index = list.indexOf(s);
												}

											}

											Constant.sflash_jump = true;
											VideoClickManger
													.getInstance(
															GuideActivity.this)
													.videoClick(
															index,
															(ArrayList<VideoBean>) Constant.PLAYLIST);
										}
									}

								});
						break;
					default:
						break;
					}
				}
				break;
			case R.id.jump:
				MobclickAgent.onEvent(GuideActivity.this,
						"click_splash_close");
				// Cancels the countdown before leaving so it stops posting messages.
				if (mTimer != null) {
					mTimer.cancel();
				}
				openActivity(HomeActivity.class);
				defaultFinish();
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		mUIHandler.removeCallbacksAndMessages(this);
		super.onDestroy();
	}

}
