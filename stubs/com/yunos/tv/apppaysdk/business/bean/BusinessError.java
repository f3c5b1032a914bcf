// Stand-in for the YunOS/Tmall AppPaySDK's BusinessError: the reason an order was refused.
package com.yunos.tv.apppaysdk.business.bean;

public class BusinessError {
}
