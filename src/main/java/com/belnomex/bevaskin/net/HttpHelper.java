/*
 * Downloads a skin archive over HTTP on a pooled background thread, records its MD5 hash, unpacks
 * it into the skin's folder, records the unpacked size, and reports success or failure through a
 * Handler. The public downloadFile(task, listener) stores the task and listener in fields. The
 * Handler reads those fields when the worker posts DOWNLOAD_SUC or DOWNLOAD_FAILED. A second call
 * before the first finishes replaces both fields, so the callbacks then refer to the newer task.
 * The private downloadFile(url, filename) does the blocking fetch and returns the written file, or
 * null on any failure.
 */
package com.belnomex.bevaskin.net;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.belnomex.bevaskin.bean.SkinInfoBean;
import com.belnomex.bevaskin.download.DownloadSkinManager;
import com.belnomex.bevaskin.download.DownloadSkinTask;
import com.belnomex.bevaskin.utils.FileUtils;
import com.belnomex.bevaskin.utils.IOUtils;
import com.belnomex.bevaskin.utils.MD5Utils;
import com.belnomex.bevaskin.utils.ThreadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Request;
import okhttp3.Response;

public class HttpHelper {

    private static final int DOWNLOAD_SUC = 0x30001;
    private static final int DOWNLOAD_FAILED = 0x30002;

    public void downloadFile(final DownloadSkinTask downloadTask, final DownloadSkinManager.DownloadSkinListener downloadSkinListener) {

        // Returns without any callback when either argument is null, and does the same below for a
        // null skin info or an empty zip or file path.
        if (downloadTask == null || downloadSkinListener == null) {
            return;
        }
        this.task = downloadTask;
        this.listener = downloadSkinListener;

        final SkinInfoBean skinInfo = task.getSkinInfo();
        if (skinInfo == null) {
            return;
        }

        final String zipPath = skinInfo.getZip_path();
        Log.e("TAG","zipPath========" + zipPath);
        final String filePath = skinInfo.getFile_path();

        if (TextUtils.isEmpty(zipPath) || TextUtils.isEmpty(filePath)) {
            return;
        }

        ThreadManager.getThreadProxyPool().execute(new Runnable() {
            @Override
            public void run() {

                // The HTTP fetch blocks here, on the pool thread.
                File file = downloadFile(task.getSkinInfo().getUrl(), zipPath);
                if (file != null) {
                    // The archive's hash is stored on the skin info before unpacking, so the
                    // listener can read it on success.
                    String hashMd5 = MD5Utils.getFileMD5(file);
                    task.getSkinInfo().setZip_hash(hashMd5);

                    try {
                        File unZip = new File(filePath);
                        // Any earlier unpacked copy is removed first, so leftover files don't mix
                        // with the contents of the new archive.
                        if(unZip.exists()){
                            FileUtils.deleteFile(unZip);
                        }
                        unZip.mkdirs();
                        File result = FileUtils.unZipFile(file, filePath);
                        if (result != null) {
                            File skinFile = new File(filePath);
                            task.getSkinInfo().setFile_size(String.valueOf(FileUtils.getDirSize(skinFile)));
                            // sendEmptyMessage hands the result to the Handler, so the listener
                            // runs on the thread whose Looper was current when this HttpHelper was
                            // created, not on the pool thread.
                            downloadHandler.sendEmptyMessage(DOWNLOAD_SUC);
                        } else {
                            // unZipFile returns null when an entry would land outside the target
                            // folder. In that case both the archive and the partly prepared folder
                            // are removed.
                            FileUtils.deleteFile(file);
                            FileUtils.deleteFile(new File(filePath));
                            downloadHandler.sendEmptyMessage(DOWNLOAD_FAILED);
                        }
                    } catch (IOException e) {
                        FileUtils.deleteFile(file);
                        FileUtils.deleteFile(new File(filePath));
                        downloadHandler.sendEmptyMessage(DOWNLOAD_FAILED);
                    }
                } else {
                    downloadHandler.sendEmptyMessage(DOWNLOAD_FAILED);
                }
            }
        });
    }


    /**
     * A no-argument Handler binds to the creating thread's Looper, so an HttpHelper must be
     * constructed on a thread that has one.
     */
    private Handler downloadHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == DOWNLOAD_SUC) {
                // The success callback goes to the listener passed in.
                if (listener != null) {
                    listener.onDownloadSuc(task.getSkinInfo());
                }
            } else if (msg.what == DOWNLOAD_FAILED) {
                if (listener != null) {
                    listener.onDownloadFailed(task.getSkinInfo());
                }
            }
        }
    };

    private DownloadSkinManager.DownloadSkinListener listener;
    private DownloadSkinTask task;







    /**
     * Returns the saved file only when the response is successful and the bytes written equal the
     * declared body length. Otherwise it returns null, including for an empty url or a non-2xx
     * response.
     */
    private File downloadFile(String url, String filename) {
        InputStream in = null;
        FileOutputStream out = null;
        File file = null;
        try {
            if (!TextUtils.isEmpty(url)) {
                Request request = new Request.Builder().url(url).build();
                Response response = HttpClientFactory.createClient().newCall(request).execute();
                if (response.isSuccessful()) {
                    // contentLength is -1 when the server sends no length. A file's length is
                    // never -1, so such a download is deleted and yields null.
                    final long totalSize = response.body().contentLength();
                    in = response.body().byteStream();
                    boolean ret = false;
                    file = new File(filename);
                    if (file.exists()) {
                        file.delete();
                    }
                    file.setWritable(true, false);
                    file.setReadable(true, false);
                    file.setExecutable(true, false);

                    out = new FileOutputStream(file);
                    FileUtils.writeFile(in, out);
                    if (file.exists()) {
                        // Example: a declared length of 5000 bytes with only 4096 written fails
                        // this check, so the file is deleted and the method returns null.
                        if (file.length() == totalSize) {
                            ret = true;
                        } else {
                            file.delete();
                            file = null;
                        }
                    }
                    if (!ret) {
                        file = null;
                    }

                }
            }
        } catch (Exception e) {

            // Any exception, from execute or from writing, removes the partial file.
            if (file != null && file.exists()) {
                file.delete();
            }
            file = null;
        } finally {
            // Both streams are closed here whether the download succeeded or not.
            IOUtils.close(out);
            IOUtils.close(in);
        }
        return file;
    }
}
