/*
 * Blocking HTTP GET and form POST calls that return the response body as a String. They use the
 * same headers and the same NetHelper.needDns choice between clients as the asynchronous helper.
 * They must run off Android's main thread, which rejects network I/O. A caller cannot tell an
 * empty URL, a non-2xx status and an IOException apart, because all three give "". parseJson turns
 * such a string into an object with Gson.
 */
package com.belnomex.bevatv.net;

import android.text.TextUtils;

import com.belnomex.bevatv.base.BaseApplication;
import com.belnomex.bevatv.constant.Constant;
import com.belnomex.bevatv.log.Logger;
import com.belnomex.bevatv.utils.CurrentAppInfoUtil;
import com.belnomex.bevatv.utils.MD5Utils;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

public class HttpSyncUtils {

    public static String get(String url) {
        // An empty or null URL returns "" before any logging or request.
        if (TextUtils.isEmpty(url))
            return "";
        Logger.d("HttpSyncUtils==", url);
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
        try {
            Response response = null;

            // execute() blocks this thread until the whole exchange completes or throws.
            if (NetHelper.needDns(url, false)) {
                response = HttpClient.getDnsOkHttpClient().newCall(request).execute();
            } else {
                response = HttpClient.getOkHttpClient().newCall(request).execute();
            }

            // string() reads the whole body into memory. Non-2xx responses fall through to the ""
            // return.
            if (response.isSuccessful()) {
                String result = response.body().string();
                Logger.d("HttpSyncUtils==", result);
                return result;
            }
        } catch (IOException e) {
            // Transport errors are logged and turned into "", so they do not reach the caller as
            // exceptions.
            Logger.e("HttpSyncUtils", e.toString());
        }
        return "";
    }

    public static String post(String url, Map<String, String> params) {
        String responseData = "";
        if (TextUtils.isEmpty(url))
            return responseData;

        FormBody.Builder mbodyBuilder = new FormBody.Builder();
        // A null or empty map sends an empty form body as a POST.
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
        try {
            Response response = null;

            // Unlike HttpAsyncUtils.post, this always passes false, so there is no way to ask for
            // HTTP-DNS.
            if (NetHelper.needDns(url, false)) {
                response = HttpClient.getDnsOkHttpClient().newCall(request).execute();
            } else {
                response = HttpClient.getOkHttpClient().newCall(request).execute();
            }

            if (response.isSuccessful()) {
                String result = response.body().string();
                Logger.d("HttpSyncUtils==", result);
                return result;
            }
        } catch (IOException e) {
            Logger.e("HttpSyncUtils", e.toString());

        }
        return responseData;
    }

    /**
     * Builds a new Gson on each call. Any parse exception is swallowed and gives null, and Gson
     * itself returns null for null or empty input.
     */
    public static <T> T parseJson(String str, Class<T> cls) {
        T t = null;
        try {
            Gson gson = new Gson();
            t = gson.fromJson(str, cls);
        } catch (Exception e) {
        }
        return t;
    }
}
