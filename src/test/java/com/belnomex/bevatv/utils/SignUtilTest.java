/*
 * Signs a play-info request with SignUtil and sends it through the app's Retrofit API. The test
 * server accepts it, and refuses it once a value changes after signing. A copy of the app's OkHttp
 * client then captures one request, to check its client, version and user-agent headers.
 */
package com.belnomex.bevatv.utils;

import android.provider.Settings;

import com.belnomex.bevatv.base.BVApplication;
import com.belnomex.bevatv.bean.base.NetBaseBean;
import com.belnomex.bevatv.constant.Constants;
import com.belnomex.bevatv.manager.ConfigManager;
import com.belnomex.bevatv.net.NetConstant;
import com.belnomex.bevatv.net.api.Api;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import tv.Tv;
import tv.TvTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class SignUtilTest extends TvTest {

    @Test
    public void signedRequestsPassTheServersCheckAndCarryTheClientHeaders() throws Exception {
        // A fixed Android id is stored before setDevcode runs, so the device code is set before
        // the app starts.
        Settings.System.putString(BVApplication.getContext().getContentResolver(), Settings.Secure.ANDROID_ID, "box0001");
        BVApplication.setDevcode();
        tv = new Tv("com.belnomex.bevatv.activity.FeedbackActivity");
        // the play-url address comes with the config, which also hands out the hash signatures end with
        String url = ConfigManager.getUrl("c_video_playurl").blockingGet();
        Api api = BVApplication.getInstance().getNetHelper().getRetrofit().create(Api.class);

        Map<String, String> params = new HashMap<>();
        params.put("vid", "1001");
        params.put("uid", "");
        params.put("platform", NetConstant.getPlatform());
        // A fixed nonce keeps the signed parameters the same on every run.
        params.put("nonce_str", "1700000000");
        // The map holds no sign entry yet when getSign reads it; the result is added afterwards.
        params.put("sign", SignUtil.getSign(params));
        NetBaseBean<?> signed = api.getVideoPlayInfo(url, params).blockingFirst();
        // Error code 0 means the server accepted the signature; the server's message is shown if
        // it did not.
        assertEquals(signed.getMessage(), 0, signed.getErrorCode());

        // a value changed after signing is refused
        params.put("vid", "1002");
        assertNotEquals(0, api.getVideoPlayInfo(url, params).blockingFirst().getErrorCode());

        // every request of the app's client names the box and the app version
        AtomicReference<Request> sent = new AtomicReference<>();
        // newBuilder keeps the app client's interceptors and adds a network one, which sees the
        // request with the headers the app added.
        OkHttpClient client = BVApplication.getInstance().getNetHelper().getOkHttpClient().newBuilder()
                .addNetworkInterceptor(chain -> {
                    sent.set(chain.request());
                    return chain.proceed(chain.request());
                }).build();
        client.newCall(new Request.Builder().url(tv.server().getBaseUrl() + "/").build()).execute().close();
        assertTrue(Constants.DEVCODE.length() > 0);
        assertEquals(Constants.DEVCODE, sent.get().header(NetConstant.HEAD_CLIENT));
        assertEquals(SystemUtil.getAppVersionName(BVApplication.getContext()), sent.get().header(NetConstant.HEAD_VERSION));
        // The user-agent is percent-encoded, so its slash shows as %2F.
        assertTrue(sent.get().header("User-Agent"), sent.get().header("User-Agent").startsWith("Mozilla%2F5.0"));
    }
}
