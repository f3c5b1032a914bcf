/*
 * Pairs the error code with the ConfigBean of urls; both are read-only here.
 */
package com.belnomex.bevatv.bean;

/**
 * Answer of the config url; data holds every url of the program.
 */
public class ConfigInfoBean {
    private int errorCode;
    private ConfigBean data;

    public int getErrorCode() {
        return errorCode;
    }

    public ConfigBean getData() {
        return data;
    }
}
