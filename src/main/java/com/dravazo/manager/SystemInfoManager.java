/*
 * Gives callers device identity and build details by forwarding each request to a system service
 * registered as "SystemInfoService" and found through ServiceManager. The binder is looked up
 * once, when the shared instance is built, and every getter uses that stored proxy. If the lookup
 * found nothing, each getter logs an error and returns null, while a RemoteException from the
 * service passes straight to the caller.
 */
package com.dravazo.manager;

import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

public class SystemInfoManager {
    private static final String TAG = "SystemInfoManager";
    private ISystemInfoService mSysService = null;
    /**
     * Shared instance; because the lookup runs only in the constructor, a service that starts
     * after the first call is never picked up.
     */
    private static SystemInfoManager sManager;

    public static SystemInfoManager getSystemInfoManager() {
        if (sManager != null)
            return sManager;
        sManager = new SystemInfoManager();
        return sManager;
    }

    private SystemInfoManager() {
        // asInterface turns the raw binder into an ISystemInfoService proxy and yields null when
        // getService found nothing, which is what the getters check.
        mSysService = (ISystemInfoService.Stub.asInterface(ServiceManager
                .getService("SystemInfoService")));
    }

    public String getMacInfo() throws RemoteException {
        if (mSysService == null) {
            // Null here means the service was absent at construction; a null returned by the
            // service itself also reaches the caller unchanged.
            Log.e(TAG, "error, " + "mSysService get fail!");
        } else {
            return mSysService.getMacInfo();
        }
        return null;
    }

    public String getSnInfo() throws RemoteException {
        if (mSysService == null) {
            Log.e(TAG, "error, " + "mSysService get fail!");
        } else {
            return mSysService.getSnInfo();
        }
        return null;
    }

    public String getProductModel() throws RemoteException {
        if (mSysService == null) {
            Log.e(TAG, "error, " + "mSysService get fail!");
        } else {
            return mSysService.getProductModel();
        }
        return null;
    }

    public String getFirmwareVersion() throws RemoteException {
        if (mSysService == null) {
            Log.e(TAG, "error, " + "mSysService get fail!");
        } else {
            return mSysService.getFirmwareVersion();
        }
        return null;
    }

    public String getBuildIncremental() throws RemoteException {
        if (mSysService == null) {
            Log.e(TAG, "error, " + "mSysService get fail!");
        } else {
            return mSysService.getBuildIncremental();
        }
        return null;
    }
    
    public String getAndroidVersion() throws RemoteException {
        if (mSysService == null) {
            Log.e(TAG, "error, " + "mSysService get fail!");
        } else {
            return mSysService.getAndroidVersion();
        }
        return null;
    }
    

}
