/*
 * Resolves a device model string by trying sources in order: the build model when it is one
 * specific value, the DevInfoManager "MODEL" entry, the SystemInfoManager product model, then a
 * sysfs node. If any of these steps throws, it falls back to Rom. One lazily created shared
 * instance keeps a lazily fetched SystemInfoManager for reuse.
 */
package com.dravazo.devicesinfo.util;

import android.app.DevInfoManager;
import android.os.Build;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.dravazo.devicesinfo.rom.Rom;
import com.dravazo.manager.SystemInfoManager;

import java.io.BufferedReader;
import java.io.FileReader;

public class ModelUtil {
    private SystemInfoManager systemInfoManager = null;
    private static final String TAG = "ModelUtil";
    /**
     * 获取电视型号
     * @return 电视型号
     */
    public String getTVModel(){
        try {
            // The manager is fetched once and kept for later calls on this instance. A
            // RemoteException yields an empty string, which getModel treats as a cue to try the
            // next source.
            if(systemInfoManager==null){
                systemInfoManager = SystemInfoManager.getSystemInfoManager();
            }
           return systemInfoManager.getProductModel();
        } catch (RemoteException e) {
            Log.i(TAG, "Get tv model error");
            return "";
        }
    }
    private static String model = "";

    private static ModelUtil modelUtil;

    /**
     * Creates the shared instance on the first call and returns that same instance afterwards.
     */
    public static ModelUtil getInstance() {
        if (modelUtil == null) {
            modelUtil = new ModelUtil();
        }

        return modelUtil;
    }

    public String getModel(DevInfoManager mgr) {
        // The sources are consulted only while the static model is empty; otherwise it is returned
        // unchanged.
        if (TextUtils.isEmpty(model)) {
            String buildModel = Build.MODEL;
            if ("DM1002".equals(buildModel))
                return buildModel;

            try {
                // A null from getValue throws on trim, and like any other exception here it sends
                // control to the Rom fallback.
                String devModel = mgr.getValue("MODEL").trim();
                if(!TextUtils.isEmpty(devModel)){
                    return devModel;
                }else {
                    String tvModel = getTVModel();
                    if(!TextUtils.isEmpty(tvModel)){
                        return tvModel;
                    }
                }

                // loadNode throws on an empty node, so this never returns empty
                return loadNode("sys/class/aml_keys/aml_keys/model");
            } catch (Exception e) {
                Log.i(TAG, "Get model from rom");
                return Rom.getModel();
            }
        }

        return model;
    }

    public static String loadNode(String node) throws Exception {
        StringBuffer result = new StringBuffer(1000);
        BufferedReader reader = new BufferedReader(new FileReader(node));
        char[] buff = new char[1024];
        int ch = 0;
        // Reads in chunks of up to 1024 chars and appends only the ch chars actually read. For
        // example, a 7-char file gives one read of 7, then -1.
        while ((ch = reader.read(buff)) != -1) {
            result.append(String.valueOf(buff, 0, ch));
        }
        reader.close();
        if ("".equals(result.toString()))
            throw new Exception();
        return result.toString();
    }

}
