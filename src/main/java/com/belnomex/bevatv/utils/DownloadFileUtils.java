/*
 * Maintains one cached splash file, named by getFileName, in the app cache directory.
 * checkDownloadState passes SPLASH requests to checkSplashState. That method compares the given
 * json with the copy saved under "cacheJson" to decide whether to delete the file, download it
 * again, or report it ready. downloadFile starts a new thread and returns at once, so a check that
 * starts a download returns false. A later check with the same json finds the file and returns
 * true.
 */
package com.belnomex.bevatv.utils;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.belnomex.bevatv.base.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadFileUtils{
    /**
     * Read once at class load, so BaseApplication must already exist the first time this class is
     * touched.
     */
    static SharedPreferences mSharedPreferences = SharedPreferencesUtils.getSharedPreferences(BaseApplication.getInstance());
    /**
     * The only downloadType that checkDownloadState acts on.
     */
    public static final int SPLASH = 0x10001;
    /**
     * 下载文件
     */
    public static void downloadFile(final String url, final String filePath){
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileOutputStream out = null;
                HttpURLConnection conn = null;
                InputStream is = null;
                File file = null;
                // An empty url or path ends the thread silently, with no file written.
                if(!TextUtils.isEmpty(url)&&!TextUtils.isEmpty(filePath)) {
                    try {
                        URL mURL = new URL(url);
                        conn = (HttpURLConnection) mURL.openConnection();
                        conn.connect();
                        int responseCode = conn.getResponseCode();
                        // A non-200 response writes nothing and leaves any existing file in place.
                        if (responseCode == HttpURLConnection.HTTP_OK) {
                            // 根据响应获取文件大小
                            long totalSize = conn.getContentLength();
                            is = conn.getInputStream();
                            // filePath is a directory; the file name is fixed, so each download
                            // replaces the same file.
                            file = new File(filePath, getFileName());
                            if (file.exists()) {
                                // 如果文件存在，将其删除
                                file.delete();
                            }
                            long downloadSize = 0;
                            // append false truncates, so old contents never mix with new ones.
                            out = new FileOutputStream(file, false);
                            byte[] bt = new byte[2048];
                            int len;
                            while ((len = is.read(bt)) != -1) {
                                out.write(bt, 0, len);
                                downloadSize += len;
                            }
                            // A length mismatch deletes the partial file; a content length of -1
                            // (unknown) is not compared, so the file is kept.
                            if (totalSize > 0 && totalSize != downloadSize && file.exists()) {
                                file.delete();
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A partial file is removed after an IO error, so a later existence check
                        // will not treat it as complete.
                        if ((file != null) && file.exists()) {
                            file.delete();
                        }
                    } finally {
                        IOUtils.close(out);
                        if (conn != null) {
                            conn.disconnect();
                            // is is only assigned after conn, so closing it inside this null check
                            // still covers every stream that was opened.
                            IOUtils.close(is);
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * 检查下载状态
     */
    public static boolean checkDownloadState(String json,String downloadUrl,int downloadType){
        boolean isSuccess=false;
        // Any other downloadType returns false without doing anything.
        if(SPLASH==downloadType) {
            //开机
            isSuccess=checkSplashState(json, downloadUrl);
        }

        return isSuccess;
    }

    /**
     * 检查download状态
     * @param json json
     */
    private static boolean checkSplashState(String json,String downloadUrl) {
        boolean isSuccess=false;
        String cacheJson = "";
        // An empty downloadUrl removes the cached file, and the method returns false.
        if (TextUtils.isEmpty(downloadUrl)) {
            deleteDownloadFile(getCachePath());
        } else {
            cacheJson = mSharedPreferences.getString("cacheJson", "");
            if (TextUtils.isEmpty(cacheJson)) {
                //第一次下载
                mSharedPreferences.edit().putString("cacheJson", json).commit();
                downloadFile(downloadUrl, getCachePath());
            } else if (!cacheJson.equals(json)) {
                //不相同，表示原来已经下载过了
                deleteDownloadFile(getCachePath());
                mSharedPreferences.edit().putString("cacheJson", json).commit();
                downloadFile(downloadUrl, getCachePath());
            } else {

                //判断是否下载成功
                boolean isExists = isDownloadFileExists(getCachePath());
                if(!isExists) {
                    //文件不存在，需要下载
                    downloadFile(downloadUrl,getCachePath());
                } else {
                    isSuccess=true;
                }
            }
        }
        return isSuccess;
    }


    /**
     * 获取本地缓存路径
     */
    public static String getCachePath(){
        return BaseApplication.getInstance().getCacheDir().getAbsolutePath();
    }

    /**
     * 获取文件名
     */
    public static String getFileName(){
        return "bootLoaderPicFromServer";
    }

    /**
     * 检查是否有过下载
     * @return 是否有下载过
     */
    public static boolean isDownloadFileExists(String path) {
        boolean isExist=false;
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path, getFileName());
            isExist=file.exists();
        }
        return isExist;
    }

    /**
     * 删除下载文件
     * @param path 文件路径
     */
    public static void deleteDownloadFile(String path){
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path, getFileName());
            if (file.exists()) {
                file.delete();
            }
        }
    }
}
