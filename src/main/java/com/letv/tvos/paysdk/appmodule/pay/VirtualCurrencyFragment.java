/*
 * Asks for the account's coin balance as soon as the view exists and shows it, or the localized
 * error, in one text view. The pay button sends the plain pay request through payWithLoading, so
 * the order's own parameters decide what is charged.
 */
package com.letv.tvos.paysdk.appmodule.pay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.letv.commons.net.HttpRequestManager;
import com.letv.commons.net.ResponseCallback;
import com.letv.tvos.paysdk.application.network.UrlSet;
import com.letv.tvos.paysdk.utils.ErrorUtils;
import com.letv.tvos.paysdk.utils.ResUtil;

/**
 * Letv coins: the account's balance, and "btn_pay" pays the order with them.
 */
public class VirtualCurrencyFragment extends BasePayFragment implements View.OnClickListener {

	private TextView balanceText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(ResUtil.getLayoutId(getActivity(), "letv_paysdk_fragment_virtual_currency"),
				container, false);
		balanceText = (TextView) view.findViewById(ResUtil.getId(getActivity(), "tv_balance"));
		View payButton = view.findViewById(ResUtil.getId(getActivity(), "btn_pay"));
		payButton.setOnClickListener(this);
		payButton.setOnFocusChangeListener(focusListener);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		HttpRequestManager.execute(UrlSet.getUserCoinUrl(paramsModel.getSSOUidOrMac(), paramsModel.getAccessToken()),
				new ResponseCallback<Long>(Long.class) {
					@Override
					public void onSuccess(Long balance) {
						// A balance that arrives after the fragment has left its activity is
						// dropped, so it never touches a view that is gone.
						if (isAdded()) {
							balanceText.setText("乐币余额：" + balance);
						}
					}

					@Override
					public void onFailure(String errorCode, String errorMessage) {
						if (isAdded()) {
							balanceText.setText(ErrorUtils.convertToLocalErrorMessage(errorCode, errorMessage) + "("
									+ errorCode + ")");
						}
					}
				});
	}

	@Override
	public void onClick(View view) {
		// Sends the request exactly as UrlSet builds it, with no added fields; payWithLoading
		// shows any refusal as a toast.
		payWithLoading(UrlSet.getPayUrl(paramsModel));
	}
}
