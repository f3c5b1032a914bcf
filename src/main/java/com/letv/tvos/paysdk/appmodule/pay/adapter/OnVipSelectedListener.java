/*
 * Lets the VIP pages report the chosen VipModel and how focus left a page.
 */
package com.letv.tvos.paysdk.appmodule.pay.adapter;

import com.letv.tvos.paysdk.appmodule.pay.model.VipModel;

public interface OnVipSelectedListener {

	void onVipSelected(VipModel vip);

	/**
	 * Whether focus leaving a page to the left comes from a lower row.
	 */
	void setFocusFromEnd(boolean focusFromEnd);
}
