/*
 * Plain data; amount is the price that VipGridAdapter shows after a yuan sign.
 */
package com.letv.tvos.paysdk.appmodule.pay.model;

/**
 * A VIP product of the game center's member list.
 */
public class VipModel {
	public String sku;
	public String name;
	public double amount;
}
