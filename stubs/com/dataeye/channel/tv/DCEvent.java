// Stand-in for the DataEye channel SDK's DCEvent: events are written to the local log and sent
// nowhere.
package com.dataeye.channel.tv;

import android.util.Log;

import java.util.Map;

public final class DCEvent {

    private DCEvent() {
    }

    public static void onEvent(String eventId) {
        Log.d("DataEye", "event " + eventId);
    }

    public static void onEvent(String eventId, Map<String, String> params) {
        Log.d("DataEye", "event " + eventId + " " + params);
    }
}
