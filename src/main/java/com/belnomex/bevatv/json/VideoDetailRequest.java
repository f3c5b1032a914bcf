/*
 * Fetches the playback details of a single video with a GET and maps the response's data object to
 * a VideoBean. The bean is passed to the listener as Gson returned it, with no null or field
 * checks, so callers must handle a null or partly filled bean. A failed HTTP call gives
 * onEnd(null).
 */
package com.belnomex.bevatv.json;

import android.text.TextUtils;

import com.belnomex.bevatv.base.BaseApplication;
import com.belnomex.bevatv.bean.VideoBean;
import com.belnomex.bevatv.constant.Constant;
import com.belnomex.bevatv.log.Logger;
import com.belnomex.bevatv.utils.CurrentAppInfoUtil;
import com.belnomex.bevatv.utils.NetUtil;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoDetailRequest implements BaseJsonRequest {
	

	public VideoDetailRequest() {

	}
	
	public void loadJsonData(String path,LoadJsonListener listener){

		if(path==null||TextUtils.isEmpty(path)){
			return;
		}
		Logger.i(VideoDetailRequest.class, "拉取单首儿歌播放详情" + path);
		listener.onStart();
		
		// Without a network nothing happens after onStart, and no onEnd is sent.
		if(NetUtil.checkNetWork(BaseApplication.getInstance())){
			
			AsyncHttpClient client = new AsyncHttpClient();
			client.setMaxRetriesAndTimeout(3, 0); 
			client.setUserAgent(Constant.getUserAgent());
			client.addHeader("x-bv-reqclient", Constant.DEVICE_CODE);
			client.addHeader("x-bv-version", String.valueOf(CurrentAppInfoUtil.getVerionName(BaseApplication.getInstance())));
			client.get(path, new AsyncHttpResponseHandler(){

				@Override
				public void onSuccess(int statusCode, Header[] headers,
						byte[] responseBody) {
					try {
						JSONObject json = new JSONObject(new String(responseBody));
						String data = json.getString("data");
						Gson gson = new Gson();
						VideoBean mVideoBean = gson.fromJson(data, VideoBean.class);
						// Unlike the other GET requests, this passes the bean on directly, so data
						// that is JSON null reaches the listener as a null bean.
						listener.onEnd(mVideoBean);	
					} catch (JSONException e) {
						// A body that is not JSON or has no data field reaches only this stack
						// trace, with no onEnd.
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
	
	/**
	 * Empty; details are fetched through the overload that takes only a path.
	 */
	@Override
	public void loadJsonData(String path, RequestParams params, LoadJsonListener listener) {
		
	}

}
