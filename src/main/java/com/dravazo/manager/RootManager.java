/*
 * Exposes native file-permission, removal, install and ping operations as static JNI methods.
 * Initializing the class loads the native library from an absolute system path. getRootManager
 * builds one shared instance, whose constructor runs native_setup.
 */
package com.dravazo.manager;

public class RootManager {
	private static RootManager rManager = null;
	private final  String TAG = "RootManager_java";
	private int mNativeContext; // accessed by native methods
	static {
		System.load("/system/lib/libhiveviewroot_jni.so");
	}

	/**
	 * Only the first call constructs the instance and so runs native_setup. The static natives can
	 * be called without it.
	 */
	public static RootManager getRootManager() {
		if (rManager != null) {
			return rManager;
		} else {
			rManager = new RootManager();
		}
		return rManager;
	}

	private RootManager() {
		native_setup();
	}

	public static final native void native_setup();

	public static final native int chmod(String path, int mode);

	public static final native int chown(String path, int owner,
			int group);

	public static final native int rmTool(String path);

	public static final native int silentInstall(String apkPath,String pmName);

	public static final native int ping(int filenameLen, int IpLen, int pingCont,
			                            String values);
}
