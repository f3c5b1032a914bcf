/*
 * Plain mutable data holder for an upgrade check: two flags, a checksum string, a message, a
 * version string and a download address. Each is read and written through a getter and setter, and
 * toString prints every field for logging.
 */
package com.belnomex.bevatv.bean;

public class UpdateBean
{
    /**
     * Both flags default to false and every String field to null until a setter runs, so an
     * unfilled instance reads as no upgrade needed and not forced.
     */
    private boolean forceUpgrade;
    private boolean needUpgrade;
    private String md5;
    private String msg;
    private String newVersion;
    private String upgradeUrl;

    public boolean isForceUpgrade()
    {
        return forceUpgrade;
    }

    public void setForceUpgrade(boolean forceUpgrade)
    {
        this.forceUpgrade = forceUpgrade;
    }

    public boolean isNeedUpgrade()
    {
        return needUpgrade;
    }

    public void setNeedUpgrade(boolean needUpgrade)
    {
        this.needUpgrade = needUpgrade;
    }

    public String getMd5()
    {
        return md5;
    }

    public void setMd5(String md5)
    {
        this.md5 = md5;
    }

    public String getUpgradeUrl()
    {
        return upgradeUrl;
    }

    public void setUpgradeUrl(String upgradeUrl)
    {
        this.upgradeUrl = upgradeUrl;
    }

    public String getNewVersion()
    {
        return newVersion;
    }

    public void setNewVersion(String newVersion)
    {
        this.newVersion = newVersion;
    }

    public String getMsg()
    {
        return msg;
    }

    public void setMsg(String msg)
    {
        this.msg = msg;
    }

    @Override
    public String toString()
    {
        // String fields are wrapped in single quotes, so a null field prints as md5='null' rather
        // than being left out.
        return "UpdateBean{" +
                "forceUpgrade=" + forceUpgrade +
                ", needUpgrade=" + needUpgrade +
                ", md5='" + md5 + '\'' +
                ", msg='" + msg + '\'' +
                ", newVersion='" + newVersion + '\'' +
                ", upgradeUrl='" + upgradeUrl + '\'' +
                '}';
    }
}
