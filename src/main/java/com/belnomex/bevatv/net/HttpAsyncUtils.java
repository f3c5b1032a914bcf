/*
 * Sends asynchronous HTTP GET and form POST requests through OkHttp and hands each result to a
 * callback. Each method checks its inputs, calls the callback's onStart on the calling thread, and
 * adds the same four headers: a hashed device code, the app version name, the user agent and a
 * form content type. It then lets NetHelper.needDns pick either the HTTP-DNS client or the plain
 * client from HttpClient, and enqueues the call. The callback gets the response on OkHttp's thread
 * and passes it on to its own handler.
 */
package com.belnomex.bevatv.net;

import android.text.TextUtils;

import com.belnomex.bevatv.base.BaseApplication;
import com.belnomex.bevatv.constant.Constant;
import com.belnomex.bevatv.utils.CurrentAppInfoUtil;
import com.belnomex.bevatv.utils.MD5Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * describe : 异步的Http工具类
 */

public class HttpAsyncUtils {

    /**
     * Url Get请求
     */
    public static void get(String url, HttpCallback httpCallback) {

        // An empty or null URL returns without a request, and the callback is never told, not even
        // through onStart.
        if (TextUtils.isEmpty(url))
            return;

        if (httpCallback == null)
            return;

        // onStart runs synchronously here, before the request is built, so it always comes before
        // onEnd.
        httpCallback.onStart();

        Request.Builder builder = new Request.Builder();
        // The device code is MD5-hashed and then URL-encoded. UTF-8 is a charset that every Java
        // platform must support, so this catch is not reached in practice.
        try {
            builder.addHeader("x-bv-reqclient", URLEncoder.encode(MD5Utils.getStringMD5(Constant.DEVICE_CODE), "UTF-8"));
            builder.addHeader("x-bv-version", URLEncoder.encode(CurrentAppInfoUtil.getVerionName(BaseApplication.getInstance()), "UTF-8"));
            builder.addHeader("User-Agent", URLEncoder.encode(Constant.getUserAgent(), "UTF-8"));
            builder.addHeader("content-type", URLEncoder.encode("application/x-www-form-urlencoded", "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Request request = builder.url(url).build();

        // GET calls always pass false, so the choice of client depends only on how NetHelper
        // judges the URL.
        if (NetHelper.needDns(url, false)) {
            HttpClient.getDnsOkHttpClient().newCall(request).enqueue(httpCallback);
        } else {
            HttpClient.getOkHttpClient().newCall(request).enqueue(httpCallback);
        }
    }

    /**
     * Url Get请求
     */
    public static void getWithMessage(String url, HttpMessageCallback httpMessageCallback) {

        if (TextUtils.isEmpty(url))
            return;

        if (httpMessageCallback == null)
            return;

        // Same flow as get, but an HttpMessageCallback also passes error text to onEnd.
        httpMessageCallback.onStart();

        Request.Builder builder = new Request.Builder();
        try {
            builder.addHeader("x-bv-reqclient", URLEncoder.encode(MD5Utils.getStringMD5(Constant.DEVICE_CODE), "UTF-8"));
            builder.addHeader("x-bv-version", URLEncoder.encode(CurrentAppInfoUtil.getVerionName(BaseApplication.getInstance()), "UTF-8"));
            builder.addHeader("User-Agent", URLEncoder.encode(Constant.getUserAgent(), "UTF-8"));
            builder.addHeader("content-type", URLEncoder.encode("application/x-www-form-urlencoded", "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Request request = builder.url(url).build();

        if (NetHelper.needDns(url, false)) {
            HttpClient.getDnsOkHttpClient().newCall(request).enqueue(httpMessageCallback);
        } else {
            HttpClient.getOkHttpClient().newCall(request).enqueue(httpMessageCallback);
        }
    }

    /**
     * Map Get请求
     */
    public static void get(String url, Map<String, String> params, HttpCallback httpCallback) {
        // params must not be null in this overload, because keySet is called on it without a
        // check.
        if (TextUtils.isEmpty(url))
            return;

        if (httpCallback == null)
            return;
        httpCallback.onStart();
        Request.Builder builder = new Request.Builder();
        try {
            builder.addHeader("x-bv-reqclient", URLEncoder.encode(MD5Utils.getStringMD5(Constant.DEVICE_CODE), "UTF-8"));
            builder.addHeader("x-bv-version", URLEncoder.encode(CurrentAppInfoUtil.getVerionName(BaseApplication.getInstance()), "UTF-8"));
            builder.addHeader("User-Agent", URLEncoder.encode(Constant.getUserAgent(), "UTF-8"));
            builder.addHeader("content-type", URLEncoder.encode("application/x-www-form-urlencoded", "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        StringBuilder getUrl = new StringBuilder();
        getUrl.append(url).append("?");
        Set<String> keys = params.keySet();
        for (String key : keys) {
            getUrl.append(key + "=" + params.get(key)).append("&");
        }
        // 删除最后一个&
        int lastAmp = getUrl.lastIndexOf("&");
        if (lastAmp >= 0) {
            getUrl.deleteCharAt(lastAmp);
        }

        Request request = builder.url(getUrl.toString()).build();

        // The DNS decision uses the bare URL, not the one with the query string.
        if (NetHelper.needDns(url, false)) {
            HttpClient.getDnsOkHttpClient().newCall(request).enqueue(httpCallback);
        } else {
            HttpClient.getOkHttpClient().newCall(request).enqueue(httpCallback);
        }
    }

    /**
     * post请求
     */
    public static void post(String url, Map<String, String> params, HttpCallback httpCallback) {
        // Delegates with isDns false, so only NetHelper decides whether HTTP-DNS is used.
        post(url, params, false, httpCallback);
    }

    /**
     * post请求; isDns asks for the HTTP-DNS client (see NetHelper.needDns)
     */
    public static void post(String url, Map<String, String> params, boolean isDns, HttpCallback httpCallback) {
        if (TextUtils.isEmpty(url))
            return;

        // Unlike the GET methods, a null callback does not stop the request. Only onStart is
        // skipped.
        if (httpCallback != null) {
            httpCallback.onStart();
        }
        FormBody.Builder mbodyBuilder = new FormBody.Builder();
        // A null or empty map gives an empty form body, and the request is still sent as a POST.
        // key + "" turns each key into a String for FormBody.
        if (params != null && params.size() > 0) {
            Set<?> keys = params.keySet();
            for (Object key : keys) {
                mbodyBuilder.add(key + "", params.get(key));
            }
        }
        FormBody formBody = mbodyBuilder.build();
        Request.Builder builder = new Request.Builder();
        try {
            builder.addHeader("x-bv-reqclient", URLEncoder.encode(MD5Utils.getStringMD5(Constant.DEVICE_CODE), "UTF-8"));
            builder.addHeader("x-bv-version", URLEncoder.encode(CurrentAppInfoUtil.getVerionName(BaseApplication.getInstance()), "UTF-8"));
            builder.addHeader("User-Agent", URLEncoder.encode(Constant.getUserAgent(), "UTF-8"));
            builder.addHeader("content-type", URLEncoder.encode("application/x-www-form-urlencoded", "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Request request = builder.url(url).post(formBody).build();

        // This is the only method that passes the caller's isDns flag on to needDns.
        if (NetHelper.needDns(url, isDns)) {
            HttpClient.getDnsOkHttpClient().newCall(request).enqueue(httpCallback);
        } else {
            HttpClient.getOkHttpClient().newCall(request).enqueue(httpCallback);
        }
    }
}
