/*
 * Fetches ad data over HTTP GET and turns the response into an AdInfo, with a concrete subclass
 * doing the final text-to-data conversion through convertAdData. getAdData builds a client from
 * the retry and timeout settings, builds the URL from the request parameters, checks the status
 * code, reads the body into one string, tells the client's listener how the request went, and then
 * converts the body. getThirdPartyAdData follows the same request steps but hands the raw stream
 * to an XML converter instead. Both methods keep the client and request in shared fields so that
 * closeConnection, and destroy through it, can abort and release them.
 */
package com.letv.adlib.model.services;

import com.letv.adlib.managers.debugger.ARKDebugManager;
import com.letv.adlib.model.ad.common.AdInfo;
import com.letv.adlib.model.ad.converters.CommonAdDataConverter;
import com.letv.adlib.model.ad.vast.VASTInfo;
import com.letv.adlib.model.exceptions.RequestArkException;
import com.letv.adlib.model.request.AdReqParam;
import com.letv.adlib.model.request.HClientParams;
import com.letv.adlib.model.request.SimpleAdReqParams;
import com.letv.adlib.model.utils.AdReqUrlUtil;
import com.letv.adlib.model.utils.HttpClientFactory;
import com.letv.adlib.model.video.BaseClientInfo;
import com.letv.ads.constant.ArkGlobal;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

public  abstract class BaseAdService<E> implements IAdDataService<E> {
		
	private static final String TAG = "BaseAdService";

	/**
	 * Both fields are overwritten by each fetch, so an instance holds one request at a time.
	 */
	protected HttpClient _httpClient;
	protected HttpGet _request;
	
	/**
	 * Aborts before shutting down the connection manager, and nulls both fields so a second call
	 * does nothing.
	 */
	protected void closeConnection() {
		if (_request != null) {
			_request.abort();
			_request = null;
		}
		if (_httpClient != null) {
			_httpClient.getConnectionManager().shutdown();
			_httpClient = null;
		}
	}
	
	@Override
	public void destroy() {
		closeConnection();
	}
	
	@Override
	public AdInfo getAdData(AdReqParam param)throws Exception{
		ARKDebugManager.showArkDebugInfo(TAG, "entry of getAdData");
		
		AdInfo adInfioReturn = null;
		
		// 创建 httpClient
		HClientParams httpClientParams = new HClientParams();
		httpClientParams.retryCount = ArkGlobal.ARK_RETRYLIMIT;
		httpClientParams.requestSendRetryEnabled = true;
		// The timeout constant is scaled by 1000, so a value of 5 becomes 5000.
		httpClientParams.timeout = ArkGlobal.ARK_TIMEOUT * 1000;
		_httpClient = HttpClientFactory.createHttpClient(httpClientParams);
		
		// 准备请求
		String requestURL = AdReqUrlUtil.generateReqUrl(param);
		_request = new HttpGet(requestURL);
		ARKDebugManager.setNativeLog(" Request Ad URL:" + requestURL);
		
		HttpResponse response = null;
		
		try {
			response = _httpClient.execute(_request);
			if(response!=null){
				int statusCode=response.getStatusLine().getStatusCode();
				ARKDebugManager.setNativeLog(" Request Ad URL: statusCode " + statusCode);
				// Any 3xx, 4xx or 5xx status counts as a failure, so redirects are not followed as
				// success here.
				if(statusCode >= 300){
					// This exception is caught by the generic catch below, which notifies the
					// listener and then rethrows it unchanged rather than wrapping it again.
					throw new RequestArkException(statusCode,param.ct.value());	
				}
			}
		} catch (ClientProtocolException e) {
			onAdDataReturn(param.simpreReqParmas.clientInfo, e.getMessage(), param.simpreReqParmas);
			ARKDebugManager.showArkErrorInfo("获取数据出错-ClientProtocolException-"	, e);
			throw new RequestArkException(e,param.ct.value());
		} catch (IOException e) {
			onAdDataReturn(param.simpreReqParmas.clientInfo, e.getMessage(), param.simpreReqParmas);
			ARKDebugManager.showArkErrorInfo("获取数据出错-IOException1-"	, e);
			throw new RequestArkException(e,param.ct.value());
		}catch(Exception e){
			onAdDataReturn(param.simpreReqParmas.clientInfo, e.getMessage(), param.simpreReqParmas);
			ARKDebugManager.showArkErrorInfo("获取数据出错-Exception1-"	, e);
			if(e instanceof  RequestArkException){
				throw e;
			}else{
				throw new RequestArkException(e,param.ct.value());
			}
		}
		
		// 获取响应流
		InputStream inputStream = null;
		try {
			inputStream = response.getEntity().
					getContent();
		} catch (IllegalStateException e) {
			
			onAdDataReturn(param.simpreReqParmas.clientInfo, e.getMessage(), param.simpreReqParmas);
			ARKDebugManager.showArkErrorInfo("获取数据出错-IllegalStateException-"	, e);
			throw new RequestArkException(e,param.ct.value());
			
		} catch (IOException e) {
			onAdDataReturn(param.simpreReqParmas.clientInfo, e.getMessage(), param.simpreReqParmas);
			ARKDebugManager.showArkErrorInfo("获取数据出错-IOException2-"	, e);
			throw new RequestArkException(e,param.ct.value());
		}
		
		// 转换为 json 字符串
		StringBuilder builder = new StringBuilder();
		
		try {
			// readLine drops line terminators, so a multi-line body is joined into one string with
			// no newlines between lines.
			BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
			String line  = reader.readLine();
			while (line != null) {
				builder.append(line);
				line = reader.readLine();
			}
			ARKDebugManager.setNativeLog(builder.toString());
			reader.close();
		} catch (IOException e) {			
			onAdDataReturn(param.simpreReqParmas.clientInfo, e.getMessage(), param.simpreReqParmas);
			throw new RequestArkException(e,param.ct.value());
		}
		
		// The success notice is sent before conversion, so the listener hears "AdData Return OK"
		// even if convertAdData then fails.
		onAdDataReturn(param.simpreReqParmas.clientInfo, "AdData Return OK", param.simpreReqParmas);
		
		// 转换为业务数据
		try {
			boolean isSaveData = param.isSaveData;
			String adData = builder.toString();
			// Conversion is left to the subclass; any failure that is not already a
			// RequestArkException is wrapped with the request's ct value.
			adInfioReturn = convertAdData(adData,param);			
		}catch (Exception e) {
			if(e instanceof  RequestArkException){
				throw e;
			}else{
				throw new RequestArkException(e,param.ct.value());
			}
		}finally{
			// The client is released here only after conversion, whether it succeeds or throws.
			closeConnection();
			ARKDebugManager.showArkDebugInfo(TAG, "end of getAdData");
		}
		 
		return adInfioReturn;		
	}
	
	/**
	 * 调用第三方的广告数据接口。
	 * @param adReqUrl 请求url串。
	 * @param arkPlayMode 广告播放模式。
	 * @return 第三方的广告数据。
	 */
	public VASTInfo getThirdPartyAdData(String adReqUrl, String arkPlayMode)throws Exception{
		// Uses the factory's default settings, with none of the retry or timeout settings that
		// getAdData applies.
		_httpClient = HttpClientFactory.createHttpClient();
		_request = new HttpGet(adReqUrl);

        HttpResponse response;
        try {
			response = _httpClient.execute(_request);
			
			if(response!=null){
				int statusCode=response.getStatusLine().getStatusCode();
				if(statusCode >= 300){
					// The status check and every wrapped exception in this method pass the fixed
					// value "2" where getAdData passes param.ct.value().
					throw new RequestArkException(statusCode,"2");
				}
			}
		} catch (ClientProtocolException e) {
			ARKDebugManager.showArkErrorInfo("获取数据出错", e);
			throw new RequestArkException(e,"2");
		} catch (IOException e) {
			ARKDebugManager.showArkErrorInfo("获取数据出错", e);
			throw new RequestArkException(e,"2");
		}catch(Exception e){
			if(e instanceof  RequestArkException){
				throw e;
			}else{
				throw new RequestArkException(e,"2");
			}
		}

        try {
                InputStream inputStream = response.getEntity()
                                .getContent();
        
                // The stream is handed straight to the XML converter with the play mode, with no
                // string buffering in between.
                return CommonAdDataConverter.getAdVastInfoByXml(inputStream,arkPlayMode);
        } catch (IllegalStateException e) {
                ARKDebugManager.showArkErrorInfo("获取数据出错", e);
                throw new RequestArkException(e,"2");
        } catch (IOException e) {
                ARKDebugManager.showArkErrorInfo("获取数据出错", e);
                throw new RequestArkException(e,"2");
        }
        finally{
        	// This finally covers only the stream and parse step, so the connection is released
        	// after the converter returns or throws.
        	closeConnection();
        }
	}
	
	/**
	 * 通知监听者广告数据返回状态
	 */
	private void onAdDataReturn(BaseClientInfo clientInfo,
			String mesInfo, SimpleAdReqParams reqParmas) {
		// Without a listener the notice is dropped; otherwise the message is wrapped, so "AdData
		// Return OK" arrives as "AdReq(AdData Return OK)" with the current time in milliseconds.
		if(clientInfo.adServiceListener != null) {
			clientInfo.adServiceListener.onAdDataReturn(clientInfo.getUserPlayVideoId(),clientInfo.getVid(),
					System.currentTimeMillis(), "AdReq(" + mesInfo + ")");
		}
	}

	/**
	 * Subclasses map the raw response text to an AdInfo and may use the request parameters to do
	 * so.
	 */
	abstract AdInfo convertAdData(String adData, AdReqParam param) throws Exception;
	
	
	
}
