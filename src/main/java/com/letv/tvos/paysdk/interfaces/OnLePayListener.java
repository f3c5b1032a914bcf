/*
 * Receives a payment failure together with the request's parameter model and a local error code.
 */
package com.letv.tvos.paysdk.interfaces;

import com.letv.tvos.paysdk.appmodule.pay.model.BaseParamsModel;

public interface OnLePayListener {

	/**
	 * @param code a local error code of ErrorEnum, e.g. 6000 when the user gave up
	 */
	void onPayFailure(BaseParamsModel model, int code);
}
