/*
 * A process-wide singleton that builds one Device on first request and returns the same one
 * afterwards; the Rom subclass is chosen once, when that Device is built.
 */
package com.dravazo.devicesinfo.devices;

import android.os.ServiceManager;

import com.dravazo.devicesinfo.rom.Rom;
import com.dravazo.devicesinfo.rom.impl.CloudScreenRom;
import com.dravazo.devicesinfo.rom.impl.RTKRom;

public class DeviceFactory {

	private static DeviceFactory sFactory;

	private Device device;

	/**
	 * synchronized, so two threads cannot each create a factory.
	 */
	public static synchronized DeviceFactory getInstance() {
		if (sFactory == null) {
			sFactory = new DeviceFactory();
		}
		return sFactory;
	}

	/**
	 * A box that runs the "SystemInfoService" (CloudScreen) is read through it; any other box is
	 * read as an RTK box.
	 */
	public Device getDevice() {
		if (device == null) {
			Rom rom = ServiceManager.getService("SystemInfoService") != null ? new CloudScreenRom()
					: new RTKRom();
			device = new Device(rom);
		}
		return device;
	}
}
