// Stand-in for the Letv commons network library's HttpRequestManager: runs UrlRequests on a
// background thread against the request's own URL. An answer is
// {"errorCode": ..., "message": ..., "data": ...}: an empty errorCode means success.
package com.letv.commons.net;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpRequestManager {

	private static final String TAG = "HttpRequestManager";
	/** The error code reported when the server could not be reached or answered badly. */
	private static final String CODE_FAILURE = "999";
	private static final int TIMEOUT = 10000;

	private static HttpRequestManager sInstance;

	private final ExecutorService executor = Executors.newSingleThreadExecutor();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Gson gson = new Gson();

	public static synchronized HttpRequestManager getInstance() {
		if (sInstance == null) {
			sInstance = new HttpRequestManager();
		}
		return sInstance;
	}

	public static <T> void execute(final UrlRequest request, final ResponseCallback<T> callback) {
		final HttpRequestManager manager = getInstance();
		manager.executor.execute(new Runnable() {
			@Override
			public void run() {
				manager.perform(request, callback);
			}
		});
	}

	private <T> void perform(UrlRequest request, final ResponseCallback<T> callback) {
		String errorCode;
		String message;
		try {
			JsonObject answer = new JsonParser().parse(load(request)).getAsJsonObject();
			errorCode = optString(answer, "errorCode");
			message = optString(answer, "message");
			if (errorCode.length() == 0) {
				final T result = gson.fromJson(answer.get("data"), callback.getType());
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.onSuccess(result);
					}
				});
				return;
			}
		} catch (Exception e) {
			Log.w(TAG, request.getUrl() + ": " + e);
			errorCode = CODE_FAILURE;
			message = String.valueOf(e.getMessage());
		}
		final String code = errorCode;
		final String msg = message;
		handler.post(new Runnable() {
			@Override
			public void run() {
				callback.onFailure(code, msg);
			}
		});
	}

	private String load(UrlRequest request) throws Exception {
		StringBuilder query = new StringBuilder();
		for (Map.Entry<String, String> entry : request.getParams().entrySet()) {
			if (query.length() > 0) {
				query.append('&');
			}
			query.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
		}
		boolean post = UrlRequest.METHOD_POST.equals(request.getMethod());
		String url = request.getUrl();
		if (!post && query.length() > 0) {
			url += (url.indexOf('?') < 0 ? "?" : "&") + query;
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			if (post) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(query.toString().getBytes("UTF-8"));
				out.close();
			}
			int status = conn.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK) {
				throw new Exception("HTTP " + status);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buff = new byte[1024];
			int len;
			while ((len = in.read(buff)) != -1) {
				body.write(buff, 0, len);
			}
			in.close();
			return body.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	private static String optString(JsonObject json, String key) {
		JsonElement element = json.get(key);
		return element == null || element.isJsonNull() ? "" : element.getAsString();
	}
}
