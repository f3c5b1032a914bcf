/*
 * Each subclass reads the serial, the MACs and the versions in its own way; only the model is
 * shared, read from Build.
 */
package com.dravazo.devicesinfo.rom;

import android.os.Build;

/**
 * Where a box's ROM keeps its identity; each kind of box has its own subclass.
 */
public abstract class Rom {

	public abstract String getSN();

	public abstract String getMac();

	public abstract String getSoftwareVersion();

	public abstract String getHardwareVersion();

	public abstract String getWlanMac();

	/**
	 * The product model the ROM was built with.
	 */
	public static String getModel() {
		return Build.MODEL;
	}
}
