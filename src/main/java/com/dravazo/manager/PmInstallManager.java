/*
 * Gives app code one shared entry point to the install service. The first getPmInstallManager call
 * creates the instance, which looks up the system service registered as "PmInstallService" and
 * keeps the resulting interface. pmInstall and pmUninstall forward to that interface, or return -1
 * when the lookup found nothing.
 */
package com.dravazo.manager;

import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

public class PmInstallManager {
	private static final String TAG = "PmInstallManager";
	private static PmInstallManager pManager = null;
	public static final int PM_INSTALL_SUCCEEDED = 0X00A001;
	public static final int PM_INSTALL_FAILED_INSUFFICIENT_STORAGE = 0X00A002;
	public static final int PM_INSTALL_FAILD = 0X00A003;
	public static final int PM_DELETE_SUCCEEDED = 0X00A010;
	public static final int PM_DELETE_FAILD = 0X00A011;
 
    private IPmInstallService mPmInstallService;

	/**
	 * Lazily creates the single instance on the first call, and later calls return the same
	 * object.
	 */
	public static PmInstallManager getPmInstallManager(){
		if(pManager != null){
			return pManager;
		}else{
			pManager = new PmInstallManager();
		}
		return pManager;
	}
	
	private PmInstallManager(){
		// The lookup happens only here. If the service is not registered yet, the field stays null
		// for the life of the instance, and every call returns -1.
		mPmInstallService = IPmInstallService.Stub.asInterface(ServiceManager.getService("PmInstallService"));
	}
	
	public int pmInstall(String packageFilePath, IPmInstallObserver observer) throws RemoteException {
		// -1 lies outside the positive PM_* result codes defined above, so callers can tell a
		// missing service apart from a service result.
		if (mPmInstallService == null) {
			Log.e(TAG, "error, mPmInstallService get fail!");
			return -1;
		}
		return mPmInstallService.pmInstall(packageFilePath, observer);
	}
	
	public int pmUninstall(String packageFilePath, IPmDeleteObserver observer) throws RemoteException {
		if (mPmInstallService == null) {
			Log.e(TAG, "error, mPmInstallService get fail!");
			return -1;
		}
		return mPmInstallService.pmUninstall(packageFilePath, observer);
	}
}
