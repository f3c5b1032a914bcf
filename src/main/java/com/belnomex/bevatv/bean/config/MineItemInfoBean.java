/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.belnomex.bevatv.bean.config;

public class MineItemInfoBean {
}
