// Stand-in for the ByteDance DataRangers AppLog SDK's Picker, the on-screen event picker: with
// events only logged locally there is nothing to pick for, so it shows nothing.
package com.bytedance.applog.picker;

import android.app.Application;

import com.bytedance.applog.InitConfig;

public class Picker {

    public Picker(Application application, InitConfig config) {
    }
}
