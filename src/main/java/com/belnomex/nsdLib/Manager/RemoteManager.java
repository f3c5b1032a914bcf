/*
 * Process-wide singleton that fronts a multi-screen controller in either a server or a client
 * role, chosen once by the User code passed to the first getInstance call. When the controller
 * posts Message codes to the role's Handler, the handler updates the atomic status flags and
 * forwards the event to the registered listener after a null check. Callers set a listener, which
 * also registers a MessageObserver, then start discovery or connect, send messages, and finally
 * call destroy. destroy releases the controller and clears the singleton, so the next getInstance
 * builds a fresh one.
 */
package com.belnomex.nsdLib.Manager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.belnomex.nsdLib.Manager.Bean.SocketInfo;
import com.belnomex.nsdLib.Manager.Core.ClientConnectListener;
import com.belnomex.nsdLib.Manager.Core.CoreImplement.ClientMultiScreenController;
import com.belnomex.nsdLib.Manager.Core.CoreImplement.ServerMultiScreenController;
import com.belnomex.nsdLib.Manager.Core.IMultiScreenController;
import com.belnomex.nsdLib.Manager.Core.MessageObserver;
import com.belnomex.nsdLib.Manager.Core.ServerConnectListener;
import com.belnomex.nsdLib.Manager.Utils.LogUtil;
import com.belnomex.nsdLib.Manager.Utils.NetworkUtils;

import java.util.concurrent.atomic.AtomicBoolean;

//通信管理者
public class RemoteManager {

    private static final String TAG = "RemoteManager";
    private Context context;

    /**
     * Only reached through getInstance, and the role is fixed here for the life of this instance.
     */
    private RemoteManager(Context context, int User) {
        this.context = context;
        init(User);
    }

    private static RemoteManager manager = null;

    /**
     * Later calls return the existing instance and ignore both arguments, so a different User or
     * Context has no effect until destroy clears the field.
     */
    public static RemoteManager getInstance(Context context, int User) {
        if (manager == null) {
            synchronized (RemoteManager.class) {
                if (manager == null) {
                    manager = new RemoteManager(context, User);
                }
            }
        }
        return manager;
    }

    /**
     * Null when User matched neither role code and after destroy; most public methods then skip
     * their work.
     */
    private IMultiScreenController controller; //业务处理控制器
    private Handler remoteHandler; //handler消息中心

    /**
     * The three flags are written by the handlers and read by the public getters; AtomicBoolean
     * makes a write visible to reads on other threads.
     */
    private AtomicBoolean isServerPlayerEnable = new AtomicBoolean(false); //服务器是否在播放页的标志
    private AtomicBoolean isClientConnect = new AtomicBoolean(false); //是否有其他设备连入服务器的标志
    private AtomicBoolean canPushMusic = new AtomicBoolean(false);  //是否可以推送音乐音频标志

    //初始化控制器和handler
    private void init(int User) {
        // Any value other than 20481 or 20482 leaves both the handler and the controller null. The
        // server controller receives its handler only in setServerConnectListener, while the
        // client controller is wired here at once.
        if (User == 20481) { //服务端
            remoteHandler = new ServerHandler();
            controller = new ServerMultiScreenController(context);
        } else if (User == 20482) { //客户端
            remoteHandler = new ClientHandler();
            controller = new ClientMultiScreenController(context);
            controller.initHandler(remoteHandler);
        }
    }

    //服务器连接的代理回调
    private ServerConnectListener serverConnectListener;

    //服务器的handler类
    public class ServerHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Codes not listed below are ignored.
            switch (msg.what){

                //发起连接后 成功或者失败通知用户

                /**
                 * 有客户端连入服务器
                 */
                case 16388:

                    // The flag is set before the listener check, so it changes even when no
                    // listener is registered.
                    isClientConnect.set(true);

                    SocketInfo successInfo = (SocketInfo) msg.obj;
                    if (canCallListener(successInfo)) {
                        serverConnectListener.onConnectClientSuc(successInfo.ip, successInfo.port);
                    }

                    break;

                case 16389:

                    isClientConnect.set(false);

                    SocketInfo connectFailedInfo = (SocketInfo) msg.obj;
                    if (canCallListener(connectFailedInfo)) {
                        serverConnectListener.onConnectClientFailed(connectFailedInfo.ip, connectFailedInfo.port);
                    }
                    break;

                // Reports a further connection and, unlike the two cases above, leaves
                // isClientConnect as it was.
                case 16390:
                    SocketInfo multiInfo = (SocketInfo) msg.obj;
                    if (canCallListener(multiInfo)) {
                        serverConnectListener.onMultiConnect(multiInfo.ip, multiInfo.port);
                    }
                    break;

                    //初始化nsd核心
                case 16391:
                    if (controller != null) {
                        controller.initNsdCore();
                    }
                    break;

                case 16392:
                    if (serverConnectListener != null) {
                        serverConnectListener.onServerSocketCreateFailed();
                    }
                    break;
                case 16393:
                    if (serverConnectListener != null) {
                        serverConnectListener.onServerRegisterSuc();
                    }
                    break;
                case 16400:
                    if (serverConnectListener != null) {
                        serverConnectListener.onServerRegisterFailed();
                    }
                    break;
                case 16401:
                    if (serverConnectListener != null) {
                        serverConnectListener.onServerUnregisterSuc();
                    }
                    break;

                case 16402:
                    if (serverConnectListener != null) {
                        serverConnectListener.onServerUnregisterFaild();
                    }
                    break;
                case 24593:
                    if (serverConnectListener != null) {
                        serverConnectListener.onNoNetWork();
                    }
                    break;

            }
        }

        /**
         * Shared guard for the socket events: both the payload and the listener must be present
         * before a callback is made.
         */
        private boolean canCallListener(SocketInfo info) {
            return info != null && serverConnectListener != null;
        }
    }

    //客户端相关的事件代理回调
    private ClientConnectListener clientConnectListener;

    /**
     * 客户端handler类
     */
    public class ClientHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // As on the server side, unlisted codes fall through with no effect.
            switch (msg.what){

                /**
                 * 发现服务成功
                 */
                case 24577:  //发现服务成功

                    // A null or empty service name is not forwarded.
                    String sname = (String) msg.obj;

                    if (!TextUtils.isEmpty(sname) && clientConnectListener != null) {
                        clientConnectListener.onFindServiceSUC(sname);
                    }
                    break;

                case 24578:      //连接服务器成功

                    SocketInfo successSocketInfo = (SocketInfo) msg.obj;

                    if (successSocketInfo != null && clientConnectListener != null) {
                        clientConnectListener.onConnectServerSuc(successSocketInfo.port, successSocketInfo.ip);
                    }

                    break;

                case 24580:    //连接服务器失败
                    // destroy(false) keeps clientConnectListener, so the callback below still
                    // reaches the listener after the controller has been released.
                    destroy(false);

                    SocketInfo socketInfo = (SocketInfo) msg.obj;

                    if (socketInfo != null && clientConnectListener != null) {
                        clientConnectListener.onConnectServerFailed(socketInfo.port, socketInfo.ip);
                    }

                    break;
                case 24581:       //发现服务超时
                    if (clientConnectListener != null) {
                        clientConnectListener.onFindServiceTimeout();
                    }
                    break;

                case 24582:   //服务器播放页状态变化

                    int isInPlayer = msg.arg1;
                    // Any arg1 other than these two codes is ignored and leaves
                    // isServerPlayerEnable unchanged.
                    if (isInPlayer == 24583) { //服务器在播放页

                        isServerPlayerEnable.set(true);

                        if (clientConnectListener != null) {
                            clientConnectListener.onServerInPlayer();
                        }
                    } else if (isInPlayer == 24584) { //服务器退出了播放页

                        isServerPlayerEnable.set(false);

                        if (clientConnectListener != null) {
                            clientConnectListener.onServerQuitPlayer();
                        }
                    }

                    break;

                case 24585:     //服务器已经关闭

                    // Each error or close case below follows the same order: first release the
                    // controller, then notify the listener.
                    destroy(false);

                    if (clientConnectListener != null) {
                        clientConnectListener.onServerClose();
                    }
                    break;

                case 24579:
                    destroy(false);

                    if (clientConnectListener != null) {
                        SocketInfo failedInfo = (SocketInfo) msg.obj;
                        if (failedInfo != null && clientConnectListener != null) {
                            clientConnectListener.onSocketCreateFailed(failedInfo.port, failedInfo.ip);
                        }
                    }
                    break;

                case 24592:
                    // Like the destroy calls above, this tears down the manager that owns this
                    // handler, not whatever instance the static field holds now.
                    destroy(false);

                    if (clientConnectListener != null) {
                        clientConnectListener.onNotWifi();
                    }
                    break;
                case 24593:
                    destroy(false);
                    if (clientConnectListener != null) {
                        clientConnectListener.onNoNetWork();
                    }
                    break;

                case 24594:
                    destroy(false);
                    if (clientConnectListener != null) {
                        clientConnectListener.onProtocolNotMatch();
                    }
                    break;

                case 24595:   //服务器连接繁忙错误
                    destroy(false);
                    if (clientConnectListener != null) {
                        clientConnectListener.onServerConnectBusy();
                    }
                    break;

                case 24596: //可以推送音乐

                    // Only the flag changes here; no listener is called, and callers read it
                    // through canPushMusic().
                    canPushMusic.set(true);
                    break;

                case 24597:
                    canPushMusic.set(false);  //不能推送音乐
                    break;
            }
        }
    }

    //外部获得是否能推送音乐的标志
    public boolean canPushMusic() {
        return canPushMusic.get();
    }

    //设置服务器连接监听器
    public void setServerConnectListener(ServerConnectListener listener, MessageObserver observer) throws Exception {
        // Both arguments are required. The controller is used without a null check, so the manager
        // must have been built with a known role and must not be destroyed yet.
        if (listener == null || observer == null) {
            throw new Exception("ServerConnectListener or MessageObserver is NULL!!!!");
        }
        this.serverConnectListener = listener;
        // The server controller gets its handler only at this point.
        controller.initHandler(remoteHandler);
        controller.registerMsgObserver(observer);
    }

    /***
     * 设置客户端连接监听器
     */
    public void setClientConnectListener(ClientConnectListener listener, MessageObserver observer) {
        // Unlike the server setter, this accepts a null listener, and it registers the observer
        // only when both the observer and the controller exist.
        this.clientConnectListener = listener;
        if (controller != null && observer != null) {
            controller.registerMsgObserver(observer);
        }
    }

    //开始查找服务器
    public void startFindServer() throws Exception {

        // The checks run in order: network availability first, then Wi-Fi. Each failure throws an
        // Exception whose message names the reason, and discovery is not started.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            throw new Exception("NetworkUnAvailable");
        }

        if (!NetworkUtils.isWifi(context)) {
            throw new Exception("NotWifiEnvironment");
        }

        if (controller != null) {
            controller.startFindServer();
        }
    }

    /**
     *根据服务器名称进行连接
     */
    public void connectSeriver(String name) {
        // A null or empty name is ignored silently, while a missing controller only logs an error.
        if (!TextUtils.isEmpty(name)) {
            if (controller != null) {
                controller.connectTo(name);
            } else {
                LogUtil.e(TAG, "controler为空");
            }
        }
    }

    /**
     * 服务器是否在播放页的标志
     */
    public boolean isServerPlayerEnable() {
        return isServerPlayerEnable.get();
    }

    public boolean isClientConnect() {
        return isClientConnect.get();
    }

    public void destroy(boolean isFromUser) {
        if (controller != null) {

            // A user-initiated destroy also drops both listeners. An internal one (false) keeps
            // them, so the handler can still report why the link ended.
            if (isFromUser) {
                controller.destroy(true);
                serverConnectListener = null;
                clientConnectListener = null;
            } else {
                controller.destroy(false);
            }
        }

        //释放单例的属性
        remoteHandler = null;
        // After this, sendMsg, connectSeriver and startFindServer do nothing on this instance,
        // because their controller checks fail.
        context = null;
        controller = null;
        // The static field is cleared only if it still points here, so destroying a stale instance
        // does not discard a newer one.
        if (manager == this) {
            manager = null;
        }
    }

    public void sendMsg(String Msg) {
        if (!TextUtils.isEmpty(Msg) && controller != null) {
            // Every outgoing message gets the prefix "01", so "play" is sent as "01play". Null or
            // empty text, or no controller, sends nothing.
            Msg = "01" + Msg;
            controller.sendMsg(Msg);
        }
    }
}
