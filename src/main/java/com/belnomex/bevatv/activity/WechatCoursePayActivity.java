/*
 * Reuses the parent's whole QR pay screen and changes only two hooks: the polling service route it
 * starts and stops, and the broadcast action that ends the screen.
 */
package com.belnomex.bevatv.activity;

import com.belnomex.bevatv.manager.RouteManager;
import com.belnomex.bevatv.service.PollingWechatCoursePayService;

/**
 * 课程的扫码支付：同 WechatPayActivity，查单用课程的轮询服务，结果听 CoursePaySuccess 广播。
 */
public class WechatCoursePayActivity extends WechatPayActivity {

    @Override
    protected RouteManager.RouteInfo getPollingInfo(String orderNo) {
        return RouteManager.getCoursePayPollingInfo(orderNo);
    }

    @Override
    protected String getPayAction() {
        return PollingWechatCoursePayService.BROADCAST_ACTION;
    }
}
