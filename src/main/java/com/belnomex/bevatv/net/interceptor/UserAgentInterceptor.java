package com.belnomex.bevatv.net.interceptor;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * Sets the given headers (NetHelper.Builder.getHeader: client, version, User-Agent, content type)
 * on every request.
 */
public class UserAgentInterceptor implements Interceptor {
    private final Map<String, String> mHeaders;

    public UserAgentInterceptor(Map<String, String> headers) {
        mHeaders = headers;
    }

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        if (mHeaders != null) {
            for (Map.Entry<String, String> header : mHeaders.entrySet()) {
                if (header.getKey() != null && header.getValue() != null) {
                    builder.header(header.getKey(), header.getValue());
                }
            }
        }
        return chain.proceed(builder.build());
    }
}
