/*
 * Carries an IP address and port as the obj of Handler messages.
 */
package com.belnomex.nsdLib.Manager.Bean;

import java.io.Serializable;

/**
 * 作为Message的obj定义类
 */
public class SocketInfo implements Serializable
{
    public String ip;//IP地址
    public int port;//端口号
}
