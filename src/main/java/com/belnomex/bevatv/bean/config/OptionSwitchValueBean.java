/*
 * Mutable one-field wrapper around a switch's string value, embedded into the switch row.
 */
package com.belnomex.bevatv.bean.config;

/**
 * Value of a switch; "0" is off.
 */
public class OptionSwitchValueBean {
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
