/*
 * Fetches the TV class asynchronously. SessionManager is initialised before the request, and on
 * success the answer is stored there before the listener hears of it. On failure, the server code
 * is turned into a local ErrorEnum code.
 */
package com.letv.tvos.paysdk.utils;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.letv.commons.net.HttpRequestManager;
import com.letv.commons.net.ResponseCallback;
import com.letv.tvos.paysdk.application.data.cache.SessionManager;
import com.letv.tvos.paysdk.application.network.UrlSet;
import com.letv.tvos.paysdk.constant.ErrorEnum;
import com.letv.tvos.paysdk.interfaces.OnRequestTvClazzListener;

public class LeTvUtils {

	/**
	 * Asks the game center which class of TV this box is, keeps the answer in SessionManager and
	 * tells the listener.
	 */
	public static void getTvClazzFromServer(Context context, final OnRequestTvClazzListener listener) {
		SessionManager.init(context);
		// The TypeToken tells the response parser to deliver the body as a String.
		HttpRequestManager.execute(UrlSet.getTvClazzUrl(context),
				new ResponseCallback<String>(new TypeToken<String>() {
				}.getType()) {
					@Override
					public void onSuccess(String tvClazz) {
						SessionManager.setTvClazz(tvClazz);
						// The class is stored before the listener runs, so the listener can
						// already read it from SessionManager.
						listener.onResponseTvClazzSuccess();
					}

					@Override
					public void onFailure(String errorCode, String errorMessage) {
						// CODE_999 is the fallback for unmatched codes; the loop never breaks, so
						// the last matching entry decides.
						int code = ErrorEnum.CODE_999.getLocalErrorCode();
						for (ErrorEnum error : ErrorEnum.values()) {
							if (error.getErrorCode().equals(errorCode)) {
								code = error.getLocalErrorCode();
							}
						}
						listener.onResponseTvClazzFailure(code);
					}
				});
	}
}
