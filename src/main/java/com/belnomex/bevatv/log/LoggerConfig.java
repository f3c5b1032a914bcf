/*
 * Holds the build stage as global state, starting at RELEASE. Choosing BATE registers a
 * file-writing logger with Logger, and any other stage asks Logger to remove one.
 */
package com.belnomex.bevatv.log;

public class LoggerConfig {

	public static final int DEBUG = 1;
	public static final int BATE = 2;
	public static final int RELEASE = 3;

	private static int stage = RELEASE;

	public static void setConfig(int type) {
		stage = type;
		if (stage == BATE) {
			Logger.addLogger(new PrintToFileLogger());
		} else {
			Logger.removeLogger(new PrintToFileLogger());
		}
	}

	public static int getConfig() {
		return stage;
	}
}
