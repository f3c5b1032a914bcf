/*
 * Immutable node of the area tree, fixed by the constructor; only name and pid can be read back,
 * and parentId has no getter.
 */
package com.belnomex.bevatv.bean;

/**
 * An area of the city picker: pid is its own area id, parentId the id of the area it lies in.
 */
public class AddressModel {
    private String name;
    private int pid;
    private int parentId;

    public AddressModel(String name, int pid, int parentId) {
        this.name = name;
        this.pid = pid;
        this.parentId = parentId;
    }

    public String getName() {
        return name;
    }

    public int getPid() {
        return pid;
    }
}
