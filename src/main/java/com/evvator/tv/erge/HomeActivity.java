/*
 * Runs the home screen of a TV app and coordinates its startup work. Network and config tasks are
 * sent as message codes to a background HandlerThread (EventHandler). Fragment changes are handed
 * back to the main-thread mUIHandler. Some channels need a chain of steps: read or create a device
 * code, activate the device, then load paid albums. Results go into static Constant fields and
 * SharedPreferences. Startup also tidies the download database and resumes unfinished downloads,
 * and Back either restores the top fragment or opens a timed exit dialog.
 */
package com.evvator.tv.erge;

import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.evvator.apps.mobile.bevaframework.base.BaseFragmentActivity;
import com.evvator.apps.mobile.bevaframework.factory.DaoFactory;
import com.evvator.apps.mobile.bevaframework.util.ChanelUtil;
import com.belnomex.bevatv.log.Logger;
import com.evvator.apps.mobile.bevaframework.util.ScreenManager;
import com.evvator.domy.pay.DomyConfig;
import com.belnomex.bevatv.utils.DomyPayInfo;
import com.belnomex.bevatv.utils.SystemUtil;
import com.evvator.tv.erge.bean.Account;
import com.evvator.tv.erge.bean.AppBean;
import com.evvator.tv.erge.bean.ConfigBean;
import com.evvator.tv.erge.bean.PayedAlbumBean;
import com.evvator.tv.erge.constant.Constant;
import com.evvator.tv.erge.downloader.constant.Config;
import com.evvator.tv.erge.downloader.dao.DownLoadInfoDao;
import com.evvator.tv.erge.downloader.dao.DownloadResultDao;
import com.evvator.tv.erge.downloader.entity.DownloadInfo;
import com.evvator.tv.erge.downloader.util.DownloadTask;
import com.evvator.tv.erge.downloader.util.Downloader;
import com.evvator.tv.erge.fragment.HomeTopFragment;
import com.evvator.tv.erge.fragment.ResourcesFragment;
import com.evvator.tv.erge.interfaces.AccountDao;
import com.evvator.tv.erge.interfaces.AnalysisDao;
import com.evvator.tv.erge.interfaces.ConfigDao;
import com.evvator.tv.erge.service.PollingLoginService;
import com.evvator.tv.erge.ui.SelectBox;
import com.evvator.tv.erge.ui.TopSelectBox;
import com.evvator.tv.erge.ui.UpdateDialog;
import com.evvator.tv.erge.util.ACache;
import com.evvator.tv.erge.util.AnalysisUtil;
import com.evvator.tv.erge.util.ChanelUtils;
import com.evvator.tv.erge.util.ExitManger;
import com.evvator.tv.erge.util.PlayUtil;
import com.evvator.tv.erge.util.PromptManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.xiaomi.mistatistic.sdk.MiStatInterface;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends BaseFragmentActivity {
	private FragmentManager mFragmentManager;
	private HomeTopFragment mHomeTopFragment;
	private ResourcesFragment mResourcesFragment;
	/**
	 * Message codes for EventHandler; GET_CONFIG is also sent to mUIHandler, which only reacts to
	 * that code.
	 */
	private static final int UPLOAD_ANALYSIS_INFO = 1001;
	private static final int GET_DEVICE_CODE=1002;
	private static final int GET_PAYED_ALBUM=1003;
	private static final int NEED_ACTIVATOR_DEVICE=1004;
	/**
	 * Written and read on the event thread; the activation and paid-album requests both send it as
	 * devcode and use it to compute the sum.
	 */
	private String deviceCode;
	private static final int GET_CONFIG = 1000;
	private DomyPayInfo domyPayInfo;
	/**
	 * Created in a field initializer, so it binds to the looper of the thread that builds the
	 * activity; fragment transactions must be committed there, not on mEventThread.
	 */
	private Handler mUIHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GET_CONFIG:
				// The two fragments are swapped in with separate transactions, each under a tag;
				// onKeyDown later looks up the "HomeTopFragment" tag.
				FragmentTransaction fragmentTransaction = mFragmentManager
						.beginTransaction();
				fragmentTransaction.replace(R.id.homeTopLayout, mHomeTopFragment,
						"HomeTopFragment");
				fragmentTransaction.commit();
				FragmentTransaction fragmentTransaction2 = mFragmentManager
						.beginTransaction();
				fragmentTransaction2.replace(R.id.homeBottomLayout,
						mResourcesFragment, "ResourcesFragment");
				fragmentTransaction2.commit();
				break;

			default:
				break;
			}
		}
	};
	
	private EventHandler mEventHandler;
	private HandlerThread mEventThread;
	// 退出对话框是否正在显示
	private boolean isExit = false;
	/**
	 * Sent delayed to mHandler by exit(); mHandler treats any message as the end of the exit
	 * window and ignores msg.what.
	 */
	private final int EXIT_MESSAGE=100;
	
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Clearing the flag lets the next Back press open the dialog again.
			isExit=false;
			ExitManger.closeExitDialog();
		};
	};
	
	/**
	 * Runs on mEventThread, so the blocking steps here stay off the UI thread. Every UI change is
	 * sent back through mUIHandler.
	 */
	private class EventHandler extends Handler {
		public EventHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GET_CONFIG:
				Logger.i(TAG,"EventHandler---handleMessage---GET_CONFIG");
				// The fragments are attached at once from whatever config getConfig4Local loaded;
				// the network refresh below only updates Constant.CONFIGBEAN afterwards.
				mUIHandler.sendEmptyMessage(GET_CONFIG);
				getConfigInfoFromNet();
				break;
			case UPLOAD_ANALYSIS_INFO:
				Logger.i(TAG,"EventHandler---handleMessage---UPLOAD_ANALYSIS_INFO");
				// The network is checked again on every attempt, including the 60-second retries
				// from uploadInfo, so a retry that finds no network sends nothing and schedules
				// nothing more.
				if (isNetWorkAvailable()) {
					uploadInfo();
				}
				break;

			case GET_DEVICE_CODE:
				Log.i(TAG,  "EventHandler---handleMessage---GET_DEVICE_CODE");
				deviceCode = mSharedPreferences.getString("devcode", null);
				
				// A null or empty stored "devcode" both count as missing.
				if (deviceCode == null||"".equals(deviceCode)) {
					Log.i(TAG, "devicecode == null GET_DEVICE_CODE");
					domyPayInfo = new DomyPayInfo(HomeActivity.this);
					// DomyPayInfo is handed this handler and the GET_DEVICE_CODE code. Once a code
					// is stored under "devcode", this case takes the else branch and moves on to
					// activation.
					domyPayInfo.initDevice(mSharedPreferences, mEventHandler, GET_DEVICE_CODE);
				}else {
					Log.i(TAG, "devicecode =="+deviceCode);
					mEventHandler.sendEmptyMessage(NEED_ACTIVATOR_DEVICE);
				}
				
				break;
				
			case NEED_ACTIVATOR_DEVICE:
				// The static flag skips the activation request for the rest of the process once a
				// response has parsed. The else branch goes straight to loading paid albums.
				if (!Constant.IS_DEVICE_ACTIVTOR) {
					Log.i(TAG,  "EventHandler---handleMessage---NEED_ACTIVATOR_DEVICE---");
					// The timestamp in milliseconds is sent as t, and the same value is passed to
					// genSum with the device code. This pairs each sum with its request time.
					String t=System.currentTimeMillis()+"";
					String os=DomyConfig.getOS();
					String version="1.0";
					String channel=ChanelUtil.getUmengChannel();
					String prod=mSharedPreferences.getString("model", null);
					Log.i(TAG, "activator params---"+deviceCode+"--"+t+"--"+os+"--"+version+"--"+prod+"--"+channel);
					String sum=DomyConfig.genSum(deviceCode, t);
					final AsyncHttpClient client=new AsyncHttpClient();
					RequestParams params=new RequestParams();
					params.put("devcode", deviceCode);
					params.put("t", t);
					params.put("os", os);
					params.put("version", version);
					params.put("prod", prod);
					params.put("channel", channel);
					params.put("sum", sum);
					Log.i(TAG, "params === "+params.toString());
					String deviceActivatorUrl=SystemUtil.withApiHost(HomeActivity.this, "http://iface.kidsapp.example/order/device/active?"+params.toString());
					Log.i(TAG, "deviceActivatorUrl ==== "+deviceActivatorUrl);
					client.get(deviceActivatorUrl, new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
							String content=new String(responseBody);
							Log.i(TAG, content);
							int errorCode;
							try {
								JSONObject jsonObject=new JSONObject(content);
								 errorCode=jsonObject.getInt("errorCode");
								// The flag is set as soon as errorCode parses, whatever its value.
								// Only errorCode 0 goes on to GET_PAYED_ALBUM, and a body without
								// errorCode leaves the flag unchanged.
								Constant.IS_DEVICE_ACTIVTOR=true;
								if (errorCode==0) {
									Message message=mEventHandler.obtainMessage();
									message.what=GET_PAYED_ALBUM;
									mEventHandler.sendMessage(message);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							
						}
						
						@Override
						public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
							// On HTTP failure the flag stays false, so the next
							// NEED_ACTIVATOR_DEVICE message tries activation again.
							Constant.IS_DEVICE_ACTIVTOR=false;
						}
					});
				}else {
					Message message=mEventHandler.obtainMessage();
					message.what=GET_PAYED_ALBUM;
					mEventHandler.sendMessage(message);
				}
				
				break;
			case GET_PAYED_ALBUM:
				// The first successful fetch stores the raw response under "payedalbum". Later
				// messages parse that cached copy and make no request.
				if (!Constant.IS_GET_PAYED_ALBUM) {
					Log.i(TAG, "EventHandler---handleMessage---GET_PAYED_ALBUM");
					String t=System.currentTimeMillis()+"";
					String version="1.0";
					String channel=ChanelUtil.getUmengChannel();
					AsyncHttpClient client=new AsyncHttpClient();
					RequestParams	params=new RequestParams();
					params.put("devcode", deviceCode);
					params.put("t", t);
					params.put("version", version);
					params.put("sum", DomyConfig.genSum(deviceCode, t));
					String payedUrl=SystemUtil.withApiHost(HomeActivity.this, "http://iface.kidsapp.example/order/device/ergeAlbumGoods?"+params.toString());
					Log.i(TAG, "payedUrl====="+payedUrl);
					client.get(payedUrl, new AsyncHttpResponseHandler() {
						
						@Override
						public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
							String content=new String(responseBody);

							Constant.IS_GET_PAYED_ALBUM=true;
							Log.i(TAG, "payedcontent ===== "+content);
							// The whole response body is cached, not just "data", so every reader
							// below parses the same envelope and then the "data" array.
							mSharedPreferences.edit().putString("payedalbum", content).commit();
							try {
								JSONObject jsonObject=new JSONObject(content);
								// fastjson turns the "data" string into PayedAlbumBean[].
								// Constant.payedAlbumBeans is replaced with a new ArrayList, so
								// other readers never see a partly filled list.
								PayedAlbumBean[] paBeans=JSON.parseObject(jsonObject.getString("data"), PayedAlbumBean[].class);
								Constant.payedAlbumBeans=new ArrayList<PayedAlbumBean>(Arrays.asList(paBeans));
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						
						@Override
						public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
							Constant.IS_GET_PAYED_ALBUM=false;
							// Falls back to the copy cached by an earlier success, so albums paid
							// for before stay known while offline.
							String paycontent=mSharedPreferences.getString("payedalbum", null);
							try {
								JSONObject jsonObject=new JSONObject(paycontent);
								PayedAlbumBean[] paBeans=JSON.parseObject(jsonObject.getString("data"), PayedAlbumBean[].class);
								Constant.payedAlbumBeans=new ArrayList<PayedAlbumBean>(Arrays.asList(paBeans));
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
				}else {
					String paycontent=mSharedPreferences.getString("payedalbum", null);
					try {
						JSONObject jsonObject=new JSONObject(paycontent);
						PayedAlbumBean[] paBeans=JSON.parseObject(jsonObject.getString("data"), PayedAlbumBean[].class);
						Constant.payedAlbumBeans=new ArrayList<PayedAlbumBean>(Arrays.asList(paBeans));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
				}
				
				
				break;	
			default:
				break;
			}
		}
	}
	
	 /**
	  * Loads config in fallback order: the in-memory Constant.CONFIGBEAN, then the ACache entry
	  * Constant.CONFIG, then the bundled asset "config". Only the "data" field of the JSON is
	  * mapped to ConfigBean, and the result is cached in Constant.CONFIGBEAN.
	  */
	 private void getConfig4Local() {
		 ConfigBean configBean = Constant.CONFIGBEAN;
			try {
				if (configBean == null) {
					String config = ACache.get(this).getAsString(Constant.CONFIG);
					// TextUtils.isEmpty covers both a missing and an empty cache entry before the
					// asset is tried.
					if (TextUtils.isEmpty(config)) {
						Logger.i(TAG, "网络异常取assets文件");
						InputStream inputStream;
						try {
							inputStream = getAssets().open("config");
							config = inputStream2String(inputStream);
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					JSONObject jsonObject = new JSONObject(config);
					configBean = JSON.parseObject(jsonObject.getString("data"),
							ConfigBean.class);
					Constant.CONFIGBEAN = configBean;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
	}
	private void uploadInfo() {
		// scr[0] and scr[1] are the screen width and height in dip, sent with channel, version,
		// device info, MAC and a random value.
		int[] scr = ScreenManager.getResolutionInDip(HomeActivity.this);
		AnalysisDao analysisDao = DaoFactory.getInstance().getDao(
				AnalysisDao.class);
		analysisDao.analysis(AnalysisUtil.getChannel(HomeActivity.this),
				AnalysisUtil.getVerionName(HomeActivity.this),
				AnalysisUtil.getDeviceInfo(HomeActivity.this),
				AnalysisUtil.getMac(HomeActivity.this),
				AnalysisUtil.getRandom(HomeActivity.this), scr[0], scr[1],
				new AnalysisDao.AnalysisListener() {

					@Override
					public void onFailure() {
						Logger.i(TAG, "Analysis-Failure");
						// Each failure sends UPLOAD_ANALYSIS_INFO again after 60000 ms (60 s), and
						// the case rechecks the network first. Retries go on until one succeeds.
						mEventHandler.sendEmptyMessageDelayed(
								UPLOAD_ANALYSIS_INFO, 60000);
					}

					@Override
					public void onSuccess() {
						Logger.i(TAG, "Analysis-Success");
					}
				});
	}

	/**
	 * Without a network this does nothing and the local config stays. With one, onEnd replaces
	 * Constant.CONFIGBEAN with whatever the DAO returns.
	 */
	private void getConfigInfoFromNet(){
		if (isNetWorkAvailable()) {
			ConfigDao configDao = DaoFactory.getInstance().getDao(ConfigDao.class);
			configDao.loadConfig(new ConfigDao.LoadConfigListener() {
				
				@Override
				public void onStart() {
				}
				
				@Override
				public void onEnd(ConfigBean configBean) {
					Constant.CONFIGBEAN = configBean;
				}
			});
		}
		
	}
	
	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_home);
		checkNet();
		MobclickAgent.updateOnlineConfig(HomeActivity.this);
		// The event thread runs at background priority. Its looper must exist before mEventHandler
		// is built, which is why start() comes first.
		mEventThread = new HandlerThread("HomeActivity Event Thread",
				Process.THREAD_PRIORITY_BACKGROUND);
		mEventThread.start();
		// mEventHandler must exist before initWidgets and getDataFromServer send to it. This
		// method therefore has to run before them.
		mEventHandler = new EventHandler(mEventThread.getLooper());
		// Loaded at once on the calling thread, so GET_CONFIG can attach fragments right away even
		// with no network.
		getConfig4Local();
		autoLogin();
		// PlayUtil.isHardCode runs on its own short-lived thread. Constant.mIsHwDecode keeps its
		// previous value until it finishes.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				Constant.mIsHwDecode=PlayUtil.isHardCode();
			}
		}).start();
	}

	
	
	private void autoLogin() {
		AccountDao autoLoginDao = DaoFactory.getInstance().getDao(AccountDao.class);
		autoLoginDao.loadAccountInfoDao(new AccountDao.LoadAccountInfoListener() {
			
			@Override
			public void onStart() {
			}
			
			@Override
			public void onEnd(Account account) {
				// Constant.account is always overwritten, including with null, so a failed
				// auto-login clears any earlier account.
				Constant.account = account;
				if (Constant.account != null) {
					Intent intent = new Intent();
					// Listeners on the AccountUpdate action get the same STATE_LOGIN_SUCCESS value
					// that PollingLoginService defines.
					intent.putExtra("state", PollingLoginService.STATE_LOGIN_SUCCESS);
					intent.setAction("com.evvator.tv.erge.receive.AccountUpdate");
					mLocalBroadcastManager.sendBroadcast(intent);
					MobclickAgent.onEvent(HomeActivity.this, "auto_login_success");
					String channel  = ChanelUtils.getUmengChannel();
					// Besides the Umeng event, this channel also records the result through
					// MiStatInterface.
					if ("XIAOMI".equals(channel)) {
						MiStatInterface.recordCountEvent("auto_login", "auto_login_success");
					}
				}else{
					MobclickAgent.onEvent(HomeActivity.this, "auto_login_fail");
					String channel  = ChanelUtils.getUmengChannel();
					if ("XIAOMI".equals(channel)) {
						MiStatInterface.recordCountEvent("auto_login", "auto_login_fail");
					}
				}
			}
		});
	}
	
	private void checkNet(){
		if (!isNetWorkAvailable()) {
			PromptManager.showBottomMessage(HomeActivity.this, "无网络请检查网络连接");
		}
	}

	@Override
	public void findViewById() {
		// Creates the fragment instances once; GET_CONFIG and the Back handling reuse these same
		// objects rather than building new ones.
		mHomeTopFragment = new HomeTopFragment();
		mResourcesFragment = new ResourcesFragment();
	}

	@Override
	public void initWidgets() {
		// The fragment manager must be set before GET_CONFIG reaches mUIHandler, so it is assigned
		// before getDataFromServer sends that message.
		mFragmentManager = getSupportFragmentManager();
		getDataFromServer();
		mEventHandler.sendEmptyMessage(UPLOAD_ANALYSIS_INFO);
	}

	/**
	 * Reads in 4096-byte chunks and decodes each one separately. For example, a 10000-byte stream
	 * is read as 4096, 4096 and 1808 bytes before read returns -1.
	 */
	public String inputStream2String(InputStream in) throws IOException {
		StringBuffer out = new StringBuffer();
		byte[] b = new byte[4096];
		for (int n; (n = in.read(b)) != -1;) {
			out.append(new String(b, 0, n));
		}
		return out.toString();
	}
	@Override
	public void getDataFromServer() {
		// Messages to mEventHandler are handled in the order they are sent, so config is handled
		// before the device-code chain.
		mEventHandler.sendEmptyMessage(GET_CONFIG);
		String channel=ChanelUtil.getUmengChannel();
		// Only this channel starts the device-code, activation and paid-album chain.
		if ("DAMAI".equals(channel)) {
			mEventHandler.sendEmptyMessage(GET_DEVICE_CODE);
			Logger.i(TAG, "channel === DAMAI");
		}
		update();

		// 删除已有下载结果的应用残留的下载信息
		List<AppBean> list = DownloadResultDao
				.getInstance(HomeActivity.this).queryAll();
		// Deletes leftover download records for apps that already have a download result. This
		// step runs before the resume step below, so finished apps are not downloaded again.
		for (AppBean appBean : list) {
			if (DownLoadInfoDao.getInstance(HomeActivity.this)
					.getInfos(appBean.getAppid()) != null
					&& DownLoadInfoDao.getInstance(HomeActivity.this)
							.getInfos(appBean.getAppid()).size() > 0) {
				DownLoadInfoDao.getInstance(HomeActivity.this).delete(
						appBean.getAppid());
			}
		}

		// 清空下载失败的任务
		List<DownloadInfo> infos2 = DownLoadInfoDao
				.getInstance(HomeActivity.this).getAllErrorInfos();
		// Failed tasks are deleted by appid before resuming, so getAppids below no longer returns
		// them.
		if (infos2 != null && infos2.size() > 0) {
			for (DownloadInfo downloadInfo : infos2) {
				DownLoadInfoDao.getInstance(HomeActivity.this).delete(
						downloadInfo.getBean().getAppid());
			}
		}

		// 检测是否有中断的下载，进行续载
		List<Integer> appids = DownLoadInfoDao.getInstance(HomeActivity.this)
				.getAppids();
		if (appids != null && appids.size() > 0) {
			for (int id : appids) {
				startDown(id);
			}
		}
	
	}

	/**
	 * When an appid has several records, the last one in the list is used. The task gets an empty
	 * listener and is stored in Config.DOWNTASKS under its appid, where stopAllDownloads later
	 * clears it.
	 */
	private void startDown(int id) {
		List<DownloadInfo> infos = DownLoadInfoDao
				.getInstance(HomeActivity.this).getInfos(id);
		if (infos.size() > 0) {
			DownloadInfo downloadInfo = infos.get(infos.size() - 1);
			AppBean bean = downloadInfo.getBean();
			DownloadTask task = new DownloadTask(HomeActivity.this, bean,
					new DownloadTask.DownLoadTaskListener() {

						@Override
						public void onStart() {
						}

						@Override
						public void onRunning(int range, int totalSize,
								int downloadState,
								int progress, AppBean appInfo) {
						}

						@Override
						public void onDelete() {
						}

						@Override
						public void onFinish(String Localpath) {
						
						}
					});
			task.execute();
			Config.DOWNTASKS.put(bean.getAppid(), task);
		}
	}

	private void update() {
		// Automatic popup is turned off so that only the custom UpdateDialog in the listener is
		// shown. Any updateStatus other than 0 is ignored.
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.setUpdateCheckConfig(false);
		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
			@Override
			public void onUpdateReturned(int updateStatus,
					UpdateResponse updateInfo) {
				switch (updateStatus) {
				case 0: // has update
					if (updateInfo != null) {
						UpdateDialog dialog = new UpdateDialog(HomeActivity.this,
								R.style.dialog);
						dialog.setData(updateInfo);
						dialog.show();
					}
					break;
				}
			}
		});
		UmengUpdateAgent.update(HomeActivity.this);
		
	}

	@Override
	protected void onDestroy() {
		mUIHandler.removeCallbacksAndMessages(this);
		mEventHandler.removeCallbacksAndMessages(this);
		// Stops the event thread's looper, so messages still queued there, such as pending
		// analysis retries, are never handled.
		mEventThread.quit();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		View current=getCurrentFocus();
		if (null!=current) {
			Log.e("focuse", current.getClass().getSimpleName()+"------获得焦点");
		}
		
		// The top fragment is absent once some other view has replaced it. Back then restores it
		// and clears the selection views kept in Constant, and only when it is already showing
		// does Back open the exit dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Fragment homeTopFragemnt = mFragmentManager
					.findFragmentByTag("HomeTopFragment");
			if (homeTopFragemnt == null) {
				FragmentTransaction fragmentTransaction = mFragmentManager
						.beginTransaction();
				fragmentTransaction.replace(R.id.homeTopLayout,
						mHomeTopFragment, "HomeTopFragment");
				fragmentTransaction.commit();
				 if(Constant.SELECTOPTVIEW != null){
					 ((TopSelectBox) Constant.SELECTOPTVIEW).dimiss();
				 }
				 if (Constant.SELECTVIEW != null) {
					 ((SelectBox) Constant.SELECTVIEW).setUnChecked();
				}
				 
			} else {
				exit();
			}
			// Back is always handled here and never passed to super.onKeyDown.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * The first Back opens the exit dialog and sends EXIT_MESSAGE after 5000 ms, which closes the
	 * dialog and resets isExit. A pending EXIT_MESSAGE is removed first, and isExit stops a second
	 * dialog from opening while one is shown.
	 */
	public void exit() {
		if (mHandler.hasMessages(EXIT_MESSAGE)) {
			mHandler.removeMessages(EXIT_MESSAGE);
		}
		if (!isExit) {
			isExit = true;
			ExitManger.showExitDialog(HomeActivity.this,
					new ExitManger.ExitDialoglistener() {

						@Override
						public void exitDialog() {
							ExitManger.closeExitDialog();
							// Downloads are paused and the maps cleared before Config.SERVICE is
							// shut down and the process ends with System.exit(0).
							stopAllDownloads();
                            Config.SERVICE.shutdown();
							finish();
							System.exit(0);
						}

						@Override
						public void onOtherKeyPress() {
							// Any other key closes the dialog and resets the flag, so the next
							// Back starts a new 5-second window.
							isExit = false;
							ExitManger.closeExitDialog();
						}
					});
			mHandler.sendEmptyMessageDelayed(EXIT_MESSAGE, 5000);
		} 
	}

	/**
	 * Only downloaders that report isdownloading are paused. Both maps are then cleared, so later
	 * code finds no tasks or downloaders.
	 */
	private void stopAllDownloads() {
		for (Downloader downloader : Config.DOWNLOADERS.values()) {
			if (downloader.isdownloading()) {
				downloader.pause();
			}
		}

		Config.DOWNTASKS.clear();
		Config.DOWNLOADERS.clear();
	}
}
