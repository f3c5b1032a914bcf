/*
 * Holds buyer and order details and a string map of request parameters that subclasses fill from
 * their setters. The map does not exist until createParamsMap is called. Before that,
 * addParamsToMap drops entries without error and getParamsMap returns null. The nick name, order
 * number, callback params, payment name and SKU flag set here are stored in fields only and never
 * reach the map.
 */
package com.letv.tvos.paysdk.appmodule.pay.model;

import com.letv.tvos.paysdk.interfaces.ParamsToMapInterface;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 定制模块基础参数类 继承此类,并添加要定制的参数
 */
public class BaseCustomModel implements ParamsToMapInterface, Serializable {
	private static final long serialVersionUID = 1995911241658667295L;
	/**
	 * Parameter map shared with subclasses; it stays null until createParamsMap runs.
	 */
	private Map<String, String> map;

	private String nickName;
	private String orderNumber;
	private String customCallbackParams;
	private String paymentName;
	private boolean skuAvailable;

	public String getCustomCallbackParams() {
		return customCallbackParams;
	}

	public String getNickName() {
		return nickName;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public String getPaymentName() {
		return paymentName;
	}

	@Override
	public void addParamsToMap(String key, String param) {
		// The null check turns calls made before createParamsMap into no-ops instead of a
		// NullPointerException.
		if (map != null) {
			map.put(key, param);
		}
	}

	@Override
	public void createParamsMap() {
		// Each call swaps in a new empty map, so any entries added earlier are lost.
		map = new HashMap<String, String>();
	}

	@Override
	public Map<String, String> getParamsMap() {
		return map;
	}

	public boolean isSkuAvailable() {
		return skuAvailable;
	}

	public void setCustomCallbackParams(String customCallbackParams) {
		this.customCallbackParams = customCallbackParams;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public void setPaymentName(String paymentName) {
		this.paymentName = paymentName;
	}
	
	public void setSkuAvailable(boolean skuAvailable) {
		this.skuAvailable = skuAvailable;
	}
}
