/*
 * Lets the order reply be parsed as a plain string.
 */
package com.letv.tvos.paysdk.appmodule.pay;

import com.google.gson.reflect.TypeToken;

/**
 * Type of the VIP order answer: the new order's number.
 */
class VipOrderTypeToken extends TypeToken<String> {

	VipOrderTypeToken(VipChooseActivity activity) {
	}
}
