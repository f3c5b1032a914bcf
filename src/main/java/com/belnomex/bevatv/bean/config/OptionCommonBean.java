/*
 * Read-only key/value pair of strings; the value is left unparsed here and handed on as raw text.
 */
package com.belnomex.bevatv.bean.config;

/**
 * A common option: value is a JSON string read by OptionCommonManager.
 */
public class OptionCommonBean {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
