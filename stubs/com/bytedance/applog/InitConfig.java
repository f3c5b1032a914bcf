// Stand-in for the ByteDance DataRangers AppLog SDK's InitConfig: the settings AppLog.init takes.
package com.bytedance.applog;

import com.bytedance.applog.picker.Picker;

public class InitConfig {

    private final String appId;
    private final String channel;
    private int uriConfig;
    private Picker picker;
    private boolean abEnable;
    private boolean autoTrackEnabled;
    private boolean autoStart;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public void setUriConfig(int uriConfig) {
        this.uriConfig = uriConfig;
    }

    public void setPicker(Picker picker) {
        this.picker = picker;
    }

    public void setAbEnable(boolean abEnable) {
        this.abEnable = abEnable;
    }

    public void setAutoTrackEnabled(boolean autoTrackEnabled) {
        this.autoTrackEnabled = autoTrackEnabled;
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    @Override
    public String toString() {
        return "app " + appId + " channel " + channel + " uri " + uriConfig + " ab " + abEnable + " auto track "
                + autoTrackEnabled + " auto start " + autoStart + (picker != null ? " with picker" : "");
    }
}
