// Stand-in for the YunOS/Tmall AppPaySDK's OrderTypeEnum.
package com.yunos.tv.apppaysdk.business.parameters;

public enum OrderTypeEnum {
    DEFAULT_ORDER
}
