/*
 * Collects a card number and password and pays the fragment's order with them through
 * payWithLoading, which shows the cashier's loading dialog and closes the cashier on success. The
 * two inputs and the submit button all report focus to the cashier through focusListener.
 */
package com.letv.tvos.paysdk.appmodule.pay;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.letv.tvos.paysdk.application.network.UrlSet;
import com.letv.tvos.paysdk.appmodule.pay.adapter.PaymentCardHolder;
import com.letv.tvos.paysdk.utils.ResUtil;
import com.letv.tvos.paysdk.utils.ToastUtil;

/**
 * Prepaid card: the card's number and password, sent with "btn_submit".
 */
public class SzfCardFragment extends BasePayFragment implements View.OnClickListener {

	private final PaymentCardHolder cardHolder = new PaymentCardHolder();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(ResUtil.getLayoutId(getActivity(), "letv_paysdk_fragment_szf_card"),
				container, false);
		cardHolder.cardNumber = (EditText) view.findViewById(ResUtil.getId(getActivity(), "et_card_number"));
		cardHolder.cardPassword = (EditText) view.findViewById(ResUtil.getId(getActivity(), "et_card_password"));
		View submitButton = view.findViewById(ResUtil.getId(getActivity(), "btn_submit"));
		// Both fields carry the same holder as their tag, so code given either field can reach the
		// other.
		cardHolder.cardNumber.setTag(cardHolder);
		cardHolder.cardPassword.setTag(cardHolder);
		cardHolder.cardNumber.setOnFocusChangeListener(focusListener);
		cardHolder.cardPassword.setOnFocusChangeListener(focusListener);
		submitButton.setOnFocusChangeListener(focusListener);
		submitButton.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View view) {
		// Trimming first means input made only of spaces counts as empty, which shows the prompt
		// toast and sends no request.
		String number = cardHolder.cardNumber.getText().toString().trim();
		String password = cardHolder.cardPassword.getText().toString().trim();
		if (TextUtils.isEmpty(number) || TextUtils.isEmpty(password)) {
			ToastUtil.showToast(getActivity(), "请输入卡号和密码");
			return;
		}
		// The card number and password are added to the usual pay request as extra parameters.
		payWithLoading(UrlSet.getPayUrl(paramsModel).addParam("cardNumber", number).addParam("cardPassword", password));
	}
}
