/*
 * Describes one payment option using public mutable fields. The constants give the channel code
 * strings for the Alipay client, the coin currency, recharge cards and WeChat native payment.
 */
package com.letv.tvos.paysdk.appmodule.pay.model;

import java.io.Serializable;

/**
 * 支付类型数据类
 * 
 */
public class PaymentModel implements Serializable {
	private static final long serialVersionUID = 1501459366096737933L;
	public static final String PAYMENT_CHANNEL_CODE_ALIPAY = "ALI_CLIENT";
	public static final String PAYMENT_CHANNEL_CODE_LECOIN = "VIRTUAL_CURRENCY";
	public static final String PAYMENT_CHANNEL_CODE_RECHAGE_CARD = "SZF_CARD";
	public static final String PAYMENT_CHANNEL_CODE_WX = "WX_NATIVE";
	
	public int id;
	/**
	 * Free-form string; nothing in this class checks it against the channel code constants.
	 */
	public String channelCode;
	public String typeCode;
	public PaymentExtraModel resource;
	public String name;
	public String rightAdvPic;
	public String cornerAdvPic;
	public String description;
	/**
	 * Ordering value; this class applies no sorting itself.
	 */
	public int sort;
}
