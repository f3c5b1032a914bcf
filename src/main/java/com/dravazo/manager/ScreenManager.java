/*
 * Returns screen framebuffer contents as a byte array through JNI. Initializing the class loads
 * the native library, and getScreenManager builds one shared instance whose constructor calls
 * native_setup.
 */
package com.dravazo.manager;

public class ScreenManager {

	private static ScreenManager sManager = null;
	private final String TAG = "ScreenManager_java";
	private int mNativeContext; // accessed by native methods


	static {
		System.load("/system/lib/libhiveviewscreen_jni.so");
	}

	public static ScreenManager getScreenManager() {
		if (sManager != null) {
			return sManager;
		} else {
			sManager = new ScreenManager();
		}
		return sManager;
	}

	private ScreenManager() {
		native_setup();
	}


	public static final native void native_setup();

	public static final native byte[] getScreenFramebitmap();

}
