/*
 * Reports only the WLAN MAC, taken from DevicesInfoUtils. The other four identifiers always return
 * an empty string, and any failure while reading the WLAN MAC is logged and also yields an empty
 * string.
 */
package com.dravazo.devicesinfo.rom.impl;

import android.util.Log;

import com.dravazo.devicesinfo.rom.Rom;
import com.dravazo.devicesinfo.util.DevicesInfoUtils;

public class RTKRom extends Rom {

	private static final String TAG = "RTKRom";
	@Override
	public String getSN() {
		return "";
	}

	@Override
	public String getMac() {
		return "";
	}

	@Override
	public String getSoftwareVersion() {
		return "";
	}

	@Override
	public String getHardwareVersion() {
		return "";
	}

	@Override
	public String getWlanMac() {
		// Catching Exception covers both checked and runtime failures, so callers never see a
		// throw from here.
		try {
			return DevicesInfoUtils.getBoxDeviceWlanMac();
		} catch (Exception e) {
			Log.e(TAG, "Get wlanMac error!");
			return "";
		}
	}

}
