/*
 * Scans the platform codec list again on each call and keeps no state.
 */
package com.evvator.tv.erge.util;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

public class PlayUtil {

	/**
	 * True when the box has a hardware H.264 decoder (not one of the platform's software codecs).
	 * Reads the codec list, so callers run it off the UI thread.
	 */
	public static boolean isHardCode() {
		MediaCodecInfo[] infos = new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos();
		// Encoders are skipped, and names are lower-cased before the prefix test. The first
		// remaining decoder that lists video/avc returns true, which ends the scan early.
		for (MediaCodecInfo info : infos) {
			if (info.isEncoder()) {
				continue;
			}
			String name = info.getName().toLowerCase();
			if (name.startsWith("omx.google.") || name.startsWith("c2.android.")) {
				continue;
			}
			for (String type : info.getSupportedTypes()) {
				if ("video/avc".equalsIgnoreCase(type)) {
					return true;
				}
			}
		}
		return false;
	}
}
