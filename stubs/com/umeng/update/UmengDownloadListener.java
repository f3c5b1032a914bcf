// Stand-in for the umeng update SDK's UmengDownloadListener: progress of an update download.
package com.umeng.update;

public interface UmengDownloadListener {

    void OnDownloadStart();

    void OnDownloadUpdate(int progress);

    /**
     * result 1: downloaded to file; any other value: failed.
     */
    void OnDownloadEnd(int result, String file);
}
