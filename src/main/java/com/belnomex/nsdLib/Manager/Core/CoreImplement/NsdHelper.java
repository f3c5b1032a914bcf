/*
 * Advertises this device as a DNS-SD service through Android's NsdManager and browses the same
 * service type for peers, reporting every outcome to an externally set Handler as bare message
 * codes. Discovered services whose name contains the shared prefix go into a name-keyed map and
 * then through a one-at-a-time resolve queue. Each resolved service is stored again and announced
 * with its name. A ten-second timer started with discovery ends the search if nothing resolves,
 * and the first successful resolve cancels it. Call setHandler before registerService or
 * discoveryServices, because callbacks drop their reports while the handler is null.
 */
package com.belnomex.nsdLib.Manager.Core.CoreImplement;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.belnomex.nsdLib.Manager.Utils.LogUtil;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * NsdManager服务注册、服务发现，并通过handler通知结果
 */
public class NsdHelper {
    Context context;
    NsdManager nsdManager;
    NsdManager.RegistrationListener registrationListener;
    NsdManager.DiscoveryListener discoveryListener;
    static final String SERVICE_TYPE = "_http._tcp.";
    static final String TAG = "NsdHelper";
    /**
     * Prefix put in front of the device model when registering; a found service's name must
     * contain it before the service is kept or resolved.
     */
    private String enableServiceName = "BEVATV:";
    private Handler handler;
    private Timer findServerTimer;
    /**
     * Services keyed by name, where the first sighting of a name wins, so repeated onServiceFound
     * calls for one name never start a second resolve; stopDiscovery and destroy clear it.
     */
    private Map<String, NsdServiceInfo> discoveredInfos = new HashMap<>();
    /**
     * Services waiting while another resolve is in flight; resolveDev and resolveNext touch this
     * queue and the resolving flag only under the NsdHelper class lock.
     */
    private final LinkedList<NsdServiceInfo> pendingResolves = new LinkedList<>();
    /**
     * True from the start of a resolveService call until its listener reports back, so at most one
     * resolve runs at a time.
     */
    private boolean resolving;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds this helper, so the
     * Timer thread's expiry becomes a stopDiscovery call there, followed by message code 24581 to
     * the caller's handler.
     */
    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            stopDiscovery();
            if (handler != null) {
                handler.sendEmptyMessage(24581);
            }
        }
    };

    public NsdHelper(Context context) {
        this.context = context;
        nsdManager = (NsdManager) context.getSystemService(Context.NSD_SERVICE);
    }

    /**
     * 设置nsd核心与NsdServiceImpl的联系
     *
     * @param handler
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * 多媒体服务注册，并进行注册监听
     *
     * @param port
     */
    @TargetApi(16)
    public void registerService(int port) {
        // Registers at most once per listener: a second call while registered does nothing, and
        // destroy clears the listener so a later call registers again.
        if (registrationListener == null) {
            NsdServiceInfo nsdServiceInfo = new NsdServiceInfo();
            nsdServiceInfo.setPort(port);
            // For a model string "X100" the advertised name becomes "BEVATV:X100".
            nsdServiceInfo.setServiceName(enableServiceName + Build.MODEL);
            nsdServiceInfo.setServiceType(SERVICE_TYPE);

            // Each callback only forwards its own message code to the handler; the error code and
            // service info are not passed on.
            registrationListener = new NsdManager.RegistrationListener() {
                @Override
                public void onRegistrationFailed(NsdServiceInfo serviceInfo, int errorCode) {
                    if (handler != null) {
                        handler.sendEmptyMessage(16400);
                    }
                }

                @Override
                public void onUnregistrationFailed(NsdServiceInfo serviceInfo, int errorCode) {
                    if (handler != null) {
                        handler.sendEmptyMessage(16402);
                    }
                }

                @Override
                public void onServiceRegistered(NsdServiceInfo serviceInfo) {
                    if (handler != null) {
                        handler.sendEmptyMessage(16393);
                    }
                }

                @Override
                public void onServiceUnregistered(NsdServiceInfo serviceInfo) {
                    if (handler != null) {
                        handler.sendEmptyMessage(16401);
                    }
                }
            };

            // An exception here is printed and swallowed, but registrationListener stays set, so a
            // later registerService call will not try again.
            try {
                nsdManager.registerService(nsdServiceInfo, NsdManager.PROTOCOL_DNS_SD, registrationListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void showToast(String s) {
        Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
    }

    /**
     * 服务发现
     */
    @TargetApi(16)
    public void discoveryServices() {
        // Only one discovery runs at a time; the listener is cleared by stopDiscovery or by a
        // failed start, and either one allows a new start.
        if (discoveryListener == null) {
            discoveryListener = new NsdManager.DiscoveryListener() {
                @Override
                public void onStartDiscoveryFailed(String serviceType, int errorCode) {
                    Log.d(TAG, "Service discovery start failed");
                    // Clearing the listener lets a later discoveryServices call start again.
                    discoveryListener = null;
                }

                @Override
                public void onStopDiscoveryFailed(String serviceType, int errorCode) {
                    Log.d(TAG, "Service discovery stop failed");
                }

                @Override
                public void onDiscoveryStarted(String serviceType) {
                    Log.d(TAG, "Service discovery started");
                }

                @Override
                public void onDiscoveryStopped(String serviceType) {
                    Log.d(TAG, "Service discovery stopped");
                }

                @Override
                public void onServiceFound(NsdServiceInfo serviceInfo) {
                    Log.d(TAG, "Service discovery success" + serviceInfo);
                    // Uses the class lock because the resolve path also reads and writes
                    // discoveredInfos and the queue from NsdManager callbacks.
                    synchronized (NsdHelper.class) {
                        // A mismatched type is only logged; the name check below still decides
                        // whether the service is used.
                        if (!serviceInfo.getServiceType().equals(SERVICE_TYPE)) {
                            // Service type is the string containing the protocol and
                            // transport layer for this service.
                            Log.d(TAG, "Unknown Service Type: " + serviceInfo.getServiceType());
                        }
                        //执行处理
                        if (serviceInfo.getServiceName().contains(enableServiceName)) {
                            String name = serviceInfo.getServiceName();
                            // Both branches end the same way: the service is stored and resolved
                            // only when its name is not yet in the map.
                            if (discoveredInfos.size() == 0) {
                                discoveredInfos.put(name, serviceInfo);
                                resolveDev(serviceInfo);
                            } else {
                                if (!discoveredInfos.containsKey(name)) {
                                    discoveredInfos.put(name, serviceInfo);
                                    resolveDev(serviceInfo);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onServiceLost(NsdServiceInfo serviceInfo) {
                    Log.e(TAG, "service lost" + serviceInfo);
                }
            };

            nsdManager.discoverServices(SERVICE_TYPE, NsdManager.PROTOCOL_DNS_SD, discoveryListener);
            //开始计时
            if (findServerTimer == null) {
                findServerTimer = new Timer();
                findServerTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timerHandler.sendEmptyMessage(1);
                    }
                }, 10000L);
            }
        }
    }

    /**
     * 处理发现的设备，传入handler
     *
     * @param info
     */
    @TargetApi(16)
    public void findDev(NsdServiceInfo info) {
        // Replaces the discovery-time entry with the resolved info only while the map is
        // non-empty, so a resolve that finishes after stopDiscovery cleared the map does not
        // refill it. Then sends code 24577 with the service name as obj.
        if (discoveredInfos.size() > 0) {
            discoveredInfos.put(info.getServiceName(), info);
        }
        if (handler != null) {
            Message msg = Message.obtain();
            msg.what = 24577;
            msg.obj = info.getServiceName();
            handler.sendMessage(msg);
        }
    }

    /**
     * 获取解析的地址信息
     *
     * @param info
     */
    @TargetApi(16)
    public void resolveDev(NsdServiceInfo info) {
        // If another resolve is outstanding, this request is queued and resumed later from
        // resolveNext.
        synchronized (NsdHelper.class) {
            if (resolving) {
                pendingResolves.add(info);
                return;
            }
            resolving = true;
        }
        nsdManager.resolveService(info, new NsdManager.ResolveListener() {
            @Override
            public void onResolveFailed(NsdServiceInfo serviceInfo, int errorCode) {
                LogUtil.e(TAG, serviceInfo.getServiceName() + ":::::::::::" + serviceInfo.getHost());
                // A failed resolve is only logged and skipped, so the queue keeps draining.
                resolveNext();
            }

            @Override
            public void onServiceResolved(NsdServiceInfo serviceInfo) {
                LogUtil.e(TAG, serviceInfo.getServiceName() + "|+++++:::::::::::" + serviceInfo.getHost());
                // The first successful resolve stops the ten-second timeout, so discovery then
                // runs until stopDiscovery is called.
                if (findServerTimer != null) {
                    findServerTimer.cancel();
                    findServerTimer = null;
                }
                findDev(serviceInfo);
                resolveNext();
            }
        });
    }

    /**
     * Clears the busy flag and takes the next queued service under the lock, then starts it
     * outside the lock; resolveDev locks again and sets the flag.
     */
    private void resolveNext() {
        NsdServiceInfo next;
        synchronized (NsdHelper.class) {
            resolving = false;
            next = pendingResolves.poll();
        }
        if (next != null) {
            resolveDev(next);
        }
    }

    /**
     * 通过服务名字获取到服务信息
     *
     * @param serviceName
     * @return
     */
    public NsdServiceInfo getServiceInfoByName(String serviceName) {
        // Returns null for an unknown name and whenever the map is empty, for example after
        // stopDiscovery.
        if (discoveredInfos.size() > 0) {
            return discoveredInfos.get(serviceName);
        }
        return null;
    }

    /**
     * 停止发现，移除NsdManage中的监听
     */
    @TargetApi(16)
    public void stopDiscovery() {
        // Stops browsing, forgets every found service and cancels the pending timeout; services
        // still in pendingResolves are left queued.
        if (discoveryListener != null) {
            nsdManager.stopServiceDiscovery(discoveryListener);
            discoveryListener = null;
        }
        if (discoveredInfos.size() > 0) {
            discoveredInfos.clear();
        }
        if (findServerTimer != null) {
            findServerTimer.cancel();
            findServerTimer = null;
        }
    }

    /**
     * 取消服务注册
     */
    @TargetApi(16)
    public void destroy() {
        // Unregisters only if a registration was made, then drops the handler, so later NsdManager
        // callbacks send nothing.
        try {
            if (registrationListener != null) {
                nsdManager.unregisterService(registrationListener);
                registrationListener = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (discoveredInfos.size() != 0) {
            discoveredInfos.clear();
        }
        if (handler != null) {
            handler = null;
        }
    }
}
