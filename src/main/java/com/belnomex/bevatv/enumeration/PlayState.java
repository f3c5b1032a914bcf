/*
 * Player lifecycle states as plain constants, with no attached data.
 */
package com.belnomex.bevatv.enumeration;

/**
 * 播放器播放状态
 */
public enum PlayState {
	PLAYER_IDLE,

	PLAYER_PREPARING,

	PLAYER_PREPARED
}
