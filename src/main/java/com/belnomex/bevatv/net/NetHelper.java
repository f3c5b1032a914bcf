/*
 * Assembles one OkHttpClient and the Retrofit instance that uses it, through the nested Builder,
 * and offers a static check for whether a URL should use the HTTP-DNS client. The Builder
 * constructor sets timeouts, the log interceptor, a placeholder base URL, the RxJava2 call adapter
 * and the Gson converter. addInterceptor and addDns then add to the OkHttp builder, and build
 * freezes the client and hands it to Retrofit. Anything added after build does not reach the
 * client already returned.
 */
package com.belnomex.bevatv.net;

import android.content.Context;
import android.text.TextUtils;

import com.belnomex.bevatv.constant.Constants;
import com.belnomex.bevatv.net.httpdns.DNSManager;
import com.belnomex.bevatv.net.httpdns.HttpDns;
import com.belnomex.bevatv.net.interceptor.LogInterceptor;
import com.belnomex.bevatv.utils.SystemUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetHelper {

    /**
     * Both fields stay null until Builder.build fills them.
     */
    private Retrofit mRetrofit;
    private OkHttpClient mOkHttpClient;

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    public Retrofit getRetrofit() {
        return mRetrofit;
    }

    /**
     * Whether a G1 request (HttpAsyncUtils, HttpSyncUtils) goes through the HTTP-DNS client: only
     * when the caller asks for it and the url names a host (an IP address needs no lookup).
     */
    public static boolean needDns(String url, boolean isDns) {
        HttpUrl httpUrl = isDns ? HttpUrl.parse(url) : null;
        return httpUrl != null && !DNSManager.validIP(httpUrl.host());
    }

    /**
     * Seconds; also used as the write timeout.
     */
    private static final int CONNECT_TIMEOUT = 10; //连接超时时长x秒
    private static final int READ_TIMEOUT = 30; //读数据超时时长x秒

    public static class Builder {
        private Context mContext;

        private OkHttpClient.Builder mOkHttpClientBuilder;
        private Retrofit.Builder mRetrofitBuilder;
        /**
         * Created once per Builder and returned by every build call, so a second build replaces
         * the client and Retrofit on the same object.
         */
        private NetHelper mHelper;

        public Builder(Context context) {
            mContext = context.getApplicationContext();
            mHelper = new NetHelper();
            createOkHttpClientBuilder();
            createRetrofit();
        }

        /**
         * 初始化okHttpClient
         */
        private void createOkHttpClientBuilder() {
            mOkHttpClientBuilder = new OkHttpClient.Builder();
            mOkHttpClientBuilder.connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS);//设置 请求的连接超时时间 10秒
            mOkHttpClientBuilder.writeTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS);//设置 请求的写入超时时间 10秒
            mOkHttpClientBuilder.readTimeout(READ_TIMEOUT, TimeUnit.SECONDS);//设置 响应数据的读取超时时间 30秒
            // Added in the constructor, so it runs before any interceptor passed later to
            // addInterceptor.
            mOkHttpClientBuilder.addInterceptor(new LogInterceptor());//Log拦截器
        }

        /**
         * 初始化配置Retrofit
         */
        private void createRetrofit() {
            mRetrofitBuilder = new Retrofit.Builder();
            // Every Api method takes its full address through @Url, so this base only satisfies
            // Retrofit, which refuses to build without one.
            mRetrofitBuilder.baseUrl("http://cms.debug-host.example");//设置基地址 这里需要写，不然初始化Retrofit会报错
            mRetrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());//设置 rxJava适配器
            mRetrofitBuilder.addConverterFactory(GsonConverterFactory.create());//设置 GSON转换器
        }

        /**
         * 获取header
         * @param contentType
         * @return
         */
        public Map<String, String> getHeader(String contentType) {
            // A fresh map on each call; the User-Agent value arrives already URL-encoded from
            // NetWorkUtil.getUserAgent.
            Map<String, String> headers = new HashMap<>();
            headers.put(NetConstant.HEAD_CLIENT, Constants.DEVCODE);
            headers.put(NetConstant.HEAD_VERSION, SystemUtil.getAppVersionName(mContext));
            headers.put(NetConstant.HEAD_USER_AGENT, NetWorkUtil.getUserAgent());

            //content_type类型为空不必设置
            if (!TextUtils.isEmpty(contentType)) {
                headers.put(NetConstant.HEAD_CONTENT_TYPE, contentType);
            }

            return headers;
        }

        /**
         * 添加拦截器，需要继承Interceptor
         * @param interceptor
         * @return
         */
        public Builder addInterceptor(Interceptor interceptor) {
            mOkHttpClientBuilder.addInterceptor(interceptor);
            return this;
        }

        /**
         * 设置自定义DNS解析
         * @return Builder
         */
        public Builder addDns() {
            // OkHttp keeps a single Dns, so this replaces system resolution for every host this
            // client connects to; HttpDns itself falls back to the system resolver when it gets no
            // IP.
            mOkHttpClientBuilder.dns(new HttpDns(mContext));
            return this;
        }

        /**
         * 创建 NetHelper 对象
         * @return NetHelper
         */
        public NetHelper build() {
            // The client has to be built first so the Retrofit builder can be given this exact
            // instance.
            mHelper.mOkHttpClient = mOkHttpClientBuilder.build();
            mRetrofitBuilder.client(mHelper.mOkHttpClient);
            mHelper.mRetrofit = mRetrofitBuilder.build();
            return mHelper;
        }
    }
}
