/*
 * Lazily builds a single shared OkHttp client on first call, using double-checked locking on the
 * class, with a 10-second connect and write timeout and a 30-second read timeout.
 */
package com.belnomex.bevaskin.net;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class HttpClientFactory {
	private static final int CONNECT_TIMEOUT = 10;

	/**
	 * This value is in milliseconds to match TimeUnit.MILLISECONDS below, so 30 * 1000 is 30
	 * seconds.
	 */
	private static final int READ_TIMEOUT = 30 * 1000;

	public static OkHttpClient client;

	public static OkHttpClient createClient() {

		if (client == null) {
			synchronized (HttpClientFactory.class) {
				if (client == null) {
					client = new OkHttpClient.Builder()
							.connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
							.writeTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
							.readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS)
							.build();
				}
			}
		}
		return client;
	}
}
