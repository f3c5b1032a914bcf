/*
 * Builds VIP request parameters from a username, access token and nick name. Master is fixed to
 * MASTER_LETV and the SKU is marked available.
 */
package com.letv.tvos.paysdk.appmodule.pay.model;

import java.io.Serializable;

/**
 * vip 业务参数
 * 
 */
public class VipParamsModel extends BaseParamsModel implements Serializable {
	private static final long serialVersionUID = -2755007798354940319L;

	public VipParamsModel(String username, String accessToken, String nickName) {
		// Creates the map first so that the username and token setters record their values.
		createParamsMap();
		setSSOUidOrMac(username);
		setAccessToken(accessToken);
		// The nick name is kept only in its field and is never added to the map.
		setNickName(nickName);
		setMaster(BaseParamsModel.MASTER_LETV);
		this.setSkuAvailable(true);
	}
}
