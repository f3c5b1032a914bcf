/*
 * Fetches an HTTP GET response body as a stream. The constructor asks the request for its URL
 * once, and getGetResponse sends a GET to that URL with fixed connect and read timeouts. It turns
 * transport failures, selected HTTP status codes and unreadable bodies into ServiceException
 * error-code strings. The caller receives the body stream, or null when the response has no
 * entity.
 */
package com.dravazo.devicesinfo.net;

import android.util.Log;

import com.dravazo.devicesinfo.exception.ServiceException;
import com.dravazo.devicesinfo.request.BaseGetRequest;

import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpGetConnector extends BaseHttpGetConnector {

	/**
	 * Both timeouts are in milliseconds, so the connect and read limits are each 5 seconds.
	 */
	private final int CONNECT_TIMEOUT = 5000;
	private final int READ_TIMEOUT = 5000;
	private String TAG = "HttpGetConnector";

	private String urlStr;

	@SuppressWarnings("unused")
	private HttpGetConnector() {

	}

	/**
	 * The URL is built once here, so every later getGetResponse call on this instance hits the
	 * same address.
	 */
	public HttpGetConnector(BaseGetRequest request) {
		this.urlStr = request.executeToREST();
		Log.i(TAG, this.urlStr);
	}

	@Override
	public InputStream getGetResponse() throws Exception {
		// A new client is created on each call, so no connection state is shared between calls.
		DefaultHttpClient client = new DefaultHttpClient();
		HttpGet get = new HttpGet(this.urlStr);// 创建HttpGet对象
		// 设置HTTP连接超时和读取超时
		HttpParams httpParameters = client.getParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters,
				CONNECT_TIMEOUT);
		HttpConnectionParams.setSoTimeout(httpParameters, READ_TIMEOUT);
		HttpResponse response = null;
		// Any failure while executing, including a timeout, becomes one error code, and the
		// original cause is not kept.
		try {
			response = client.execute(get);// 执行GET方法
		} catch (Exception e) {
			throw new ServiceException("E0000605");
		}

		int responseCode = response.getStatusLine().getStatusCode();
		// Only 404, 500 and 502 are mapped. Any other non-200 status, such as 403, falls through
		// and its body is returned as if it had succeeded.
		if (responseCode != 200) {
			if (responseCode == 404) {
				throw new ServiceException("E0000404");
			} else if (responseCode == 500) {
				throw new ServiceException("E0000500");
			} else if (responseCode == 502) {
				throw new ServiceException("E0000502");
			}

		}
		// 得到HttpEntity 对象 如果是服务器应答的输入流对象
		InputStream in = null;
		HttpEntity entity = response.getEntity();
		// With no entity, in stays null and null is returned to the parser.
		if (entity != null) {
			try {
				in = entity.getContent();
			} catch (Exception e) {
				throw new ServiceException("E0000600");
			}
			if (in == null) {
				throw new ServiceException("E0000600");
			}
		}
		// The stream is not closed here, so the caller owns it and must close it.
		return in;
	}

	@Override
	public InputStream getResponse() throws ServiceException {
		return null;
	}
}
