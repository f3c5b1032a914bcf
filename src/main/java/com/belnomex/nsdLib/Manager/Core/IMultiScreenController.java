/*
 * Declares a client controller's lifecycle: initialisation, Handler injection, service discovery,
 * connecting by name, messaging, observer registration and destruction.
 */
package com.belnomex.nsdLib.Manager.Core;

import android.os.Handler;

public interface IMultiScreenController
{
    /*初始化NsdHelper,创建对象*/
    void initNsdCore();

    /*用于连接到指定名称的服务*/
    void connectTo(String name);

    /*用于执行相关的destroy操作*/
    void destroy(boolean isExit);

    /*用于开启服务发现行为*/
    void startFindServer();

    /*用于注册消息回调接口*/
    void registerMsgObserver(MessageObserver observer);

    void initHandler(Handler handler);

    void sendMsg(String msg);
}
