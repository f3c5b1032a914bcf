/*
 * Builds the parameters for a coin-currency purchase. The constructor creates the map first so
 * that each later setter records its value. It then fixes master to MASTER_LETV and marks the SKU
 * available. The override methods add no behavior; they delegate to the base class.
 */
package com.letv.tvos.paysdk.appmodule.pay.model;

import java.io.Serializable;

/**
 * 乐币商品业务参数
 * 
 */
public class CoinParamsModel extends BaseParamsModel implements Serializable {
	private static final long serialVersionUID = -3299829142985344254L;
	
	public CoinParamsModel(String sku, Integer orderInvalidTime,
			Integer payInvalidTime, Long orderCreateTime) {
		// Must run before the setters below, otherwise none of their values would reach the map.
		createParamsMap();
		setSku(sku);
		setOrderInvalidTime(orderInvalidTime);
		setPayInvalidTime(payInvalidTime);
		setOrderCreateTime(orderCreateTime);
		setMaster(BaseParamsModel.MASTER_LETV);
		// The availability flag is stored only in the field and never in the map.
		this.setSkuAvailable(true);
	}
	
	@Override
	public void setAccessToken(String accessToken) {
		super.setAccessToken(accessToken);
	}
	
	@Override
	public void setCallbackUrl(String callbackUrl) {
		super.setCallbackUrl(callbackUrl);
	}

	/**
	 * Alias that stores the SSO uid under the "username" key.
	 */
	public void setSSOUid(String ssoUid) {
		super.setSSOUidOrMac(ssoUid);
	}

}
