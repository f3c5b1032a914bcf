/*
 * Settable name and icon resource id for one menu entry, with the id held as an int.
 */
package com.belnomex.bevatv.bean;

/**
 * An entry of a small menu list: its name and icon.
 */
public class RecordCollectBean {
    private String name;
    private int resId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }
}
