/*
 * Declares twelve callbacks with no return value: three take a port and an address, one takes a
 * service name, and the rest take nothing.
 */
package com.belnomex.nsdLib.Manager.Core;

public interface ClientConnectListener
{
    /**
     * The port comes before the address here, which is the reverse of the connection class's
     * ip-then-port helpers.
     */
    void onConnectServerSuc(int port, String address);

    void onConnectServerFailed(int port, String address);

    void onSocketCreateFailed(int port, String address);

    void onServerClose();

    void onServerConnectBusy();

    void onServerInPlayer();

    void onServerQuitPlayer();

    void onProtocolNotMatch();

    void onNoNetWork();

    void onFindServiceSUC(String serviceName);

    void onFindServiceTimeout();

    void onNotWifi();
}
