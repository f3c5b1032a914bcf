/*
 * Runs an ad request off the UI thread and passes the result to a Handler. doInBackground builds
 * an AppAdDataService around a new AdDataService for the first request parameter and swallows any
 * exception, which leaves the result null. onPostExecute then logs the ad count and sends a
 * Message whose obj is the result, which may be null.
 */
package com.letv.adlib.model.tasks;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.letv.adlib.model.ad.common.AdInfo;
import com.letv.adlib.model.request.SimpleAdReqParams;
import com.letv.adlib.model.services.AdDataService;
import com.letv.adlib.model.services.AppAdDataService;

public class GetAdDataTask  extends AsyncTask<SimpleAdReqParams, Void, AdInfo>{

	private Handler	_handler;
	
	public GetAdDataTask(Handler handler){
		_handler = handler;
	}

	@Override
	protected AdInfo doInBackground(SimpleAdReqParams... params) {
		
		// Only the first argument is used, and execute must be given at least one.
		SimpleAdReqParams reqParam = params[0];
		AdInfo adInfo = null;
		try {
			
			AppAdDataService<AdDataService> appAdDataService = new AppAdDataService<AdDataService>();
			adInfo = appAdDataService.getAdData(reqParam, new AdDataService());
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return adInfo;
	}
	
	@Override
	protected void onPostExecute(AdInfo result) {
		
		Message msg = new Message();
		
		if (result != null && result.adList != null)
			System.out.println("已经获取到广告数据 - 数目 - " + result.adList.size());
		else 
			System.out.println("GetAdDataTask::onPostExecute() 没得到可用的广告数据");
		
		msg.obj = result;
		
		// Receivers must check msg.obj for null, since a failed request still sends a message.
		_handler.sendMessage(msg);
	}

}
