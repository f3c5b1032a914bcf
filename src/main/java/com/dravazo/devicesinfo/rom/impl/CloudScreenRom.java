/*
 * Reads the serial number, MAC and firmware version from one SystemInfoManager instance, which is
 * fetched the first time any getter runs and then shared. Each getter returns an empty string when
 * the remote call throws RemoteException. It returns the manager's value unchanged otherwise,
 * including null. Hardware version and WLAN MAC always return an empty string.
 */
package com.dravazo.devicesinfo.rom.impl;

import android.os.RemoteException;

import com.dravazo.devicesinfo.rom.Rom;
import com.dravazo.manager.SystemInfoManager;

/**
 * 云境
 *
 */
public class CloudScreenRom extends Rom {
	/**
	 * Lazily set by whichever getter runs first and reused after that.
	 */
	private SystemInfoManager systemInfoManager=null;
	@Override
	public String getSN() {
		if(systemInfoManager==null){
			systemInfoManager=SystemInfoManager.getSystemInfoManager();
		}
		String sn="";
		try {
			sn = systemInfoManager.getSnInfo();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return sn;
	}

	@Override
	public String getMac() {
		if(systemInfoManager==null){
			systemInfoManager=SystemInfoManager.getSystemInfoManager();
		}
		String mac="";
		try {
			mac = systemInfoManager.getMacInfo();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return mac;
	}

	@Override
	public String getSoftwareVersion() {
		if(systemInfoManager==null){
			systemInfoManager=SystemInfoManager.getSystemInfoManager();
		}
		String version="";
		try {
			version = systemInfoManager.getFirmwareVersion();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return version;
	}

	@Override
	public String getHardwareVersion() {
		return "";
	}

	@Override
	public String getWlanMac() {
		return "";
	}
}
