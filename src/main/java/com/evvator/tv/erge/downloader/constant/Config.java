/*
 * Holds process-wide download registries and the worker pool that the downloader code shares.
 */
package com.evvator.tv.erge.downloader.constant;

import com.evvator.tv.erge.downloader.util.DownloadTask;
import com.evvator.tv.erge.downloader.util.Downloader;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The running app downloads by appid, and the threads they run on.
 */
public class Config {
	/**
	 * Concurrent maps because downloads run on pool threads while other code reads them; null keys
	 * and null values are rejected.
	 */
	public static final Map<Integer, DownloadTask> DOWNTASKS = new ConcurrentHashMap<Integer, DownloadTask>();
	public static final Map<Integer, Downloader> DOWNLOADERS = new ConcurrentHashMap<Integer, Downloader>();
	/**
	 * Three threads, so a fourth download that is submitted waits in the queue until one finishes.
	 */
	public static final ExecutorService SERVICE = Executors.newFixedThreadPool(3);
}
