package com.belnomex.bevatv.json;

import com.loopj.android.http.RequestParams;

public interface BaseJsonRequest {

	/**
	 * 异步请求
	 * @param url
	 * @param listener
	 */
	public void loadJsonData(String url, LoadJsonListener listener);
	
	/**
	 * 封装参数异步请求
	 * @param url
	 * @param params
	 * @param listener
	 */
	public void loadJsonData(String url, RequestParams params, LoadJsonListener listener);
	
	/**
	 * 监听异步请求开始与结束
	 * @param <T>
	 *
	 */
	interface LoadJsonListener<T>{
		/**
		 * Called once a request with a non-empty url is accepted, before any network check.
		 */
		void onStart();
		/**
		 * Receives null on failure; implementations may call it more than once or not at all.
		 */
		void onEnd(T bean);
	}
}
