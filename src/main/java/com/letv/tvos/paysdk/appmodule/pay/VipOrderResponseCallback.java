/*
 * The sku is fixed when the order is requested. It is written into the VIP screen's shared params
 * model, together with the returned order number, before the cashier starts, so the cashier pays
 * exactly that order.
 */
package com.letv.tvos.paysdk.appmodule.pay;

import com.letv.commons.net.ResponseCallback;

import java.lang.reflect.Type;

/**
 * The VIP order is made: the cashier is opened for it.
 */
class VipOrderResponseCallback extends ResponseCallback<String> {

	private final VipChooseActivity activity;
	private final String sku;

	VipOrderResponseCallback(VipChooseActivity activity, Type type, String sku) {
		super(type);
		this.activity = activity;
		this.sku = sku;
	}

	@Override
	public void onSuccess(String orderNumber) {
		activity.hideLoading();
		activity.paramsModel.setSku(sku);
		activity.paramsModel.setOrderNumber(orderNumber);
		PayHomeActivity.start(activity, activity.paramsModel);
	}

	@Override
	public void onFailure(String errorCode, String errorMessage) {
		activity.hideLoading();
		activity.showErrorToast(errorCode, errorMessage);
	}
}
