/*
 * Fetches lists of attached USB devices and HID devices from a system service registered as
 * "UsbDeviceService", through a binder proxy looked up once when the shared instance is built.
 * Both getters log and return null when that lookup failed, and RemoteException passes through to
 * callers. The ACTION_ constants hold broadcast action strings.
 */
package com.dravazo.manager;

import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

import java.util.List;

public class UsbDeviceManager {
    private static final String TAG = "UsbDeviceManager";
    private IUsbDeviceService mUsbService = null;
    private static UsbDeviceManager usbManager;
    public static final String ACTION_USB_HID_INSETED = "com.dravazo.usb.disk.inserted";
    public static final String ACTION_USB_HID_REMOVED = "com.dravazo.usb.disk.removed";
    public static final String ACTION_USB_DISK_MOUNTED = "com.dravazo.usb.disk.mounted";
    public static final String ACTION_USB_DISK_UNMOUNTED = "com.dravazo.usb.disk.unmounted";

    /**
     * Shared instance; the service lookup happens only on the first call.
     */
    public static UsbDeviceManager getUsbDeviceManager() {
        if (usbManager != null)
            return usbManager;
        usbManager = new UsbDeviceManager();
        return usbManager;
    }

    private UsbDeviceManager() {
        // asInterface yields null when no service was registered under that name, which the
        // getters check.
        mUsbService = (IUsbDeviceService.Stub.asInterface(ServiceManager
                .getService("UsbDeviceService")));
    }

    public List<Usbdevice> getUsbDevicePool() throws RemoteException {
        if (mUsbService == null) {
            Log.e(TAG, "error, " + "mUsbService get fail!");
        } else {
            // Each Usbdevice in the returned list is rebuilt on this side through its Parcelable
            // CREATOR.
            return mUsbService.getUsbDevicePool();
        }
        return null;
    }

    public List<Hiddevice> getHidDevicePool() throws RemoteException {
        if (mUsbService == null) {
            Log.e(TAG, "error, " + "mUsbService get fail!");
        } else {
            return mUsbService.getHidDevicePool();
        }
        return null;
    }
}
