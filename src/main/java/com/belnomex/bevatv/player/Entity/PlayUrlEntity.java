/*
 * Holds one playable stream as a main URL, a fallback URL and a numeric type, all three set
 * together through setParam.
 */
package com.belnomex.bevatv.player.Entity;

public class PlayUrlEntity {

    private int type;
    private String url;
    private String backupUrl;

    public void setParam(String url, String backupUrl, int type) {
        this.url = url;
        this.backupUrl = backupUrl;
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public int getType() {
        return type;
    }

    public String getBackupUrl() {
        return backupUrl;
    }


}
