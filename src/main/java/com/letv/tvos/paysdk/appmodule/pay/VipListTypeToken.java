/*
 * Subclassing TypeToken keeps the List of VipModel type at run time for Gson to parse into.
 */
package com.letv.tvos.paysdk.appmodule.pay;

import com.google.gson.reflect.TypeToken;
import com.letv.tvos.paysdk.appmodule.pay.model.VipModel;

import java.util.List;

/**
 * Type of the VIP list answer.
 */
class VipListTypeToken extends TypeToken<List<VipModel>> {

	VipListTypeToken(VipChooseActivity activity) {
	}
}
