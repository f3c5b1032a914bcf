// Stand-in for the YunOS/Tmall AppPaySDK's CreateOrderCallBack: how an order request ends.
package com.yunos.tv.apppaysdk.business.listener;

import com.yunos.tv.apppaysdk.business.bean.BusinessError;
import com.yunos.tv.apppaysdk.business.bean.OrderPayStatus;

public interface CreateOrderCallBack {

    /**
     * The request did not reach the pay service.
     */
    void requestFailure(String errorMsg, Exception errorException);

    void createOrderFailed(BusinessError error);

    void createOrderSuccess(String payToken);

    void orderPayStatus(OrderPayStatus status);
}
