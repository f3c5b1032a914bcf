/*
 * Pairs a Downloader with its listener so a screen can start one app download and read its
 * counters. execute registers the Downloader by appid before it calls onStart and hands the
 * Downloader to the shared executor, so other code can find and pause it while it runs. The
 * getters read the Downloader's volatile counters and can be called from any thread.
 */
package com.evvator.tv.erge.downloader.util;

import android.content.Context;

import com.evvator.tv.erge.bean.AppBean;
import com.evvator.tv.erge.downloader.constant.Config;

/**
 * One app download. execute() starts it on the download threads and registers its Downloader in
 * Config.DOWNLOADERS; the caller registers the task in Config.DOWNTASKS.
 */
public class DownloadTask {
	private final Downloader mDownloader;
	private final DownLoadTaskListener mListener;

	public DownloadTask(Context context, AppBean bean, DownLoadTaskListener listener) {
		mListener = listener;
		mDownloader = new Downloader(context, bean, listener);
	}

	public void execute() {
		// Registered before the run starts; Downloader removes the entry itself when the download
		// finishes or fails.
		Config.DOWNLOADERS.put(mDownloader.getAppid(), mDownloader);
		mListener.onStart();
		Config.SERVICE.execute(mDownloader);
	}

	/** Bytes downloaded in this run. */
	public long getProgress() {
		return mDownloader.getDownloadLength();
	}

	/** Bytes that were already in the file when this run started. */
	public long getComplete() {
		return mDownloader.getTempLength();
	}

	public long getFileSize() {
		return mDownloader.getFileLength();
	}

	public interface DownLoadTaskListener {
		void onStart();

		/** Bytes of this run, file size, bytes from before, percent done. */
		void onRunning(int downloadLength, int fileLength, int tempLength, int progress, AppBean bean);

		/** The file failed its md5 check and was deleted. */
		void onDelete();

		/**
		 * filepath is the absolute path of the finished apk, after any md5 check has passed.
		 */
		void onFinish(String filepath);
	}
}
