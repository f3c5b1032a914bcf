/*
 * Implements IMultiScreenController by pairing an NsdHelper for service discovery with a
 * ClientMultiScreenConnection for the socket, both sharing the Handler passed to initHandler.
 * initHandler must be called first, because it builds the helper and connection that the other
 * methods rely on. connectTo resolves a discovered service by name, connects, and then stops
 * discovery. destroy tears down discovery at once and shuts the connection down on the shared
 * pool, optionally after telling the server the client is leaving.
 */
package com.belnomex.nsdLib.Manager.Core.CoreImplement;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.nsd.NsdServiceInfo;
import android.os.Handler;
import android.text.TextUtils;

import com.belnomex.nsdLib.Manager.Core.IMultiScreenController;
import com.belnomex.nsdLib.Manager.Core.MessageObserver;
import com.belnomex.nsdLib.Manager.Utils.ThreadManager;

import java.net.InetAddress;

public class ClientMultiScreenController implements IMultiScreenController
{
    private NsdHelper helper;

    private ClientMultiScreenConnection connection;

    private Context context;

    private Handler handler;

    public ClientMultiScreenController(Context context)
    {
        this.context = context;
    }

    @Override
    public void initNsdCore()
    {
        helper = new NsdHelper(context);
        helper.setHandler(handler);
        connection = new ClientMultiScreenConnection(handler, context);
    }

    @TargetApi(16)
    @Override
    public void connectTo(String nsdName)
    {
        NsdServiceInfo nsdServiceInfo = helper.getServiceInfoByName(nsdName);
        if (nsdServiceInfo == null)
        {
            return;
        }
        InetAddress address = nsdServiceInfo.getHost();
        int port = nsdServiceInfo.getPort();

        // With no host or a non-positive port, it returns without connecting, and discovery keeps
        // running.
        if (address == null || port <= 0)
        {
            return;
        }
        connection.connectToService(address, port);
        helper.stopDiscovery();//开始连接服务后，停止发现行为
    }

    @Override
    public void startFindServer()
    {
        if (helper != null)
        {
            helper.discoveryServices();
        }
    }

    @Override
    public void registerMsgObserver(MessageObserver observer)
    {
        if (connection == null || observer == null)
        {
            return;
        }
        connection.registerMsgObserver(observer);
    }

    @Override
    public void initHandler(Handler handler)
    {
        this.handler = handler;
        // Each call builds a new helper and connection, replacing the previous ones without
        // destroying them.
        initNsdCore();
    }

    @Override
    public void sendMsg(String msg)
    {
        if (TextUtils.isEmpty(msg) || connection == null)
        {
            return;
        }
        connection.sendMsg2Server(msg);
    }

    @Override
    public void destroy(boolean isExit)
    {
        if (helper != null)
        {
            helper.destroy();
            helper = null;
        }

        if (isExit)
        {
            // "01004" is only queued; the 700 ms delay gives the sending loop time to write it
            // before shutdown. The handler must be non-null here.
            sendMsg("01004");//通知服务端客户端退出
            handler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    destroy();
                }
            }, 700);
        } else
        {
            destroy();
        }

    }

    private void destroy()
    {
        if (connection != null)
        {
            // Copied to a final local so the field can be cleared immediately while the shutdown
            // runs on a pool thread.
            final ClientMultiScreenConnection toShutDown = connection;
            ThreadManager.getThreadProxyPool().submit(new Runnable()
            {
                @Override
                public void run()
                {
                    toShutDown.shutDownConnection();
                }
            });
            connection = null;
        }
    }

}
