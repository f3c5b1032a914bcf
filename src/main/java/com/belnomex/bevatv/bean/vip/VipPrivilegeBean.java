/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.belnomex.bevatv.bean.vip;

public class VipPrivilegeBean {
}
