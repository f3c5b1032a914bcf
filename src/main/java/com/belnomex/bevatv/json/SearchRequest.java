/*
 * Fetches search results with a GET, reads the data object as a SearchResultBean, and passes on
 * only what its video section's getData() returns. For any non-empty path the listener gets
 * onStart, then onEnd with that value, or null when the video section is missing or the HTTP call
 * fails.
 */
package com.belnomex.bevatv.json;

import android.text.TextUtils;

import com.belnomex.bevatv.base.BaseApplication;
import com.belnomex.bevatv.bean.SearchResultBean;
import com.belnomex.bevatv.constant.Constant;
import com.belnomex.bevatv.utils.CurrentAppInfoUtil;
import com.belnomex.bevatv.utils.NetUtil;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchRequest implements BaseJsonRequest {
	
	public SearchRequest() {

	}
	
	public void loadJsonData(String path,LoadJsonListener listener) {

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
					try {
						JSONObject json=new JSONObject(new String(responseBody));
						String jsonArray=json.getString("data");
						
						Gson gson=new Gson();
						SearchResultBean search=gson.fromJson(jsonArray, SearchResultBean.class);
						// Only the video section is null-checked; if it exists but its data is
						// null, onEnd still gets null through this first branch.
						if(search!=null&&search.getVideo()!=null){
							
							listener.onEnd(search.getVideo().getData());
						}else{
							listener.onEnd(null);
						}
						
					} catch (JSONException e) {
						// A body that is not JSON ends here with no onEnd call, as does a missing
						// network, so in those cases the listener is left after onStart with no
						// onEnd.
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
	 * Empty; searches go through the overload that takes only a path.
	 */
	@Override
	public void loadJsonData(String path, RequestParams params, LoadJsonListener listener) {
		
	}

}
