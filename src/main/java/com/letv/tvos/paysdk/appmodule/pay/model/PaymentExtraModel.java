/*
 * Carries no state of its own but is serializable, so a PaymentModel that holds it can be
 * serialized.
 */
package com.letv.tvos.paysdk.appmodule.pay.model;

import java.io.Serializable;

/**
 * Extra resources of a payment type; travels inside PaymentModel.
 */
public class PaymentExtraModel implements Serializable {
	private static final long serialVersionUID = 1L;
}
