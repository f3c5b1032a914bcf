/*
 * Reads box identity straight from the kernel's sysfs files.
 */
package com.dravazo.devicesinfo.util;

import java.io.BufferedReader;
import java.io.FileReader;

public class DevicesInfoUtils {

	/**
	 * Reads the wireless interface's MAC from sysfs; throws when the box has no wlan0.
	 */
	public static String getBoxDeviceWlanMac() throws Exception {
		BufferedReader reader = new BufferedReader(new FileReader("/sys/class/net/wlan0/address"));
		try {
			// trim drops the trailing newline the file ends with; an empty file makes readLine
			// return null and this line throw.
			return reader.readLine().trim();
		} finally {
			reader.close();
		}
	}
}
