/*
 * Maps numeric command codes 10 to 18 to Android key codes and injects each one as a key press on
 * a pool thread through Instrumentation. Codes outside that range are ignored.
 */
package com.belnomex.bevatv.utils;

import android.app.Instrumentation;
import android.view.KeyEvent;

import com.belnomex.bevatv.log.Logger;
import com.belnomex.nsdLib.Manager.Utils.ThreadManager;

public class EmulatorKeyUtils {
	/**
	 * Example: 12 sends DPAD_UP and 16 sends DPAD_CENTER.
	 */
	public static void handleKeyCommand(int command) {
		switch (command) {
		case 10:
			sendKeyEvent(KeyEvent.KEYCODE_DPAD_LEFT);
			break;
		case 11:
			sendKeyEvent(KeyEvent.KEYCODE_DPAD_RIGHT);
			break;
		case 12:
			sendKeyEvent(KeyEvent.KEYCODE_DPAD_UP);
			break;
		case 13:
			sendKeyEvent(KeyEvent.KEYCODE_DPAD_DOWN);
			break;
		case 14:
			sendKeyEvent(KeyEvent.KEYCODE_VOLUME_UP);
			break;
		case 15:
			sendKeyEvent(KeyEvent.KEYCODE_VOLUME_DOWN);
			break;
		case 16:
			sendKeyEvent(KeyEvent.KEYCODE_DPAD_CENTER);
			break;
		case 17:
			sendKeyEvent(KeyEvent.KEYCODE_MENU);

			break;
		case 18:
			sendKeyEvent(KeyEvent.KEYCODE_BACK);
			break;
		default:
			break;
		}
	}

	public static void sendKeyEvent(final int keycode) {
		Logger.i("sendKeyEvent", "====" + keycode);

		// sendKeyDownUpSync blocks and cannot be called from the main thread, so it runs on the
		// pool.
		ThreadManager.getThreadProxyPool().submit(new Runnable() {
			@Override
			public void run() {
				try {
					Instrumentation inst = new Instrumentation();
					inst.sendKeyDownUpSync(keycode);

				} catch (Exception e) {
					// Injection failures are only printed; the caller is not told.
					e.printStackTrace();
				}
			}
		});

	}
}
