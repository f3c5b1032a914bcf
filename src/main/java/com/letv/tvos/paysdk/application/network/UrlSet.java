/*
 * Each method builds a new request from a ServerUrl address and named parameters; nothing is sent
 * here. Parameters that a caller chains onto the returned request with addParam, as the card
 * fragment does, travel with the rest.
 */
package com.letv.tvos.paysdk.application.network;

import android.content.Context;
import android.os.Build;

import com.letv.commons.net.UrlRequest;
import com.letv.tvos.paysdk.application.data.cache.SessionManager;
import com.letv.tvos.paysdk.appmodule.pay.model.BaseParamsModel;
import com.letv.tvos.paysdk.utils.DeviceUtil;

/**
 * The requests of the pay screens, on the addresses of ServerUrl.
 */
public class UrlSet {

	public static UrlRequest getTvClazzUrl(Context context) {
		return new UrlRequest(UrlRequest.METHOD_GET, ServerUrl.URL_TVCLAZZ)
				.addParam("model", Build.MODEL)
				.addParam("mac", DeviceUtil.getMacAddress(context));
	}

	public static UrlRequest getPaymentUrl(String sku, String coinEnable, String packageName) {
		return new UrlRequest(UrlRequest.METHOD_GET, ServerUrl.URL_PAYMENT)
				.addParam("sku", sku)
				.addParam("coinEnable", coinEnable)
				.addParam("packageName", packageName)
				.addParam("tvClazz", SessionManager.getTvClazz());
	}

	public static UrlRequest getVipListUrl() {
		return new UrlRequest(UrlRequest.METHOD_GET, ServerUrl.URL_VIP_LIST);
	}

	/**
	 * username and mac are separate parameters, so the order carries both the account and the
	 * box's own address.
	 */
	public static UrlRequest getVipOrderUrl(Context context, String ssoUidOrMac, String accessToken, String sku,
			String totalPrice) {
		return new UrlRequest(UrlRequest.METHOD_POST, ServerUrl.URL_CREATE_VIP_ORDER)
				.addParam("username", ssoUidOrMac)
				.addParam("accessToken", accessToken)
				.addParam("sku", sku)
				.addParam("totalPrice", totalPrice)
				.addParam("mac", DeviceUtil.getMacAddress(context));
	}

	/**
	 * Pays for the order of the model with the payment it names.
	 */
	public static UrlRequest getPayUrl(BaseParamsModel model) {
		return new UrlRequest(UrlRequest.METHOD_POST, ServerUrl.URL_PAY)
				.addParams(model.getParamsMap())
				.addParam("sku", model.getSku())
				.addParam("username", model.getSSOUidOrMac())
				.addParam("accessToken", model.getAccessToken())
				.addParam("orderNumber", model.getOrderNumber())
				.addParam("paymentChannelCode", model.getPaymentChannelCode());
	}

	public static UrlRequest getUserCoinUrl(String ssoUidOrMac, String accessToken) {
		return new UrlRequest(UrlRequest.METHOD_GET, ServerUrl.URL_USER_COIN)
				.addParam("username", ssoUidOrMac)
				.addParam("accessToken", accessToken);
	}
}
