/*
 * Builds a new client for each call, with 5-second connect and read timeouts, encodes the
 * request's parameter map as a UTF-8 form body, and executes the POST. Every failure becomes a
 * ServiceException with a code: E0000605 when the request cannot be built or sent, E0000404,
 * E0000500 or E0000502 for those statuses, and E0000600 when the body cannot be opened.
 */
package com.dravazo.devicesinfo.net;

import android.util.Log;

import com.dravazo.devicesinfo.exception.ServiceException;
import com.dravazo.devicesinfo.request.BasePostRequest;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Posts a request's form fields to its URL over a fresh DefaultHttpClient, with the same error
 * codes as HttpGetConnector.
 */
public class HttpPostConnector extends BaseHttpGetConnector {

	private final int CONNECT_TIMEOUT = 5000;
	private final int READ_TIMEOUT = 5000;
	private String TAG = "HttpPostConnector";

	private BasePostRequest request;

	public HttpPostConnector(BasePostRequest request) {
		this.request = request;
		Log.i(TAG, request.getUrl());
	}

	@Override
	public InputStream getGetResponse() throws Exception {
		// This connector serves POST only.
		return null;
	}

	@Override
	public InputStream getResponse() throws ServiceException {
		DefaultHttpClient client = new DefaultHttpClient();
		HttpParams httpParameters = client.getParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, CONNECT_TIMEOUT);
		HttpConnectionParams.setSoTimeout(httpParameters, READ_TIMEOUT);
		HttpResponse response;
		try {
			HttpPost post = new HttpPost(request.getUrl());
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			for (Map.Entry<String, String> entry : request.getParams().entrySet()) {
				pairs.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
			}
			post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
			response = client.execute(post);
		} catch (Exception e) {
			throw new ServiceException("E0000605");
		}

		int responseCode = response.getStatusLine().getStatusCode();
		// Only these three statuses are treated as errors; any other, such as 403 or 503, falls
		// through and its body is returned.
		if (responseCode == 404) {
			throw new ServiceException("E0000404");
		} else if (responseCode == 500) {
			throw new ServiceException("E0000500");
		} else if (responseCode == 502) {
			throw new ServiceException("E0000502");
		}
		InputStream in = null;
		HttpEntity entity = response.getEntity();
		// A response without an entity returns null, which GetDevicesCodeParser turns into a null
		// result.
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
		// The caller owns the stream and must close it, as BaseParser.readString does.
		return in;
	}
}
