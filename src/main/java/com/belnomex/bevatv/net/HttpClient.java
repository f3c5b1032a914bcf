package com.belnomex.bevatv.net;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The two OkHttp clients of HttpAsyncUtils and HttpSyncUtils: a plain one and one that resolves
 * host names through HttpDns (HTTP-DNS first, the system resolver when that gives no address).
 * NetHelper.needDns chooses between them. Both share one connection pool and dispatcher.
 */
public class HttpClient {
    private static final int CONNECT_TIMEOUT = 10; //连接超时时长x秒
    private static final int READ_TIMEOUT = 30; //读数据超时时长x秒

    private static OkHttpClient mOkHttpClient;
    private static OkHttpClient mDnsOkHttpClient;

    public static synchronized OkHttpClient getOkHttpClient() {
        if (mOkHttpClient == null) {
            mOkHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                    .writeTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                    .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                    .build();
        }
        return mOkHttpClient;
    }

    public static synchronized OkHttpClient getDnsOkHttpClient() {
        if (mDnsOkHttpClient == null) {
            mDnsOkHttpClient = getOkHttpClient().newBuilder().dns(new HttpDns()).build();
        }
        return mDnsOkHttpClient;
    }
}
