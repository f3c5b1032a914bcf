/*
 * Two play modes, each holding a checked icon, an unchecked icon and a name string resource ID.
 * nextMode toggles between them, so repeated calls cycle LOOPMODE, SINGLEMODE, LOOPMODE.
 */
package com.belnomex.bevatv.enumeration;

import com.evvator.tv.erge.R;

/**
 * 播放模式枚举
 *
 */
public enum PlayMode {
	LOOPMODE(R.drawable.btn_loop_play_selector, R.mipmap.loop_checked_unfocus, R.string.loop) {
		@Override
		public PlayMode nextMode() {
			return SINGLEMODE;
		}
	},
	/** 单集循环 **/
	SINGLEMODE(R.drawable.btn_play_single_check_selector, R.drawable.btn_play_single_uncheck_selector, R.string.single) {
		@Override
		public PlayMode nextMode() {
			return LOOPMODE;
		}
	};


	PlayMode(int checkedId, int uncheckedId, int modeName) {
		this.checkedId = checkedId;
		this.uncheckedId = uncheckedId;
		this.modeName = modeName;
	}

	private int checkedId;
	private int uncheckedId;
	private int modeName;

	/**
	 * Each constant overrides this to return the other constant, so a mode button can switch with
	 * one call.
	 */
	public abstract PlayMode nextMode();

	public int getCheckedIconResources() {
		return checkedId;
	}

	public int getUnCheckedIconResources() {
		return uncheckedId;
	}
	
	public int getModeName() {
		return modeName;
	}

}
