/*
 * Holds payment request parameters. Each setter stores its field and then copies the value into
 * the inherited parameter map, under a key that matches the field name. The username field is the
 * exception: it is reached through the SSOUidOrMac methods but keyed "username". Callers must call
 * createParamsMap before the setters, or the fields are set while the map stays empty. Because the
 * map is a HashMap, setting the same value again replaces the earlier entry.
 */
package com.letv.tvos.paysdk.appmodule.pay.model;

import java.io.Serializable;

/**
 * 业务参数母类
 * 
 */
public class BaseParamsModel extends BaseCustomModel implements Serializable {
	private static final long serialVersionUID = 1231796491470132338L;

	private String sn;
	private String price;
	private String marketName;
	private String clickPath;
	private Integer quantity;
	private String master;
	private String client;
	private String sku;
	private Integer payInvalidTime;
	private String paymentTypeCode;
	private Integer cardTypeCombine;
	private String callbackUrl;
	private Integer orderInvalidTime;
	private Long orderCreateTime;
	private String password;
	/**
	 * This field has no accessor of its own; getSSOUidOrMac and setSSOUidOrMac read and write it.
	 */
	private String username;

	private String accessToken;
	private String param1;
	private String cardMoney;

	private String referringSource;

	private String externalProductId;

	private String productImg;

	private String paymentChannelCode;


	/**
	 * Values for setMaster; both subclasses shown here pass MASTER_LETV.
	 */
	public static final String MASTER_CP = "cp.uc";
	public static final String MASTER_LETV = "letv.uc";


	public String getAccessToken() {
		return accessToken;
	}

	public String getCallbackUrl() {
		return callbackUrl;
	}

	public String getCardMoney() {
		return cardMoney;
	}

	public Integer getCardTypeCombine() {
		return cardTypeCombine;
	}

	public String getClickPath() {
		return clickPath;
	}

	public String getClient() {
		return client;
	}

	public String getExternalProductId() {
		return externalProductId;
	}

	public String getMarketName() {
		return marketName;
	}

	public String getMaster() {
		return master;
	}

	public Long getOrderCreateTime() {
		return orderCreateTime;
	}

	public Integer getOrderInvalidTime() {
		return orderInvalidTime;
	}

	public String getParam1() {
		return param1;
	}

	public String getPassword() {
		return password;
	}

	public Integer getPayInvalidTime() {
		return payInvalidTime;
	}

	public String getPaymentChannelCode() {
		return paymentChannelCode;
	}

	public String getPaymentTypeCode() {
		return paymentTypeCode;
	}

	public String getPrice() {
		return price;
	}

	public String getProductImg() {
		return productImg;
	}

	public Integer getQuantity() {
		return quantity;
	}

	public String getReferringSource() {
		return referringSource;
	}

	/**
	 * Returns the username field, which holds either a user id or a MAC value.
	 */
	public String getSSOUidOrMac() {
		return username;
	}

	public String getSku() {
		return sku;
	}

	public String getSn() {
		return sn;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
		// A null token is stored as a null map value, since HashMap accepts null values.
		this.addParamsToMap("accessToken", accessToken);
	}

	public void setCallbackUrl(String callbackUrl) {
		this.callbackUrl = callbackUrl;
		this.addParamsToMap("callbackUrl", callbackUrl);
	}

	public void setCardMoney(String cardMoney) {
		this.cardMoney = cardMoney;
		this.addParamsToMap("cardMoney", cardMoney);
	}

	public void setCardTypeCombine(Integer cardTypeCombine) {
		this.cardTypeCombine = cardTypeCombine;
		// String.valueOf on a boxed Integer turns null into the text "null", so an unset value
		// still appears in the map. For example, 3 is stored as "3".
		this.addParamsToMap("cardTypeCombine", String.valueOf(cardTypeCombine));
	}

	public void setClickPath(String clickPath) {
		this.clickPath = clickPath;
		this.addParamsToMap("clickPath", clickPath);
	}

	public void setClient(String client) {
		this.client = client;
		this.addParamsToMap("client", client);
	}

	public void setExternalProductId(String externalProductId) {
		this.externalProductId = externalProductId;
		this.addParamsToMap("externalProductId", externalProductId);
	}

	public void setMarketName(String marketName) {
		this.marketName = marketName;
		this.addParamsToMap("marketName", marketName);
	}

	public void setMaster(String master) {
		this.master = master;
		this.addParamsToMap("master", master);
	}

	public void setOrderCreateTime(Long orderCreateTime) {
		this.orderCreateTime = orderCreateTime;
		// The millisecond-or-other unit of this Long is not checked; it goes into the map as a
		// decimal string, e.g. 1000L becomes "1000".
		this.addParamsToMap("orderCreateTime", String.valueOf(orderCreateTime));

	}

	public void setOrderInvalidTime(Integer orderInvalidTime) {
		this.orderInvalidTime = orderInvalidTime;
		// Like the other boxed numbers, a null here reaches the map as "null".
		this.addParamsToMap("orderInvalidTime", String.valueOf(orderInvalidTime));

	}

	public void setParam1(String param1) {
		this.param1 = param1;
		this.addParamsToMap("param1", param1);
	}

	public void setPassword(String password) {
		this.password = password;
		// The password is copied into the parameter map in plain form, as with every other field.
		this.addParamsToMap("password", password);
	}

	public void setPayInvalidTime(Integer payInvalidTime) {
		this.payInvalidTime = payInvalidTime;
		this.addParamsToMap("payInvalidTime", String.valueOf(payInvalidTime));
	}

	public void setPaymentChannelCode(String channelCode) {
		this.paymentChannelCode = channelCode;
		this.addParamsToMap("paymentChannelCode", channelCode);
	}

	public void setPaymentTypeCode(String typeCode) {
		this.paymentTypeCode = typeCode;
		this.addParamsToMap("paymentTypeCode", typeCode);
	}

	public void setPrice(String price) {
		this.price = price;
		this.addParamsToMap("price", price);
	}

	public void setProductImg(String productImg) {
		this.productImg = productImg;
		this.addParamsToMap("productImg", productImg);
	}

	public void setQuantity(Integer quantity) {
		this.quantity = quantity;
		// A null quantity is stored as the string "null", not left out of the map.
		this.addParamsToMap("quantity", String.valueOf(quantity));

	}

	public void setReferringSource(String referringSource) {
		this.referringSource = referringSource;
		this.addParamsToMap("referringSource", referringSource);
	}

	/**
	 * Writes the username field and the "username" key; the getter of the same name reads it back.
	 */
	public void setSSOUidOrMac(String uidOrMac) {
		this.username = uidOrMac;
		this.addParamsToMap("username", uidOrMac);
	}

	public void setSku(String sku) {
		this.sku = sku;
		this.addParamsToMap("sku", sku);
	}

	public void setSn(String sn) {
		this.sn = sn;
		this.addParamsToMap("sn", sn);
	}
}
