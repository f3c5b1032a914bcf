/*
 * Posts params to the VIP menu endpoint, maps the whole JSON body to a VipMenuInfoBean, and passes
 * on only its getData() value. Only the RequestParams overload does any work. After onStart, the
 * listener gets onEnd with that data, or null when parsing fails, data is missing or the HTTP call
 * fails. With no network, no onEnd follows.
 */
package com.belnomex.bevatv.json;

import android.text.TextUtils;

import com.belnomex.bevatv.base.BaseApplication;
import com.belnomex.bevatv.bean.VipMenuInfoBean;
import com.belnomex.bevatv.constant.Constant;
import com.belnomex.bevatv.log.Logger;
import com.belnomex.bevatv.utils.CurrentAppInfoUtil;
import com.belnomex.bevatv.utils.NetUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

/**
 * 
 * @Description:VIP菜单详情接口 
 *
 */
public class VipMenuRequest implements BaseJsonRequest {

	/**
	 * Empty; callers must pass RequestParams through the overload below.
	 */
	@Override
	public void loadJsonData(String path, LoadJsonListener listener) {
		
	}

	@Override
	public void loadJsonData(String path, RequestParams params,
			LoadJsonListener listener) {
		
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
			client.post(path, params, new AsyncHttpResponseHandler(){

				@Override
				public void onSuccess(int statusCode, Header[] headers,
						byte[] responseBody) {
					String jsonStr = new String(responseBody);
					Logger.i("klaus===",jsonStr);
					Gson gson=new Gson();
					// Unlike the other requests, the whole body is mapped onto the bean with no
					// "data" unwrapping and no JSONException handling; a Gson parse error
					// leaves the bean null.
					VipMenuInfoBean vipMenuInfoBean;
					try {
						vipMenuInfoBean = gson.fromJson(jsonStr, VipMenuInfoBean.class);
					} catch (JsonParseException e) {
						vipMenuInfoBean = null;
					}
					
					// Both checks are needed: Gson returns null for an empty or "null" body, and a
					// reply without data leaves getData() null.
					if(vipMenuInfoBean != null && vipMenuInfoBean.getData() != null){
						
						listener.onEnd(vipMenuInfoBean.getData());
					}else{
						listener.onEnd(null);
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


}
