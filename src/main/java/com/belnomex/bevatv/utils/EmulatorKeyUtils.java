package com.belnomex.bevatv.utils;

import android.app.Instrumentation;

import com.belnomex.bevatv.log.Logger;
import com.belnomex.nsdLib.Manager.Utils.ThreadManager;

public class EmulatorKeyUtils {
	/**
	 * Maps commands 10 to 18 to Android key codes: left, right, up, down, volume up, volume down,
	 * center, menu and back. Any other command is ignored.
	 */
	public static void handleKeyCommand(int command) {
		switch (command) {
		case 10:
			sendKeyEvent(21);
			break;
		case 11:
			sendKeyEvent(22);
			break;
		case 12:
			sendKeyEvent(19);
			break;
		case 13:
			sendKeyEvent(20);
			break;
		case 14:
			sendKeyEvent(24);
			break;
		case 15:
			sendKeyEvent(25);
			break;
		case 16:
			sendKeyEvent(23);
			break;
		case 17:
			sendKeyEvent(82);

			break;
		case 18:
			sendKeyEvent(4);
			break;
		default:
			break;
		}
	}

	public static void sendKeyEvent(final int keycode) {
		Logger.i("sendKeyEvent", "====" + keycode);

		// sendKeyDownUpSync must not run on the main thread, so it is handed to a pool thread.
		ThreadManager.getThreadProxyPool().submit(new Runnable() {
			@Override
			public void run() {
				try {
					Instrumentation inst = new Instrumentation();
					inst.sendKeyDownUpSync(keycode);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}
}
