/*
 * Carries a single int count, readable through its getter only.
 */
package com.belnomex.bevatv.bean;

public class SyncMetadataBean {
    private int count;

    public int getCount() {
        return count;
    }
}
