/*
 * Shows two QR codes for signing in by phone scan, then waits for the outcome. onViewCreated
 * queues GET_DATA on mUIHandler, which calls getDataFromServer. That method posts the device code,
 * stores the reply in Constant.scanBean, draws both codes, schedules a finish after the reply's
 * expire seconds, and starts a Timer that launches PollingLoginService every 3 seconds. The
 * service's result comes back as a local broadcast, registered between onStart and onStop, whose
 * receiver stops polling, shows a message and finishes the activity.
 */
package com.belnomex.bevatv.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belnomex.bevatv.base.BaseApplication;
import com.belnomex.bevatv.base.BaseFragment;
import com.belnomex.bevatv.bean.ScanInfoBean;
import com.belnomex.bevatv.constant.Constant;
import com.belnomex.bevatv.constant.PayConfig;
import com.belnomex.bevatv.net.HttpAsyncUtils;
import com.belnomex.bevatv.net.HttpCallback;
import com.belnomex.bevatv.net.parser.BeanParser;
import com.belnomex.bevatv.service.PollingLoginService;
import com.belnomex.bevatv.ui.PromptManager;
import com.belnomex.bevatv.utils.AnalyticManager;
import com.belnomex.bevatv.utils.EncodingHandler;
import com.belnomex.bevatv.utils.NetUtil;
import com.google.zxing.WriterException;
import com.evvator.tv.erge.R;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ScanLoginFragment extends BaseFragment {
	private ImageView mErWeiMa1;
	private ImageView mErWeiMa2;
	/**
	 * Message.what codes handled by mUIHandler.
	 */
	private static final int SHOW_NET_ERROR = 2;
	private static final int GET_DATA = 1;
	/**
	 * QR size in pixels from dm_300px; only width is passed to the encoder.
	 */
	private int width;
	private int height;
	private LocalBroadcastManager mLocalBroadcastManager;
	private AccountUpdateReceiver receiver;
	/**
	 * Polling timer and its task; startTimerTask replaces both, and stopTimerTask cancels them.
	 */
	private Timer timer;
	private TimerTask task;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_scan_login, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mErWeiMa1 = (ImageView) view.findViewById(R.id.iv_erweima_1);
		mErWeiMa2 = (ImageView) view.findViewById(R.id.iv_erweima_2);
		// LocalBroadcastManager delivers only broadcasts sent inside this app's process.
		mLocalBroadcastManager = LocalBroadcastManager.getInstance(BaseApplication.getInstance());
		receiver = new AccountUpdateReceiver();
		initWidgets();
	}

	private void initWidgets() {
		width = (int) getResources().getDimensionPixelOffset(R.dimen.dm_300px);
		height = (int) getResources().getDimensionPixelOffset(R.dimen.dm_300px);
		// getDataFromServer runs later from mUIHandler's queue, not inside onViewCreated.
		mUIHandler.sendEmptyMessage(GET_DATA);
		AnalyticManager.onEvent(getActivity(), "TV3_scan_login_page");
	}

	 private Handler mUIHandler = new Handler(){
	        @Override
	        public void handleMessage(Message msg) {
	            switch (msg.what) {
	                case GET_DATA:
	                    getDataFromServer();
	                    break;
	                case SHOW_NET_ERROR:
	                    showError();
	                    break;
	            }
	        }
	    };

	@Override
	public void getDataFromServer() {
		// Without a network, only a prompt is shown and nothing retries; when Constant.CONFIGBEAN
		// is null, the method does nothing at all.
		if (!NetUtil.isNetworkAvailable(BaseApplication.getInstance())) {
			PromptManager.showBottomMessage(getActivity(), "你的网络不可用,请检查后重试");
		} else {
			if (Constant.CONFIGBEAN != null) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("devcode", Constant.DEVICE_CODE);
				// This timestamp is in milliseconds, unlike the seconds used by the input login;
				// sign covers devcode and time only.
				map.put("time", System.currentTimeMillis() + "");
				map.put("sign", PayConfig.genSign(map));
				BeanParser<ScanInfoBean> parser = new BeanParser<>(
						ScanInfoBean.class);
				HttpAsyncUtils.post(Constant.CONFIGBEAN.getOtt_uuid(), map,
						false, new HttpCallback(parser) {

							@Override
							public void onStart() {
								PromptManager
										.showProgressDialog(getActivity());
							}

							@Override
							public void onEnd(Object bean) {
								PromptManager.closeProgressDialog();
								// A null bean means the request failed, so the activity closes
								// with the slide-out animation.
								if (bean == null) {
									PromptManager
											.showBottomMessage(
													getActivity(),
													getString(R.string.network_load_fail));
									getActivity().finish();
									getActivity()
											.overridePendingTransition(
													R.anim.push_right_in,
													R.anim.push_right_out);
									NetUtil.analyticNetError("ott_uuid");
								} else {
									ScanInfoBean infoBean = (ScanInfoBean) bean;
									if (infoBean != null
											&& infoBean.getErrorCode() == 0
											&& infoBean.getData() != null) {
										// Kept in a static field because each polling tick passes
										// it to PollingLoginService.
										Constant.scanBean = infoBean
												.getData();
										Bitmap logo = null;
										Bitmap erweima = null;
										try {
											// The first code embeds logo.png and encodes
											// getScanErge; the second is plain and encodes
											// getScan. An exception leaves any bitmap not yet
											// built null, and setImageBitmap receives that null.
											logo = EncodingHandler
													.createQRCodeWithLogo(
															getActivity(),
															Constant.scanBean
																	.getScanErge(),
															width, "logo.png");
											erweima = EncodingHandler
													.createQRCodeWithLogo(
															getActivity(),
															Constant.scanBean
																	.getScan(),
															width, "");
										} catch (WriterException e) {
											e.printStackTrace();
										} catch (IOException e) {
											e.printStackTrace();
										}
										mErWeiMa1.setImageBitmap(logo);
										mErWeiMa2.setImageBitmap(erweima);
										// Closes the activity once the code expires. For example,
										// expire 120 gives a 120000 ms delay; the cast to long
										// applies before multiplying, so the product is computed
										// as a long.
										new Handler()
												.postDelayed(
														new Runnable() {

															@Override
															public void run() {
																if (getActivity() != null) {
																	stopTimerTask();
																	getActivity()
																			.finish();
																}
															}
														},
														(long) Constant.scanBean
																.getExpire() * 1000);
										startTimerTask();
									} else {
										// Replies with a nonzero errorCode or missing data go to
										// showError through mUIHandler.
										mUIHandler
												.sendEmptyMessage(SHOW_NET_ERROR);
										NetUtil.analyticNetFail("ott_uuid");
									}
								}
							}
						});
			}
		}
	}

	/**
	 * Polling starts at once (delay 0) and repeats every 3000 ms on the Timer's background thread.
	 * Each tick starts PollingLoginService with Constant.scanBean as the "scanqrcode" extra. If
	 * the fragment is detached, the task cancels polling itself.
	 */
	private void startTimerTask() {
		task = new TimerTask() {

			@Override
			public void run() {
				Activity activity = getActivity();
				if (activity == null) {
					stopTimerTask();
					return;
				}
				Intent intent = new Intent(activity,
						PollingLoginService.class);
				intent.putExtra("scanqrcode", Constant.scanBean);
				activity.startService(intent);
			}
		};
		timer = new Timer();
		timer.schedule(task, 0, 3000);
	}

	/**
	 * The null checks allow calls before polling ever started; a cancelled Timer cannot be
	 * rescheduled, so startTimerTask always creates a new one.
	 */
	private void stopTimerTask() {
		if (task != null)
			task.cancel();
		if (timer != null)
			timer.cancel();
	}

	private void exit(int state) {
		if (state == PollingLoginService.STATE_LOGIN_SUCCESS) {
			getActivity().finish();
		}else{
			getActivity().finish();
		}
		// Every exit path closes the host activity with the same slide-out animation.
		getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
	
	/**
	 * Polling stops first, so no further service starts follow a result. A missing "state" extra
	 * reads as 0, which falls through to the generic failure message.
	 */
	private class AccountUpdateReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			stopTimerTask();
			int state = intent.getIntExtra("state", 0);
			if (state == PollingLoginService.STATE_LOGIN_SUCCESS) {
				PromptManager.showBottomMessage(context,
						getString(R.string.login_succeess));
				AnalyticManager.onEvent(getActivity(), "TV3_scan_login_success");
			} else if (state == PollingLoginService.STATE_INVALID_UUID) {
				PromptManager.showBottomMessage(context,
						getString(R.string.user_invalid_uuid));
				AnalyticManager.onEvent(getActivity(), "TV3_scan_login_fail_invalid_uuid");
			} else {
				PromptManager.showBottomMessage(context,
						getString(R.string.login_fail));
				AnalyticManager.onEvent(getActivity(), "TV3_scan_login_fail");
			}
			exit(state);
		}
	};
	
	@Override
	public void onStart() {
		// Registered in onStart and removed in onStop, so results broadcast while the fragment is
		// stopped are not received.
		IntentFilter intentFilter = new IntentFilter("com.evvator.tv.erge.receive.AccountUpdate");
		mLocalBroadcastManager.registerReceiver(receiver, intentFilter);
		super.onStart();
	}

	@Override
	public void onStop() {
		mLocalBroadcastManager.unregisterReceiver(receiver);
		super.onStop();
	}

	@Override
	public void onDestroy() {
		// Polling is cancelled here so the Timer thread stops starting the service once the
		// fragment is destroyed.
		mUIHandler.removeCallbacksAndMessages(this);
		stopTimerTask();
		super.onDestroy();
	}
}
