/*
 * A plain static field, not final, so it can be switched at run time.
 */
package com.letv.tvos.paysdk;

public class AppConfig {

	/**
	 * Picks the test servers in ServerUrl; off in this build.
	 */
	public static boolean useTestServer = false;
}
