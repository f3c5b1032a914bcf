/*
 * Reads a box's identity from its Rom once, in initDeviceInfo, and keeps it for the getters and
 * the device-code request. initDeviceInfo must run first, or mac, sn and the context are still
 * null. The model is read lazily and cached.
 */
package com.dravazo.devicesinfo.devices;

import android.content.Context;
import android.text.TextUtils;

import com.dravazo.devicesinfo.rom.Rom;
import com.dravazo.devicesinfo.services.DevicesInfoService;

/**
 * A box identified by its ROM's MAC and serial number; the device code is asked of the device-code
 * server with them.
 */
public class Device {

	private Rom rom;
	private Context context;
	private String mac;
	private String sn;
	private String model;

	public Device(Rom rom) {
		this.rom = rom;
	}

	public void initDeviceInfo(Context context) {
		this.context = context;
		mac = rom.getMac();
		// A ROM without a wired MAC is identified by its wireless one.
		if (TextUtils.isEmpty(mac)) {
			mac = rom.getWlanMac();
		}
		sn = rom.getSN();
	}

	public String getModel() {
		if (model == null) {
			model = Rom.getModel();
		}
		return model;
	}

	public String getMac() {
		return mac;
	}

	public String getSN() {
		return sn;
	}

	/**
	 * Blocks on the network; call it off the main thread. Throws when there is no network.
	 */
	public String getDeviceCode() throws Exception {
		DevicesInfoService service = new DevicesInfoService();
		service.checkNetwork(context);
		// Sends whichever MAC initDeviceInfo chose, wired or wireless.
		return service.getBoxCode(mac, sn);
	}
}
