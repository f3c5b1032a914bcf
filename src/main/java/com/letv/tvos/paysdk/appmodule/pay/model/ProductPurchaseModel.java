package com.letv.tvos.paysdk.appmodule.pay.model;

/**
 * Public-field record of one product: its SKU, name, prices, bought flag, purchase details and
 * image.
 */
public class ProductPurchaseModel {
	public String sku;
	public String name;
	public String price;
	public boolean isBuy;
	public String displayPrice;
	public PurchaseModel purchaseInfo;
	public String prdImg;
}
