/*
 * Starts a purchase for a PayinfoBean. choicePayMethod picks a pay_chan number from the app's
 * distribution channel, then either opens PaymentFeeActivity or goes straight to getOrder.
 * getOrder signs the order fields and posts them to the order address from Constant.CONFIGBEAN. On
 * a good reply it hands the OrderBean to the ExePayCallBack, so setPayCallBack must be called
 * before an order is requested. The outcome is sent back through reportResult and shown through
 * the success, fail and cancel callbacks, each held in one field of the shared instance.
 */
package com.belnomex.bevatv.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.belnomex.bevatv.activity.PaymentFeeActivity;
import com.belnomex.bevatv.base.BaseApplication;
import com.belnomex.bevatv.bean.OrderBean;
import com.belnomex.bevatv.bean.OrderInfoBean;
import com.belnomex.bevatv.bean.PayinfoBean;
import com.belnomex.bevatv.bean.VipActivityDotDataBean;
import com.belnomex.bevatv.constant.Constant;
import com.belnomex.bevatv.constant.PayConfig;
import com.belnomex.bevatv.log.Logger;
import com.belnomex.bevatv.net.HttpAsyncUtils;
import com.belnomex.bevatv.net.HttpCallback;
import com.belnomex.bevatv.net.parser.BeanParser;
import com.belnomex.bevatv.utils.AnalyticManager;
import com.belnomex.bevatv.utils.AnalyticUtils;
import com.belnomex.bevatv.utils.ChannelUtils;
import com.belnomex.bevatv.utils.MD5Utils;
import com.belnomex.bevatv.utils.SharedPreferencesUtils;
import com.belnomex.bevatv.utils.StringUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付方式选择
 */
public class PurchaseManager {

	private String TAG = "PurchaseManager";
	
	/**专辑支付*/
	public final static int ALBUM_PAY = 1;
	/**会员支付*/
	public final static int VIP_PAY = 2;

	/**
	 * Result codes with the same values as the reportState that reportResult sends as
	 * report_state.
	 */
	public final static int PAY_SUCCESS = 1;
	public final static int PAY_FAIL = 2;
	public final static int PAY_CANCEL = 3;
	
	/**
	 * One listener of each kind. Each setter replaces the earlier listener, and the callers of
	 * these fields do not check for null, so the matching setter must run first.
	 */
	private ExePayCallBack mPayCallBack;
	private PaySucCallBack mPaySucCallBack;
	private PayFailCallBack mPayFailCallBack;
	private PayCancelCallBack mPayCancellCallBack;

	private static PurchaseManager mPurchaseManager;
	
	/**
	 * The instance is created on the first call and shared after that, so callbacks set by one
	 * screen stay in place for every later caller until they are replaced.
	 */
	public static PurchaseManager getInstance() {
		if (mPurchaseManager == null) {
			mPurchaseManager = new PurchaseManager();
		}
		return mPurchaseManager;
	}
	
	/**
	 * 选择支付方式
	 * @param context
	 * @param payinfoBean
	 */
	public void choicePayMethod(Context context, final PayinfoBean payinfoBean) {
		// A null bean does nothing. Otherwise the channel string sets pay_chan on the bean passed
		// in, changing it in place. For example, a channel matched by the second test gets
		// pay_chan 6 and goes straight to getOrder without any selection screen.
		if (payinfoBean!=null) {
			String channel = ChannelUtils.getUmengChannel();
			if("DAMAI".equals(channel)){
				payinfoBean.setPay_chan(5);
				getOrder(context, payinfoBean);
			}else if("COOCAA".equals(channel)||"COOCAAYZ".equals(channel)){
				payinfoBean.setPay_chan(6);
				getOrder(context, payinfoBean);
			}else if("SHAFA".equals(channel)||"SHAFATCL".equals(channel)){
				payinfoBean.setPay_chan(9);
				getOrder(context, payinfoBean);
			} else if(ChannelUtils.isZNDSPayChannel(channel)){
				payinfoBean.setPay_chan(10);
				getOrder(context, payinfoBean);
			} else if("HUANWANG".equals(channel)){
				payinfoBean.setPay_chan(17);
				getOrder(context, payinfoBean);
			} else if("FENGXING".equals(channel)){
				payinfoBean.setPay_chan(18);
				getOrder(context, payinfoBean);
			} else if("TCL".equals(channel)){
				try {
					// getPackageInfo throws when the package is not installed. That lands in the
					// outer catch, which only shows the failure toast. An installed package is
					// compared by versionCode with PayConfig.usercenterVersion.
					PackageInfo pis = context.getPackageManager().getPackageInfo(PayConfig.usercenterPkn, PackageManager.GET_RECEIVERS);
					int versioncode_usercenter = pis.versionCode;

					//已安装，且版本不支持用户中心支付
					if(versioncode_usercenter < PayConfig.usercenterVersion){
						// When the installed version is too old, no order is requested. Instead
						// another app's detail activity is opened, with the package name as the
						// apkpkgname extra.
						Intent intent = new Intent();  
			            ComponentName comp = new ComponentName("com.tcl.appmarket2",  
			                    "com.tcl.appmarket2.ui.appdetail.AppDetailActivity");  
			            intent.setComponent(comp);
			            intent.putExtra("apkpkgname", PayConfig.usercenterPkn);
			            intent.putExtra("aidlFlag",true);
			            // The new-task flag lets this start from a context that is not an
			            // Activity.
			            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			            intent.setAction("android.intent.category.MIAN");
			            
			            try {
			            	context.startActivity(intent);
						} catch (Exception e) {
							Toast.makeText(context, "支付失败", Toast.LENGTH_LONG).show();
						}
					}else{
						// When the package is installed at or above the required version, the
						// order goes out with pay_chan 14.
						payinfoBean.setPay_chan(14);
						getOrder(context, payinfoBean);
					}
				} catch (Exception e) {
					Toast.makeText(context, "支付失败", Toast.LENGTH_LONG).show();
				}
			} else if("NEWTV_PANDA".equals(channel)){
				payinfoBean.setPay_chan(19);
				getOrder(context, payinfoBean);
			} else if ("NEWTV_SHARP".equals(channel)) {
				payinfoBean.setPay_chan(20);
				getOrder(context, payinfoBean);
			} else {
				// Any other channel logs an event, sets pay_chan to 1 and hands the bean to
				// PaymentFeeActivity as the payinfo extra, without calling getOrder here.
				AnalyticManager.onEvent(context, "TV3_pay_channel_dialog_show");
				payinfoBean.setPay_chan(1);
				Intent mIntent = new Intent(context, PaymentFeeActivity.class);
				mIntent.putExtra("payinfo", payinfoBean);
				context.startActivity(mIntent);
			}
		}
	}
	
	/**
	 * 弹出支付方式选择界面
	 * @param context
	 * @param payinfoBean
	 */
	public void showPayMethodDlg(final Context context,final PayinfoBean payinfoBean){
		// Sets pay_chan to 1 or 2 depending on which listener method the dialog calls, then opens
		// PaymentFeeActivity with the bean. Unlike choicePayMethod, it never calls getOrder
		// itself.
		PayMethodDlg.showPayMethodDlg(context, new PayMethodDlg.PayMethodListener() {
			
			@Override
			public void onWechatClick() {
				AnalyticManager.onEvent(context, "TV3_pay_WEIXIN_choose");
				payinfoBean.setPay_chan(1);
				Intent mIntent = new Intent(context, PaymentFeeActivity.class);
				mIntent.putExtra("payinfo", payinfoBean);
				context.startActivity(mIntent);
			}
			
			@Override
			public void onAliPayClick() {
				AnalyticManager.onEvent(context, "TV3_pay_ALIPAY_choose");
				payinfoBean.setPay_chan(2);
				Intent mIntent = new Intent(context, PaymentFeeActivity.class);
				mIntent.putExtra("payinfo", payinfoBean);
				context.startActivity(mIntent);
			}
		});
	}
	
	/**
	 * 取得账单信息接口
	 * @param payinfoBean
	 */
	public void getOrder(Context context, final PayinfoBean payinfoBean){
		Logger.i(TAG, "getOrder  pay_chan===" + payinfoBean.getPay_chan());
		// Every value is sent as a string. appid and wx_type apply only to pay_chan 1, but other
		// channels still send them as empty strings, so the key set is the same for every order.
		// nonce_str is the MD5 of the current milliseconds and time is whole seconds, e.g.
		// 12345678 ms gives time 12345. prod_info repeats prod_name.
		Map<String,String> map = new HashMap<String,String>();
		//用户id
		map.put("uid", String.valueOf(payinfoBean.getUid()));
		//平台
		map.put("platform", String.valueOf(4));
		//支付途径
		map.put("pay_chan", String.valueOf(payinfoBean.getPay_chan()));
		//公众号appid
		map.put("appid", payinfoBean.getPay_chan()==1?"YOUR_WECHAT_APP_ID":"");
		//随机字符串
		map.put("nonce_str", MD5Utils.getStringMD5(""+System.currentTimeMillis()));
		//时间搓
		map.put("time", String.valueOf(System.currentTimeMillis()/1000));
		//设备号
		map.put("devcode", MD5Utils.getStringMD5(Constant.DEVICE_CODE));
		//商品类型
		map.put("prod_type", String.valueOf(payinfoBean.getProd_type()));
		//商品名称
		map.put("prod_name", payinfoBean.getProName());
		//商品详情
		map.put("prod_info", payinfoBean.getProName());
		//总费用
		map.put("total_fee", String.valueOf(payinfoBean.getFee()));
		//渠道号
		map.put("chan", ChannelUtils.getUmengChannel());
		map.put("wx_type", payinfoBean.getPay_chan()==1?"code":"");
		
		//附加信息
		Map<String,String> attach = new HashMap<String,String>();
		// attach is a JSON object built from a map. An album order carries albumId, and pay_chan 5
		// adds domy_devcode, read from shared preferences with an empty default. For example,
		// album id 42 on pay_chan 1 gives {"albumId":"42"}, and a non-album order on pay_chan 1
		// gives {}.
		if(payinfoBean.getPay_type()==ALBUM_PAY){
			attach.put("albumId", String.valueOf(payinfoBean.getId()));
		}
		//大麦设备号
		if(payinfoBean.getPay_chan()==5){
			String deviceCode = SharedPreferencesUtils.getSharedPreferences(BaseApplication.getInstance())
					.getString("devcode", "");
			attach.put("domy_devcode", deviceCode);
		}
		Gson gson = new Gson();
		Logger.i(TAG, "attach====" + gson.toJson(attach));
		map.put("attach", gson.toJson(attach));
		
		
		// The signature is computed over every field set so far and only then added, so sign is
		// never part of its own input. Any field put after this line would be sent outside the
		// signature.
		String sign = PayConfig.genSign(map);
		
		map.put("sign", sign);
		Logger.i(TAG, "order params===" + StringUtils.mapToUrlString(map));
		
		BeanParser<OrderInfoBean> parser = new BeanParser<OrderInfoBean>(OrderInfoBean.class);
		
		// onStart shows the progress dialog on the captured context. onEnd closes it first,
		// whatever the reply.
		HttpAsyncUtils.post(Constant.CONFIGBEAN.getVip_order(),
				map,
				new HttpCallback(parser) {
			
			@Override
			public void onStart() {
				//弹出菊花转
				PromptManager.showProgressDialog(context);
			}
			
			@Override
			public void onEnd(Object bean) {
				PromptManager.closeProgressDialog();
				// There are three outcomes. A bean with errorCode 0 and non-null data logs a
				// per-channel success event and passes the OrderBean to the ExePayCallBack. A null
				// bean logs a per-channel failure event and shows a message. A bean with another
				// errorCode or null data only closes the dialog.
				if(bean !=null){
					OrderInfoBean infoBean = (OrderInfoBean)bean;
					if(infoBean!=null&&infoBean.getErrorCode()==0){
						if(infoBean.getData()!=null){
							OrderBean mOrder = infoBean.getData();
							//AnalyticMode
							if(payinfoBean.getPay_chan()==5){ 
								AnalyticUtils.onDomyGetOrderSuccess(context, payinfoBean.getProName());
							}else if (payinfoBean.getPay_chan() == 2) {
								AnalyticManager.onEvent(context, "TV3_TMALL_create_order_success");
							}else if(payinfoBean.getPay_chan()==6){
								AnalyticUtils.onCoocaaGetOrderSuccess(context, payinfoBean.getProName());
							}else if(payinfoBean.getPay_chan()==8){
								AnalyticUtils.onLetvGetOrderSuccess(context, payinfoBean.getProName());
							}else if(payinfoBean.getPay_chan() == 9){
								AnalyticUtils.onShafaGetOrderSuccess(context, payinfoBean.getProName());
							}else if(payinfoBean.getPay_chan() == 10){
								AnalyticUtils.onZndsGetOrderSuccess(context, payinfoBean.getProName());
							}else if(payinfoBean.getPay_chan() == 17){
								//幻网
								AnalyticUtils.onHuanGetOrderSuccess(context, payinfoBean.getProName());
							}else if(payinfoBean.getPay_chan() == 18){
								//凤行
								AnalyticUtils.onFengxingGetOrderSuccess(context, payinfoBean.getProName());
							}else if(payinfoBean.getPay_chan() == 14){
								//TCL
								AnalyticUtils.onTCLGetOrderSuccess(context, payinfoBean.getProName());
							}else if(payinfoBean.getPay_chan() == 19){
								//NEWTV_PANDA
								AnalyticUtils.onPandaGetOrderSuccess(context, payinfoBean.getProName());
							}else if(payinfoBean.getPay_chan() == 20){
								//NEWTV_SHARP
								AnalyticUtils.onSharpGetOrderSuccess(context, payinfoBean.getProName());
							}
							//执行支付回调
							mPayCallBack.executePay(mOrder);
						}
					}
				}else{
					// The failure event is chosen by pay_chan in the same way. The message that
					// follows uses the application context rather than the captured one.
					if(payinfoBean.getPay_chan()==5){
						AnalyticUtils.onDomyGetOrderFail(context, payinfoBean.getProName());
					}else if (payinfoBean.getPay_chan() == 2) {
						AnalyticManager.onEvent(context, "TV3_TMALL_create_order_fail");
					}else if(payinfoBean.getPay_chan()==6){
						AnalyticUtils.onCoocaaGetOrderFail(context, payinfoBean.getProName());
					}else if(payinfoBean.getPay_chan()==8){
						AnalyticUtils.onLetvGetOrderFail(context, payinfoBean.getProName());
					}else if(payinfoBean.getPay_chan() == 9){
						AnalyticUtils.onShafaGetOrderFail(context, payinfoBean.getProName());
					}else if(payinfoBean.getPay_chan() == 10){
						AnalyticUtils.onZndsGetOrderFail(context, payinfoBean.getProName());
					}else if(payinfoBean.getPay_chan() == 17){
						//幻网
						AnalyticUtils.onHuanGetOrderFail(context, payinfoBean.getProName());
					}else if(payinfoBean.getPay_chan() == 18){
						//凤行
						AnalyticUtils.onFengxingGetOrderFail(context, payinfoBean.getProName());
					}else if(payinfoBean.getPay_chan() == 14){
						//TCL
						AnalyticUtils.onTCLGetOrderFail(context, payinfoBean.getProName());
					}else if(payinfoBean.getPay_chan() == 19){
						//NEWTV_PANDA
						AnalyticUtils.onPandaGetOrderFail(context, payinfoBean.getProName());
					}else if(payinfoBean.getPay_chan() == 20){
						//NEWTV_SHARP
						AnalyticUtils.onSharpGetOrderFail(context, payinfoBean.getProName());
					}
					PromptManager.showBottomMessage(BaseApplication.getInstance(), "生成订单失败");
				}
			}
		});
	}
	
	
	/**
	 * 上报支付结果
	 * @param reportState 1：支付成功 2：支付失败 3：取消支付
	 */
	public void reportResult(int reportState,OrderBean order){
		Logger.i(TAG, "reportResult code==" + reportState + "=====order===" + order);
		// A null order sends nothing. Otherwise the order number, state, time in seconds and the
		// order's own attach string are signed and posted. HttpCallback.defaultCallback receives
		// the reply, so nothing in this class reacts to it.
		if(order!=null){
			
			Map<String,String> map = new HashMap<String,String>();
			//订单号
			map.put("order_no", order.getOrder_no());
			//支付状态
			map.put("report_state", String.valueOf(reportState));
			//时间搓
			map.put("time", String.valueOf(System.currentTimeMillis()/1000));
			//订单附加信息
			map.put("attach", order.getAttach());
			
			String sign = PayConfig.genSign(map);
			map.put("sign", sign);
			
			HttpAsyncUtils.post(Constant.CONFIGBEAN.getVip_report(),
					map,
					HttpCallback.defaultCallback);
		}
	}
	/**
	 * 上报支付结果
	 * @param reportState 1：支付成功 2：支付失败 3：取消支付
	 */
	public void reportResult(int reportState,OrderBean order,VipActivityDotDataBean vipActivityData){
		Logger.i(TAG, "reportResult code==" + reportState + "=====order===" + order);
		// A null order is only logged. Otherwise the attach field is rebuilt as JSON instead of
		// taken from the order: type attendAct, the activity id from vipActivityData, the hashed
		// device code and the uid from Constant.userInfoDataBean. Both of those objects must be
		// non-null when an order is given.
		if(order== null){
			Logger.i(TAG, "order == null");
		} else{
			Map<String,String> map = new HashMap<String,String>();
			//订单号
			map.put("order_no", order.getOrder_no());
			//支付状态
			map.put("report_state", reportState +"");
			//时间搓
			map.put("time", System.currentTimeMillis()/1000 + "");
			//订单附加信息
			Map<String,String> attach_Map = new HashMap<String,String>();
			attach_Map.put("type", "attendAct");
			attach_Map.put("aid", vipActivityData.getId() + "");
			attach_Map.put("devcode",  MD5Utils.getStringMD5(Constant.DEVICE_CODE));
			attach_Map.put("uid", Constant.userInfoDataBean.getUid()+"");
			Gson gson = new Gson();
			map.put("attach", gson.toJson(attach_Map));
			
			
			// As in the other report, sign is computed before it is put in the map.
			String sign = PayConfig.genSign(map);
			map.put("sign", sign);
			
			Logger.i(TAG, map.toString());
			HttpAsyncUtils.post(Constant.CONFIGBEAN.getVip_report(),
					map,
					HttpCallback.defaultCallback);
		}
	}
	
	public void setPayCallBack(ExePayCallBack exePayCallBack) {
		mPayCallBack = exePayCallBack;
	}
	
	public void setPaySucCallBack(PaySucCallBack paySucCallBack){
		mPaySucCallBack = paySucCallBack;
	}
	
	//支付成功后执行
	public void exePaySuccess(OrderBean orderBean)
	{
		mPaySucCallBack.showPaySuccess(orderBean);
	}
	
	public void setPayFailCallBack(PayFailCallBack payFailCallBack){
		mPayFailCallBack = payFailCallBack;
	}
	
	//支付失败后执行
	public void exePayFail()
	{
		mPayFailCallBack.showPayFail();
	}
	
	public void setPayCancelCallBack(PayCancelCallBack payCancelCallBack){
		mPayCancellCallBack = payCancelCallBack;
	}
	
	//取消支付后执行
	public void exePayCancel()
	{
		mPayCancellCallBack.showPayCancel();
	}

	
	/**
	 * Called from getOrder's onEnd with the order the server returned.
	 */
	public interface ExePayCallBack {
		void executePay(OrderBean order);
	}
	
	/**
	 * These three are reached only through exePaySuccess, exePayFail and exePayCancel, which this
	 * class does not call itself.
	 */
	public interface PaySucCallBack{
		void showPaySuccess(OrderBean orderBean);
	}
	
	public interface PayFailCallBack{
		void showPayFail();
	}
	
	public interface PayCancelCallBack{
		void showPayCancel();
	}
}
