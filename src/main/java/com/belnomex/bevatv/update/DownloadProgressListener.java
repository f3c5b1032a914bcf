/*
 * Callback through which the download interceptor reports bytes read so far and the total length;
 * DownloadHelper implements it.
 */
package com.belnomex.bevatv.update;

/**
 * 下载进度监听
 */
public interface DownloadProgressListener {
    void progress(long read, long count);
}
