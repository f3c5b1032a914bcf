/*
 * Loads the recommendation list for the splash screen with a GET. It parses the data object as a
 * CommonCategoryBean and passes the first RecommendBean to the listener. A successful reply with
 * an empty or missing list gives onEnd(null). The failure callback only logs, and a missing
 * network skips the request, so in those cases the listener is left after onStart with no onEnd.
 */
package com.belnomex.bevatv.json;

import android.text.TextUtils;
import android.util.Log;

import com.belnomex.bevatv.base.BaseApplication;
import com.belnomex.bevatv.bean.CommonCategoryBean;
import com.belnomex.bevatv.bean.RecommendBean;
import com.belnomex.bevatv.constant.Constant;
import com.belnomex.bevatv.log.Logger;
import com.belnomex.bevatv.utils.CurrentAppInfoUtil;
import com.belnomex.bevatv.utils.NetUtil;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class SplashRecommendRequest implements BaseJsonRequest {
	/**
	 * Log tag used by both the Android Log call and the Logger calls in this class.
	 */
	public static final String TAG = "SplashRecommendRequest";

	public SplashRecommendRequest() {

	}
	
	public void loadJsonData(String path,LoadJsonListener listener){
	
		if(path==null||TextUtils.isEmpty(path)){
			return;
		}
		
		listener.onStart();
		
		if(NetUtil.checkNetWork(BaseApplication.getInstance())){
			
			AsyncHttpClient client = new AsyncHttpClient();
			// Allows up to 3 retries with a 0 ms pause between them.
			client.setMaxRetriesAndTimeout(3, 0);
			client.setUserAgent(Constant.getUserAgent());
			client.addHeader("x-bv-reqclient", Constant.DEVICE_CODE);
			client.addHeader("x-bv-version", String.valueOf(CurrentAppInfoUtil.getVerionName(BaseApplication.getInstance())));
			client.get(path, new AsyncHttpResponseHandler(){

				@Override
				public void onSuccess(int statusCode, Header[] headers,
						byte[] responseBody) {
					Log.i(TAG, "onSuccess");
					String jsonArray;
					try {
						JSONObject json=new JSONObject(new String(responseBody));
						jsonArray=json.getString("data");
						Logger.i(TAG, "推荐位数据:"+jsonArray);
						Gson gson=new Gson();
						CommonCategoryBean mCommonCategoryBean=gson.fromJson(jsonArray, CommonCategoryBean.class);
						List<RecommendBean> mRecommendBeans = mCommonCategoryBean.getData();
						// Only the first recommendation is used for the splash screen
						if(mRecommendBeans!=null&&mRecommendBeans.size()>0){
							
							listener.onEnd(mRecommendBeans.get(0));
						}else{
							listener.onEnd(null);
						}
					} catch (Exception e) {
						// The catch takes any Exception, not just JSONException, so a malformed
						// body or any runtime error while parsing is only printed and the listener
						// gets no onEnd.
						e.printStackTrace();
					}
					
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						byte[] responseBody, Throwable error) {
					Logger.i(TAG, "onFailure");
				}

			});
		}	
	}
	
	/**
	 * Empty; only the form that takes a path is implemented.
	 */
	@Override
	public void loadJsonData(String path, RequestParams params, LoadJsonListener listener) {
	}

}
