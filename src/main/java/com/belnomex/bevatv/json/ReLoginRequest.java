/*
 * Re-logs the user in by sending a GET with the cookies saved from an earlier login, then turns
 * the response's data object into a UserInfoDataBean. It replaces the shared
 * Constant.userCookieStore with a new PersistentCookieStore and gives that same store to the
 * client, so cookies the server sets are kept for later requests. For any non-empty path the
 * listener gets onStart, then onEnd with the user bean, or null when no cookies are stored, the
 * uid is 0 or the request fails.
 */
package com.belnomex.bevatv.json;

import android.text.TextUtils;

import com.belnomex.bevatv.base.BaseApplication;
import com.belnomex.bevatv.bean.UserInfoDataBean;
import com.belnomex.bevatv.constant.Constant;
import com.belnomex.bevatv.log.Logger;
import com.belnomex.bevatv.utils.CurrentAppInfoUtil;
import com.belnomex.bevatv.utils.NetUtil;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.apache.http.cookie.Cookie;
import org.json.JSONException;
import org.json.JSONObject;

public class ReLoginRequest implements BaseJsonRequest {
	public ReLoginRequest() {

	}
	
	/**
	 * Only this two-argument form does any work here; the RequestParams overload is empty.
	 */
	public void loadJsonData(String path,LoadJsonListener listener){

		if(path==null||TextUtils.isEmpty(path)){

			return;
		}
		
		listener.onStart();
		
		if(NetUtil.checkNetWork(BaseApplication.getInstance())){
			
			AsyncHttpClient client = new AsyncHttpClient();
			
			// Reloads the persisted cookies into the shared static field, so any other code that
			// reads Constant.userCookieStore uses the same store this request writes into.
			Constant.userCookieStore=new PersistentCookieStore(BaseApplication.getInstance());
			// Without a stored login cookie there is nothing to re-login with
			if(Constant.userCookieStore.getCookies()==null||Constant.userCookieStore.getCookies().size()==0){
				// Returning here comes after listener.onStart(), so the listener is given onEnd(null)
				// first; when there is no network it still never gets onEnd.
				Logger.i("bevaTV3====", "Cookie你都没有登录啥！");
				listener.onEnd(null);
				return;
			}else{
				Logger.i("bevaTV3====", "哇！Cookie啦！");
				Logger.i("bevaTV3====", Constant.userCookieStore.toString());
				for (Cookie cookie:Constant.userCookieStore.getCookies()) {
					Logger.i("bevaTV3====","cookie.getName()==="+cookie.getName());
				}
			}
			client.setUserAgent(Constant.getUserAgent());
			client.addHeader("x-bv-reqclient", Constant.DEVICE_CODE);
			client.addHeader("x-bv-version", String.valueOf(CurrentAppInfoUtil.getVerionName(BaseApplication.getInstance())));
			client.setCookieStore(Constant.userCookieStore);

			// Allows up to 3 retries with a 0 ms pause between them.
			client.setMaxRetriesAndTimeout(3, 0); 
			client.get(path, new AsyncHttpResponseHandler(){

				@Override
				public void onSuccess(int statusCode, Header[] headers,
						byte[] responseBody) {
					UserInfoDataBean mUserInfo;
					Logger.i("bevaTV3====", new String(responseBody));
					try {
						JSONObject json=new JSONObject(new String(responseBody));
						String jsonArray=json.getString("data");
						Gson gson=new Gson();
						mUserInfo=gson.fromJson(jsonArray, UserInfoDataBean.class);
						Logger.i("bevaTV3====1", (mUserInfo!=null?mUserInfo.getUid():0)+"");
						// A uid of 0 counts as not logged in: data of {"uid":0} gives onEnd(null),
						// while {"uid":123} passes the bean on.
						if(mUserInfo!=null&&mUserInfo.getUid()!=0){
							listener.onEnd(mUserInfo);
						}else{
							listener.onEnd(null);
						}
						
					} catch (JSONException e) {
						// If the body is not JSON or has no data field, it ends here with only a
						// stack trace, and the listener gets no onEnd.
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						byte[] responseBody, Throwable error) {
					listener.onEnd(null);
				}
				
			});
					
		}
	}
	
	@Override
	public void loadJsonData(String path, RequestParams params, LoadJsonListener listener) {
		
	}

}
