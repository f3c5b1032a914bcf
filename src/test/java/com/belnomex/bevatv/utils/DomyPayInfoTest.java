/*
 * Starts DomyPayInfo's device set-up, then waits until it posts message 7 to the main-looper
 * handler. It then checks that the device code stored in the given preferences equals the one the
 * device-code server returns for this box.
 */
package com.belnomex.bevatv.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.dravazo.devicesinfo.devices.DeviceFactory;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Executors;

import tv.Tv;
import tv.TvTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DomyPayInfoTest extends TvTest {

    @Test
    public void theBoxAsksTheDeviceCodeServerAndKeepsItsCode() throws Exception {
        tv = new Tv("com.belnomex.bevatv.activity.FeedbackActivity");
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences("domy", Context.MODE_PRIVATE);
        Handler handler = new Handler(Looper.getMainLooper());
        // The preferences, the handler and the message what all come from the caller; 7 is only
        // the what this test watches for.
        new DomyPayInfo(app).initDevice(prefs, handler, 7);
        // the code is stored, then the caller is told
        for (int i = 0; i < 50 && !handler.hasMessages(7); i++) {
            Thread.sleep(100);
        }
        // The loop above polls at most 50 times at 100 ms, about five seconds, before this fails.
        assertTrue(handler.hasMessages(7));
        // the code it keeps is the one the device-code server gives this box
        String given = Executors.newSingleThreadExecutor().submit(DeviceFactory.getInstance().getDevice()::getDeviceCode).get();
        assertFalse(given.isEmpty());
        assertEquals(given, prefs.getString("devcode", null));
    }
}
