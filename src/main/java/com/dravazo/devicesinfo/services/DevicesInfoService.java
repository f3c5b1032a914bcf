/*
 * Gives network checks and a device-code lookup. isAvailable and checkNetwork test the active
 * connection, and checkNetwork turns an unusable network into an exception. getBoxCode wraps the
 * MAC and serial in a GET request, sends it through HttpGetConnector, and parses the body with
 * GetDevicesCodeParser. Every failure along that path is swallowed and becomes an empty code.
 * postEntities does the same for POST requests through HttpPostConnector.
 */
package com.dravazo.devicesinfo.services;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dravazo.devicesinfo.entity.BaseEntity;
import com.dravazo.devicesinfo.entity.GetDvicesCodeEntity;
import com.dravazo.devicesinfo.net.HttpGetConnector;
import com.dravazo.devicesinfo.net.HttpPostConnector;
import com.dravazo.devicesinfo.parser.BaseParser;
import com.dravazo.devicesinfo.parser.GetDevicesCodeParser;
import com.dravazo.devicesinfo.request.BaseGetRequest;
import com.dravazo.devicesinfo.request.BasePostRequest;
import com.dravazo.devicesinfo.request.GetDeviceCodeRequest;

public class DevicesInfoService {

	private static final String TAG = "ChinaRadioService";

	/**
	 * Returns false when there is no active network, or when it is not connected, or when it is
	 * roaming.
	 */
	public static boolean isAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if ((ni != null) && ni.isConnected() && !ni.isRoaming()) {
			return true;
		}
		return false;
	}

	/**
	 * Throws when isAvailable is false, so callers can stop before making any request.
	 */
	public void checkNetwork(Context context) throws Exception {

		if (!DevicesInfoService.isAvailable(context)) {
			throw new Exception("Net is not available!");
		}

	}

	/**
	 * 以Get方式获取实体
	 */
	private BaseEntity getEntities(BaseGetRequest request, BaseParser parser)
			throws Exception {
		// A fresh connector per call, so its URL always comes from this request.
		HttpGetConnector getConnector = new HttpGetConnector(request);

		return parser.executeToObject(getConnector.getGetResponse());
	}

	/**
	 * 以POST方式获取实体
	 */
	private BaseEntity postEntities(BasePostRequest request, BaseParser parser)
			throws Exception {
		HttpPostConnector postConnector = new HttpPostConnector(request);

		// The POST path reads through getResponse, not getGetResponse.
		return parser.executeToObject(postConnector.getResponse());
	}

	/**
	 * Returns "" when the request, the parse or the cast fails, or when the parser returns null.
	 * It does not actually throw despite its signature.
	 */
	public String getBoxCode(String deviceMac, String devicesSn) throws Exception {
		String getCode = "";
		try {
			BaseEntity res = this.getEntities(new GetDeviceCodeRequest(
					deviceMac, devicesSn), new GetDevicesCodeParser());
			if(res != null) {
				// The cast assumes GetDevicesCodeParser produces GetDvicesCodeEntity, and a
				// ClassCastException would be caught below.
				getCode = ((GetDvicesCodeEntity) res).getDevicesCode();
			}
		} catch (Exception e) {
			e.printStackTrace();
			getCode = "";
		}
		return getCode;
	}

}
