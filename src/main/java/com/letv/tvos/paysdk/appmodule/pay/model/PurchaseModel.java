package com.letv.tvos.paysdk.appmodule.pay.model;

/**
 * A product's purchase record, held by ProductPurchaseModel.
 */
public class PurchaseModel {
}
