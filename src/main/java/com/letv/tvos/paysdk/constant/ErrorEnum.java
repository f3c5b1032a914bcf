/*
 * Lists the known error cases. Each constant pairs an integer local code with a string error code
 * and a Chinese message. Lookup is by constant only; nothing here maps a received code back to a
 * constant. Some string codes simply repeat the number, while others are dotted keys such as
 * "invalid.sku". Codes 87 and 88 share the same message.
 */
package com.letv.tvos.paysdk.constant;

public enum ErrorEnum {

		/**
		 * The string code for these entries is the number written as text.
		 */
		CODE_87(87, "87", "余额不足"),
		CODE_88(88, "88", "余额不足"),
		CODE_999(999, "999", "失败"),

	/** 无效sku */
	CODE_400(400, "sku.error", "无效sku"),

	/** 用户授权失败 */
	CODE_401(401, "401.error", "用户授权失败"),
	
	/** 服务器端错误 */
	CODE_500(500, "server.error", "服务器端错误"),
	
	/**
	 * Across the 4000 block the integer rises by one with each entry, while the string codes are
	 * dotted keys.
	 */
	CODE_4000(4000,"appKey.empty","AppKey为空"),
	CODE_4001(4001,"invalid.item.quantity","购买数量错误"),
	CODE_4002(4002,"appKey.not.found","AppKey非法"),
	CODE_4003(4003,"invalid.sku","sku非法"),
	CODE_4004(4004,"invalid.product.status","商品已下线"),
	CODE_4005(4005,"marketName.empty","商品名错误"),
	CODE_4006(4006,"invalid.price","price参数非法"),
	CODE_4007(4007,"need.sku.externalProductId","sku，externalProductId"),
	CODE_4008(4008,"appkey.unmatch","AppKey不匹配"),
	CODE_4009(4009,"invalid.payment","支付方式不支持"),
	CODE_4010(4010,"not.found.order","找不到订单"),
	CODE_4011(4011,"invalid.time","订单超时"),
	/**
	 * Named with an extra I, unlike its neighbors, but it carries code 4012 in the same pattern.
	 */
	CODE_I4012(4012,"invalid.user","用户非法"),
	
	/** 用户放弃支付 */
	CODE_6000(6000, "6000", "用户放弃支付");

	private int localErrorCode;
	private String errorCode;
	private String localErrorMessage;

	/**
	 * Enum constructors are implicitly private, so only the constants above can create instances.
	 */
	ErrorEnum(int localErrorCode, String errorCode, String localErrorMessage) {
		this.localErrorCode = localErrorCode;
		this.errorCode = errorCode;
		this.localErrorMessage = localErrorMessage;
	}

	public final String getErrorCode() {
		return errorCode;
	}

	public final int getLocalErrorCode() {
		return localErrorCode;
	}

	public final String getLocalErrorMessage() {
		return localErrorMessage;
	}

}
