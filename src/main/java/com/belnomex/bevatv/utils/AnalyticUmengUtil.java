/*
 * Builds string-to-string parameter maps for analytics events and passes each one to
 * AnalyticUmengManager.onEvent under a fixed event name. Splash, pop-up, login, logout and rest
 * events send their arguments unchanged. VIP pay events add a derived "pr" field. Play and
 * course-pay events add the user's login/VIP tier, read from the UserManager singleton. Play
 * events also add the resolution and decode settings from SharedPreferencesUtil. Every call builds
 * a new map, so calls share no state here and need no particular order.
 */
package com.belnomex.bevatv.utils;

import android.content.Context;

import com.belnomex.bevatv.manager.AnalyticUmengManager;
import com.belnomex.bevatv.manager.UserManager;

import java.util.HashMap;

/**
 * Only static methods and no fields, so it is used without creating an instance.
 */
public class AnalyticUmengUtil {
	
	/**
	 * The event name sent is "TV4_dangbei_ad_splash", so results from this method are reported
	 * under that name rather than one that matches the method.
	 */
	public static void onZndsSplash(Context context, String result) {
		HashMap<String,String> params = new HashMap<String, String>();
		params.put("result", result);

		AnalyticUmengManager.onEvent(context, "TV4_dangbei_ad_splash", params);
	}
	
	public static void onBevaSplash(Context context, String title) {
		HashMap<String,String> params = new HashMap<String, String>();
		params.put("title", title);
		
		AnalyticUmengManager.onEvent(context, "TV4_beva_ad_splash", params);
	}
	
	/**
	 * Both arguments go into the map as given, and neither is checked.
	 */
	public static void onBevaPop(Context context, String result, String title) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("result", result);
		params.put("title", title);
		
		AnalyticUmengManager.onEvent(context, "TV4_beva_ad_pop", params);
	}
	
	/**
	 * "pr" holds the price only on success. For price "30" with result "success", pr is "30"; with
	 * result "fail", pr is "0". In both cases "price" stays "30". A null result throws
	 * NullPointerException at the equals call.
	 */
	public static void onZndsPay(Context context, String price, String result) {
		HashMap<String,String> params = new HashMap<String, String>();
		// The comparison is exact and case-sensitive, so "SUCCESS" or " success" is counted as a
		// failure and sets pr to "0".
		if(!result.equals("success")){
			params.put("pr","0");
		}else{
			params.put("pr", price);
		}
		params.put("price", price);
		params.put("result", result);
		AnalyticUmengManager.onEvent(context, "TV4_znds_vip_pay", params);
	}
	
	/**
	 * Same "pr"/"price"/"result" rule as onZndsPay; only the event name differs.
	 */
	public static void onCoocaaPay(Context context, String price, String result) {
		HashMap<String,String> params = new HashMap<String, String>();
		if(!result.equals("success")){
			params.put("pr","0");
		}else{
			params.put("pr", price);
		}
		params.put("price", price);
		params.put("result", result);
		AnalyticUmengManager.onEvent(context, "TV4_coocaa_vip_pay", params);
	}
	
	/**
	 * Same rule as the other VIP pay methods, sent as "TV4_tmall_vip_pay".
	 */
	public static void onTmallPay(Context context, String price, String result) {
		HashMap<String,String> params = new HashMap<String, String>();
		if(!result.equals("success")){
			params.put("pr","0");
		}else{
			params.put("pr", price);
		}
		params.put("price", price);
		params.put("result", result);
		AnalyticUmengManager.onEvent(context, "TV4_tmall_vip_pay", params);
	}
	
	/**
	 * Same rule as the other VIP pay methods, sent as "TV4_wechat_vip_pay".
	 */
	public static void onWechatPay(Context context, String price, String result) {
		HashMap<String,String> params = new HashMap<String, String>();
		if(!result.equals("success")){
			params.put("pr","0");
		}else{
			params.put("pr", price);
		}
		params.put("price", price);
		params.put("result", result);
		AnalyticUmengManager.onEvent(context, "TV4_wechat_vip_pay", params);
	}
	
	/**
	 * Same rule as the other VIP pay methods, sent as "TV4_huan_vip_pay".
	 */
	public static void onHuanPay(Context context, String price, String result) {
		HashMap<String,String> params = new HashMap<String, String>();
		if(!result.equals("success")){
			params.put("pr","0");
		}else{
			params.put("pr", price);
		}
		params.put("price", price);
		params.put("result", result);
		AnalyticUmengManager.onEvent(context, "TV4_huan_vip_pay", params);
	}
	
	/**
	 * Same rule as the other VIP pay methods, sent as "TV4_shafa_vip_pay".
	 */
	public static void onShafaPay(Context context, String price, String result) {
		HashMap<String,String> params = new HashMap<String, String>();
		if(!result.equals("success")){
			params.put("pr","0");
		}else{
			params.put("pr", price);
		}
		params.put("price", price);
		params.put("result", result);
		AnalyticUmengManager.onEvent(context, "TV4_shafa_vip_pay", params);
	}
	
	/**
	 * Same rule as the other VIP pay methods, sent as "TV4_jmgo_vip_pay".
	 */
	public static void onJMGOPay(Context context, String price, String result) {
		HashMap<String,String> params = new HashMap<String, String>();
		if(!result.equals("success")){
			params.put("pr","0");
		}else{
			params.put("pr", price);
		}
		params.put("price", price);
		params.put("result", result);
		AnalyticUmengManager.onEvent(context, "TV4_jmgo_vip_pay", params);
	}
	
	/**
	 * Same rule as the other VIP pay methods, sent as "TV4_newtv_vip_pay".
	 */
	public static void onNewtvPay(Context context, String price, String result) {
		HashMap<String,String> params = new HashMap<String, String>();
		if(!result.equals("success")){
			params.put("pr","0");
		}else{
			params.put("pr", price);
		}
		params.put("price", price);
		params.put("result", result);
		AnalyticUmengManager.onEvent(context, "TV4_newtv_vip_pay", params);
	}
	
	
	
	/**
	 * Sends the auto-login outcome as a single "result" field.
	 */
	public static void onAutoLogin(Context context, String result) {
		HashMap<String,String> params = new HashMap<String, String>();
		params.put("result", result);
		AnalyticUmengManager.onEvent(context, "TV4_auto_login", params);
	}
	
	public static void onLogin(Context context, String result) {
		HashMap<String,String> params = new HashMap<String, String>();
		params.put("result", result);
		AnalyticUmengManager.onEvent(context, "TV4_login", params);
	}
	
	/**
	 * Has no parameters, so it uses the two-argument onEvent overload instead of sending an empty
	 * map.
	 */
	public static void onLogout(Context context) {
		AnalyticUmengManager.onEvent(context, "TV4_logout");
	}
	
	/**
	 * Sends the caller's album, video and result, plus three fields derived at call time: user
	 * tier, resolution and decode mode.
	 */
	public static void onVideoPlay(Context context, String album, String video, String result) {
		HashMap<String,String> params = new HashMap<String, String>();
		params.put("album", album);
		params.put("video", video);
		params.put("result", result);
		
		// VIP status is checked only for logged-in users. Logged in and VIP gives "vip", logged in
		// without VIP gives "logined", and any logged-out user gives "unlogin", whatever isVip
		// would return.
		if(UserManager.getInstance().isLogined()) {
			if(UserManager.getInstance().isVip()) {
				params.put("user", "vip");
			}else {
				params.put("user", "logined");
			}
		}else{
			params.put("user", "unlogin");
		}
		
		// The stored video-size preference is sent as text through String.valueOf, without mapping
		// it to a label.
		params.put("resolution", String.valueOf(SharedPreferencesUtil.getVideoSize()));
		
		// Mode 1 maps to "hard" and 2 to "soft". Any other value, including 0 or an unexpected
		// number, falls through to "system". getDecodeMode is read a second time when the first
		// value is not 1.
		String decode = SharedPreferencesUtil.getDecodeMode() == 1? "hard": SharedPreferencesUtil.getDecodeMode() == 2? "soft" : "system";
		params.put("decode", decode);
		
		AnalyticUmengManager.onEvent(context, "TV4_normal_video_play", params);
	}
	
	/**
	 * Records where the rest setting was triggered from and its value, both passed through
	 * unchanged.
	 */
	public static void onRegularRest(Context context, String from, String setting) {
		HashMap<String,String> params = new HashMap<String, String>();
		params.put("from", from);
		params.put("setting", setting);
		AnalyticUmengManager.onEvent(context, "TV4_regular_rest_click", params);
	}
	
	/**
	 * Builds the same fields in the same way as onVideoPlay and sends them as
	 * "TV4_normal_course_play", so a change to either method's fields probably needs the same
	 * change in the other.
	 */
	public static void onCoursePlay(Context context, String album, String video, String result) {
		HashMap<String,String> params = new HashMap<String, String>();
		params.put("album", album);
		params.put("video", video);
		params.put("result", result);
		
		if(UserManager.getInstance().isLogined()) {
			if(UserManager.getInstance().isVip()) {
				params.put("user", "vip");
			}else {
				params.put("user", "logined");
			}
		}else{
			params.put("user", "unlogin");
		}
		
		params.put("resolution", String.valueOf(SharedPreferencesUtil.getVideoSize()));
		
		// Uses the same decode mapping as onVideoPlay: 1 is "hard", 2 is "soft", anything else is
		// "system".
		String decode = SharedPreferencesUtil.getDecodeMode() == 1? "hard": SharedPreferencesUtil.getDecodeMode() == 2? "soft" : "system";
		params.put("decode", decode);
		
		AnalyticUmengManager.onEvent(context, "TV4_normal_course_play", params);
	}
	
	
	/**
	 * Unlike the VIP pay events, there is no "pr" field and no success check; price, title and
	 * result are sent as given, and the user tier is added.
	 */
	public static void onCourseZndsPay(Context context, String price, String title, String result) {
		HashMap<String,String> params = new HashMap<String, String>();
		params.put("title", title);
		params.put("price", price);
		params.put("result", result);
		// Uses the same tier rule as the play events: "vip" only when logged in and VIP, "logined"
		// when logged in without VIP, otherwise "unlogin".
		if(UserManager.getInstance().isLogined()) {
			if(UserManager.getInstance().isVip()) {
				params.put("user", "vip");
			}else {
				params.put("user", "logined");
			}
		}else{
			params.put("user", "unlogin");
		}
		
		AnalyticUmengManager.onEvent(context, "TV4_znds_course_pay", params);
	}
	
	/**
	 * Same course-pay fields and tier rule as onCourseZndsPay, sent as "TV4_coocaa_course_pay".
	 */
	public static void onCourseCoocaaPay(Context context, String price, String title, String result) {
		HashMap<String,String> params = new HashMap<String, String>();
		params.put("title", title);
		params.put("price", price);
		params.put("result", result);
		if(UserManager.getInstance().isLogined()) {
			if(UserManager.getInstance().isVip()) {
				params.put("user", "vip");
			}else {
				params.put("user", "logined");
			}
		}else{
			params.put("user", "unlogin");
		}
		
		AnalyticUmengManager.onEvent(context, "TV4_coocaa_course_pay", params);
	}
	
	/**
	 * Same course-pay fields and tier rule, sent as "TV4_tmall_course_pay".
	 */
	public static void onCourseTmallPay(Context context, String price, String title, String result) {
		HashMap<String,String> params = new HashMap<String, String>();
		params.put("title", title);
		params.put("price", price);
		params.put("result", result);
		if(UserManager.getInstance().isLogined()) {
			if(UserManager.getInstance().isVip()) {
				params.put("user", "vip");
			}else {
				params.put("user", "logined");
			}
		}else{
			params.put("user", "unlogin");
		}
		
		AnalyticUmengManager.onEvent(context, "TV4_tmall_course_pay", params);
	}
	
	/**
	 * Same course-pay fields and tier rule, sent as "TV4_wechat_course_pay".
	 */
	public static void onCourseWechatPay(Context context, String price, String title, String result) {
		HashMap<String,String> params = new HashMap<String, String>();
		params.put("title", title);
		params.put("price", price);
		params.put("result", result);
		if(UserManager.getInstance().isLogined()) {
			if(UserManager.getInstance().isVip()) {
				params.put("user", "vip");
			}else {
				params.put("user", "logined");
			}
		}else{
			params.put("user", "unlogin");
		}
		
		AnalyticUmengManager.onEvent(context, "TV4_wechat_course_pay", params);
	}
	
	/**
	 * Same course-pay fields and tier rule, sent as "TV4_huan_course_pay".
	 */
	public static void onCourseHuanPay(Context context, String price, String title, String result) {
		HashMap<String,String> params = new HashMap<String, String>();
		params.put("title", title);
		params.put("price", price);
		params.put("result", result);
		if(UserManager.getInstance().isLogined()) {
			if(UserManager.getInstance().isVip()) {
				params.put("user", "vip");
			}else {
				params.put("user", "logined");
			}
		}else{
			params.put("user", "unlogin");
		}
		
		AnalyticUmengManager.onEvent(context, "TV4_huan_course_pay", params);
	}
	
	/**
	 * Same course-pay fields and tier rule, sent as "TV4_shafa_course_pay".
	 */
	public static void onCourseShafaPay(Context context, String price, String title, String result) {
		HashMap<String,String> params = new HashMap<String, String>();
		params.put("title", title);
		params.put("price", price);
		params.put("result", result);
		if(UserManager.getInstance().isLogined()) {
			if(UserManager.getInstance().isVip()) {
				params.put("user", "vip");
			}else {
				params.put("user", "logined");
			}
		}else{
			params.put("user", "unlogin");
		}
		
		AnalyticUmengManager.onEvent(context, "TV4_shafa_course_pay", params);
	}
	
	/**
	 * Same course-pay fields and tier rule, sent as "TV4_jmgo_course_pay".
	 */
	public static void onCourseJMGOPay(Context context, String price, String title, String result) {
		HashMap<String,String> params = new HashMap<String, String>();
		params.put("title", title);
		params.put("price", price);
		params.put("result", result);
		if(UserManager.getInstance().isLogined()) {
			if(UserManager.getInstance().isVip()) {
				params.put("user", "vip");
			}else {
				params.put("user", "logined");
			}
		}else{
			params.put("user", "unlogin");
		}
		
		AnalyticUmengManager.onEvent(context, "TV4_jmgo_course_pay", params);
	}
	
	/**
	 * Same course-pay fields and tier rule, sent as "TV4_newtv_course_pay". A null result is
	 * stored in the map instead of throwing, because nothing here calls a method on it.
	 */
	public static void onCourseNewtvPay(Context context, String price, String title, String result) {
		HashMap<String,String> params = new HashMap<String, String>();
		params.put("title", title);
		params.put("price", price);
		params.put("result", result);
		if(UserManager.getInstance().isLogined()) {
			if(UserManager.getInstance().isVip()) {
				params.put("user", "vip");
			}else {
				params.put("user", "logined");
			}
		}else{
			params.put("user", "unlogin");
		}
		
		AnalyticUmengManager.onEvent(context, "TV4_newtv_course_pay", params);
	}
}
