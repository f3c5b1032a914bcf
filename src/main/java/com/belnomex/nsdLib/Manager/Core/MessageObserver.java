/*
 * Receives one message payload, which the connection passes without its two-character type prefix.
 */
package com.belnomex.nsdLib.Manager.Core;

public interface MessageObserver
{
    void onMsgReceive(String msg);
}
