/*
 * Links a VIP cell's checkbox, name and price views to the VipModel it shows, so click handling
 * can reach every cell's box.
 */
package com.letv.tvos.paysdk.appmodule.pay.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

import com.letv.tvos.paysdk.appmodule.pay.model.VipModel;

/**
 * Tag of a VIP item.
 */
public class VipItemHolder {
	public CheckBox checkBox;
	public TextView name;
	public TextView price;
	public VipModel vip;
}
