/*
 * Pairs a rate code with its label, so a list of rates can be shown and the chosen code read back.
 */
package com.belnomex.bevatv.bean;

/**
 * A play rate: typeId is the rate code, name its label.
 */
public class RateTypeItemBean {
    private int typeId;
    private String name;

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
