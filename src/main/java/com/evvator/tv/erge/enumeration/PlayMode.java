/*
 * Two play modes that alternate through nextMode, LOOPMODE to SINGLEMODE and back, each carrying a
 * checked icon id, an unchecked icon id and a string resource id for its name.
 */
package com.evvator.tv.erge.enumeration;

import com.evvator.tv.erge.R;

public enum PlayMode {
	LOOPMODE(R.drawable.loop_check_select, R.drawable.loop_checked_unfocuse, R.string.loop ) {
		@Override
		public PlayMode nextMode() {
			return SINGLEMODE;
		}
		
	},
	
	SINGLEMODE(R.drawable.single_check_select, R.drawable.single_uncheck_select, R.string.single) {
		@Override
		public PlayMode nextMode() {
			return LOOPMODE;
		}
	};
	
	public abstract PlayMode nextMode();  
	
	/**
	 * Resource ids come from each constant's declaration; the getters return them unchanged, and
	 * modeName holds a string resource id, not text.
	 */
	private int checkedId;
	private int uncheckedId;
	private int modeName;
	
	private PlayMode(int checkedId, int uncheckedId, int modeName) {
		this.checkedId = checkedId;
		this.uncheckedId = uncheckedId;
		this.modeName = modeName;
	}
	
	public int getCheckedIconResources()
	{
		return this.checkedId;
	}
	
	public int getUnCheckedIconResources()
	{
		return this.uncheckedId;
	}
	
	public int getModeName()
	{
		return this.modeName;
	}
	
}
