/*
 * Runs when the payment list request answers. Success puts a fresh adapter on the activity's list;
 * failure shows the localized message with the code in brackets. Both paths hide the loading
 * circle first.
 */
package com.letv.tvos.paysdk.appmodule.pay;

import com.letv.commons.net.ResponseCallback;
import com.letv.tvos.paysdk.appmodule.pay.adapter.PaymentListAdapter;
import com.letv.tvos.paysdk.appmodule.pay.model.PaymentModel;
import com.letv.tvos.paysdk.utils.ErrorUtils;
import com.letv.tvos.paysdk.utils.ToastUtil;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Fills the cashier's payment list; its rows take the focus themselves.
 */
class PaymentResponseCallback extends ResponseCallback<List<PaymentModel>> {

	private final PayHomeActivity activity;

	PaymentResponseCallback(PayHomeActivity activity, Type type) {
		super(type);
		this.activity = activity;
	}

	@Override
	public void onSuccess(List<PaymentModel> payments) {
		activity.hideLoading();
		activity.paymentAdapter = new PaymentListAdapter(activity, payments, activity);
		// setItemsCanFocus lets focus go to views inside a row instead of the row itself, and
		// requestFocus then places it on the list.
		activity.listView.setItemsCanFocus(true);
		activity.listView.setAdapter(activity.paymentAdapter);
		activity.listView.requestFocus();
	}

	@Override
	public void onFailure(String errorCode, String errorMessage) {
		activity.hideLoading();
		ToastUtil.showToast(activity,
				ErrorUtils.convertToLocalErrorMessage(errorCode, errorMessage) + "(" + errorCode + ")");
	}
}
