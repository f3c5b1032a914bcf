/*
 * Builds the device-code lookup URL from a MAC and serial number and passes it through
 * SystemUtil.withApiHost using the application context.
 */
package com.dravazo.devicesinfo.request;

import com.belnomex.bevatv.base.BVApplication;
import com.belnomex.bevatv.utils.SystemUtil;

public class GetDeviceCodeRequest extends BaseGetRequest {

	@SuppressWarnings("unused")
	private String deviceMac;
	@SuppressWarnings("unused")
	private String devicesSn;

	public GetDeviceCodeRequest(String deviceMac, String devicesSn) {
		this.deviceMac = deviceMac;
		this.devicesSn = devicesSn;
	}

	@Override
	public String executeToREST() {
		return SystemUtil.withApiHost(BVApplication.getContext(), String
				.format("http://deviceapi.example/device/code.json?mac=%S&sn=%S", deviceMac, devicesSn));
	}

}
