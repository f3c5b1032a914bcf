/*
 * Server-side controller that wires the socket connection and NSD advertising together.
 * initHandler must run first because it creates the connection; registerMsgObserver then starts
 * the server. initNsdCore registers the service with the connection's port, which stays 0 until
 * the server socket is open. destroy tears down NSD first, then the connection, optionally after
 * sending an exit message.
 */
package com.belnomex.nsdLib.Manager.Core.CoreImplement;

import android.content.Context;
import android.os.Handler;

import com.belnomex.nsdLib.Manager.Core.IMultiScreenController;
import com.belnomex.nsdLib.Manager.Core.MessageObserver;

public class ServerMultiScreenController implements IMultiScreenController {

    private ServerMultiScreenConnection connection;
    private Context context;
    private NsdHelper helper;    //处理nsd服务注册、发现等操作，用完需要destroy
    private Handler handler;

    public ServerMultiScreenController(Context context) {
        this.context = context;
    }


    @Override
    public void initNsdCore() {
        helper = new NsdHelper(context);
        helper.setHandler(handler);
        helper.registerService(connection.getPort());
    }

    @Override
    public void connectTo(String deviceName) {

    }

    @Override
    public void startFindServer() {

    }

    @Override
    public void registerMsgObserver(MessageObserver observer) {
        if (connection != null) {
            connection.registerMessageObserver(observer);
            connection.start();
        }
    }

    @Override
    public void initHandler(Handler handler) {
        this.handler = handler;
        connection = new ServerMultiScreenConnection(handler, context);
    }

    @Override
    public void sendMsg(String msg) {
        if (connection != null) {
            connection.sendMsg2Server(msg);
        }
    }

    @Override
    public void destroy(boolean isByMediaExit) {
        if (helper != null) {
            helper.destroy();
            helper = null;
        }
        if (isByMediaExit) {
            // 发送退出消息后延迟关闭连接
            sendMsg("01504");
            // The connection closes 700 ms later so the queued "01504" can still be written; this
            // relies on the handler passed to initHandler.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    destroy();
                }
            }, 700L);
        } else {
            destroy();
        }
    }

    private void destroy() {
        if (connection != null) {
            connection.shutDownConnection();
            connection = null;
        }
    }




}
