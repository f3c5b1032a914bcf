/*
 * Posts the given params to the scan endpoint and, when the JSON reply has errorCode 0, maps its
 * data object to a ScanBean. That bean is stored in the shared Constant.scanBean and also passed
 * to the listener. Unlike the GET requests, this one also calls onEnd(null) when there is no
 * network. A failed HTTP call, a nonzero errorCode or a JSONException also give onEnd(null).
 */
package com.belnomex.bevatv.json;

import android.text.TextUtils;

import com.belnomex.bevatv.base.BaseApplication;
import com.belnomex.bevatv.bean.ScanBean;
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

public class ScanRequest implements BaseJsonRequest {
	
	public ScanRequest() {

	}
	
	/**
	 * Empty: callers must use the overload that takes RequestParams.
	 */
	public void loadJsonData(String path, LoadJsonListener listener) {

	} 
	
	@Override
	public void loadJsonData(String path, RequestParams params,LoadJsonListener listener) {
		if(path==null||TextUtils.isEmpty(path)){

			return;
		}
		
		listener.onStart();
		
		if(NetUtil.checkNetWork(BaseApplication.getInstance())){
			AsyncHttpClient client = new AsyncHttpClient();

			client.setMaxRetriesAndTimeout(3, 0); 

			client.setUserAgent(Constant.getUserAgent());
			client.addHeader("x-bv-reqclient", Constant.DEVICE_CODE);
			client.addHeader("x-bv-version", String.valueOf(CurrentAppInfoUtil.getVerionName(BaseApplication.getInstance())));
			client.post(path, params, new AsyncHttpResponseHandler(){

				@Override
				public void onSuccess(int statusCode, Header[] headers,
						byte[] responseBody) {
					// Starts as null so that a nonzero errorCode or a parse error falls through to
					// onEnd(null) below.
					ScanBean scanBean = null;
					try {
						JSONObject json=new JSONObject(new String(responseBody));
						int errorCode = json.getInt("errorCode");
						if(errorCode == 0 ){
							Gson gson=new Gson();
							scanBean=gson.fromJson(json.getString("data"), ScanBean.class);
							Logger.i("klaus===", json.getString("data"));
							if(scanBean!=null){
								// Constant.scanBean is only overwritten on success, so a failed
								// scan leaves the previous value in place.
								Constant.scanBean = scanBean;
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

					// Runs after the try block, so the listener is told even when parsing throws a
					// JSONException.
					listener.onEnd(scanBean);
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						byte[] responseBody, Throwable error) {
					listener.onEnd(null);
				}

			});

		}else{
			listener.onEnd(null);
		}
	}

}
