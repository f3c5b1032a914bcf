/*
 * Subclasses get the order model and the chosen payment in onCreate, before their views exist, and
 * then send a pay request through requestPay or payWithLoading. requestPay records the payment as
 * the account's last one before sending and drops replies that arrive after the fragment has left
 * its activity. payWithLoading builds on it to drive the cashier's loading dialog and to close the
 * cashier on success. It casts the host to PayHomeActivity, so these fragments must live there.
 */
package com.letv.tvos.paysdk.appmodule.pay;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.letv.commons.net.HttpRequestManager;
import com.letv.commons.net.ResponseCallback;
import com.letv.commons.net.UrlRequest;
import com.letv.tvos.paysdk.application.data.cache.SessionManager;
import com.letv.tvos.paysdk.appmodule.pay.model.BaseParamsModel;
import com.letv.tvos.paysdk.appmodule.pay.model.OrderModel;
import com.letv.tvos.paysdk.appmodule.pay.model.PaymentModel;
import com.letv.tvos.paysdk.constant.ErrorEnum;
import com.letv.tvos.paysdk.interfaces.OnFragmentListener;
import com.letv.tvos.paysdk.utils.ErrorUtils;
import com.letv.tvos.paysdk.utils.ToastUtil;

/**
 * A payment of the cashier: its order and payment come as the arguments "key_order_params_model"
 * and "key_payment_model"; its views report their focus to the cashier.
 */
abstract class BasePayFragment extends Fragment {

	BaseParamsModel paramsModel;
	PaymentModel paymentModel;

	/**
	 * Shared by the subclasses' focusable views so the host hears every focus change; a host that
	 * is not an OnFragmentListener, or no host at all, is ignored.
	 */
	final View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View view, boolean hasFocus) {
			if (getActivity() instanceof OnFragmentListener) {
				((OnFragmentListener) getActivity()).onFragmentFocusChange(view, hasFocus);
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment must be created with arguments that hold both keys; a missing key leaves
		// that model null.
		paramsModel = (BaseParamsModel) getArguments().getSerializable("key_order_params_model");
		paymentModel = (PaymentModel) getArguments().getSerializable("key_payment_model");
	}

	/**
	 * Sends the pay request, keeps this payment as the account's last one and calls back while
	 * the fragment is shown.
	 */
	void requestPay(UrlRequest request, final ResponseCallback<OrderModel> callback) {
		// The save below needs the preferences, and init does nothing once it has already run.
		SessionManager.init(getActivity());
		// The payment is saved before the reply comes back, so it counts as the last one used even
		// when the pay then fails.
		SessionManager.saveLastPaymentModel(paramsModel.getSSOUidOrMac(), paymentModel);
		HttpRequestManager.execute(request, new ResponseCallback<OrderModel>(OrderModel.class) {
			@Override
			public void onSuccess(OrderModel order) {
				// isAdded drops replies that arrive after the fragment is detached, so the caller
				// never touches a view or activity that is gone.
				if (isAdded()) {
					callback.onSuccess(order);
				}
			}

			@Override
			public void onFailure(String errorCode, String errorMessage) {
				if (isAdded()) {
					callback.onFailure(errorCode, errorMessage);
				}
			}
		});
	}

	/**
	 * Pays behind the cashier's loading dialog; a paid order closes the cashier, a refused one is
	 * shown as a toast.
	 */
	void payWithLoading(UrlRequest request) {
		final PayHomeActivity activity = (PayHomeActivity) getActivity();
		activity.showLoadingDialog(ErrorEnum.CODE_6000.getLocalErrorCode(), paramsModel);
		requestPay(request, new ResponseCallback<OrderModel>(OrderModel.class) {
			@Override
			public void onSuccess(OrderModel order) {
				dismissLoading(activity);
				activity.dismissActivityDialog();
				activity.finish();
			}

			@Override
			public void onFailure(String errorCode, String errorMessage) {
				dismissLoading(activity);
				ToastUtil.showToast(activity,
						ErrorUtils.convertToLocalErrorMessage(errorCode, errorMessage) + "(" + errorCode + ")");
			}
		});
	}

	private static void dismissLoading(PayHomeActivity activity) {
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
	}
}
