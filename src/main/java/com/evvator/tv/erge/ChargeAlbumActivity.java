/*
 * Shows the charge albums as a row of covers, fills a details panel for whichever cover has focus,
 * and lets the user play an album already bought or buy one through an external payment activity.
 * Loading starts in initWidgets: ChargeAlbumsDao returns the beans, and mUIHandler turns them into
 * item views on the main thread. Clicking an unpaid cover requests an order from DomyOrderDao,
 * then startDomyPay signs a token and launches payment with request code 6. On a success code,
 * onActivityResult sends UPDATE_VIEW to the background EventHandler, which marks the bean paid and
 * records it in Constant.payedAlbumBeans, then sends UPDATE_VIEW back to mUIHandler to redraw. The
 * field payPosition carries the chosen album through all of these steps.
 */
package com.evvator.tv.erge;

import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.evvator.apps.mobile.bevaframework.base.BaseFragmentActivity;
import com.evvator.apps.mobile.bevaframework.factory.DaoFactory;
import com.belnomex.bevatv.log.Logger;
import com.evvator.domy.pay.DomyConfig;
import com.evvator.domy.pay.DomyOrder;
import com.belnomex.bevatv.utils.DomyPayInfo;
import com.belnomex.bevatv.utils.SystemUtil;
import com.evvator.tv.erge.bean.ChargeAlbumBean;
import com.evvator.tv.erge.bean.PayedAlbumBean;
import com.evvator.tv.erge.constant.Constant;
import com.belnomex.bevatv.view.ScaleBitmapDisplayer;
import com.evvator.tv.erge.interfaces.ChargeAlbumsDao;
import com.evvator.tv.erge.interfaces.DomyOrderDao;
import com.evvator.tv.erge.util.PromptManager;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ChargeAlbumActivity extends BaseFragmentActivity {

	/**
	 * Both handlers use these codes, and UPDATE_VIEW means different things on each: on
	 * EventHandler it records a purchase, on mUIHandler it redraws the bought album.
	 */
	private static final int ShOW_CHARGE_ALBUM_LIST = 1;
	private static final int UPDATE_VIEW = 2; 
	private EventHandler mEventHandler;
	private HandlerThread mEventThread;
	private DisplayImageOptions options;
	private LinearLayout mChargeAlbumLayout;
	private ProgressBar mChargeProgress;
	/**
	 * Parallel to chargeAlbumBeans: index i holds the inflated item for bean i, and updateView
	 * relies on this pairing.
	 */
	private List<View> mViews = new ArrayList<View>();
	private TextView mAlbumPromt,mAlbumName,mSuitAge,mDescription,mBelongField,mValidTime;
	private LinearLayout mSongsName1,mSongsName2;
	/**
	 * Null until the album load finishes, and set only on the main thread through mUIHandler.
	 */
	private List<ChargeAlbumBean> chargeAlbumBeans;
	
	/**
	 * These maps are reused on every click, and each put overwrites its single key, so each
	 * analytics event carries only the latest title.
	 */
	HashMap<String, String> chargeAlbumClick = new HashMap<String, String>(); //充电专辑点击统计
	HashMap<String, String> playAlbum = new HashMap<String, String>(); //已购专辑的播放
	HashMap<String, String> purchaseAlbum = new HashMap<String, String>(); //购买充电专辑统计
	
	/**
	 * Built with no Looper argument, so it binds to the thread that creates the activity and runs
	 * view work there.
	 */
	private Handler mUIHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case ShOW_CHARGE_ALBUM_LIST:
				chargeAlbumBeans = (List<ChargeAlbumBean>) msg.obj;
				initView();
				break;
			case UPDATE_VIEW:
				// Redraws the album held in payPosition, which is not necessarily the album that
				// has focus now.
				updateView(payPosition);
				break;

			default:
				break;
			}
		}
	};
	
	/**
	 * Inflates one item per bean, loads its cover, picks a price label and attaches a focus
	 * listener, then adds the item to the row. A null or empty list leaves the row empty.
	 */
	private void initView() {
		if(chargeAlbumBeans != null && chargeAlbumBeans.size() > 0) {
			for (int i = 0; i < chargeAlbumBeans.size(); i++) {
				View view = LayoutInflater.from(this).inflate(R.layout.charge_album_item, null);
				ImageView mAlbumIcon = (ImageView) view.findViewById(R.id.iv_album_img);
				
				 ImageView mPriceLabel = (ImageView) view.findViewById(R.id.iv_item_price_label);
				
				mViews.add(view);
				
				imgLoader.displayImage(
						chargeAlbumBeans.get(i)
								.getCover(),
								mAlbumIcon,options);
				 Log.i("tester====", "imgurl==="+  chargeAlbumBeans.get(i).getCover());
				 
				 //按价格更换标签
					 if (499 == chargeAlbumBeans.get(i).getFee()) {
						 mPriceLabel.setBackgroundResource(R.drawable.album_price_label1);
					 } else {
						 mPriceLabel.setBackgroundResource(R.drawable.album_price_label2);
					 }
				
				// A final copy of i is needed so each focus listener keeps its own index.
				final int position = i;
				
				// Focus fills the bottom panel and rebinds the click action for this album.
				mAlbumIcon.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					
					@Override
					public void onFocusChange(View view, boolean hasFocus) {
						if (hasFocus) {
							showBottomInfo(position);	
							updateView(position);
						} 
					}
				});
				mChargeAlbumLayout.addView(view);
				// Only the first item requests focus, so navigation starts at the left end of the
				// row.
				if (i ==0) {
					view.requestFocus();
				}
			} 
		}
		
	}
	
	/**
	 * Builds one numbered track line. The position is zero-based, so index 0 is shown as "1.".
	 */
	private TextView getSongsNameItem(String name,int position) {
			LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			textParams.gravity = Gravity.CENTER_VERTICAL;
			TextView tv = new TextView(this);
			tv.setLayoutParams(textParams);
			tv.setText((position+1)+"."+name);
			tv.setTextColor(getResources().getColor(R.color.text_color));
			// getDimension already returns pixels, so COMPLEX_UNIT_PX keeps the size from being
			// scaled a second time.
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.charge_album_conetent_text_size));
			return tv;
	}
	
	@Override
	public void setContentLayout() {
		Logger.i(TAG, "setContentLayout");
		setContentView(R.layout.activity_charge_album);
		// Created here so the token helper exists before any purchase can start.
		payInfo = new DomyPayInfo(this);
		
		// Starting the thread before getLooper lets EventHandler bind to its looper. Purchase
		// records are then written off the main thread.
		mEventThread = new HandlerThread("ChargeAlbumActivity Event Thread",Process.THREAD_PRIORITY_BACKGROUND);
		mEventThread.start();
		mEventHandler = new EventHandler(mEventThread.getLooper());
	}

	@Override
	public void findViewById() {
		Logger.i(TAG, "findViewById");
		mChargeAlbumLayout = (LinearLayout) findViewById(R.id.charge_album_layout);
		mChargeProgress = (ProgressBar) findViewById(R.id.charge_album_progress);
		mAlbumPromt = (TextView) findViewById(R.id.tv_album_prompt_text);
		mAlbumName = (TextView) findViewById(R.id.tv_album_name_text);
		mSuitAge = (TextView) findViewById(R.id.tv_album_suit_age);
		mDescription = (TextView) findViewById(R.id.tv_album_description_text);
		mBelongField = (TextView) findViewById(R.id.tv_album_belong_field);
		mValidTime = (TextView) findViewById(R.id.tv_album_valid_time);
		mSongsName1 = (LinearLayout) findViewById(R.id.ll_songs_name1);
		mSongsName2 = (LinearLayout) findViewById(R.id.ll_songs_name2);
	}

	@Override
	public void initWidgets() {
		Logger.i(TAG, "initWidgets");
		// The options must be built before getDataFromServer, because initView passes them to
		// every cover load.
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.displayer(new ScaleBitmapDisplayer(getResources().getDimension(R.dimen.album_bean_img_width), getResources().getDimension(R.dimen.album_bean_img_height)))
		.build();
		getDataFromServer();
	}



	private String stringFilter(String str) {
		String str1= str.replaceAll("【", "[").replaceAll("】", "]")
						.replaceAll("！", "!").replaceAll("：", ":");
		String regEx = "[『』]"; // 清除掉特殊字符
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str1);
		return m.replaceAll("").trim();
	}

	// 全角字符转半角
	private String ToDBC(String input) {
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == 12288) {
				c[i] = (char) 32;
				continue;
			}
			if (c[i] > 65280 && c[i] < 65375)
				c[i] = (char) (c[i] - 65248);
		}
		return new String(c);
	}

	/**
	 * Fills the detail texts and lays out the track names in one or two columns. Both columns are
	 * cleared first, so moving focus does not pile up old lines.
	 */
	private void showBottomInfo(int position) {
		ChargeAlbumBean bean = chargeAlbumBeans.get(position);
		Log.i(TAG, "showBottomInfo");
		mDescription.setText(bean.getSummary());
		mBelongField.setBackgroundResource(R.drawable.textview_bg_shape);
		mBelongField.setText(bean.getField());
		mSuitAge.setBackgroundResource(R.drawable.textview_bg_shape);
		mSuitAge.setText(bean.getAge());
		int count;
		// The code assumes getItems is non-null; a null array would throw on length.
		String[] items = bean.getItems();
		count = items.length;
		mSongsName1.removeAllViews();
		mSongsName2.removeAllViews();
		// More than six tracks are split so that the first column takes the extra one. With 9
		// tracks, indices 0 to 4 go left and 5 to 8 go right. With 8 tracks each column takes 4.
		// Six or fewer all go left. Numbering continues across the columns because i is passed
		// through.
		if (count > 6) {
			if(count%2 == 0) {
				for(int i=0;i<count/2;i++) {
					mSongsName1.addView(getSongsNameItem(items[i],i));
				}
				for(int i=count/2;i<count;i++) {
					mSongsName2.addView(getSongsNameItem(items[i],i));
				}
			} else {
				for(int i=0;i<(count/2)+1;i++) {
					mSongsName1.addView(getSongsNameItem(items[i],i));
				}
				for(int i=(count/2)+1;i<count;i++) {
					mSongsName2.addView(getSongsNameItem(items[i],i));
				}
			}
			
		} else {
			for(int i=0;i<count;i++) {
				mSongsName1.addView(getSongsNameItem(items[i],i));
			}
		}
		
	}
	/**
	 * Shows the title, validity and prompt for the album, then replaces the cover's click
	 * listener. A listener is always bound to the bean's current paid state, so the redraw after a
	 * purchase switches the click from buying to playing.
	 */
	private void updateView(int postion) {
		ChargeAlbumBean albumBean = chargeAlbumBeans.get(postion);
		mAlbumName.setText(albumBean.getTitle());
		mValidTime.setBackgroundResource(R.drawable.textview_bg_shape);
		View view = mViews.get(postion);
		if (albumBean.isPayed()) {
			mAlbumPromt.setText(getResources().getString(R.string.charge_album_play_confirm));
			// The stored end date is appended directly after the label string.
			mValidTime.setText(getResources().getString(R.string.charge_album_valid_time)+albumBean.getEnd_time());
		} else {
			mValidTime.setText(getResources().getString(R.string.charge_album_default_valid));
			mAlbumPromt.setText(getResources().getString(R.string.charge_album_purchase_confirm));
		}
		// This prompt belongs to the item view, unlike mAlbumPromt, which is the activity's own
		// panel text.
		TextView mPromptText = (TextView) view.findViewById(R.id.tv_album_prompt_text);
		ImageView mAlbumIcon = (ImageView) view.findViewById(R.id.iv_album_img);
		if (albumBean.isPayed()) {
			mPromptText.setText(getResources().getString(R.string.charge_album_click_play));
			
		} else {
			mPromptText.setText(getResources().getString(R.string.charge_album_click_purchase));
		}
		mAlbumIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				chargeAlbumClick.put("charge_album_bean_click", albumBean.getTitle());// 点击的是哪个充电专辑
				MobclickAgent.onEvent(ChargeAlbumActivity.this, "click_charge_album", chargeAlbumClick);
				if (albumBean.isPayed()) {
					playAlbum.put("payed_album_click_play", albumBean.getTitle());//点击播放的是哪个充电专辑
					MobclickAgent.onEvent(ChargeAlbumActivity.this, "click_play_charge_album", playAlbum);
					Intent intent = new Intent(ChargeAlbumActivity.this,SongsResourcesActivity.class);
					intent.putExtra("albumbean", albumBean);
					startActivity(intent);
				} else {
					purchaseAlbum.put("purchase_charge_album", albumBean.getTitle());//点击购买的是哪个充电专辑
					MobclickAgent.onEvent(ChargeAlbumActivity.this, "click_purchase_charge_album", purchaseAlbum);
					// Passes the index on, so getDomyOrder stores it in payPosition for the rest
					// of the payment steps.
					getDomyOrder(postion);
				}
			}
		});
		
	}
	@Override
	public void getDataFromServer() {
		Logger.i(TAG, "getDataFromServer");
		getChargeAlbumList();
	}

	private void getChargeAlbumList() {
		Logger.i(TAG, "getChargeAlbumList");
		// A DAO callback delivers the beans. onEnd posts them through mUIHandler, so the views are
		// built on the main thread whichever thread calls onEnd.
		ChargeAlbumsDao chargeAlbumsDao = DaoFactory.getInstance().getDao(ChargeAlbumsDao.class);
			chargeAlbumsDao.loadAlbumsDao(mSharedPreferences, new ChargeAlbumsDao.LoadChargeAlbumsDaoListener() {
				
				@Override
				public void onStart() {
					PromptManager.showProgressDialog(ChargeAlbumActivity.this);
				}

				@Override
				public void onEnd(ChargeAlbumBean[] albumBeans) {
					PromptManager.closeProgressDialog();
					Message msg = mUIHandler.obtainMessage();
					msg.what = ShOW_CHARGE_ALBUM_LIST;
					msg.obj = Arrays.asList(albumBeans);
					mUIHandler.sendMessage(msg);
				}

			});

	}
	@Override
	protected void onDestroy() {
		mUIHandler.removeCallbacksAndMessages(ChargeAlbumActivity.this);
		mEventHandler.removeCallbacksAndMessages(ChargeAlbumActivity.this);
		// Quitting the looper ends the background thread, and purchase records not yet handled are
		// dropped.
		mEventThread.quit();
		MobclickAgent.onEvent(this, "ChargeAlbumActivity_exit");
		super.onDestroy();
	}
	
	
	//**domy支付************************************************************************************************

			private int payPosition; //支付的是哪张充电专辑
		    private DomyPayInfo payInfo;
		    private String token;// 支付使用的加密token
			private String deviceCode;
		    
			/**
			 * Runs on mEventThread. It only handles UPDATE_VIEW, which it receives after a payment
			 * succeeds.
			 */
			private class EventHandler extends Handler {

				public EventHandler(Looper looper) {
					super(looper);
				}

				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case UPDATE_VIEW:
						Logger.i(TAG, "EventHandler UPDATE_VIEW");
						PromptManager.showProgressDialog(ChargeAlbumActivity.this);
						PayedAlbumBean bean = new PayedAlbumBean();
						bean.setItem_code(chargeAlbumBeans.get(payPosition).getItem_code());
						Calendar calendar = Calendar.getInstance();
						calendar.setTime(new Date());
						// The album's duration is added in days to today. For example, a duration
						// of 30 gives the date 30 days from now, formatted as yyyy-MM-dd.
						calendar.add(Calendar.DATE, chargeAlbumBeans.get(payPosition).getDuration());
						Logger.i(TAG, "EventHandler UPDATE_VIEW"+calendar.getTime());
						String time = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
						Logger.i(TAG, "EventHandler UPDATE_VIEW time"+time);
						bean.setEnd_time_fmt(time);
						// The bean in memory is updated so the redraw shows the play state and the
						// end date without reloading the list.
						chargeAlbumBeans.get(payPosition).setIsPayed(true);
						chargeAlbumBeans.get(payPosition).setEnd_time(time);
						// The shared list is created on first use.
						if (Constant.payedAlbumBeans != null) {
							Constant.payedAlbumBeans.add(bean);
						} else {
							Constant.payedAlbumBeans = new ArrayList<PayedAlbumBean>();
							Constant.payedAlbumBeans.add(bean);
						}
						Logger.i(TAG, "EventHandler sendEmptyMessage");
						PromptManager.closeProgressDialog();
						// Hands the redraw back to the main thread after the record is stored.
						mUIHandler.sendEmptyMessage(UPDATE_VIEW);
						break;
					}
				}
			}
			
			/**
			 * Builds a signed order request for the album at this position and, once an order
			 * comes back, starts payment.
			 */
			private void getDomyOrder(int position) {
				payPosition = position;
				// The device code is read from preferences only while it is missing. If the
				// preference is absent it stays null.
				if (deviceCode == null || "".equals(deviceCode)) {
					deviceCode = mSharedPreferences.getString(
							"devcode", null);
				}
				Logger.i(TAG, "deviceCode=" + deviceCode);
				
				// The same timestamp string goes into both the t parameter and genSum, so the two
				// must match for the sum to correspond.
				String timeStamp = System.currentTimeMillis() + "";
				RequestParams params = new RequestParams();
				params.put("devcode", deviceCode);
				params.put("t", timeStamp);
				params.put("version", "1.0");
				params.put("item_code", chargeAlbumBeans.get(payPosition).getItem_code());// 唯一标识的id
				params.put("sum", DomyConfig.genSum(deviceCode, timeStamp));

				// The encoded parameters are appended to the order path, and the whole URL goes
				// through SystemUtil.withApiHost before the request.
				String generateOrderUrl = SystemUtil.withApiHost(ChargeAlbumActivity.this, "http://iface.example/order/device/myboxErgeAlbumOrder?" + params.toString());
				Logger.i(TAG, "generateOrderUrl=" + generateOrderUrl);
				DomyOrderDao domyOrder = DaoFactory.getInstance().getDao(DomyOrderDao.class);
					domyOrder.loadDomyOrderDao(generateOrderUrl,
							1,new DomyOrderDao.LoadDomyOrderDaoListener() {
								@Override
								public void onStart() {
									PromptManager.showProgressDialog(ChargeAlbumActivity.this);
								}

								@Override
								public void onEnd(DomyOrder order) {
									PromptManager.closeProgressDialog();
									Log.i(TAG, "order === " + order);
									// A null order closes the dialog and ends the purchase with no
									// message.
									if (order != null) {
										MobclickAgent.onEvent(ChargeAlbumActivity.this, "album_generate_order_success");
										startDomyPay(order);
										}
									}
								});
			}
			
			/**
			 * Signs the order fields into a token with the private key, then launches the payment
			 * activity with the same fields.
			 */
			public void startDomyPay(DomyOrder order) {
				Logger.i(TAG, "order ====" + order.toString());
				Map<String, String> tokenMap = new HashMap<String, String>();
				// The amount is divided by 100 as a double, so 499 becomes "4.99". The intent
				// sends this same string, matching what the token signed.
				tokenMap.put("cashAmt", order.getCashAmt() / 100.0 + "");
				tokenMap.put("chargingDuration", order.getChargingDuration() + "");
				tokenMap.put("partnerId", DomyConfig.getPartner());
				tokenMap.put("appendAttr", order.getAppendAttr());
				Logger.i(TAG, "map ====" + tokenMap.toString());
				token = payInfo.genToken(tokenMap, DomyConfig.getPrikey());
				Logger.i(TAG, "token generated");
				Intent intent = new Intent();
				intent.setAction("com.dravazo.pay.cashpay");
				intent.addCategory(Intent.CATEGORY_DEFAULT);
				intent.putExtra("cashAmt", order.getCashAmt() / 100.0 + "");
				// Spaces are stripped from the album title used as the product name.
				intent.putExtra("productName", chargeAlbumBeans.get(payPosition).getTitle().replace(" ", ""));
				intent.putExtra("chargingDuration", order.getChargingDuration());
				intent.putExtra("partnerId", DomyConfig.getPartner());
				intent.putExtra("token", token);
				intent.putExtra("packageName", payInfo.getPackageName());
				intent.putExtra("statistics", payInfo.getJsonApp(DomyConfig.getPartner()));
				intent.putExtra("appendAttr", order.getAppendAttr());

				// 直接启动道魅支付界面
				startActivityForResult(intent, 6);
				MobclickAgent.onEvent(ChargeAlbumActivity.this, "start_damai_payment");
			}
			
			@Override
			protected void onActivityResult(int requestCode, int resultCode,
					final Intent data) {
				super.onActivityResult(requestCode, resultCode, data);
				// A result for another request code, or one with no data, is ignored.
				if (requestCode == 6 && data != null) {
					String json = data.getStringExtra("payCashResult");
					Logger.i(TAG, "onActivityResult" + json);
					JSONObject object;
					try {
						object = new JSONObject(json);
						// A reply without a code field shows no message and leaves the album
						// unpaid.
						if (object.has("code")) {
							String returnCode = object.getString("code");
							// Only this exact code counts as success, and it is the only path that
							// records the purchase.
							if ("N000000".equals(returnCode)) {
								PromptManager.showBottomMessage(
										ChargeAlbumActivity.this,
										"支付成功！");
								MobclickAgent.onEvent(ChargeAlbumActivity.this, "damai_pay_album_success");
								mEventHandler.sendEmptyMessage(UPDATE_VIEW);
							} else {
								PromptManager.showBottomMessage(
										ChargeAlbumActivity.this,
										"支付失败！");
								MobclickAgent.onEvent(ChargeAlbumActivity.this, "damai_pay_album_fail");
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}

}
