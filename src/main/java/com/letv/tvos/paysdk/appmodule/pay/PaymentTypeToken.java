/*
 * Subclassing TypeToken keeps the List of PaymentModel type at run time for Gson to parse into.
 */
package com.letv.tvos.paysdk.appmodule.pay;

import com.google.gson.reflect.TypeToken;
import com.letv.tvos.paysdk.appmodule.pay.model.PaymentModel;

import java.util.List;

/**
 * Type of the payment list answer.
 */
class PaymentTypeToken extends TypeToken<List<PaymentModel>> {

	PaymentTypeToken(PayHomeActivity activity) {
	}
}
