/*
 * Downloads one URL to a file under the image loader's own cache directory "beva/bevatv/download",
 * named after the URL's last path segment. The caller sets the url and an optional listener, then
 * calls start, which runs a DownloadTask. The task's doInBackground streams the response into the
 * file and counts bytes into the outer mProgress. onPostExecute then reports success or failure to
 * the listener on the UI thread.
 */
package com.belnomex.bevatv.utils;

import android.os.AsyncTask;

import com.belnomex.bevatv.base.BaseApplication;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载任务封装
 */
public class DownloadJob {
    private String mUrl;
    private String mDestination;
    /**
     * Holds bytes downloaded so far, not a percentage; it is written by the background task and
     * read through getProgress.
     */
    private int mProgress = 0;
    private DownloadAppListener listener;
    private DownloadTask mDownloadTask;
	
	public void setDownloadListener(DownloadAppListener listener){
		this.listener=listener;
	}

    /**
     *启动下载线程
     */
    public void start() {
        // A new task is created on each start because an AsyncTask instance can execute only once.
        mDownloadTask = new DownloadTask(this);
        mDownloadTask.execute();
    }

    public void setUrl(String url) {
        this.mUrl=url;
    }

    public void setProgress(int progress) {
        this.mProgress=progress;
    }
    public int getProgress() {
        return this.mProgress;
    }
    

    public class DownloadTask extends AsyncTask<Void, Integer, Boolean>{
        private DownloadJob mJob = null;

        public DownloadTask(DownloadJob job) {
            super();

            mJob = job;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();  
        }

        /**
         * 这里的Void参数对应AsyncTask中的第一个参数
         * 这里的Boolean返回值对应AsyncTask的第三个参数
         * 该方法并不运行在UI线程当中，主要用于异步操作，所有在该方法中不能对UI当中的空间进行设置和修改
         * 但是可以调用publishProgress方法触发onProgressUpdate对UI进行操作
         */
        @Override
        public Boolean doInBackground(Void... params) {

            FileOutputStream fOutPut = null;
            InputStream in = null;
            HttpURLConnection connection = null;
            Boolean retValue = false;
            try {
                URL url = new URL(mUrl);
                connection = (HttpURLConnection) url.openConnection();
                // Read and connect timeouts are 5 seconds each; a timeout raises an IOException
                // and the result is false.
                connection.setReadTimeout(5000);
                connection.setConnectTimeout(5000);
                connection.setRequestMethod("GET");
                connection.setDoOutput(false);
                String filePath = getLocalFilePath(mUrl);
                File file = new File(filePath);
                // The existing file is deleted and recreated empty, so the length read next is
                // normally 0 and every download restarts from the beginning.
                if (file.exists()) {
                    file.delete();
                }
                file.createNewFile();
                // 已下载的文件长度
                long filelength = file.length();
                mProgress = (int) filelength;
                connection.connect();
                fOutPut = new FileOutputStream(file, true);
                in = connection.getInputStream();


                if (in == null)
                    return retValue;

                //　实时更新进程
                byte[] buffer = new byte[1024];
                int length = -1;
                while ((length = in.read(buffer)) != -1) {
                    fOutPut.write(buffer, 0, length);
                    // Progress counts raw bytes and is cast from a long file length above; each
                    // chunk publishes the running total.
                    mProgress += length;
                    this.publishProgress(mProgress);

                    // 任务取消
                    if (this.isCancelled())
                        break;
                }

                // An HTTP error status makes getInputStream throw, which lands in the catch; any
                // stream that reads to its end counts as success.
                retValue = true;
            } catch (IOException e) {
                e.printStackTrace();
                retValue = false;
            } finally {
                if (connection != null)
                    connection.disconnect();

                try {
                    if (fOutPut != null)
                        fOutPut.close();
                    if (in != null)
                        in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            return retValue;

        }

        /**
         * 这里的Integer参数对应AsyncTask中的第二个参数
         * 在doInBackground方法当中，，每次调用publishProgress方法都会触发onProgressUpdate执行
         * onProgressUpdate是在UI线程中执行，所有可以对UI空间进行操作
         */
        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        public void onPostExecute(Boolean result) {
            // Runs on the UI thread; with no listener set, the result is dropped.
            if (result) {
                if(listener != null){
                    listener.onDownloadComplete();
                }
            } else {
            	 if(listener != null){
                     listener.onDownloadFailed();
                 }
            }
            super.onPostExecute(result);
        }
    }

    public String getLocalFilePath(String url){
        String destPath = StorageUtils.getOwnCacheDirectory(BaseApplication.getInstance(), "beva/bevatv/download").getAbsolutePath();
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        return destPath + "/" + fileName;
    }
    
    public interface DownloadAppListener{
        void onDownloadComplete();
        void onDownloadFailed();
    }

}
