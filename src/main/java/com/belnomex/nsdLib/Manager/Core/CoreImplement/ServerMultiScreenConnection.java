/*
 * Runs a single-client TCP line server on port 53481 and bridges it to the caller's Handler and a
 * MessageObserver. A server task accepts connections, and the first client becomes the active
 * socket with its own sending task, which then starts a receiving task. Any other client that
 * arrives while one is active is sent "01507" and closed. Outgoing text passes through
 * sendMsg2Server into a 30-slot queue that the sending task writes to the socket. Incoming lines
 * are checked for a five-digit prefix and then either handled as control codes or posted to the
 * observer on the handler's thread. Read errors, bad lines and control requests all lead to
 * resetSocketClient, which tears the client down once and lets the server accept the next one.
 */
package com.belnomex.nsdLib.Manager.Core.CoreImplement;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.belnomex.nsdLib.Manager.Bean.SocketInfo;
import com.belnomex.nsdLib.Manager.Core.MessageObserver;
import com.belnomex.nsdLib.Manager.Utils.IOUtils;
import com.belnomex.nsdLib.Manager.Utils.LogUtil;
import com.belnomex.nsdLib.Manager.Utils.NetworkUtils;
import com.belnomex.nsdLib.Manager.Utils.ThreadManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

public class ServerMultiScreenConnection {

    private static final String TAG = "ChatConnection_server";

    /**
     * Static, so every instance shares it. It is set false on reset or network loss and set true
     * again when a new client's sending task starts; sendMsg2Server refuses messages while it is
     * false.
     */
    public static final AtomicBoolean CAN_SEND_MSG = new AtomicBoolean(true);
    private BufferedReader msgReader = null;
    private Handler handler;
    private ServerSocket mServerSocket;
    private Socket mSocket;
    /**
     * True while a client owns mSocket; the accept loop uses it to turn away a second client.
     */
    private AtomicBoolean hasClientConnected = new AtomicBoolean(false);
    /**
     * Makes resetSocketClient tear down only once per client, because both the sending and the
     * receiving task may call it; it is re-armed when a new client is accepted.
     */
    private AtomicBoolean clientInterruptedCalled = new AtomicBoolean(false);
    /**
     * Holds at most 30 messages, and put blocks when it is full, so sendMsg2Server enqueues from a
     * pool task and not on the caller's thread.
     */
    private ArrayBlockingQueue<String> msgQueue = new ArrayBlockingQueue<String>(30);
    private Context context;
    private SocketClient client;
    private PrintWriter msgWriter;
    private int port;
    /**
     * Counts every accepted socket, including rejected ones; it is only used in a log line.
     */
    private int SocketCount;
    private MessageObserver observer;

    public ServerMultiScreenConnection(Handler handler, Context context) {

        this.handler = handler;
        this.context = context;
        client = new SocketClient();
    }

    /**
     * 从业务中心触发启动
     */
    public void start() {
        if (client != null) {
            client.start();
        }
    }

    /**
     * 处理回调接口注册
     */
    public void registerMessageObserver(MessageObserver observer) {
        this.observer = observer;
    }

    /**
     * 返回服务的端口号
     *
     * @return
     */
    public int getPort() {
        return port;
    }

    /**
     * 从业务中心接受消息的发送
     */
    public boolean sendMsg2Server(final String msg) {
        // Returns true as soon as the message is handed to the pool, before it is queued or
        // written, so true does not mean delivered. Empty text, or a sender that is stopped,
        // returns false.
        if (!TextUtils.isEmpty(msg) && CAN_SEND_MSG.get()) {
            ThreadManager.getThreadProxyPool().submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        msgQueue.put(msg);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            });
            return true;
        } else {
            return false;
        }
    }

    /**
     * 消息共业务中心分发
     *
     * @param newMessage
     */
    public void updateMessages(final String newMessage) {
        LogUtil.e(TAG, "Updating message: " + newMessage);
        // A line must start with five digits, and the first two must be "01". "01004" resets the
        // link, "01005" queues the reply "01505", and "01001" confirms the connection. Any other,
        // such as "01123", posts "123" to the observer. A line such as "02123" writes "01505"
        // directly and resets. A line under five characters, or with a non-digit among the first
        // five, resets too.
        if (newMessage.length() >= 5 && newMessage.substring(0, 5).matches("[0-9]{5}")) {
            if (!"01".equals(newMessage.substring(0, 2))) {
                if (msgWriter != null) {
                    // Written straight to the writer instead of queued, because the reset that
                    // follows stops the sending task before the queue would drain.
                    sendMsg("01505");
                }
                resetSocketClient();
            } else {
                final String msg = newMessage.substring(2);
                if ("004".equals(msg)) {
                    if (handler != null) {
                        resetSocketClient();
                    }
                } else if ("005".equals(msg)) {
                    sendMsg2Server("01505");
                } else if ("001".equals(msg)) {
                    onSocketConnectSuc();
                } else {
                    // Copied to a local so the posted runnable still has an observer if
                    // shutDownConnection clears the field before the runnable runs.
                    final MessageObserver currentObserver = observer;
                    if (handler != null && currentObserver != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                currentObserver.onMsgReceive(msg);
                            }
                        });
                    }
                }
            }
        } else {
            resetSocketClient();
        }
    }

    /**
     * socket 连接成功后，通知业务中心，同时，发送连接确认信息
     */
    private void onSocketConnectSuc() {
        if (handler != null) {
            // The reply "01506" is queued first; code 16388 then carries the client's address and
            // remote port.
            sendMsg2Server("01506");
            Message msg = Message.obtain();
            msg.what = 16388;
            SocketInfo info = new SocketInfo();
            info.ip = mSocket.getInetAddress().getHostAddress();
            info.port = mSocket.getPort();
            msg.obj = info;
            handler.sendMessage(msg);
        }
    }

    /**
     * 设置Socket
     *
     * @param socket
     */
    private synchronized void setSocket(Socket socket) {
        // Replaces the active socket and closes a previous one that is still connected. It sets a
        // 20-second read timeout, so readLine throws after that much silence and the receiving
        // task resets the link.
        LogUtil.d(TAG, "setSocket being called.");
        if (socket == null) {
            LogUtil.d(TAG, "Setting a null socket.");
            return;
        }
        if (mSocket != null) {
            if (mSocket.isConnected()) {
                try {
                    mSocket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        mSocket = socket;
        try {
            mSocket.setSoTimeout(20000);
        } catch (SocketException e) {
            LogUtil.e(TAG, "设置读取超时异常");
            e.printStackTrace();
        }
    }

    /**
     * 从消息队列中取出消息并发送
     */
    private void startSendMsg() {
        // Runs on the sending task until the flag drops, the socket closes or the task is
        // interrupted. Because take blocks until a message arrives, these checks run only between
        // messages. An InterruptedException from take, or an IOException while opening the stream,
        // resets the link.
        try {
            msgWriter = new PrintWriter(new BufferedWriter(new OutputStreamWriter(mSocket.getOutputStream())));

            while (CAN_SEND_MSG.get()) {
                if (mSocket == null || mSocket.isClosed() || !mSocket.isConnected() || Thread.currentThread().isInterrupted()) {
                    break;
                }
                String msg = msgQueue.take();
                // The network is checked for each message; if it is gone, the dequeued message is
                // dropped and the task ends without a reset.
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    onNoNetWork();
                    return;
                }
                if (msgWriter != null) {
                    LogUtil.e(TAG, "发出的消息是：：" + msg);
                    sendMsg(msg);
                } else {
                    resetSocketClient();
                    return;
                }
            }
        } catch (InterruptedException e) {
            LogUtil.e(TAG, "interrupted异常");
            resetSocketClient();
        } catch (IOException e) {
            LogUtil.e(TAG, "IO异常");
            e.printStackTrace();
            resetSocketClient();
        }
    }

    /**
     * 将信息写入writer
     *
     * @param msg
     */
    private void sendMsg(String msg) {
        // PrintWriter does not throw on write errors, so a broken socket shows up on the reading
        // side, not here.
        msgWriter.println(msg);
        msgWriter.flush();
    }

    /**
     * 对连接断开后各种资源重置，通知业务中心
     */
    private synchronized void resetSocketClient() {
        // Synchronized and guarded by clientInterruptedCalled, so calls from both tasks tear down
        // only once. It reports the drop first, while mSocket still holds the peer address, then
        // closes the streams and socket, frees the slot for a new client and cancels both tasks.
        // CAN_SEND_MSG stays false until the next client's sending task starts.
        CAN_SEND_MSG.set(false);
        if (!clientInterruptedCalled.get()) {
            clientInterruptedCalled.getAndSet(true);
            onSocketInterrupted();
            IOUtils.close(msgReader);
            IOUtils.close(msgWriter);
            msgReader = null;
            msgWriter = null;
            if (mSocket != null && !mSocket.isClosed()) {
                try {
                    mSocket.close();
                    mSocket = null;
                } catch (IOException e) {
                    LogUtil.e(TAG, "关闭Socket失败");
                }
            }
            hasClientConnected.set(false);
            if (client != null) {
                client.shoutDownSendThread();
                client.shutDownRecThread();
            }
        }
    }

    /**
     * socket 中断,发送给业务中心对应分类消息
     */
    private void onSocketInterrupted() {
        if (handler != null) {
            Message msg = Message.obtain();
            msg.what = 16389;
            SocketInfo info = new SocketInfo();
            if (mSocket != null) {
                info.ip = mSocket.getInetAddress().getHostAddress();
                info.port = mSocket.getPort();
            } else {
                //客户机断开连接重置socket时，mSocket会出现空值异常
                info.ip = "0.0.0.0";
                info.port = 0;
            }
            msg.obj = info;
            handler.sendMessage(msg);
        }
    }

    /**
     * 关闭连接，回收资源
     */
    public void shutDownConnection() {
        // Closing the server socket makes a blocked accept throw, which ends the server task. All
        // tasks are then cancelled and the client is dropped, so start does nothing afterwards.
        if (mSocket != null && !mSocket.isConnected()) {
            try {
                mSocket.close();
                mSocket = null;
            } catch (IOException e) {
                LogUtil.e(TAG, "socket关闭失败");
            }
        }
        if (mServerSocket != null) {
            try {
                mServerSocket.close();
            } catch (IOException e) {
                LogUtil.e(TAG, "serverSocket关闭失败");
            }
        }
        if (client != null) {
            client.shutDownRecThread();
            client.shoutDownSendThread();
            client.shotDownServerThread();
            client = null;
        }
        observer = null;
    }

    /**
     * 多连接提醒，发送给业务中心
     *
     * @param ip
     * @param port
     */
    private void onMultiConnect(String ip, int port) {
        if (handler != null) {
            Message msg = Message.obtain();
            SocketInfo info = new SocketInfo();
            info.ip = ip;
            info.port = port;
            msg.what = 16390;  //已经有一个连接客户机了，第二个连接则对其做出提醒处理
            msg.obj = info;
            handler.sendMessage(msg);
        }
    }

    /**
     * 没有网络，停止发送
     */
    private void onNoNetWork() {
        // Clearing the flag makes later sendMsg2Server calls return false until a new client's
        // sending task starts.
        CAN_SEND_MSG.set(false);
        if (handler != null) {
            handler.sendEmptyMessage(24593);   //NO_NETWORK
        }
    }

    private void onServerSocketCreate() {
        if (handler != null) {
            handler.sendEmptyMessage(16391);
        }
    }


    /**
     * Holds the Futures of the three pool tasks so they can be cancelled. The server task starts a
     * fresh send task for each accepted client, and each send task starts its own receive task.
     */
    private class SocketClient {
        private Future mSendThread, mRecThread, serverThread;

        class SendingThread implements Runnable {
            @TargetApi(19)
            @Override
            public void run() {
                // Starting the receive task here means both tasks exist only while a client is
                // active; the flag is re-armed after any earlier reset cleared it.
                mRecThread = ThreadManager.getThreadProxyPool().submit(new ReceivingThread());
                CAN_SEND_MSG.set(true);
                startSendMsg();
            }
        }

        class ReceivingThread implements Runnable {
            @Override
            public void run() {
                // Reads one line at a time and hands it to updateMessages; readLine returning null
                // (the client closed) and an empty line both reset the link.
                try {
                    msgReader = new BufferedReader(new InputStreamReader(
                            mSocket.getInputStream()));
                    while (true) {
                        if (Thread.currentThread().isInterrupted() || mSocket == null || !mSocket.isConnected()) {
                            break;
                        }
                        if (msgReader != null) {
                            final String messageStr = msgReader.readLine();
                            LogUtil.e(TAG, "收到的消息是：：" + messageStr);
                            if (!TextUtils.isEmpty(messageStr)) {
                                updateMessages(messageStr);
                            } else {
                                //断开连接，接受失败
                                resetSocketClient();
                                break;
                            }
                        } else {
                            resetSocketClient();
                            break;
                        }

                    }
                } catch (IOException e) {
                    resetSocketClient();
                }
            }
        }

        public void start() {
            serverThread = ThreadManager.getThreadProxyPool().submit(new ServerThread());
        }

        public void shotDownServerThread() {
            if (serverThread != null) {
                boolean serverResult = ThreadManager.getThreadProxyPool().cancelSubmit(serverThread);
                serverThread = null;
                LogUtil.e(TAG, "关闭服务线程的结果是：：" + serverResult);
            }
        }

        public void shutDownRecThread() {
            if (mRecThread != null) {
                // The reader is closed before cancelling, because a thread blocked in a socket
                // read does not respond to interruption.
                IOUtils.close(msgReader);
                boolean result = ThreadManager.getThreadProxyPool().cancelSubmit(mRecThread);
                mRecThread = null;
                LogUtil.e(TAG, "关闭接收线程的结果是：：" + result);
            }
        }

        public void shoutDownSendThread() {
            if (mSendThread != null) {
                IOUtils.close(msgWriter);
                boolean sendResult = ThreadManager.getThreadProxyPool().cancelSubmit(mSendThread);
                mSendThread = null;
                LogUtil.e(TAG, "关闭发送线程的结果是：：" + sendResult);
            }
        }

        /**
         * Stops any tasks left from the previous client before submitting the send task for the
         * socket just accepted.
         */
        public void resetSendThread() {
            shoutDownSendThread();
            shutDownRecThread();
            mSendThread = ThreadManager.getThreadProxyPool().submit(new SendingThread());
        }

        public class ServerThread implements Runnable {

            @Override
            public void run() {
                try {
                    // Fixed port. If it is already in use the constructor throws, the catch below
                    // shuts the connection down, and port stays 0.
                    mServerSocket = new ServerSocket(53481);
                    // getPort returns 0 until this assignment runs, and the controller passes that
                    // value to NSD registration.
                    port = mServerSocket.getLocalPort();
                    onServerSocketCreate();
                    while (true) {
                        if (mServerSocket != null && !mServerSocket.isClosed()) {
                            Socket socket = mServerSocket.accept();
                            if (socket != null) {
                                SocketCount++;
                                LogUtil.e(TAG, "当前连接的是第" + SocketCount + "个socket，IP是++" + socket.getInetAddress().getHostAddress() + ":::端口号是：：：" + socket.getLocalPort());
                                // Only the first client becomes active. Any later one, while a
                                // client is active, is reported upstream, sent "01507" and closed.
                                if (!hasClientConnected.get()) {
                                    hasClientConnected.set(true);
                                    clientInterruptedCalled.set(false);
                                    setSocket(socket);
                                    resetSendThread();
                                } else {
                                    onMultiConnect(socket.getInetAddress().getHostAddress(), socket.getPort());
                                    OutputStream outputStream = socket.getOutputStream();
                                    if (outputStream != null) {
                                        PrintWriter writer = new PrintWriter(
                                                new OutputStreamWriter(outputStream));
                                        writer.println("01507");
                                        writer.flush();
                                        writer.close();
                                        LogUtil.e(TAG, "已发送多联消息");
                                    }
                                    socket.close();
                                }
                            }
                        } else break;
                    }
                } catch (IOException e) {
                    // Also reached when shutDownConnection closes the server socket during accept,
                    // which calls shutDownConnection a second time; by then client is null, so the
                    // second pass only closes sockets.
                    try {
                        if (mServerSocket != null) {
                            mServerSocket.close();
                        }
                        shutDownConnection();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    e.printStackTrace();
                }
            }
        }
    }

}
