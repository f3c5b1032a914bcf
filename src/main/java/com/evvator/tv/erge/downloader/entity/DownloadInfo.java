/*
 * Value object that Downloader fills in and hands to DownLoadInfoDao, so the progress of an
 * unfinished download can be saved; complete and fileSize count bytes of the whole file, not of
 * one run.
 */
package com.evvator.tv.erge.downloader.entity;

import com.evvator.tv.erge.bean.AppBean;

/**
 * A download not yet finished: the app, the bytes already in its file, its size and whether it
 * is still running or failed.
 */
public class DownloadInfo {
	public static final int STATE_RUNNING = 0;
	public static final int STATE_ERROR = 1;

	private AppBean bean;
	/**
	 * The bytes kept from earlier runs plus the bytes written in this run: 3000 from before and
	 * 500 new makes 3500.
	 */
	private long complete;
	private long fileSize;
	/**
	 * Holds STATE_RUNNING or STATE_ERROR; the default 0 equals STATE_RUNNING.
	 */
	private int state;

	public AppBean getBean() {
		return bean;
	}

	public void setBean(AppBean bean) {
		this.bean = bean;
	}

	public long getComplete() {
		return complete;
	}

	public void setComplete(long complete) {
		this.complete = complete;
	}

	public long getFileSize() {
		return fileSize;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}
}
