/*
 * Applies player tuning settings to an IPlayer when it is a MediaPlayerPlus, casting it and
 * forwarding to that class's setters. Any other player, or null, is silently ignored, so callers
 * need no type check of their own.
 */
package com.letv.universal.play.util;

import com.letv.universal.iplay.IPlayer;
import com.letv.universal.playercore.MediaPlayerPlus;

/**
 * 播放器参数工具类
 */
public class PlayerParamsHelper {

	/**
	 * MediaPlayerPlus.setDecoder reads these fields at call time: value 0 maps to decoder type 0
	 * and value 1 to type 1, while value 2 matches neither branch and changes nothing.
	 */
	public static int HARDWARE_DECODER = 0;// 硬解
	public static int SOFTWARE_DECODER = 1;// 软解
	public static int SYSTEM_PLAYER_DECODER = 2;//系统播放器
	/**
	 * 设置解码器
	 *
	 */
	@Deprecated
	public static void setDecoder(IPlayer player, int decoderType) {
		if (isMediaPlayerPlus(player)) {
			((MediaPlayerPlus) player).setDecoder(decoderType);
		}
	}

	/**
	 * 通知播放器Surface尺寸改变了 仅仅KK系统播放器可用此方法
	 * 
	 * @param player
	 */
	public static void setViewSizeChange(IPlayer player, int width, int height) {
		if (isMediaPlayerPlus(player)) {
			((MediaPlayerPlus) player).notifySurfaceChange();
		}
	}

	/**
	 * 设置预加载缓冲区大小 仅仅KK系统播放器可用此方法
	 * 
	 * @param player
	 */
	public static void setPreCache(IPlayer player, int cacheSize) {
		if (isMediaPlayerPlus(player)) {
			((MediaPlayerPlus) player).setCachePreSize(cacheSize);
		}
	}

	/**
	 * 设置最大缓存区大小 仅仅KK系统播放器可用此方法
	 * 
	 * @param player
	 */
	public static void setMaxCache(IPlayer player, int cacheSize) {
		if (isMediaPlayerPlus(player)) {
			((MediaPlayerPlus) player).setCacheMaxSize(cacheSize);
		}
	}

	/**
	 * 设置播放器日志输出级别，当前不做任何处理
	 * 
	 * @param player
	 */
	public static void setDebugLevel(IPlayer player, int logLevel) {
	}

	/**
	 * False for null or for any IPlayer other than MediaPlayerPlus, which turns each setter into a
	 * no-op for those players.
	 */
	private static boolean isMediaPlayerPlus(IPlayer player) {
		if (player == null
				|| !(player instanceof MediaPlayerPlus)) {
			return false;
		}
		return true;
	}

	/**
	 * 设置KK系统播放器缓冲区参数
	 * 
	 * @param lowerWaterMark
	 *            低水位
	 * @param higherWaterMark
	 *            高水位
	 */
	public static void setWaterMark(IPlayer player, int lowerWaterMark,
			int higherWaterMark) {
		// The argument order is swapped because MediaPlayerPlus.setCacheWatermark takes the higher
		// mark first, so setWaterMark(p, 10, 90) calls setCacheWatermark(90, 10).
		if (isMediaPlayerPlus(player)) {
			((MediaPlayerPlus) player).setCacheWatermark(higherWaterMark,
					lowerWaterMark);
		}
	}

}
