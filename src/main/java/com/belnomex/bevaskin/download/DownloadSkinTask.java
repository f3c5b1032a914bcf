/*
 * Holds one skin download: the record to fetch and an optional listener, both set through chained
 * setters that return the task.
 */
package com.belnomex.bevaskin.download;

import com.belnomex.bevaskin.bean.SkinInfoBean;

public class DownloadSkinTask {
    private DownloadSkinManager.DownloadSkinListener listener;
    private SkinInfoBean skinInfo;

    public DownloadSkinTask skinInfo(SkinInfoBean info) {
        this.skinInfo = info;
        return this;
    }

    public DownloadSkinTask downloadSkinListener(DownloadSkinManager.DownloadSkinListener listener) {
        this.listener = listener;
        return this;
    }

    public SkinInfoBean getSkinInfo() {
        return skinInfo;
    }

    /**
     * Only clears the callback; the task itself stays in the download list.
     */
    public void removeDownloadListener() {
        this.listener = null;
    }

    public DownloadSkinManager.DownloadSkinListener getListener() {
        return listener;
    }

    /**
     * Two tasks are equal when their skin beans are equal, and list removal in the download
     * manager matches tasks by this test.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DownloadSkinTask that = (DownloadSkinTask) o;

        return skinInfo.equals(that.skinInfo);

    }

    @Override
    public int hashCode() {
        return skinInfo.hashCode();
    }
}
