/*
 * Declares nine callbacks with no return value. The three that take arguments receive an IP string
 * and then a port, the reverse of ClientConnectListener's order.
 */
package com.belnomex.nsdLib.Manager.Core;

/**
 * 服务监听回调接口
 */
public interface ServerConnectListener
{
    void onServerRegisterFailed();
    void onServerRegisterSuc();
    void onServerSocketCreateFailed();
    void onConnectClientSuc( String ip, int port);
    void onConnectClientFailed(String ip, int port);
    void onServerUnregisterSuc();
    void onServerUnregisterFaild();
    void onMultiConnect( String ip, int port);
    void onNoNetWork();
}
