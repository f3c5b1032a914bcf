package com.dravazo.manager;

/**
 * Broadcast receivers must match these strings exactly. The key values sit between 0x0802 and
 * 0x080C with gaps, so a new code should take an unused value in that range.
 */
public class KeyCodeManager {
	private static final String TAG = "PmInstallManager";
	
	//广播action，及其中携带keycode的extra字段名
	public static final String ACTION_DRAVAZO_KEYCODE = "com.dravazo.keycode";
	public static final String KEYCODE_CONTENT_FLAG = "KeyCode";
	public static final String KEYCODE_VALUE_FLAG = "value";
	
	
    /**
     * Key code constant: TV application key.
     */
    public static final int KEYCODE_TV_APP = 0x0804;

    /**
     * Key code constant: Game key.
     */
    public static final int KEYCODE_TV_GAME = 0x0803;

    /**
     * Key code constant: Video key.
     */
    public static final int KEYCODE_TV_VIDEO = 0x0802;

    /**
     * Key code constant: HD Video key.
     */
    public static final int KEYCODE_TV_HDVIDEO = 0x0805;

    /**
     * Key code constant: voice mode key.
     */
    public static final int KEYCODE_TV_VOICEMODE =0x0806;
    
    /**
     * Key code constant: shortcut1 key.
     */
    public static final int KEYCODE_TV_SHORTCUT1=0x080C;

    /**
     * Key code constant: clear cache key.
     */
    public static final int KEYCODE_TV_CLEARCACHE = 0x0808;
	
	
    /**
     * Key code constant: TV Source key.
     */
    public static final int KEYCODE_TV_SOURCE = 0x0809;

	
	
}
