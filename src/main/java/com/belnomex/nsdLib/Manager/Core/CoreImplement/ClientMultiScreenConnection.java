/*
 * Runs a line-based TCP client. connectToService submits a sending task to the shared pool; that
 * task opens the socket, starts a receiving task, writes the "01001" handshake and then drains a
 * bounded queue into the socket. Received lines are parsed into protocol codes that become Handler
 * message ids, and any other payload goes to the registered MessageObserver on the Handler's
 * thread. Heartbeats and sendMsg2Server only enqueue, so the sending task is the only writer.
 * shutDownConnection stops the loop, timer and tasks and drops the Handler and observer.
 */
package com.belnomex.nsdLib.Manager.Core.CoreImplement;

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
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

public class ClientMultiScreenConnection
{
    private static final String TAG = "ChatConnection_client";

    private Socket mSocket;

    private PrintWriter msgWriter;

    private BufferedReader msgReader = null;

    private int port;

    private SocketClient client;

    private MessageObserver observer;

    private Handler handler;

    private Context context;

    private InetAddress mAddress;

    /**
     * Set by the first failure report and never cleared, so every later failure from either task
     * is silent for this instance.
     */
    private AtomicBoolean isConnectFailedCalled = new AtomicBoolean(false);

    /**
     * Flipped by the first valid received message other than 504 or 507, which triggers the single
     * success report.
     */
    private AtomicBoolean socketConnectSuc = new AtomicBoolean(false);

    private AtomicBoolean isPlayerEnable = new AtomicBoolean(false);

    private Timer heartbeatTimer;//心跳包定时器

    /**
     * Holds up to 40 messages. put blocks when the queue is full, so the heartbeat timer and the
     * sendMsg2Server pool tasks wait until the sending loop takes one.
     */
    private ArrayBlockingQueue<String> msgQueue = new ArrayBlockingQueue<>(40);

    /**
     * Static, so it is shared by every instance: shutDownConnection on one instance disables
     * sending for all, and SocketClient.start sets it back to true.
     */
    public static AtomicBoolean CAN_SEND_MSG = new AtomicBoolean(true);

    public ClientMultiScreenConnection(Handler h, Context c)
    {
        handler = h;
        context = c;
    }

    /**
     * @param addressTmp 服务端地址
     * @param portTmp    服务端端口
     */
    public void connectToService(InetAddress addressTmp, int portTmp)
    {

        // Both fields are assigned before start(), because the sending task reads them to open the
        // socket and to report failures.
        mAddress = addressTmp;
        this.port = portTmp;
        client = new SocketClient();
        client.start();
    }

    /**
     * Synchronized and called from the receiving task. The expected format is "01" plus a code,
     * for example "01500", which leaves msgTmp "500" and sends 24582 with arg1 24583. A line such
     * as "0150" (too short) or "02500" (wrong type) sends 24594.
     */
    public synchronized void updateMessages(String msg)
    {
        LogUtil.e(TAG, "Updating message: " + msg);

        //消息格式：两位类型 + 消息内容，至少5位
        if (msg.length() < 5 || !"01".equals(msg.substring(0, 2)))
        {
            sendHanldleMsg(24594);
            return;
        }

        final String msgTmp = msg.substring(2);

        //服务端拒绝多连接
        if ("504".equals(msgTmp))
        {
            sendHanldleMsg(24585);
            return;
        }

        //服务端回应心跳包
        if ("507".equals(msgTmp))
        {
            sendHanldleMsg(24595);
            return;
        }

        // A 504 or 507 reply returns before this point and never counts as success. For instance,
        // a first "01500" sends 24578 with the socket info, then 24582.
        if (!socketConnectSuc.get())
        {
            socketConnectSuc.set(true);
            onSocketConnectSuc();
        }

        //服务端进入播放器
        if ("500".equals(msgTmp))
        {
            onServerPlayerStateChange(24583);
            return;
        }

        //服务端退出播放器
        if ("501".equals(msgTmp))
        {
            onServerPlayerStateChange(24584);
            return;
        }

        //服务端关闭
        if ("502".equals(msgTmp))
        {
            sendHanldleMsg(24596);
            return;
        }

        //协议不匹配
        if ("503".equals(msgTmp))
        {
            sendHanldleMsg(24597);
            return;
        }

        // Unrecognised payloads go to the observer. The observer is read again inside run()
        // because shutDownConnection may clear it before the posted Runnable executes.
        if (handler != null && observer != null)
        {
            handler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    MessageObserver o = observer;
                    if (o != null)
                    {
                        o.onMsgReceive(msgTmp);
                    }
                }
            });
        }
    }

    /**
     * The player state travels in arg1 under the shared id 24582.
     */
    private void onServerPlayerStateChange(int state)
    {
        if (handler != null)
        {
            Message m = Message.obtain();
            m.what = 24582;
            m.arg1 = state;
            handler.sendMessage(m);
        }
    }

    /**
     * Reads the remote address from mSocket, so it relies on setSocket having stored the connected
     * socket first.
     */
    private void onSocketConnectSuc()
    {
        if (handler != null)
        {
            Message m = Message.obtain();
            m.what = 24578;
            SocketInfo info = new SocketInfo();
            info.ip = mSocket.getInetAddress().getHostAddress();
            info.port = mSocket.getPort();
            m.obj = info;
            handler.sendMessage(m);
        }
    }

    private void sendHanldleMsg(int what)
    {
        if (handler != null)
        {
            handler.sendEmptyMessage(what);
        }
    }

    /**
     * The previous socket is closed only when it reports connected; a close failure is printed and
     * the new socket is stored anyway.
     */
    private synchronized void setSocket(Socket socket)
    {
        LogUtil.d(TAG, "setSocket being called.");
        if (socket == null)
        {
            LogUtil.d(TAG, "Setting a null socket.");
        }

        try
        {
            if (mSocket != null && mSocket.isConnected())
            {
                mSocket.close();
            }
        } catch (IOException e)
        {
            e.printStackTrace();
        }

        mSocket = socket;
    }


    public void registerMsgObserver(MessageObserver observer)
    {
        this.observer = observer;
    }

    private class SocketClient
    {
        private final String CLIENT_TAG = "ChatClient";

        private Future mSendThread, mRecThread;

        public void start()
        {
            // connect to the server
            LogUtil.d(CLIENT_TAG, "Creating chatClient");
            // Only the sending task is submitted here; the receiving task is submitted by the
            // sending task once the socket exists.
            mSendThread = ThreadManager.getThreadProxyPool().submit(new SendingThread());
            CAN_SEND_MSG.set(true);
        }

        /**
         * Closes the reader, then cancels the task through the pool; the cancel result is only
         * logged.
         */
        public void shutDownRecThread()
        {
            if (mRecThread != null)
            {
                IOUtils.close(msgReader);
                boolean b = ThreadManager.getThreadProxyPool().cancelSubmit(mRecThread);
                mRecThread = null;
                LogUtil.e(TAG, "关闭接收线程的结果是：：" + b);

            }
        }

        public void shutDownSendThread()
        {
            if (mSendThread != null)
            {
                IOUtils.close(msgWriter);
                boolean b = ThreadManager.getThreadProxyPool().cancelSubmit(mSendThread);
                mSendThread = null;
                LogUtil.e(TAG, "关闭发送线程的结果是：：" + b);
            }
        }

        /**
         * 不断的从msgQueue里面获取消息，发送给服务端
         */
        class SendingThread implements Runnable
        {
            @Override
            public void run()
            {
                try
                {
                    // The socket must be stored before the receiving task is submitted, because
                    // that task reads mSocket immediately.
                    ClientMultiScreenConnection.this.setSocket(initNewSocket());
                    mRecThread = ThreadManager.getThreadProxyPool().submit(new ReceivingThread());
                    startSendMsg();
                } catch (IOException e)
                {
                    LogUtil.e(TAG, "sending创建异常：：信息是：：" + e.toString());
                    e.printStackTrace();
                    // A failure to open the socket reports 24579, not 24580, and is not guarded by
                    // isConnectFailedCalled.
                    onSocketCreateFailed(mAddress.getHostAddress(), port);
                }
            }
        }

        class ReceivingThread implements Runnable
        {
            @Override
            public void run()
            {
                try
                {
                    msgReader = new BufferedReader(new InputStreamReader(mSocket.getInputStream()));

                    // shutDownConnection sets msgReader to null, which ends the loop at the next
                    // check.
                    while (!Thread.currentThread().isInterrupted() && msgReader != null)
                    {
                        String messageStr = msgReader.readLine();
                        LogUtil.e(TAG, "ReadLine得到的消息是" + messageStr);
                        // readLine returns null at the end of the stream. Null and "" are both
                        // reported as a failed connection, and the task ends.
                        if (TextUtils.isEmpty(messageStr))
                        {//读到空消息或流已结束，视为连接失败
                            onSocketConnectFailed(mAddress.getHostAddress(), port);
                            return;
                        }
                        updateMessages(messageStr.trim());
                    }
                } catch (IOException e)
                {
                    // This also covers the 20-second read timeout: when no line arrives in time,
                    // readLine throws SocketTimeoutException, which is an IOException.
                    LogUtil.e(TAG, "接收消息的时候发生异常");
                    onSocketConnectFailed(mAddress.getHostAddress(), port);
                }
            }
        }
    }

    private Socket initNewSocket() throws IOException
    {
        Socket newSocket = new Socket(mAddress, port);
        // The 20000 ms read timeout is longer than the 15000 ms heartbeat period, so a server that
        // answers each heartbeat with 507 keeps readLine from timing out.
        newSocket.setSoTimeout(20000);
        return newSocket;
    }

    /**
     * 由于可能读数据线程和写数据线程都可能会启动失败，统一在这里调用，这个方法会调用很多次，所以加同步锁
     */
    private synchronized void onSocketConnectFailed(String ip, int port)
    {
        // The check and the set happen under the method's lock, so only the first caller sends
        // 24580.
        if (!isConnectFailedCalled.get())
        {
            isConnectFailedCalled.getAndSet(true);
            if (handler != null)
            {
                SocketInfo info = new SocketInfo();
                info.ip = ip;
                info.port = port;
                Message m = Message.obtain();
                m.what = 24580;
                m.obj = info;
                handler.sendMessage(m);
            }
        }
    }

    /**
     * Unlike onSocketConnectFailed, this has no once-only guard.
     */
    private void onSocketCreateFailed(String ip, int port)
    {
        if (handler != null)
        {
            SocketInfo info = new SocketInfo();
            info.ip = ip;
            info.port = port;
            Message m = Message.obtain();
            m.what = 24579;
            m.obj = info;
            handler.sendMessage(m);
        }
    }

    /**
     * 客户端发送消息
     */
    private void startSendMsg()
    {
        try
        {
            msgWriter = new PrintWriter(
                    new OutputStreamWriter(mSocket.getOutputStream()));
            // The handshake is written directly rather than through the queue, so it always goes
            // out before any heartbeat or queued message.
            sendMsg("01001");//向服务端发送请求
            startHeartbeatsPacket();//启动心跳包发送机制
            // The flag is checked only after take() returns, so clearing CAN_SEND_MSG does not by
            // itself end a loop that is waiting on an empty queue.
            while (CAN_SEND_MSG.get())
            {
                String s = msgQueue.take();

                // A message taken while the network is unavailable or not on Wi-Fi is dropped
                // after the Handler is notified; it is not requeued.
                if (!NetworkUtils.isNetworkAvailable(context))
                {
                    sendHanldleMsg(24593);
                    continue;
                }

                if (!NetworkUtils.isWifi(context))
                {
                    sendHanldleMsg(24592);
                    continue;
                }

                // The loop continues after reporting, so later messages are also dropped. The
                // report itself is sent only once.
                if (mSocket == null || mSocket.isClosed() || Thread.currentThread().isInterrupted() || msgWriter == null)
                {
                    onSocketConnectFailed(mAddress.getHostAddress(), port);
                    continue;
                }

                LogUtil.e(TAG, "发出的消息是：：" + s);
                sendMsg(s);
            }
        } catch (InterruptedException e)
        {
            e.printStackTrace();
            onSocketConnectFailed(mAddress.getHostAddress(), port);
        } catch (IOException e)
        {
            e.printStackTrace();
            onSocketConnectFailed(mAddress.getHostAddress(), port);
        }
    }

    /*启动心跳包发送*/

    /**
     * 每15秒发送一次心跳包，将心跳消息放进消息队列即可
     */
    private void startHeartbeatsPacket()
    {
        // Cancels any earlier timer so that a repeated start does not leave two timers enqueueing
        // heartbeats.
        if (heartbeatTimer != null)
        {
            heartbeatTimer.cancel();
            heartbeatTimer = null;
        }
        heartbeatTimer = new Timer();
        heartbeatTimer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                try
                {
                    // The first heartbeat is queued after 15 s, then one every 15 s. put blocks
                    // the timer thread if the queue is full.
                    msgQueue.put("01005");
                } catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
            }
        }, 15000L, 15000L);
    }

    /**
     * println ends each message with a line separator, the framing readLine expects. PrintWriter
     * does not throw IOException, so write errors never reach startSendMsg's catch.
     */
    private void sendMsg(String msg)
    {
        msgWriter.println(msg);
        msgWriter.flush();
        LogUtil.e(TAG, "已经发送成功的消息是：：" + msg);
    }

    /*关闭连接，释放资源*/
    public synchronized void shutDownConnection()
    {
        // Cleared first, so sendMsg2Server rejects new messages during teardown.
        CAN_SEND_MSG.set(false);

        if (heartbeatTimer != null)
        {
            heartbeatTimer.cancel();
            heartbeatTimer = null;
        }

        if (observer != null)
        {
            observer = null;
        }

        if (mSocket != null && !mSocket.isConnected())
        {//关闭socket不需要在线程里面执行
            try
            {
                mSocket.close();
            } catch (IOException e)
            {
                LogUtil.e(TAG, "socket关闭失败");
            }
        }

        if (client != null)
        {
            client.shutDownRecThread();
            client.shutDownSendThread();
            // Once these fields are null, the receiving loop exits at its next check.
            msgReader = null;
            msgWriter = null;
            client = null;
        }

        // With the Handler gone, sendHanldleMsg and the other report methods do nothing for any
        // event that arrives later.
        if (handler != null)
        {
            handler = null;
        }
    }

    /**
     * 发送消息给server
     */
    public boolean sendMsg2Server(final String msg)
    {
        // Returns false for an empty message or when sending is disabled. Otherwise it returns
        // true before the message is actually queued; the put runs on a pool task, so the caller
        // never blocks on a full queue.
        boolean result = false;

        if (TextUtils.isEmpty(msg) || !CAN_SEND_MSG.get())
            return result;

        result = true;

        ThreadManager.getThreadProxyPool().submit(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    msgQueue.put(msg);
                } catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
            }
        });

        return result;
    }


}
